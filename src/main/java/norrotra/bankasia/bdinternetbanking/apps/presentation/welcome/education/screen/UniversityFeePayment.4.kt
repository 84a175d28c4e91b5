package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.payment.UniversityFeePaymentHiltActivity
import app.observers.UiHelper
import app.core.util.createCircularProgress
import app.core.util.loadImage

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BillerListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model.EducationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.ArrayList

import config.ApiConfig

/**
 * Screen for paying university fees. It holds the institute and student pickers, and the selected
 * bill type is kept in the string fields below.
 */
class UniversityFeePayment : UniversityFeePaymentHiltActivity() {

    private val accountViewModel: TransactionValidationViewModel by viewModels()
    private val otpViewModel: AccountViewModel by viewModels()
    private val menuViewModel: OtpViewModel by viewModels()
    private val billViewModel: MenuViewModel by viewModels()
    private val sessionViewModel: ElevtricityViewModel by viewModels()
    private val configViewModel: EducationViewModel by viewModels()
    private val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    private lateinit var dialog: Dialog
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    private lateinit var etOtpValue: TextInputEditText
    private lateinit var et_student_id_value: TextInputEditText
    private lateinit var etTotalAmount: TextInputEditText
    private lateinit var etEmailAddress: TextInputEditText
    private lateinit var etNickName: TextInputEditText
    private lateinit var etMobileNo: TextInputEditText
    private lateinit var utilityBtnProceedLayout: LinearLayout
    private lateinit var errorLayout: LinearLayout
    private lateinit var summaryLayout: LinearLayout
    private lateinit var contactNoLayout: LinearLayout
    private lateinit var validateButton: AppCompatButton
    private lateinit var addAccountToBeneficiaryText: TextView
    private lateinit var successTransactionIdText: TextView
    private lateinit var successDateText: TextView
    private lateinit var remarksMessageText: TextView
    private lateinit var confirmBillTypeText: TextView
    private lateinit var confirmStudentIdText: TextView
    private lateinit var confirmStudentNameText: TextView
    private lateinit var confirmBillAmountText: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var checkLimitText: TextView
    private lateinit var billTypeInputLayout:TextInputLayout
    private lateinit var student_id_input: TextInputLayout
    private lateinit var studentNameLabel: TextView
    private lateinit var billAmountLabel: TextView
    private lateinit var tv_university_confirm_student_id_label: TextView
    private lateinit var tv_university_success_student_id_label: TextView
    private lateinit var accountInputLayout: TextInputLayout
    private lateinit var downloadVoucherButton: AppCompatButton
    /**
     * Backing lists for the two pickers. Each adapter gets the same list, and clearing the search
     * box hands that list back to restore the unfiltered view.
     */
    private var bills: ArrayList<BillModel> = ArrayList()
    private var billers: ArrayList<BillerModel> = ArrayList()
    private lateinit var year_month_layout: LinearLayout
    private var selectedSourceAccount: String = ""

    private var mobileText: String = ""
    private var chargeText: String = ""
    private var statusText: String = ""
    private var dueAmountValue: String = ""
    private var billTypeId: String = ""
    private var billTypeName: String = ""



