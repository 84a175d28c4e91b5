/*
 * Shows the insurance section's menu as a grid and sends taps on it to other screens. onCreate
 * binds the toolbar views, reads the language and session from the application-wide
 * GlobalVariable, fills menuList with two MenuModel entries, and hands that list to a
 * MenuSubAdapter behind the GridView. A tap goes to the companion's handleMenuItemClick, which
 * reads the soft code from the tapped cell and starts the matching activity. Both the toolbar back
 * arrow and the system back press go to WelcomeDashboardActivity through NavigationHelper instead
 * of just finishing this screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.observers.UiHelper

class InsuranceDashboard : BaseActivity() {

    private lateinit var toolbar                : Toolbar
    private lateinit var backButton             : ImageView
    private lateinit var toolbarTitle           : TextView
    private lateinit var logoutButton           : ImageView

    private lateinit var menuGridView           : GridView
    /**
     * Built in onCreate before the adapter is created; each entry is made from a soft code, a
     * label and a drawable resource.
     */
    private lateinit var menuList               : ArrayList<MenuModel>
    private lateinit var menuAdapter            : MenuSubAdapter

    private lateinit var globalVariable         : GlobalVariable
    private lateinit var loadingDialog          : SweetAlertDialog

    companion object {
        // Opens the screen that matches the soft code of the clicked menu item
        private fun handleMenuItemClick(context: Context, view: View) {
            // The code is read from the tapped view's text, not from menuList by position, so this
            // depends on the adapter's item layout holding a TextView with id menu_soft_code.
            view.findViewById<TextView>(R.id.menu_soft_code).let { softCode ->
                when {
                    // Codes are checked in order, and a code that matches none of the three cases
                    // does nothing.
                    UiHelper.textEquals(softCode, "INSBP") -> {
                        openInsuranceBillPayment(context)
                    }

                    UiHelper.textEquals(softCode, "REPORTS") -> {
                        openInsuranceBillReport(context)
                    }

                    UiHelper.textEquals(softCode, "BILLER") -> {
                        openInsuranceBillerList(context)
                    }
                }
            }
        }


        // Private helper functions to handle navigation logic
        private fun openInsuranceBillPayment(context: Context) {
            val intent = Intent(context, InsuranceBillPayment::class.java)
            context.startActivity(intent)
        }

        private fun openInsuranceBillReport(context: Context) {
            val intent = Intent(context, InsuranceBillReport::class.java)
            context.startActivity(intent)
        }

        private fun openInsuranceBillerList(context: Context) {
            val intent = Intent(context, BillerListActivity::class.java)
            // BillerListActivity comes from the utility package, and it is the only target here
            // that is started with an extra: key BILLER, value INSURANCE.
            intent.putExtra("BILLER", "INSURANCE")
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_dashboard)

        toolbar                 = findViewById(R.id.toolbar)
        // The back, title and logout views are looked up inside the toolbar, so they must be
        // children of R.id.toolbar in activity_insurance_dashboard.
        backButton              = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle            = toolbar.findViewById(R.id.toolbar_title)
        logoutButton            = toolbar.findViewById(R.id.iv_header_logout)

        menuGridView            = findViewById(R.id.menuGridView)
        menuList                = arrayListOf()

        // The cast only works while the application class is GlobalVariable; any other class makes
        // it throw ClassCastException.
        globalVariable          = applicationContext as GlobalVariable
        // The language code is read from GlobalVariable once, when the dialog is created.
        loadingDialog           = DialogHelper.createLoadingDialog(this, globalVariable.getLanguage())


        // Set up the toolbar
        setSupportActionBar(toolbar)
        toolbarTitle.text   =  getString(R.string.insurance_dashboard)
        // INVISIBLE, unlike GONE, keeps the icon's space, so the toolbar title does not shift.
        logoutButton.visibility =   View.INVISIBLE

        // Back button listener
        backButton.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            // This navigates to the welcome dashboard through NavigationHelper rather than popping
            // the back stack; the back-press callback below does the same.
            NavigationHelper.instance.navigate(intent , this)
        }

        // Check if SessionID is empty
        if (globalVariable.getSessionId().isEmpty()) {
            val msg = "Your active session is expired. Please login again."
            NavigationHelper.instance.showSessionExpired(this, msg)
        }

        // Menu items
        if ("BAN" == globalVariable.getLanguage()) {
            // Both branches add the same two codes in the same order, and only the REPORTS label
            // differs, so for example a tap on the second cell resolves to REPORTS in either
            // language.
            menuList.add(MenuModel("INSBP",  "Insurance Payment",      R.drawable.icon_insurance_pay))
            menuList.add(MenuModel("REPORTS","রিপোর্টস",               R.drawable.icon_bill_report))
        } else {
            menuList.add(MenuModel("INSBP",  "Insurance Payment",      R.drawable.icon_insurance_pay))
            menuList.add(MenuModel("REPORTS", "Reports",                R.drawable.icon_bill_report))
        }

        // Set up the adapter and grid view
        menuAdapter     = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuAdapter
        // Position and id are ignored; only the tapped view and this activity as the Context are
        // passed on.
        menuGridView.setOnItemClickListener { _, view, _, _ -> handleMenuItemClick(this, view) }

        // Update toolbar title based on language
        updateToolbarTitle()

        // Back press listener

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is enabled from the start and tied to this activity's lifecycle, so it
            // replaces the default back behaviour while the screen is started.
            override fun handleOnBackPressed() {
                val intent = Intent(this@InsuranceDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.instance.navigate(intent , this@InsuranceDashboard)
            }
        })

    }

    fun updateToolbarTitle() {
        // The title changes only for BAN; for any other language the title set in onCreate stays.
        if ("BAN" == globalVariable.getLanguage()) toolbarTitle.text = getString(R.string.insurance_dashboard)
    }

}
