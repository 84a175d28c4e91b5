package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.AccChqScreens;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.Card;
import standin.StandInServer;

/** The QR menu, the scanner and its routing, the QR payments, the receive QRs, the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScreensTest {
    /**
     * The logged-in user's account, debited by the payments and expected inside the static QR.
     */
    private static final String SAVINGS = "1011100000101";
    /**
     * The receiving account of the own-bank and micro merchant QRs; its balance is checked to rise
     * by the amount paid.
     */
    private static final String KARIM = "1021100000201";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
        logIn("rahim", "Rahim@123");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Reads the server's own balance, so the checks see the money moved and not what a screen
     * shows.
     */
    private BigDecimal balance(String account) throws Exception {
        return server.bank().account(account).balance;
    }

    /** One tag-length-value field of a QR payload. */
    private static String tlv(String tag, String value) throws Exception {
        // The length is the value's length as two decimal digits, e.g. tlv("02", SAVINGS) gives
        // "0213" followed by the 13-digit number; a value over 99 characters would give three
        // digits and break the layout.
        return tag + String.format("%02d", value.length()) + value;
    }

    /** An own-bank merchant QR (tag 63 "70BA") of Karim's account. */
    private static String ownBankQr(String amount) throws Exception {
        // A null amount leaves out tag 54, so the payment screen asks for the amount; with "1200"
        // the part added is "54041200".
        return tlv("00", "01") + tlv("01", "11") + tlv("02", KARIM) + (amount == null ? "" : tlv("54", amount))
                + tlv("58", "BD") + tlv("59", "KARIM STORE") + tlv("63", "70BA");
    }

    private static Intent withQr(String qr) throws Exception {
        // The screens read the payload from this extra, and the scanner is expected to pass it on
        // under the same key.
        return new Intent().putExtra("qr", qr);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // ARGB pixels row by row, turned into luminance and binarized for the QR reader; a bitmap
        // with no readable code makes decode throw.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void qrMenuListsItsServicesAndOpensTheScanner() throws Exception {
        Activity dashboard = open("welcome.qr.screen.QRDashboard", null);
        GridView grid = view(dashboard, R.id.menuGridView);
        // Four services; only position 0, the scanner, and position 3, the history, are followed
        // here.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(nextStarted(dashboard).getComponent().getClassName().endsWith(".QRScaning"));
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertTrue(nextStarted(dashboard).getComponent().getClassName().endsWith(".QRTransactionHistory"));
    }

    @Test
    public void aCameraScanRoutesByTheMerchantCode() throws Exception {
        Activity scanner = open("welcome.qr.screen.QRScaning", null);
        CodeScannerView preview = view(scanner, R.id.scannerView);
        // The payload goes straight to the scanner in place of a camera frame, and settle lets the
        // screen choose and start the next one.
        preview.getCodeScanner().decode(ownBankQr(null));
        settle();
        Intent next = nextStarted(scanner);
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith(".OwnBankQRPayment"));
        // The whole payload is passed on unchanged, not only the fields the scanner read.
        assertEquals(ownBankQr(null), next.getStringExtra("qr"));

        // A second scanner screen, since the first has already acted on its scan; its payload has
        // no tag 63 field and must go to VisaQrPayment.
        Activity again = open("welcome.qr.screen.QRScaning", null);
        ((CodeScannerView) view(again, R.id.scannerView)).getCodeScanner()
                .decode(tlv("02", "4020041234567890") + tlv("59", "VISA SHOP"));
        settle();
        assertTrue(nextStarted(again).getComponent().getClassName().endsWith(".VisaQrPayment"));
    }

    @Test
    public void aQrPictureFromTheGalleryIsDecodedAndRouted() throws Exception {
        String payload = tlv("02", "1031100000301") + tlv("59", "NASRIN CASH POINT") + tlv("63", "70BR");
        // A 400 by 400 matrix painted pixel by pixel in black and white, then written as a PNG
        // into the cache folder to stand as the gallery picture.
        BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity scanner = open("welcome.qr.screen.QRScaning", null);
        click(scanner, R.id.iv_qr_scan_gallery);
        ShadowActivity shadow = shadowOf(scanner);
        // The gallery icon must start a picker for a result with ACTION_GET_CONTENT; that request
        // is answered below with the file's URI.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers the answer as if the picker returned; the screen must decode the
        // picture and route its 70BR payload to CashWithdrawalBranch with the text intact.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        Intent next = nextStarted(scanner);
        assertNotNull("a screen for the decoded QR", next);
        assertTrue(next.getComponent().getClassName().endsWith(".CashWithdrawalBranch"));
        assertEquals(payload, next.getStringExtra("qr"));
    }

    @Test
    public void paysAnOwnBankMerchantWithTheOtp() throws Exception {
        BigDecimal mine = balance(SAVINGS);
        BigDecimal merchant = balance(KARIM);
        // The QR carries the amount 1200, so proceed is pressed with no amount typed.
        Activity screen = open("welcome.qr.screen.OwnBankQRPayment", withQr(ownBankQr("1200")));
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        assertEquals("KARIM STORE", text(screen, R.id.tv_merchant_info_confirm_destination_a_c_title));
        click(screen, R.id.btn_proceed);
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.own_qr_confirm_layout), 10_000));
        type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.own_qr_success_layout), 10_000));
        // Both sides are checked: the payer's account falls and the merchant account rises by
        // exactly 1200.
        assertEquals(0, mine.subtract(new BigDecimal("1200")).compareTo(balance(SAVINGS)));
        assertEquals(0, merchant.add(new BigDecimal("1200")).compareTo(balance(KARIM)));

        // The payment is in the QR history of today.
        Activity history = open("welcome.qr.screen.QRTransactionHistory", null);
        // The condition is already true, so this only runs the looper once; settle then lets the
        // history screen's start-up calls finish.
        assertTrue(waitUntil(() -> true, 1_000));
        settle();
        // Row 0 of the history type picker here, where the wallet history test uses row 1, then
        // today's period.
        pickRow(history, R.id.sp_bill_type_value, 0);
        click(history, R.id.btn_today);
        assertTrue("list shown", waitUntil(() -> visible(history, R.id.bill_details_report_list_layout), 10_000));
        // One row, this test's payment on the server started for it.
        assertEquals(1, rows((RecyclerView) view(history, R.id.bill_details_list_recycler)));
    }

    @Test
    public void anOwnBankPaymentOverTheBalanceIsRefusedOnTheScreen() throws Exception {
        Activity screen = open("welcome.qr.screen.OwnBankQRPayment", withQr(ownBankQr(null)));
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        // 900000 is typed because the QR has no amount; the screen must refuse at proceed, before
        // any confirm step or OTP.
        type(screen, R.id.et_amount_value, "900000");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Invalid Amount or Insufficient Balance"));
        assertFalse(visible(screen, R.id.own_qr_confirm_layout));
    }

    @Test
    public void cashesOutAtAMicroMerchantWithItsCharge() throws Exception {
        BigDecimal mine = balance(SAVINGS);
        // No 00 or 01 header fields; tag 63 is 70MM and tag 54 fixes the amount at 2000, so none
        // is typed.
        String qr = tlv("02", KARIM) + tlv("54", "2000") + tlv("59", "KARIM AGENT") + tlv("63", "70MM");
        Activity screen = open("welcome.qr.screen.CashWithdrawMM", withQr(qr));
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        click(screen, R.id.btn_proceed);
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.mm_cash_withdrawl_confirm_layout), 10_000));
        // The charge appears on the confirm step as text with two decimals.
        assertEquals("20.00", text(screen, R.id.tv_mm_cash_withdrawl_confirm_charge_amount));
        type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.mm_cash_withdrawal_success_layout), 10_000));
        // The debit is the amount plus the charge shown, 2000 + 20.00 = 2020.
        assertEquals(0, mine.subtract(new BigDecimal("2020")).compareTo(balance(SAVINGS)));
    }

    @Test
    public void withdrawsCashAtABranchWithTheOtp() throws Exception {
        BigDecimal mine = balance(SAVINGS);
        // Tag 02 carries "102", which the screen must show as the branch code; there is no amount
        // field, so one is typed.
        String qr = tlv("02", "102") + tlv("59", "Motijheel Branch") + tlv("63", "70BR");
        Activity screen = open("welcome.qr.screen.CashWithdrawalBranch", withQr(qr));
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        assertEquals("102", text(screen, R.id.tv_branch_info_branch_code));
        type(screen, R.id.et_amount_value, "3000");
        click(screen, R.id.btn_proceed);
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.branch_qr_cash_withdraw_confirm_layout), 10_000));
        type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.qr_cash_withdraw_success_layout), 10_000));
        // Only the payer's side is checked for a branch withdrawal.
        assertEquals(0, mine.subtract(new BigDecimal("3000")).compareTo(balance(SAVINGS)));
    }

    @Test
    public void paysABanglaQrOverNpsb() throws Exception {
        BigDecimal mine = balance(SAVINGS);
        // Tag 26 nests two tlv fields of 8 and 14 characters, so the outer field starts "2622";
        // tag 54 sets the amount to 450.
        String qr = tlv("00", "01") + tlv("26", tlv("01", "NPSB") + tlv("03", "9000123456")) + tlv("52", "5411")
                + tlv("53", "050") + tlv("54", "450") + tlv("58", "BD") + tlv("59", "CORNER GROCERY")
                + tlv("60", "DHAKA");
        Activity screen = open("welcome.qr.screen.BanglaQRPayment", withQr(qr));
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        assertEquals("CORNER GROCERY", text(screen, R.id.tv_merchant_name));
        click(screen, R.id.btn_proceed);
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.bangla_qr_confirm_layout), 10_000));
        type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.bangla_qr_success_layout), 10_000));
        // The success text must name the merchant from tag 59.
        assertTrue(text(screen, R.id.tv_success).contains("CORNER GROCERY"));
        assertEquals(0, mine.subtract(new BigDecimal("450")).compareTo(balance(SAVINGS)));
    }

    @Test
    public void paysAVisaQrWithAnAddedCard() throws Exception {
        // The card is marked registered on the server before the screen opens, so it is among the
        // cards the screen loads.
        Card debit = server.bank().cards.get("4570123400001234");
        debit.registered = true;
        // The balance checked is that of the account behind the card, which the payment must debit
        // by 780.
        BigDecimal mine = balance(debit.accountNo);
        String qr = tlv("02", "4020041234567890") + tlv("52", "5812") + tlv("53", "050") + tlv("54", "780")
                + tlv("58", "BD") + tlv("59", "VISA CAFE") + tlv("60", "DHAKA");
        Activity screen = open("welcome.qr.screen.VisaQrPayment", withQr(qr));
        // The card field gets an adapter only once the card list has come back.
        assertTrue("cards loaded", waitUntil(() -> ((android.widget.AutoCompleteTextView) view(screen, R.id.sp_card_value)).getAdapter() != null, 10_000));
        android.widget.AutoCompleteTextView cards = view(screen, R.id.sp_card_value);
        // Selects list position 1, then calls the item click listener with position 1 directly, so
        // the screen's own selection handler runs for that row.
        cards.setListSelection(1);
        cards.performCompletion();
        cards.getOnItemClickListener().onItemClick(null, null, 1, 1);
        click(screen, R.id.btn_proceed);
        assertTrue("confirm step", waitUntil(() -> visible(screen, R.id.visa_qr_confirm_layout), 10_000));
        type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"));
        click(screen, R.id.btn_submit);
        assertTrue("success step", waitUntil(() -> visible(screen, R.id.visa_qr_success_layout), 10_000));
        assertEquals(0, mine.subtract(new BigDecimal("780")).compareTo(balance(debit.accountNo)));
    }

    @Test
    public void theSslPaymentScreenStartsWithTheBalance() throws Exception {
        // Opened without a qr extra; only the balance loading is checked.
        Activity screen = open("welcome.qr.screen.SslQRPayment", null);
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
    }

    @Test
    public void theStaticQrCarriesTheAccountAndTheBankCode() throws Exception {
        Activity screen = open("welcome.qr.screen.StaticQRGenerate", null);
        // The QR shows once the account data has loaded; its image is then decoded back to text.
        assertTrue(waitUntil(() -> visible(screen, R.id.qr_layout), 10_000));
        ImageView image = view(screen, R.id.imageView_qrCode);
        String payload = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The payload must hold the account as a tag 02 field, the holder name in tag 59, and end
        // with tag 63 70BA, the same ending ownBankQr uses.
        assertTrue(payload, payload.contains(tlv("02", SAVINGS)));
        assertTrue(payload, payload.contains(tlv("59", "ABDUR RAHIM")));
        assertTrue(payload, payload.endsWith(tlv("63", "70BA")));
    }

    @Test
    public void theDynamicQrCarriesTheAmountAndIsPaidLikeAnyOwnBankQr() throws Exception {
        Activity screen = open("welcome.qr.screen.DynamicQRGenerate", null);
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        // Typing the amount, with its settle, is enough for the QR to appear; no button is
        // pressed.
        type(screen, R.id.et_amount_value, "650");
        assertTrue(visible(screen, R.id.qr_layout));
        ImageView image = view(screen, R.id.imageView_qrCode);
        String payload = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The amount field is "5403650": tag 54, length 03, value 650.
        assertTrue(payload, payload.contains(tlv("54", "650")));
        assertTrue(payload, payload.endsWith(tlv("63", "70BA")));

        // The scanner sends the generated QR to the own-bank payment.
        Activity scanner = open("welcome.qr.screen.QRScaning", null);
        ((CodeScannerView) view(scanner, R.id.scannerView)).getCodeScanner().decode(payload);
        settle();
        assertTrue(nextStarted(scanner).getComponent().getClassName().endsWith(".OwnBankQRPayment"));
    }

    @Test
    public void theDynamicQrFollowsAnAccountPickedAfterTheAmount() throws Exception {
        Activity screen = open("welcome.qr.screen.DynamicQRGenerate", null);
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance), 10_000));
        type(screen, R.id.et_amount_value, "650");
        // The account is chosen after the amount, so the QR has to be made again for the new
        // account instead of staying on the first.
        AccChqScreens.pick(screen, R.id.sp_account_value, AccChqScreens.row(screen, R.id.sp_account_value, "1011200000102"));
        // Both layouts must be visible at once before the image is read.
        assertTrue(waitUntil(() -> visible(screen, R.id.layout_balance) && visible(screen, R.id.qr_layout), 10_000));
        ImageView image = view(screen, R.id.imageView_qrCode);
        String payload = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The payload must now contain the second account number.
        assertTrue(payload, payload.contains("1011200000102"));
    }
}
