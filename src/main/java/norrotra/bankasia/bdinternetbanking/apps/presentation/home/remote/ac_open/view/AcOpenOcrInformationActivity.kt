/*
 * Runs the account-opening step that shows the customer's details form, split into two field
 * groups. The first group holds NID number, date of birth and parents' names; the second holds
 * gender, occupation, spouse, addresses and nominee controls. onCreate inflates the layout and
 * then calls initViews, which binds every view, applies Bangla or English labels from the shared
 * language setting and obtains the AccountOpeningViewModel. Both the system back action and the
 * toolbar back icon end in goBack, which opens AcOpenCreateAccountActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.accountopening.AccountOpeningViewModel
import app.core.util.DialogHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Every lateinit field below is assigned only in initViews, so reading any of them before onCreate
 * has called initViews throws UninitializedPropertyAccessException.
 */
class AcOpenOcrInformationActivity : AppCompatActivity() {

    /**
     * Nullable and assigned once in initViews; it is built from the application context rather
     * than from this activity.
     */
    private var dialog: Dialog? = null
    /**
     * The application object cast to GlobalVariable; it is the source of the language code used
     * for the alert dialog and for the labels.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Created with the current language, so its texts match the labels chosen in
     * applyLocalizedLabels.
     */
    private lateinit var alertDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    /**
     * Container for the first group of inputs, whose button is nextButton.
     */
    private lateinit var ocrInfoOneLayout: LinearLayout
    private lateinit var nidNoLayout: TextInputLayout
    private lateinit var nidNoInput: TextInputEditText
    private lateinit var dobLayout: TextInputLayout
    private lateinit var dobInput: TextInputEditText
    private lateinit var fathersNameBanglaLayout: TextInputLayout
    private lateinit var fathersNameBanglaInput: TextInputEditText
    private lateinit var fathersNameEnglishLayout: TextInputLayout
    private lateinit var fathersNameEnglishInput: TextInputEditText
    private lateinit var mothersNameBanglaLayout: TextInputLayout
    private lateinit var mothersNameBanglaInput: TextInputEditText
    private lateinit var mothersNameEnglishLayout: TextInputLayout
    private lateinit var mothersNameEnglishInput: TextInputEditText
    private lateinit var nextButton: AppCompatButton

    /**
     * Container for the second group of inputs, which ends with the add-nominee and submit
     * buttons.
     */
    private lateinit var ocrInfoTwoLayout: LinearLayout
    private lateinit var genderLayout: TextInputLayout
    private lateinit var genderDropdown: MaterialAutoCompleteTextView
    private lateinit var occupationLayout: TextInputLayout
    private lateinit var occupationDropdown: MaterialAutoCompleteTextView
    private lateinit var spouseNameLayout: TextInputLayout
    private lateinit var spouseNameInput: TextInputEditText
    private lateinit var presentAddressLayout: TextInputLayout
    private lateinit var presentAddressInput: TextInputEditText
    private lateinit var sameAsPresentCheckBox: CheckBox
    private lateinit var sameAsPresentLabel: TextView
    private lateinit var permanentAddressLayout: TextInputLayout
    private lateinit var permanentAddressInput: TextInputEditText
    private lateinit var nomineeSubmitNote: TextView
    private lateinit var addNomineeButton: AppCompatButton
    private lateinit var submitButton: AppCompatButton

    /**
     * Scoped to this activity by ViewModelProvider, so the same instance is returned after a
     * configuration change recreates the activity.
     */
    private lateinit var viewModel: AccountOpeningViewModel

