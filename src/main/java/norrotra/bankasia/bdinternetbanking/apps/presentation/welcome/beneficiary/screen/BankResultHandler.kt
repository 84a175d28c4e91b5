/*
 * Handles a single-string result for the other-bank beneficiary screen: "en" starts the activity's
 * account check, and any other value shows a dialog instead.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import app.core.util.DialogHelper
import app.core.util.ResultCallback
import kotlin.jvm.internal.Ref

class BankResultHandler(
    private val activity: OtherBankBeneficiaryActivity,
    private val holder: Ref.ObjectRef<String>
) : ResultCallback {
    override fun onSingle(mode: String) {
        if (mode == "en") {
            OtherBankBeneficiaryActivity.triggerAccountCheck(activity)
        } else {
            // The message is read from the shared holder cell when the callback fires, so whatever
            // was last stored there is shown.
            DialogHelper.showDialog(
                activity,
                holder.element,
                OtherBankBeneficiaryActivity.getGlobalVariable(activity).getDialogTitle()
            )
        }
    }

    override fun onPair(first: String, second: String) {
        TODO("Not yet implemented")
    }
}
