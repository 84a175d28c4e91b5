/*
 * Shows the cheque services menu as a grid and opens the screen that matches the tapped tile.
 * onCreate binds the toolbar views, reads bankCode and sessionToken from the application object,
 * builds four MenuModel entries with Bengali or English labels, and sends grid taps through
 * onMenuItemClicked to handleMenuItemClick. A tile is matched by the text in its menu_soft_code
 * view, not by its position. Back, whether from the toolbar button or the system back gesture,
 * launches AcServiceDashboard through NavigationHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.AcServiceDashboard
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import app.observers.textEquals
import app.core.util.BaseActivity2 as BaseActivity
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class ChequeDashboard : BaseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var alertDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutButton: ImageView
    /**
     * Filled once in onCreate with four entries, and the adapter is built over this same list.
     */
    private lateinit var menuList: ArrayList<MenuModel>
    private lateinit var menuGridView: GridView
    private lateinit var menuAdapter: MenuSubAdapter

    /**
     * Runs when the toolbar back button is tapped and leads to the account services dashboard.
     */
    fun onBackClicked(view: View?) {
        navigateToAcService(view)
    }

    fun onMenuItemClicked(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        handleMenuItemClick(parent, view, position, id)
    }

    /**
     * Reads the soft code from the tapped tile's own view and starts the matching activity. A code
     * that matches none of the four branches opens nothing.
     */
    private fun handleMenuItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // The code is read from inside the clicked cell, so the route follows what that cell holds
        // rather than the list index.
        val menuSoftCode = view.findViewById<TextView>(R.id.menu_soft_code)

        when {
            textEquals(menuSoftCode, "STOP_CHEQUE") -> {
                startActivity(Intent(this, StopCheque::class.java))
            }
            textEquals(menuSoftCode, "CHEQUE_STATUS") -> {
                startActivity(Intent(this, ChequeStatus::class.java))
            }
            textEquals(menuSoftCode, "POSITIVE") -> {
                startActivity(Intent(this, PositivePayActivity::class.java))
            }
            textEquals(menuSoftCode, "CHEQUE_REQ") -> {
                startActivity(Intent(this, ChequeBookRequest::class.java))
            }
        }
    }

    private fun navigateToAcService(view: View?) {
        NavigationHelper.instance.launch(
            Intent(this, AcServiceDashboard::class.java), this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheque_dashboard)

        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList<MenuModel>()

        // The application object must be a GlobalVariable, or this cast throws ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createAlert(this, globalVariable.bankCode)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.cheque_dashboard)
        // Logout is hidden but keeps its space, because INVISIBLE does not collapse the layout.
        logoutButton.visibility = View.INVISIBLE

        backButton.setOnClickListener { onBackClicked(it) }

        // An empty token shows the expired-session notice, but onCreate carries on, so the menu is
        // still built.
        if (globalVariable.sessionToken.isEmpty()) {
            NavigationHelper.instance.showSessionExpired(
                this, "Your active session is expired. Please login again."
            )
        }

        // "BAN" selects the Bengali menu labels
        if ("BAN" == globalVariable.bankCode) {
            // The codes match the branches in handleMenuItemClick. Only the labels differ between
            // the two languages; codes and icons stay the same.
            menuList.add(MenuModel("CHEQUE_REQ", "চেক বুকের অনুরোধ", R.drawable.icon_cheque_book_request))
            menuList.add(MenuModel("STOP_CHEQUE", "স্টপ চেক", R.drawable.icon_stop_cheque))
            menuList.add(MenuModel("POSITIVE", "পজিটিভ পে", R.drawable.icon_positive_pay))
            menuList.add(MenuModel("CHEQUE_STATUS", "চেক স্ট্যাটাস", R.drawable.icon_cheque_status))
        } else {
            menuList.add(MenuModel("CHEQUE_REQ", "Cheque Book Request", R.drawable.icon_cheque_book_request))
            menuList.add(MenuModel("STOP_CHEQUE", "Stop Cheque", R.drawable.icon_stop_cheque))
            menuList.add(MenuModel("POSITIVE", "Positive Pay", R.drawable.icon_positive_pay))
            menuList.add(MenuModel("CHEQUE_STATUS", "Cheque Status", R.drawable.icon_cheque_status))
        }

        menuAdapter = MenuSubAdapter(this@ChequeDashboard, menuList)
        menuGridView.adapter = menuAdapter
        // Every tap on any tile is forwarded to onMenuItemClicked with the listener's arguments
        // unchanged.
        menuGridView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onMenuItemClicked(parent, view, position, id)
            }

        // When bankCode is "BAN", this replaces the English title set earlier with the Bengali
        // one. Otherwise the earlier title stays.
        updateToolbarTitle()

        // Registered with this activity as lifecycle owner and enabled from the start, so system
        // back opens the account services dashboard instead of the default back handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigationHelper.instance.launch(
                    Intent(this@ChequeDashboard, AcServiceDashboard::class.java), this@ChequeDashboard
                )
            }
        })
    }

    /**
     * Only ever switches the title to Bengali and never restores English. It needs onCreate to
     * have set globalVariable and toolbarTitle first, or the lateinit access throws.
     */
    fun updateToolbarTitle() {
        if ("BAN" == globalVariable.bankCode) {
            toolbarTitle.text = getString(R.string.cheque_dashboard_bangla)
        }
    }
}
