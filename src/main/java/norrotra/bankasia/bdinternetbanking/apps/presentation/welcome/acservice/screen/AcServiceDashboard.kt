/*
 * Shows a grid of account-service menu entries and opens the screen that each entry maps to.
 * onCreate binds the toolbar and grid, then builds the menu in Bangla or English from the stored
 * language. Clicks go through openMenuTarget, which routes by the code text inside the tapped cell
 * rather than by its position. The system back action and the toolbar back icon both go to the
 * welcome dashboard through NavigationHelper. An empty session token brings up the session-expired
 * notice, but setup still runs to the end.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen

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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen.PasswordChange
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.observers.UiHelper

class AcServiceDashboard : BaseActivity()  {
    private lateinit var toolbar: Toolbar
    private lateinit var backButton: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var logoutButton: ImageView
    private lateinit var menuGridView: GridView
    private lateinit var menuAdapter: MenuSubAdapter
    private lateinit var menuList:ArrayList<MenuModel>
    private lateinit var globalVariable: GlobalVariable
    private var alertDialog: SweetAlertDialog? = null

    /**
     * The target comes from the code text in the tapped cell, so reordering menuList does not
     * change routing. parent, position and id play no part. A code with no matching branch returns
     * without starting anything; for example, the code PACS opens PrimaryAccountSetActivity.
     */
    private fun openMenuTarget(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // The cast throws if the cell has no menu_soft_code view or if that view is not a
        // TextView.
        val codeView = view.findViewById<View>(R.id.menu_soft_code) as TextView
        val targetIntent: Intent = when {
            UiHelper.textEquals(codeView, "CHEQUE_SERVICE") -> Intent(this, ChequeDashboard::class.java)
            // This is the only entry that adds an extra to its intent: FROM with the value W.
            UiHelper.textEquals(codeView, "PC") -> Intent(this, PasswordChange::class.java).apply {
                putExtra("FROM", "W")
            }
            UiHelper.textEquals(codeView, "PACS") -> Intent(this, PrimaryAccountSetActivity::class.java)
            UiHelper.textEquals(codeView, "RTID") -> Intent(this, RegisterTouchID::class.java)
            UiHelper.textEquals(codeView, "SACADD") -> Intent(this, SourceAccountAddActivity::class.java)
            UiHelper.textEquals(codeView, "USERIDCHANGE") -> Intent(this, UseridChangeRequest::class.java)
            else -> return
        }

        startActivity(targetIntent)
    }
    /**
     * The clicked view is ignored. Going home uses the same NavigationHelper path as the
     * back-press callback in onCreate.
     */
    private fun onHomeClick(v: View) {
        val intent = Intent(this, WelcomeDashboardActivity::class.java)
        NavigationHelper.instance.navigate(intent, this)
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ac_service_dashboard)
        toolbar = findViewById(R.id.toolbar)
        backButton = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        logoutButton = toolbar.findViewById(R.id.iv_header_logout)
        menuGridView = findViewById(R.id.menuGridView)
        menuList = ArrayList()
        // The application object must be a GlobalVariable, or this cast throws. Both the language
        // and the session token read below come from it.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createDialog(this, globalVariable.getLanguage())
        setSupportActionBar(toolbar)
        // The English title is set first; updateToolbarTitle replaces it further down when the
        // language is BAN.
        toolbarTitle.setText(getString(R.string.ac_service_dashboard))
        logoutButton.visibility = View.INVISIBLE
        backButton.setOnClickListener { onHomeClick(it) }
        // The expiry notice does not stop onCreate; the menu, listeners and back callback are
        // still set up after it.
        if (globalVariable.getSessionToken().isEmpty()) {
            NavigationHelper.instance.showSessionExpired(
                this,
                "Your active session is expired. Please login again."
            )
        }
        // Only the exact value BAN selects Bangla labels; any other value, including an empty one,
        // falls to English. Both branches add the same five codes in the same order. The cheque
        // entry keeps its English label in both branches.
        if ("BAN" == globalVariable.getLanguage()) {
            menuList.add(MenuModel("CHEQUE_SERVICE", "Cheque Service", R.drawable.icon_cheque_service))
            menuList.add(MenuModel("PC", "\u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8", R.drawable.icon_password_change))
            menuList.add(MenuModel("PACS", "\u09aa\u09cd\u09b0\u09be\u0987\u09ae\u09be\u09b0\u09bf \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b8\u09c7\u099f", R.drawable.icon_primary_ac))
            menuList.add(MenuModel("SACADD", "\u09b8\u09cb\u09b0\u09cd\u09b8 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b8\u09c7\u099f", R.drawable.icon_source_ac_add))
            menuList.add(MenuModel("RTID", "\u09b0\u09c7\u099c\u09bf\u09b8\u09cd\u099f\u09be\u09b0 \u099f\u09be\u099a \u0986\u0987\u09a1\u09bf", R.drawable.icon_touchid))
        }
        else {
            menuList.add(MenuModel("CHEQUE_SERVICE", "Cheque Service", R.drawable.icon_cheque_service))
            menuList.add(MenuModel("PC", "Password Change", R.drawable.icon_password_change))
            menuList.add(MenuModel("PACS", "Primary A/C Set", R.drawable.icon_primary_ac))
            menuList.add(MenuModel("SACADD", "Add Source A/C", R.drawable.icon_source_ac_add))
            menuList.add(MenuModel("RTID", "Register Touch ID", R.drawable.icon_touchid))
        }
        // The adapter gets this activity and the list that was just filled; the list is not
        // changed again afterward.
        menuAdapter = MenuSubAdapter(this, menuList)
        menuGridView.adapter = menuAdapter
        menuGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            openMenuTarget(parent,view,position,id)

        }
        this.updateToolbarTitle()
        // This replaces the default back behaviour with navigation to the welcome dashboard. The
        // callback is enabled from the start and is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(this@AcServiceDashboard, WelcomeDashboardActivity::class.java)
                    NavigationHelper.instance.navigate(intent, this@AcServiceDashboard)
                }
            })
    }

    /**
     * Sets the Bangla title only when the language is BAN and otherwise leaves the current title
     * alone, so calling it can never switch the title back to English.
     */
    fun updateToolbarTitle() {

        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(getString(R.string.ac_service_dashboard_bangla))
        }
    }
}
