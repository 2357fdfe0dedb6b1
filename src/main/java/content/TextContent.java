package content;

/**
 * The text of a response.
 */
public interface TextContent {
    String getText();
}
