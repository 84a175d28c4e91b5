/*
 * Shows a grid of utility bill services and opens the screen for whichever one is tapped. onCreate
 * binds the toolbar views, fills menuItems with code, label and icon entries whose labels depend
 * on the language stored in the GlobalVariable application object, and hands the list to
 * MenuSubAdapter for the GridView. A tap reads the code text from the tapped cell's menu_soft_code
 * view, and handleMenuItemClick maps that code to an activity Intent. Both the toolbar back icon
 * and the system back press go to WelcomeDashboardActivity through NavigationHelper instead of the
 * default back behaviour.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.GASBillPayment
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.observers.UiHelper
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

import app.core.util.BaseActivity2 as BaseActivity

class UtilityDashboard : BaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var menuGridView: GridView

    /**
     * List backing the grid, passed to MenuSubAdapter in onCreate and cleared there before filling
     * so repeated onCreate runs on this instance cannot duplicate entries.
     */
    private val menuItems = ArrayList<MenuModel>()

    private lateinit var menuAdapter: MenuSubAdapter
    private lateinit var globalVariable: GlobalVariable
    private lateinit var alertDialog: SweetAlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utility_dashboard)

        // The cast requires the app's Application class to be GlobalVariable; any other class
        // throws ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        // Built once per activity instance from the language value read at this moment.
        alertDialog = DialogHelper.createDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        // Header views are looked up inside the toolbar, not the whole content view.
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        menuGridView = findViewById(R.id.menuGridView)

        setSupportActionBar(toolbar)

        // Default title; fontset, called later in onCreate, may replace it.
        toolbar_title.text = getString(R.string.utility_bill_dashboard)
        // INVISIBLE hides the icon but keeps its layout space in the toolbar.
        iv_header_logout.visibility = View.INVISIBLE
        iv_header_back.setOnClickListener(View.OnClickListener { view -> openWelcomeDashboard(view) })

        // Build menu items
        menuItems.clear()

        // Exact, case-sensitive match on "BAN"; any other value, including null, takes the English
        // branch. Both branches use the same codes EBP, WASA and BR, so routing works the same in
        // either language and only labels differ.
        if ("BAN" == globalVariable.getLanguage()) {
            menuItems.add(
                MenuModel(
                    "EBP",
                    "\u09ac\u09bf\u09a6\u09cd\u09af\u09c1\u09ce \u09ac\u09bf\u09b2 \u09aa\u09b0\u09bf\u09b6\u09cb\u09a7",
                    R.drawable.icon_electricity
                )
            )

            menuItems.add(
                MenuModel(
                    "WASA",
                    "\u09aa\u09be\u09a8\u09bf\u09b0 \u09ac\u09bf\u09b2 \u09aa\u09b0\u09bf\u09b6\u09cb\u09a7",
                    R.drawable.icon_water
                )
            )
            menuItems.add(
                MenuModel("BR", "\u09ac\u09bf\u09b2 \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f", R.drawable.icon_bill_report)
            )
        } else {
            menuItems.add(
                MenuModel("EBP", "Electricity Bill Payment", R.drawable.icon_electricity)
            )

            menuItems.add(
                MenuModel("WASA", "Water Bill Payment", R.drawable.icon_water)
            )
            menuItems.add(
                MenuModel("BR", "Bill Report", R.drawable.icon_bill_report)
            )
        }

        menuAdapter = MenuSubAdapter(this@UtilityDashboard, menuItems)
        menuGridView.adapter = menuAdapter

        // Routing ignores parent and position and depends only on the code text inside the tapped
        // cell view.
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, _ ->
            handleMenuItemClick(parent, view, position)
        }

        fontset()

        // Passing this ties the callback to the activity lifecycle, and true enables it at once,
        // so every back press while this screen is active runs handleOnBackPressed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@UtilityDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.instance.navigate(intent, this@UtilityDashboard)
            }
        })
    }

    /**
     * Changes only the toolbar title; menu labels are already chosen in onCreate.
     */
    fun fontset() {
        if ("BAN" == globalVariable.getLanguage()) {
            toolbar_title.text = getString(R.string.utility_bill_dashboard_bangla)
        }
    }

    private fun handleMenuItemClick(parent: AdapterView<*>, view: View, position: Int) {
        // The cell layout must contain a TextView with id menu_soft_code; if the lookup fails, the
        // non-null cast throws.
        val selectedItem = view.findViewById<View>(R.id.menu_soft_code) as TextView
        // The first matching code wins, for example a cell showing "WASA" yields a
        // WaterBillPayment intent, and any unmatched code yields null.
        val intent = when {
            UiHelper.textEquals(selectedItem, "EBP") -> {
                Intent(this@UtilityDashboard, ElectricityBillPayment::class.java)
            }
            UiHelper.textEquals(selectedItem, "WASA") -> {
                Intent(this@UtilityDashboard, WaterBillPayment::class.java)
            }
            UiHelper.textEquals(selectedItem, "GAS") -> {
                Intent(this@UtilityDashboard, GASBillPayment::class.java)
            }
            UiHelper.textEquals(selectedItem, "ENBP") -> {
                Intent(this@UtilityDashboard, EntertainmentBillPayment::class.java)
            }
            UiHelper.textEquals(selectedItem, "IVAC") -> {
                Intent(this@UtilityDashboard, IvacFeePayment::class.java)
            }
            UiHelper.textEquals(selectedItem, "BR") -> {
                Intent(this@UtilityDashboard, UtilityBillsReport::class.java)
            }
            UiHelper.textEquals(selectedItem, "BILLER") -> {
                // The target screen receives extra key "BILLER" set to "UTILITY".
                Intent(this@UtilityDashboard, BillerListActivity::class.java).apply {
                    putExtra("BILLER", "UTILITY")
                }
            }
            else -> null
        }

        // A null intent means the tap starts nothing.
        intent?.let { startActivity(it) }
    }

    /**
     * Navigates the same way as the back press callback, so both exits lead to the same screen.
     */
    private fun openWelcomeDashboard(view: View?) {
        val intent = Intent(this@UtilityDashboard, WelcomeDashboardActivity::class.java)
        NavigationHelper.instance.navigate(intent, this@UtilityDashboard)
    }
}
