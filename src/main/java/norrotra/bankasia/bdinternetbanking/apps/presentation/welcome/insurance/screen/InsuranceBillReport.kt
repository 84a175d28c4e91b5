/*
 * Runs the insurance bill report screen. The user picks an insurance company from a menu loaded at
 * start, chooses a date range, and sees the matching bills in a list. Tapping a row opens an
 * invoice dialog that can be shared as an image. Bills come back in two network steps through
 * ElevtricityViewModel: a report request whose outCode decides whether a list request follows,
 * then the list request whose rows fill the RecyclerView. The picked company and the tapped row
 * are kept as activity fields that the dialogs read later. The parameter layout and the list
 * layout are swapped by visibility, and both back paths undo that swap before leaving the screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.helpers.CommonUtils
import app.insurance.BaseInsuranceBillReportActivity
import app.observers.UiHelper
import app.response.ApiHeaderProvider
import app.welcome.RequestHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.ApiConfig
import crypto.RsaEncryptor
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.InsuranceDetailsListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import imaging.ImageHelper

/**
 * All view references below are lateinit and are bound in onCreate after setContentView. Touching
 * any of them before that block runs throws UninitializedPropertyAccessException.
 */
class InsuranceBillReport : BaseInsuranceBillReportActivity() {
    private lateinit var globalVariable: GlobalVariable
    /**
     * Shared progress dialog. The fetch methods hand it to request-building helpers, and each
     * observer path that ends a request dismisses it.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Used by both the company picker and the invoice dialog. Each show method assigns a new
     * Dialog here, so it refers only to the last dialog opened.
     */
    private lateinit var dialog: Dialog
    /**
     * Built again on every list emission rather than updated in place.
     */
    private lateinit var adapter: InsuranceDetailsListAdapter

    private lateinit var toolbar                               : Toolbar
    private lateinit var ivHeaderBack                          : ImageView
    private lateinit var toolbarTitle                          : TextView
    private lateinit var ivHeaderLogout                        : ImageView
    private lateinit var spBillTypeValue                     : MaterialAutoCompleteTextView
    private lateinit var etFromDate                            : TextInputEditText
    private lateinit var etToDate                              : TextInputEditText
    private lateinit var btnSearch                             : Button
    private lateinit var btnToday                              : Button
    private lateinit var btnLastWeek                           : Button
    private lateinit var btnLastMonth                          : Button
    private lateinit var billsReportParamLayout                : LinearLayout
    private lateinit var billDetailsReportListLayout           : LinearLayout
    private lateinit var billDetailsListRecycler               : RecyclerView
    private lateinit var billTypeInput                         : TextInputLayout
    private lateinit var fromDateInput                         : TextInputLayout
    private lateinit var toDateInput                           : TextInputLayout
    private lateinit var tvOr                                  : TextView

    /**
     * Company options for the picker, refilled from each accepted menu emission. It stays empty
     * until the fetchMenu response arrives, so the picker shows no rows before that.
     */
    private var billModels                          = ArrayList<BillModel>()
    /**
     * Rows for the report list. A fresh list replaces it on each list emission.
     */
    private var billDetailsList                     = ArrayList<UtilityDetailsDto>()

    /**
     * Code, display title and image id of the picked company. They stay empty until the picker
     * sets them; billType is what every search checks and sends.
     */
    private var billType                                = ""
    private var billTypeTitle                           = ""
    private var billImageId                             = ""
    private var billReference                           = ""
    private var payeeNo                                 = ""
    /**
     * The quick-range buttons and onCreate set these, but the requests read etFromDate and
     * etToDate. The edit texts therefore decide which dates are sent.
     */
    private var fromDate                                = ""
    private var toDate                                  = ""

    /**
     * Copied from the tapped list row just before showBillInvoiceDialog runs, which reads these
     * fields instead of the row.
     */
    private var billTypeCode                            = ""
    private var billDate                                = ""
    private var billNo                                  = ""
    private var accountNo                               = ""
    private var billAmount                              = ""
    private var vatAmount                               = ""
    private var totalAmount                             = ""
    private var status                                  = ""
    private var documentNo                              = ""
    private var tranDate                                = ""

    /**
     * The row subType as text; it decides whether the invoice shows the policy-type line.
     */
    private var policyType                                = ""

