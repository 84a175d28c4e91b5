/*
 * A SurfaceView whose content is clipped to a circle, with a disc filled in the border color drawn
 * beneath it. The constructor reads the border width and color from the layout or the default
 * style, and setBorderWidth and setBorderColor store them and ask for a redraw. onMeasure takes
 * the parent's size. dispatchDraw sizes the circle from the smaller canvas side and stores that
 * side in canvasSize, which the next UNSPECIFIED measure pass reuses.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.R;


public final class CircularSurfaceView extends SurfaceView {
    private final Paint borderPaint;
    private int borderWidth;
    /**
     * Smaller side of the last drawn canvas. It stays 0 until the first dispatchDraw, so an
     * UNSPECIFIED measure before then yields width 0 and height 2.
     */
    private int canvasSize;
    private final Path clipPath;

    public CircularSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.CircularSurfaceViewStyle);
    }

    public CircularSurfaceView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Paint paint = new Paint();
        this.borderPaint = paint;
        paint.setAntiAlias(true);
        this.clipPath = new Path();
        // defStyle supplies the values the layout leaves unset.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircularSurfaceView, defStyle, 0);
        // Border width defaults to 4dp, border color to white
        setBorderWidth(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.CircularSurfaceView_csv_border_width, (int) ((4 * getContext().getResources().getDisplayMetrics().density) + 0.5f)));
        // In the width fallback above, the +0.5 rounds before the cast truncates, so at density
        // 2.0 the 4dp default becomes (int)(8 + 0.5) = 8 pixels.
        setBorderColor(obtainStyledAttributes.getColor(R.styleable.CircularSurfaceView_csv_border_color, Color.WHITE));
    }

    private final int measureHeight(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // AT_MOST and EXACTLY both take the parent's size as it is, and only UNSPECIFIED falls
        // back to canvasSize. Height adds 2 pixels in every mode, so a 300px EXACTLY spec measures
        // 302.
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return size + 2;
        }
        return this.canvasSize + 2;
    }

    private final int measureWidth(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // Same mode handling as measureHeight, but without the 2-pixel addition.
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        return this.canvasSize;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Log.d("view", "canvas");
        // The diameter is the smaller canvas side, so a 200x300 canvas gives canvasSize 200.
        this.canvasSize = canvas.getWidth();
        if (canvas.getHeight() < this.canvasSize) {
            this.canvasSize = canvas.getHeight();
        }
        int size = this.canvasSize;
        int border = this.borderWidth;
        // With canvasSize 200 and border 4, innerRadius = (200 - 8) / 2 = 96, the disc radius is
        // 96 - 4 - 4 = 88, and the centre is 4 + 96 = 100 on both axes. The integer division drops
        // the half pixel when the difference is odd.
        int innerRadius = (size - (border * 2)) / 2;
        float circleRadius = (((size - (border * 2)) / 2) - border) - 4.0f;
        Paint paint = this.borderPaint;
        float center = border + innerRadius;
        canvas.drawCircle(center, center, circleRadius, paint);
        Path path = this.clipPath;
        int currentBorder = this.borderWidth;
        // The path is rebuilt on every draw because canvasSize and borderWidth can change between
        // frames. With the numbers above its radius is 96 - 4 = 92, which is 4 pixels wider than
        // the painted disc.
        path.reset();
        path.addCircle(currentBorder + innerRadius, innerRadius + currentBorder, ((this.canvasSize - (currentBorder * 2)) / 2) - 4.0f, Path.Direction.CW);
        // The clip limits only what super.dispatchDraw draws after it, because the disc was drawn
        // before the clip was set.
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        Log.d("width", String.valueOf(measureWidth));
        Log.d("height", String.valueOf(measureHeight));
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public final void setBorderColor(int color) {
        Paint paint = this.borderPaint;
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }

    public final void setBorderWidth(int width) {
        this.borderWidth = width;
        // The width is read only in dispatchDraw, so the new value takes effect on the next
        // redraw.
        requestLayout();
        invalidate();
    }
}
