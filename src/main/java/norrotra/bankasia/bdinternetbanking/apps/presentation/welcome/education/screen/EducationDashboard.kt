/*
 * Shows the education payments menu: onCreate binds the toolbar, reads language and session token
 * from the application object, and fills a grid with entries labelled in Bangla or English. Taps
 * are routed by the soft-code text inside the tapped cell to a payment, report or biller screen.
 * Toolbar back and system back both lead to the welcome dashboard.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.observers.UiHelper

class EducationDashboard : BaseActivity() {
    private var sweetAlertDialog: SweetAlertDialog? = null
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuGridView: GridView
    private var menuSubAdapter: MenuSubAdapter? = null
    private lateinit var globalVariable: GlobalVariable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_education_dashboard)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList()
        // The application must be a GlobalVariable or this cast throws; every language and session
        // check below reads from it.
        globalVariable = getApplicationContext() as GlobalVariable
        sweetAlertDialog = DialogHelper.createDialog(this, globalVariable.getLanguage())

        setSupportActionBar(toolbar)
        // English title first; updateToolbarTitle, later in onCreate, swaps in the Bangla one.
        toolbar_title.setText(getString(R.string.education_dashboard))
        iv_header_logout.setVisibility(View.INVISIBLE)
        iv_header_back.setOnClickListener { v -> onBackClicked(this, v) }
        // An empty token counts as an expired session; the alert is shown but onCreate keeps
        // building the menu.
        if ("" == globalVariable.getSessionToken()) {
            NavigationHelper.showSessionAlert(this, "Your active session is expired. Please login again.")
        }

        // Only the exact value "BAN" selects Bangla labels; any other value, null included, gets
        // English.
        if ("BAN" == globalVariable.getLanguage()) {
            // The codes "UNIVERSITY" and "REPORTS" are ones handleMenuItemSelection tests for;
            // both language branches keep them unchanged and differ only in label.
            menuList.add(
                MenuModel(
                    "UNIVERSITY",
                    "ইউনিভার্সিটি ফী",
                    R.drawable.icon_university
                )
            )

            menuList.add(
                MenuModel(
                    "REPORTS",
                    "বিলস রিপোর্টস",
                    R.drawable.icon_bill_report
                )
            )
        } else {
            menuList.add(MenuModel("UNIVERSITY", "University Fee", R.drawable.icon_university))
            menuList.add(MenuModel("REPORTS", "Reports", R.drawable.icon_bill_report))

        }
        menuSubAdapter = MenuSubAdapter(this, menuList)
        menuGridView.setAdapter(menuSubAdapter)
        menuGridView.setOnItemClickListener { parent, view, position, id ->
            onMenuItemClicked(this, parent, view, position, id)
        }

        updateToolbarTitle()
        // Enabled callback bound to this activity's lifecycle, so system back opens the welcome
        // dashboard instead of finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@EducationDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.navigateTo(intent, this@EducationDashboard)
            }
        })
    }

    /**
     * Does nothing for languages other than "BAN"; calling it before onCreate initialises
     * globalVariable and toolbar_title throws, as both are lateinit.
     */
    fun updateToolbarTitle() {
        // Bangla title when the Bangla language is selected
        if ("BAN" == globalVariable.getLanguage()) {
            toolbar_title.setText(this.getString(R.string.education_dashboard_bangla))
        }
    }

    companion object {
        private fun handleMenuItemSelection(
            educationDashboard: EducationDashboard,
            parent: AdapterView<*>,
            view2: View,
            position: Int,
            id: Long
        ) {
            // Each grid cell needs a TextView with id menu_soft_code, or the cast throws; its
            // text, not position, picks the destination.
            val menuSoftCode = view2.findViewById<View>(R.id.menu_soft_code) as TextView
            // Branches are tried top to bottom, first match wins: a cell reading "REPORTS" opens
            // EducationBillsReport, while an unknown code returns without starting anything.
            val intent: Intent? = when {
                (UiHelper.textEquals(
                    menuSoftCode,
                    "SCHOOL"
                )) -> Intent(educationDashboard, SchoolFeePayment::class.java)

                (UiHelper.textEquals(
                    menuSoftCode,
                    "COLLEGE"
                )) -> Intent(educationDashboard, CollegeFeePayment::class.java)

                (UiHelper.textEquals(
                    menuSoftCode,
                    "UNIVERSITY"
                )) -> Intent(educationDashboard, UniversityFeePayment::class.java)

                (UiHelper.textEquals(
                    menuSoftCode,
                    "REPORTS"
                )) -> Intent(educationDashboard, EducationBillsReport::class.java)

                (UiHelper.textEquals(
                    menuSoftCode,
                    "BILLER"
                )) -> Intent(educationDashboard, BillerListActivity::class.java).apply {
                    // Any reader of this extra must use exactly this key and value.
                    putExtra("BILLER", "TUTION")
                }

                else -> return
            }
            // Never null here because the else branch returns; unlike the back paths, this uses
            // startActivity directly.
            intent?.let { educationDashboard.startActivity(it) }
        }

        fun onMenuItemClicked(
            educationDashboard: EducationDashboard,
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            handleMenuItemSelection(educationDashboard, parent, view, position, id)
        }

        /**
         * Toolbar back arrow handler; ends at the same welcome dashboard as the system back
         * callback.
         */
        fun onBackClicked(educationDashboard: EducationDashboard, v: View) {
            openWelcomeDashboard(educationDashboard, v)
        }

        private fun openWelcomeDashboard(educationDashboard: EducationDashboard, v: View) {
            val intent = Intent(educationDashboard, WelcomeDashboardActivity::class.java)
            NavigationHelper.navigateTo(intent, educationDashboard)
        }
    }
}
