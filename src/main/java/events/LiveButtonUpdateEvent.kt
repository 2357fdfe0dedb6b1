package events

/**
 * Posted on the EventBus when the live streams may have changed: MainActivity then asks the
 * live-stream store again whether to show its live button.
 */
class LiveButtonUpdateEvent
