/*
 * Shows the signed-in user's notification list, fetched through NotificationViewModel, and opens
 * one entry in a dialog when it is tapped. onCreate first checks for a login token, then attaches
 * the observers, sets the title language and starts the fetch only when a connection exists. The
 * fetch shows a progress dialog, and whichever observer fires, list or error, dismisses it. A
 * tapped item's fields are copied into the activity's string fields, which showNotificationDialog
 * then reads. Both the toolbar back icon and system back go through goBack, which picks the next
 * screen from the launching intent's extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.response.ApiHeaderProvider

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.NotificationListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.view_model.NotificationViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import notification.hilt.NotificationBaseActivity

import config.ApiConfig

class NotificationActivity : NotificationBaseActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var backIcon: ImageView
    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var toolbarTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: NotificationListAdapter
    /**
     * The adapter receives whichever Dialog this holds when the list is built;
     * showNotificationDialog later assigns a new activity-context Dialog here on each tap.
     */
    lateinit var dialog: Dialog
    val viewModel: NotificationViewModel by viewModels()
    /**
     * The same list object is cleared and refilled on every response and handed to each new
     * adapter.
     */
    var notifications = ArrayList<NotificationDto>()
    private lateinit var logoutIcon: ImageView
    /**
     * These five fields carry the tapped item's values from the click listener into
     * showNotificationDialog, so they must be set before that call.
     */
    var programDate = ""
    var message = ""
    var titile = ""
    var imageId = ""
    var imageFlag = ""

    /**
     * Registered as a field initializer; any permission result is passed to ignoreFlag and
     * discarded.
     */
    private val notificationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::ignoreFlag)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // The application object supplies the language, the login token and the request header
        // state used below.
        globalVariable = applicationContext as GlobalVariable
        progressDialog = DialogHelper.createProgressDialog(this, globalVariable.getLanguage())
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        backIcon =toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle =toolbar.findViewById(R.id.toolbar_title)
        logoutIcon =toolbar.findViewById(R.id.iv_header_logout)
        recyclerView = findViewById(R.id.rcvNotification)
        dialog = Dialog(applicationContext)
        // No session: the login opens (and comes back here); this screen goes without fetching.
        if(globalVariable.getLoginToken().equals("")){
            val intentLogin = Intent(this, LoginActivity::class.java)
            intentLogin.putExtra("FROM","NOTI")
            startActivity(intentLogin)
            finish()
            return
        }

        // Observers are attached before the fetch below starts, so the progress dialog shown by
        // the fetch has something to dismiss it.
        observeViewModel()
        fontSet()
        logoutIcon.visibility=View.INVISIBLE
        backIcon.setOnClickListener { goBack() }

        // When offline, only the no-connection dialog appears and the list stays empty, since no
        // fetch is made.
        if (!DialogHelper.isConnected(this)) {
            DialogHelper.showNoConnectionDialog(this, globalVariable.getLanguage())
        } else {
            fetchNotifications()
        }

        // Replaces the default finish on system back, so both back paths lead to the screen goBack
        // chooses.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
    }

    /**
     * Builds a fresh dialog for each tap from the stored fields and shows it at full screen width.
     */
    private fun showNotificationDialog() {

        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.notification_dialog)
        dialog.setCancelable(true)
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        // The copied attributes are widened to MATCH_PARENT and applied only after show() further
        // down.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        //..............................................................................Components........................................................................................................
        val imageNotification = dialog.findViewById(R.id.iv_image_notification) as ImageView
        val closeIcon = dialog.findViewById(R.id.ivClose) as ImageView
        val date = dialog.findViewById(R.id.tv_notification_date) as TextView
        val titile = dialog.findViewById(R.id.tv_notification_massage_titale) as TextView
        val meg = dialog.findViewById(R.id.tv_notification_massage) as TextView


        date.setText(programDate)
        titile.setText(this.titile)
        meg.setText(message)
        // The image is loaded from this URL only when imageFlag is exactly "Y"; any other value
        // hides the view, so the URL goes unused.
        val imageUrl = ApiConfig.BASE_URL + "access/v1/products/image/" + this.imageId
        if(this.imageFlag== "Y"){
            imageNotification.setVisibility(View.VISIBLE)
            imageNotification.loadImage(imageUrl, imageNotification.context.createCircularProgress())
        } else {
            imageNotification.setVisibility(View.GONE)
        }

        closeIcon.setOnClickListener {
            dialog.cancel()
        }

        dialog.show()
        dialog.window!!.attributes = lp


    }

    private fun ignoreFlag(flag: Boolean) {
    }

    private fun fontSet() {

        //........................set data in specific view both Banla and English......
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.notification_bangla)
        } else {
            toolbarTitle.setText(R.string.notification)
        }

    }

    private fun goBack() {
        // Each extra is compared with its own key, e.g. extra "W" must hold "W". A missing extra
        // is null, which == compares as unequal, so it falls through.
        val from = intent.getStringExtra("W")
        val fromA = intent.getStringExtra("R")
        val fromB = intent.getStringExtra("H")


        // Branches are tried in order, so an intent carrying both "W" and "H" takes the first
        // branch and also gets the "LAN" extra; with no matching extra the welcome dashboard is
        // the default.
        val intent = when {
            from == "W" -> Intent(this, WelcomeDashboardActivity::class.java).apply {
                putExtra("LAN", "LAN")
            }
            fromB == "H" -> Intent(this, WelcomeDashboardActivity::class.java)
            fromA == "R" -> Intent(this, QuickReach::class.java)
            else -> Intent(this, WelcomeDashboardActivity::class.java)
        }
        NavigationHelper.instance.navigateTo(intent, this)
    }

    private fun observeViewModel() {
        // Every list response dismisses the progress dialog, builds a new adapter and resets the
        // layout manager, replacing the previous list entirely.
        viewModel.notificationsResponse.observe(this) { notificationsList ->
            progressDialog.dismiss()
            notifications.clear()
            notifications.addAll(notificationsList)
            adapter = NotificationListAdapter(notifications, this, dialog,
                object : NotificationListAdapter.OnItemClickListener {
                    override fun onItemClick(notification: NotificationDto?) {
                        // Each field goes through toString(), so a null field is shown as the text
                        // "null".
                        programDate = notification!!.programedate.toString()
                        message = notification.message.toString()
                        titile= notification.title.toString()
                        imageId= notification.imageid.toString()
                        imageFlag= notification.imageflg.toString()

                        showNotificationDialog()

                    }

                })
            recyclerView.layoutManager = LinearLayoutManager(applicationContext)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)

        }

        // The error object may be null, in which case a null message is passed to the error
        // dialog.
        viewModel.errorResponse.observe(this) { error ->
            progressDialog.dismiss()
            val errorMessage = error?.getMessage()
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.getLanguage())
        }
    }

    private fun fetchNotifications() {

         progressDialog.show()
        // The header is built fresh from the global state on each fetch, so it reflects the
        // current login token.
        val header = ApiHeaderProvider.buildHeader(globalVariable)
        viewModel.getNotifications(header)
    }
}
