/*
 * Shows a user's mobile wallet (MFS) transfer history for one source account, one MFS type and a
 * date range. The user fills in a form, and the search sends an RSA-encrypted request to
 * TorvaLinModel.mfsTransHistory. When its outCode is "0", the same request goes to
 * mfsTransHistoryList, and that list fills the recycler and replaces the form with the list.
 * Tapping a row copies its fields into activity properties, which showCustomDialogAccount reads to
 * build a receipt dialog that can be shared as an image. The MFS types come from a menu fetch in
 * onCreate, and back navigation returns from the list to the form before leaving for MfsDashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsTransResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsTransListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity

import app.welcome.RequestHelper

import config.ApiConstants

import dates.DateUtil

import app.core.util.DialogHelper
import app.helpers.CommonUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils

import java.util.ArrayList

import app.response.ApiHeaderProvider

import app.request.MfsRequest

import imaging.ImageHelper

import crypto.RsaEncryptor

import app.observers.UiHelper

import app.core.util.AmountFormatter

class MfsTransferHistory : Hilt_MfsTransferHistory() {

    /**
     * Application object, cast in onCreate, holding the session token, mail and session ids,
     * language, client data and source accounts that every request and label depends on.
     */
    private lateinit var globalVariable: GlobalVariable

    /**
     * One progress dialog for the whole screen: shown before menu and history requests, and
     * dismissed by the observers on errors, non-"0" outcomes and list results.
     */
    private lateinit var pDialog : SweetAlertDialog
    private lateinit var adapter: MfsTransListAdapter
    /**
     * MFS types for the picker dialog, refilled by the menuList observer; the picker stays empty
     * until that fetch returns.
     */
    var billList =  ArrayList<BillModel>()
    /**
     * Account dropdown entries, where index 0 is always the "Select Account" placeholder with an
     * empty code, so list positions line up with spinner positions.
     */
    private var codeOptions =  ArrayList<CodeDesOptions>()
    /**
     * Rows shown in the history recycler, cleared and rebuilt on each non-empty list response.
     */
    var transList =  ArrayList<MfsTransResponse>()
    /**
     * Shared by the bill-type picker and the receipt dialog, each of which reassigns it;
     * dismissDialog, dismissDetailDialog and shareReceiptImage act on whichever dialog was opened
     * last.
     */
    private lateinit var dialog: Dialog

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var reportParamLayout: LinearLayout
    private lateinit var reportListLayout: LinearLayout
    private lateinit var transListRecycler: RecyclerView
    private lateinit var accountSpinner: MaterialAutoCompleteTextView
    private lateinit var spBillTypeValue: MaterialAutoCompleteTextView
    private lateinit var etFromDate: TextInputEditText
    private lateinit var etToDate: TextInputEditText
    private lateinit var accountInput: TextInputLayout
    private lateinit var billTypeInput: TextInputLayout
    private lateinit var fromDateInput: TextInputLayout
    private lateinit var toDateInput: TextInputLayout
    private lateinit var btnSearch: Button
    private lateinit var btnToday: Button
    private lateinit var btnLastWeek: Button
    private lateinit var btnLastMonth: Button
    private  lateinit var tvOr : TextView

    private var accountTitle : String = ""
    /**
     * Account number sent in the history request; an empty value makes both validation paths stop
     * at the account check.
     */
    private var accountNo : String = ""
    /**
     * This group holds the fields of the tapped history row, set in the row click handler just
     * before showCustomDialogAccount reads them.
     */
    var accountNumber : String = ""
    var walletNo : String = ""
    var amount : String = ""
    var status : String = ""
    /**
     * Display name of the MFS type picked in the dialog; it is also stamped into each history row
     * and shown as the receipt's transaction type.
     */
    var billTypeName : String = ""
    private var d_code : String = ""
    private var selectedBill : String = ""
    /**
     * Seed values for the date fields only; the request reads the EditText text, so dates picked
     * by hand never pass through these.
     */
    private var fromDate : String = ""
    private var toDate : String = ""
    private var reportDate : String = ""
    /**
     * Code of the picked MFS type, sent encrypted in the request and appended to the receipt logo
     * URL; an empty value fails validation.
     */
    var mfsType : String = ""
    var mfsTypeName : String = ""
    var transSlNo : String = ""
    var transDate : String = ""
    var transactionId : String = ""

    val menuViewModel by viewModels<MenuViewModel>()
    val torvaLinModel by viewModels<TorvaLinModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfs_transfer_history)

        // Must run before anything reading globalVariable; the progress dialog is built in the
        // current language.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this,globalVariable.language)

        // Toolbar
        toolbar = findViewById(R.id.toolbar)
        // Header views are looked up inside the toolbar rather than in the activity layout.
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        // MFS Form
        accountSpinner = findViewById(R.id.sp_account_value)
        spBillTypeValue = findViewById(R.id.sp_bill_type_value)
        etFromDate = findViewById(R.id.et_from_date)
        etToDate = findViewById(R.id.et_to_date)
        btnSearch = findViewById(R.id.btn_search)
        btnToday = findViewById(R.id.btn_today)
        btnLastWeek = findViewById(R.id.btnLastWeek)
        btnLastMonth = findViewById(R.id.btnLastMonth)
        transListRecycler = findViewById(R.id.mfs_trans_list_recycler)
        reportParamLayout = findViewById(R.id.mfs_report_param_layout)
        reportListLayout = findViewById(R.id.mfs_report_list_layout)

        // hint
        accountInput = findViewById(R.id.account_input)
        billTypeInput = findViewById(R.id.bill_type_input)
        fromDateInput = findViewById(R.id.from_date_input)
        toDateInput = findViewById(R.id.to_date_input)
        tvOr = findViewById(R.id.tv_or)

        setSupportActionBar(toolbar)

        // Handle Back
        toolbarTitle.text = getString(R.string.wallet_transfer_history)
        ivHeaderBack.setOnClickListener {
            // Shares the list-to-form-then-dashboard rule with the system back callback registered
            // below.
            handleBackNavigation()
        }

        // Session check
        if(globalVariable.token.isEmpty()) NavigationHelper.logoutWithMessage(this, "Your active session is expired. Please login again.")

        // Handle Logout
        ivHeaderLogout.setOnClickListener {
            // The session check above does not return, so the rest of onCreate still runs even
            // when it logs out.
            onLogoutClick()
        }

        // Internet check
        if (!NetworkUtils.isOnline(this)) DialogHelper.showNoInternet(this,globalVariable.language)
        else fetchMenus()

        // Menus are fetched only when online; offline, the no-internet dialog shows and the MFS
        // type picker stays empty.
        ImageHelper.requestStoragePermission(this)
        ImageHelper.requestStoragePermission(this)

        // Date
        fromDate = DateUtil.geCurrendDate()
        // Both dates start at today, so a search without touching the dates covers a single day.
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)

        // Account spinner
        UiHelper.addOption("Select Account", "", codeOptions)

        // Every entry is cast to SourceAccountListDto, so any other element type throws here; each
        // account adds one option, coded by account number and labelled by title.
        for(element in globalVariable.sourceAccountList.indices){
            codeOptions.add(
                CodeDesOptions((globalVariable.sourceAccountList[element] as SourceAccountListDto).accountNumber,
                    (globalVariable.sourceAccountList[element] as SourceAccountListDto).accountTitle))
        }

        val acAdapter = ArrayAdapter(this, R.layout.dropdown_item, codeOptions)
        accountSpinner.setAdapter(acAdapter)
        // With at least one real account, the first account (index 1) is preselected, so the user
        // can search without opening the dropdown. Example: two accounts give three options, and
        // accountNo becomes the first account's number. With none, the placeholder stays and
        // accountNo is empty.
        if (codeOptions.size > 1) {
            UiHelper.selectItem(accountSpinner, 1, false)
            accountNo = codeOptions[1].code.toString()
        } else {
            UiHelper.selectItem(accountSpinner, 0, false)
            accountNo = ""
        }

        accountSpinner.setOnItemClickListener { adapterView, view, position, l ->
            onAccountSelected(adapterView, view, position, l)
        }

        // Bill type spinner
        spBillTypeValue.setOnClickListener {
            // The MFS type field opens a searchable dialog instead of a dropdown; the selection is
            // stored through the dialog's item callback.
            showBillTypePicker()
        }

        // Click listener for EditTexts
        etFromDate.setOnClickListener {
            onFromDateFieldClick()
        }

        etToDate.setOnClickListener {
            onToDateFieldClick()
        }

        // Date range buttons
        btnLastMonth.setOnClickListener {
            // Each quick-range button fills both date fields and searches at once, skipping the
            // date checks that the Search button runs.
            setLast30DaysRange(it)
        }
        btnLastWeek.setOnClickListener {
            setLast7DaysRange(it)
        }
        btnToday.setOnClickListener {
            setTodayRange(it)
        }

        // Search Button
        btnSearch.setOnClickListener {
            // Search validates every field, including the typed dates, before requesting.
            validateAndSearch(it)
        }

        // LiveData Observer
        observeEvents()

        // Runs after all views are bound, because it rewrites their labels and hints.
        fontset()

        // System back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Mirrors handleBackNavigation: if the result list is visible it switches back to the
            // form and stays on the screen, otherwise it navigates to MfsDashboard.
            override fun handleOnBackPressed() {
                val intent = Intent(this@MfsTransferHistory, MfsDashboard::class.java)
                if (reportListLayout.visibility == View.VISIBLE) {
                    reportListLayout.visibility = View.GONE
                    reportParamLayout.visibility = View.VISIBLE
                } else {
                NavigationHelper.navigateTo(intent,this@MfsTransferHistory)

                }
            }
        })

    }

    /**
     * Builds a fresh, non-cancelable picker each time over the current billList. It closes only
     * through its close icon or by choosing an item, which writes the title into the field and
     * sets mfsType and billTypeName.
     */
    fun showBillTypePicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)

        // The params copied here get full width and wrapped height, and are applied to the window
        // only after show().
        val params = UiHelper.transparentParams(dialog.window, 0)

        UiHelper.copyWindowAttributes(dialog,params)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Recycler list
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val etSearch = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val mainLayout = dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        val textInputLayout = dialog.findViewById<TextInputLayout>(R.id.bill_type_input)
        val tvSelectBill = dialog.findViewById<TextView>(R.id.tv_select_bill)
        // The dialog's hint and title follow the app language: the Bangla resource when language
        // is "BAN", the default one otherwise.
        val hint = if("BAN" == globalVariable.language){  R.string.wallet_type_bangla  }else{ R.string.wallet_type }
        textInputLayout.hint = getString(hint)
        tvSelectBill.text = getString(hint)

        mainLayout.layoutManager = LinearLayoutManager(this)
        mainLayout.itemAnimator = DefaultItemAnimator()

        val adaptar = DropdownListAdaptar(billList,
            dialog,
            object : DropdownListAdaptar.OnItemClickListener {
                override fun onItemClick(item: BillModel) {
                    spBillTypeValue.setText(item.menuTitle)
                    mfsType = item.code.toString()
                    billTypeName = item.menuTitle.toString()
                    // Dismisses only after mfsType and billTypeName are stored, so validation sees
                    // the new type.
                    dialog.dismiss()
                }
            }
        )

        mainLayout.adapter = adaptar
        adaptar.notifyDataSetChanged()

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Each edit reruns the adapter's filter on the full text, so clearing the field
                // brings back the whole list.
                adaptar.filter.filter(editable)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        ivClose.setOnClickListener {
            dismissDialog()
        }
        dialog.show()
        // Applied after show() so the width and height set above take effect on the shown window.
        UiHelper.applyWindowAttributes(dialog,params)
    }

    private fun observeEvents() {
        // Turns each menu item into a BillModel built from softCode, menuTitleE and itemid,
        // replacing the previous list; the list is left untouched when
        // RequestHelper.isEmptyAfterDismiss returns true.
        menuViewModel.menuList.observe(this) {
            if(!RequestHelper.isEmptyAfterDismiss(pDialog,it,"it")) {
                billList.clear()
                for(element in it.indices){
                    billList.add(
                        BillModel(it[element].softCode.toString(), it[element].menuTitleE.toString(), it[element].itemid.toString())
                    )
                }
            }
        }

        // First step of the history search. Only outCode "0" leads on to the list request, and
        // pDialog stays up through it; "2" ends the session with the server's message; any other
        // code shows that message as an alert.
        torvaLinModel.transHistory.observe(this) {
            val response = it.outCode
            if (response == "0") {
                fetchMoreTransactions()
            }
            else if (response == "2") {
                pDialog.dismiss()
                NavigationHelper.logoutWithMessage(this,it.outMessage.toString())
            }
            else {
                pDialog.dismiss()
                DialogHelper.showAlert(this,it.outMessage,globalVariable.language)
            }

        }

        torvaLinModel.transHistoryList.observe(this) {
            // Every row gets the MFS type name selected when the response arrived, not one from
            // the server. Only a non-empty result swaps the form for the list.
            if(!RequestHelper.isEmptyAfterDismiss(pDialog,it,"it")) {
                transList.clear()
                for (element in it.indices) {
                    transList.add(
                        MfsTransResponse(
                            it[element].slNo.toString(), it[element].amount.toString(), it[element].accountNumber.toString(), it[element].walletNo.toString(),
                            it[element].transDate.toString(), it[element].transactionId.toString(), billTypeName, it[element].status.toString()
                        )
                    )
                }
                reportParamLayout.visibility = View.GONE
                reportListLayout.visibility = View.VISIBLE
            }

            // The adapter is rebuilt on every emission, empty results included, over the current
            // transList.
            transListRecycler.layoutManager = LinearLayoutManager(this)
            transListRecycler.setHasFixedSize(true)
            adapter = MfsTransListAdapter(
                transList,
                object : MfsTransListAdapter.OnItemClickListener {
                    override fun onItemClick(item: MfsTransResponse) {
                        // Copies the tapped row into activity fields because
                        // showCustomDialogAccount takes no arguments and reads them from there.
                        transSlNo = item.slNo.toString()
                        transDate = item.transDate.toString()
                        mfsTypeName =  item.mfsType.toString()
                        accountNumber =  item.accountNumber.toString()
                        walletNo =  item.walletNo.toString()
                        transactionId =  item.transactionId.toString()
                        amount =  item.amount.toString()
                        status =  item.status.toString()

                        Log.d("transDate",transDate)

                        showCustomDialogAccount()
                    }
                })
            transListRecycler.adapter = adapter
            adapter.notifyDataSetChanged()
        }


        // Both view models report failures the same way: hide the progress dialog and alert with
        // the error's message.
        menuViewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showAlert(this,it.message, globalVariable.language)
        }

        torvaLinModel.errorResponse.observe(this) {
            pDialog.dismiss()
            DialogHelper.showAlert(this,it.message, globalVariable.language)
        }

    }

    private fun onAccountSelected(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {
        // Position 0 is the placeholder, so picking it clears accountNo and the next search stops
        // at the account check; any other position takes that option's account number.
        accountNo = if (position > 0) codeOptions[position].code.toString() else ""
    }

    // Hides the report list, or returns to the dashboard
    private fun handleBackNavigation() {
        // The Intent is built on every call but used only when the form is already showing.
        val intent = Intent(this, MfsDashboard::class.java)
        if (reportListLayout.visibility == View.VISIBLE) {
            reportListLayout.visibility = View.GONE
            reportParamLayout.visibility = View.VISIBLE
        } else {
            NavigationHelper.navigateTo(intent, this)
        }
    }

    private fun onLogoutClick() {
        // Logout is handed to DialogHelper2 with this screen's tag.
        DialogHelper2.logout(this, "MFSTH")
    }

    private fun onFromDateFieldClick() {
        // The picker writes the chosen date straight into the field, which is where the search
        // reads it from.
        ImageHelper.showFromDatePicker(this, etFromDate)
    }

    private fun onToDateFieldClick() {
        ImageHelper.showToDatePicker(this, etToDate)
    }

    private fun fetchMenus() {
        // The request object comes from CardScreenUtils.showAlertPresenter, given the progress
        // dialog; the MFS menu parameters and client data are then set on it before the call.
        val req = CardScreenUtils.showAlertPresenter(pDialog)
        UiHelper.setEncryptedMenuParams(globalVariable, "getRsa_encrypt(globalVariable.mailId)", req, "MFS", "getRsa_encrypt(\"MFS\")")

        req.setClientData(globalVariable.clientData)
        menuViewModel.fetchMenu(ApiHeaderProvider.createHeader(globalVariable), req)
    }
    private fun validateAndSearch(view: View) {
        // Checks run in order, and the first failure focuses its field, shows an alert and
        // returns: account, MFS type, from date, to date, then connectivity. Only when all pass
        // does it request.
        when {
            !CommonUtils.isValid(accountNo) -> {
                accountSpinner.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।" else "Please Enter Destination Account no."
                DialogHelper.showAlert(this, msg, globalVariable.language)
                return
            }
            !CommonUtils.isValid(mfsType) -> {
                spBillTypeValue.requestFocus()
                // This message is English in both languages, unlike the others in this method.
                DialogHelper.showAlert(this, "Please Select MFS Type", globalVariable.language)
                return
            }
            !AmountFormatter.hasValidText(etFromDate, AmountFormatter) -> {
                etFromDate.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "অনুগ্রহ করে তারিখ হইতে লিখুন।" else "Please Enter From Date"
                DialogHelper.showAlert(this, msg, globalVariable.language)
                return
            }
            !AmountFormatter.hasValidText(etToDate, AmountFormatter) -> {
                etToDate.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "অনুগ্রহ করে এখন পর্যন্ত লিখুন।" else "Please Enter To Date"
                DialogHelper.showAlert(this, msg, globalVariable.language)
                return
            }
            !NetworkUtils.isOnline(this) -> {
                DialogHelper.showNoInternet(this,globalVariable.language)
                return
            }
            else -> fetchTransactionHistory()
        }
    }
    private fun fetchTransactionHistory() {
        // The dialog stays up until the second step or an error dismisses it.
        pDialog.show()
        val req = MfsRequest()
        // Each text parameter is RSA-encrypted one by one; client data is set as-is.
        req.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        req.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        req.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        req.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        req.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        // Dates are read from the fields at request time and trimmed, so typed or picked values
        // are sent exactly as displayed.
        req.setFromdate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString().trim()))
        req.setTodate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString().trim()))

        req.setClientData(globalVariable.clientData)
        torvaLinModel.mfsTransHistory(ApiHeaderProvider.createMfsHeader(globalVariable), req)
    }
    /**
     * Sends the same parameters as fetchTransactionHistory to the list endpoint. It is called only
     * from the transHistory observer on outCode "0", so the account, type and dates must not
     * change between the two steps.
     */
    private fun fetchMoreTransactions() {
        pDialog.show()
        val req = MfsRequest()
        req.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        req.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        req.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))
        req.setMfsType(RsaEncryptor.getRsa_encrypt(mfsType))
        req.setAccountNo(RsaEncryptor.getRsa_encrypt(accountNo))
        req.setFromdate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString().trim()))
        req.setTodate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString().trim()))

        req.setClientData(globalVariable.clientData)
        torvaLinModel.mfsTransHistoryList(ApiHeaderProvider.createMfsHeader(globalVariable), req)
    }

    /**
     * Sets fromDate from DateUtil.getCommission_date(30) and toDate to today, then searches at
     * once.
     */
    private fun setLast30DaysRange(view: View) {
        // Both fields are overwritten before searching, so any custom dates already entered are
        // replaced.
        fromDate = DateUtil.getCommission_date(30)
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)
        validateAndSearchRange()
    }

    /**
     * Same as setLast30DaysRange, with 7 passed to DateUtil.getCommission_date.
     */
    private fun setLast7DaysRange(view: View) {
        fromDate = DateUtil.getCommission_date(7)
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)
        validateAndSearchRange()
    }

    /**
     * Sets both ends to today and searches, the same as the initial form state.
     */
    private fun setTodayRange(view: View) {
        fromDate = DateUtil.geCurrendDate()
        toDate = DateUtil.geCurrendDate()
        etFromDate.setText(fromDate)
        etToDate.setText(toDate)
        validateAndSearchRange()
    }

    /**
     * Same as validateAndSearch without the date checks, since its callers have just filled both
     * date fields.
     */
    private fun validateAndSearchRange() {
        when {
            !CommonUtils.isValid(accountNo) -> {
                accountSpinner.requestFocus()
                val msg = if ("BAN" == globalVariable.language) "অনুগ্রহ করে ডেস্টিনেশন একাউন্ট নম্বর লিখুন।" else "Please Enter Destination Account no."
                DialogHelper.showAlert(this, msg, globalVariable.language)
                return
            }
            !CommonUtils.isValid(mfsType) -> {
                spBillTypeValue.requestFocus()
                DialogHelper.showAlert(this, "Please Select MFS Type", globalVariable.language)
                return
            }
            !NetworkUtils.isOnline(this) -> {
                DialogHelper.showNoInternet(this,globalVariable.language)
                return
            }
            else -> fetchTransactionHistory()
        }
    }

    private fun showCustomDialogAccount() {
        // Cancelable, unlike the picker, so back or an outside tap also closes it.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mfs_bill_invoice)
        dialog.setCancelable(true)

        val params = WindowManager.LayoutParams()

        UiHelper.copyWindowAttributes(dialog,params)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        val imageView = dialog.findViewById<ImageView>(R.id.iv_bill_logo)
        val tvDate = dialog.findViewById<TextView>(R.id.tv_tr_date)
        val tvTransType = dialog.findViewById<TextView>(R.id.tv_transaction_type)
        val tvAccNo = dialog.findViewById<TextView>(R.id.tv_account_no)
        val tvWalletNo = dialog.findViewById<TextView>(R.id.tv_wallet_no)
        val tvTransactionId = dialog.findViewById<TextView>(R.id.tv_transaction_id)
        val tvTrAmount = dialog.findViewById<TextView>(R.id.tv_amount)
        val tvTrStatus = dialog.findViewById<TextView>(R.id.tv_status)
        val btnClose = dialog.findViewById<Button>(R.id.btn_reportCancel)
        val btnShareReceipt = dialog.findViewById<Button>(R.id.btn_share_receipt)

        tvDate.text = transDate
        // Shows the currently selected MFS type name and, below, builds the logo URL from the
        // current mfsType, not from the tapped row's stored type.
        tvTransType.text = billTypeName
        tvAccNo.text = accountNumber
        tvWalletNo.text = walletNo
        tvTransactionId.text = transactionId
        // The raw amount string is formatted for display by CommonUtils.formatAmount.
        tvTrAmount.text = CommonUtils.formatAmount(
            amount
        )

        val trStatus = status
        val statusColor = tvTrStatus
        // A status beginning with "s" in any case gets the fixed colour, and every other status is
        // red. Example: "Success" or "settled" takes the first colour, "Failed" or an empty status
        // is red.
        statusColor.setTextColor(if(trStatus.lowercase().startsWith("s")) Color.parseColor("#4BB543") else Color.RED)
        statusColor.text = status

        // Example: an mfsType of "X" gives ApiConstants.baseUrl followed by
        // "access/v1/mfsimage/X".
        val imagePath = ApiConstants.baseUrl + "access/v1/mfsimage/" + mfsType
        Log.d("mfs-->",imagePath)

        // Loading images
        loadImage(
            imageView,
            imagePath,
            createCircularProgress(imageView.context)
        )

        btnClose.setOnClickListener {
            dismissDetailDialog()
        }

        btnShareReceipt.setOnClickListener {
            // The share button lives inside this dialog, so at click time the dialog field still
            // points to this receipt.
            shareReceiptImage()
        }

        dialog.show()
        UiHelper.applyWindowAttributes(dialog,params)
    }

    private fun dismissDetailDialog() {
        // cancel() rather than dismiss(), matching the dialog's cancelable setup.
        dialog.cancel()
    }

    private fun shareReceiptImage() {
        // Captures the receipt layout of the dialog now held in the dialog field as a bitmap and
        // hands it to CommonUtils.shareBitmap.
        val reportLayout = dialog.findViewById<LinearLayout>(R.id.report_layout_image)
        val bitmap = ImageHelper.captureView(reportLayout)

        CommonUtils.shareBitmap(bitmap,this)
    }

    private fun dismissDialog() {
        // Closes whichever dialog the field holds; the picker's close icon calls it while the
        // picker is the latest dialog.
        dialog.dismiss()
    }
    fun fontset(){
        // For "BAN", swaps every label and hint to its Bangla resource. Otherwise only the MFS
        // type hint is set, and the rest keep the layout's defaults.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.text = getString(R.string.wallet_transfer_history)
            btnToday.text = getString(R.string.today_bangla)
            btnLastWeek.text = getString(R.string.last_week_bangla)
            btnLastMonth.text = getString(R.string.last_month_bangla)
            btnSearch.text = getString(R.string.search_bangla)
            accountInput.hint = getString(R.string.select_account_no_bangla)
            billTypeInput.hint = getString(R.string.wallet_type_bangla)
            fromDateInput.hint = getString(R.string.from_date_bangla)
            toDateInput.hint = getString(R.string.to_date_bangla)
            tvOr.text = getString(R.string.search_with_custom_date_range_bangla)

        }else{
            billTypeInput.hint = getString(R.string.wallet_type)

        }
    }
}
