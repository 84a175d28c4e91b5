/*
 * Shows the mobile recharge dashboard, a toolbar above a grid that holds a single "TOPUP" menu
 * entry, which opens MobileRecharge when tapped. onCreate sets the layout and then calls
 * setupToolbar, setupGridView and fontset in that order, because setupToolbar assigns
 * globalVariable and toolbar_title and the later two read them. The toolbar's back icon and the
 * system back press both open WelcomeDashboardActivity through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.observers.UiHelper
import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

class TopupDashboard : BaseActivity() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var sweetAlertDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuGridView: GridView
    private lateinit var menuSubAdapter: MenuSubAdapter

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_topup_dashboard)
        // Must stay ahead of setupGridView, because validation reads the lateinit globalVariable
        // assigned here, and reading it earlier throws UninitializedPropertyAccessException.
        setupToolbar()
        setupGridView(bundle)
        // The callback is registered with this activity as lifecycle owner and created enabled, so
        // it replaces the default back handling with navigation to the welcome dashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@TopupDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.openActivity(intent, this@TopupDashboard)
            }
        })
        // Runs after setupToolbar has set the English title and overwrites it only when the stored
        // language is "BAN".
        fontset()
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        globalVariable = applicationContext as GlobalVariable
        sweetAlertDialog = DialogHelper.createLoadingDialog(this, globalVariable.getLanguage())
        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.mobile_recharge_dashboard)
        // INVISIBLE hides the logout icon but keeps its space in the toolbar layout, unlike GONE.
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener { openWelcomeDashboard() }
    }

    private fun setupGridView(bundle: Bundle?) {
        // Checks the session before the grid is built; an empty session id brings up the
        // expired-session notice, and the grid setup below still runs afterwards.
        validation()
        menuList = ArrayList()
        // The soft code "TOPUP" is the value handleMenuSelection later matches to open
        // MobileRecharge.
        menuList.add(MenuModel("TOPUP", "Recharge", R.drawable.icon_recharge))
        val adapter = MenuSubAdapter(this, menuList)
        menuSubAdapter = adapter
        menuGridView = findViewById(R.id.menuGridView)
        menuGridView.adapter = adapter
        menuGridView.setOnItemClickListener { parent, view, position, _ ->
            handleMenuSelection(parent, view, position)
        }
    }

    private fun openWelcomeDashboard() {
        val welcomeDashboard = Intent(this, WelcomeDashboardActivity::class.java)
        NavigationHelper.openActivity(welcomeDashboard, this)
    }

    fun fontset() {
        if ("BAN" == globalVariable.getLanguage()) {
            toolbar_title.text = getString(R.string.mobile_recharge_dashboard_bangla)
        }
    }

    private fun validation() {
        if (globalVariable.getSessionId().isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
    }

    private fun handleMenuSelection(adapterView: AdapterView<*>?, view: View, i: Int) {
        // The target is chosen from the text of the tapped row's menu_soft_code view rather than
        // from its position, so the cast needs every row to contain that TextView.
        val textView = view.findViewById<View>(R.id.menu_soft_code) as TextView
        if (UiHelper.textEquals(textView, "TOPUP")) {
            startActivity(Intent(this, MobileRecharge::class.java))
        } else if (UiHelper.textEquals(textView, "MICR")) {
            Intent(this, OtherBankTransfer::class.java)
        }
    }
}
