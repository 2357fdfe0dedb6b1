/*
 * Inflates a square card and configures it from the WbaSquareCard styleable attributes, read by
 * index. Index 0 is the card background, 1 and 2 are the icon and its tint, 3 is the link flag
 * that shows the arrow, 4 is the motto and 5 is the title. The texts read from XML are applied
 * once at construction. setTitleLabel and setTitleMotto can overwrite them later.
 */
package com.garlavo.awestbrom_lib.wba_widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.garlavo.efl0035.R
import images.ImageLoader
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class WbaSquareCard : LinearLayout {
    constructor(context: Context) : super(context) {
        initViews(context, null,0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context,attrs,0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context,attrs,defStyle)
    }

    var lv_title: LabelView? = null
    var lv_title_motto: LabelView? = null
    var iw_icon: ImageView? = null
    var title_label: String ? = null
    /**
     * Set only from attribute index 3 and used once in initViews to show or hide the right arrow.
     */
    var link: Boolean ? = null
    var motto_label: String ? = null




    /**
     * Every constructor passes its attrs and defStyle here, so XML attributes take effect
     * whichever constructor inflates the card. The one-argument constructor passes null attrs.
     */
    fun initViews (context: Context, attrs:AttributeSet?, defStyle: Int) {
        //inflate
        val view = inflate(context,
            R.layout.layout_wbasquarecard, null)
        //initialize views
        lv_title = view.findViewById(R.id.lv_title)
        lv_title_motto = view.findViewById(R.id.lv_title_motto)
        val arrowView = view.findViewById<ImageView>(R.id.iw_right_arrow)
        iw_icon = view.findViewById(R.id.iw_icon)
        val card: CardView = view.findViewById(R.id.card)




        //set custom attributes to views
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.WbaSquareCard, defStyle, 0)

        if(typeArray != null) {
            // Index 0 sets the card background only when present, falling back to transparent if
            // the value can't be read as a colour.
            if (typeArray.hasValue(0)) {
                card.setCardBackgroundColor(
                    typeArray.getColor(
                        0,
                        ContextCompat.getColor(getContext(), R.color.transparent)
                    )
                )



            }

            // Index 5 is the title; when it is absent, title_label stays null and the label
            // receives null.
            if (typeArray.hasValue(5)) {

                title_label =
                    typeArray.getString(5) as String
            }

            // Read even when the attribute is absent, defaulting to false, so the cast at the
            // arrow check always has a value.
            link =  typeArray.getBoolean(3,false)

            if(typeArray.hasValue(4)) {
                motto_label =
                typeArray.getString(4) as String
            }

            // When both icon and tint are given, the icon is set first and the tint is then
            // applied to the drawable the ImageView now holds.
            if (typeArray.hasValue(1)&&typeArray.hasValue(2)) {

                val icon = typeArray.getDrawable(1) as Drawable
                val iconColor = typeArray.getColor(2, ContextCompat.getColor(getContext(),
                    R.color.transparent  ))
                ImageLoader.setImageDrawable(iw_icon,icon)
                val drawable= iw_icon?.drawable
                drawable?.setTint( iconColor );
                iw_icon?.setImageDrawable(drawable)
            }

            else if (typeArray.hasValue(1)) {

                val icon = typeArray.getDrawable(1) as Drawable

                ImageLoader.setImageDrawable(iw_icon,icon)
            }
            // Every read from the TypedArray happens above this line, because the array must not
            // be used after recycle.
            typeArray.recycle()
        }
        // The arrow shows only when link is true; GONE removes its space otherwise.
        if(link as Boolean){
            arrowView.visibility=View.VISIBLE
        }
        else {
            arrowView.visibility=View.GONE
        }

        lv_title?.setText(title_label)
        lv_title_motto?.setText(motto_label)

        //add view to layout
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setTitleLabel(title_label: String) {
        lv_title?.run {
            setText(title_label)
        }
    }

    fun setTitleMotto(title_motto: String) {
        lv_title_motto?.run {
            setText(title_motto)
        }
    }






}
