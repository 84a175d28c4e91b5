/*
 * Starts a local StandInServer, points the api.baseUrl system property at it and logs in once. Use
 * cases built after that all talk to this server under one session token. The static helpers run a
 * flow to completion on the calling thread and return either every state it emits or the data of
 * the last one.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import resource.Resource2;
import standin.Bank;
import standin.Session;
import standin.StandInServer;

/**
 * The stand-in server for the card tests: started on a free port, the app's API setting pointed at
 * it (the app's modules then build their Retrofit APIs against it), and helpers to collect a use
 * case's flow and to read its last state.
 */
final class CardStandIn {
    final StandInServer server;
    final Bank bank;
    final Session session;

    CardStandIn() throws Exception {
        server = new StandInServer(0).start();
        // This has to be set before any module builds its API; the tests' @Before methods keep
        // that order.
        System.setProperty("api.baseUrl", server.baseUrl());
        bank = server.bank();
        // This token fills the header map and the authorization and session fields of every
        // request body.
        session = bank.login("rahim", "Rahim@123");
    }

    void stop() {
        server.stop();
        // Clearing the property keeps one test's server address from reaching the next test.
        System.clearProperty("api.baseUrl");
    }

    /** The header map the screens build with ApiHeaderProvider: the session token. */
    Map<String, String> header() {
        return Collections.singletonMap("Authorization", session.token);
    }

    /** The OTP the bank last sent to rahim. */
    String otp() {
        // Read this only after the OTP use case has run, because it returns whatever code was sent
        // last.
        return bank.lastOtp("rahim");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> List<Resource2<T>> collect(Flow<? extends Resource2<? extends T>> flow) throws Exception {
        // runBlocking waits until the flow completes, and toList gathers every emitted state, in
        // order, into the new list. The raw casts bridge Java generics to Kotlin's suspend
        // signature.
        return (List<Resource2<T>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList((Flow) flow, new ArrayList(), (Continuation) continuation));
    }

    /** The data of the flow's last state, which must be a Success. */
    static <T> T data(Flow<? extends Resource2<? extends T>> flow) throws Exception {
        List<Resource2<T>> states = collect(flow);
        Resource2<T> last = states.get(states.size() - 1);
        // The assertion message is the last state's message, so a failed call reports its reason.
        // If the flow emits no state, get(-1) throws IndexOutOfBoundsException instead.
        assertTrue(String.valueOf(last.getMessage()), last instanceof Resource2.Success);
        return last.getData();
    }
}
