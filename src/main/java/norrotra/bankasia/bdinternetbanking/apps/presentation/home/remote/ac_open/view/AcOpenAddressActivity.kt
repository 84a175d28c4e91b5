/*
 * Collects the customer's postal address for account opening as a cascade of lookups (division,
 * then district, then upazilla, then union), plus free-text village and road fields. Choosing an
 * item stores its code locally and in GlobalVariable, clears the levels beneath it where the
 * handler does so, and asks the ViewModel for the next level. A LiveData observer then rebuilds
 * that level's list and adapter. Districts are picked in a searchable dialog backed by
 * DistrictListAdapter, while the other levels use inline auto-complete dropdowns. The Next button
 * validates the GlobalVariable codes and the field texts, saves the texts there, and opens either
 * the nominee or the preview screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.accountopening.AccountOpeningViewModel
import app.autocomplete.AutoCompleteItemAdapter
import app.autocomplete.DistrictListAdapter
import autocomplete.EntryAdapter
import autocomplete.OptionAdapter
import app.core.util.DialogHelper
import app.observers.UiHelper

import onboarding.DistrictItem
import onboarding.DivisionItem
import onboarding.UnionItem
import onboarding.UpazilaItem

import request.AcOpenRequest

class AcOpenAddressActivity : AppCompatActivity() {

    /**
     * Starts as the empty placeholder built in onCreate and is replaced each time documentList
     * delivers districts. showSearchDialog binds whichever instance the field holds when it runs,
     * so opening the dialog before districts arrive shows an empty list.
     */
    lateinit var adapter: DistrictListAdapter
    private lateinit var viewModel: AccountOpeningViewModel
    /**
     * Shown by fetchDistricts, fetchUpazillas and fetchUnions, and dismissed by the matching list
     * observer or by the error observer.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    /**
     * Reassigned in onCreate, in initViews and on every showSearchDialog call. onDialogCancel and
     * the district selection callback act on whatever instance the field holds at that moment.
     */
    private lateinit var dialog: Dialog
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var backIcon: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutIcon: ImageView
    private lateinit var divisionLayout: TextInputLayout
    private lateinit var districtLayout: TextInputLayout
    private lateinit var upazillaLayout: TextInputLayout
    private lateinit var unionLayout: TextInputLayout
    private lateinit var villageLayout: TextInputLayout
    private lateinit var roadNoLayout: TextInputLayout
    private lateinit var divisionDropdown: MaterialAutoCompleteTextView
    private lateinit var districtDropdown: MaterialAutoCompleteTextView
    private lateinit var upazillaDropdown: MaterialAutoCompleteTextView
    private lateinit var unionDropdown: MaterialAutoCompleteTextView
    private lateinit var villageEdit: TextInputEditText
    private lateinit var roadNoEdit: TextInputEditText
    private lateinit var nextButton: AppCompatButton
    /**
     * The selected codes for the request-building methods. An empty string means nothing is chosen
     * at that level. onNextClick checks the copies kept in GlobalVariable, not these fields.
     */
    private var divisionCode = ""
    private var districtCode = ""
    private var upazilaCode = ""
    private var unionCode = ""
    /**
     * The item-click handlers index these lists directly with the dropdown position. Each list is
     * cleared and refilled by its observer, so it always reflects the latest response only.
     */
    val divisionList = ArrayList<DivisionItem>()
    val districtList = ArrayList<DistrictItem>()
    val upazilaList = ArrayList<UpazilaItem>()
    val unionList = ArrayList<UnionItem>()

    /**
     * The checks run top to bottom, and the first failure shows a single alert and stops. Text
     * checks come before code checks. For example, district text typed by hand with no item picked
     * passes "District not found" but fails "Please Select District". Village and road are both
     * required, so either one empty raises the same alert.
     */
    private fun onNextClick(view: View?) {
        var validationMessage: String
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, "")
        } else if (globalVariable.getDivisionCode() == "") {
            validationMessage = "Please Select Division"
            DialogHelper.showAlert(this, validationMessage, "")
        } else if (districtDropdown!!.text.toString() == "") {
            validationMessage = "District not found"
            DialogHelper.showAlert(this, validationMessage, "")
        } else if (globalVariable.getDistrictCode() == "") {
            validationMessage = "Please Select District"
            DialogHelper.showAlert(this, validationMessage, "")
        } else if (upazillaDropdown!!.text.toString() == "") {
            validationMessage = "Upazilla not found"
            DialogHelper.showAlert(this, validationMessage, "")
        } else if (globalVariable.getUpazilaCode() == "") {
            validationMessage = "Please Select Upazilla"
            DialogHelper.showAlert(this, validationMessage, "")
        } else if (CardScreenUtils.getTextLength(villageEdit) == 0 || CardScreenUtils.getTextLength(roadNoEdit) == 0) {
            validationMessage = "Please Enter Village Or Road"
            DialogHelper.showAlert(this, validationMessage, "")
        } else {
            // The saved name keys are what populateFields reads back when this screen is shown
            // again.
            globalVariable.setDistrictLabel(districtDropdown!!.text.toString())

            globalVariable.setDistrictName(districtDropdown!!.text.toString())
            globalVariable.setDivisionName(divisionDropdown!!.text.toString())
            globalVariable.setDivisionLabel(divisionDropdown!!.text.toString())
            globalVariable.setDivisionDisplay(divisionDropdown!!.text.toString())
            globalVariable.setDivisionText(divisionDropdown!!.text.toString())
            globalVariable.setUpazilaName(upazillaDropdown!!.text.toString())
            globalVariable.setUpazilaLabel(upazillaDropdown!!.text.toString())
            globalVariable.setUnionName(unionDropdown!!.text.toString())
            globalVariable.setUnionLabel(unionDropdown!!.text.toString())
            globalVariable.setVillage(villageEdit!!.text.toString())
            globalVariable.setRoadNo(roadNoEdit!!.text.toString())

            // Preview mode is switched off before going to the preview, so the next Next press on
            // this screen moves forward to the nominee screen.
            val intent: Intent = if (globalVariable.isPreviewMode) {
                globalVariable.setPreviewMode(false)
                Intent(
                    this,
                    AcOpenPreviewActivity::class.java
                )
            } else {
                Intent(
                    this,
                    AcOpenNomineeActivity::class.java
                )
            }
            startActivity(intent)
        }
    }

    /**
     * Builds a fresh dialog on every call and binds the current district adapter. Each keystroke
     * in the search box runs that adapter's filter with the full text typed so far. The layout
     * params are prepared before show() and applied after it.
     */
    private fun showSearchDialog() {
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.account_type_dialog)
        dialog!!.setCancelable(true)
        val localLayoutParams = UiHelper.setWindowBackgroundColor(dialog!!.window, 0)
        UiHelper.copyWindowAttributes(dialog, localLayoutParams)
        // full width, content height
        localLayoutParams.width = -1
        localLayoutParams.height = -2
        val rvRates = dialog!!.findViewById<RecyclerView>(R.id.dialog1RecyclerView)
        rvRates.layoutManager = LinearLayoutManager(rvRates.context)
        rvRates.setHasFixedSize(true)
        rvRates.adapter = adapter
        val inputSearch = dialog!!.findViewById<EditText>(R.id.inputSearch1)
        val ivClose = dialog!!.findViewById<ImageView>(R.id.ivClose)
        val tvQuickSearch = dialog!!.findViewById<TextView>(R.id.tv_quick_search_level)
        ivClose.setOnClickListener { view -> onDialogCancel(view) }
        inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter!!.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        dialog!!.show()
        UiHelper.applyWindowAttributes(dialog, localLayoutParams)
    }

    /**
     * Depends on divisionCode having been set by onDivisionSelected. The response arrives through
     * the documentList observer.
     */
    private fun fetchDistricts() {
        pDialog!!.show()
        val accountRequest = AcOpenRequest()
        accountRequest.setUserId(globalVariable.getLoginId())
        accountRequest.setRequestType("2")
        accountRequest.setDisplayText("")
        accountRequest.setDivisionCode(divisionCode)
        viewModel.fetchDocumentList(accountRequest)
    }

    /**
     * Sends the division field's current text as the display text. The result arrives through the
     * addressList observer. Unlike the other fetches, this one does not show pDialog.
     */
    private fun fetchDivisions() {
        val divisionRequest = AcOpenRequest()
        divisionRequest.setUserId(globalVariable.getLoginId())
        divisionRequest.setRequestType("1")
        divisionRequest.setDisplayText(divisionDropdown!!.text.toString())
        viewModel.fetchAddressList(divisionRequest)
    }

    /**
     * Needs the division, district and upazilla codes already chosen. The response arrives through
     * the occupationList observer, which fills unionList.
     */
    private fun fetchUnions() {
        pDialog!!.show()
        val request = AcOpenRequest()
        request.setUserId(globalVariable.getLoginId())
        request.setRequestType("5")
        request.setDisplayText(unionDropdown!!.text.toString())
        request.setDivisionCode(divisionCode)
        request.setDistrictCode(districtCode)
        request.setUpazilaCode(upazilaCode)
        viewModel.fetchOccupationList(request)
    }

    /**
     * Needs both the division and district codes. The response arrives through the incomeList
     * observer, which fills upazilaList.
     */
    private fun fetchUpazillas() {
        pDialog!!.show()
        val request = AcOpenRequest()
        request.setUserId(globalVariable.getLoginId())
        request.setRequestType("3")
        request.setDisplayText(upazillaDropdown!!.text.toString())
        request.setDivisionCode(divisionCode)
        request.setDistrictCode(districtCode)
        viewModel.fetchIncomeList(request)
    }

    /**
     * Restores only the displayed texts. The codes stay in GlobalVariable, which is why
     * onNextClick can pass on a returning visit even though no item is re-selected.
     */
    private fun populateFields() {
        divisionDropdown!!.setText(globalVariable.getDivisionName())
        districtDropdown!!.setText(globalVariable.getDistrictName())
        upazillaDropdown!!.setText(globalVariable.getUpazilaName())
        unionDropdown!!.setText(globalVariable.getUnionName())
        villageEdit!!.setText(globalVariable.getVillage())
        roadNoEdit!!.setText(globalVariable.getRoadNo())
    }

    /**
     * globalVariable must be assigned before createProgressDialog and setupHints, because both
     * read the language. setupHints must follow the findViewById calls, because it writes into
     * those views.
     */
    private fun initViews() {
        dialog = Dialog(applicationContext)
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarLayout = findViewById<LinearLayout>(R.id.toolbar_layout)
        backIcon = toolbar!!.findViewById<ImageView>(R.id.iv_header_back)
        toolbarTitle = toolbar!!.findViewById<TextView>(R.id.toolbar_title)
        logoutIcon = toolbar!!.findViewById<ImageView>(R.id.iv_header_logout)
        setSupportActionBar(toolbar)

        divisionLayout = findViewById<TextInputLayout>(R.id.lyt_division_dropdown)
        districtLayout = findViewById<TextInputLayout>(R.id.lyt_district_dropdown)
        upazillaLayout = findViewById<TextInputLayout>(R.id.lyt_upazilla_dropdown)
        unionLayout = findViewById<TextInputLayout>(R.id.lyt_union_dropdown)
        villageLayout = findViewById<TextInputLayout>(R.id.lyt_village)
        roadNoLayout = findViewById<TextInputLayout>(R.id.lyt_road_no)
        divisionDropdown = findViewById<MaterialAutoCompleteTextView>(R.id.edt_division_dropdown)
        districtDropdown = findViewById<MaterialAutoCompleteTextView>(R.id.edt_district_dropdown)
        upazillaDropdown = findViewById<MaterialAutoCompleteTextView>(R.id.edt_upazilla_dropdown)
        unionDropdown = findViewById<MaterialAutoCompleteTextView>(R.id.edt_union_dropdown)
        villageEdit = findViewById<TextInputEditText>(R.id.edt_village)
        roadNoEdit = findViewById<TextInputEditText>(R.id.edt_road_no)
        nextButton = findViewById<AppCompatButton>(R.id.btn_next)

        setupHints()

        // viewModel is created last. observeViewModel and every fetch method depend on it, so they
        // may only run after initViews.
        viewModel = ViewModelProvider(this).get(AccountOpeningViewModel::class.java)
    }

    /**
     * Resets every lower level both locally and in GlobalVariable, and clears their texts, before
     * loading districts. After choosing a division, onNextClick stops at "District not found"
     * until a district is picked. Negative positions are ignored.
     */
    private fun onDivisionSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (position >= 0) {
            val categories = divisionList[position]
            divisionCode = categories!!.divisionCode.toString()
            globalVariable.setDivisionCode(divisionCode)
            globalVariable.setDivisionId(divisionCode)
            districtCode = ""
            upazilaCode = ""
            unionCode = ""
            globalVariable.setDistrictCode("")
            globalVariable.setUpazilaCode("")
            globalVariable.setUnionCode("")
            districtDropdown.setText("")
            upazillaDropdown.setText("")
            unionDropdown.setText("")
            if (!DialogHelper.isNetworkAvailable(this)) DialogHelper.showNoInternetDialog(
                this,
                "ENG"
            ) else fetchDistricts()
        }
    }

    /**
     * Stores the upazilla code, requests unions when online, then empties the union text and moves
     * focus to it. The union list refills once occupationList responds.
     */
    private fun onUpazillaSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (position >= 0) {
            val categories = upazilaList[position]
            upazilaCode = categories!!.upazilaCode.toString()
            globalVariable.setUpazilaCode(upazilaCode)
            globalVariable.setUpazilaId(upazilaCode)
            if (!DialogHelper.isNetworkAvailable(this)) DialogHelper.showNoInternetDialog(
                this,
                "ENG"
            ) else fetchUnions()
            unionDropdown!!.requestFocus()
            unionDropdown!!.setText("")
        }
    }

    /**
     * Union is the last level, so picking one only records its code and starts no further fetch.
     */
    private fun onUnionSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (position >= 0) {
            val categories = unionList[position]
            unionCode = categories!!.unionCode!!
            Log.e("unionCode-->", unionCode)
            globalVariable.setUnionCode(unionCode)
            globalVariable.setUnionId(unionCode)
        }
    }

    private fun showDivisionDropDown(view: View?) {
        divisionDropdown.showDropDown()
    }

    /**
     * District is chosen through the search dialog rather than an inline dropdown, because its
     * list lives in DistrictListAdapter.
     */
    private fun onDistrictClick(view: View?) {
        showSearchDialog()
    }

    private fun showUpazillaDropDown(view: View?) {
        upazillaDropdown!!.showDropDown()
    }

    private fun showUnionDropDown(view: View?) {
        unionDropdown!!.showDropDown()
    }

    /**
     * Shared by the toolbar back icon and the system back button. It goes to the preview when
     * preview mode is on, otherwise to the basic-info screen.
     */
    private fun goBack() {
        val intent: Intent = if (globalVariable.isPreviewMode) {
            Intent(
                this,
                AcOpenPreviewActivity::class.java
            )
        } else {
            Intent(
                this,
                AcOpenBasicInfoActivity::class.java
            )
        }
        startActivity(intent)
    }

    private fun onDialogCancel(view: View?) {
        dialog!!.cancel()
    }

    /**
     * The two branches differ only in which string resource the Next button uses. The title and
     * the hints are identical in both.
     */
    private fun setupHints() {
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle!!.text = "Address information"
            nextButton.text = getString(R.string.next_bangla)
            divisionLayout!!.hint = getString(R.string.division)
            districtLayout!!.hint = getString(R.string.district)
            upazillaLayout!!.hint = getString(R.string.upazilla)
            unionLayout!!.hint = getString(R.string.union)
            villageLayout!!.hint = getString(R.string.village)
            roadNoLayout!!.hint = getString(R.string.road_no)
        } else {
            toolbarTitle!!.text = "Address information"
            nextButton.text = getString(R.string.next)
            divisionLayout!!.hint = getString(R.string.division)
            districtLayout!!.hint = getString(R.string.district)
            upazillaLayout!!.hint = getString(R.string.upazilla)
            unionLayout!!.hint = getString(R.string.union)
            villageLayout!!.hint = getString(R.string.village)
            roadNoLayout!!.hint = getString(R.string.road_no)
        }
    }

    /**
     * Every observer ignores null values and dismisses the progress dialog first. Each one clears
     * its list before refilling it, so a repeated response replaces entries rather than appending
     * to them. The "" + value concatenation turns a null field into the text "null", not an empty
     * string.
     */
    private fun observeViewModel() {
        //Error Observer
        viewModel.error_response.observe(this, { data ->
            if (data != null) {
                pDialog!!.dismiss()
                DialogHelper.showAlert(this, data!!.outMessage, "ENG")
            }
        })
        // A threshold of 1 starts filtering after one typed character. showDropDown opens the list
        // at once, so the user sees the divisions as soon as they load.
        viewModel.addressList.observe(this, { data ->
            if (data != null) {
                pDialog!!.dismiss()
                divisionList.clear()
                for (i in data!!.indices) {
                    val obj = DivisionItem(
                        "" + data!![i]!!.divisionCode, "" + data!![i]!!.divisionName
                    )
                    divisionList.add(obj)
                }
                val adapter = AutoCompleteItemAdapter(this, divisionList)
                divisionDropdown!!.threshold = 1
                divisionDropdown!!.setAdapter(adapter)
                divisionDropdown!!.showDropDown()
                adapter!!.setDropDownViewResource(R.layout.spinner_text)
            }
        })
        viewModel.documentList.observe(this, { data ->
            if (data != null) {
                pDialog!!.dismiss()
                districtList.clear()
                for (i in data!!.indices) {
                    val obj = DistrictItem(
                        "" + data!![i]!!.divisionCode, "" + data!![i]!!.districtCode,
                        "" + data!![i]!!.districtName
                    )
                    districtList.add(obj)
                }
                // Replacing the field means the next showSearchDialog shows the loaded districts.
                // The callback takes both the district and its division code from the picked item.
                adapter = DistrictListAdapter(
                    districtList,
                    this,
                    dialog,
                    object : DistrictListAdapter.OnDistrictSelectListener {
                        override fun onSelect(district: DistrictItem) {
                            districtDropdown!!.setText("" + district?.districtName)
                            if (district != null) {
                                districtCode = district!!.districtCode
                            }
                            if (district != null) {
                                divisionCode = district!!.divisionCode
                            }
                            if (district != null) {
                                globalVariable.setDivisionCode(district!!.divisionCode.toString())
                                globalVariable.setDistrictCode(district!!.districtCode.toString())
                            }
                            dialog!!.dismiss()
                            // Upazillas are requested only when both codes are non-empty. A
                            // district item with an empty code updates the text but loads nothing.
                            if (districtCode.length > 0 && divisionCode.length > 0) {
                                fetchUpazillas()
                            }
                            // Clears the saved upazilla, union and village names and the union
                            // code, so populateFields cannot restore a union from a different
                            // district.
                            globalVariable.setUpazilaName("")
                            globalVariable.setUnionName("")
                            globalVariable.setVillageName("")
                            globalVariable.setUnionCode("")
                            upazillaDropdown!!.setText("")
                            unionDropdown!!.setText("")
                        }
                    })
            }
        })
        // Fills upazilaList for onUpazillaSelected. The adapter and dropdown are set up the same
        // way as the division list.
        viewModel.incomeList.observe(this, { data ->
            if (data != null) {
                pDialog!!.dismiss()
                upazilaList.clear()
                for (i in data!!.indices) {
                    val obj = UpazilaItem(
                        "" + data!![i]!!.upazilaCode, "" + data!![i]!!.upazilaName
                    )
                    upazilaList.add(obj)
                }
                val adapter = OptionAdapter(this, upazilaList)
                upazillaDropdown!!.threshold = 1
                upazillaDropdown!!.setAdapter(adapter)
                upazillaDropdown!!.showDropDown()
                adapter!!.setDropDownViewResource(R.layout.spinner_text)
            }
        })

        viewModel.occupationList.observe(this, { data ->
            if (data != null) {
                pDialog!!.dismiss()
                unionList.clear()
                for (i in data!!.indices) {
                    val obj = UnionItem(
                        "" + data!![i]!!.unionCode, "" + data!![i]!!.unionName
                    )
                    unionList.add(obj)
                }
                // Records whether the chosen upazilla has any unions. An empty response stores
                // false and leaves an empty dropdown.
                globalVariable.setUnionAvailable(data!!.size > 0)
                val adapter = EntryAdapter(this, unionList)
                unionDropdown!!.threshold = 1
                unionDropdown!!.setAdapter(adapter)
                unionDropdown!!.showDropDown()
                adapter!!.setDropDownViewResource(R.layout.spinner_text)
            }
        })
    }

    /**
     * Routes system back through goBack, so it behaves the same as the toolbar back icon.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * setContentView must come before initViews, and initViews before observeViewModel and any
     * fetch. Otherwise the lateinit view and viewModel fields would be read before assignment and
     * throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_address)
        dialog = Dialog(applicationContext)
        initViews()
        logoutIcon!!.visibility = View.INVISIBLE
        backIcon!!.setOnClickListener { goBack() }
        // placeholder until the district list is loaded
        adapter = DistrictListAdapter(
            districtList,
            this,
            dialog,
            object : DistrictListAdapter.OnDistrictSelectListener {
                override fun onSelect(data: DistrictItem) {
                    TODO("Not yet implemented")
                }
            })
        observeViewModel()
        nextButton.setOnClickListener { view -> onNextClick(view) }
        if (!DialogHelper.isNetworkAvailable(this)) DialogHelper.showNoInternetDialog(
            this,
            "ENG"
        ) else fetchDivisions()
        // Item clicks drive the cascade. Each handler receives the dropdown position used to index
        // the matching list.
        divisionDropdown.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id -> onDivisionSelected(parent, view, position, id) }
        upazillaDropdown.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id -> onUpazillaSelected(parent, view, position, id) }
        unionDropdown.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id -> onUnionSelected(parent, view, position, id) }
        // Runs after the listeners are attached. It only sets texts and calls no selection
        // handler, so it starts no fetch.
        populateFields()
        divisionDropdown.setOnClickListener { view -> showDivisionDropDown(view) }
        districtDropdown.setOnClickListener { view -> onDistrictClick(view) }
        upazillaDropdown.setOnClickListener { view -> showUpazillaDropDown(view) }
        unionDropdown.setOnClickListener { view -> showUnionDropDown(view) }
        // In preview mode the back icon is hidden, but system back still returns to the preview
        // through goBack.
        if (globalVariable.isPreviewMode) backIcon!!.visibility = View.GONE else backIcon!!.visibility =
            View.VISIBLE
    }
}
