/*
 * Shows the e-commerce menu as a grid for a signed-in user and routes taps and back presses.
 * onCreate binds the toolbar and grid, reads the session and service category from the
 * GlobalVariable application, builds the menu list and hands it to a MenuSubAdapter. Item taps go
 * to the companion's onMenuItemClick, which opens ShohozMicrositActivity for the SHOHOZ entry. The
 * toolbar back button and the system back press both return to WelcomeDashboardActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce

import android.content.Intent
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
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MenuSubAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozMicrositActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper

class EcommerceDashboard  : BaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutButton: ImageView
    private lateinit var menuGridView: GridView
    private lateinit var globalVariable:GlobalVariable
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var adapter : MenuSubAdapter

    /**
     * Only the "BAN" category replaces the title; any other value keeps the current text. Call it
     * after onCreate has bound toolbarTitle.
     */
    fun updateToolbarTitle() {
        when (globalVariable.getServiceCategory()) {
            "BAN" ->  toolbarTitle.text = getString(R.string.insurance_dashboard)
        }
    }

    companion object{
        /**
         * Goes to the same destination as the back-press callback registered in onCreate, so both
         * exits lead to WelcomeDashboardActivity.
         */
        @JvmStatic fun onBackClick(activity: EcommerceDashboard, view: View){

            val intent = Intent(activity, WelcomeDashboardActivity::class.java)
            NavigationHelper.navigate(intent,activity)
        }
        @JvmStatic fun onMenuItemClick(activity: EcommerceDashboard, parent: AdapterView<*>?, view: View, position: Int, id: Long){

            // Matches on the text of the item's menu_soft_code view, not on its position. Any
            // other code does nothing, and a row without that view makes the cast fail.
            if (UiHelper.textEquals(view.findViewById<View>(R.id.menu_soft_code) as TextView, "SHOHOZ")) {
                val myIntent = Intent(activity, ShohozMicrositActivity::class.java)

                activity.startActivity(myIntent)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecommerce_dashboard)

        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList()
        // The application object must be a GlobalVariable, or this cast throws and the screen
        // cannot open.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.getServiceCategory())

        setSupportActionBar(toolbar)

        toolbarTitle.text = getString(R.string.ecommerce_dashboard)

        logoutButton.visibility = View.INVISIBLE

        backButton.setOnClickListener { view -> onBackClick(this, view) }

        val activeSessionId = globalVariable.getSessionId()
        // An empty session ID shows the expiry message, but setup carries on below.
        if (activeSessionId.isEmpty()){
            NavigationHelper.showSessionExpired(this,"Your active session is expired. Please login again.")
        }

        // Both branches add the same SHOHOZ item, so the grid shows one entry whatever the
        // category.
        when (globalVariable.getServiceCategory()) {
            "BAN" -> {
                menuList.add(MenuModel("SHOHOZ", "Shohoz Tiket", R.drawable.icon_bill_report))
            }
            else -> {
                menuList.add(MenuModel("SHOHOZ", "Shohoz Tiket", R.drawable.icon_bill_report))
            }
        }

        adapter = MenuSubAdapter(this,menuList)
        menuGridView.adapter = adapter
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onMenuItemClick(this, parent, view, position, id)
        }

        // Runs after the default title is set, so for "BAN" the insurance title replaces it.
        updateToolbarTitle()
        // The callback is tied to this activity's lifecycle and enabled from the start, so system
        // back navigates to WelcomeDashboardActivity instead of simply finishing.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@EcommerceDashboard, WelcomeDashboardActivity::class.java)

                NavigationHelper.navigate(intent,this@EcommerceDashboard)
            }
        })
    }
}
