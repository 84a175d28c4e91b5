/*
 * Collects and checks an applicant's personal details for remote account opening, then passes them
 * on to the next screen. On creation the views are bound, labels are chosen by language, saved
 * answers are copied from the shared GlobalVariable application object back into the fields, and a
 * profession-list request goes out through SelfOnViewModel. Its response fills `professions` and
 * builds the adapter that the profession picker dialog needs. GlobalVariable holds the shared
 * state: gender and profession are written to it as soon as they are picked, and the Next button
 * checks the fields in a fixed order before copying the rest into it. On success control moves to
 * the address screen, or to the preview screen when the user came from there.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import app.autocomplete.ProfessionListAdapter
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import dates.DateUtil
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import onboarding.ProfessionItem
import request.AcOpenRequest
import app.core.util.DialogHelper
import viewmodel.SelfOnViewModel
import java.util.regex.Pattern

/**
 * One form screen whose lateinit views are all bound in initViews, so that call must come before
 * any other use of these fields in onCreate.
 */
class AcOpenBasicInfoActivity : AppCompatActivity() {
    private lateinit var nidLayout: TextInputLayout
    private lateinit var nidEdit: TextInputEditText
    private lateinit var dobLayout: TextInputLayout
    private lateinit var dobEdit: TextInputEditText
    private lateinit var fullNameBanglaLayout: TextInputLayout
    private lateinit var fullNameBanglaEdit: TextInputEditText
    private lateinit var fullNameEnglishLayout: TextInputLayout
    private lateinit var fullNameEnglishEdit: TextInputEditText
    private lateinit var fathersNameBanglaLayout: TextInputLayout
    private lateinit var fathersNameBanglaEdit: TextInputEditText
    private lateinit var fathersNameEnglishLayout: TextInputLayout
    private lateinit var fathersNameEnglishEdit: TextInputEditText
    private lateinit var mothersNameBanglaLayout: TextInputLayout
    private lateinit var mothersNameBanglaEdit: TextInputEditText
    private lateinit var mothersNameEnglishLayout: TextInputLayout
    private lateinit var mothersNameEnglishEdit: TextInputEditText
    private lateinit var spouseLayout: TextInputLayout
    private lateinit var spouseEdit: TextInputEditText
    private lateinit var mobileNoLayout: TextInputLayout
    private lateinit var mobileNoEdit: TextInputEditText
    private lateinit var emailLayout: TextInputLayout
    private lateinit var emailEdit: TextInputEditText
    private lateinit var professionLayout: TextInputLayout
    private lateinit var professionEdit: MaterialAutoCompleteTextView
    private lateinit var genderGroup: RadioGroup
    private lateinit var maleRadio: RadioButton
    private lateinit var femaleRadio: RadioButton
    private lateinit var transRadio: RadioButton
    private lateinit var nextButton: AppCompatButton
    private lateinit var professionReload: TextView
    private lateinit var professionSpinner: AppCompatSpinner


    /**
     * Gender code ("M", "F" or "T") set only by the radio group listener; validateAndSave requires
     * it to be non-empty.
     */
    private var gender = ""


    private  var pendingValue =""

    private lateinit var viewModel: SelfOnViewModel
    /**
     * Holds the Intent this activity was started with, captured at the start of onCreate.
     */
    lateinit var launchIntent: Intent
    /**
     * Built only when the profession list arrives from the view model; showProfessionDialog does
     * nothing until then.
     */
    lateinit var professionAdapter: ProfessionListAdapter
    /**
     * Application-wide store that carries the applicant's answers between the account-opening
     * screens; obtained by casting the application context in initViews.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Progress dialog shown while the profession list is reloaded and dismissed by either view
     * model observer.
     */
    private lateinit var pDialog: SweetAlertDialog
    /**
     * Starts as a placeholder built on the application context in initViews; showProfessionDialog
     * replaces it with a new picker dialog each time it opens.
     */
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutIcon: ImageView
    private lateinit var ocrInfoLayout: LinearLayout

    /**
     * Reused list of profession entries, cleared and refilled on every account details response
     * before it is handed to a new adapter.
     */
    val professions = ArrayList<ProfessionItem>()



