/*
 * A camera QR-code scanning screen. On creation it binds the toolbar views, checks the session
 * token, asks for storage and camera permissions, makes sure an "img" folder exists under the
 * app's external files directory, and connects the scanner's decode callback. A decoded result
 * reaches onDecodeResult, which moves to the UI thread before onScanResult passes the scanned text
 * to MobileTokenConfirmActivity under the "qr" extra. The scanner preview runs between onResume
 * and onPause, and tapping the scanner view restarts it. BackPressCallback has an empty handler,
 * so the system back action does nothing here and the header back icon, which opens LoginActivity,
 * is the way out.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.mobiletoken.BaseScanMobileTokenActivity
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.io.File
import app.core.util.NavigationHelper
import com.google.zxing.Result

class ScanMobileTokenActivity : BaseScanMobileTokenActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar_title: TextView
    private lateinit var headerLogoutIcon: ImageView
    private lateinit var mCodeScanner: CodeScanner

    private lateinit var scannerView: CodeScannerView
    private lateinit var globalVariable: GlobalVariable
    private var qrData = ""
    private var textA: String = ""
    private var textB: String = ""
    private var textC: String = ""
    private var textD: String = ""

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_mobile_token)
        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        headerLogoutIcon = toolbar.findViewById(R.id.iv_header_logout)
        scannerView = findViewById(R.id.scannerView)
        // The cast only works when the application class is GlobalVariable; otherwise it throws
        // ClassCastException here.
        globalVariable = applicationContext as GlobalVariable

        setSupportActionBar(toolbar)
        toolbar_title.text = getString(R.string.qr_scaning)
        CodeScanner.ALL_FORMATS
        mCodeScanner = CodeScanner(this, scannerView)
        iv_header_back.setOnClickListener { openLoginScreen(it) }

        // An empty token shows the session-expired prompt, but onCreate does not return, so the
        // rest of the setup still runs afterwards.
        if (globalVariable.sessionToken.isEmpty()){
            NavigationHelper.instance.showSessionExpired(this, "Your active session is expired. Please login again.")
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val writePermission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val readPermission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                val oCameraPermission = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                )
                // If any one of the three permissions is missing, all three are requested together
                // with request code 1.
                if (writePermission != PackageManager.PERMISSION_GRANTED
                    ||
                    readPermission != PackageManager.PERMISSION_GRANTED
                    ||
                    oCameraPermission != PackageManager.PERMISSION_GRANTED
                ) {
                    val permissions: Array<String> = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    ActivityCompat.requestPermissions(this@ScanMobileTokenActivity, permissions, 1)
                }
            }
        } catch (ex: Exception) {
            ex.message
        }


        try {
            // mkdir creates only the last folder, which is enough because the parent is the app's
            // external files directory; any exception is printed and setup carries on.
            val dir = File(this.getExternalFilesDir(null)?.absolutePath, "img")
            if (!dir.exists()) {
                dir.mkdir()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Each decode goes through onDecodeResult rather than straight to onScanResult, so the
        // activity launch happens on the UI thread.
        mCodeScanner.setDecodeCallback { result -> onDecodeResult(result) }
        scannerView.setOnClickListener { restartScanner(it) }

        // This runs after the default title is set above, so the Bangla title replaces it.
        fontset()
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    private fun onScanResult(result: Result) {

        // This local shadows the qrData field, so the field stays "" and only the local value is
        // sent on.
        val qrData = result.text

        Log.e("qrtag", "QR code scanned")

        val intent = Intent(this, MobileTokenConfirmActivity::class.java)
        intent.putExtra("qr", qrData)
        startActivity(intent)
    }

    private fun openLoginScreen(view: View) {
        val intent = Intent(this, LoginActivity::class.java)
        NavigationHelper.instance.openScreen(intent, this)
    }

    private fun restartScanner(view: View) {
        mCodeScanner.startPreview()
    }

    override fun onResume() {
        super.onResume()
        // The preview starts on every resume, including the first one after onCreate. It pairs
        // with releaseResources in onPause, so the camera is held only while the screen is in the
        // foreground.
        mCodeScanner.startPreview()
    }

    override fun onPause() {
        // The camera is released before super.onPause runs.
        mCodeScanner.releaseResources()
        super.onPause()
    }

    // The scanner reports results off the main thread.
    private fun onDecodeResult(result: Result) {
        runOnUiThread {
            onScanResult(result)
        }
    }
    fun fontset(){
        // Bangla title when that language is selected
        if ("BAN".equals(globalVariable.language)) {
            toolbar_title.text = getString(R.string.qr_scaning_bangla)
        }
    }
}
