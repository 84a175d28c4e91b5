/*
 * Runs the Shohoz payment web step. On creation it checks connectivity and then sends a token
 * request through the view model. A reply with out code "0" stores the order id and loads the
 * returned address in the WebView; "2" shows session expiry, and any other code shows an alert.
 * The progress dialog opens before the request and on every link the WebView follows, and closes
 * when the reply is handled or a page finishes. A link to the fixed shohozpay return prefix starts
 * ShohozPaymentAcitvity instead of loading the page.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.response.ApiHeaderProvider
import app.core.util.BaseActivity2 as BaseActivity
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.EcommerceDashboard
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.view_model.ShohozViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.request.CommissionPaymentRequest
import crypto.RsaEncryptor

class ShohozMicrositActivity : Hilt_ShohozMicrositActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var webView: WebView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    /**
     * The view model is created lazily and scoped to this activity, so it and its LiveData outlive
     * configuration changes.
     */
    private val viewModel: ShohozViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shohoz_microsit)
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        // The application object holds the session values (mail id, session id, customer code,
        // authorization, config) that requestToken reads, and it receives the order id that the
        // reply handler writes; the cast throws if the application is any other class.
        globalVariable = applicationContext as GlobalVariable
        // The dialog must exist before requestToken runs, because requestToken shows it at once.
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.config)
        webView = findViewById(R.id.webView)


        setSupportActionBar(toolbar)

        toolbarTitle.setText(getString(R.string.shohoz_payment))
        ivHeaderBack.setOnClickListener {
            navigateToDashboard(toolbar);
        }
        // The back gesture always opens EcommerceDashboard; it never steps back through WebView
        // history and never just finishes this screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent =
                        Intent(this@ShohozMicrositActivity, EcommerceDashboard::class.java)
                    NavigationHelper.navigate(intent, this@ShohozMicrositActivity)
                }
            })

        // When offline no request is sent and no page loads, but the observer below is still
        // registered.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.showNetworkError(this, globalVariable.config)
        } else {
            requestToken()
        }
        // Registering after the request is sent still works, because LiveData delivers its latest
        // value once this activity is started.
        observeEvents()

    }

    private fun requestToken() {
        pDialog.show()
        val request = CommissionPaymentRequest()

        // Each identifier is encrypted on its own, while the authorization value goes into the
        // request as is.
        val encryptedMailId = RsaEncryptor.encrypt(globalVariable.mailId)
        val encryptedSessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        val encryptedCustomerCode = RsaEncryptor.encrypt(globalVariable.customerCode)
        request.authorization = globalVariable.authorization
        request.setMailId(encryptedMailId)
        request.setSessionId(encryptedSessionId)
        request.setCustomerCode(encryptedCustomerCode)
        // Headers come from the same global state, and the reply arrives later through
        // tokenResponseLiveData.
        viewModel.requestTokenGenerate(
            ApiHeaderProvider.createHeaders(globalVariable),
            request
        )
    }


    private fun observeEvents() {
        viewModel.tokenResponseLiveData.observe(this) { response ->
            handleTokenGenerateResponse(response)
        }
    }

    /**
     * The out code is compared as a string, so a null or unexpected code falls to the alert branch
     * with outMessage.
     */
    private fun handleTokenGenerateResponse(response: ShohozResponseDto) {
        pDialog.dismiss()
        Log.e("tokenGenerateResponse", response.toString())
        when (response.outCode) {
            "0" -> {
                pDialog.dismiss()
                // toString on a null order id or URL yields the text "null", which would then be
                // stored or loaded as is.
                globalVariable.orderId = response.orderId.toString()
                loadPaymentPage(response.url.toString())
            }

            "2" -> {
                pDialog.dismiss()
                NavigationHelper.showSessionExpired(this, response.outMessage.toString())
            }

            else -> {
                pDialog.dismiss()
                DialogHelper.showAlertDialog(this, response.outMessage, globalVariable.config)
            }
        }
    }

    /**
     * Goes to the same place as the back callback, so the header arrow and the system back act
     * alike.
     */
    private fun navigateToDashboard(v: View) {
        val intent = Intent(this, EcommerceDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPaymentPage(url: String) {

        Log.e("url----", url)


        // Clearing cache and history first means each token's page loads fresh and keeps no
        // earlier pages behind it.
        webView.clearCache(true)
        webView.clearHistory()
        val webSettings: WebSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setAllowContentAccess(true)
        webSettings.databaseEnabled = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        webSettings.domStorageEnabled = true
        webView.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSettings.setUseWideViewPort(true)
        webSettings.savePassword = true
        webSettings.saveFormData = true
        webSettings.setEnableSmoothTransition(true)
        webSettings.domStorageEnabled = true
        webView.settings.domStorageEnabled = true
        // Pages loaded over HTTPS may not pull in any HTTP subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.setWebChromeClient(WebChromeClient())
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
        // Cookies, including third-party ones for this WebView, are accepted so the payment site
        // can keep its session across redirects.
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(url)
        // Every followed link shows the dialog, and onPageFinished closes it again, so the dialog
        // covers each navigation.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (pDialog.isShowing) pDialog.dismiss()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                pDialog.show()
                Log.e("urlNewString--", url.toString())
                if (url != null && url
                        .startsWith("https://ibanking.example/mybank/shohozpay")
                ) {
                    Log.e("url redirect_url***-->", url.toString())
                    // Turning '#' into '?' makes fragment values readable as query values; for
                    // example a link ending "shohozpay#order_id=5" becomes "shohozpay?order_id=5",
                    // so getQueryParameter returns "5".
                    val urlNewString: String = url.toString().replace("#", "?")
                    val uri = Uri.parse(urlNewString)
                    val code = uri.getQueryParameter("order_id")
                    Log.e("Code -->", code.toString())
                    pDialog.dismiss()
                    // The intent carries no extras; the new screen gets no value from this link.
                    val intent = Intent(
                        this@ShohozMicrositActivity,
                        ShohozPaymentAcitvity::class.java
                    )
                    startActivity(intent)
                    // Returning true stops the WebView from loading the return page.
                    return true // Prevent WebView from handling the link itself
                }

                // Other links load inside the WebView, and the dialog shown above stays up until
                // that page finishes.
                return false // Allow WebView to handle other links
            }
        }
    }
}