    /**
     * Called by the adapter when a row is tapped: it shows the name in the field, stores code and
     * name in globalVariable, and closes whichever picker dialog `dialog` currently refers to.
     */
    private val professionSelectListener = object : ProfessionListAdapter.OnProfessionSelectListener {
        override fun onSelect(profession: ProfessionItem) {
            professionEdit.setText(profession?.name.toString())
            if (profession != null) {
                globalVariable.setProfessionCode(profession.code)
                globalVariable.setProfessionName(profession.name)
            }
            dialog.dismiss()
        }
    }

    /**
     * Opens a searchable list of professions in a dialog, or returns at once if no profession
     * response has arrived yet to build the adapter.
     */
    private fun showProfessionDialog() {
        if (!::professionAdapter.isInitialized) return
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.account_type_dialog)
        dialog.setCancelable(true)
        // The current window attributes are copied and widened to full screen width with height
        // fitted to content, then applied after show() below.
        val bottomSheetParams = WindowManager.LayoutParams()
        bottomSheetParams.copyFrom(dialog.window!!.attributes)
        bottomSheetParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val categoryDialog = dialog.findViewById<RecyclerView>(R.id.dialog1RecyclerView)
        categoryDialog.layoutManager = LinearLayoutManager(categoryDialog.context)
        categoryDialog.setHasFixedSize(true)
        categoryDialog.adapter = professionAdapter

        val inputSearchCategory = dialog.findViewById<EditText>(R.id.inputSearch1)
        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val tv_quick_search_level = dialog.findViewById<TextView>(R.id.tv_quick_search_level)

        ivClose.setOnClickListener { dialog.cancel() }

