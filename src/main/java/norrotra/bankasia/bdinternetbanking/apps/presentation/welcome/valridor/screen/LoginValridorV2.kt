/*
 * Shows a login page in a WebView and passes the code from its redirect on to the next screen.
 * onCreate binds the toolbar views, builds the progress dialog with the loading text from the
 * application's GlobalVariable, and loads the URL that GlobalVariable supplies. It then installs a
 * WebViewClient that checks each navigation. A URL starting with the expected prefix has its code
 * parameter stored in GlobalVariable and opens ValridorPaymenV2 instead of loading. Any other URL
 * loads normally.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import valridor.LoginValridorActivityBase
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.util.Locale
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class LoginValridorV2 : LoginValridorActivityBase() {

    /**
     * Cast from applicationContext in onCreate, so the app's Application class must be
     * GlobalVariable or the cast throws ClassCastException.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Shared by the WebViewClient callbacks: shown when a navigation starts, and dismissed when a
     * page finishes or an intercepted redirect is handled.
     */
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_valridor_v2)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this,globalVariable.getLoadingText())

        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.payoner_login)
        iv_header_back.setOnClickListener {
            val intent = Intent(this, ValridorDashboard::class.java)
            NavigationHelper.instance.openScreen(intent,this )
        }

        webView = findViewById(R.id.webView)
        webView.webViewClient = WebViewClient()
        val webUrl: String = globalVariable.getValridorLoginUrl()

        webView.loadUrl(webUrl)

        val webSettings = webView.settings
        val currentLocale = Locale.ENGLISH
        webSettings.userAgentString = currentLocale.toString()

        webSettings.javaScriptEnabled = true


        // Replaces the plain client set above, so only this instance receives the page callbacks.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (pDialog.isShowing) {
                    pDialog.dismiss()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Shown for every navigation. onPageFinished dismisses it, or the intercepted
                // branch below does.
                pDialog.show()

                if (url != null) {
                    if (url.startsWith("https://online.example")) {

                        // the redirect carries its parameters in the fragment
                        val changedURL: String = url.replace("#", "?")

                        // For example, a URL ending in #code=abc&state=1 becomes one ending in
                        // ?code=abc&state=1, so getQueryParameter returns abc. Without the swap,
                        // Uri treats that text as the fragment and returns null.
                        val uri2 = Uri.parse(changedURL)
                        val code: String? = uri2.getQueryParameter("code")

                        // A redirect without a code still opens ValridorPaymenV2, and
                        // GlobalVariable keeps any code it held before.
                        if (code != null) {
                            globalVariable.setValridorCode(code)
                        }

                        if (pDialog.isShowing) {
                            pDialog.dismiss()
                        }
                        val intent = Intent(this@LoginValridorV2, ValridorPaymenV2::class.java)
                        startActivity(intent)
                        // Returning true stops the WebView from loading the redirect URL. The
                        // false returns let the WebView load the URL itself.
                        return true
                    } else {
                        return false
                    }
                }
                // A null URL is left to the WebView. The dialog shown above stays open until
                // onPageFinished dismisses it.
                return false
            }
        }

        // System back always opens ValridorDashboard, the same as the header back icon, and never
        // steps back through WebView history.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent( this@LoginValridorV2, ValridorDashboard::class.java)
                NavigationHelper.instance.openScreen(intent,this@LoginValridorV2 )
            }
        })
    }

}
