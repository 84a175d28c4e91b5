package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import com.google.android.material.textfield.TextInputEditText
import app.payment.UniversityFeePaymentHiltActivity
import app.helpers.CommonUtils
import app.observers.UiHelper
import app.request.BillPaymentRequest2 as BillPaymentRequest
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import crypto.RsaEncryptor

/**
 * Screen for paying a university fee. The form fields, together with the bill type, its name and
 * the student name held below, make up every request it sends.
 */
class UniversityFeePayment : UniversityFeePaymentHiltActivity() {

  private lateinit var etStudentId: TextInputEditText
  private lateinit var etNickName: TextInputEditText
  private lateinit var etMobileNo: TextInputEditText
  private lateinit var etEmailAddress: TextInputEditText
  private lateinit var globalVariable: GlobalVariable
  private lateinit var pDialog: SweetAlertDialog

  /**
   * These start empty, and whatever they hold when a request is built is encrypted and sent as is.
   */
  private var billType = ""
  private var billTypeName = ""
  private var studentName = ""

  // Builds the encrypted fee payment request and submits it.
  private fun sendFeePaymentRequest() {

    val request: BillPaymentRequest = CommonUtils.showDialog(pDialog)
    CommonUtils.saveAndShow(
      globalVariable,
      "getRsa_encrypt(globalVariable.mailId)",
      request
    )

    // Each field is encrypted on its own. Only authorization is copied unencrypted.
    request.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
    request.terminalCode = RsaEncryptor.encrypt("MOBIBANK")
    request.ipimeNo = RsaEncryptor.encrypt(globalVariable.imei)
    request.customerCode = RsaEncryptor.encrypt(etStudentId.text.toString())
    request.billType = RsaEncryptor.encrypt(billType)
    request.billTypedesc = RsaEncryptor.encrypt(billTypeName)
    request.customerName = RsaEncryptor.encrypt(studentName)
    request.nickName = RsaEncryptor.encrypt(etNickName.text.toString())
    request.mobile = RsaEncryptor.encrypt(etMobileNo.text.toString())
    request.email = RsaEncryptor.encrypt(etEmailAddress.text.toString())
    request.status = RsaEncryptor.encrypt("Y")

    request.authorization = globalVariable.authorization
    // Headers are rebuilt from globalVariable on every call, so they carry its current values.
    menuViewModel().submitFeePayment(ApiHeaderProvider.create(globalVariable), request)

  }

  // Builds the same encrypted request and sends it as the payment confirmation.
  private fun sendFeePaymentConfirmation() {

    // This builds the same request field for field as sendFeePaymentRequest. Change both together
    // so the confirmation matches what was submitted.
    val request: BillPaymentRequest = CommonUtils.showDialog(pDialog)
    CommonUtils.saveAndShow(
      globalVariable,
      "getRsa_encrypt(globalVariable.mailId)",
      request
    )

    request.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
    request.terminalCode = RsaEncryptor.encrypt("MOBIBANK")
    request.ipimeNo = RsaEncryptor.encrypt(globalVariable.imei)
    request.customerCode = RsaEncryptor.encrypt(etStudentId.text.toString())
    request.billType = RsaEncryptor.encrypt(billType)
    request.billTypedesc = RsaEncryptor.encrypt(billTypeName)
    request.customerName = RsaEncryptor.encrypt(studentName)
    request.nickName = RsaEncryptor.encrypt(etNickName.text.toString())
    request.mobile = RsaEncryptor.encrypt(etMobileNo.text.toString())
    request.email = RsaEncryptor.encrypt(etEmailAddress.text.toString())
    request.status = RsaEncryptor.encrypt("Y")

    request.authorization = globalVariable.authorization
    menuViewModel().confirmFeePayment(ApiHeaderProvider.create(globalVariable), request)

  }

  // Sends the "UBP" request for the university fee payment.
  private fun sendUbpFeePayment() {
    // This path uses a TransferRequest and sets no student fields. It only stores contact info and
    // the "UBP" tag before the authorization.
    val request: TransferRequest = CardScreenUtils.showAlertPresenter(this.pDialog)

    UiHelper.saveContactInfo(
      this.globalVariable,
      "getRsa_encrypt(globalVariable.mailId)",
      request,
      "UBP",
      "getRsa_encrypt(\"UBP\")"
    )

    request.authorization = this.globalVariable.authorization
    this.menuViewModel().submitUbpPayment(ApiHeaderProvider.create(this.globalVariable), request)
  }
}
