package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.insurance.BaseInsuranceBillPaymentActivity
import app.insurance.PaymentThirdClickListener
import config.ApiConfig
import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NetworkUtils
import app.core.util.createCircularProgress
import app.core.util.loadCachedImage

class InsuranceBillPayment : BaseInsuranceBillPaymentActivity() {

    private lateinit var headerLayout: LinearLayout
    private lateinit var billTypeValue: TextInputEditText
    private lateinit var billerLayout: LinearLayout
    private lateinit var billTypeViewLayout: TextView
    private lateinit var billTypeTitle: TextView
    private lateinit var inputValueParamLayout: TextView
    private lateinit var billAmountText2: TextView
    private lateinit var billTypeSubtitle: TextView
    private lateinit var amountInput2: TextView
    private lateinit var billTypeLogo: TextView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var dialog: Dialog
    private lateinit var cancelButton: AppCompatButton
    private lateinit var addBillerButton: AppCompatButton
    private lateinit var policyNumberButton: AppCompatButton
    private lateinit var spBillType: TextView
    private lateinit var purposeInput: TextInputLayout
    private var billModels = ArrayList<BillModel>()
    private var billCode: String? = null
    private lateinit var insurerName: String
    private lateinit var imageId: String
    private lateinit var menuTitle: String


    // Full-screen searchable picker of insurers; picking one sets up the input fields for it.
    fun showBillTypeDialog() {
        val window: Window?
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_dropdown_picker)
        // Back presses do not close the picker, so it closes only by picking an item or through
        // the close button.
        dialog.setCancelable(false)
        window = dialog.window
        val wlp = UiHelper.setWindowBackgroundColor(window, 0)
        UiHelper.copyWindowAttributes(dialog, wlp)
        // These sizes go into wlp only; they reach the window when wlp is applied after show() at
        // the end of this method.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT

        val closeButton = dialog.findViewById<ImageView>(R.id.ivClose)
        val sndInput = dialog.findViewById<TextInputEditText>(R.id.et_bill_type_value)
        val dropdownList = dialog.findViewById<RecyclerView>(R.id.dropdown_recycler)
        // The generic dropdown layout is reused, so its title and search hint are replaced with
        // insurance wording here.
        dialog.findViewById<TextView>(R.id.tv_select_bill).text = getString(R.string.select_insurance)
        dialog.findViewById<TextInputLayout>(R.id.bill_type_input).hint = getString(R.string.search_insurance)
        dropdownList.layoutManager = LinearLayoutManager(this)
        dropdownList.itemAnimator = DefaultItemAnimator()

        // The adapter shows billModels as it is now; an empty list gives an empty picker.
        val dropdownAdaptar = DropdownListAdaptar(billModels, dialog, object : DropdownListAdaptar.OnItemClickListener {
            override fun onItemClick(item: BillModel) {
                sp_bill_type_value.setText(item.menuTitle)
                setBillType(item.code.toString())
                setBillImageId(item.imageId.toString())
                setBillTypeCode(item.menuTitle.toString())


                input_value_param_layout.visibility = View.VISIBLE
                bill_type_title.text = item.menuTitle.toString()

                bill_type_view_layout.visibility = View.VISIBLE

                // The URL is built even when imageId is empty, but it is only used otherwise. For
                // example, imageId "12" and code "AB" give baseUrl +
                // "access/v1/menuimage-new/12/AB".
                val imgUrl = ApiConfig.baseUrl + "access/v1/menuimage-new/" + item.imageId + "/" + item.code
                if (item.imageId == "") {
                    iv_bill_type_logo.setImageResource(R.drawable.ic_baseline_person_24)
                } else {
                    iv_bill_type_logo.loadCachedImage(imgUrl, iv_bill_type_logo.context.createCircularProgress())
                }

                // When offline, only an error is shown; the fields below are still switched so the
                // form matches the pick.
                if(!NetworkUtils.isConnected(this@InsuranceBillPayment)) {

                    DialogHelper.showError(this@InsuranceBillPayment, globalVariable.language)

                } else {

                    // A null code throws here, and an empty code skips loading the details.
                    if(item.code!!.length > 0) {
                        loadBillTypeDetails()
                    }
                }

                // METLIFE takes a purpose instead of a mobile number
                if (getBillType() == "METLIFE") {

                    sp_purpose_input.visibility = View.VISIBLE
                    policy_number_input.visibility = View.VISIBLE
                    mobile_no_input.visibility = View.GONE
                    // The amount field is hidden for every insurer, so only the purpose or mobile
                    // field differs between the branches.
                    amount_input.visibility = View.GONE

                    // The purpose list is fetched only for METLIFE and only when a connection is
                    // present.
                    if(!NetworkUtils.isConnected(this@InsuranceBillPayment)) {

                        DialogHelper.showError(this@InsuranceBillPayment, globalVariable.language)

                    } else {

                        loadPurposeList()
                    }

                } else {

                    sp_purpose_input.visibility = View.GONE
                    policy_number_input.visibility = View.VISIBLE
                    mobile_no_input.visibility = View.VISIBLE
                    amount_input.visibility = View.GONE

                }

                // Dismissed last, after every field has been set for the picked insurer.
                dialog.dismiss()
            }
        })
        dropdownList.adapter = dropdownAdaptar
        dropdownAdaptar.notifyDataSetChanged()

        // Typing in the search box filters the adapter's list.
        sndInput.addTextChangedListener(DropdownListTextWatcher(dropdownAdaptar))
        closeButton.setOnClickListener(PaymentThirdClickListener(this, 5))
        dialog.show()
        UiHelper.applyWindowAttributes(dialog, wlp)

    }

}
