/*
 * Shows selfie-taking tips during account opening, with its text set by the app's language
 * setting, and opens the photo liveness screen when Capture is tapped. Going back, by the toolbar
 * arrow or system back, first shows a BackConfirmDialog. Only that dialog's confirm callback moves
 * to the NID photo verification screen, and cancel leaves the user on this screen. onCreate runs
 * initViews before attaching listeners, because the lateinit views they touch are assigned there.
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
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper

class AcOpenSelfieTipsActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var alertDialog: SweetAlertDialog

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var selfieTipsTitle: TextView
    private lateinit var selfieTipsValue: TextView
    private lateinit var btnNote: Button
    private lateinit var noteText: TextView
    private lateinit var btnCapture: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_selfie_tips)

        // Must come first, since the listener setup below reads lateinit views that initViews
        // assigns.
        initViews()

        ivHeaderLogout.visibility = View.INVISIBLE

        ivHeaderBack.setOnClickListener { view ->
            onBackClick(view)
        }

        btnCapture.setOnClickListener { view ->
            onCaptureClick(view)
        }
    }

    /**
     * System back goes through the same confirmation dialog as the toolbar arrow instead of
     * finishing right away.
     */
    override fun onBackPressed() {
        goBack()
    }

    // -------------------- ACTIONS --------------------

    private fun onCaptureClick(view: View) {
        openPhotoLiveness()
    }

    private fun onBackClick(view: View) {
        goBack()
    }

    private fun goBack() {
        // The flag passed to confirm and cancel is not read; confirm always navigates, whatever
        // its value.
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(flag: Boolean) {
                // this@AcOpenSelfieTipsActivity is needed because inside the anonymous
                // ConfirmCallback, plain this refers to the callback object.
                val intent = Intent(
                    this@AcOpenSelfieTipsActivity,
                    AcOpenVerifyNidPhotoActivity::class.java
                )
                NavigationHelper.navigate(intent, this@AcOpenSelfieTipsActivity)
            }

            // With an empty cancel, nothing is started and the user stays on the tips screen.
            override fun cancel(flag: Boolean) {}
        })
    }

    /**
     * No extras are passed on, and finish is not called, so the tips screen stays on the back
     * stack beneath the liveness screen.
     */
    private fun openPhotoLiveness() {
        val intent = Intent(this, AcOpenPhotoLivenessActivity::class.java)
        startActivity(intent)
    }

    // -------------------- INIT --------------------

    private fun initViews() {
        // Assumes the application object is a GlobalVariable; otherwise this cast throws
        // ClassCastException.
        globalVariable = applicationContext as GlobalVariable
        alertDialog = DialogHelper.createAlertDialog(this, globalVariable.getLanguage())

        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        selfieTipsTitle = findViewById(R.id.tv_selfie_tips_title)
        selfieTipsValue = findViewById(R.id.tv_selfie_tips_value)
        btnNote = findViewById(R.id.btn_note)
        noteText = findViewById(R.id.tv_note_text)
        btnCapture = findViewById(R.id.btn_capture)

        setSupportActionBar(toolbar)

        // Only the exact value "BAN" selects the Bangla strings; any other value, including null,
        // falls through to English.
        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.selfie_instruction_bangla)
            selfieTipsTitle.setText(R.string.tips_for_selfie_bangla)
            selfieTipsValue.setText(R.string.tips_for_selfie_value_bangla)
            btnCapture.setText(R.string.capture_bangla)
        } else {
            toolbarTitle.setText(R.string.selfie_instruction)
            selfieTipsTitle.setText(R.string.tips_for_selfie)
            selfieTipsValue.setText(R.string.tips_for_selfie_value)
            btnCapture.setText(R.string.capture)
        }
    }
}
