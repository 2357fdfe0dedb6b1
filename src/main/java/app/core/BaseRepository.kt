package app.core

/**
 * Base of the repositories that keep one subject per request key.
 */
abstract class BaseRepository
