/*
 * Captures the signature drawn on a SignatureView and hands it on through GlobalVariable. Next
 * refuses an unsigned pad and writes the bitmap as PNG to signature.png in a nid folder under the
 * app's external files directory. It then stores both the multipart part built on that file and
 * the bitmap itself. The fromPreview flag, cleared once read, picks the next screen, while back
 * asks for confirmation and reopens the nominee step.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.core.util.DialogHelper
import app.dialog.BackConfirmDialog
import app.dialog.ConfirmCallback
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * Signature step of account opening: the customer signs on the pad. Next keeps the signature as
 * the "signature" upload part and its bitmap, then goes on to risk grading, or back to the preview
 * when the step was reopened from there.
 */
class AcOpenSignatureActivity : AppCompatActivity() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var tvSignatureHint: TextView
    private lateinit var signatureView: SignatureView
    private lateinit var btnClear: AppCompatButton
    private lateinit var btnNext: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_open_signature)
        // Must run first, because the listeners below use the views it looks up.
        initViews()
        ivHeaderLogout.visibility = View.INVISIBLE
        ivHeaderBack.setOnClickListener { goBack() }
        // Clear only empties the pad. A signature stored by an earlier Next stays in
        // GlobalVariable until the next Next replaces it.
        btnClear.setOnClickListener { signatureView.clear() }
        btnNext.setOnClickListener { onNextClick() }
    }

    private fun initViews() {
        globalVariable = applicationContext as GlobalVariable
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        tvSignatureHint = findViewById(R.id.tv_signature_hint)
        signatureView = findViewById(R.id.signature_view)
        btnClear = findViewById(R.id.btn_clear)
        btnNext = findViewById(R.id.btn_next)
        setSupportActionBar(toolbar)

        if ("BAN" == globalVariable.getLanguage()) {
            toolbarTitle.setText(R.string.signature_bangla)
            tvSignatureHint.setText(R.string.sign_inside_box_bangla)
            btnClear.setText(R.string.clear_bangla)
            btnNext.setText(R.string.next_bangla)
        } else {
            toolbarTitle.setText(R.string.signature)
            tvSignatureHint.setText(R.string.sign_inside_box)
            btnClear.setText(R.string.clear)
            btnNext.setText(R.string.next)
        }
    }

    private fun onNextClick() {
        if (!signatureView.isSigned()) {
            DialogHelper.showAlert(this, "Please put your signature", "")
            return
        }
        val bitmap = signatureView.getSignatureBitmap()
        // Written to the nid folder like the other upload files; the file backs the part until the
        // submission is sent.
        val dir = File(getExternalFilesDir(null)?.absolutePath, "nid")
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The fixed name means each Next overwrites the previous file, so the stored part always
        // reads the latest drawing.
        val file = File(dir, "signature.png")
        // use closes the stream even if compress throws. PNG is lossless, so the quality value 100
        // has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // "signature" is the form field name, and file.name makes the uploaded file name
        // signature.png.
        globalVariable.setSignaturePart(
            MultipartBody.Part.createFormData("signature", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        )
        // The bitmap serves the preview's image, while the part serves the upload.
        globalVariable.setSignatureBitmap(bitmap)

        // The flag is reset before leaving, so it covers only one return to the preview.
        val intent = if (globalVariable.isFromPreview()) {
            globalVariable.setFromPreview(false)
            Intent(this, AcOpenPreviewActivity::class.java)
        } else {
            Intent(this, AcOpenRiskGradingActivity::class.java)
        }
        startActivity(intent)
    }

    private fun goBack() {
        BackConfirmDialog.show(this, object : ConfirmCallback {
            override fun confirm(isConfirm: Boolean) {
                // Confirming reopens the nominee step as a new activity. Cancel leaves this screen
                // as it is.
                startActivity(Intent(this@AcOpenSignatureActivity, AcOpenNomineeActivity::class.java))
            }

            override fun cancel(isCancel: Boolean) {}
        })
    }

    /**
     * Overridden so that system back also asks for confirmation.
     */
    override fun onBackPressed() {
        goBack()
    }
}
