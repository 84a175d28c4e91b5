/*
 * Draws a horizontal row of filled dots in one color, with the dot at activeIndex drawn at a
 * larger radius. The constructor scales the sizes from dp to pixels and reads color, count and
 * duration from XML attributes. Once the view is attached, an endless linear animation calls
 * invalidate() on every frame, so onDraw repaints using whatever activeIndex holds at that moment.
 * This class never changes activeIndex itself.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import app.liveness.ProgressAnimationListener;
import norrotra.bankasia.bdinternetbanking.apps.R;

public class ToolDotProgress extends View {

    // properties
    public int activeIndex;
    public int dotSpacing = 20;
    public int dotRadius = 5;
    public int activeDotRadius = 8;
    // attrs
    public int dotColor = Color.parseColor("#fd583f");
    public int dotCount = 10;
    public int animationDuration = 500;

    public ToolDotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaling has to happen before measuring. At density 2, spacing becomes 40 px, radius 10
        // px and active radius 16 px.
        float metric = getResources().getDisplayMetrics().density;
        dotSpacing = (int) (dotSpacing * metric);
        dotRadius = (int) (dotRadius * metric);
        activeDotRadius = (int) (activeDotRadius * metric);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToolDotProgress, 0, 0);
        try {
            // read color, dot count and duration, clamping count and duration to their ranges
            dotColor = typedArray.getColor(R.styleable.ToolDotProgress_dotColor, dotColor);
            dotCount = typedArray.getInteger(R.styleable.ToolDotProgress_dotCount, dotCount);
            // For example, a count of 0 becomes 1 and 250 becomes 100, and a duration of 50
            // becomes 100.
            dotCount = Math.max(1, dotCount);
            dotCount = Math.min(100, dotCount);
            animationDuration = typedArray.getInteger(R.styleable.ToolDotProgress_dotDuration, animationDuration);
            animationDuration = Math.max(100, animationDuration);
            animationDuration = Math.min(3000, animationDuration);
        } finally {
            // Recycled in finally so the array is released even if a read throws.
            typedArray.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each frame of this repeating animation calls invalidate(), and that is what drives
        // onDraw.
        final Animation animation = new InvalidateAnimation();
        animation.setDuration(animationDuration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new ProgressAnimationListener(this));
        startAnimation(animation);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShown()) {
            // draw nothing
            return;
        }
        // draw dots
        final Paint pen = new Paint();
        pen.setColor(dotColor);
        for (int i = 0; i < dotCount; i++) {
            int radius = i == activeIndex ? activeDotRadius : dotRadius;
            // Each center sits half a spacing into its slot, at y = activeDotRadius. With a
            // spacing of 40, dot 2 is at x = 100.
            canvas.drawCircle(i * dotSpacing + dotSpacing / 2, activeDotRadius, radius, pen);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's constraints are ignored. Ten dots at density 2 give 400 by 32 px, which
        // exactly fits the largest dot.
        final int width = dotCount * dotSpacing, height = activeDotRadius * 2;
        setMeasuredDimension(width, height);
    }

    public final class InvalidateAnimation extends Animation {

        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            ToolDotProgress.this.invalidate();
        }
    }

}
