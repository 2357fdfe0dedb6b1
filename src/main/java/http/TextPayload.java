/*
 * Carries a settable text value exposed through TextContent; it starts as empty, not null.
 */
package http;

import content.TextContent;

public final class TextPayload implements TextContent {

    public String text = "";

    @Override
    public String getText() {
        return this.text;
    }
}
