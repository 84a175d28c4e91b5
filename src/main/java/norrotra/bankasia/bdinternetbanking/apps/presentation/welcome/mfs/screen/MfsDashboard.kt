/*
 * Shows a grid menu with two entries, wallet transfer and transaction history, and opens the
 * matching screen when an entry is tapped. onCreate binds the toolbar and grid, reads the language
 * and session token from the application-wide GlobalVariable, builds the menu list and attaches it
 * through MenuSubAdapter. A grid tap goes through onGridItemClick to openSelectedMfsScreen. The
 * companion function uses the same path. The toolbar back arrow and the system back action both
 * return to WelcomeDashboardActivity through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

import app.observers.UiHelper

class MfsDashboard : BaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutIcon: ImageView

    private lateinit var globalVariable: GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var menuGridView: GridView
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuAdapter: MenuSubAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfs_dashboard)

        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutIcon = toolbar.findViewById(R.id.iv_header_logout)


        // This cast needs the app's Application class to be GlobalVariable; any other class throws
        // ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        menuGridView = this.findViewById(R.id.menuGridView)
        menuList = arrayListOf()

        setSupportActionBar(toolbar)

        // This is the default English title. fontset, called further down, replaces it when the
        // language is "BAN".
        toolbarTitle.text = getString(R.string.wallet_trans_dashboard)

        logoutIcon.visibility = View.INVISIBLE

        backButton.setOnClickListener { v -> onBackButtonClick(v) }

        // An empty token shows the expired-session prompt through NavigationHelper.
        if (globalVariable.getSessionToken().isEmpty()) {
            NavigationHelper.instance.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        menuList.clear()
        // Only the labels depend on the language. The codes "MFST" and "MFSTH" are the same in
        // both branches, so click routing does not depend on the language.
        if ("BAN" == globalVariable.getLanguage()) {
            menuList.add(
                MenuModel(
                    "MFST",
                    "\u0993\u09af\u09bc\u09be\u09b2\u09c7\u099f \u099f\u09cd\u09b0\u09be\u09a8\u09cd\u09b8\u09ab\u09be\u09b0",
                    R.drawable.icon_mfs
                )
            )
            menuList.add(
                MenuModel(
                    "MFSTH",
                    "\u099f\u09cd\u09b0\u09be\u09a8\u09b8\u09be\u0995\u09b6\u09be\u09a8 \u09b9\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09bf",
                    R.drawable.icon_bill_report
                )
            )
        } else {
            menuList.add(
                MenuModel(
                    "MFST",
                    "Wallet Transfer",
                    R.drawable.icon_mfs
                )
            )
            menuList.add(
                MenuModel(
                    "MFSTH",
                    "Transaction History",
                    R.drawable.icon_bill_report
                )
            )
        }
        // The adapter is created after both entries are added, so the grid shows the full list as
        // soon as it is attached.
        menuAdapter = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuAdapter

        menuGridView.setOnItemClickListener { parent, view, position, id ->
            onGridItemClick(
                parent,
                view,
                position,
                id
            )
        }

        fontset()

        // This callback is registered with this activity as lifecycle owner and is enabled from
        // the start. It replaces the default back behaviour with the same navigation the toolbar
        // arrow uses in goToWelcomeDashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@MfsDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.instance.navigate(intent, this@MfsDashboard)
            }
        })
    }


    /**
     * The target screen is chosen from the text of the tapped item's menu_soft_code view, not from
     * menuList by position. Routing therefore depends on what MenuSubAdapter puts in that view.
     * For example, an item whose code view reads "MFSTH" starts MfsTransferHistory.
     */
    private fun openSelectedMfsScreen(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val menuCodeView: TextView = view.findViewById(R.id.menu_soft_code)
        val intent: Intent = when {
            UiHelper.textEquals(menuCodeView, "MFST") -> {
                Intent(this@MfsDashboard, MfsTransfer::class.java)
            }

            UiHelper.textEquals(menuCodeView, "MFSTH") -> {
                Intent(this@MfsDashboard, MfsTransferHistory::class.java)
            }

            else -> {
                // An unrecognised code returns early, so nothing is started.
                return
            }
        }
        startActivity(intent)
    }


    private fun onBackButtonClick(view: View) {
        goToWelcomeDashboard(view)
    }

    private fun onGridItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        openSelectedMfsScreen(parent, view, position, id)
    }


    private fun goToWelcomeDashboard(view: View) {
        val intent = Intent(this@MfsDashboard, WelcomeDashboardActivity::class.java)
        NavigationHelper.instance.navigate(intent, this@MfsDashboard)
    }


    // Shows the Bangla toolbar title when the selected language is Bangla
    fun fontset() {
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.text = getString(R.string.wallet_trans_dashboard_bangla)
        }
    }

    companion object {
        /**
         * The grid's item click as the shared dispatcher (WelcomeItemClickListener) delivers it.
         */
        @JvmStatic
        fun onGridItemClick(screen: MfsDashboard, parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            // This forwards to the private instance handler, so a click delivered this way opens a
            // screen exactly as a direct grid tap does.
            screen.onGridItemClick(parent, view, position, id)
        }
    }
}
