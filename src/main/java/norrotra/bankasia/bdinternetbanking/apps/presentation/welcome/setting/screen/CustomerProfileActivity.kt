package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.presentation.bindings.CustomerProfileBase
import app.request.SupportTicketRequest
import app.response.ApiHeaderProvider
import app.core.util.DialogHelper
import app.core.util.createCircularProgress
import app.core.util.loadCachedImage
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import crypto.RsaEncryptor
import de.hdodenhof.circleimageview.CircleImageView
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.screen.ImageUpload
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

class CustomerProfileActivity : CustomerProfileBase() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var userPhoto: CircleImageView
    private lateinit var tvCustomerCode: TextView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvUserId: TextView
    private lateinit var tvMobileNo: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvGender: TextView
    private lateinit var tvAddress: TextView
    private lateinit var imgPlus: TextView

    val viewModel: CustomerInfoViewModel by viewModels()

    private fun requestCustomerInfo() {
        // The dialog stays up until one of the observers in observeEvents dismisses it.
        pDialog.show()
        val request = SupportTicketRequest().apply {
            setAuthorization(globalVariable.authorization)
            // Mail ID, session ID and customer code are RSA-encrypted, but the authorization value
            // is sent as stored.
            setMailId(RsaEncryptor.getRsa_encrypt(globalVariable.mailId))
            setSessionId(RsaEncryptor.getRsa_encrypt(globalVariable.sessionId))
            setCustomerCode(RsaEncryptor.getRsa_encrypt(globalVariable.customerCode))
        }
        viewModel.loadCustomerBasicInfo(ApiHeaderProvider.headers(globalVariable), request)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_customer_profile)

        // This cast requires GlobalVariable to be the manifest's application class, or it throws
        // ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        // Bind views
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        userPhoto = findViewById(R.id.userPhoto)
        tvCustomerCode = findViewById(R.id.tv_customer_code)
        tvCustomerName = findViewById(R.id.tv_customer_name)
        tvUserId = findViewById(R.id.tv_user_id)
        tvMobileNo = findViewById(R.id.tv_mobile_no)
        tvEmail = findViewById(R.id.tv_email)
        tvGender = findViewById(R.id.tv_gender)
        tvAddress = findViewById(R.id.tv_address)
        imgPlus = findViewById(R.id.img_plus)

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.my_profile)
        ivHeaderBack.setOnClickListener {
            val intent = Intent(this, WelcomeDashboardActivity::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.openActivity(intent, this)
        }

        // An empty customer code is treated as an expired session. Nothing returns here, so setup
        // continues afterwards.
        if (globalVariable.customerCode.isEmpty()) {
            NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
        }
        // INVISIBLE keeps the icon's space, so the toolbar layout stays the same.
        ivHeaderLogout.visibility = View.INVISIBLE
        imgPlus.setOnClickListener {
            val intent = Intent(this, ImageUpload::class.java)
            intent.putExtra("LAN", "LAN")
            NavigationHelper.openActivity(intent, this)
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            requestCustomerInfo()
        }
        // Observing after the request starts is fine because LiveData delivers its latest value
        // once this activity is started.
        observeEvents()

        // System back opens the dashboard, matching the toolbar back arrow, rather than just
        // finishing this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@CustomerProfileActivity, WelcomeDashboardActivity::class.java)
                intent.putExtra("LAN", "LAN")
                NavigationHelper.openActivity(intent, this@CustomerProfileActivity)
            }
        })
    }

    private fun observeEvents() {
        // Results arrive as an outCode. "0" fills the profile, "2" means the session is over, and
        // any other code shows the server's message. Every branch dismisses the progress dialog
        // shown in requestCustomerInfo.
        viewModel.customerBasicInfo.observe(this) { dto ->
            when (dto.outCode) {
                "0" -> {
                    pDialog.dismiss()
                    tvCustomerName.text = dto.customerName
                    tvUserId.text = globalVariable.loginId
                    tvMobileNo.text = dto.customerMobile
                    tvEmail.text = dto.customerEmail
                    tvGender.text = dto.customerGender
                    tvAddress.text = dto.customerAddress

                    // Kotlin's toString() on a null field stores the text "null", not an empty
                    // value.
                    globalVariable.setCustomerName(dto.customerName.toString())
                    globalVariable.setCustomerEmail(dto.customerEmail.toString())
                    globalVariable.setCustomerMobile(dto.customerMobile.toString())
                    // The customer code comes from the application state, not from the response.
                    tvCustomerCode.text = globalVariable.customerCode

                    // An empty URL falls back to the default person icon.
                    if (globalVariable.profileImageUrl == "") {
                        userPhoto.setImageResource(R.drawable.ic_baseline_person_24)
                    } else {
                        userPhoto.loadCachedImage(globalVariable.profileImageUrl, userPhoto.context.createCircularProgress())
                    }
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, dto.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, dto.outMessage, globalVariable.language)
                }
            }
        }

        // This covers failed calls that produce no outCode.
        viewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.message, globalVariable.language)
        }
    }
}
