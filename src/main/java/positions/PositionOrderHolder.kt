package positions

/**
 * The order the squad's playing positions are listed in, by position name. Nothing in the app sets
 * one, so every position sorts alike and the squad falls back to shirt number, then last name.
 */
class PositionOrderHolder {
    object Defaults {
        @JvmField
        var displayOrder: Map<String, Int>? = null
    }
}
