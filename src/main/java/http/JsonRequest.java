/*
 * Holds the parts of an outgoing JSON request (method, URL, headers, body and callback) as public
 * fields that callers fill in. The constructor presets a JSON Content-Type header, and addBody
 * merges objects into the body.
 */
package http;

import callback.RequestCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class JsonRequest<T extends JsonRequest> {

    public JsonObject body;

    public RequestCallback callback;

    public String method;

    public String url;

    public final HashMap<String, String> headers = new HashMap<>();

    public JsonRequest() {
        this.headers.put("Content-Type", "application/json");
    }

    // Merges every entry of the given object into the request body, creating the body on first use.
    public final void addBody(JsonObject jsonObject) {
        if (this.body == null) {
            this.body = new JsonObject();
        }
        // JsonObject.add replaces an existing key, so when keys repeat the later value wins.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonObject jsonObject2 = this.body;
            jsonObject2.add(entry.getKey(), entry.getValue());
        }
    }
}
