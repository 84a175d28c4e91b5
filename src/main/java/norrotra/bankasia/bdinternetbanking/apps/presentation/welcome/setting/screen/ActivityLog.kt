/*
 * Displays the customer's login/access records in a list. onCreate binds the toolbar and
 * RecyclerView, checks the session and connectivity, then asks CustomerInfoViewModel for the
 * access list with RSA-encrypted session fields. observeEvents turns the LiveData result into
 * LogListDto rows for ActivityLogListAdapter, or shows the error in a dialog. The progress dialog
 * is shown before the request and dismissed by whichever observer fires. Both the toolbar back
 * arrow and the system back button open WelcomeDashboardActivity with the "LAN" extra.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.request.SupportTicketRequest
import app.presentation.bindings.ActivityLogBase
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.LogListDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ActivityLogListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.response.ApiHeaderProvider
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import crypto.RsaEncryptor

class ActivityLog : ActivityLogBase() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var adapter: ActivityLogListAdapter
    private lateinit var logRecycler: RecyclerView
    /**
     * Backing list handed to the adapter; it is cleared before each non-empty result is copied in,
     * so rows are not duplicated across emissions.
     */
    private val logList = ArrayList<LogListDto>()
    /**
     * The viewModels() delegate scopes the ViewModel to this activity, so it is kept across
     * configuration changes.
     */
    private val customerInfoViewModel: CustomerInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log)

        globalVariable = applicationContext as GlobalVariable
        // Must exist before loadCustomerInfo shows it and before either observer dismisses it.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        logRecycler = findViewById(R.id.log_recycler)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.activity_log)
        ivHeaderBack.setOnClickListener { navigateToDashboard(it) }

        // An empty customer code is treated as an expired session.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.showSessionExpired(this,"Your active session is expired. Please login again.")
        }

        ivHeaderLogout.visibility = View.INVISIBLE

        // Without a network, no request is sent and the progress dialog is never shown.
        if(!NetworkUtils.isNetworkAvailable(this)){
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        }else{
            loadCustomerInfo()
        }

        // Registering after the request is sent still receives its result, because LiveData
        // delivers the latest value once the lifecycle is active.
        observeEvents()


        // Replaces the default back behaviour, so back opens the dashboard rather than finishing
        // this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@ActivityLog, WelcomeDashboardActivity::class.java)
                intent.putExtra("LAN", "LAN")
                NavigationHelper.navigate(intent, this@ActivityLog)
            }
        })
    }


    private fun observeEvents() {

        customerInfoViewModel.userAccessListLiveData.observe(this) { userAccessList ->
            pDialog.dismiss()
            // An empty result only dismisses the progress dialog and leaves any rows already
            // shown.
            if (userAccessList.isNotEmpty()) {
                logList.clear()
                for (i in userAccessList.indices) {
                    // String templates turn a null field into the text "null" rather than failing.
                    val log = LogListDto(
                        "${userAccessList[i].loginFrom}",
                        "${userAccessList[i].imei}",
                        "${userAccessList[i].appVersion}",
                        "${userAccessList[i].deviceInfo}",
                        "${userAccessList[i].loginDate}"
                    )
                    logList.add(log)
                }

                // The layout manager and adapter are recreated on every non-empty emission.
                logRecycler.layoutManager = LinearLayoutManager(this)
                logRecycler.setHasFixedSize(true)

                adapter = ActivityLogListAdapter(logList, object : ActivityLogListAdapter.OnItemClickListener {
                    override fun onItemClick(item: LogListDto) {
                    }
                })

                logRecycler.adapter = adapter
                adapter.notifyDataSetChanged()
            }
        }

        // Dismisses the progress dialog first, so a failure does not leave the spinner on screen.
        customerInfoViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.language)
        }
    }

    /**
     * Builds the same intent as the back-press callback.
     */
    private fun navigateToDashboard(view: View?) {
        val navDashboard = Intent(this, WelcomeDashboardActivity::class.java)
        navDashboard.putExtra("LAN", "LAN")
        NavigationHelper.navigate(navDashboard, this)
    }


    private fun loadCustomerInfo(){
        // Stays visible until one of the observers in observeEvents dismisses it.
        pDialog.show()
        val supportTicketRequest = SupportTicketRequest()
        supportTicketRequest.setAuthorization(globalVariable.authorization)
        // Mail id, session id and customer code are RSA-encrypted, while authorization is passed
        // unchanged.
        supportTicketRequest.setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
        supportTicketRequest.setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
        supportTicketRequest.setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))

        // Headers are built from the same GlobalVariable session state as the request body.
        customerInfoViewModel.userAccessList(
            ApiHeaderProvider.buildHeaders(globalVariable),
            supportTicketRequest
        )

    }

}
