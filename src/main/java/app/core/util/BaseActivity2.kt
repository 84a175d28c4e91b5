package app.core.util

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

// Base activity that hides the soft keyboard when touching outside the focused EditText
// and, while a customer is logged in, logs out after SessionTimeoutManager's idle time
open class BaseActivity2 : AppCompatActivity(), View.OnTouchListener, SessionTimeoutManager.LogoutListener {

    override fun onResume() {
        super.onResume()
        restartIdleLogout()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        restartIdleLogout()
    }

    /** Each screen shown and each touch while logged in starts the idle time again. */
    private fun restartIdleLogout() {
        if ((applicationContext as GlobalVariable).getSessionToken().isNotEmpty()) {
            SessionTimeoutManager.scheduleLogout(this, this)
        }
    }

    /** The idle time ran out with the app in front (on the timer's thread): end the session. */
    override fun doLogout() {
        runOnUiThread {
            if ((applicationContext as GlobalVariable).getSessionToken().isNotEmpty()) {
                NavigationHelper.openLogin(this)
            }
        }
    }

    /**
     * Returning false leaves every touch unconsumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val viewCurrentFocus: View? = currentFocus
        // Acts only on UP or MOVE inside a focused EditText, and skips android.webkit views.
        if (viewCurrentFocus != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE)
                && viewCurrentFocus is EditText
                && !viewCurrentFocus.javaClass.name.startsWith("android.webkit.")
        ) {

            // Translate the raw touch point into the focused view's parent coordinates
            val scrcoords = IntArray(2)
            (viewCurrentFocus as EditText).getLocationOnScreen(scrcoords)
            // Converts the screen touch point into the parent's coordinates. For example, with a
            // view at screen x 100, getLeft() 20 and rawX 150, x is 70 and is compared with the
            // range from left to right.
            val x: Float = ev.rawX + (viewCurrentFocus as EditText).getLeft() - scrcoords[0]
            val y: Float = ev.rawY + (viewCurrentFocus as EditText).getTop() - scrcoords[1]
            if (x < (viewCurrentFocus as EditText).getLeft()
                || x > (viewCurrentFocus as EditText).getRight() || y < (viewCurrentFocus as EditText).getTop() || y > (
                    viewCurrentFocus as EditText
                    ).getBottom()
            ) hideKeyboard(this)

        }
        // The event always goes on to the normal dispatch, so hiding the keyboard never consumes
        // the touch.
        return super.dispatchTouchEvent(ev)
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity != null && activity!!.getWindow() != null) {
            val imm: InputMethodManager = activity!!.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.getWindow().getDecorView().getWindowToken(), 0)
        }
    }
}