    /**
     * Supplies menuList and errorResponse for the company list.
     */
    val menuViewModel by viewModels<MenuViewModel>()
    /**
     * Supplies the report outcome (billsReportLiveData), the row list (billsReportListLiveData)
     * and errorResponse for both bill requests.
     */
    val electricityViewModel by viewModels<ElevtricityViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_bill_report)

        // The application object must be GlobalVariable for this cast to succeed. It holds the
        // token, session id, language and authorization used across the screen.
        globalVariable = (applicationContext as GlobalVariable)
        pDialog = DialogHelper.createProgressDialog(this,globalVariable.getLanguage())

        toolbar                                  = findViewById(R.id.toolbar)
        ivHeaderBack                             = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle                             = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout                           = toolbar.findViewById(R.id.iv_header_logout)
        spBillTypeValue                        = findViewById(R.id.sp_bill_type_value)
        etFromDate                               = findViewById(R.id.et_from_date)
        etToDate                                 = findViewById(R.id.et_to_date)
        btnSearch                                = findViewById(R.id.btn_search)
        btnToday                                 = findViewById(R.id.btn_today)
        btnLastWeek                              = findViewById(R.id.btnLastWeek)
        btnLastMonth                             = findViewById(R.id.btnLastMonth)
        billsReportParamLayout                   = findViewById(R.id.bills_report_param_layout)
        billDetailsReportListLayout              = findViewById(R.id.bill_details_report_list_layout)
        billDetailsListRecycler                  = findViewById(R.id.bill_details_list_recycler)
        billTypeInput                          = findViewById(R.id.bill_type_input)
        fromDateInput                            = findViewById(R.id.from_date_input)
        toDateInput                              = findViewById(R.id.to_date_input)
        tvOr                                     = findViewById(R.id.tv_or)


        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.ins_bills_report)

        // Toolbar back first returns from the list to the parameters. It navigates to
        // InsuranceDashboard only when the parameter view is already showing. The system back
        // callback at the end of onCreate repeats this logic, so a change here belongs there too.
        ivHeaderBack.setOnClickListener {
            val intent = Intent(this, InsuranceDashboard::class.java)
            if(billDetailsReportListLayout.visibility == View.VISIBLE){
                billDetailsReportListLayout.visibility = View.GONE
                billsReportParamLayout.visibility = View.VISIBLE
            }
            else{
                NavigationHelper.navigate(intent,this)
            }

        }

        // An empty token means there is no session. The setup below still runs after this call.
        if(globalVariable.token.isEmpty()){
            NavigationHelper.showSessionExpired(this,"Your active session is expired. Please login again.")
        }


        ivHeaderLogout.setOnClickListener {
            DialogHelper2.logout(this,"INSBR")
        }



        // The menu is fetched only here. Without a connection billModels stays empty and the
        // picker has nothing to list.
        if(NetworkUtils.isConnected(this)){
             fetchMenu()
        }else{
            DialogHelper.showConnectionError(this,globalVariable.getLanguage())
        }


        // Both dates start as the current date, so a search can run without opening a picker.
        this.fromDate = DateUtil.geCurrendDate()
        this.toDate = DateUtil.geCurrendDate()
        this.etFromDate.setText(fromDate)
        this.etToDate.setText(toDate)


        // Tapping the company field opens the picker dialog instead of taking typed input.
        spBillTypeValue.setOnClickListener {
            showBillTypePicker()
        }

        // The from date uses a single-date picker and the to date a range picker; each writes into
        // the edit text it is given.
        etFromDate.setOnClickListener {
             ImageHelper.showDatePicker(this,etFromDate)
        }

        etToDate.setOnClickListener {
            ImageHelper.showDateRangePicker(this,etToDate)
        }

        // Last-month preset. The from date comes from DateUtil.getCommission_date(30) and the to
        // date is today; both are written into the fields. The same company check and network
        // check as Search then run before the report request.
        btnLastMonth.setOnClickListener {

            fromDate = DateUtil.getCommission_date(30)
            toDate  = DateUtil.geCurrendDate()


            etFromDate.setText(fromDate)
            etToDate.setText(toDate)



            // The quick buttons check only the company. They skip the date-text checks that Search
            // makes, because they have just filled both date fields.
            if (!AmountFormatter.isSelected(billType)) {
                spBillTypeValue.requestFocus()
                DialogHelper.showMessage(this,
                    if ("BAN" == globalVariable.getLanguage()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09bf\u09b2 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Bill Type",
                    globalVariable.getLanguage()
                )
            } else {

                if(NetworkUtils.isConnected(this)){
                    fetchElectricityBills()
                }else{
                    DialogHelper.showConnectionError(this,globalVariable.getLanguage())
                }

            }
        }

        // Same flow as the last-month button, with 7 passed to DateUtil.getCommission_date.
        btnLastWeek.setOnClickListener {
            fromDate = DateUtil.getCommission_date(7)
            toDate  = DateUtil.geCurrendDate()

            etFromDate.setText(fromDate)
            etToDate.setText(toDate)

            if (!AmountFormatter.isSelected(billType)) {
                spBillTypeValue.requestFocus()
                DialogHelper.showMessage(this,
                    if ("BAN" == globalVariable.getLanguage()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09bf\u09b2 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Bill Type",
                    globalVariable.getLanguage()
                )
            } else {
                if(NetworkUtils.isConnected(this)){
                    fetchElectricityBills()
                }else{
                    DialogHelper.showConnectionError(this,globalVariable.getLanguage())
                }

            }
        }

        // Today preset: both dates are the current date before the same checks run.
        btnToday.setOnClickListener {

            fromDate = DateUtil.geCurrendDate()
            toDate  = DateUtil.geCurrendDate()


            etFromDate.setText(fromDate)
            etToDate.setText(toDate)



            if (!AmountFormatter.isSelected(billType)) {
                spBillTypeValue.requestFocus()
                DialogHelper.showMessage(this,
                    if ("BAN" == globalVariable.getLanguage()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09bf\u09b2 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Bill Type",
                    globalVariable.getLanguage()
                )
            } else {
                if(NetworkUtils.isConnected(this)){
                    fetchElectricityBills()
                }else{
                    DialogHelper.showConnectionError(this,globalVariable.getLanguage())
                }
            }
        }

        // Search uses whatever text is in the date fields. It checks the company first, then the
        // from date, then the to date. A failure focuses that field and shows a message in the
        // current language.
        btnSearch.setOnClickListener {

            if (!AmountFormatter.isSelected(billType)) {
                spBillTypeValue.requestFocus()
                DialogHelper.showMessage(
                    this,
                    if ("BAN" == globalVariable.getLanguage()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09bf\u09b2 \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964" else "Please Select Bill Type",
                    globalVariable.getLanguage()
                )
            } else {
                // CommonUtils.textIsValid judges the from-date text. The first failing check ends
                // the chain, so only one message appears per tap.
                if (!CommonUtils.textIsValid(etFromDate, AmountFormatter)) {
                    etFromDate.requestFocus()
                    DialogHelper.showMessage(
                        this,
                        if ("BAN" == globalVariable.getLanguage()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09a4\u09be\u09b0\u09bf\u0996 \u09b9\u0987\u09a4\u09c7 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter From Date",
                        globalVariable.getLanguage()
                    )
                } else if (!CommonUtils.textIsValid(etToDate, AmountFormatter)) {
                    etToDate.requestFocus()
                    DialogHelper.showMessage(
                        this,
                        if ("BAN" == globalVariable.getLanguage()) "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u098f\u0996\u09a8 \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u09b2\u09bf\u0996\u09c1\u09a8\u0964" else "Please Enter To Date",
                        globalVariable.getLanguage()
                    )
                }
                else  if(NetworkUtils.isConnected(this)){
                    fetchElectricityBills()
                }else{
                    DialogHelper.showConnectionError(this,globalVariable.getLanguage())
                }
            }
        }

        // LiveData hands its latest value to an observer when the observer becomes active. A menu
        // response set before this call still reaches the observer registered here.
        observeEvents()
        // fontset runs after the toolbar title is set, so for "BAN" it overwrites that title, the
        // button texts and the input hints.
        fontset()

        // This enabled callback replaces the default back behaviour and mirrors the toolbar back
        // button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@InsuranceBillReport, InsuranceDashboard::class.java)
                if (billDetailsReportListLayout.visibility == View.VISIBLE) {
                    billDetailsReportListLayout.visibility = View.GONE
                    billsReportParamLayout.visibility = View.VISIBLE
                } else {
                    NavigationHelper.navigate(intent, this@InsuranceBillReport)
                }
            }
        })
    }

    /**
     * Registers every LiveData the screen depends on. The report chain runs billsReportLiveData,
     * then fetchBillDetails, then billsReportListLiveData. Each error stream only dismisses
     * progress and shows the message.
     */
    private fun observeEvents(){
        val menuObserver = menuViewModel.menuList
        menuObserver.observe(this, Observer {
            // The menu is rebuilt only when RequestHelper.dismissAndIsEmpty returns false.
            if (!RequestHelper.dismissAndIsEmpty(pDialog, it, "it")) {
                val menuResponse: List<MenuResponse> = it

                val menuSize = menuResponse.count()
                // Cleared before refilling, so a repeated emission replaces the company options
                // instead of appending to them. Each MenuResponse becomes a BillModel from
                // softCode, menuTitleE and itemid, each turned to text with toString(); a null
                // field would become the text "null".
                this.billModels?.clear()
                for(i in 0 until menuSize){
                    val billModel = BillModel(
                        menuResponse.get(i).softCode.toString(),
                        menuResponse.get(i).menuTitleE.toString(),
                        menuResponse.get(i).itemid.toString()
                        )
                    this.billModels?.add(billModel)
                }
            }
        })



        // Electricity Bill Observer
        val electricityBillObserver = electricityViewModel.billsReportLiveData




        electricityBillObserver.observe(this, Observer {

            // outCode "0" means the report step passed. pDialog is not dismissed here; the list
            // observer dismisses it after the second request answers.
            if ("0" == it.outCode){

                fetchBillDetails()

            }
            else if ("2" == it.outCode) {
                // "2" means the session ended, and the server's outMessage is passed on. Any other
                // code just shows outMessage and leaves the parameter view in place.
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this,it.outMessage.toString())
            }
            else {
                pDialog.dismiss()
                DialogHelper.showMessage(this,
                    it.outMessage,
                    globalVariable.getLanguage()
                )
            }
        })


        //Bill Details Report Observer
        val billDetailsObserver = electricityViewModel.billsReportListLiveData
        // Receives the report rows. Progress is dismissed first, so every outcome, empty or not,
        // ends the wait.
        billDetailsObserver.observe(this, Observer {

                pDialog.dismiss()


                // A fresh list is assigned each time, so the adapter built below holds only this
                // emission's rows.
                try {
                    billDetailsList?.clear()
                    billDetailsList = ArrayList()
                }
                catch (e: Exception){
                    Log.e("InsurenceReport","billDetailsList clear problem: $e");
                }



                // Only a non-empty result switches to the list layout. An empty one keeps the
                // parameters on screen and shows a fixed English message whatever the language.
                if(it.isNotEmpty()){
                        val listSize = it.count()
                        for(i in 0 until listSize){
                            // Each row is copied field by field into text and tagged with the
                            // current billTypeTitle. Every row therefore carries the company title
                            // picked at the moment the rows arrive.
                            val billDetailsDto = UtilityDetailsDto(
                                it[i].slNo.toString(),
                                it[i].billDate.toString(),
                                it[i].billType.toString(),
                                it[i].billNo.toString(),
                                it[i].accountno.toString(),
                                it[i].billAmount.toString(),
                                it[i].vatAmount.toString(),
                                it[i].totalAmount.toString(),
                                it[i].status.toString(),
                                it[i].documentNo.toString(),
                                it[i].surcharge.toString(),
                                it[i].sweregebill.toString(),
                                it[i].traandate.toString(),
                                it[i].rechargeToken.toString(),
                                this.billTypeTitle,
                                it[i].subType.toString()

                            )
                            this.billDetailsList?.add(billDetailsDto)
                        }

                        // The back handlers later undo this swap of hidden parameters and visible
                        // list.
                        billsReportParamLayout.visibility = View.GONE
                        billDetailsReportListLayout.visibility = View.VISIBLE

                        //Display Bill Details in a List Screen
                        this.billDetailsListRecycler.layoutManager = LinearLayoutManager(this)
                        // setHasFixedSize(true) tells RecyclerView that adapter content changes do
                        // not change its own size.
                        this.billDetailsListRecycler.setHasFixedSize(true)

                        // A new adapter is built per emission. Its click listener copies the
                        // tapped row into the activity fields and then opens the invoice dialog,
                        // which reads only those fields.
                        adapter =
                            InsuranceDetailsListAdapter(
                                billDetailsList,
                                object :
                                        InsuranceDetailsListAdapter.OnItemClickListener {
                                    override fun onItemClick(item: UtilityDetailsDto) {

                                        billDate                = item.billDate.toString()
                                        billTypeCode            = item.billType.toString()
                                        billNo                  = item.billNo.toString()
                                        accountNo               = item.accountno.toString()
                                        billAmount              = item.billAmount.toString()
                                        vatAmount               = item.vatAmount.toString()
                                        totalAmount             = item.totalAmount.toString()
                                        status                  = item.status.toString()
                                        documentNo              = item.documentNo.toString()
                                        tranDate                = item.traandate.toString()
                                        status                  = item.status.toString()
                                        policyType             = item.subType.toString()

                                        showBillInvoiceDialog()
                                    }
                                })
                            billDetailsListRecycler.adapter = adapter
                            adapter.notifyDataSetChanged()
                }
                else{
                    DialogHelper.showMessage(
                        this,
                        "No data found",
                        globalVariable.getLanguage()
                    )
                }
            })

        val electricityErrorObserver = electricityViewModel.errorResponse
        // Failures of either bill request arrive here. Dismissing progress returns control to the
        // user.
        electricityErrorObserver.observe(this, Observer {

            pDialog.dismiss()
            DialogHelper.showMessage(this,
                it.message,
                globalVariable.getLanguage()
            )

        })

        val menuErrorObserver = menuViewModel.errorResponse
        // If the menu request fails, billModels keeps whatever it held before.
        menuErrorObserver.observe(this, Observer {
            pDialog.dismiss()
            DialogHelper.showMessage(this,
                it.message,
                globalVariable.getLanguage()
            )
        })
    }

    //Get menu api
    private fun fetchMenu() {
        // CardScreenUtils.showAlertPresenter returns the menu request built around pDialog. The
        // request is then filled with contact data and the INSURANCE menu key and given the
        // authorization. The reply comes back through menuList or errorResponse.
        val menuReq = CardScreenUtils.showAlertPresenter(pDialog)

        UiHelper.saveContactInfo(globalVariable,
            "getRsa_encrypt(globalVariable.mailId)",
            menuReq,
            "INSURANCE",
            "getRsa_encrypt(\"INSURANCE\")"

        )

        menuReq.setAuthorization(
            globalVariable.authorization
        )

        menuViewModel.fetchMenu(
            ApiHeaderProvider.menuHeaders(globalVariable), menuReq
        )

    }
    /**
     * Builds the report request. Session values and the selected company code are encrypted
     * through RsaEncryptor, the account number is encrypted empty text and the company code is
     * fixed to "001". The dates come from the edit texts. The outcome arrives on
     * billsReportLiveData.
     */
    private fun fetchElectricityBills() {
        val billReq = CommonUtils.showDialog(pDialog)


        CommonUtils.saveAndShow(globalVariable,"getRsa_encrypt(globalVariable.mailId)",billReq)
        billReq.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        billReq.setTerminalCode(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        billReq.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        billReq.setBillType(RsaEncryptor.getRsa_encrypt(billType))
        billReq.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        billReq.setFromDate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString()))
        billReq.setToDate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString()))
        billReq.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        billReq.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))


        billReq.setAuthorization(
            globalVariable.authorization
        )

        electricityViewModel.billsReport(
            ApiHeaderProvider.billHeaders(globalVariable), billReq
        )

    }

    /**
     * Sends the same parameters as fetchElectricityBills, but to billsReportList. It runs only
     * after the report step returns outCode "0", and it reads billType and the date fields again
     * at that moment.
     */
    private fun fetchBillDetails() {
        val lReq = CommonUtils.showDialog(pDialog)


        CommonUtils.saveAndShow(globalVariable,"getRsa_encrypt(globalVariable.mailId)",lReq)
        lReq.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        lReq.setTerminalCode(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        lReq.setIpimeNo(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        lReq.setBillType(RsaEncryptor.getRsa_encrypt(billType))
        lReq.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        lReq.setFromDate(RsaEncryptor.getRsa_encrypt(etFromDate.text.toString()))
        lReq.setToDate(RsaEncryptor.getRsa_encrypt(etToDate.text.toString()))
        lReq.setAccountNo(RsaEncryptor.getRsa_encrypt(""))
        lReq.setCompanyCode(RsaEncryptor.getRsa_encrypt("001"))



        lReq.setAuthorization(
            globalVariable.authorization
        )

        electricityViewModel.billsReportList(
            ApiHeaderProvider.billHeaders(globalVariable), lReq
        )

    }

    /**
     * Shows the invoice dialog for the bill picked from the details list
     */
    private fun showBillInvoiceDialog() {

        // A new Dialog is built on every row tap and stored in the shared dialog field.
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.insurance_bill_invoice)
        // Cancelable, so the back key closes it as well as btn_reportCancel.
        dialog.setCancelable(true)

        // The params are copied from the dialog window and set to full width and wrapped height.
        // They are applied after dialog.show() at the end.
        val lp = WindowManager.LayoutParams()
        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT


        val ivBillLogo: ImageView = dialog.findViewById(R.id.iv_bill_logo)
        val tvBillType: TextView = dialog.findViewById(R.id.tv_bill_type)
        val tvBillMonth: TextView = dialog.findViewById(R.id.tv_bill_month)
        val tvBillNo: TextView = dialog.findViewById(R.id.tv_bill_no_palli)
        val tvBillDate: TextView = dialog.findViewById(R.id.tv_bill_amount_bill)
        val tvTrDate: TextView = dialog.findViewById(R.id.tv_tr_date)
        val tvAccount: TextView = dialog.findViewById(R.id.tv_account_no)
        val tvBillAmount: TextView = dialog.findViewById(R.id.tv_bill_amount)
        val tvVatAmount: TextView = dialog.findViewById(R.id.tv_vat_amount)
        val tvStatus: TextView = dialog.findViewById(R.id.tv_status)
        val tvTotal: TextView = dialog.findViewById(R.id.tv_total_payment)
        val tvPolicyType: TextView = dialog.findViewById(R.id.tv_policy_type)
        var btnOK: Button = dialog.findViewById(R.id.btn_reportCancel)
        var btnShareReceipt: Button = dialog.findViewById(R.id.btn_share_receipt)


        val tv_bill_type_label: TextView = dialog.findViewById(R.id.tv_bill_type_label)
        val tv_bill_no_label: TextView = dialog.findViewById(R.id.tv_bill_no_label)
        val tv_policy_type_layout: LinearLayout=dialog.findViewById(R.id.tv_policy_type_layout)

        // These labels are set to insurance wording here instead of keeping the layout's text.
        tv_bill_type_label.text =  getString(R.string.insurance_company)
        tv_bill_no_label.text =  getString(R.string.policy_number)
        // The policy-type row shows only for a real value. For example, subType "Life" shows it,
        // while "" or the text "null" hides it.
        tv_policy_type_layout.visibility=if (!policyType.isEmpty() && policyType!="" && policyType!="null") View.VISIBLE else View.GONE
        tvBillType.text = this.billTypeTitle
        tvPolicyType.text = this.policyType
        tvBillMonth.text = this.billDate
        tvBillNo.text = this.billNo
        // tvBillDate receives the formatted bill amount; billDate itself goes to tvBillMonth.
        tvBillDate.text = AmountFormatter.formatAmount(this.billAmount)
        tvTrDate.text = this.tranDate
        tvAccount.text = this.accountNo
        tvBillAmount.text = AmountFormatter.formatAmount(this.billAmount)
        tvVatAmount.text = AmountFormatter.formatAmount(this.vatAmount)
        // "P" or "S" shows success. Otherwise a value whose uppercase form ends in S also shows
        // success, e.g. "success" becomes "SUCCESS". Anything else, e.g. "F" or lowercase "p",
        // shows failed.
        tvStatus.text = if(status == "P" || status == "S") getString(R.string.success) else if(status.uppercase().endsWith("S")) getString(R.string.success) else getString(R.string.failed)
        tvTotal.text = AmountFormatter.formatAmount(totalAmount)


        // The logo URL joins ApiConfig.baseUrl, the menu image path, billImageId and billType. An
        // empty billImageId shows a placeholder icon instead of loading.
        val imageUrl = ApiConfig.baseUrl + "access/v1/menuimage-new/" + billImageId + "/" + billType
        if (billImageId == "") {
            ivBillLogo.setImageResource(R.drawable.ic_baseline_person_24)
        } else {
            ivBillLogo.loadImage(imageUrl, createCircularProgress(this))
        }


        btnOK.setOnClickListener { dialog.cancel() }

        // Share captures only report_layout_image as a bitmap, so the buttons outside that layout
        // stay out of the shared image.
        btnShareReceipt.setOnClickListener {
            val billReportLayout: LinearLayout = dialog.findViewById(R.id.report_layout_image)
            val bitmap = ImageHelper.captureLayout(billReportLayout)
            AmountFormatter.shareBitmap(bitmap, this)
        }




        dialog.show()
        // The prepared width and height take effect only here, after show().
        UiHelper.applyWindowAttributes(dialog, lp)
    }

    /**
     * Full-screen company picker that lists billModels with a search box. Picking a row sets the
     * field text and the three selection fields that the searches and the invoice rely on.
     */
    fun showBillTypePicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        // Not cancelable, so only ivClose or a row pick closes it.
        dialog.setCancelable(false)

        val window = dialog.window
        // UiHelper.setWindowBackgroundColor is called with 0 and returns the params. Those params
        // are then copied from the dialog and sized to fill the screen.
        val lp = UiHelper.setWindowBackgroundColor(window, 0)

        UiHelper.copyWindowAttributes(dialog, lp)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT


        val ivClose:ImageView = dialog.findViewById(R.id.ivClose)
        val airline_et: TextInputEditText = dialog.findViewById(R.id.et_bill_type_value)
        val recycler_airlines: RecyclerView = dialog.findViewById(R.id.dropdown_recycler)
        val tv_select_airline: TextView = dialog.findViewById(R.id.tv_select_bill)
        val billTypeInput: TextInputLayout = dialog.findViewById(R.id.bill_type_input)


        tv_select_airline.text =  getString(R.string.select_insurance)
        billTypeInput.hint =  getString(R.string.search_insurance)

        recycler_airlines.layoutManager = LinearLayoutManager(this)
        recycler_airlines.itemAnimator = DefaultItemAnimator()
        // The adapter also receives the dialog, and this listener dismisses it after recording the
        // pick.
        val airlinesAdapter = DropdownListAdaptar(billModels, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {

                spBillTypeValue.setText(item.menuTitle)

                // billType is the company code sent in both requests, billTypeTitle the text shown
                // on rows and the invoice, and billImageId the logo id used in the image URL.
                billType  = item.code.toString()
                billTypeTitle  = item.menuTitle.toString()
                billImageId  = item.imageId.toString()

                dialog.dismiss()
            }
        })
        recycler_airlines.adapter = airlinesAdapter
        airlinesAdapter.notifyDataSetChanged()

        // Each edit runs the adapter's filter on the full search text typed so far.
        airline_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                airlinesAdapter.filter.filter(s)
            }
        })

        ivClose.setOnClickListener { v-> dialog.dismiss() }
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, lp)
    }

    /**
     * Sets the Bangla texts when the language is "BAN". For any other language only the company
     * hint is set, and the rest keep their layout text.
     */
    fun fontset() {

        if("BAN".equals(globalVariable.getLanguage())){

            toolbarTitle.text = getString(R.string.ins_bills_report)


            btnToday.text = getString(R.string.today_bangla)
            btnLastWeek.text     = getString(R.string.last_week_bangla)
            btnLastMonth.text = getString(R.string.last_month_bangla)
            btnSearch.text       = getString(R.string.search_bangla)
            billTypeInput.hint = getString(R.string.insurance_company_bangla)
            fromDateInput.hint = getString(R.string.from_date_bangla)
            toDateInput.hint = getString(R.string.to_date_bangla)
            tvOr.text = getString(R.string.search_with_custom_date_range_bangla)
        }
        else{
            billTypeInput.hint = getString(R.string.insurance_company)
        }
    }


}
