/*
 * Runs two calculators on one screen: an EMI loan calculator and a DPS deposit calculator, each
 * with an input panel and a result panel, and only one of the four panels shows at a time. A
 * calculate tap checks that its three fields are filled, shows the progress dialog, passes each
 * raw field text through RsaEncryptor.encrypt into a request object and hands it to EmiViewModel.
 * Observers registered once in onCreate react to emiResult, fdrResult or errorResponse. Each one
 * dismisses the dialog, and on success it fills the result labels and switches to the result
 * panel; otherwise it shows an alert. A result panel can be saved to the gallery as an image, and
 * back navigation picks its target from an intent extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputEditText

import app.emi.EmiCalculatorHiltActivity
import dagger.hilt.android.AndroidEntryPoint

import imaging.ImageHelper
import crypto.RsaEncryptor
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.request.LoanCalcInput
import app.request.LoanCalcInputAlt
import app.response.ApiHeaderProvider

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.view_model.EmiViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Marks the activity for Hilt injection, so the viewModels() delegate below gets its view model
 * from the factory Hilt supplies to entry points.
 */
@AndroidEntryPoint
class EmiCalculatorActivity : EmiCalculatorHiltActivity() {

    /**
     * Application object cast in onCreate; it supplies the language code used for every message
     * and the state passed to ApiHeaderProvider for each request.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Shown just before each request and dismissed by whichever observer fires first, success or
     * error, so every request path must end in one of the three observers.
     */
    private lateinit var progressDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    /**
     * Tab buttons; the selected tab gets the select drawable and app_color text, and the other
     * gets the unselect drawable and black text.
     */
    lateinit var emiCalculatorButton: AppCompatButton
    lateinit var dpsCalculatorButton: AppCompatButton




    //region EMI calculation
    lateinit var emiAmountCalculationLayout: LinearLayout
    /**
     * The input fields are read twice: once when the request is built and again when the reply is
     * observed, so the echoed labels show whatever the fields hold at reply time.
     */
    lateinit var principleAmountInput: TextInputEditText
    lateinit var emiInterestRateInput: TextInputEditText
    lateinit var emiMonthInput: TextInputEditText
    lateinit var calculateEmiButton: AppCompatButton
    /**
     * Result panel for EMI; it is also the view rendered into the bitmap that saveImageEmiButton
     * stores.
     */
    lateinit var emiCalculationValueLayout: LinearLayout
    lateinit var emiPrincipalConfirm: TextView
    lateinit var emiInterestConfirm: TextView
    lateinit var emiYearTimeConfirm: TextView
    lateinit var emiLoanPayablePerMonth: TextView
    lateinit var emiTotalInterestPayable: TextView
    lateinit var emiTotalPayment: TextView
    lateinit var saveImageEmiButton: AppCompatButton
    lateinit var editEmiButton: AppCompatButton
    //endregion

    //region DPS calculation
    lateinit var dpsAmountCalculationLayout: LinearLayout
    /**
     * Principal field for the DPS calculator; its value goes into LoanCalcInputAlt.principal.
     */
    lateinit var fdrAmountInput: TextInputEditText
    lateinit var dpsInterestRateInput: TextInputEditText
    lateinit var dpsMonthInput: TextInputEditText
    lateinit var calculateDpsButton: AppCompatButton
    lateinit var dpsCalculationValueLayout: LinearLayout
    lateinit var dpsPrincipalConfirm: TextView
    lateinit var dpsInterestConfirm: TextView
    lateinit var dpsYearTimeConfirm: TextView
    lateinit var dpsMaturityAmount: TextView
    lateinit var dpsTotalAmount: TextView
    lateinit var saveImageDpsButton: AppCompatButton
    lateinit var editDpsButton: AppCompatButton
    //endregion




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null and the lateinit views fail on first use.
        setContentView(R.layout.activity_emi_calculator)

        // Throws ClassCastException if the manifest's application class is not GlobalVariable.
        globalVariable = applicationContext as GlobalVariable

