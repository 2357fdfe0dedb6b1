package listeners

/**
 * The article screen's card click handler; the screen holds one and no card hands it a click yet.
 */
class CardClickHandler
