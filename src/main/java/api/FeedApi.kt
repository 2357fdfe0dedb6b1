package api

/**
 * The club's feeds served by the account API host.
 */
interface FeedApi
