/*
 * Scans a QR code with the camera or from a cropped gallery image, reads its text as records of a
 * two-digit tag, a two-digit length and a value, and opens a payment or withdrawal screen chosen
 * from the parsed fields. onCreate binds views, checks the session, requests permissions and wires
 * the scanner. The camera path runs decode callback → postScanResult → processScanResult →
 * parseQrPayload. The gallery path runs startImageCrop → onActivityResult → decodeQrFromBitmap →
 * parseQrPayload. parseQrPayload stores its results in four string fields, which it clears on each
 * call, and one of its branches builds the dialog that dismissQrDialog later closes.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.Result
import app.presentation.click.QRScaningBase
import com.google.zxing.common.HybridBinarizer
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.AmountFormatter
import app.core.util.DialogHelper
import app.core.util.DialogHelper2
import app.core.util.NavigationHelper
import java.io.File

class QRScaning : QRScaningBase() {

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var ivHeaderLogout: ImageView
    private lateinit var ivStaticQr: ImageView
    private lateinit var ivDynamicQr: ImageView
    private lateinit var ivQrDashboard: ImageView
    private lateinit var ivQrScanGallery: ImageView
    private lateinit var iconQrVisa: ImageView
    private lateinit var staticQr: TextView
    private lateinit var dynamicQr: TextView
    private lateinit var fromGallery: TextView
    private lateinit var qrDashboard: TextView
    private lateinit var codeScanner: CodeScanner
    private lateinit var scannerView: CodeScannerView
    private var imageFile: File? = null
    private var imageName: String? = ""
    /**
     * Value of top-level tag "02" from the latest parse; its prefix decides between VisaQrPayment
     * and the "Invalid QR" alert.
     */
    private var merchantCardNo: String = ""
    /**
     * Value of top-level tag "63"; it is compared with "70BA", "70BR" and "70MM" before any other
     * routing rule.
     */
    private var merchantCode: String = ""
    /**
     * Whole value of top-level tag "26"; routing only checks that it is non-empty.
     */
    private var tag26Value: String = ""
    /**
     * Value of sub-tag "03" inside tag 26; a leading "9" sends the code to BanglaQRPayment.
     */
    private var tag26SubValue: String = ""
    private lateinit var globalVariable: GlobalVariable
    /**
     * Replaced by every showQrActionDialog call; dismissQrDialog reads it, and is only reachable
     * from the close icon inside that dialog, so it is always initialised by then.
     */
    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrscaning)
        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)
        scannerView = findViewById(R.id.scannerView)
        ivStaticQr = findViewById(R.id.iv_static_qr)
        ivDynamicQr = findViewById(R.id.iv_dynamic_qr)
        ivQrDashboard = findViewById(R.id.iv_qr_dashboard)
        ivQrScanGallery = findViewById(R.id.iv_qr_scan_gallery)
        iconQrVisa = findViewById(R.id.icon_qr_visa)
        staticQr = findViewById(R.id.static_qr)
        dynamicQr = findViewById(R.id.dynamic_qr)
        fromGallery = findViewById(R.id.from_gallery)
        qrDashboard = findViewById(R.id.qr_dashboard)
        // The cast only succeeds if the application object is a GlobalVariable; otherwise it
        // throws here.
        globalVariable = applicationContext as GlobalVariable

        setSupportActionBar(toolbar)
        toolbarTitle.text = getString(R.string.qr_scaning)

        val formats = CodeScanner.ALL_FORMATS
        codeScanner = CodeScanner(this, scannerView)

        ivHeaderBack.setOnClickListener { openQrDashboard(it) }
        ivStaticQr.setOnClickListener { openStaticQrGenerate(it) }
        ivDynamicQr.setOnClickListener { openDynamicQrGenerate(it) }
        ivQrDashboard.setOnClickListener { openQrDashboardAlt(it) }
        ivQrScanGallery.setOnClickListener { openGallery(it) }

        // An empty session id only shows the expired-session dialog; onCreate does not return, so
        // the scanner below is still set up.
        if (globalVariable.getSessionId().isEmpty()) {
            NavigationHelper.instance.showSessionExpiredDialog(
                this@QRScaning,
                "Your active session is expired. Please login again."
            )
        }

        // The header's right icon runs openQrScanHelp, which calls DialogHelper2.logout with
        // "QRS".
        ivHeaderLogout.setOnClickListener {
            openQrScanHelp(it)
        }

        try {
            // Runtime permission checks only exist from Android M; below that the block is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val wsPermissionCheck = ContextCompat.checkSelfPermission(
                    this@QRScaning,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val rsPermissionCheck = ContextCompat.checkSelfPermission(
                    this@QRScaning,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                val camPermissionCheck = ContextCompat.checkSelfPermission(
                    this@QRScaning,
                    android.Manifest.permission.CAMERA
                )

                // If any of the three permissions is missing, all three are requested together
                // under request code 1.
                if (wsPermissionCheck != PackageManager.PERMISSION_GRANTED ||
                    rsPermissionCheck != PackageManager.PERMISSION_GRANTED ||
                    camPermissionCheck != PackageManager.PERMISSION_GRANTED
                ) {
                    val PERMISSIONS_STORAGE =
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    ActivityCompat.requestPermissions(
                        this@QRScaning,
                        PERMISSIONS_STORAGE,
                        1
                    )
                }
            }
        } catch (e: Exception) {
            e.message
        }

        try {
            // Creates an "img" folder under the app's external files directory once; failures are
            // only printed.
            val folder = File(getExternalFilesDir(null)?.absolutePath, "img")
            if (!folder.exists()) {
                folder.mkdir()
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }

        // Each decoded code goes through postScanResult, which moves handling to the UI thread.
        codeScanner.setDecodeCallback { result -> postScanResult(result) }

        // Tapping the preview restarts it so the user can scan again.
        scannerView.setOnClickListener {
            resumeScanning(it)
        }

        // Runs after the views are bound and the title is set, so the Bangla strings can overwrite
        // the defaults.
        fontset()

        // Back press opens QRDashboard through NavigationHelper instead of just finishing this
        // screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val intent = Intent(this@QRScaning, QRDashboard::class.java)
                    NavigationHelper.instance.navigate(intent, this@QRScaning)
                }
            })

    }

    /**
     * The camera is released on pause and reopened by startPreview in onResume, so the two calls
     * must stay paired.
     */
    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    /**
     * Handles one scan result on the UI thread: parses and routes the raw text, then hides the
     * keyboard.
     */
    private fun processScanResult(result: Result) {
        val qr = result.text
        Log.e("qrtag", qr.toString())

        parseQrPayload(qr);

        AmountFormatter.hideKeyboard(this@QRScaning)

    }

    /**
     * Decodes only QR codes from a bitmap. The bitmap's pixels become a luminance source,
     * HybridBinarizer turns it black and white, and QRCodeReader reads it.
     */
    fun decodeQrFromBitmap(bMap: Bitmap): String {
        var contents: String
        try {
            // One ARGB int per pixel, so a 600×400 bitmap needs 240000 entries.
            val intArray = IntArray(bMap.width * bMap.height)
            bMap.getPixels(intArray, 0, bMap.width, 0, 0, bMap.width, bMap.height)
            val source = RGBLuminanceSource(bMap.width, bMap.height, intArray)
            val bitmap = com.google.zxing.BinaryBitmap(HybridBinarizer(source))
            val qrReader = QRCodeReader()
            val result = qrReader.decode(bitmap)
            contents = result.text
        } catch (e: Exception) {
            Log.e("QrTest", "Error decoding barcode", e)
            contents = ""
        }
        return contents
    }

    /**
     * Full-screen dialog letting the user choose between cash withdrawal and payment for the same
     * QR text.
     */
    fun showQrActionDialog(qr:String){
        dialog = Dialog(this@QRScaning)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_qr_select)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Copies the current window attributes and widens them to fill the screen.
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT


        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val purchasePaymentNameLayout = dialog.findViewById<LinearLayout>(R.id.purchase_payment_name_layout)
        val cashWithdrawalLayout = dialog.findViewById<LinearLayout>(R.id.cash_withdrawal_layout)

        cashWithdrawalLayout.setOnClickListener { openCashWithdrawMm(qr, it) }
        purchasePaymentNameLayout.setOnClickListener { openOwnBankPayment(qr, it) }

        ivClose.setOnClickListener {
            dismissQrDialog(it)
        }

        dialog.show()
        // The copied width and height are only assigned to the window after show().
        dialog.window!!.attributes = wlp
    }

    /**
     * Opens the crop screen with guidelines; its result comes back in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    fun startImageCrop() {
        CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON)
            .start(this@QRScaning)
    }

    /**
     * Only successful crop results are handled. Cancelled or other requests are ignored apart from
     * the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(intent)
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val resultUri = result!!.uriContent
                    this.imageFile = resultUri.path?.let { File(it) }
                    this.imageName = resultUri.lastPathSegment

                    // The bitmap is obtained by loading the cropped image into iconQrVisa and
                    // reading its drawable back. A drawable that isn't a BitmapDrawable throws at
                    // the cast and is caught below.
                    this.iconQrVisa.setImageURI(result.uriContent)
                    val drawable = iconQrVisa.drawable
                    val imageBitmap = (drawable as BitmapDrawable).bitmap
                    Log.d("imageBitmap", imageBitmap.byteCount.toString())


                    // Both decoded text and "" go to parseQrPayload, which shows the alert for the
                    // empty case.
                    var qr = decodeQrFromBitmap(imageBitmap)
                    Log.d("QrTest", "Decoded string=$qr")
                    parseQrPayload(qr)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun openQrDashboard(view: View) {
        val intent = Intent(this, QRDashboard::class.java)
        NavigationHelper.instance.navigate(intent, this)
    }

    private fun openStaticQrGenerate(view: View) {
        val intent = Intent(this, StaticQRGenerate::class.java)
        NavigationHelper.instance.navigate(intent, this)
    }

    private fun openDynamicQrGenerate(view: View) {
        val intent = Intent(this, DynamicQRGenerate::class.java)
        NavigationHelper.instance.navigate(intent, this)
    }

    private fun openGallery(view: View) {
        startImageCrop()
    }

    /**
     * Passes the raw QR text unchanged under the "qr" extra.
     */
    private fun openCashWithdrawMm(qr: String, view: View) {
        val intent = Intent(this, CashWithdrawMM::class.java)
        intent.putExtra("qr", qr)
        startActivity(intent)
    }

    /**
     * Same "qr" extra as the withdrawal path, but it opens OwnBankQRPayment.
     */
    private fun openOwnBankPayment(qr: String, view: View) {
            val intent = Intent(this, OwnBankQRPayment::class.java)
            intent.putExtra("qr", qr)
            startActivity(intent)
        }

    /**
     * Moves result handling onto the UI thread, because parsing can start activities and show
     * dialogs.
     */
    private fun postScanResult(result: Result) {
        runOnUiThread{processScanResult(result)}
    }

    private fun resumeScanning(view: View) {
        codeScanner.startPreview()
    }

    private fun dismissQrDialog(view: View) {
        this.dialog.dismiss()
    }

    private fun openQrScanHelp(view: View) {
        DialogHelper2.instance.logout(this@QRScaning, "QRS");
    }

    private fun openQrDashboardAlt(view: View) {
        val intent = Intent(this, QRDashboard::class.java)
        NavigationHelper.instance.navigate(intent, this)
    }

    /**
     * Parses the text as tag-length-value records, then starts exactly one activity, opens the
     * choice dialog or shows an alert.
     */
    fun parseQrPayload(qr:String) {
        // Cleared first so values from a previous scan cannot affect this routing.
        merchantCardNo = ""
        merchantCode = ""
        tag26Value = ""
        tag26SubValue = ""
        // A non-numeric length or a too-short remainder throws into the catch below. Fields filled
        // before that keep their values, and routing still runs.
        try {
            var remainedQr = qr;
            // Example: "0203abc6304WXYZ" yields tag "02" with value "abc", then tag "63" with
            // value "WXYZ", leaving "" and ending the loop.
            while (remainedQr.length > 0) {
                val tmpTag = remainedQr.substring(0, 2)
                remainedQr = remainedQr.substring(2)
                val tagSizeStr = remainedQr.substring(0, 2)
                remainedQr = remainedQr.substring(2)
                val tagSize = tagSizeStr.toInt()
                val value = remainedQr.substring(0, tagSize)
                remainedQr = remainedQr.substring(tagSize)

                // Unlisted tags are skipped. If a tag repeats, its last occurrence wins.
                when (tmpTag) {
                    "02" -> {
                        merchantCardNo = value
                        Log.e("merchant_card_no-->", merchantCardNo)
                    }
                    "26" -> {
                        tag26Value = value
                        Log.e("tag26-->", tag26Value)
                        // Tag 26's value is parsed again with the same two-digit tag and length
                        // layout.
                        var tmpTag26 = value.toString()
                        while (tmpTag26.length > 0) {
                            val tmpTag26_1 = tmpTag26.substring(0, 2)
                            tmpTag26 = tmpTag26.substring(2)
                            val tmpTag26_2 = tmpTag26.substring(0, 2)
                            tmpTag26 = tmpTag26.substring(2)

                            val tmpTag26_3 = tmpTag26_2.toInt()

                            val tmpTag26_4 = tmpTag26.substring(0, tmpTag26_3)
                            tmpTag26 = tmpTag26.substring(tmpTag26_3)
                            Log.e("$tmpTag26_1-->", tmpTag26_4)

                            // Sub-tags 00 to 02 are only logged. Only "03" is kept, and a repeated
                            // "03" overwrites the earlier one.
                            when (tmpTag26_1) {
                                "00" -> Log.e("tag-> 26 00", tmpTag26_4)
                                "01" -> Log.e("tag-> 26 01", tmpTag26_4)
                                "02" -> Log.e("tag-> 26 02", tmpTag26_4)
                                "03" -> {
                                    Log.e("tag-> 26 03", tmpTag26_4)
                                    tag26SubValue = tmpTag26_4
                                }
                            }
                        }
                    }
                    "63" -> {
                        merchantCode = value
                        Log.e("MERCHANTCODE-->", merchantCode)
                    }
                }
            }
        }catch (e: Exception) {

        }

        // Merchant-code matches take precedence over every card-number and tag-26 rule.
        if (merchantCode.equals("70BA")) {
            val intent = Intent(this, OwnBankQRPayment::class.java)
            intent.putExtra("qr", qr)
            startActivity(intent)
        } else {
            if (merchantCode.equals("70BR")) {
                val intent = Intent(this, CashWithdrawalBranch::class.java)
                intent.putExtra("qr", qr)
                startActivity(intent)
            }else if (merchantCode.equals("70MM")) {
                showQrActionDialog(qr)
            }else if (merchantCardNo.startsWith("402004")) {
                val intent = Intent(this@QRScaning, VisaQrPayment::class.java)
                intent.putExtra("qr", qr)
                startActivity(intent)
            } else if (tag26Value.length > 0 && tag26SubValue.startsWith("9")) {
                val intent = Intent(this@QRScaning, BanglaQRPayment::class.java)
                intent.putExtra("qr", qr)
                startActivity(intent)
            }else if (!merchantCardNo.startsWith("4")) {
                DialogHelper.showAlert(this, "Invalid QR", globalVariable.getLanguage())
            }else {
                // Any other card number starting with "4" also opens VisaQrPayment.
                val intent = Intent(this@QRScaning, VisaQrPayment::class.java)
                intent.putExtra("qr", qr)
                startActivity(intent)
            }

            // Only reached when the merchant code isn't "70BA"; that branch leaves the keyboard as
            // it is.
            AmountFormatter.hideKeyboard(this@QRScaning)
        }
    }

    fun fontset() {
        // Only the exact value "BAN" switches the labels to the Bangla resources; any other
        // language keeps the layout text.
        if ("BAN".equals(globalVariable.getLanguage())) {
            toolbarTitle.text = getString(R.string.qr_scaning_bangla)
            staticQr.text = getString(R.string.static_qr_bangla)
            dynamicQr.text = getString(R.string.dynamic_qr_bangla)
            fromGallery.text = getString(R.string.from_gallery_bangla)
            qrDashboard.text = getString(R.string.qr_dashboard_bqnglq)
        }
    }
}