    /**
     * Opens a full-screen list of saved billers. Picking one copies its customerCode into the
     * student ID field and closes the dialog.
     */
    fun showBillerPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_biller_picker)
        // Back press and outside touches do not close the dialog. Only ivClose or picking an item
        // dismisses it.
        dialog.setCancelable(false)
        val window: Window? = dialog.getWindow()
        val wlp: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val etBillTypeValue: TextInputEditText = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText

        val dropdownRecycler: RecyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        dropdownRecycler.setLayoutManager(LinearLayoutManager(this))
        dropdownRecycler.setItemAnimator(DefaultItemAnimator())

        // The callback dismisses whatever the `dialog` field holds when it runs. Each picker call
        // replaces that field, so the dialog shown last is the one closed.
        val mAdapter = BillerListAdaptar(billers, dialog, object :
            BillerListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillerModel) {
                et_student_id_value.setText(item.customerCode.toString())
                dialog.dismiss()
            }

        })


        dropdownRecycler.setAdapter(mAdapter)
        mAdapter.notifyDataSetChanged()

        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty query restores the full list; any other text is passed to the adapter's
                // fillter.
                if (s!!.isEmpty()) {
                    mAdapter.filterList(billers)
                } else {
                    val filteredText: String = s.toString()
                    mAdapter.fillter(filteredText)
                }
            }

        })

        ivClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // Attributes are applied after show(). That way the MATCH_PARENT width and height set on
        // wlp reach the window that is actually displayed.
        UiHelper.applyWindowAttributes(dialog, wlp)


    }

    /**
     * Opens a full-screen institute picker. Its title and search hint follow the app language:
     * "BAN" gives the Bangla strings, and any other value gives English.
     */
    fun showDropdownPicker() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        dialog.setCancelable(false)
        val window: Window? = dialog.getWindow()
        val wlp: WindowManager.LayoutParams = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        val ivClose: ImageView = dialog.findViewById<View>(R.id.ivClose) as ImageView
        val etBillTypeValue: TextInputEditText = dialog.findViewById<View>(R.id.et_bill_type_value) as TextInputEditText
        val dropdownRecycler: RecyclerView = dialog.findViewById<View>(R.id.dropdown_recycler) as RecyclerView
        val tvSelectBill: TextView = dialog.findViewById<View>(R.id.tv_select_bill) as TextView
        val billTypeInputLayout: TextInputLayout = dialog.findViewById<View>(R.id.bill_type_input) as TextInputLayout

        dropdownRecycler.setLayoutManager(LinearLayoutManager(this))
        dropdownRecycler.setItemAnimator(DefaultItemAnimator())

        //popup language--- english and bangla
        if ("BAN" == globalVariable.getLanguage()) {
            tvSelectBill.text = getString(R.string.select_institute_bangla)
            billTypeInputLayout.hint = getString(R.string.search_institute_bangla)
        } else {
            billTypeInputLayout.hint = getString(R.string.search_institute)
            tvSelectBill.text = getString(R.string.select_institute)
        }


        val mAdapter = DropdownListAdaptar(bills, dialog, object :
            DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {

                sp_bill_type_value.setText(item.menuTitle)
                // These three values record the chosen item. billTypeId comes from item.code,
                // billTypeName from menuTitle, and programCode from imageId.
                billTypeId = item.code.toString()
                billTypeName = item.menuTitle.toString()
                programCode = item.imageId.toString()
                input_value_param_layout.setVisibility(View.VISIBLE)
                bill_type_title.setText(item.menuTitle.toString())
                bill_type_view_layout.setVisibility(View.VISIBLE)
                // The logo URL is built from imageId and then code. With imageId "12" and code
                // "7", the path ends in "access/v1/menuimage-new/12/7".
                val imageUrl: String =
                    ApiConfig.baseUrl + "access/v1/menuimage-new/" + item.imageId + "/" + item.code
                // This runs on every selection, before the hint and labels are changed for the new
                // institute.
                resetInputs()
                // An empty imageId shows the placeholder icon, and the built URL is not used.
                if (item.imageId == "") {
                    iv_bill_type_logo.setImageResource(R.drawable.ic_baseline_person_24)

                } else {
                    loadImage(iv_bill_type_logo, imageUrl, createCircularProgress(iv_bill_type_logo.context))
                }

                // The student field's wording depends on the billTypeCode prefix. "REF" means
                // reference ID and "REG" means registration number; both also relabel the confirm
                // and success screens. The year/month row is hidden in every branch.
                if (billTypeCode.startsWith("REF")) {
                    student_id_input.setHint(
                        getString(R.string.reference_id)
                    )
                    year_month_layout.setVisibility(View.GONE)
                    tv_university_success_student_id_label.setText(getString(R.string.reference_id))
                    tv_university_confirm_student_id_label.setText(getString(R.string.reference_id))

                } else if (billTypeCode.startsWith("REG")) {
                    year_month_layout.setVisibility(View.GONE)
                    student_id_input.setHint(getString(R.string.registration_no))
                    tv_university_success_student_id_label.setText(getString(R.string.registration_no))
                    tv_university_confirm_student_id_label.setText(getString(R.string.registration_no))

                } else {
                    // This branch changes only the input hint. The confirm and success labels keep
                    // whatever text they had before.
                    year_month_layout.setVisibility(View.GONE)
                    student_id_input.setHint(getString(R.string.student_id))
                }


                // The dialog closes only after all fields and views are updated, so it never
                // disappears while they are still changing.
                dialog.dismiss()
            }

        })

        dropdownRecycler.setAdapter(mAdapter)
        mAdapter.notifyDataSetChanged()

        etBillTypeValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s!!.isEmpty()) {
                    mAdapter.filterList(bills)
                } else {
                    val filteredText: String = s.toString()
                    mAdapter.fillter(filteredText)
                }
            }

        })

        ivClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // Same ordering as in the biller picker: the full-screen size is applied after the dialog
        // is shown.
        UiHelper.applyWindowAttributes(dialog, wlp)


    }








}
