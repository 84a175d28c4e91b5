/*
 * Shows the account-opening rules screen, with its title and proceed button text set by the app's
 * language setting. From here the user goes on to the verification screen or back to the welcome
 * screen. onCreate calls initViews first, which binds the lateinit views and sets their text, and
 * only then attaches the listeners that use them. The "ac_from" extra this screen received is
 * copied onto the verification intent. The toolbar arrow and system back both go through goBack.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class AcOpenRulesAndRegulationsActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var alertDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var btnProceed: Button

    /* =============================
       LIFECYCLE
       ============================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_rules_and_regulations)

        // Must run before the lines below, since ivHeaderLogout, ivHeaderBack and btnProceed are
        // lateinit and would throw UninitializedPropertyAccessException if read before initViews
        // assigns them.
        initViews()

        // INVISIBLE hides the logout icon but keeps its space in the toolbar, unlike GONE, so the
        // header layout keeps its spacing.
        ivHeaderLogout.visibility = View.INVISIBLE

        ivHeaderBack.setOnClickListener { view ->
            onBackClick(view)
        }

        btnProceed.setOnClickListener { view ->
            onProceedClick(view)
        }
    }

    /**
     * Replaces the default finish-on-back so that system back behaves the same as the toolbar
     * arrow and goes to the welcome screen.
     */
    override fun onBackPressed() {
        goBack()
    }

    /* =============================
       UI ACTIONS
       ============================= */

    private fun onProceedClick(view: View) {
        openVerification()
    }

    private fun onBackClick(view: View) {
        goBack()
    }

    /* =============================
       LOGIC
       ============================= */

    private fun goBack() {
        // The welcome screen is started explicitly through NavigationHelper; this method does not
        // call finish itself.
        val intent = Intent(this, AcOpenWelcomeActivity::class.java)
        NavigationHelper.navigate(intent, this)
    }

    private fun openVerification() {
        // If this screen was started without an "ac_from" extra, getString yields null, and null
        // is stored under that key for the verification screen.
        val intent = Intent(this, AcOpenVerificationActivity::class.java)

        // Pass on the "ac_from" extra this screen was started with
        intent.putExtra(
            "ac_from",
            this.intent?.extras?.getString("ac_from")
        )

        // finish is not called, so this screen stays on the back stack under the verification
        // screen.
        startActivity(intent)
    }

    /* =============================
       INIT
       ============================= */

    private fun initViews() {
        // Assumes the application object is a GlobalVariable; any other Application class would
        // throw ClassCastException here.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createAlertDialog(
            this,
            globalVariable.getLanguage()
        )

        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        // The header views are looked up inside the toolbar rather than the whole layout.
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        btnProceed = findViewById(R.id.btn_proceed)

        setSupportActionBar(toolbar)

        // Only the exact value "BAN" selects the Bangla strings; any other value, including null,
        // gets the English strings.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.rules_and_regulations_bangla)
            btnProceed.setText(R.string.proceed_bangla)
        } else {
            toolbarTitle.setText(R.string.rules_and_regulations)
            btnProceed.setText(R.string.proceed)
        }
    }
}
