package positions

/**
 * The order the squad's playing positions are listed in, by position name: goalkeepers first, then
 * defenders, midfielders and attackers. Within a position the squad sorts by shirt number, then
 * last name.
 */
class PositionOrderHolder {
    object Defaults {
        @JvmField
        var displayOrder: Map<String, Int>? = mapOf("Goalkeeper" to 0, "Defender" to 1, "Midfielder" to 2, "Attacker" to 3)
    }
}
