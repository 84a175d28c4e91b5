/*
 * onCreate builds a fixed list of four menu entries, hands it to MenuSubAdapter for the grid, and
 * routes taps to onLoanMenuItemClick. That method dispatches on the code shown in the tapped cell,
 * not on the cell's position. The toolbar back button finishes this activity, whereas the
 * application and disbursement screens go back by opening the dashboard again.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import dagger.hilt.android.AndroidEntryPoint

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.core.util.NavigationHelper
import app.observers.textEquals

/**
 * Grid menu of the loan services: apply for a loan, disbursement, early payment and the loan
 * status. Each item opens its screen in place of this one; those screens come back here.
 */
@AndroidEntryPoint
class LoanDashboardActivity : Hilt_LoanDashboardActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_logout: ImageView
    private lateinit var menuGridView: GridView
    /**
     * The list is built once in onCreate, and its order is the order handed to MenuSubAdapter.
     */
    private lateinit var menuList: ArrayList<MenuModel>

    fun onBackClick(view: View?) {
        // Back here finishes the activity instead of opening another screen.
        finish()
    }

    fun onLoanMenuItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The code is read from the tapped cell's menu_soft_code view.
        val menuSoftCode = view.findViewById<TextView>(R.id.menu_soft_code)
        // Matching on the cell's text rather than its position lets the grid order change freely.
        // A code that matches none of these branches does nothing.
        when {
            textEquals(menuSoftCode, "LOAN_APPLY") -> {
                NavigationHelper.openActivity(Intent(this, LoanApplicationActivity::class.java), this)
            }
            textEquals(menuSoftCode, "LOAN_DISBURSE") -> {
                NavigationHelper.openActivity(Intent(this, LoanDisburseActivity::class.java), this)
            }
            textEquals(menuSoftCode, "LOAN_EARLY_PAYMENT") -> {
                NavigationHelper.openActivity(Intent(this, LoanEarlyPayment::class.java), this)
            }
            textEquals(menuSoftCode, "LOAN_STATUS") -> {
                NavigationHelper.openActivity(Intent(this, LoanStatus::class.java), this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_dashboard)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)
        menuGridView = findViewById(R.id.menuGridView)
        globalVariable = applicationContext as GlobalVariable

        setSupportActionBar(toolbar)
        toolbar_title.text = "Loan"
        iv_header_logout.visibility = View.INVISIBLE

        iv_header_back.setOnClickListener { onBackClick(it) }

        menuList = ArrayList<MenuModel>()
        // The first argument is the code compared in onLoanMenuItemClick; changing one needs the
        // same change in both places.
        menuList.add(MenuModel("LOAN_APPLY", "Loan Application", R.drawable.icon_source_ac_add))
        menuList.add(MenuModel("LOAN_DISBURSE", "Loan Disbursement", R.drawable.icon_card_to_account))
        menuList.add(MenuModel("LOAN_EARLY_PAYMENT", "Early Payment", R.drawable.icon_within_bank))
        menuList.add(MenuModel("LOAN_STATUS", "Loan Status", R.drawable.icon_view_statement))

        menuGridView.adapter = MenuSubAdapter(this@LoanDashboardActivity, menuList)
        // The tapped cell's view is passed on because the code is read from it.
        menuGridView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onLoanMenuItemClick(parent, view, position, id)
            }
    }
}
