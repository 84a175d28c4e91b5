/*
 * Shows the limits for one LimitModel in a plain dialog: the transaction type, the daily count and
 * amount, and the per-transaction minimum and maximum amount. Each call builds a new dialog and
 * fills three text views from the model. The OK button and the close icon both dismiss it, and it
 * can also be cancelled.
 */
package app.core.util

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.observers.UiHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel

class CheckLimitDialog : BaseHiltActivity() {
    companion object {
        @JvmStatic
        fun showCheckLimitDialog(activity: Activity, menuid: String, limitModel: LimitModel) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.check_limit_layout)
            dialog.setCancelable(true)
            // These window parameters are passed to UiHelper.copyWindowAttributes with the dialog,
            // then set to full width and content height.
            val layoutParams = WindowManager.LayoutParams()
            UiHelper.copyWindowAttributes(dialog, layoutParams)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            val btn_ok: AppCompatButton = dialog.findViewById<View>(R.id.btn_ok) as AppCompatButton
            val ivClose: ImageView = dialog.findViewById<View>(R.id.ivClose) as ImageView

            val tvTransType: TextView = dialog.findViewById<View>(R.id.tv_trans_type) as TextView
            val tvTransCountAmtValue: TextView = dialog.findViewById<View>(R.id.tv_trans_count_amt_value) as TextView
            val tvPerTransCountAmtValue: TextView = dialog.findViewById<View>(R.id.tv_per_trans_count_amt_value) as TextView

            tvTransType.setText(limitModel.transType)
            // Each line joins two model values with " | ". For example, a daily count of "5" and
            // an amount of "50000" show as "5 | 50000".
            tvTransCountAmtValue.setText(limitModel.dailyCount +" | " + limitModel.dailyAmt)
            tvPerTransCountAmtValue.setText(limitModel.minAmt +" | " + limitModel.maxAmt)

            btn_ok.setOnClickListener { dialog.dismiss() }
            ivClose.setOnClickListener { dialog.dismiss() }
            dialog.show()
            // The parameters are applied only after show(), so the shown window takes the
            // full-width size.
            dialog.getWindow()!!.setAttributes(layoutParams)
        }

        // The dialog under the other names the screens call it by.
        @JvmStatic fun show(activity: Activity, menuid: String, limitModel: LimitModel) = showCheckLimitDialog(activity, menuid, limitModel)
        @JvmStatic fun showLimit(activity: Activity, menuid: String, limitModel: LimitModel) = showCheckLimitDialog(activity, menuid, limitModel)
    }

}
