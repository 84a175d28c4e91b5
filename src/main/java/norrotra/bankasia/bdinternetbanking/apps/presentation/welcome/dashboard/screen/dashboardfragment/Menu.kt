/*
 * Shows a grid of service entries fetched from the server and opens the matching screen when a
 * cell is tapped. onCreateView builds the grid over menuList and registers the observers. If the
 * device is online it then calls fetchMenu, whose answer arrives through MenuViewModel's
 * dashboardMenuList or errorResponse. The list observer refills menuList in place and refreshes
 * the adapter; a tap reads the code from the tapped cell and maps it to an activity. The progress
 * dialog is shown by fetchMenu and dismissed by whichever observer fires.
 */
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
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.AcServiceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.TopupDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.EcommerceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.govt.screen.GovtFeeDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen.ValridorDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.screen.TransactionLimitActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen.DrabeRenActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.ScanMobileTokenActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.ActivityLog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The dashboard's Menu tab: the grid of services the server lists for the customer (menu
 * "DASHBOARD"). A cell's soft code opens that service's screen.
 */
class Menu : BaseMenuFragment() {
    /**
     * The application object cast to GlobalVariable; it supplies the language for dialogs and the
     * mail id, session id and authorization sent with the request.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Created once per view and shown while the menu request is in flight.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var menuGridView: GridView
    /**
     * The adapter is built on this very list, so the observer must clear and refill it rather than
     * assign a new list, or the grid would keep showing the old entries.
     */
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuAdapter: MenuAdapter

    /**
     * Scoped to this fragment, so the view model and its LiveData outlive a recreation of the view
     * within the same fragment.
     */
    private val menuViewModel: MenuViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        // The cast requires the app's Application class to be GlobalVariable; any other class
        // throws ClassCastException here.
        globalVariable = requireActivity().applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(requireActivity(), globalVariable.language)
        menuGridView = view.findViewById(R.id.menuGridView)
        menuList = ArrayList()
        menuAdapter = MenuAdapter(requireActivity(), menuList)
        menuGridView.adapter = menuAdapter
        // Only the tapped cell's view matters to openMenuTarget; the other listener arguments are
        // passed through unused.
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, itemView, position, id ->
            openMenuTarget(parent, itemView, position, id)
        }

        // The observers are tied to viewLifecycleOwner, so each view creation registers fresh ones
        // and they are dropped with the view.
        observeViewModel()
        // When offline, only the no-internet dialog appears; nothing in this fragment retries, so
        // the grid stays empty until the view is created again.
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
        // The mail and session ids are RSA-encrypted before sending, while the authorization set
        // below goes as stored.
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        // The encrypted hard code "DASHBOARD" selects which menu the server returns.
        request.setHardCode(RsaEncryptor.getRsa_encrypt("DASHBOARD"))
        request.setAuthorization(globalVariable.authorization)
        menuViewModel.dashboardMenu(ApiHeaderProvider.getHeaders(globalVariable), request)
    }

    private fun observeViewModel() {
        menuViewModel.dashboardMenuList.observe(viewLifecycleOwner) { menus ->
            pDialog.dismiss()
            // Clearing first makes each answer replace the grid instead of adding to it; an empty
            // answer leaves an empty grid.
            menuList.clear()
            for (menu in menus) {
                // Only the soft code and the English title are kept. If either is null, toString()
                // yields the text "null"; a "null" code matches no branch in openMenuTarget, so
                // that cell opens nothing.
                menuList.add(MenuModel(menu.softCode.toString(), menu.menuTitleE.toString(), null))
            }
            // Needed because menuList was changed in place behind the adapter's back.
            menuAdapter.notifyDataSetChanged()
        }
        menuViewModel.errorResponse.observe(viewLifecycleOwner) { error ->
            pDialog.dismiss()
            // The error's message is shown in the user's language; the grid keeps whatever it held
            // before.
            DialogHelper.showErrorDialog(requireActivity(), error.message, globalVariable.language)
        }
    }

    /**
     * Maps the code in the tapped cell to a screen; parent, position and id are not used.
     */
    private fun openMenuTarget(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The code is read from the cell's menu_soft_code view, not from menuList, so the result
        // depends on MenuAdapter writing the soft code into that view.
        val codeView = view.findViewById<View>(R.id.menu_soft_code) as TextView
        val activity = requireActivity()
        // The pre-login services come back to the dashboard when told "W".
        val targetIntent: Intent = when (codeView.text.toString()) {
            "ACTIVITYLOG" -> Intent(activity, ActivityLog::class.java)
            "ACS" -> Intent(activity, AcServiceDashboard::class.java)
            "FT" -> Intent(activity, FundTransperDashboard::class.java)
            "CARD" -> Intent(activity, CardDashboard::class.java)
            "MFS" -> Intent(activity, MfsDashboard::class.java)
            "QR" -> Intent(activity, QRDashboard::class.java)
            "TOPUP" -> Intent(activity, TopupDashboard::class.java)
            "UTILITY" -> Intent(activity, UtilityDashboard::class.java)
            "INSURANCE" -> Intent(activity, InsuranceDashboard::class.java)
            "EDUCATION" -> Intent(activity, EducationDashboard::class.java)
            "ECOM" -> Intent(activity, EcommerceDashboard::class.java)
            "GOVT" -> Intent(activity, GovtFeeDashboard::class.java)
            "VALRIDOR" -> Intent(activity, ValridorDashboard::class.java)
            "LOAN" -> Intent(activity, LoanDashboardActivity::class.java)
            "EMI" -> Intent(activity, EmiCalculatorActivity::class.java).putExtra("W", "W")
            "CURRENCY" -> Intent(activity, CurrencyRateActivity::class.java).putExtra("W", "W")
            "PRODUCT" -> Intent(activity, ProductActivity::class.java).putExtra("W", "W")
            "TRLIMIT" -> Intent(activity, TransactionLimitActivity::class.java).putExtra("W", "W")
            "BRANCH" -> Intent(activity, BranchLocationActivity::class.java).putExtra("W", "W")
            "ATM" -> Intent(activity, DrabeRenActivity::class.java).putExtra("W", "W")
            "NOTIFICATION" -> Intent(activity, NotificationActivity::class.java).putExtra("W", "W")
            "COMPLAIN" -> Intent(activity, CustomerComplainActivity::class.java)
            "SOFTTOKEN" -> Intent(activity, ScanMobileTokenActivity::class.java)
            else -> return
        }
        // Reached only for a listed code; an unknown code returns from the when without
        // navigating.
        NavigationHelper.navigate(targetIntent, activity)
    }
}
