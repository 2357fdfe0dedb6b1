package base;

/**
 * Base of the match commentary holder (app.feed.CommentaryRepository).
 */
public class CommentaryBase
{
}
