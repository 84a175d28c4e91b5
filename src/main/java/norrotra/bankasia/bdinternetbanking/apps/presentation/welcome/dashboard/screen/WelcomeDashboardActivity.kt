/*
 * Builds the post-login dashboard and keeps the customer's source accounts current in
 * GlobalVariable. onCreate binds the views and stops at the session check if there is no token.
 * Otherwise it starts a two-step account fetch, whose observers store the list, then wires the
 * tabs and picks the first tab from the intent. showTab is the only place that swaps the fragment
 * in dashboard_container and bolds the chosen tab. Each tap builds a new fragment, so a tab
 * reloads its data whenever it is chosen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import app.request.TransferRequest
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Beneficiary
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Menu
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerProfileActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The dashboard after login: the customer's header with the logout icon and the tabs Home, Menu,
 * Statement and Beneficiary. The screens that return here choose the tab: "LAN" = "LAN" (the menu
 * screens) opens Menu, "BENE" (a beneficiary type) opens Beneficiary on that type, anything else
 * Home. Each time it opens it fetches the customer's source accounts, which the payment screens
 * offer (the first, the primary, is their default).
 */
class WelcomeDashboardActivity : Hilt_WelcomeDashboardActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvUserId: TextView
    private lateinit var tvTabHome: TextView
    private lateinit var tvTabMenu: TextView
    private lateinit var tvTabStatement: TextView
    private lateinit var tvTabBeneficiary: TextView
    /**
     * The application object, shared by all screens; it holds the session values, the language and
     * the stored source accounts.
     */
    private lateinit var globalVariable: GlobalVariable

    /**
     * Scoped to this activity, so it outlives this activity's configuration changes. It is not
     * shared with the tab fragments, which each get their own view models.
     */
    private val accountViewModel: AccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_dashboard)

        globalVariable = applicationContext as GlobalVariable

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        tvCustomerName = findViewById(R.id.tv_customer_name)
        tvUserId = findViewById(R.id.tv_user_id)
        tvTabHome = findViewById(R.id.tv_tab_home)
        tvTabMenu = findViewById(R.id.tv_tab_menu)
        tvTabStatement = findViewById(R.id.tv_tab_statement)
        tvTabBeneficiary = findViewById(R.id.tv_tab_beneficiary)

        setSupportActionBar(toolbar)
        ivHeaderBack.visibility = View.INVISIBLE
        // Opens the same logout confirmation as the back button below.
        ivHeaderLogout.setOnClickListener { DialogHelper2.logout(this, "WDB") }
        fontSet()

        // No session: the server's login has not run (or was ended), so back to login.
        if (globalVariable.getSessionToken().isEmpty()) {
            NavigationHelper.showSessionExpired(
                this,
                if ("BAN" == globalVariable.language) "আপনার সেশনের মেয়াদ শেষ। অনুগ্রহ করে আবার লগইন করুন।"
                else "Your active session is expired. Please login again."
            )
            // Returning here leaves the customer header, the tab listeners, the first tab and the
            // back callback unset.
            return
        } else {
            // observeSourceAccounts sets up the chain: a reply to sourceAccount with outCode "0"
            // triggers sourceAccountList, and that list is then stored.
            observeSourceAccounts()
            accountViewModel.sourceAccount(ApiHeaderProvider.getHeaders(globalVariable), accountRequest())
        }

        tvCustomerName.text = globalVariable.customerName
        tvUserId.text = globalVariable.loginId
        // The customer's header opens the profile (and from there the photo upload).
        findViewById<View>(R.id.lyt_profile_header).setOnClickListener {
            NavigationHelper.navigate(Intent(this, CustomerProfileActivity::class.java), this)
        }

        tvTabHome.setOnClickListener { showTab(tvTabHome, Home()) }
        tvTabMenu.setOnClickListener { showTab(tvTabMenu, Menu()) }
        tvTabStatement.setOnClickListener { showTab(tvTabStatement, Statement()) }
        tvTabBeneficiary.setOnClickListener { showTab(tvTabBeneficiary, Beneficiary()) }

        // On recreation the fragment manager restores the fragment last shown, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            // A "BENE" extra wins over "LAN", so an intent carrying both opens Beneficiary.
            val beneficiaryType = intent.getStringExtra("BENE")
            when {
                // The type is passed on as the fragment's "BENE" argument, where it picks the
                // spinner position.
                beneficiaryType != null -> {
                    val beneficiary = Beneficiary()
                    val args = Bundle()
                    args.putString("BENE", beneficiaryType)
                    beneficiary.arguments = args
                    showTab(tvTabBeneficiary, beneficiary)
                }
                "LAN" == intent.getStringExtra("LAN") -> showTab(tvTabMenu, Menu())
                else -> showTab(tvTabHome, Home())
            }
        }

        // Leaving the dashboard is a logout, asked first as by the logout icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back never finishes the activity directly; it only opens the logout confirmation.
            override fun handleOnBackPressed() {
                DialogHelper2.logout(this@WelcomeDashboardActivity, "WDB")
            }
        })
    }

    /**
     * Built fresh for every call: the mail and session ids are RSA-encrypted, and the
     * authorization is passed as stored.
     */
    private fun accountRequest(): TransferRequest {
        val request = TransferRequest()
        request.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        request.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        request.setAuthorization(globalVariable.authorization)
        return request
    }

    /** "0": the list follows and fills the source accounts; "2": the session has ended. */
    private fun observeSourceAccounts() {
        accountViewModel.sourceAccountResponse.observe(this) { result ->
            if ("0" == result.outCode) {
                // The first reply carries no list; outCode "0" only lets the second request go,
                // and that request returns the list. Codes other than "0" and "2" are ignored, so
                // the stored list stays as it was.
                accountViewModel.sourceAccountList(ApiHeaderProvider.getHeaders(globalVariable), accountRequest())
            } else if ("2" == result.outCode) {
                NavigationHelper.showSessionExpired(this, result.outMessage)
            }
        }
        // The list is copied into a new ArrayList before it is stored, so GlobalVariable does not
        // hold the LiveData's own list.
        accountViewModel.sourceAccountListResponse.observe(this) { accounts ->
            globalVariable.setSourceAccountList(ArrayList(accounts))
            if (accounts.isNotEmpty()) {
                // The first account becomes the default; an empty reply leaves the earlier default
                // in place.
                globalVariable.setDefaultAccountNo(accounts[0].accountNumber)
            }
        }
    }

    /**
     * Compares by identity, so exactly the passed tab is bold and the other three are normal.
     * replace removes whichever fragment was shown, and commit applies the change asynchronously.
     */
    private fun showTab(tab: TextView, fragment: Fragment) {
        for (each in listOf(tvTabHome, tvTabMenu, tvTabStatement, tvTabBeneficiary)) {
            each.setTypeface(null, if (each === tab) Typeface.BOLD else Typeface.NORMAL)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.dashboard_container, fragment)
            .commit()
    }

    /**
     * Sets only the toolbar title and the tab labels: Bangla resources when the language is "BAN",
     * English ones for any other value.
     */
    private fun fontSet() {
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.welcome_dashboard_title_bangla)
            tvTabHome.setText(R.string.dashboard_tab_home_bangla)
            tvTabMenu.setText(R.string.dashboard_tab_menu_bangla)
            tvTabStatement.setText(R.string.dashboard_tab_statement_bangla)
            tvTabBeneficiary.setText(R.string.dashboard_tab_beneficiary_bangla)
        } else {
            toolbarTitle.setText(R.string.welcome_dashboard_title)
            tvTabHome.setText(R.string.dashboard_tab_home)
            tvTabMenu.setText(R.string.dashboard_tab_menu)
            tvTabStatement.setText(R.string.dashboard_tab_statement)
            tvTabBeneficiary.setText(R.string.dashboard_tab_beneficiary)
        }
    }
}
