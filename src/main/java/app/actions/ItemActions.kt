package app.actions

import app.list.ListItem

/**
 * What the host of a summary-card list does with a card's click (ContentNavigator).
 */
interface ItemActions {
    fun onSummaryItemClick(item: ListItem?)
}