    /**
     * Starts a new AcOpenCreateAccountActivity and does not call finish, so this screen stays on
     * the back stack beneath it.
     */
    private fun goBack() {
        val intent: Intent = Intent(this, AcOpenCreateAccountActivity::class.java)
        startActivity(intent)
    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout
     * and would return null otherwise.
     */
    private fun initViews() {
        dialog = Dialog(applicationContext)
        // Throws ClassCastException if the app's Application class is not GlobalVariable; both
        // later steps depend on this assignment.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createAlertDialog(this@AcOpenOcrInformationActivity, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        // The three header views are looked up inside the toolbar, so they must exist as its
        // children in the layout.
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        // Makes the toolbar this activity's action bar.
        setSupportActionBar(toolbar)

        ocrInfoOneLayout = findViewById(R.id.lyt_ocr_info_one)
        nidNoLayout = findViewById(R.id.lyt_nid_no)
        nidNoInput = findViewById(R.id.edt_nid_no)
        dobLayout = findViewById(R.id.lyt_dob)
        dobInput = findViewById(R.id.edt_dob)
        fathersNameBanglaLayout = findViewById(R.id.lyt_fathers_name_bangla)
        fathersNameBanglaInput = findViewById(R.id.edt_fathers_name_bangla)
        fathersNameEnglishLayout = findViewById(R.id.lyt_fathers_name_english)
        fathersNameEnglishInput = findViewById(R.id.edt_fathers_name_english)
        mothersNameBanglaLayout = findViewById(R.id.lyt_mothers_name_bangla)
        mothersNameBanglaInput = findViewById(R.id.edt_mothers_name_bangla)
        mothersNameEnglishLayout = findViewById(R.id.lyt_mothers_name_english)
        mothersNameEnglishInput = findViewById(R.id.edt_mothers_name_english)
        nextButton = findViewById(R.id.btn_next)

        ocrInfoTwoLayout = findViewById(R.id.lyt_ocr_info_two)
        genderLayout = findViewById(R.id.lyt_gender_dropdown)
        genderDropdown = findViewById(R.id.edt_gender_dropdown)
        occupationLayout = findViewById(R.id.lyt_occupation_dropdown)
        occupationDropdown = findViewById(R.id.edt_occupation_dropdown)
        spouseNameLayout = findViewById(R.id.lyt_spouse_name)
        spouseNameInput = findViewById(R.id.edt_spouse_name)
        presentAddressLayout = findViewById(R.id.lyt_present_address)
        presentAddressInput = findViewById(R.id.edt_present_address)
        sameAsPresentCheckBox = findViewById(R.id.checkbox_same_as_present)
        sameAsPresentLabel = findViewById(R.id.tv_same_as_present)
        permanentAddressLayout = findViewById(R.id.lyt_permanent_address)
        permanentAddressInput = findViewById(R.id.edt_permanent_address)
        nomineeSubmitNote = findViewById(R.id.tv_nominee_submit_note)
        addNomineeButton = findViewById(R.id.btn_add_nominee)
        submitButton = findViewById(R.id.btn_submit)
        // Runs only after every label view has been bound, since it writes to nearly all of them;
        // moving it earlier would hit an uninitialized lateinit field.
        applyLocalizedLabels()

        viewModel = ViewModelProvider(this@AcOpenOcrInformationActivity).get(AccountOpeningViewModel::class.java)

    }

    // Picks Bangla or English labels from the app's language setting.
    private fun applyLocalizedLabels() {
        // The comparison is exact and case-sensitive: a language of "BAN" selects Bangla, while
        // "ban", "ENG" or null all fall through to the English branch.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.your_information_bangla)
            nextButton.setText(getString(R.string.next_bangla))
            nidNoLayout.setHint(getString(R.string.nid_no_bangla))
            dobLayout.setHint(getString(R.string.date_of_birth_bangla))
            // In the Bangla branch the parents' name hints use resources ending in _ban, because
            // the names ending in _bangla are already used by the English branch for the
            // Bangla-name fields.
            fathersNameBanglaLayout.setHint(getString(R.string.fathers_name_bangla_ban))
            fathersNameEnglishLayout.setHint(getString(R.string.fathers_name_english_ban))
            mothersNameBanglaLayout.setHint(getString(R.string.mothers_name_bangla_ban))
            mothersNameEnglishLayout.setHint(getString(R.string.mothers_name_english_ban))
            genderLayout.setHint(getString(R.string.gender_bangla))
            occupationLayout.setHint(getString(R.string.occupation_bangla))
            spouseNameLayout.setHint(getString(R.string.spouse_name_bangla))
            presentAddressLayout.setHint(getString(R.string.present_address_bangla))
            sameAsPresentLabel.setText(getString(R.string.same_as_present_bangla))
            permanentAddressLayout.setHint(getString(R.string.permanent_address_bangla))
            nomineeSubmitNote.setText(getString(R.string.ac_open_nominee_guideline_bangla))
            addNomineeButton.setText(getString(R.string.add_nominee_bangla))
            submitButton.setText(getString(R.string.submit_bangla))
        } else {
            toolbarTitle.setText(R.string.your_information)
            nextButton.setText(getString(R.string.next))
            nidNoLayout.setHint(getString(R.string.nid_no))
            dobLayout.setHint(getString(R.string.date_of_birth))
            fathersNameBanglaLayout.setHint(getString(R.string.fathers_name_bangla))
            fathersNameEnglishLayout.setHint(getString(R.string.fathers_name_english))
            mothersNameBanglaLayout.setHint(getString(R.string.mothers_name_bangla))
            mothersNameEnglishLayout.setHint(getString(R.string.mothers_name_english))
            genderLayout.setHint(getString(R.string.gender))
            occupationLayout.setHint(getString(R.string.occupation))
            spouseNameLayout.setHint(getString(R.string.spouse_name))
            presentAddressLayout.setHint(getString(R.string.present_address))
            sameAsPresentLabel.setText(getString(R.string.same_as_present))
            permanentAddressLayout.setHint(getString(R.string.permanent_address))
            nomineeSubmitNote.setText(getString(R.string.ac_open_nominee_guideline))
            addNomineeButton.setText(getString(R.string.add_nominee))
            submitButton.setText(getString(R.string.submit))
        }
    }

    /**
     * Does not call super, so the default finish-on-back never runs; every back press starts
     * another AcOpenCreateAccountActivity instead.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initViews binds its views.
        setContentView(R.layout.activity_ac_open_ocr_information)

        initViews()

        // INVISIBLE hides the logout icon but keeps its space, so the toolbar title does not
        // shift.
        ivHeaderLogout.setVisibility(View.INVISIBLE)

        // The click is routed through the companion object, which ends in the same goBack used by
        // onBackPressed.
        ivHeaderBack.setOnClickListener { view -> onBackIconClick(this@AcOpenOcrInformationActivity, view) }
    }

    /**
     * Its functions take the activity as a parameter; being in the same class, they can call the
     * private goBack.
     */
    companion object {

        /**
         * The view argument is not read; only the activity is used.
         */
        private fun handleBackClick(activity: AcOpenOcrInformationActivity, view: View) {
            activity.goBack()
        }

        /**
         * Public entry point for the toolbar back icon; it forwards both arguments unchanged to
         * handleBackClick.
         */
        public fun onBackIconClick(activity: AcOpenOcrInformationActivity, view: View) {
            handleBackClick(activity, view)
        }
    }
}
