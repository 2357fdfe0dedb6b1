package databinding

import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

/**
 * The views of activity_league_carousel that the league tables carousel uses.
 */
class LeagueCarouselBinding(
    val root: RelativeLayout,
    val containerLiveBt: RelativeLayout,
    val pagerIndicator: IndefinitePagerIndicator,
    val toolbar: Toolbar,
    val viewPager: ViewPager2
)
