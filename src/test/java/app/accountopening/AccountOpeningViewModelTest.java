/*
 * Drives AccountOpeningViewModel against a StandInServer and reads every result from the view
 * model's LiveData, as a screen would. start sets the api.baseUrl property before building the
 * view model, and stop clears it, so each test has its own server and view model. await pumps the
 * Robolectric main looper until a value or an error arrives. verifyMobile runs the OTP send and
 * check that the later steps need.
 */
package app.accountopening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import onboarding.SelfOnBoardingDataModelResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import request.AcOpenMultipartRequest;
import request.AcOpenRequest;

import standin.Account;
import standin.StandInServer;


/**
 * The rules the stand-in server keeps for account opening, through the view model (RxJava on the
 * eKYC API): an NID with another birth date is refused, and a matched NID serves one application.
 * The screens' tests (ac_open/view) cover each step's job.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningViewModelTest {
    private StandInServer server;
    private AccountOpeningViewModel vm;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        // Set before the view model is created. It is cleared in stop so that no later test sees
        // the address of a stopped server.
        System.setProperty("api.baseUrl", server.baseUrl());
        vm = new AccountOpeningViewModel();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** Lets the io thread answer and the main looper deliver, until the LiveData holds a value. */
    public static <T> T await(LiveData<T> data, LiveData<ErrorResponseModel> error) throws InterruptedException {
        // Waits at most ten seconds. Each pass idles the main looper so posted LiveData updates
        // land. The error is checked first, so a failure reports its message at once instead of
        // waiting out the timeout. The 20 ms sleep gives the io thread time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (error.getValue() != null) {
                throw new AssertionError("error: " + error.getValue().getOutMessage());
            }
            if (data.getValue() != null) {
                return data.getValue();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer");
    }

    private static RequestBody text(String value) {
        return RequestBody.create(value, MediaType.parse("text/plain"));
    }

    public static MultipartBody.Part jpeg(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a 40 by 40 RGB image with ImageIO, which gives a real JPEG payload without a
        // file on disk.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return MultipartBody.Part.createFormData(name, name + ".png", RequestBody.create(out.toByteArray(), MediaType.parse("image/*")));
    }

    /** The OTP goes to the mobile number, and checking it gives the x-mobile token. */
    private SelfOnBoardingDataModelResponse verifyMobile(String mobile) throws Exception {
        AcOpenRequest send = new AcOpenRequest();
        // Request type 2 sends the OTP. The answer carries it, and the test checks that it equals
        // the last OTP the bank recorded for this number.
        send.setRequestType("2");
        send.setMobileNumber(mobile);
        vm.fetchAccountLimit(send);
        SelfOnBoardingDataModelResponse sent = await(vm.getAccountLimit(), vm.getError_response());
        assertEquals(sent.getOutMessage(), "0", sent.getOutCode());
        assertEquals(server.bank().lastOtp(mobile), sent.getOtp());

        AcOpenRequest check = new AcOpenRequest();
        check.setDeviceId("358240051111110");
        // Request type 3 checks the OTP returned above. A zero out code and a non-empty x-mobile
        // token are required before returning.
        check.setRequestType("3");
        check.setOtp(sent.getOtp());
        vm.fetchAccountStatus(check);
        SelfOnBoardingDataModelResponse verified = await(vm.getAccountStatus(), vm.getError_response());
        assertEquals(verified.getOutMessage(), "0", verified.getOutCode());
        assertFalse(verified.getXMobileToken().isEmpty());
        // Returns the send response rather than the check response, because its token is what the
        // live-photo step needs. The x-mobile token is still readable through getAccountStatus.
        return sent;
    }

    /** The identity register refuses an NID with another birth date. */
    @Test
    public void nidWithAnotherBirthDateIsRefused() throws Exception {
        AcOpenRequest wrongDob = new AcOpenRequest();
        wrongDob.setNid("1234567890");
        // Uses the same NID as the lookup in the other test but a different birth date. The server
        // answers with out code 1 instead of an error, so await returns normally.
        wrongDob.setDateOfBirth("06/3/1990");
        vm.fetchBankList(wrongDob);
        assertEquals("1", await(vm.getBankList(), vm.getError_response()).getOutCode());
    }

    /**
     * The live photo under the verification token, the photo match of
     * the looked-up NID, and the submission, which opens a pending account.
     */
    @Test
    public void photosAndSubmissionOpenAPendingAccount() throws Exception {
        SelfOnBoardingDataModelResponse sent = verifyMobile("01812345678");
        String xMobileToken = vm.getAccountStatus().getValue().getXMobileToken();

        AcOpenMultipartRequest live = new AcOpenMultipartRequest();
        live.setServiceCode(text("1"));
        live.setToken(text(sent.getToken()));
        live.setPhoto(jpeg("photo"));
        // Service code 1 with the send token uploads the live photo. This overload of
        // fetchAccountDetails takes a multipart request.
        vm.fetchAccountDetails(live);
        assertEquals("0", await(vm.getDetailsLiveData(), vm.getError_response()).getOutCode());

        AcOpenRequest lookup = new AcOpenRequest();
        lookup.setNid("1234567890");
        lookup.setDateOfBirth("5/3/1990");
        // Only awaited, not asserted. await still fails the test if the error LiveData is set.
        vm.fetchBankList(lookup);
        await(vm.getBankList(), vm.getError_response());

        AcOpenMultipartRequest match = new AcOpenMultipartRequest();
        match.setRequestType(text("1"));
        match.setNidNumber(text("1234567890"));
        match.setNidPhoto(jpeg("nidPhoto"));
        match.setLivePhoto(jpeg("photo"));
        // Compares the NID photo with the live photo. Its response token, not the send token, goes
        // into the application.
        vm.fetchAccountSummary(match);
        SelfOnBoardingDataModelResponse matched = await(vm.getSummaryLiveData(), vm.getError_response());
        assertEquals("0", matched.getOutCode());

        AcOpenMultipartRequest application = new AcOpenMultipartRequest();
        // The match token and the verification's x-mobile token tie the application to both
        // earlier steps.
        application.putField("token", matched.getToken());
        application.putField("xMobileToken", xMobileToken);
        application.putField("accountTypeCode", "S0");
        application.putField("productCode", "SB01");
        application.putField("branchCode", "101");
        application.putField("fullNameEnglish", "Rafiqul Islam");
        application.putField("fathersNameEnglish", "Abdul Karim");
        application.putField("mothersNameEnglish", "Rahima Begum");
        application.putField("gender", "M");
        application.putField("dateOfBirth", "1990-03-05");
        application.putField("professionCode", "01");
        application.putField("divisionCode", "30");
        application.putField("districtCode", "26");
        application.putField("upazilaCode", "72");
        application.putField("nomineeName", "Rahima Begum");
        application.putFile("signature", jpeg("signature"));
        vm.submitPersonalInfo(application);
        SelfOnBoardingDataModelResponse submitted = await(vm.getPersonalInfo(), vm.getError_response());
        assertEquals(submitted.getOutMessage(), "0", submitted.getOutCode());
        // Reads the bank directly to check the account exists, is PENDING, has the product named
        // for SB01, and belongs to the customer whose mobile was verified.
        Account account = server.bank().accounts.get(submitted.getAccountNo());
        assertNotNull(account);
        assertEquals("PENDING", account.status);
        assertEquals("Smart Savings Account", account.product);
        assertEquals("01812345678", server.bank().customer(account.customerCode).mobile);

        // The matched NID serves one application only.
        AccountOpeningViewModel again = new AccountOpeningViewModel();
        // A fresh view model starts with empty LiveData, so await can't return the first
        // submission's answer.
        again.submitPersonalInfo(application);
        assertEquals("1", await(again.getPersonalInfo(), again.getError_response()).getOutCode());
        // The first view model never set an error during the whole flow.
        assertNull(vm.getError_response().getValue());
    }
}
