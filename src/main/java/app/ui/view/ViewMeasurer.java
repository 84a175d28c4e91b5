/*
 * Measures a view by building a MeasureSpec for each axis from a size bound and a mode, and logs
 * the measured size before and after the pass through RsaEncryptor.logSize. The three wrappers fix
 * the pair of modes and delegate to measureView, which zeroes both bounds for a gone view.
 */
package app.ui.view;

import android.view.View;

import crypto.RsaEncryptor;

public final class ViewMeasurer {

    public static void measureUnspecified(View view, int maxWidth, int maxHeight) {
        measureView(view, maxWidth, maxHeight, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
    }

    public static void measureWidthExactly(View view, int maxWidth, int maxHeight) {
        measureView(view, maxWidth, maxHeight, View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
    }

    public static void measureHeightExactly(View view, int maxWidth, int maxHeight) {
        measureView(view, maxWidth, maxHeight, View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST);
    }

    public static void measureView(View view,
                                   int maxWidth,
                                   int maxHeight,
                                   int widthModeSpecified,
                                   int heightModeSpecified) {

        // This runs before measure, so it logs the previous pass's size, which is 0 by 0 for a
        // view that was never measured.
        RsaEncryptor.logSize("\tdesired (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
        // A gone view is measured with zero size.
        if (view.getVisibility() == View.GONE) {
            maxWidth = 0;
            maxHeight = 0;
        }
        // With AT_MOST and maxWidth 200 the view may report any width up to 200, and with EXACTLY
        // it gets 200; after the GONE branch, either mode yields 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, widthModeSpecified),
                View.MeasureSpec.makeMeasureSpec(maxHeight, heightModeSpecified));

        RsaEncryptor.logSize("\tactual (w,h)", view.getMeasuredWidth(), view.getMeasuredHeight());
    }

}
