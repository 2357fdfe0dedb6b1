package events

/**
 * The bus event on which the match centre's tabs reload their content.
 */
class MessageEvent
