package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other

import app.welcome.WelcomeBaseActivity
import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import crypto.RsaEncryptor
import app.response.ApiHeaderProvider

class OtherBankTransfer : WelcomeBaseActivity() {

    private var transType: String = ""
    private lateinit var bankNameView: TextView
    private lateinit var branchNameView: TextView
    private lateinit var otpInput: TextInputEditText

    private lateinit var amountView: TextView

    private lateinit var accountNameView: TextView
    private lateinit var accountNumberValueView: TextView

    private lateinit var globalVariable: GlobalVariable
    private var sourceAccountNo2: String = ""

    private lateinit var pDialog: SweetAlertDialog
    private lateinit var dialog: Dialog

    private lateinit var confirmDestinationAcNo: TextView
    private lateinit var confirmAccountLabel: TextView
    private lateinit var balanceView: TextView
    private lateinit var backButton: ImageView

    private lateinit var confirmAccountTitleLabel: TextView
    private var accountNumber: String = ""

    // Asks the server whether the selected transfer service is currently enabled.
    private fun checkServiceOnOff() {
        pDialog.show()

        // Every field except the authorization value is passed through RsaEncryptor before
        // sending; authorization goes as it is.
        val req = ServiceOnOfReq().apply {
            setMailId(RsaEncryptor.encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.encrypt(globalVariable.sessionId))
            setCompCode(RsaEncryptor.encrypt(globalVariable.companycode))
            setActType(RsaEncryptor.encrypt("IBSRV"))
            // transType fills both the action code and the service id, so it must hold the chosen
            // service before this runs; it starts as an empty string.
            setActCode(RsaEncryptor.encrypt(transType))
            setServiceId(RsaEncryptor.encrypt(transType))
            setAuthorization(globalVariable.authorization)
        }

        Log.e("Other Bank", "Called serviceOnOffCheck with $req")
        // The header comes from the same globalVariable as the encrypted body fields.
        transactionValidationViewModel().serviceOnOffCheck(ApiHeaderProvider.RequestHeaderBuilder.build(globalVariable), req)
    }

    private fun onCancelClicked(view: View) {
        // cancel() rather than dismiss() also fires the dialog's cancel listener, if one is set.
        dialog.cancel()
    }

}
