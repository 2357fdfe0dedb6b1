/*
 * An AppCompatTextView whose three constructors pass straight to the superclass, with no behaviour
 * of its own; VerticalLabelView builds on it.
 */
package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text label of the club widgets.
 */
public class LabelView extends AppCompatTextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
