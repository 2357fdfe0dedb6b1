package app.events

/**
 * Posted on the EventBus to ask the stores that listen to load their data again.
 */
class RefreshEvent
