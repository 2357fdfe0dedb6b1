package api

/**
 * The account API that ApiClient serves.
 */
interface ApiService : FeedApi
