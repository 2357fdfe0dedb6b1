package app.converters;

/** The merchandise feed's feed-item column: the same JSON list as FeedItemListConverter. */
public class MatchesListConverter extends FeedItemListConverter {
}
