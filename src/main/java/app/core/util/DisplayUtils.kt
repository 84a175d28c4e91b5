/*
 * Reads the default display's metrics to sort the screen into a size class by its diagonal, and to
 * report its width in pixels.
 */
package app.core.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class DisplayUtils {
    companion object {
        fun getScreenSizeCategory(activity: AppCompatActivity): String? {
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            // Dividing pixels by dots per inch gives each side in inches. The diagonal then
            // follows by Pythagoras.
            val width = dm.widthPixels / dm.xdpi
            val height = dm.heightPixels / dm.ydpi
            var screenInches = Math.sqrt((width * width + height * height).toDouble())
            // Example: sides of 3 and 5.2 inches give a diagonal of about 6.0, which is MEDIUM.
            // Exactly 6.7 is MEDIUM, and exactly 5.5 is SMALL.
            return if (screenInches > 6.7) {
                "BIG"
            } else if (screenInches <= 6.7 && screenInches > 5.5) {
                "MEDIUM"
            } else {
                "SMALL"
            }
        }

        fun getScreenWidth(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            return metrics.widthPixels
        }
    }
}
