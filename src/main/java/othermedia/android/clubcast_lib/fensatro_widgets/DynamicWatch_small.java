/*
 * Draws a small clock face with an hour hand and a minute hand for a stored time. The face is a
 * stroked circle sized to the smaller side of the view, and both hands start at its centre.
 * setTime and setTintColorA store new values and call invalidate, so onDraw repaints with them on
 * its next pass.
 */
package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.threeten.bp.LocalTime;

/**
 * A small clock face whose hands show a kick-off time.
 */
public class DynamicWatch_small extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Until setTime is called, both hands point straight up.
     */
    private LocalTime time = LocalTime.MIDNIGHT;
    private int faceColor = Color.DKGRAY, hourColor = Color.DKGRAY, minuteColor = Color.DKGRAY;

    public DynamicWatch_small(Context context) {
        super(context);
    }

    public DynamicWatch_small(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWatch_small(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(LocalTime time) {
        // A null time makes the next onDraw throw, because it reads the hour and the minute.
        this.time = time;
        invalidate();
    }

    /** The colours of the face, the hour hand and the minute hand. */
    public void setTintColorA(int face, int hourHand, int minuteHand) {
        faceColor = face;
        hourColor = hourHand;
        minuteColor = minuteHand;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 40 by 30 view this gives cx 20, cy 15 and radius min(20, 15) - 1 = 14.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) - 1;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke scales with the radius and is never thinner than 1 pixel, so a radius of 14
        // gives a width of about 2.33.
        paint.setStrokeWidth(Math.max(1f, radius / 6));
        paint.setColor(faceColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // Each minute is 6 degrees, so 15 minutes gives 90 degrees, with the hand pointing right.
        double minuteAngle = Math.toRadians(time.getMinute() * 6);
        // Each hour is 30 degrees, and the hour hand moves on by half a degree per minute, so
        // 14:30 gives 2*30 + 15 = 75 degrees.
        double hourAngle = Math.toRadians((time.getHour() % 12) * 30 + time.getMinute() / 2.0);
        paint.setColor(minuteColor);
        // Using sine for x and minus cosine for y makes angle 0 point up and the angle grow
        // clockwise, because screen y grows downward; the minute hand is 80% of the radius.
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(minuteAngle) * radius * 0.8), cy - (float) (Math.cos(minuteAngle) * radius * 0.8), paint);
        paint.setColor(hourColor);
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(hourAngle) * radius * 0.5), cy - (float) (Math.cos(hourAngle) * radius * 0.5), paint);
    }
}
