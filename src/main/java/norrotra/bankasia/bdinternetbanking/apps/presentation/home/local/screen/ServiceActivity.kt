/*
 * Shows the services the server returns as a plain list of their English menu titles. onCreate
 * wires the toolbar and registers the observers on ProductViewModel. Only when a network is
 * available does it show the progress dialog and ask for the service list, using an auth context
 * built from GlobalVariable. Both the menu-list observer and the error observer dismiss that
 * dialog. Back, from the toolbar arrow or the system, always goes through goBack.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.observers.InjectableServiceActivity
import app.response.ApiHeaderProvider

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.view_model.ProductViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * The bank's services, as the server lists them.
 */
class ServiceActivity : InjectableServiceActivity() {

    /**
     * Scoped to this activity by viewModels(), so its LiveData outlives a configuration change of
     * the screen.
     */
    val viewModel: ProductViewModel by viewModels()

    private lateinit var globalVariable: GlobalVariable
    /**
     * Progress dialog shown while the service list loads. It is built in onCreate for the current
     * language.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var lvService: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service)

        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        lvService = findViewById(R.id.lv_service)

        // INVISIBLE rather than GONE keeps the logout icon's space in the toolbar while hiding it.
        ivHeaderLogout.visibility = View.INVISIBLE
        // Only the exact value "BAN" selects the Bangla title. Any other language, null included,
        // gets the English one.
        toolbarTitle.setText(if ("BAN" == globalVariable.language) R.string.lb_service_bangla else R.string.lb_service)
        ivHeaderBack.setOnClickListener { goBack() }

        observeViewModel()

        // Without a network no request is sent and the progress dialog never appears, so the list
        // stays empty.
        if (!DialogHelper.isNetworkAvailable(this)) {
            DialogHelper.showNoNetwork(this, globalVariable.language)
        } else {
            pDialog.show()
            viewModel.getServiceList(ApiHeaderProvider.authContextFactory.create(globalVariable))
        }

        // Registered with this activity as lifecycle owner, so system back calls goBack instead of
        // just finishing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    private fun goBack() {
        // An extra "W" equal to "W" returns to the welcome dashboard; anything else to QuickReach.
        if (intent.getStringExtra("W") == "W") {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.navigate(intent, this)
        } else {
            NavigationHelper.navigate(Intent(this, QuickReach::class.java), this)
        }
    }

    private fun observeViewModel() {
        viewModel.menuList.observe(this) { services ->
            pDialog.dismiss()
            // A service with a null menuTitleE shows as an empty row, and an empty list leaves the
            // ListView blank.
            lvService.adapter = ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                services.map { it.menuTitleE.orEmpty() }
            )
        }

        viewModel.errorResponse.observe(this) { errorResponse ->
            pDialog.dismiss()
            DialogHelper.showError(this, errorResponse.message, globalVariable.language)
        }
    }
}
