/*
 * Shows transaction limits in two swipeable tabs, each a ViewPager2 page holding one fragment,
 * with the toolbar and tab titles chosen by the language in GlobalVariable ("BAN" gives Bangla
 * strings, anything else English). onCreate sets up GlobalVariable first, then the views, the back
 * handling, the tab pages and finally the toolbar title. Both the toolbar back arrow and the
 * system back key go through goBack, which returns to the welcome dashboard or to QuickReach
 * depending on the extra this screen was opened with.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.telverix.transactionlimit.ConventionalTransactionLimitFragment
import app.telverix.transactionlimit.TransactionLimitFragment
import app.core.util.NavigationHelper
import app.core.util.DialogHelper
import app.hilt.injection.TransactionLimitActivityBase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ViewPagerAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * This activity is used to show the transaction limit.
 */
class TransactionLimitActivity : TransactionLimitActivityBase() {
    // the global variable instantiation.
    private lateinit var globalVariable: GlobalVariable

    // the alert dialog created for the selected language.
    private var alertDialog: SweetAlertDialog? = null

    // the toolbar and tab views.
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var backButton: ImageView
    private lateinit var logoutButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    // this method helps to change the language.
    private fun fontset() {
        //language for Bangla
        if ("BAN" == globalVariable.language) {
            // Reads globalVariable and toolbarTitle, so it may only run after onCreate has set
            // both; that is why it is called last there.
            toolbarTitle.setText(R.string.lb_tran_limit_bangla)
        } else {
            //language for English
            toolbarTitle.setText(R.string.lb_tran_limit)
        }
    }

    // this method navigates back to the previous screen.
    private fun goBack() {
        // The extra key and the value it is compared with are both "W"; a missing extra gives
        // null, which fails the check and leads to QuickReach.
        val previousActivity = intent.getStringExtra("W")
        intent.getStringExtra("R")
        if (previousActivity == "W") {
            val welcomeDashboardIntent =
                Intent(this@TransactionLimitActivity, WelcomeDashboardActivity::class.java)
            // The dashboard is opened with a "LAN" extra set to "LAN".
            welcomeDashboardIntent.putExtra("LAN", "LAN")
            // The actual screen switch is left to NavigationHelper, for both routes.
            NavigationHelper.navigate(welcomeDashboardIntent, this)
        } else {
            val quickReachIntent = Intent(this@TransactionLimitActivity, QuickReach::class.java)
            NavigationHelper.navigate(quickReachIntent, this)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_limit)

        // in this area the global variable show the language option.
        globalVariable = applicationContext as GlobalVariable
        // Needs the language, so it must come after globalVariable is assigned.
        alertDialog = DialogHelper.createLoadingDialog(this, globalVariable.language)

        // the object of the view is instantiated in this area.
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        // The back arrow, title and logout icon are looked up inside the toolbar view rather than
        // the whole layout.
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.viewPager)
        backButton.setOnClickListener { view: View? -> goBack() }
        // INVISIBLE hides the logout icon but keeps its space in the toolbar, so the title does
        // not shift.
        logoutButton.visibility = View.INVISIBLE

        // The callback is enabled from the start and bound to this activity's lifecycle, so the
        // system back key runs goBack instead of simply finishing this screen.
        onBackPressedDispatcher.addCallback(this, object:OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                goBack()
            }
        })
        // this code helps to use the tab layout ui.
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Both language branches add the same two fragment types in the same order, conventional
        // at position 0 and the other at position 1; only the tab titles differ.
        val adapter = ViewPagerAdapter(this)
        if ("BAN" == globalVariable.language) {
            val conventionalTransactionLimitFragment = ConventionalTransactionLimitFragment()
            adapter.addFragment(
                conventionalTransactionLimitFragment,
                getString(R.string.conventional_level_bangla)
            )
            val transactionLimitFragment = TransactionLimitFragment()
            adapter.addFragment(
                transactionLimitFragment,
                getString(R.string.telverix_level_bangla)
            )
        } else {
            val conventionalTransactionLimitFragment = ConventionalTransactionLimitFragment()
            adapter.addFragment(
                conventionalTransactionLimitFragment,
                getString(R.string.conventional_level)
            )
            val telveRixTransactionLimitFragment = TransactionLimitFragment()
            adapter.addFragment(
                telveRixTransactionLimitFragment,
                getString(R.string.telverix_level)
            )
        }
        viewPager.adapter = adapter
        // Opens on the conventional tab, position 0.
        viewPager.currentItem = 0

        //set tab text dynamically from the tab titlelist
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
            viewPager.setCurrentItem(tab.position)
        }.attach()

        // font set the page with selected language changed.
        fontset()
    }
}
