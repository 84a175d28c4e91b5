/*
 * Shows the QR menu screen: a grid of four entries (scan to pay, static QR, dynamic QR,
 * transaction history) whose labels follow the stored language code, plus a way back to the
 * welcome dashboard. onCreate must run first, since it fills the lateinit views and globalVariable
 * that fontset and the click handlers read. Grid taps pass through dispatchMenuItemClick to
 * openMenuScreen, which picks the next activity from the text of the menu_soft_code view inside
 * the tapped item. The toolbar back button and the system back action both open
 * WelcomeDashboardActivity through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.presentation.click.QRDashboardBase
import app.observers.textEquals
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.AddCard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.ViewCard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class QRDashboard : QRDashboardBase() {

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView
    private lateinit var logoutButton: ImageView
    private lateinit var menuGridView: GridView
    /**
     * Filled once in onCreate, in display order, and handed to the adapter as is.
     */
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuAdapter: MenuSubAdapter
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    /**
     * Swaps the toolbar title only when the language code is exactly "BAN"; any other code keeps
     * the title set in onCreate. It reads lateinit fields, so calling it before onCreate assigns
     * them throws.
     */
    fun fontset() {
        if ("BAN" == globalVariable.getLanguageCode()) {
            toolbarTitle.setText(getString(R.string.qr_dashboard_bqnglq))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrdashboard)
        // The application object must be a GlobalVariable, or this cast throws ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createAlertDialog(this, globalVariable.getLanguageCode())

        toolbar = findViewById(R.id.toolbar)
        // The back, title and logout views are looked up inside the toolbar, so the layout must
        // nest them there.
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList<MenuModel>()

        setSupportActionBar(toolbar)

        // This is the default title; fontset later replaces it for "BAN".
        toolbarTitle.setText(this.getString(R.string.qr_dashboard))

        // INVISIBLE hides the logout icon but keeps its space in the toolbar layout.
        logoutButton.setVisibility(View.INVISIBLE)

        backButton.setOnClickListener { onBackClicked(this, it) }

        // An empty token triggers the expiry notice, but nothing returns here, so onCreate goes on
        // building the menu afterwards.
        if (globalVariable.getSessionToken().length == 0) {
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }

        // Both branches add the same codes STP, SQRG, DQRG and TH in the same order, and only the
        // labels differ. openMenuScreen matches on these codes, so a new entry needs the same code
        // in both lists and a matching branch there.
        if ("BAN" == globalVariable.getLanguageCode()) {
            menuList.add(
                MenuModel(
                    "STP", "স্ক্যান টু পে", R.drawable.icon_scan_to_pay
                )
            )
            menuList.add(
                MenuModel(
                    "SQRG", "জেনারেট স্ট্যাটিক কিউআর", R.drawable.icon_static_qr
                )
            )
            menuList.add(
                MenuModel(
                    "DQRG", "জেনারেট ডাইনামিক কিউআর", R.drawable.icon_dynamic_qr
                )
            )
            menuList.add(
                MenuModel(
                    "TH", "ট্রানসাকশান হিস্ট্রি", R.drawable.icon_bill_report
                )
            )
        } else {
            menuList.add(
                MenuModel(
                    "STP", "Scan to Pay", R.drawable.icon_scan_to_pay
                )
            )
            menuList.add(
                MenuModel(
                    "SQRG", "Generate Static QR", R.drawable.icon_static_qr
                )
            )
            menuList.add(
                MenuModel(
                    "DQRG", "Generate Dynamic QR", R.drawable.icon_dynamic_qr
                )
            )
            menuList.add(
                MenuModel(
                    "TH", "Transaction History", R.drawable.icon_bill_report
                )
            )
        }

        // The list is already filled at this point, so the grid shows all four entries.
        menuAdapter = MenuSubAdapter(this, menuList)
        menuGridView.setAdapter(menuAdapter)
        menuGridView.setOnItemClickListener { parent, view, position, id -> dispatchMenuItemClick(this, parent, view, position, id) }
        // This runs after the default title is set, so for "BAN" its title wins.
        fontset()

        // Bound to this activity's lifecycle and enabled from the start, so system back opens the
        // welcome dashboard in place of the default back behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@QRDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.instance.openScreen(intent, this@QRDashboard)
            }

        })
    }

    companion object {

        /**
         * The grid's item click and the back click as the shared dispatchers
         * (the grid and the back button) deliver them.
         */
        @JvmStatic
        fun dispatchMenuItemClick(dashboard: QRDashboard, parent: AdapterView<*>, view: View, position: Int, id: Long) {
            openMenuScreen(dashboard, parent, view, position, id)
        }

        @JvmStatic
        fun onBackClicked(dashboard: QRDashboard, view: View) {
            openWelcomeDashboard(dashboard, view)
        }

        // Opens the screen that matches the soft code of the tapped menu item
        fun openMenuScreen(
            dashboard: QRDashboard,
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            // The cast throws if the tapped item view has no menu_soft_code child.
            val menuSoftCode = view.findViewById<View>(R.id.menu_soft_code) as TextView
            val menuSoftName = view.findViewById<View>(R.id.menu_name) as TextView

            var intent: Intent
            // The first matching code wins. For example, tapping the entry built with "SQRG"
            // reaches StaticQRGenerate. A code with no branch starts no activity, and AC and CM
            // are not among the codes onCreate adds.
            if (textEquals(menuSoftCode, "STP")) {
                intent = Intent(dashboard, QRScaning::class.java)
                dashboard.startActivity(intent)
            } else if (textEquals(menuSoftCode, "AC")) {
                intent = Intent(dashboard, AddCard::class.java)
                dashboard.startActivity(intent)
            } else if (textEquals(menuSoftCode, "CM")) {
                intent = Intent(dashboard, ViewCard::class.java)
                dashboard.startActivity(intent)
            } else if (textEquals(menuSoftCode, "SQRG")) {
                intent = Intent(dashboard, StaticQRGenerate::class.java)
                dashboard.startActivity(intent)
            } else if (textEquals(menuSoftCode, "DQRG")) {
                intent = Intent(dashboard, DynamicQRGenerate::class.java)
                dashboard.startActivity(intent)
            } else if (textEquals(menuSoftCode, "TH")) {
                intent = Intent(dashboard, QRTransactionHistory::class.java)
                dashboard.startActivity(intent)
            }
        }

        /**
         * Uses NavigationHelper rather than a plain startActivity, matching the system back
         * callback in onCreate.
         */
        fun openWelcomeDashboard(dashboard: QRDashboard, view: View) {
            val intent = Intent(dashboard, WelcomeDashboardActivity::class.java)
            NavigationHelper.instance.openScreen(intent, dashboard)

        }
    }
}
