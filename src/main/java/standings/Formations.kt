package standings

/**
 * The formation places of each formation, by line from the goalkeeper forward: the goalkeeper is
 * place 1, and the outfield places follow line by line, 2 to 11.
 */
object Formations {

    private fun lines(vararg sizes: Int): List<List<String>> {
        var place = 2
        return listOf(listOf("1")) + sizes.map { size -> List(size) { (place++).toString() } }
    }

    @JvmField val FORMATION_343 = lines(3, 4, 3)
    @JvmField val FORMATION_352 = lines(3, 5, 2)
    @JvmField val FORMATION_433 = lines(4, 3, 3)
    @JvmField val FORMATION_451 = lines(4, 5, 1)
    @JvmField val FORMATION_532 = lines(5, 3, 2)
    @JvmField val FORMATION_541 = lines(5, 4, 1)
    @JvmField val FORMATION_3142 = lines(3, 1, 4, 2)
    @JvmField val FORMATION_3241 = lines(3, 2, 4, 1)
    @JvmField val FORMATION_3331 = lines(3, 3, 3, 1)
    @JvmField val FORMATION_3412 = lines(3, 4, 1, 2)
    @JvmField val FORMATION_3421 = lines(3, 4, 2, 1)
    @JvmField val FORMATION_343D = lines(3, 1, 3, 3)
    @JvmField val FORMATION_3511 = lines(3, 5, 1, 1)
    @JvmField val FORMATION_4132 = lines(4, 1, 3, 2)
    @JvmField val FORMATION_4141 = lines(4, 1, 4, 1)
    @JvmField val FORMATION_4222 = lines(4, 2, 2, 2)
    @JvmField val FORMATION_4231 = lines(4, 2, 3, 1)
    @JvmField val FORMATION_4240 = lines(4, 2, 4)
    @JvmField val FORMATION_4312 = lines(4, 3, 1, 2)
    @JvmField val FORMATION_4321 = lines(4, 3, 2, 1)
    @JvmField val FORMATION_4411 = lines(4, 4, 1, 1)
    @JvmField val FORMATION_31312 = lines(3, 1, 3, 1, 2)
    @JvmField val FORMATION_41212 = lines(4, 1, 2, 1, 2)

    /** 4-4-2, for a formation without its own table. */
    @JvmField val DEFAULT = lines(4, 4, 2)
}
