/*
 * Gathers the UI helpers that the screens call statically from Java. Bitmap capture feeds
 * saveToGallery and shareBitmap, and both store the image through insertImage. The pickers write
 * the user's choice straight into the given TextView. The permission methods only start the system
 * dialog; the answer comes back to the calling activity under STORAGE_REQUEST_CODE or
 * CAMERA_REQUEST_CODE. Many methods are second names for a few operations, so changing one
 * operation changes all of its names.
 */
package imaging

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import dates.DateUtil
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Vouchers and QR codes as images: a view drawn into a bitmap, saved to the gallery or shared;
 * the storage and camera permissions the screens ask for when they open; and the date, month and
 * year pickers of the search and bill forms.
 */
object ImageHelper {

    /** The request code of the storage request; the QR screens check it in onRequestPermissionsResult. */
    const val STORAGE_REQUEST_CODE = 1
    /**
     * Differs from the storage code so that a result handler can tell the two requests apart.
     */
    const val CAMERA_REQUEST_CODE = 2

    /**
     * The view as it is drawn now, on its background or on white.
     */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        // A view with no size yet, before layout, has width or height 0, and createBitmap throws
        // IllegalArgumentException. At 4 bytes a pixel, a 1080 by 1920 view takes 8,294,400 bytes.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = view.background
        // Painting a fill first gives the image an opaque base, so transparent areas are not left
        // without a fill when the image is saved as JPEG.
        if (background != null) background.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the EXIF orientation of a camera JPEG asks
     * for; 0 when the picture carries none.
     */
    @JvmStatic
    fun getOrientation(jpeg: ByteArray): Int =
        ExifInterface(ByteArrayInputStream(jpeg)).rotationDegrees

    /**
     * Saves the image to the gallery (Pictures); false when it could not be stored.
     */
    @JvmStatic
    fun saveToGallery(context: Context, bitmap: Bitmap): Boolean = insertImage(context, bitmap) != null

    /**
     * Puts the image in the gallery and offers it to the apps that can send an image.
     */
    @JvmStatic
    fun shareBitmap(bitmap: Bitmap, context: Context) {
        // If the gallery insert fails, the share stops here and no chooser appears.
        val path = insertImage(context, bitmap) ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        // insertImage returns the stored image's content URI as text, so it is parsed back into a
        // Uri for the stream extra.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        // The chooser appears every time, even when the user has a default app for sending images.
        context.startActivity(Intent.createChooser(intent, "Share"))
    }

    /**
     * The title is IMG_ followed by the current time in milliseconds; the description is null. The
     * result is null when the insert fails.
     */
    private fun insertImage(context: Context, bitmap: Bitmap): String? =
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "IMG_" + System.currentTimeMillis(), null)

    /**
     * Asks for the storage permission the gallery needs before Android 10; from Android 10 on
     * the gallery takes the image without it.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity) {
        // Below Android 10 the dialog appears only if write access is not yet granted; read is
        // asked for in the same request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in the activity's onRequestPermissionsResult under code 1.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                STORAGE_REQUEST_CODE
            )
        }
    }

    @JvmStatic
    fun requestCameraPermission(activity: Activity) {
        // Asks only when the permission is not yet granted; the answer comes back under code 2.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
        }
    }

    /**
     * A calendar opened on today; the picked day goes into the view as dd-MMM-yyyy, the form of
     * DateUtil's range dates.
     */
    @JvmStatic
    fun showDatePicker(context: Context, view: TextView) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val picked = Calendar.getInstance()
                // The dialog's month is zero-based, as Calendar expects, so it passes through
                // unchanged; the time of day stays the current one, and the format drops it.
                picked.set(year, month, dayOfMonth)
                // The English locale writes the same month names that DateUtil's range dates use.
                view.text = SimpleDateFormat(DateUtil.RANGE_FORMAT, Locale.ENGLISH).format(picked.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * A list to pick from; the picked item goes into the view.
     */
    @JvmStatic
    fun showDropDown(context: Context, view: TextView, items: List<String>) {
        // The dialog has no title and no buttons; picking an item closes it, and dismissing it any
        // other way leaves the view unchanged.
        AlertDialog.Builder(context)
            .setItems(items.toTypedArray()) { dialog, which ->
                view.text = items[which]
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The months as the bill forms send them, "01" to "12".
     */
    @JvmStatic
    fun showMonthPicker(context: Context, view: TextView) {
        // Pads one-digit months: 1 gives "01", and 10 to 12 stay as they are.
        showDropDown(context, view, (1..12).map { if (it < 10) "0$it" else it.toString() })
    }

    /**
     * This year and the four before it.
     */
    @JvmStatic
    fun showYearPicker(context: Context, view: TextView) {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Newest first: in year Y the list reads Y, Y-1, Y-2, Y-3, Y-4.
        showDropDown(context, view, (year downTo year - 4).map { it.toString() })
    }

    // View capture under its other names.
    @JvmStatic fun viewToBitmap(view: View) = getBitmapFromView(view)
    @JvmStatic fun captureView(view: View) = getBitmapFromView(view)
    @JvmStatic fun captureLayout(view: View) = getBitmapFromView(view)
    @JvmStatic fun toBitmap(view: View) = getBitmapFromView(view)

    // Gallery save under its other names.
    @JvmStatic fun saveImageToGallery(context: Context, bitmap: Bitmap) = saveToGallery(context, bitmap)
    @JvmStatic fun saveBitmapToGallery(context: Context, bitmap: Bitmap) = saveToGallery(context, bitmap)
    @JvmStatic fun saveBitmap(context: Context, bitmap: Bitmap) = saveToGallery(context, bitmap)
    @JvmStatic fun saveImage(context: Context, bitmap: Bitmap) = saveToGallery(context, bitmap)

    /**
     * Same as shareBitmap, keeping its order of bitmap then context.
     */
    @JvmStatic fun shareImage(bitmap: Bitmap, context: Context) = shareBitmap(bitmap, context)

    // Camera permission under its other names.
    @JvmStatic fun checkCameraPermission(activity: Activity) = requestCameraPermission(activity)

    // Storage permission under its other names (the QR screens expect the storage request, code 1).
    @JvmStatic fun checkStoragePermission(activity: Activity) = requestStoragePermission(activity)
    /**
     * Each of these requests rather than checks, and always the storage permission under code 1,
     * never the camera.
     */
    @JvmStatic fun checkPermission(activity: Activity) = requestStoragePermission(activity)
    @JvmStatic fun checkPermissions(activity: Activity) = requestStoragePermission(activity)
    @JvmStatic fun checkExternalPermission(activity: Activity) = requestStoragePermission(activity)
    @JvmStatic fun checkReadPermission(activity: Activity) = requestStoragePermission(activity)
    @JvmStatic fun checkWritePermission(activity: Activity) = requestStoragePermission(activity)
    @JvmStatic fun requestPermission(activity: Activity) = requestStoragePermission(activity)
    @JvmStatic fun requestPermissions(activity: Activity) = requestStoragePermission(activity)

    // Date pickers under their other names.
    @JvmStatic fun showFromDatePicker(context: Context, view: TextView) = showDatePicker(context, view)
    @JvmStatic fun showToDatePicker(context: Context, view: TextView) = showDatePicker(context, view)
    @JvmStatic fun showDateRangePicker(context: Context, view: TextView) = showDatePicker(context, view)
}
