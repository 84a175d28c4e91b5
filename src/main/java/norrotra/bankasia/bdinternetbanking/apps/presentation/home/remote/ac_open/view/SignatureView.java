/*
 * Collects finger strokes into one Path that onDraw paints black over a white fill, and tracks
 * whether anything was drawn. onTouchEvent extends the path and asks for a redraw, and clear
 * empties it. getSignatureBitmap renders the view through the same onDraw, so the saved image has
 * the white background too.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A white pad the customer signs on with a finger: each touch stroke is drawn in black. The
 * signature is taken as a bitmap of the pad.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean signed = false;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 5 dp converted to pixels: at a density of 2.0 the stroke is 10 px wide.
        paint.setStrokeWidth(5f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new subpath, so separate strokes are not joined by a line.
                // Returning true keeps the rest of the gesture coming to this view.
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // A tap with no movement still sets this, because UP adds a segment to the point
                // where the finger lifts.
                signed = true;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /** Whether anything has been drawn since the pad was last cleared. */
    public boolean isSigned() {
        return signed;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    /** The pad as it shows now. */
    public Bitmap getSignatureBitmap() {
        // Call this only after layout: Bitmap.createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
