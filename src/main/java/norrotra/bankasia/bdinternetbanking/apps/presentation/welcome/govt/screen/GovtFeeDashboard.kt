/*
 * Shows a government-fee menu grid holding one e-challan entry, labelled in Bangla or English
 * according to the language kept in the application-wide GlobalVariable. onCreate binds the
 * toolbar views, builds the menu list, gives it to MenuSubAdapter and wires up the grid click. A
 * tap on the entry starts the external e-challan app when that package is installed, and otherwise
 * opens its web login page through AmountFormatter. The toolbar back icon and the system back
 * action both go to WelcomeDashboardActivity through NavigationHelper, and an empty session id is
 * passed to NavigationHelper's session-expired handler.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.govt.screen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.AmountFormatter
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper

class GovtFeeDashboard : BaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    /**
     * This is the application object, cast in onCreate. Its language selects the labels and the
     * title, and an empty sessionId counts as an expired session.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var sweetAlertDialog: SweetAlertDialog
    private lateinit var menuGridView: GridView
    /**
     * This is the backing list given to MenuSubAdapter. onCreate fills it once with a single
     * entry.
     */
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuSubAdapter: MenuSubAdapter

    /**
     * The soft code comes from the tapped cell's menu_soft_code TextView, not from menuList by
     * position, so position and id go unused. Codes other than ACHALAN do nothing.
     */
    private fun handleGridItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val soft_code = view.findViewById<TextView>(R.id.menu_soft_code)
        // Open the installed e-challan app, otherwise fall back to the web portal
        if (UiHelper.textEquals(soft_code, "ACHALAN")) {
            if (isPackageInstalled("acs.spmfs.gov.bd")) {
                launchApp(this, "acs.spmfs.gov.bd")
            } else {
                AmountFormatter.instance.openUrl(this, "https://ibas.finance.gov.bd/acs/account/login?ReturnUrl=%2Facs%2F")
            }
        }
    }
    /**
     * Returns true only when the package manager supplies a launch intent and startActivity does
     * not throw. A null packageName makes the !! throw, and the catch turns that, like any failure
     * from startActivity, into false.
     */
    fun launchApp(context: Context, packageName: String?): Boolean {
        val packageManager = context.packageManager
        return try {
            val intent = packageManager.getLaunchIntentForPackage(packageName!!)

            if (intent == null) {
                // App not installed
                false
            } else {
                // The launcher category is added to the intent from getLaunchIntentForPackage
                // before it is started with the given context.
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                context.startActivity(intent)
                true
            }

        } catch (e: Exception) {
            false
        }
    }

    /**
     * getPackageInfo throws when the package is unknown to this device's package manager, and that
     * or any other exception maps to false. The returned info is discarded, because only the
     * absence of an exception matters.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        val pm = packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The view argument is not used. It lets the method serve directly as the toolbar back icon's
     * click handler.
     */
    private fun goToDashboard(view: View) {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        NavigationHelper.instance.navigate(intent, this)
    }

    /**
     * Swaps the toolbar title to the Bangla string only when the language is BAN, and any other
     * value keeps the English title. It must run after onCreate sets that English title, or the
     * English title would overwrite the Bangla one.
     */
    fun fontset() {
        if ("BAN" == globalVariable.language) {
            toolbar_title.text = getString(R.string.govt_fee_dashboard_bangla)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_govt_fee_dashboard)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        // The cast assumes the application class is GlobalVariable, and otherwise it throws
        // ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        sweetAlertDialog = DialogHelper.createDialog(this, globalVariable.language)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList()

        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.govt_fee_dashboard)
        // INVISIBLE hides the logout icon but keeps its space in the toolbar layout.
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener { goToDashboard(it) }

        if (globalVariable.sessionId.isEmpty()) {
            NavigationHelper.instance.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        menuList.clear()

        // Only the label differs between languages. The ACHALAN soft code and the icon stay the
        // same, so the click handler matches in either language.
        if ("BAN" == globalVariable.language) {
            menuList.add(
                MenuModel(
                    "ACHALAN", "\u098f-\u099a\u09be\u09b2\u09be\u09a8", R.drawable.icon_achallan
                )
            )

        } else {
            menuList.add(
                MenuModel(
                    "ACHALAN", "Achallan", R.drawable.icon_achallan
                )
            )
        }


        menuSubAdapter = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuSubAdapter
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            handleGridItemClick(parent, view, position, id)
        }
        fontset()

        //dashboard navigation
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@GovtFeeDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.instance.navigate(intent, this@GovtFeeDashboard)
            }
        })
    }


}
