package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insurance.BaseInsuranceBillPaymentActivity
import com.google.android.material.textfield.TextInputEditText
import dialogs.DialogWindowHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BillerListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NetworkUtils

class InsuranceBillPayment() : BaseInsuranceBillPaymentActivity() {
    private lateinit var dateText: TextView
    private lateinit var policyNumberInput: TextInputEditText
    private lateinit var otpInput: TextInputEditText
    private lateinit var amountInput: TextInputEditText
    private lateinit var mobileNumberInput: TextInputEditText
    private lateinit var billerLayout: LinearLayout
    private lateinit var customerNameLayout: LinearLayout
    private lateinit var billTypeSubtitle: TextView
    private var billModels = ArrayList<BillModel>()
    private var alertDialog: SweetAlertDialog? = null
    private var accountNo = ""
    private var billers = ArrayList<BillerModel>()
    private var billType = ""
    // Policy types that are paid without entering an amount
    private var noAmountPolicyTypes: Array<String> = emptyArray()
    private var policyType = ""
    private var pendingRequest = ""
    private lateinit var dialog: Dialog
    private var billCategory = ""
    private var billerCode = ""
    private lateinit var globalVariable: GlobalVariable

    fun showBillerPicker() {
        // Each call replaces the dialog field with a new Dialog. The click listener and close icon
        // dismiss it through this field.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_biller_picker)
        // Back presses and outside touches don't close the picker. Only the close icon or choosing
        // a biller does.
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        val layoutParams: WindowManager.LayoutParams =
            DialogWindowHelper.setWindowBackgroundColor(window, Color.TRANSPARENT)
        DialogWindowHelper.copyWindowAttributes(dialog, layoutParams)
        // Both sizes are MATCH_PARENT so the picker fills the screen. These attributes are applied
        // after show() below.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        val closeDialog: ImageView = dialog.findViewById(R.id.ivClose)
        val billTypeValue: TextInputEditText =
            dialog.findViewById(R.id.et_bill_type_value)
        val dropdownRecycler: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        dropdownRecycler.layoutManager = LinearLayoutManager(this)
        dropdownRecycler.itemAnimator = DefaultItemAnimator()
        // This is the same list object as billers, not a copy.
        val myDataset = billers
        val listener: BillerListAdaptar.OnItemClickListener =
            object : BillerListAdaptar.OnItemClickListener {
                override fun onItemClick(item: BillerModel) {
                    // Choosing a biller fills the policy number field with its customerCode and
                    // closes the picker.
                    policyNumberInput.setText(item.customerCode.toString())
                    dialog.dismiss()
                }
            }
        val mAdapter = BillerListAdaptar(myDataset, dialog, listener)
        dropdownRecycler.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        // Text typed into the bill type field is passed to the adapter through
        // BillerListTextWatcher.
        billTypeValue.addTextChangedListener(BillerListTextWatcher(mAdapter))
        closeDialog.setOnClickListener { dialog.dismiss() }

        dialog.show()
        DialogWindowHelper.applyWindowAttributes(dialog, layoutParams)
    }


