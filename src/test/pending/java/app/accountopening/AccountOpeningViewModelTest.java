package app.accountopening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import onboarding.AccountTypeDetailsModel;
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

import viewmodel.SelfOnViewModel;

/**
 * PRE-14..PRE-24 through the account-opening view models (RxJava on the eKYC API) against the
 * stand-in server: verification OTP, products and branches, NID lookup, live photo and photo match,
 * professions, address and relation lists, submission; and the rules the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningViewModelTest {
    private StandInServer server;
    private AccountOpeningViewModel vm;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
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
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return MultipartBody.Part.createFormData(name, name + ".png", RequestBody.create(out.toByteArray(), MediaType.parse("image/*")));
    }

    /** PRE-14: the OTP goes to the mobile number, and checking it gives the x-mobile token. */
    private SelfOnBoardingDataModelResponse verifyMobile(String mobile) throws Exception {
        AcOpenRequest send = new AcOpenRequest();
        send.setRequestType("2");
        send.setMobileNumber(mobile);
        vm.fetchAccountLimit(send);
        SelfOnBoardingDataModelResponse sent = await(vm.getAccountLimit(), vm.getError_response());
        assertEquals(sent.getOutMessage(), "0", sent.getOutCode());
        assertEquals(server.bank().lastOtp(mobile), sent.getOtp());

        AcOpenRequest check = new AcOpenRequest();
        check.setDeviceId("358240051111110");
        check.setRequestType("3");
        check.setOtp(sent.getOtp());
        vm.fetchAccountStatus(check);
        SelfOnBoardingDataModelResponse verified = await(vm.getAccountStatus(), vm.getError_response());
        assertEquals(verified.getOutMessage(), "0", verified.getOutCode());
        assertFalse(verified.getXMobileToken().isEmpty());
        return sent;
    }

    @Test
    public void mobileIsVerifiedByOtp() throws Exception {
        verifyMobile("01712345678");
    }

    @Test
    public void wrongOtpAndShortMobileAreRefused() throws Exception {
        AcOpenRequest send = new AcOpenRequest();
        send.setMobileNumber("0171234567");
        vm.fetchAccountLimit(send);
        SelfOnBoardingDataModelResponse refused = await(vm.getAccountLimit(), vm.getError_response());
        assertEquals("1", refused.getOutCode());
        assertEquals("Mobile No should be 11 digit", refused.getOutMessage());

        AcOpenRequest check = new AcOpenRequest();
        check.setOtp("000000");
        vm.fetchAccountStatus(check);
        assertEquals("1", await(vm.getAccountStatus(), vm.getError_response()).getOutCode());
    }

    /** PRE-15: products of conventional savings, and the branches. */
    @Test
    public void productsAndBranches() throws Exception {
        AcOpenRequest products = new AcOpenRequest();
        products.setRequestCode("1");
        products.setAccountType("CBS");
        products.setAccountTypeCode("S0");
        products.setStatus("A");
        vm.fetchAccountList(products);
        List<SelfOnBoardingDataModelResponse> list = await(vm.getAccountList(), vm.getError_response());
        assertEquals(2, list.size());
        assertEquals("SB01", list.get(0).getCode());

        AcOpenRequest branches = new AcOpenRequest();
        branches.setRequestCode("7");
        vm.fetchNomineeList(branches);
        List<SelfOnBoardingDataModelResponse> branchList = await(vm.getNomineeList(), vm.getError_response());
        assertEquals(4, branchList.size());
        assertEquals("Gulshan Branch", branchList.get(0).getBranchName());
    }

    /** PRE-17: the identity register's record for NID and date of birth; a 13-digit NID goes with its birth year. */
    @Test
    public void nidLookupFillsTheEcRecord() throws Exception {
        AcOpenRequest lookup = new AcOpenRequest();
        lookup.setRequestType("1");
        lookup.setNid("1234567890");
        lookup.setDateOfBirth("05/3/1990");
        vm.fetchBankList(lookup);
        SelfOnBoardingDataModelResponse record = await(vm.getBankList(), vm.getError_response());
        assertEquals("0", record.getOutCode());
        assertEquals("MD. RAFIQUL ISLAM", record.getNameEng());
        assertEquals("সাভার", record.getPresentUpozila());
        assertTrue(record.getImage().startsWith("data:image/jpeg;base64,"));

        AcOpenViewModels other = new AcOpenViewModels();
        AcOpenRequest oldNid = new AcOpenRequest();
        oldNid.setNid("1985" + "2612345678901");
        oldNid.setDateOfBirth("21/7/1985");
        other.vm.fetchBankList(oldNid);
        assertEquals("SALMA KHATUN", await(other.vm.getBankList(), other.vm.getError_response()).getNameEng());

        AcOpenViewModels wrong = new AcOpenViewModels();
        AcOpenRequest wrongDob = new AcOpenRequest();
        wrongDob.setNid("1234567890");
        wrongDob.setDateOfBirth("06/3/1990");
        wrong.vm.fetchBankList(wrongDob);
        assertEquals("1", await(wrong.vm.getBankList(), wrong.vm.getError_response()).getOutCode());
    }

    /** Another view model, as a new screen gets. */
    private static final class AcOpenViewModels {
        final AccountOpeningViewModel vm = new AccountOpeningViewModel();
    }

    /** PRE-20: the profession list of the basic-information step. */
    @Test
    public void professions() throws Exception {
        SelfOnViewModel selfOn = new SelfOnViewModel();
        AcOpenRequest request = new AcOpenRequest();
        request.setRequestType("1");
        selfOn.fetchAccountDetails(request);
        List<AccountTypeDetailsModel> professions = await(selfOn.getAccountDetailsList(), selfOn.getError_response());
        assertEquals(10, professions.size());
        assertEquals("Business", professions.get(2).getAccountTypeShortName());
    }

    /** PRE-21 and PRE-22: division, district, upazila and union lists, and the nominee relations. */
    @Test
    public void addressAndRelationLists() throws Exception {
        AcOpenRequest divisions = new AcOpenRequest();
        divisions.setRequestType("1");
        vm.fetchAddressList(divisions);
        assertEquals(3, await(vm.getAddressList(), vm.getError_response()).size());

        AcOpenRequest districts = new AcOpenRequest();
        districts.setRequestType("2");
        districts.setDivisionCode("30");
        vm.fetchDocumentList(districts);
        List<SelfOnBoardingDataModelResponse> districtList = await(vm.getDocumentList(), vm.getError_response());
        assertEquals("Dhaka", districtList.get(0).getDistrictName());

        AcOpenRequest upazilas = new AcOpenRequest();
        upazilas.setRequestType("3");
        upazilas.setDivisionCode("30");
        upazilas.setDistrictCode("26");
        vm.fetchIncomeList(upazilas);
        assertEquals("Savar", await(vm.getIncomeList(), vm.getError_response()).get(0).getUpazilaName());

        AcOpenRequest unions = new AcOpenRequest();
        unions.setRequestType("5");
        unions.setDivisionCode("30");
        unions.setDistrictCode("26");
        unions.setUpazilaCode("72");
        vm.fetchOccupationList(unions);
        assertEquals("Ashulia", await(vm.getOccupationList(), vm.getError_response()).get(0).getUnionName());

        AcOpenRequest relations = new AcOpenRequest();
        relations.setRequestType("1");
        vm.fetchCountryList(relations);
        assertEquals("Father", await(vm.getCountryList(), vm.getError_response()).get(0).getName());
    }

    /**
     * PRE-18, PRE-19 and PRE-24: the live photo under the verification token, the photo match of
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
        vm.fetchAccountDetails(live);
        assertEquals("0", await(vm.getDetailsLiveData(), vm.getError_response()).getOutCode());

        AcOpenRequest lookup = new AcOpenRequest();
        lookup.setNid("1234567890");
        lookup.setDateOfBirth("5/3/1990");
        vm.fetchBankList(lookup);
        await(vm.getBankList(), vm.getError_response());

        AcOpenMultipartRequest match = new AcOpenMultipartRequest();
        match.setRequestType(text("1"));
        match.setNidNumber(text("1234567890"));
        match.setNidPhoto(jpeg("nidPhoto"));
        match.setLivePhoto(jpeg("photo"));
        vm.fetchAccountSummary(match);
        SelfOnBoardingDataModelResponse matched = await(vm.getSummaryLiveData(), vm.getError_response());
        assertEquals("0", matched.getOutCode());

        AcOpenMultipartRequest application = new AcOpenMultipartRequest();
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
        Account account = server.bank().accounts.get(submitted.getAccountNo());
        assertNotNull(account);
        assertEquals("PENDING", account.status);
        assertEquals("Smart Savings Account", account.product);
        assertEquals("01812345678", server.bank().customer(account.customerCode).mobile);

        // The matched NID serves one application only.
        AccountOpeningViewModel again = new AccountOpeningViewModel();
        again.submitPersonalInfo(application);
        assertEquals("1", await(again.getPersonalInfo(), again.getError_response()).getOutCode());
        assertNull(vm.getError_response().getValue());
    }
}
