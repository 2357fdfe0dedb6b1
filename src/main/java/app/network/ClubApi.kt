package app.network

/**
 * Everything the club content server serves, as one Retrofit interface: it takes in each
 * ApiCall interface that the callers of NetworkRequest cast its service to.
 */
interface ClubApi