    companion object {

        /**
         * Checks run in a fixed order and stop at the first failure: source account, bill type,
         * policy number, connectivity, then the fields for the bill type. A failure shows one
         * alert. A pass hands off to validateServiceOnOff().
         */
        private fun validateBillPayment(billPayment: InsuranceBillPayment, insuranceBillPayment: View) {
            val message: String
            val title: String
            val billPayments: InsuranceBillPayment = billPayment
            if (billPayments.accountNo.length == 0) {
                val global: GlobalVariable = billPayments.globalVariable
                // "BAN" selects the Bangla message, and any other language value gets English.
                if ("BAN" == global.language) {
                    val global2: GlobalVariable = billPayments.globalVariable
                    title = global2.language
                    message = "অনুগ্রহ করে সোর্স হিসাব নং সিলেক্ট করুন।"
                } else {
                    val global3: GlobalVariable = billPayments.globalVariable
                    title = global3.language
                    message = "Please Select Source Account"
                }
            } else if (billPayments.billType.length == 0) {
                val global4: GlobalVariable = billPayments.globalVariable
                if ("BAN" == global4.language) {
                    val global5: GlobalVariable = billPayments.globalVariable
                    title = global5.language
                    message = "অনুগ্রহ করে বিল টাইপ সিলেক্ট করুন।"
                } else {
                    val global6: GlobalVariable = billPayments.globalVariable
                    title = global6.language
                    message = "Please Select Bill Type"
                }

            } else if (CardScreenUtils.getTextLength(billPayments.policyNumberInput) == 0) {
                billPayments.policyNumberInput.requestFocus()
                val global10: GlobalVariable = billPayments.globalVariable
                if ("BAN" == global10.language) {
                    val global11: GlobalVariable = billPayments.globalVariable
                    title = global11.language
                    message = "অনুগ্রহ করে পলিসি নং লিখুন।"
                } else {
                    val global12: GlobalVariable = billPayments.globalVariable
                    title = global12.language
                    message = "Please Enter Policy No"
                }
            } else if (!NetworkUtils.isConnected(billPayments)) {
                val global13: GlobalVariable = billPayments.globalVariable
                DialogHelper.showError(billPayments,global13.language)
                return
            } else {
                val policyTypeLife: String = billPayments.billType
                val view: InsuranceBillPayment = billPayments
                // Only METLIFE asks for a policy type and possibly an amount. Every other bill
                // type asks for a mobile number instead.
                if ("METLIFE" == policyTypeLife) {
                    val policyType: String = view.policyType
                    if (policyType.length == 0) {
                        val global18: GlobalVariable = view.globalVariable
                        if ("BAN" == global18.language) {
                            val global19: GlobalVariable = view.globalVariable
                            title = global19.language
                            message = "অনুগ্রহ করে পলিসি টাইপ সিলেক্ট করুন।"
                        } else {
                            val global20: GlobalVariable = view.globalVariable
                            title = global20.language
                            message = "Please Select Policy Type"
                        }
                    } else if (view.policyType in billPayments.noAmountPolicyTypes) {
                        billPayments.validateServiceOnOff()
                        return
                    } else if (CardScreenUtils.getTextLength(view.amountInput) != 0) {
                        billPayments.validateServiceOnOff()
                        return
                    } else {
                        billPayments.amountInput.requestFocus()
                        val global21: GlobalVariable = billPayments.globalVariable
                        if ("BAN" == global21.language) {
                            val global22: GlobalVariable = billPayments.globalVariable
                            title = global22.language
                            message = "অনুগ্রহ করে টাকার পরিমাণ লিখুন।"
                        } else {
                            val global23: GlobalVariable = billPayments.globalVariable
                            title = global23.language
                            message = "Please Enter Amount"
                        }
                    }
                }else {
                    if (CardScreenUtils.getTextLength(view.mobileNumberInput) != 0) {
                        billPayments.validateServiceOnOff()
                        return
                    } else {
                        billPayments.mobileNumberInput.requestFocus()
                        val global : GlobalVariable = billPayments.globalVariable
                        if ("BAN" == global.language) {
                            val global24: GlobalVariable = billPayments.globalVariable
                            title = global24.language
                            message = "অনুগ্রহ করে মোবাইল নাম্বার লিখুন।"
                        } else {
                            message = "Please Enter Mobile Number"
                            val global25: GlobalVariable = billPayments.globalVariable
                            title = global25.language
                        }
                    }
                }

            }
            // This is reached only when a check fails. Every passing path and the offline path
            // return before here, and each failing branch has set both title and message.
            DialogHelper.showAlert(billPayments, message, title)
        }

        /**
         * The OTP must be non-empty and the device online before sendPolicyPaymentRequest() runs.
         * An empty OTP is reported ahead of a missing connection.
         */
        private fun validateOtp(billPayment: InsuranceBillPayment, insuranceBillPayment: View) {
            val message: String
            val title: String
            if (CardScreenUtils.getTextLength(billPayment.otpInput) == 0) {
                billPayment.otpInput.requestFocus()
                val global: GlobalVariable = billPayment.globalVariable
                if ("BAN" == global.language) {
                    val global2: GlobalVariable = billPayment.globalVariable
                    title = global2.language
                    message = "অনুগ্রহ করে ওয়ান টাইম পাসওয়ার্ড লিখুন।"
                } else {
                    message = "Please Enter OTP"
                    val globalVariable: GlobalVariable = billPayment.globalVariable
                    title = globalVariable.language
                }
                DialogHelper.showAlert(billPayment, message, title)
            } else if (!NetworkUtils.isConnected(billPayment)) {
                val global5: GlobalVariable = billPayment.globalVariable
                DialogHelper.showError(billPayment,global5.language)
            } else {
                billPayment.sendPolicyPaymentRequest()
            }
        }
    }
}
