/*
 * Moves and resizes header views as an AppBarLayout collapses, for one of two screens chosen by
 * kind: 0 drives the match screen, anything else the profile screen. The match path reads
 * headerScale, headerRatio and tabIndex captured by LayoutMeasureListener, and writes headerOffset
 * and unusedCounter back onto the activity between callbacks.
 */
package app.garremex

import base.ScreenHost
import display.DensityUtil
import com.google.android.material.appbar.AppBarLayout
import com.garlavo.efl0035.ui.match_centre.GarremexActivity
import com.garlavo.efl0035.ui.players.ProfileActivity
import kotlin.math.abs

class AppBarOffsetListener(
    val target: ScreenHost,
    val kind: Int
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        when (kind) {
            0 -> handleGarremex(verticalOffset)
            else -> handleProfile(verticalOffset)
        }
    }

    private fun handleProfile(verticalOffset: Int) {
        val activity = target as ProfileActivity
        // The halving is integer division done before the float conversion, so an offset of -7
        // puts the header at -3f, which makes it scroll at half the app bar's speed.
        val ratio = (verticalOffset / 2).toFloat()
        activity.headerContainer!!.y = ratio
    }

    private fun handleGarremex(verticalOffset: Int) {
        val activity = target as GarremexActivity
        val scrollRange = activity.appBar?.totalScrollRange?.toFloat()
        val crestSize = activity.crestHome?.width
        val smallCrestPadding = DensityUtil.dpToPx(18f).toInt()
        val largeCrestPadding = DensityUtil.dpToPx(25f).toInt()
        // This is the fraction of the app bar still expanded, used below as the top block's alpha;
        // for example, a range of 400 with an offset of -100 gives 0.75.
        val offsetFraction = ((activity.appBar?.totalScrollRange!!.toFloat()
            - abs(verticalOffset).toFloat()) / (activity.appBar?.totalScrollRange!!).toFloat())
        val shrinkProgress: Float
        val crestXOffset: Float
        // While the collapse is less than crest width plus 18dp, home slides left and away slides
        // right by the offset, and shrinkProgress is the collapse as a percent of the range, e.g.
        // -80 over 400 gives 20. Past that point both containers stay at the limit and progress is
        // held at 20.
        if ((crestSize!! + smallCrestPadding) > abs(verticalOffset)) {
            crestXOffset = -verticalOffset.toFloat()
            shrinkProgress = crestXOffset * 100 / scrollRange!!
            activity.containerCrestHome?.translationX = verticalOffset.toFloat()
            activity.containerCrestAway?.translationX = crestXOffset
        } else {
            shrinkProgress = 20f
            crestXOffset = (crestSize + smallCrestPadding).toFloat()
            activity.containerCrestHome?.translationX = -crestXOffset
            activity.containerCrestAway?.translationX = crestXOffset
        }
        val homeLayoutParams = activity.crestHome?.layoutParams
        val awayLayoutParams = activity.crestAway?.layoutParams
        if (shrinkProgress <= 20f) {
            // tabIndex holds the crest's measured width, so 200 at progress 10 gives 180.
            // unusedCounter keeps the last size applied, so layout params are reassigned only when
            // the size changes.
            val targetSize = (activity.tabIndex - shrinkProgress * activity.tabIndex / 100).toInt()
            if (targetSize > 0 && targetSize != activity.unusedCounter) {
                activity.unusedCounter = targetSize
                homeLayoutParams?.width = targetSize
                homeLayoutParams?.height = targetSize
                activity.crestHome?.layoutParams = homeLayoutParams
                awayLayoutParams?.width = targetSize
                awayLayoutParams?.height = targetSize
                activity.crestAway?.layoutParams = awayLayoutParams
            }
        }
        activity.containerTopInner?.alpha = offsetFraction
        // headerScale is the inner header's starting y. The header follows the scroll until the
        // offset passes it, then sits at 1f, which the check below reads as pinned.
        if (activity.headerScale > abs(verticalOffset).toFloat()) {
            activity.containerHeaderInternal?.y = activity.headerScale + verticalOffset
            activity.headerOffset = verticalOffset
        } else if (activity.headerScale != 0f) {
            activity.containerHeaderInternal?.y = 1f
        }
        activity.tabs?.translationY = verticalOffset.toFloat()
        if (activity.containerHeaderInternal?.y == 1f) {
            // headerOffset is the last offset before pinning, so with headerRatio 60, headerOffset
            // -50 and offset -70 this gives 40; the result never goes below 25dp.
            val computedY = (verticalOffset + abs(activity.headerOffset) + activity.headerRatio).toInt()
            if (computedY > largeCrestPadding) {
                activity.containerHeader?.y = computedY.toFloat()
            } else {
                activity.containerHeader?.y = largeCrestPadding.toFloat()
            }
            activity.containerLogo?.y = (verticalOffset + abs(activity.headerOffset) + 1).toFloat()
        } else {
            if (activity.headerRatio != 0f) {
                activity.containerHeader?.y = activity.headerRatio
            }
            activity.containerLogo?.y = 1f
        }
        activity.containerBottom?.translationY = verticalOffset.toFloat()
    }
}