        // Each keystroke in the search box runs the adapter's filter, so the list narrows as the
        // user types.
        inputSearchCategory.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                professionAdapter.filter.filter(s)
            }
        })
        dialog.show()
        dialog.window!!.attributes = bottomSheetParams

    }
    /**
     * Checks connectivity before validating; a non-null result from validateAndSave is the first
     * failing message and is shown in an alert, while null means the data was saved and the next
     * screen was already started.
     */
    private fun onNextClick() {
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternet(this, "")
            return
        }
        val validationError: String? = validateAndSave()
        if (validationError != null) {
            DialogHelper.showAlert(this@AcOpenBasicInfoActivity, validationError, "")
        }
    }
    /**
     * Checks fields in a fixed order and returns the message for the first failure, so only one
     * problem is reported per tap. Example: an English name of "Al" stops at the first check
     * because its length 2 is under 3. Only when every check passes are the values stored in
     * globalVariable and the next activity started, which is why a null return means success.
     */
    private fun validateAndSave(): String? {
        if (fullNameEnglishEdit.text.toString().length < 3) return "Please Enter English Name More Than 2 Characters"
        // Allows only letters from any script plus space, dot, apostrophe and hyphen: "Anne-Marie
        // O'Neil" passes, "John2" and "J_ohn" fail.
        if (!Pattern.matches("^[\\p{L} .'-]+$", fullNameEnglishEdit.text.toString())) {
            return "Name in English not valid"
        }

        if (fullNameBanglaEdit.text.toString().length < 3) return "Please Enter Bangla Name More Than 2 Characters"
        // Bangla names get only a digit check, not the letters pattern, so punctuation is accepted
        // here; "Rahim1" is rejected.
        if (Pattern.matches(".*\\d.*", fullNameBanglaEdit.text.toString())) {
            return "Number not allow in Bangla Name"
        }


        if (fathersNameBanglaEdit.text.toString().length < 3) return "Please Enter Bangla Father's Name More Than 2 Characters"
        if (Pattern.matches(".*\\d.*", fathersNameBanglaEdit.text.toString())) {
            return "Number not allow in Bangla Father's name"
        }


        // These English parent-name checks also move focus to the field at fault before returning,
        // unlike the Bangla checks above.
        if (fathersNameEnglishEdit.text.toString() == "") {
            fathersNameEnglishEdit.requestFocus()
            return "Please Enter English Father's Name"
        } else if (fathersNameEnglishEdit.text.toString().length < 3) {
            fathersNameEnglishEdit.requestFocus()
            return "Please Enter English Father's Name More Than 2 Characters"
        } else if (Pattern.matches(".*\\d.*", fathersNameEnglishEdit.text.toString())) {
            fathersNameEnglishEdit.requestFocus()
            return "Number not allow in English Father's name"
        } else if (!Pattern.matches("^[\\p{L} .'-]+$", fathersNameEnglishEdit.text.toString())) {
            fathersNameEnglishEdit.requestFocus()
            return "English Father's Name not valid"
        }

        // For the Bangla mother's name the digit check runs before the length check, so "a1"
        // reports the digit message rather than the length one.
        if (Pattern.matches(".*\\d.*", mothersNameBanglaEdit.text.toString())) {
            return "Number not allow in Bangla Mother's name"
        } else if (mothersNameBanglaEdit.text.toString().length < 3) {
            return "Please Enter Bangla Mother's Name More Than 2 Characters"
        }

        if (mothersNameEnglishEdit.text.toString() == "") {
            mothersNameEnglishEdit.requestFocus()
            return "Please Enter English Mother's Name"
        } else if (Pattern.matches(".*\\d.*", mothersNameEnglishEdit.text.toString())) {
            mothersNameEnglishEdit.requestFocus()
            return "Number not allow in English Mother's name"
        } else if (mothersNameEnglishEdit.text.toString().length < 3) {
            mothersNameEnglishEdit.requestFocus()
            return "Please Enter English Mother's Name More Than 2 Characters"
        } else if (!Pattern.matches("^[\\p{L} .'-]+$", mothersNameEnglishEdit.text.toString())) {
            mothersNameEnglishEdit.requestFocus()
            return "English Mother's Name not valid"
        }
        // Spouse name is optional: empty text passes both blocks, while any text must be at least
        // 3 characters and match the letters pattern, so "Al" and "Ann2" fail.
        if (spouseEdit.text.toString().length >= 1) {
            if (spouseEdit.text.toString().length < 3) {
                spouseEdit.requestFocus()
                return "Spouse Name should be minimum 3 character "
            }
        }
        if (spouseEdit.text.toString() != "") {
            if (!Pattern.matches("^[\\p{L} .'-]+$", spouseEdit.text.toString())) {
                spouseEdit.requestFocus()
                return "Spouse Name should be valid"
            }
        }
        // Gender is checked twice, once in globalVariable and once in the local field; both are
        // set together by the radio listener.
        if (globalVariable.getGender().equals("")) return "Please Select Gender"
        if (dobEdit.text.toString() == "") return "Date of Birth not found"
        if (gender == "") return "Please Select Gender"
        if (nidEdit.text.toString() == "") return "National Id not found"
        // A profession counts as chosen only when globalVariable holds both a code and a name,
        // which happens through the picker listener or a value saved earlier.
        if (globalVariable.getProfessionCode() == "") return "Select Profession"
        if (globalVariable.getProfessionName().equals("")) return "Select Profession"
        if (professionEdit.text.toString() == "") return "Profession not found"
        if (mobileNoEdit.text.toString() == "") return "Contact not found"
        if (emailEdit.text.toString() == "") return "Email not found"

        // Past this point every check has passed, so the form values are copied into
        // globalVariable for the following screens.
        globalVariable.setFullNameEnglish(fullNameEnglishEdit.text.toString())
        globalVariable.setFullNameBangla(fullNameBanglaEdit.text.toString())
        // The NID stored here comes from globalVariable's getNidNumber, not from the text in
        // nidEdit.
        globalVariable.setNidNo(globalVariable.getNidNumber())
        // The date field holds the display format, which DateUtil.toServerDate converts before
        // saving; populateFields does the reverse with toDisplayDate.
        globalVariable.setDateOfBirth(DateUtil.toServerDate(dobEdit.text.toString()))
        globalVariable.setMothersNameBangla(mothersNameBanglaEdit.text.toString())
        globalVariable.setMothersNameEnglish(mothersNameEnglishEdit.text.toString())

        globalVariable.setFathersNameBangla(fathersNameBanglaEdit.text.toString())
        globalVariable.setFathersNameEnglish(fathersNameEnglishEdit.text.toString())

        globalVariable.setGender(gender)

        // Overwrites the name stored by the picker with whatever text the profession field now
        // shows.
        globalVariable.setProfessionName(professionEdit.text.toString())

        globalVariable.setSpouseName(spouseEdit.text.toString())

        val nextIntent: Intent
        // When the user came from the preview screen, the flag is cleared and they go straight
        // back to the preview; otherwise the flow goes on to the address step.
        if (globalVariable.isFromPreview()){
            globalVariable.setFromPreview(false)
            nextIntent = Intent(this, AcOpenPreviewActivity::class.java)

        }else{
            nextIntent = Intent(this, AcOpenAddressActivity::class.java)

        }
        startActivity(nextIntent)
        return null
    }

    /**
     * Asks the view model for account details for the current customer with request type "1"; the
     * result arrives in the getAccountDetailsList observer and becomes the profession list.
     */
    private fun requestAccountDetails() {
        val accountDetailsReq = AcOpenRequest()
        accountDetailsReq.setCustomerId(globalVariable.getCustomerId())
        accountDetailsReq.setRequestType("1")
        viewModel.fetchAccountDetails(accountDetailsReq)
    }
    /**
     * Called on every create, after populateFromGlobal, so the values it sets win; in particular
     * the NID comes from getNidNo here rather than getNationalId.
     */
    private fun populateFields(){
        fullNameBanglaEdit.setText(globalVariable.getFullNameBangla())
        fullNameEnglishEdit.setText(globalVariable.getFullNameEnglish())
        fathersNameBanglaEdit.setText(globalVariable.getFathersNameBangla())
        fathersNameEnglishEdit.setText(globalVariable.getFathersNameEnglish())
        mothersNameBanglaEdit.setText(globalVariable.getMothersNameBangla())
        mothersNameEnglishEdit.setText(globalVariable.getMothersNameEnglish())
        spouseEdit.setText(globalVariable.getSpouseName())

        // If an Error is thrown inside this block, the date field is cleared and every later
        // assignment in the block (gender, NID, profession, email, mobile) is skipped.
        try {
            dobEdit.setText(DateUtil.toDisplayDate(globalVariable.getDateOfBirth()))
            // Checking a radio button makes the group's listener fire, which refills `gender` and
            // writes it back to globalVariable.
            if (globalVariable.getGender().equals("M")){
                maleRadio.isChecked = true
            }else if (globalVariable.getGender().equals("F")){
                femaleRadio.isChecked = true
            }else if (globalVariable.getGender().equals("T")){
                transRadio.isChecked = true
            }

            nidEdit.setText(globalVariable.getNidNo())
            professionEdit.setText(globalVariable.getProfessionName())
            emailEdit.setText(globalVariable.getEmail())
            mobileNoEdit.setText(globalVariable.getMobileNumber())

        }catch (e: Error) {
            dobEdit.setText("")
        }
    }

    /**
     * Fills the fields from values saved earlier; called from onCreate only when globalVariable
     * reports saved info, and any Exception is just printed, leaving the later fields as they are.
     */
    private fun populateFromGlobal() {
        try {
            fathersNameBanglaEdit.setText(globalVariable.getFathersNameBangla())
            mothersNameBanglaEdit.setText(globalVariable.getMothersNameBangla())
            spouseEdit.setText(globalVariable.getSpouseName())
            fullNameEnglishEdit.setText(globalVariable.getFullNameEnglish())
            fullNameBanglaEdit.setText(globalVariable.getFullNameBangla())

            // A date conversion Error clears only the date field, and the NID, email and mobile
            // assignments after it still run.
            try {
                dobEdit.setText(DateUtil.toDisplayDate(globalVariable.getDateOfBirth()))
            }  catch (e: Error) {
                dobEdit.setText("")
            }
            nidEdit.setText(globalVariable.getNationalId())
            emailEdit.setText(globalVariable.getEmail())
            mobileNoEdit.setText(globalVariable.getMobileNumber())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * The system back action goes through the same confirmation dialog as the toolbar back icon.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Chooses Bangla strings for the title, Next button and field hints when the stored language
     * is exactly "BAN"; any other value, null included, gives the English strings.
     */
    private fun applyLanguageLabels() {
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.your_information_bangla)
            nextButton.text = getString(R.string.next_bangla)
            nidLayout.hint = getString(R.string.nid_no_bangla)
            dobLayout.hint = getString(R.string.date_of_birth_bangla)
            fullNameBanglaLayout.hint = getString(R.string.full_name_bangla_ban)
            fullNameEnglishLayout.hint = getString(R.string.full_name_english_ban)
            fathersNameBanglaLayout.hint = getString(R.string.fathers_name_bangla_ban)
            fathersNameEnglishLayout.hint = getString(R.string.fathers_name_english_ban)
            mothersNameBanglaLayout.hint = getString(R.string.mothers_name_bangla_ban)
            mothersNameEnglishLayout.hint = getString(R.string.mothers_name_english_ban)
            mobileNoLayout.hint = getString(R.string.mobile_number_bangla)
            professionLayout.hint = getString(R.string.occupation_bangla)
            spouseLayout.hint = getString(R.string.spouse_name_bangla)
        } else {
            toolbarTitle.setText(R.string.your_information)
            nextButton.text = getString(R.string.next)
            nidLayout.hint = getString(R.string.nid_no)
            dobLayout.hint = getString(R.string.date_of_birth)
            fullNameBanglaLayout.hint = getString(R.string.full_name_bangla)
            fullNameEnglishLayout.hint = getString(R.string.full_name_english)
            fathersNameBanglaLayout.hint = getString(R.string.fathers_name_bangla)
            fathersNameEnglishLayout.hint = getString(R.string.fathers_name_english)
            mothersNameBanglaLayout.hint = getString(R.string.mothers_name_bangla)
            mothersNameEnglishLayout.hint = getString(R.string.mothers_name_english)
            mobileNoLayout.hint = getString(R.string.mobile_number)
            professionLayout.hint = getString(R.string.occupation)
            spouseLayout.hint = getString(R.string.spouse_name)
        }
    }

    /**
     * Order matters here: initViews must run first because every lateinit view, globalVariable and
     * the view model are assigned there. populateFields runs after the optional
     * populateFromGlobal, so its values take precedence.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_basic_info)
        launchIntent = intent

        initViews()
        logoutIcon.visibility = View.INVISIBLE
        backIcon.setOnClickListener { goBack() }
        setupGenderListener()
        if (globalVariable.hasSavedInfo()) {
            populateFromGlobal()
        }

        if (globalVariable.getKycType() == "simplified") {
            // The simplified KYC flow needs no change on this screen
        }
        bindNextClick()
        requestAccountDetails()

        // The reload link shows the progress dialog and fetches the profession list again, for
        // example after a failed first load.
        professionReload.setOnClickListener { showAccountTypeDialog() }
        professionEdit.setOnClickListener { showProfessionDialog() }

        observeViewModel()
        populateFields()
        // When the user came from the preview screen the toolbar back icon is hidden, but the
        // system back action still opens the confirmation dialog, which returns to the preview.
        if (globalVariable.isFromPreview()){
            backIcon.visibility = View.GONE
        }else{
            backIcon.visibility = View.VISIBLE
        }

    }

    /**
     * Despite its name this reloads the profession list; the progress dialog stays up until either
     * observer dismisses it.
     */
    private fun showAccountTypeDialog() {
        pDialog.show()
        requestAccountDetails()
    }

    private fun initViews() {
        // globalVariable and pDialog are set up before any view lookup because
        // applyLanguageLabels, at the end of this method, reads the language from globalVariable.
        dialog = Dialog(applicationContext)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.getProgressDialog(this, globalVariable.getLanguage())

        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        backIcon = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        // The toolbar icons and title are looked up inside the toolbar view, not the whole layout.
        setSupportActionBar(toolbar)

        ocrInfoLayout = findViewById(R.id.lyt_ocr_info_one)
        nidLayout = findViewById(R.id.lyt_nid_no)
        nidEdit = findViewById(R.id.edt_nid_no)
        dobLayout = findViewById(R.id.lyt_dob)
        dobEdit = findViewById(R.id.edt_dob)
        fullNameBanglaLayout = findViewById(R.id.lyt_full_name_bangla)
        fullNameBanglaEdit = findViewById(R.id.edt_full_name_bangla)
        fullNameEnglishLayout = findViewById(R.id.lyt_full_name_english)
        fullNameEnglishEdit = findViewById(R.id.edt_full_name_english)
        fathersNameBanglaLayout = findViewById(R.id.lyt_fathers_name_bangla)
        fathersNameBanglaEdit = findViewById(R.id.edt_fathers_name_bangla)
        fathersNameEnglishLayout = findViewById(R.id.lyt_fathers_name_english)
        fathersNameEnglishEdit = findViewById(R.id.edt_fathers_name_english)
        mothersNameBanglaLayout = findViewById(R.id.lyt_mothers_name_bangla)
        mothersNameBanglaEdit = findViewById(R.id.edt_mothers_name_bangla)
        mothersNameEnglishLayout = findViewById(R.id.lyt_mothers_name_english)
        mothersNameEnglishEdit = findViewById(R.id.edt_mothers_name_english)
        nextButton = findViewById(R.id.btn_next)
        professionReload = findViewById(R.id.tv_profession_reload)
        professionSpinner = findViewById(R.id.spProfession)
        mobileNoLayout = findViewById(R.id.lyt_mobile_no)
        mobileNoEdit = findViewById(R.id.edt_mobile_no)
        emailLayout = findViewById(R.id.lyt_email)
        emailEdit = findViewById(R.id.edt_email)
        genderGroup = findViewById(R.id.rgGender)
        professionLayout = findViewById(R.id.lyt_occupation_dropdown)
        professionEdit = findViewById(R.id.edt_occupation_dropdown)
        spouseLayout = findViewById(R.id.lyt_spouse_name)
        spouseEdit = findViewById(R.id.edt_spouse_name)
        maleRadio = findViewById(R.id.radioMale)
        femaleRadio = findViewById(R.id.radioFemale)
        transRadio = findViewById(R.id.radioTrans)

        // Must run after all the layouts above are bound, since it sets their hints.
        applyLanguageLabels()
        viewModel = ViewModelProvider(this).get(SelfOnViewModel::class.java)
    }


    /**
     * Also sets the date field's input type to none, so tapping it does not bring up the keyboard.
     */
    private fun setupGenderListener() {
        dobEdit.inputType = InputType.TYPE_NULL

        genderGroup.setOnCheckedChangeListener { _, checkedId ->
            val radioButton = genderGroup.findViewById<RadioButton>(checkedId)
            // The code depends on the button's position in the group, not on its id: the first
            // child gives "M", the second "F", and any other position "T". The layout's child
            // order must therefore stay male, female, then the rest.
            val genderCode = when (genderGroup.indexOfChild(radioButton)) {
                0 -> "M"
                1 -> "F"
                else -> "T"
            }
            gender = genderCode
            // The choice is written to globalVariable at once, so it survives even if validation
            // later fails.
            globalVariable.setGender(gender)
        }
    }

    private fun bindNextClick() {
        nextButton.setOnClickListener { onNextClick() }
    }

    /**
     * Asks for confirmation first; on confirm it opens the preview screen when the user came from
     * there, or the NID photo verification screen otherwise, and on cancel nothing happens.
     */
    private fun goBack() {
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isBackChosen: Boolean) {

                val intent = if (globalVariable.isFromPreview()) {
                    Intent(
                        this@AcOpenBasicInfoActivity, AcOpenPreviewActivity::class.java
                    )
                } else {
                    Intent(
                        this@AcOpenBasicInfoActivity,  AcOpenVerifyNidPhotoActivity::class.java
                    )
                }
                startActivity(intent)
            }

            override fun cancel(isBackChosen: Boolean) {}
        })
    }



    /**
     * Both observers dismiss the progress dialog. An error shows the server's outMessage in an
     * alert with "ENG" passed, while a list response rebuilds the profession data.
     */
    private fun observeViewModel() {
        viewModel.getError_response().observe(this) {
            if (it != null) {
                val activity = this
                pDialog.dismiss()
                DialogHelper.showAlert(activity, it.outMessage, "ENG")
            }
        }
        viewModel.getAccountDetailsList().observe(this) {
            if (it != null) {
                val activity = this
                pDialog.dismiss()
                // Clearing first means a reload replaces the list instead of adding to it.
                professions.clear()
                Log.e("TAG", "observeViewModel: $it")
                for (i in it.indices) {
                    val accountTypeCode = it[i].getAccountTypeCode().toString()
                    val accountTypeShortName = it[i].getAccountTypeShortName().toString()
                    val accountTypeDetails = it[i].getAccountTypeDetails().toString()
                    // Each account detail entry becomes a profession item made of its account type
                    // code and short name; the details text is read but not passed on.
                    val category = ProfessionItem(
                    accountTypeCode,
                    accountTypeShortName
                    )
                    professions.add(category)
                }

                // A new adapter is built on every response with the `dialog` in place at that
                // moment, and from here on showProfessionDialog is able to open.
                professionAdapter = ProfessionListAdapter(professions, activity, dialog, professionSelectListener)

            }
        }
    }

}
