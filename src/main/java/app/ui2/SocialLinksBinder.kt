/*
 * Gives each of the four social-network containers in a layout a click listener. Each listener is
 * built from this binder, the constant 2, the menu tab passed in and a fixed profile address.
 */
package app.ui2

import android.content.Context
import android.view.View
import app.ui2.ClubLinkClickListener as ActionClickListener
import com.garlavo.efl0035.R

class SocialLinksBinder(val context: Context) {

    fun bindSocialLinks(view: View, location: MenuTab) {

        // All four ids must be present in the view; a missing one makes findViewById return null,
        // and the setOnClickListener call below then throws.
        val youtubeContainer = view.findViewById<View>(R.id.container_youtube)
        val instagramContainer = view.findViewById<View>(R.id.container_instagram)
        val facebookContainer = view.findViewById<View>(R.id.container_facebook)
        val twitterContainer = view.findViewById<View>(R.id.container_twitter)

        youtubeContainer.setOnClickListener(
            ActionClickListener(
                this, 2, location,
                "https://www.youtube.com/channel/UCexampleclubchannel?view_as=public"
            )
        )
        instagramContainer.setOnClickListener(
            ActionClickListener(
                this, 2, location,
                "https://www.instagram.com/exampleclub/"
            )
        )
        facebookContainer.setOnClickListener(
            ActionClickListener(
                this, 2, location,
                "https://www.facebook.com/exampleclub/"
            )
        )
        twitterContainer.setOnClickListener(
            ActionClickListener(
                this, 2, location,
                "https://twitter.com/exampleclub"
            )
        )
    }
}
