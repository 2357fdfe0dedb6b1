package host

/**
 * An activity that shows the title its fragment chooses.
 */
interface TitleHost {
    fun showTitle(title: String)
}
