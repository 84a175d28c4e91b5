package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.core.util.BaseActivity2 as BaseActivity
import com.google.android.material.textfield.TextInputLayout
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import helper.TextHelper
import kotlin.Lazy
import org.koin.androidx.viewmodel.ext.android.viewModel

class MfsTransfer : BaseActivity() {

    // ViewModels/Utils
    private val accountViewModel: Lazy<AccountViewModel> = viewModel()
    /**
     * Must be assigned before fontset() runs. Reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var globalVariable: GlobalVariable
    private val beneficiaryMotherValue = viewModel<TransactionValidationViewModel>()
    private val historyLazy = viewModel<MenuViewModel>()
    private val beneficiaryProductIdValue = viewModel<TorvaLinModel>()

    private val beneficiaryProductDescriptionValue = viewModel<OtpViewModel>()

    /**
     * Every view below must be bound before fontset() runs. fontset() writes to all of them, and
     * any unbound one throws on first access.
     */
    private lateinit var toolbar_title: TextView
    private lateinit var tv_available_balance_label: TextView
    private lateinit var tv_beneficiary_management: TextView
    private lateinit var account_input: TextInputLayout
    private lateinit var mfs_type_input: TextInputLayout
    private lateinit var btn_proceed: AppCompatButton
    private lateinit var wallet_number_input: TextInputLayout
    private lateinit var amount_input: TextInputLayout
    private lateinit var remarks_input:TextInputLayout
    private lateinit var lyt_otp_input:TextInputLayout


    private lateinit var email_input:TextInputLayout
    private lateinit var inckname_input:TextInputLayout

    private lateinit var btn_download_voucher: AppCompatButton
    private lateinit var btn_home: AppCompatButton

    private lateinit var tv_mfs_confirm_source_account_no_label: TextView
    private lateinit var tv_mfs_confirm_source_account_title_label: TextView
    private lateinit var tv_mfs_confirm_mfs_type_label: TextView
    private lateinit var tv_mfs_confirm_wallet_no_label: TextView
    private lateinit var tv_mfs_confirm_wallet_title_label: TextView
    private lateinit var tv_mfs_confirm_amount_label: TextView

    private lateinit var tv_mfs_success_source_account_no_label: TextView
    private lateinit var tv_mfs_success_source_account_title_label: TextView
    private lateinit var tv_mfs_success_mfs_type_label: TextView
    private lateinit var tv_mfs_success_wallet_no_label: TextView
    private lateinit var tv_mfs_success_wallet_title_label: TextView
    private lateinit var tv_mfs_success_amount_label: TextView
    private lateinit var tv_mfs_success_transaction_id_label: TextView
    private lateinit var tv_mfs_success_date_label: TextView
    private lateinit var mfs_btn_home: AppCompatButton
    private lateinit var btn_add_beneficiary: AppCompatButton
    private var billAmountValue = ""
    private val customerInfoViewModel = viewModel<CustomerInfoViewModel>()


    // Switches the screen's labels and hints to Bangla when that language is selected
    fun fontset() {
        // The literal is the receiver, so a null language gives false rather than throwing. Only
        // "BAN" changes anything. There is no else branch, so other languages keep the layout's
        // own text, and calling this later never switches the labels back.
        if ("BAN".equals(globalVariable.language)) {
            toolbar_title.text = getString(R.string.wallet_fund_transfer_bangla)
            tv_available_balance_label.text = getString(R.string.available_balance_bangla)

            // This text goes through TextHelper.setBanglaText instead of a direct .text assignment
            // like the other labels.
            TextHelper.setBanglaText(
                getString(R.string.beneficiary_management_bangla),
                tv_beneficiary_management
            )

            btn_proceed.text = getString(R.string.btn_proced_bangla)

            account_input.hint = getString(R.string.select_account_no_bangla)
            mfs_type_input.hint = getString(R.string.wallet_type_bangla)
            wallet_number_input.hint = getString(R.string.wallet_number_bangla)
            amount_input.hint = getString(R.string.amount_bangla)
            remarks_input.hint = getString(R.string.remark_bangla)
            lyt_otp_input.hint = getString(R.string.otp_bangla)
            inckname_input.hint=getString(R.string.nick_name_bangla)
            email_input.hint=getString(R.string.email_bangla)




            //Confirm Dialog
            tv_mfs_confirm_source_account_no_label.text = getString(R.string.source_account_no_bangla)
            tv_mfs_confirm_source_account_title_label.text = getString(R.string.source_account_title_bangla)
            // The confirm and success labels reuse the input hints' Bangla strings. Editing
            // wallet_type_bangla or amount_bangla changes the hint and both dialogs together.
            tv_mfs_confirm_mfs_type_label.text = getString(R.string.wallet_type_bangla)
            tv_mfs_confirm_wallet_no_label.text = getString(R.string.wallet_number_bangla)
            tv_mfs_confirm_wallet_title_label.text = getString(R.string.wallet_title_bangla)
            tv_mfs_confirm_amount_label.text = getString(R.string.amount_bangla)

            //Success Dialog
            tv_mfs_success_source_account_no_label.text = getString(R.string.source_account_no_bangla)
            tv_mfs_success_source_account_title_label.text = getString(R.string.source_account_title_bangla)
            tv_mfs_success_mfs_type_label.text = getString(R.string.wallet_type_bangla)
            tv_mfs_success_wallet_no_label.text = getString(R.string.wallet_number_bangla)
            tv_mfs_success_wallet_title_label.text = getString(R.string.wallet_title_bangla)
            tv_mfs_success_amount_label.text = getString(R.string.amount_bangla)
            tv_mfs_success_transaction_id_label.text = getString(R.string.transaction_id_bangla)
            tv_mfs_success_date_label.text = getString(R.string.date_bangla)
            btn_download_voucher.text = getString(R.string.download_voucher_bangla)
            btn_home.text = getString(R.string.home_bangla)


            // This is a separate button from btn_home, so both need the Bangla home text set.
            mfs_btn_home.text=getString(R.string.home_bangla)


            btn_add_beneficiary.text=getString(R.string.add_beneficiary_bangla)



        }
    }

    /**
     * Each getter calls .value, which resolves the ViewModel through Koin on the first call. Every
     * caller then gets the same instance for this activity.
     */
    fun getAccountViewModel() = accountViewModel.value

    fun getOtpViewModel() = beneficiaryProductDescriptionValue.value

    fun getCustomerInfoViewModel() = customerInfoViewModel.value
    fun getMenuViewViewModel() = historyLazy.value

    fun getBeneficiaryProductIDViewModel() = beneficiaryProductIdValue.value

    fun getBeneficiaryMother() = beneficiaryMotherValue.value

}
