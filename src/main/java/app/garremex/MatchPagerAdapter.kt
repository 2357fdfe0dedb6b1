/*
 * Supplies the three match-centre pages to a pager: position 0 is an ObtaRaFragment, 1 a
 * commentary list and any other position a stats list, each given the match and drupal IDs as
 * string arguments.
 */
package app.garremex

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.obtara.ObtaRaFragment
import app.stats.StatsListFragment
import commentary.ui.CommentaryListFragment

class MatchPagerAdapter(
    val context: Context,
    val matchId: String?,
    val drupalId: String?,
    manager: FragmentManager
) : FragmentPagerAdapter(manager) {

    override fun getCount(): Int = 3

    /**
     * Each call builds a new fragment, and the arguments bundle carries match_id and drupal_id,
     * which may be null because both constructor values are nullable.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            0 -> {
                val frag = ObtaRaFragment()
                val args = Bundle()
                args.putString("match_id", matchId)
                args.putString("drupal_id", drupalId)
                frag.arguments = args
                frag
            }
            1 -> {
                val frag = CommentaryListFragment()
                val args = Bundle()
                args.putString("drupal_id", drupalId)
                args.putString("match_id", matchId)
                frag.arguments = args
                frag
            }
            else -> {
                val frag = StatsListFragment()
                val args = Bundle()
                args.putString("match_id", matchId)
                args.putString("drupal_id", drupalId)
                frag.arguments = args
                frag
            }
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are looked up in TabTitles.titles by position, so that array needs an entry for
        // every page index below getCount.
        val titleRes = TabTitles.titles[position]
        return context.resources.getString(titleRes)
    }
}
