package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.request.ActivationRequest;
import app.request.CustomerRequest;
import app.request.OtpRequest;

import crypto.RsaEncryptor;

import forgot.ForgotUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import modules.RegistrationModule;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ForgotModelDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ReRegistrationDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ForgotRepositoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resource.Resource2;

import standin.Customer;
import standin.StandInServer;

/** Device re-registration and forgot password / user id, OTP-confirmed by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {
    private final Map<String, String> header = new HashMap<>();
    private StandInServer server;
    private ReRegistrationUseCase reRegistration;
    private ForgotUseCase forgot;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        // Set before the module's providers run below, and cleared in stop() so no later test sees
        // this server's URL.
        System.setProperty("api.baseUrl", server.baseUrl());
        // Built as SmartAppComponent builds them around the one RegistrationApi.
        RegistrationModule module = RegistrationModule.INSTANCE;
        RegistrationApi api = module.provideRegistrationApi();
        reRegistration = module.provideReRegistrationUseCase(module.provideReRegistrationRepository(api));
        // Forgot goes through a ForgotRepositoryImpl built here directly, while re-registration
        // gets its repository from the module.
        forgot = module.provideForgotUseCase(new ForgotRepositoryImpl(api));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** The flow collected as a view model's scope would: Loading first, then the Success's data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T last(Flow<Resource2<T>> flow) throws InterruptedException {
        List<Resource2<T>> results = new ArrayList<>();
        // Calls Kotlin's runBlocking and suspend toList from Java. The lambda is the coroutine
        // block, and since a suspend function called from Java takes the continuation as its last
        // argument, the raw continuation is passed on; toList fills results with every emission.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(flow, results, (Continuation) continuation));
        assertTrue(results.get(0) instanceof Resource2.Loading);
        Resource2<T> result = results.get(results.size() - 1);
        // If the last emission is not a Success, its own message becomes the failure text, so a
        // refused call shows the reason.
        assertTrue(String.valueOf(result.getMessage()), result instanceof Resource2.Success);
        // Can be null if the Success carries no data; the caller's first getter would then throw.
        return result.getData();
    }

    private OtpRequest reRegistrationRequest(String otp) {
        OtpRequest request = new OtpRequest();
        request.setUserId(RsaEncryptor.encrypt("nasrin"));
        request.setImei(RsaEncryptor.encrypt("356938035643809"));
        request.setOtp(RsaEncryptor.encrypt(otp));
        return request;
    }

    @Test
    public void deviceIsReRegisteredWithTheOtpSentToTheUser() throws Exception {
        ActivationRequest otpRequest = new ActivationRequest();
        otpRequest.setUserId(RsaEncryptor.encrypt("nasrin"));
        otpRequest.setMobileNumber(RsaEncryptor.encrypt("01911000003"));
        OtpDto sent = last(reRegistration.sentDeviceReRegistrationOtp(header, otpRequest));
        assertEquals("0", sent.getOutCode());

        // The OTP has already been sent at this point, so this refusal is about the code itself.
        ReRegistrationDto wrong = last(reRegistration.deviceReRegistrationRequest(header, reRegistrationRequest("000000x")));
        assertEquals("1", wrong.getOutCode());
        assertEquals("The OTP is not correct.", wrong.getOutMessage());

        // Read after the wrong attempt, which shows that a failed attempt leaves the issued OTP
        // usable.
        String otp = server.bank().lastOtp("nasrin");
        ReRegistrationDto done = last(reRegistration.deviceReRegistrationRequest(header, reRegistrationRequest(otp)));
        assertEquals("0", done.getOutCode());
        // The IMEI sent in the request becomes the customer's device id.
        assertEquals("356938035643809", server.bank().customerByUserId("nasrin").deviceId);
    }

    private CustomerRequest forgotRequest(String userId, String accountNo, String mobile, String otp) {
        CustomerRequest request = new CustomerRequest();
        request.setUserId(RsaEncryptor.encrypt(userId));
        request.setAccountNo(RsaEncryptor.encrypt(accountNo));
        request.setMobileNumber(RsaEncryptor.encrypt(mobile));
        request.setOtp(RsaEncryptor.encrypt(otp));
        return request;
    }

    @Test
    public void forgotPasswordSetsATemporaryPasswordAfterTheOtp() throws Exception {
        // Looked up once; the later assertions read this same object after each call.
        Customer rahim = server.bank().customerByUserId("rahim");

        ForgotModelDto mismatch = last(forgot.getForgotPassVerifier().verify(header, forgotRequest("rahim", "1011100000101", "01811000002", "")));
        assertEquals("1", mismatch.getOutCode());
        assertEquals("The mobile number does not match our records.", mismatch.getOutMessage());

        // Sending the OTP leaves the password unchanged; only the call confirmed with the OTP
        // replaces it.
        ForgotModelDto sent = last(forgot.getForgotPassVerifier().verify(header, forgotRequest("rahim", "1011100000101", "01711000001", "")));
        assertEquals("0", sent.getOutCode());
        assertEquals("Rahim@123", rahim.password);

        String otp = server.bank().lastOtp("rahim");
        ForgotModelDto reset = last(forgot.getForgotPassVerifier().verify(header, forgotRequest("rahim", "1011100000101", "01711000001", otp)));
        assertEquals("0", reset.getOutCode());
        assertNotEquals("Rahim@123", rahim.password);
        assertTrue(rahim.passwordChangeRequired);
    }

    @Test
    public void forgotUserIdAnswersTheUserIdAfterTheOtp() throws Exception {
        // With an empty user id, the same verifier looks the user up by account and mobile. The
        // OTP is then keyed by the user id it finds, karim, which the confirmed call returns.
        ForgotModelDto sent = last(forgot.getForgotPassVerifier().verify(header, forgotRequest("", "1021100000201", "01811000002", "")));
        assertEquals("0", sent.getOutCode());

        String otp = server.bank().lastOtp("karim");
        ForgotModelDto found = last(forgot.getForgotPassVerifier().verify(header, forgotRequest("", "1021100000201", "01811000002", otp)));
        assertEquals("0", found.getOutCode());
        assertEquals("karim", found.getUserId());
    }
}
