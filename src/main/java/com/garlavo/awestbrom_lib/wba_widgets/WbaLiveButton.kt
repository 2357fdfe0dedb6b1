/*
 * Inflates the live-button layout into itself at full size and keeps a reference to its strips
 * image; radioAnimation is a public slot for an AnimationDrawable.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlavo.efl0035.R

class WbaLiveButton : LinearLayout {

    var radioAnimation: AnimationDrawable? = null
    var iw_strips: ImageView? = null


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)

    }

    /**
     * Every constructor calls this. Attributes are not read here, so XML attributes reach only the
     * LinearLayout superclass.
     */
    fun initView(context: Context) {

        val rootView: View = View.inflate(context, R.layout.layout_live_button, null)

        iw_strips = rootView.findViewById(R.id.iw_strips)
        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