        // The dialog is built once with the current language and reused for both calculators.
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)


        // Header icons and title are looked up inside the toolbar view, not the whole content
        // view.
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        emiCalculatorButton = findViewById(R.id.btn_emi_calculator)
        dpsCalculatorButton = findViewById(R.id.btn_dps_calculator)

        emiAmountCalculationLayout = findViewById(R.id.lyt_emi_amount_calculation)
        principleAmountInput = findViewById(R.id.edt_principle_amount)
        emiInterestRateInput = findViewById(R.id.edt_emi_interest_rate)
        emiMonthInput = findViewById(R.id.edt_emi_month)
        calculateEmiButton = findViewById(R.id.btn_calculate_emi)
        emiCalculationValueLayout = findViewById(R.id.lyt_emi_calculation_value)
        emiPrincipalConfirm = findViewById(R.id.tv_amount_princpal_confirm)
        emiInterestConfirm = findViewById(R.id.tv_interest_confirm)
        emiYearTimeConfirm = findViewById(R.id.tv_year_time_confirm)
        emiLoanPayablePerMonth = findViewById(R.id.tv_loan_payable_per_month)
        emiTotalInterestPayable = findViewById(R.id.tv_total_interest_payable)
        emiTotalPayment = findViewById(R.id.tv_total_payment)
        saveImageEmiButton = findViewById(R.id.btn_save_image_emi)
        editEmiButton = findViewById(R.id.btn_edit_emi)

        dpsAmountCalculationLayout = findViewById(R.id.lyt_dps_amount_calculation)
        fdrAmountInput = findViewById(R.id.edt_fdr_amount)
        dpsInterestRateInput = findViewById(R.id.edt_dps_interest_rate)
        dpsMonthInput = findViewById(R.id.edt_dps_month)
        calculateDpsButton = findViewById(R.id.btn_calculate_dps)
        dpsCalculationValueLayout = findViewById(R.id.lyt_dps_calculation_value)
        dpsPrincipalConfirm = findViewById(R.id.tv_amount_princpal_confirm_dps)
        dpsInterestConfirm = findViewById(R.id.tv_interest_confirm_dps)
        dpsYearTimeConfirm = findViewById(R.id.tv_year_time_confirm_dps)
        dpsMaturityAmount = findViewById(R.id.tv_amount_maturity_dps)
        dpsTotalAmount = findViewById(R.id.tv_total_amount_dps)
        saveImageDpsButton = findViewById(R.id.btn_save_image_dps)
        editDpsButton = findViewById(R.id.btn_edit_dps)

        // Back
        ivHeaderBack.setOnClickListener { goBack() }

        // INVISIBLE rather than GONE keeps the logout icon's space in the toolbar layout while
        // hiding it.
        ivHeaderLogout.visibility = View.INVISIBLE

        emiCalculatorButton.setOnClickListener {
            emiCalculatorButton.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
            emiCalculatorButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))

            dpsCalculatorButton.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            dpsCalculatorButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            // Switching tabs always lands on the input panel and hides any result shown; field
            // text is kept.
            showEmiAmountInput()
        }

        dpsCalculatorButton.setOnClickListener {
            emiCalculatorButton.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
            emiCalculatorButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            dpsCalculatorButton.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_select, null)
            dpsCalculatorButton.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
            showDpsAmountInput()
        }

        // Buttons
        calculateEmiButton.setOnClickListener {
            // Only emptiness is checked, and in the order principal, rate, month, so only the
            // first empty field is reported. With principal filled and both others empty, only the
            // rate alert appears. Any format or range check is left to what the view model reply
            // returns.
            if (principleAmountInput.text.toString().isEmpty()) {
                // For language "BAN" the escaped-string message is used, otherwise the English
                // one; focus moves to the empty field in both branches.
                val msg = if (globalVariable.language == "BAN") {
                    principleAmountInput.requestFocus()
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09bf\u09a8\u09cd\u09b8\u09bf\u09aa\u09be\u09b2 \u098f\u09ae\u09be\u0989\u09a8\u09cd\u099f \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    principleAmountInput.requestFocus()
                    "Please Enter Principle Amount"
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            } else if (emiInterestRateInput.text.toString().isEmpty()) {
                val msg = if (globalVariable.language == "BAN") {
                    emiInterestRateInput.requestFocus()
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09c1\u09a6\u09c7\u09b0 \u09b9\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    emiInterestRateInput.requestFocus()
                    "Please Enter Interest Rate"
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            } else if (emiMonthInput.text.toString().isEmpty()) {
                val msg = if (globalVariable.language == "BAN") {
                    emiMonthInput.requestFocus()
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ae\u09be\u09b8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    emiMonthInput.requestFocus()
                    "Please Enter Month."
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            }
            else{
                // Reached only when all three EMI fields have text.
                emiCalculation()
            }

        }

        calculateDpsButton.setOnClickListener {
            // Same validation order and the same message texts as the EMI button, applied to the
            // DPS fields.
            if (fdrAmountInput.text.toString().isEmpty()) {
                val msg = if (globalVariable.language == "BAN") {
                    fdrAmountInput.requestFocus()
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09bf\u09a8\u09cd\u09b8\u09bf\u09aa\u09be\u09b2 \u098f\u09ae\u09be\u0989\u09a8\u09cd\u099f \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    fdrAmountInput.requestFocus()
                    "Please Enter Principle Amount"
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            } else if (dpsInterestRateInput.text.toString().isEmpty()) {
                val msg = if (globalVariable.language == "BAN") {
                    dpsInterestRateInput.requestFocus()
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09c1\u09a6\u09c7\u09b0 \u09b9\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    dpsInterestRateInput.requestFocus()
                    "Please Enter Interest Rate"
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            } else if (dpsMonthInput.text.toString().isEmpty()) {
                val msg = if (globalVariable.language == "BAN") {
                    dpsMonthInput.requestFocus()
                    "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ae\u09be\u09b8 \u09b2\u09bf\u0996\u09c1\u09a8\u0964"
                } else {
                    dpsMonthInput.requestFocus()
                    "Please Enter Month."
                }
                DialogHelper.showAlert(this, msg, globalVariable.language)
            }
            else{
                // Reached only when all three DPS fields have text.
                calculateDpsCalculation()
            }

        }

        // Edit just switches panels back; nothing clears the fields, so the previous inputs remain
        // for adjustment.
        editEmiButton.setOnClickListener { showEmiAmountInput() }
        editDpsButton.setOnClickListener { showDpsAmountInput() }

        saveImageEmiButton.setOnClickListener {
            // The visible result panel is rendered to a bitmap, and saveToGallery reports success
            // as a boolean that picks the toast text.
            val bitmap = ImageHelper.captureView(emiCalculationValueLayout)
            val success = ImageHelper.saveToGallery(this, bitmap)
            // These toast texts are English whatever the language setting.
            Toast.makeText(
                this,
                if (success) "Receipt saved into the Gallery" else "Unable to store the Receipt",
                Toast.LENGTH_SHORT
            ).show()
        }

        saveImageDpsButton.setOnClickListener {
            val bitmap = ImageHelper.captureView(dpsCalculationValueLayout)
            val success = ImageHelper.saveToGallery(this, bitmap)
            Toast.makeText(
                this,
                if (success) "Receipt saved into the Gallery" else "Unable to store the Receipt",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is created enabled, so system back always goes through goBack instead
            // of simply finishing the activity.
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        // Sets only the toolbar title, choosing the Bangla or English string resource by language.
        fontSet()
        // The observers use this activity as lifecycle owner, so they stop delivering once it is
        // destroyed.
        observeViewModel()

    }

    /**
     * Declared after onCreate but resolved lazily; the first access is in observeViewModel, which
     * onCreate calls.
     */
    val viewModel: EmiViewModel by viewModels()
    private fun emiCalculation (){
        // Shown before the request is sent; the matching dismiss is in the emiResult or
        // errorResponse observer.
        progressDialog.show()
        //API request for EMI Calculation
        val emiRequest = LoanCalcInput()
        // Each field is encrypted separately from its raw text, with no trimming or number
        // parsing, and then assigned to rate, time and principal.
        val intRate = RsaEncryptor.encrypt(emiInterestRateInput.text.toString())
        emiRequest.rate = intRate
        val time = RsaEncryptor.encrypt(emiMonthInput.text.toString())
        emiRequest.time = time
        val principle = RsaEncryptor.encrypt(principleAmountInput.text.toString())
        emiRequest.principal = principle

        // The auth context is built fresh from globalVariable on each call; the reply comes back
        // through emiResult or errorResponse, not as a return value.
        viewModel.getEmiCalculation(ApiHeaderProvider.authContextFactory.build(globalVariable), emiRequest)


    }
    private fun calculateDpsCalculation(){
        // Same flow as emiCalculation, but with LoanCalcInputAlt, the DPS fields and
        // getFdrCalculation, whose reply arrives on fdrResult.
        progressDialog.show()

        val fdrRequest = LoanCalcInputAlt()
        val fdrInput = RsaEncryptor.encrypt(dpsInterestRateInput.text.toString())
        fdrRequest.rate = fdrInput
        val fdrMonth = RsaEncryptor.encrypt(dpsMonthInput.text.toString())
        fdrRequest.time = fdrMonth
        val fdrAmount = RsaEncryptor.encrypt(fdrAmountInput.text.toString())
        fdrRequest.principal = fdrAmount

        viewModel.getFdrCalculation(ApiHeaderProvider.authContextFactory.build(globalVariable), fdrRequest)


    }
    /**
     * Each of the four show functions sets all four panels, so the result does not depend on which
     * panel was visible before.
     */
    private fun showEmiResult() {
        emiAmountCalculationLayout.visibility = View.GONE
        emiCalculationValueLayout.visibility = View.VISIBLE
        dpsAmountCalculationLayout.visibility = View.GONE
        dpsCalculationValueLayout.visibility = View.GONE
    }

    private fun showDpsResult() {
        emiAmountCalculationLayout.visibility = View.GONE
        emiCalculationValueLayout.visibility = View.GONE
        dpsAmountCalculationLayout.visibility = View.GONE
        dpsCalculationValueLayout.visibility = View.VISIBLE
    }

    private fun showEmiAmountInput() {
        emiAmountCalculationLayout.visibility = View.VISIBLE
        emiCalculationValueLayout.visibility = View.GONE
        dpsAmountCalculationLayout.visibility = View.GONE
        dpsCalculationValueLayout.visibility = View.GONE
    }

    private fun showDpsAmountInput() {
        emiAmountCalculationLayout.visibility = View.GONE
        emiCalculationValueLayout.visibility = View.GONE
        dpsAmountCalculationLayout.visibility = View.VISIBLE
        dpsCalculationValueLayout.visibility = View.GONE
    }

    private fun fontSet() {
        toolbarTitle.setText (if ("BAN" == globalVariable.language) R.string.emi_calculator_bangla else R.string.emi_calculator)
    }

    /**
     * Reads two string extras from the launching intent; a missing extra is null and falls to the
     * QuickReach branch.
     */
    private fun goBack() {
        val cameFrom = intent.getStringExtra("W")
        val isState = intent.getStringExtra("R")

        if (cameFrom == "W") {
            // When extra "W" holds "W", back opens the welcome dashboard with a "LAN" extra set to
            // "LAN".
            val intent = Intent(this, WelcomeDashboardActivity::class.java).apply {
                putExtra("LAN", "LAN")
            }
            NavigationHelper.navigate(intent, this)
        } else {
            val intent = if (isState == "R") {
                Intent(this, QuickReach::class.java)
            } else {
                Intent(this, QuickReach::class.java)
            }
            // Any other case, including an activity started without extras, navigates to
            // QuickReach.
            NavigationHelper.navigate(intent, this)
        }
    }
    private fun observeViewModel() {
        // outCode "0" is treated as success; any other code shows outMessage and leaves the input
        // panel in place so the user can retry.
        viewModel.emiResult.observe(this) { result ->
            progressDialog.dismiss()

            if (result.outCode == "0") {

                // The principal is echoed from the raw field text with " BDT" appended, while
                // server amounts go through AmountFormatter first. An input of "50000" is shown as
                // "50000 BDT", but the emi value is formatted and then suffixed.
                emiPrincipalConfirm.text = principleAmountInput.getText().toString() + " " + "BDT"
                // Rate and month are echoed exactly as typed, with no unit added.
                emiInterestConfirm.text = emiInterestRateInput.getText().toString()
                emiYearTimeConfirm.text = emiMonthInput.getText().toString()
                emiLoanPayablePerMonth.text =
                    AmountFormatter.format(
                        result.emi.toString()
                    ) + " " + "BDT"
                emiTotalInterestPayable.text =
                    AmountFormatter.format(
                        result.totalInterest.toString()
                    ) + " " + "BDT"
                emiTotalPayment.text =
                    AmountFormatter.format(
                        result.totalPayment.toString()
                    ) + " " + "BDT"


                // The panel switch comes after every label is filled, so the result panel is never
                // shown half-populated.
                showEmiResult()

            } else {
                DialogHelper.showAlert(
                    this,
                    result.outMessage,
                    globalVariable.language
                )
            }
        }

        // The DPS observer mirrors the EMI one but reads the DPS fields when building the echoed
        // labels.
        viewModel.fdrResult.observe(this) { result ->
                progressDialog.dismiss()

                if (result.outCode == "0"){
                    dpsPrincipalConfirm.text = fdrAmountInput.getText().toString() + " " + "BDT"
                    dpsInterestConfirm.text = dpsInterestRateInput.getText().toString()
                    dpsYearTimeConfirm.text = dpsMonthInput.getText().toString()
                    // The maturity label is filled from the reply's emi field and the total from
                    // totalPayment; totalInterest is not shown for DPS.
                    dpsMaturityAmount.text = AmountFormatter.format(result.emi.toString()) + " " + "BDT"
                    dpsTotalAmount.text =
                        AmountFormatter.format(
                            result.totalPayment.toString()
                        ) + " " + "BDT"


                    showDpsResult()

                }
                else {
                    // On a non-zero outCode the DPS input panel stays visible and only the
                    // server's message is shown.
                    DialogHelper.showAlert(
                        this,
                        result.outMessage,
                        globalVariable.language
                    )

                }
        }

        // Shared by both requests: it dismisses the progress dialog and alerts error.message
        // without changing panels, so the user stays on the input panel they submitted from.
        viewModel.errorResponse.observe(this) { error ->
                progressDialog.dismiss()
                DialogHelper.showAlert(this, error.message, globalVariable.language)
        }
    }


}
