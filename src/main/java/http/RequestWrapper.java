package http;

/**
 * A request handed to the JSON request client.
 */
public interface RequestWrapper {
}
