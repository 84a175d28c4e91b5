/*
 * The screen loads the customer's loans through LoanViewModel, lists them in a RecyclerView, and
 * lets the user settle one loan fully ("F") or partly ("P") through a confirmation dialog.
 * onCreate binds the views, requests the list when the network is up, and registers observers on
 * three LiveData streams, each of which dismisses the shared progress dialog. Tapping a row copies
 * that row's account fields into activity properties, which the dialog's submit check and
 * accountClosing read later, so a row must be chosen before a settlement request can carry a loan
 * account.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.adapter.LoanStatusListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

@AndroidEntryPoint
class LoanStatus : Hilt_LoanStatus() {
    /**
     * Recreated on every row tap by showDialogDestAcc; only the cancel and close handlers refer to
     * it afterwards.
     */
    private lateinit var dialog: Dialog
    private lateinit var recyclerView: RecyclerView
    lateinit var btn_full: Button
    lateinit var btn_partial: Button
    /**
     * Replaced with a fresh adapter on every populateLoanList call.
     */
    private var mAdapter: LoanStatusListAdaptar? = null

    /**
     * Starts empty and is replaced wholesale by the loanListResponse observer; paymentMethodChange
     * refuses to render while it is empty.
     */
    var loanList: List<LoanListResponseModel?> = ArrayList()
    /**
     * These string fields hold the currently selected row, written in onItemClick and sent by
     * accountClosing; they stay empty until a row is tapped, which is what the submit check on
     * account_number detects.
     */
    var account_number: String = ""
    var accountType: String = ""
    var branchCode: String = ""
    var amount: String= ""
    /**
     * Shown as the interest amount in the "F" dialog; inside onItemClick a Double parameter of the
     * same name shadows it, so the property is written through this@LoanStatus.
     */
    var intAmount: String= ""
    lateinit var lo_settlement_type: LinearLayout
    private lateinit var globalVariable: GlobalVariable
    private lateinit var loanViewModel: LoanViewModel
    /**
     * Shared progress dialog, shown before each request and dismissed by whichever observer
     * receives the result.
     */
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView

    /**
     * Builds a non-cancelable dialog showing two amounts: loanAmount in the due row and dueamount
     * in the payable row, which is also the amount submitted. With "P" the interest row is hidden
     * and the labels read remaining balance and total repayment; with "F" the interest row shows
     * intAmount. Any other flag leaves the layout's own labels.
     */
    @SuppressLint("MissingInflatedId")
    private fun showDialogDestAcc(actionFlag: String, loanAmount: String, dueamount: String) {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.nano_loan_early_settlement_dialog)
        dialog.setCancelable(false)
        // The attributes are sized here but applied to the window only after dialog.show() at the
        // end of this method.
        val windowAttrs = UiHelper.setWindowBackgroundColor(dialog.window, 0)

        UiHelper.copyWindowAttributes(dialog,windowAttrs)

        windowAttrs.width = WindowManager.LayoutParams.MATCH_PARENT
        windowAttrs.height = WindowManager.LayoutParams.WRAP_CONTENT

        val ivClose = dialog.findViewById(R.id.ivClose) as ImageView

        val btnCancel = dialog.findViewById(R.id.btn_cancel) as AppCompatButton
        val btnSubmit = dialog.findViewById(R.id.btn_submit) as AppCompatButton

        val tv_due_amount_label = dialog.findViewById(R.id.tv_due_amount_label) as TextView
        val tv_due_amount_value = dialog.findViewById(R.id.tv_due_amount_value) as TextView
        val tv_payable_amount_label = dialog.findViewById(R.id.tv_payable_amount_label) as TextView
        val tv_payable_amount_value = dialog.findViewById(R.id.tv_payable_amount_value) as TextView
        val tv_interest_amount = dialog.findViewById(R.id.tv_interest_amount) as TextView
        val lo_interest = dialog.findViewById(R.id.lo_interest) as LinearLayout


        if (actionFlag == "P") {
            tv_due_amount_label.text = "Remaining Balance"
            tv_payable_amount_label.text = "Total Repayment Amount"
            lo_interest.visibility = View.GONE

            tv_due_amount_value.text = loanAmount
            tv_payable_amount_value.text = dueamount
        } else if (actionFlag == "F") {
            tv_due_amount_label.text = "Principal Amount"
            tv_payable_amount_label.text = "Final Settlement Amount"
            tv_interest_amount.text = intAmount
            lo_interest.visibility = View.VISIBLE

            tv_due_amount_value.text = loanAmount
            tv_payable_amount_value.text = dueamount
        }



        // Submit reports an empty loan account first, then sends the request when dueamount is
        // non-empty and the network is up. When called from onItemClick dueamount is a Double's
        // toString(), for example "1250.0", so it is never empty on that path.
        btnSubmit.setOnClickListener() {
            if(account_number.isEmpty()){
                if ("BAN" == globalVariable.bankCode) {
                    DialogHelper.showMessageDialog(
                        this, "Please Loan Account is Empty",
                        globalVariable.bankCode
                    )
                } else {
                    DialogHelper.showMessageDialog(
                        this, "Please Loan Account is Empty",
                        globalVariable.bankCode
                    )
                }
            }
            else if(dueamount.isNotEmpty()){
                // Check if network is available
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The confirmation dialog is not dismissed here and stays open while the
                    // request runs.
                    accountClosing(dueamount, actionFlag)
                } else {
                    DialogHelper.showNetworkDialog(this,globalVariable.bankCode)
                }
            }else {
                if ("BAN" == globalVariable.bankCode) {
                    DialogHelper.showMessageDialog(
                        this, "Please Loan Amount is Empty",
                        globalVariable.bankCode
                    )
                } else {
                    DialogHelper.showMessageDialog(
                        this, "Please Loan Amount is Empty",
                        globalVariable.bankCode
                    )
                }
            }
        }

        btnCancel.setOnClickListener(){ dialog.cancel() }

        ivClose.setOnClickListener { dialog.cancel() }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog,windowAttrs)
    }

    /**
     * Rebuilds the layout manager and adapter on every call, so switching mode re-renders from the
     * current loanList. The adapter's callback supplies the row, its own actionFlag and a Double
     * intAmount, which shadow this method's parameter and the intAmount property.
     */
    fun populateLoanList(actionFlag: String) {
        val mLayoutManager: RecyclerView.LayoutManager?
        mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter = LoanStatusListAdaptar(loanList, object : LoanStatusListAdaptar.OnItemClickListener{
            override fun onItemClick(
                item: LoanListResponseModel,
                actionFlag: String,
                intAmount: Double
            ) {
                Log.e("", item.toString())
                account_number = item.accountNo.toString()
                accountType = item.accountType.toString()
                branchCode = item.branchCode.toString()
                amount = item.amount.toString()

                this@LoanStatus.intAmount = item.intAmount.toString()

                // If amount does not parse as a number, the catch leaves last_due at 0.0.
                var last_due: Double = 0.00

                try {
                    last_due = amount.toDouble()
                }catch (e: Exception){ }

                try {
                    // In partial mode the callback's intAmount is subtracted. For example, amount
                    // "5000" with intAmount 1200.0 gives last_due 3800.0, so the dialog shows
                    // "3800.0" and "1200.0". In full mode last_due stays 5000.0 and the payable
                    // amount is still intAmount.
                    if(actionFlag == "P") {
                        last_due = last_due - intAmount
                    }
                }catch (e:Exception){
                    Log.e("Loan", "Intrest Reate Add problem$e")
                }

                showDialogDestAcc(actionFlag, last_due.toString(), intAmount.toString())
            }
        }, CardScreenUtils.concat(actionFlag, ""))
        recyclerView.adapter = mAdapter
    }

    /**
     * Sends the session credentials from globalVariable together with the selected loan's fields.
     * The amount is the dialog's payable value and settlementFlag is the mode. The reply arrives
     * through accountClosingResponse or error_response.
     */
    private fun accountClosing(dueamount: String, actionFlag: String) {
        pDialog.show()
        val model = LoanModel()
        model.authorization = globalVariable.authorization
        model.mailId = globalVariable.mailId
        model.sessionId = globalVariable.sessionId
        model.customerCode = globalVariable.customerCode
        model.loanAccount = account_number
        model.accountType = accountType
        model.branchCode = branchCode
        model.amount = dueamount
        model.settlementFlag = actionFlag

        val authContext = ApiHeaderProvider.buildAuthContext(globalVariable)
        loanViewModel.accountClosing(authContext, model)
    }


    /**
     * Requests every loan for the customer code with actStateFlag set to a single space; the reply
     * arrives through loanListResponse.
     */
    private fun getLoanList() {
        pDialog.show()
        pDialog.show()
        val model = LoanModel()
        model.customerCode = globalVariable.customerCode
        model.actStateFlag = " "
        model.authorization = globalVariable.authorization

        val authContext = ApiHeaderProvider.buildAuthContext(globalVariable)
        loanViewModel.getLoanList(authContext, model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_status)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        recyclerView = findViewById(R.id.recyclerView)
        btn_full = findViewById(R.id.btn_full)
        btn_partial = findViewById(R.id.btn_partial)
        lo_settlement_type = findViewById(R.id.lo_settlement_type)

        // Hidden here, and this class never makes it visible again.
        lo_settlement_type.visibility = View.GONE
        // Requires the application object to be a GlobalVariable; any other type throws
        // ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        loanViewModel = ViewModelProvider(this)[LoanViewModel::class.java]
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.bankCode)

        setSupportActionBar(toolbar)
        toolbar_title.text = "Loan Payment Status"

        // The header back arrow and the system back handler below both open LoanDashboardActivity
        // through NavigationHelper instead of simply finishing.
        iv_header_back.setOnClickListener {
            val intent = Intent(this, LoanDashboardActivity::class.java)
            NavigationHelper.openActivity(intent, this)
        }

        // Without a network connection no list is requested, so loanList stays empty and both mode
        // buttons show "No Loan Data Found!".
        if (DialogHelper.isNetworkAvailable(this)) {
            getLoanList()
        } else {
            DialogHelper.showNetworkDialog(this,globalVariable.bankCode)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@LoanStatus, LoanDashboardActivity::class.java)
                NavigationHelper.openActivity(intent, this@LoanStatus)
            }
        })



        // Full and partial buttons switch the mode in which rows are opened.
        btn_full.setOnClickListener { paymentMethodChange("F") }

        btn_partial.setOnClickListener { paymentMethodChange("P") }

        observeViewModel()
    }

    /**
     * Highlights the chosen button, makes the other inactive, and re-renders the list in that
     * mode. An unrecognised type leaves both backgrounds unchanged but still repopulates the list,
     * and any failure while setting a drawable is only logged.
     */
    private fun paymentMethodChange(paymentType: String) {
        if(loanList.size > 0) {
            try {
                if (paymentType == "P") {
                    btn_partial.setBackground(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.btn_background_active
                        )
                    )
                    btn_full.setBackground(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.btn_background_inactive
                        )
                    )
                } else if (paymentType == "F") {
                    btn_partial.setBackground(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.btn_background_inactive
                        )
                    )
                    btn_full.setBackground(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.btn_background_active
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e("Background Change: ", e.toString())
            }
            populateLoanList("" + paymentType)
        }else{
            DialogHelper.showMessageDialog(
                this, "No Loan Data Found!",
                globalVariable.bankCode
            )
        }
    }

    /**
     * Registers the observers with the activity as lifecycle owner; onCreate calls it once after
     * the first request has been sent.
     */
    fun observeViewModel() {
        // A null value is ignored; otherwise the progress dialog closes and the server's
        // outMessage is shown.
        loanViewModel.error_response.observe(this) { user ->
            if (user != null) {
                pDialog.dismiss()
                DialogHelper.showMessageDialog(
                    this, user.outMessage,
                    globalVariable.bankCode
                )
            }
        }

        // Stores the list and renders it in "F" mode. The button backgrounds are not updated here,
        // so their initial look comes from the layout.
        loanViewModel.loanListResponse.observe(this) { user ->
            pDialog.dismiss()
            Log.e("loanListResponse--", user.toString())
            loanList = user
            populateLoanList("F")
        }

        loanViewModel.accountClosingResponse.observe(this) { user ->
            pDialog.dismiss()
            // An outCode of "0" shows a success dialog and anything else shows the message dialog.
            // In both cases the confirmation dialog is left open.
            if ("0" == user.outCode) {
                DialogHelper.showSuccessDialog(
                    this, user.outMessage,
                    globalVariable.bankCode
                )
            } else {
                DialogHelper.showMessageDialog(
                    this, user.outMessage,
                    globalVariable.bankCode
                )
            }

        }
    }
}
