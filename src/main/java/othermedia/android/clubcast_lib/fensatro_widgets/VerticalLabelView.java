/*
 * Measures and draws a label turned a quarter turn by laying its text out as if width and height
 * were swapped, then rotating the canvas before drawing that layout.
 */
package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A label that reads from bottom to top (its text turned a quarter anticlockwise).
 */
public class VerticalLabelView extends LabelView {

    public VerticalLabelView(Context context) {
        super(context);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec as the width lets the text wrap along the view's height; the
        // next line swaps the measured size back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        canvas.save();
        // Moving down by the height and then rotating by -90 degrees puts the text's origin at the
        // bottom-left, so its lines run upward.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // The layout is drawn here directly and super.onDraw is not called, so the text is never
        // drawn unrotated.
        getLayout().draw(canvas);
        canvas.restore();
    }
}
