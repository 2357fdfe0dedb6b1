/*
 * Subclasses AppCompatImageView and adds no behaviour; each of its three constructors passes its
 * arguments straight to the matching superclass constructor.
 */
package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the club widgets (photos, sponsors).
 */
public class CcImageView extends AppCompatImageView {

    public CcImageView(Context context) {
        super(context);
    }

    public CcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is passed on unchanged for the superclass to resolve.
     */
    public CcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
