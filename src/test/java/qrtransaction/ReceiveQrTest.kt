/*
 * Builds receive-QR payloads from tag-length-value fields, draws them with QrGenerator and decodes
 * the bitmap with ZXing under Robolectric, requiring the decoded text to match the payload
 * character for character, field order included.
 */
package qrtransaction

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import attrs.StyleableAttrs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qrcode.QrGenerator

/**
 * The receive QR StaticQRGenerate and DynamicQRGenerate draw (qrcode.QrGenerator) reads
 * back, as the scanner's gallery path reads it (ZXing), to the payload it was given.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiveQrTest {
    /**
     * Writes the tag, then the value's length padded to at least two digits, then the value:
     * tlv("08", "Rent") gives "0804Rent". A value of 100 or more characters would get a
     * three-digit length.
     */
    private fun tlv(tag: String, value: String) = tag + "%02d".format(value.length) + value

    /** A field at a root position of the payload, tagged as the screens tag it. */
    private fun field(position: Int, value: String) = tlv(StyleableAttrs.getTagPrefix(position), value)

    /**
     * Copies the bitmap's ARGB pixels row by row (stride = width) into ZXing's luminance source,
     * then binarizes and decodes; if no code is found the decoder throws and the test fails.
     */
    private fun read(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun aStaticAndADynamicReceiveQrReadBackToTheirPayloads() {
        // StaticQRGenerate's order: format, method, account, currency (empty), name, country, bank code.
        val static = field(1, "00") + field(2, "11") + field(3, "1011100000101") + field(5, "") +
            field(8, "ABDUR RAHIM") + field(7, "BD") + field(11, "70BA")
        // The first twelve characters pin the tags and lengths of positions 1 and 2, so a change
        // to getTagPrefix for either position fails here.
        assertEquals("000200010211", static.substring(0, 12))
        val bitmap = QrGenerator(static, 400).generate()
        assertEquals(400, bitmap.width)
        assertEquals(static, read(bitmap))

        // The nested tlv makes field 10's value "0804Rent", which is 8 characters, so field 10
        // carries the length "08".
        val dynamic = field(1, "00") + field(2, "12") + field(3, "1011100000101") + field(6, "1500.00") +
            field(7, "BD") + field(8, "ABDUR RAHIM") + field(10, tlv("08", "Rent")) + field(11, "70BA")
        assertEquals(dynamic, read(QrGenerator(dynamic).generate()))
    }
}
