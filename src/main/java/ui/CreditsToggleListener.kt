/*
 * Each long click toggles the credits view between visible and gone, and the click is consumed.
 */
package ui

import android.view.View

class CreditsToggleListener(val credits: View) : View.OnLongClickListener
{
	override fun onLongClick(view : View?) = true.apply {
		credits.visibility = if (credits.visibility == View.VISIBLE) View.GONE else View.VISIBLE
	}
}
