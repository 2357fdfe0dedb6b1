package app.config

/**
 * The kind of feed a news repository serves.
 */
enum class FeedType {
    DEFAULT
}
