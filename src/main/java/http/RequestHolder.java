/*
 * Wraps one JsonRequest as a RequestWrapper and keeps the reference passed to the constructor.
 */
package http;

public final class RequestHolder implements RequestWrapper {

    public final JsonRequest<?> request;

    public RequestHolder(JsonRequest<?> jsonRequest) {
        this.request = jsonRequest;
    }
}
