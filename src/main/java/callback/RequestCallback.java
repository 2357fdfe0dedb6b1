package callback;

import content.TextContent;

/**
 * Gets the result of a JSON request.
 */
public interface RequestCallback {
    void onResult(TextContent result);
}
