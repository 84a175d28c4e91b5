/*
 * Exercises both login paths of LoginUseCase, password and fingerprint. They share one
 * LoginRepositoryImpl over a SmartAppApi made by CardScreenUtils.createApi with the app's
 * RetrofitBuilder. Before each test a new StandInServer is started and its base URL is set as the
 * api.baseUrl property, ahead of creating the API. After each test the server is stopped and the
 * property cleared. Every request field is encrypted with RsaEncryptor.encrypt. Each test collects
 * the use case's whole flow from Java by calling runBlocking and FlowKt.toList directly.
 */
package domain.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.di2.RetrofitBuilder;
import app.request.LoginRequest;

import crypto.RsaEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoginRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resource.Resource2;
import standin.StandInServer;

/** The login use cases against the stand-in server, through Retrofit. */
@RunWith(RobolectricTestRunner.class)
public class LoginUseCaseTest {
    private StandInServer server;
    private LoginUseCase loginUseCase;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        // Built as SmartAppModule builds the API, the repository and the bundle.
        SmartAppApi api = (SmartAppApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, SmartAppApi.class, "api");
        LoginRepositoryImpl repository = new LoginRepositoryImpl(api);
        loginUseCase = new LoginUseCase(new PasswordLogin(repository), new FingerprintLogin(repository));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /**
     * The fingerflg value, N or Y, is what separates a password login from a fingerprint one on
     * the server, as the last test shows.
     */
    private static LoginRequest request(String userId, String password, String fingerflg) {
        LoginRequest request = new LoginRequest();
        request.setUserId(RsaEncryptor.encrypt(userId));
        request.setPassword(RsaEncryptor.encrypt(password));
        request.setFingerflg(RsaEncryptor.encrypt(fingerflg));
        request.setRequestFrom(RsaEncryptor.encrypt("ANDROID"));
        return request;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<Resource2<T>> collect(Flow<Resource2<T>> flow) throws Exception {
        // Calls Kotlin's runBlocking and toList from Java by handing the lambda's continuation on.
        // The raw casts get past Java's view of the suspend signatures, and runBlocking returns
        // the filled list.
        return (List<Resource2<T>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList((Flow) flow, new ArrayList(), (Continuation) continuation));
    }

    @Test
    public void aGoodPasswordOpensASession() throws Exception {
        List<Resource2<Login>> results = collect(loginUseCase.getLogin().execute(new HashMap<>(), request("rahim", "Rahim@123", "N")));

        // There is exactly one emission: this login flow sends its result with no Loading value
        // before it.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Resource2.Success);
        Login login = results.get(0).getData();
        assertEquals("0", login.getOutCode());
        assertEquals("C1001", login.getCustomerCode());
        assertEquals("N", login.getPasswordChangeFlg());
        assertNotNull(login.getAuthorization());
        // The token is a live session of the server.
        assertNotNull(server.bank().session(login.getAuthorization()));
    }

    @Test
    public void aWrongPasswordGivesTheServersMessage() throws Exception {
        List<Resource2<Login>> results = collect(loginUseCase.getLogin().execute(new HashMap<>(), request("rahim", "wrong", "N")));

        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Resource2.Error);
        assertEquals("Invalid user id or password.", results.get(0).getMessage());
        // The server's reason appears both as the Error's message and as the message of the error
        // it wraps.
        assertEquals("Invalid user id or password.", results.get(0).getError().getMessage());
    }

    @Test
    public void theServerAsksForAPasswordChange() throws Exception {
        List<Resource2<Login>> results = collect(loginUseCase.getLogin().execute(new HashMap<>(), request("sumon", "Sumon@123", "N")));

        // The password is accepted for this user, but the server flags that it must be changed.
        assertEquals("Y", results.get(0).getData().getPasswordChangeFlg());
    }

    @Test
    public void fingerprintLoginNeedsTheFingerprintFlag() throws Exception {
        List<Resource2<Login>> refused = collect(loginUseCase.getFingerLogin().execute(new HashMap<>(), request("rahim", "Rahim@123", "N")));
        // With fingerflg N the fingerprint path is refused and points the user to a password
        // login. The same credentials with Y succeed.
        assertEquals("Please log in with your password.", refused.get(0).getMessage());

        List<Resource2<Login>> results = collect(loginUseCase.getFingerLogin().execute(new HashMap<>(), request("rahim", "Rahim@123", "Y")));
        assertTrue(results.get(0) instanceof Resource2.Success);
        assertEquals("rahim", results.get(0).getData().getUserId());
    }
}
