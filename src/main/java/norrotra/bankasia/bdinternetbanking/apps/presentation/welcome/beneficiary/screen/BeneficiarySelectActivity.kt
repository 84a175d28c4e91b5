package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import android.app.Activity
import android.content.Intent

/**
 * Picks one of the saved beneficiaries of the kind BeneficiaryManagementActivity lists: the tapped
 * row goes back to the payment that started this screen for a result, as the extras
 * BENEFICIARY_NO and BENEFICIARY_NAME.
 */
class BeneficiarySelectActivity : BeneficiaryManagementActivity() {

    override fun screenTitle(): String = "Select beneficiary"

    override fun canDelete(): Boolean = false

    override fun onBeneficiaryPicked(number: String, name: String) {
        val result = Intent()
        result.putExtra(BENEFICIARY_NO, number)
        result.putExtra(BENEFICIARY_NAME, name)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        const val BENEFICIARY_NO = "BENEFICIARY_NO"
        const val BENEFICIARY_NAME = "BENEFICIARY_NAME"
    }
}
