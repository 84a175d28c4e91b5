/*
 * Shows the fund transfer menu as a grid and opens the matching transfer activity when a tile is
 * tapped. onCreate binds the toolbar views, builds a list of MenuModel entries whose first
 * argument is a short code and whose labels depend on the bank code, and hands the list to
 * MenuSubAdapter. A tap reads the code back from the tile's menu_soft_code TextView, and the
 * companion object maps that code to an Intent. Both the toolbar back icon and the system back
 * press go to WelcomeDashboardActivity through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.fundtransfer.FundTransferDashboardBase
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen.OwnBankTransferActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StandingInsChangeActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StaningInsV2Activity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.helpers.CommonUtils
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class FundTransperDashboard : FundTransferDashboardBase() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var sweetAlertDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuGridView: GridView
    private lateinit var menuSubAdapter: MenuSubAdapter

    /**
     * Swaps the toolbar title for another string resource when the bank code is "BAN". It must run
     * after toolbarTitle is bound and after the default title is set; run earlier, the default
     * would overwrite it, or the lateinit access would throw.
     */
    fun fontset() {
        val bankCode = globalVariable.bankCode
        if ("BAN" == bankCode) {
            toolbarTitle.text = getString(R.string.fund_trans_dashboard_bangal)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_transper_dashboard)
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        // Assumes the Application subclass is GlobalVariable; otherwise the cast throws
        // ClassCastException. The bank code and session token used below are read from it.
        globalVariable = applicationContext as GlobalVariable
        sweetAlertDialog = DialogHelper.createDialog(this, globalVariable.bankCode)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList()

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.fund_trans_dashboard)
        ivHeaderLogout.visibility = View.INVISIBLE

        // The view is force-unwrapped; Android passes the clicked view to click listeners, so it
        // is non-null here.
        ivHeaderBack.setOnClickListener { view: View? -> Companion.onBackClick(this, view!!) }

        // An empty session token triggers the expiry notice; onCreate does not return here, so the
        // rest of the setup still runs.
        if (globalVariable.sessionToken.length == 0) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        // Populate menu list
        menuList.clear()
        // Both branches add the same five codes in the same order (WI, OT, CCT, ST, TH) and differ
        // only in labels, so click handling is the same for either bank code; for example,
        // position 2 is always the credit card transfer.
        when {
            "BAN" == globalVariable.bankCode -> {
                menuList.add(MenuModel("WI", "নিজস্ব ব্যাংক", R.drawable.icon_within_bank))
                menuList.add(MenuModel("OT", "অন্য ব্যাংক", R.drawable.icon_other_bank))
                menuList.add(
                    MenuModel(
                        "CCT",
                        "ট্রান্সফার ক্রেডিট কার্ড ",
                        R.drawable.icon_card_to_account
                    )
                )
                menuList.add(MenuModel("ST", "স্টান্ডিং ইন্সট্রাকশন্স", R.drawable.icon_st_ins))
                menuList.add(MenuModel("TH", "ফান্ড ট্রান্সফার হিস্ট্রি", R.drawable.icon_bill_report))
            }
            else -> {
                menuList.add(MenuModel("WI", "Own Bank", R.drawable.icon_within_bank))
                menuList.add(MenuModel("OT", "Other Bank", R.drawable.icon_other_bank))
                menuList.add(
                    MenuModel(
                        "CCT",
                        "Transfer From Credit Card",
                        R.drawable.icon_card_to_account
                    )
                )
                menuList.add(MenuModel("ST", "St. Instruction", R.drawable.icon_st_ins))
                menuList.add(MenuModel("TH", "Fund Transfer History", R.drawable.icon_bill_report))
            }
        }
        menuSubAdapter = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuSubAdapter
        // Parent and view are force-unwrapped before the companion handler, which needs the tile
        // view to read its code.
        menuGridView.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
                onGridItemClick(this, parent!!, view1!!, position, id)
            }
        fontset()
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed. Because it is enabled, it replaces the default finish on back
        // press with navigation to the welcome dashboard.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle back button press here
                val intent = Intent(this@FundTransperDashboard, WelcomeDashboardActivity::class.java)
                NavigationHelper.navigateTo(intent, this@FundTransperDashboard)
            }
        })
    }

    /**
     * These helpers take the activity as a parameter, so they keep no reference to it between
     * calls.
     */
    companion object {
        fun onBackClick(dashboard: FundTransperDashboard, view: View) {
            navigateToDashboard(dashboard, view)
        }
        fun onGridItemClick(dashboard: FundTransperDashboard, parent: AdapterView<*>, view: View, position: Int, id: Long) {
            handleMenuItemClick(dashboard, parent, view, position, id)
        }

        private fun navigateToDashboard(dashboard: FundTransperDashboard, view: View) {
            val intent = Intent(dashboard, WelcomeDashboardActivity::class.java)
            NavigationHelper.navigateTo(intent, dashboard)
        }

        /**
         * Matches on the text in the tile's menu_soft_code view, not on position, so it only works
         * if each tile holds its MenuModel code in that view. Codes are checked in order and the
         * first match wins; for example, a tile showing "TH" opens TransferTransactionHistory. An
         * unknown code yields null, and nothing is started.
         */
        private fun handleMenuItemClick(dashboard: FundTransperDashboard, parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val softCode = view.findViewById<TextView>(R.id.menu_soft_code)
            val intent = when {
                CommonUtils.textEquals(softCode, "WI") -> {
                    Intent(dashboard, OwnBankTransferActivity::class.java)
                }
                CommonUtils.textEquals(softCode, "OT") -> {
                    Intent(dashboard, OtherBankTransfer::class.java)
                }
                CommonUtils.textEquals(softCode, "ST") -> {
                    Intent(dashboard, StandingInstruction::class.java)
                }
                CommonUtils.textEquals(softCode, "CCT") -> {
                    Intent(dashboard, CreditCardFundTransfer::class.java)
                }
                CommonUtils.textEquals(softCode, "STV2") -> {
                    Intent(dashboard, StaningInsV2Activity::class.java)
                }
                CommonUtils.textEquals(softCode, "STC") -> {
                    Intent(dashboard, StandingInsChangeActivity::class.java)
                }
                CommonUtils.textEquals(softCode, "TH") -> {
                    Intent(dashboard, TransferTransactionHistory::class.java)
                }
                else -> null
            }
            intent?.let { dashboard.startActivity(it) }
        }
    }

}
