package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.dashboard.hilt.BaseMenuFragment
import app.observers.UiHelper
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.screen.TransactionLimitActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.AcServiceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.EcommerceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.govt.screen.GovtFeeDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.ActivityLog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.TopupDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen.ValridorDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The dashboard's Menu tab: the grid of services the server lists for the customer (menu
 * "DASHBOARD"). A cell's soft code opens that service's screen; the pre-login services get "W" =
 * "W", so their back arrow returns to this tab.
 */
class Menu : BaseMenuFragment() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var menuGridView: GridView
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuAdapter: MenuAdapter

    private val menuViewModel: MenuViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        globalVariable = requireActivity().applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(requireActivity(), globalVariable.language)
        menuGridView = view.findViewById(R.id.menuGridView)
        menuList = ArrayList()
        menuAdapter = MenuAdapter(requireActivity(), menuList)
        menuGridView.adapter = menuAdapter
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, itemView, position, id ->
            openMenuTarget(parent, itemView, position, id)
        }

        observeViewModel()
        if (!DialogHelper.isConnected(requireActivity())) {
            DialogHelper.showNoInternetDialog(requireActivity(), globalVariable.language)
        } else {
            fetchMenu()
        }
        return view
    }

    private fun fetchMenu() {
        pDialog.show()
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setHardCode(RsaEncryptor.getRsa_encrypt("DASHBOARD"))
        request.setAuthorization(globalVariable.authorization)
        menuViewModel.dashboardMenu(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    private fun observeViewModel() {
        menuViewModel.dashboardMenuList.observe(viewLifecycleOwner) { menus ->
            pDialog.dismiss()
            menuList.clear()
            for (menu in menus) {
                menuList.add(MenuModel(menu.softCode.toString(), menu.menuTitleE.toString(), null))
            }
            menuAdapter.notifyDataSetChanged()
        }
        menuViewModel.errorResponse.observe(viewLifecycleOwner) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(requireActivity(), error.message, globalVariable.language)
        }
    }

    private fun openMenuTarget(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val codeView = view.findViewById<View>(R.id.menu_soft_code) as TextView
        val activity = requireActivity()
        val targetIntent: Intent = when {
            UiHelper.textEquals(codeView, "ACS") -> Intent(activity, AcServiceDashboard::class.java)
            UiHelper.textEquals(codeView, "FT") -> Intent(activity, FundTransperDashboard::class.java)
            UiHelper.textEquals(codeView, "CARD") -> Intent(activity, CardDashboard::class.java)
            UiHelper.textEquals(codeView, "MFS") -> Intent(activity, MfsDashboard::class.java)
            UiHelper.textEquals(codeView, "QR") -> Intent(activity, QRDashboard::class.java)
            UiHelper.textEquals(codeView, "TOPUP") -> Intent(activity, TopupDashboard::class.java)
            UiHelper.textEquals(codeView, "UTILITY") -> Intent(activity, UtilityDashboard::class.java)
            UiHelper.textEquals(codeView, "INSURANCE") -> Intent(activity, InsuranceDashboard::class.java)
            UiHelper.textEquals(codeView, "EDUCATION") -> Intent(activity, EducationDashboard::class.java)
            UiHelper.textEquals(codeView, "ECOM") -> Intent(activity, EcommerceDashboard::class.java)
            UiHelper.textEquals(codeView, "GOVT") -> Intent(activity, GovtFeeDashboard::class.java)
            UiHelper.textEquals(codeView, "VALRIDOR") -> Intent(activity, ValridorDashboard::class.java)
            UiHelper.textEquals(codeView, "EMI") -> Intent(activity, EmiCalculatorActivity::class.java).putExtra("W", "W")
            UiHelper.textEquals(codeView, "CURRENCY") -> Intent(activity, CurrencyRateActivity::class.java).putExtra("W", "W")
            UiHelper.textEquals(codeView, "PRODUCT") -> Intent(activity, ProductActivity::class.java).putExtra("W", "W")
            UiHelper.textEquals(codeView, "TRLIMIT") -> Intent(activity, TransactionLimitActivity::class.java).putExtra("W", "W")
            UiHelper.textEquals(codeView, "BRANCH") -> Intent(activity, BranchLocationActivity::class.java).putExtra("W", "W")
            UiHelper.textEquals(codeView, "NOTIFICATION") -> Intent(activity, NotificationActivity::class.java).putExtra("W", "W")
            UiHelper.textEquals(codeView, "ACTIVITYLOG") -> Intent(activity, ActivityLog::class.java)
            UiHelper.textEquals(codeView, "COMPLAIN") -> Intent(activity, CustomerComplainActivity::class.java)
            else -> return
        }
        NavigationHelper.navigate(targetIntent, activity)
    }
}
