/*
 * Checks ChequeBookRequestUseCase end to end over HTTP. Each test starts a StandInServer, builds a
 * Gson Retrofit ChequeApi on its base URL, and wraps that API in ChequeRepositoryImpl. A test logs
 * in at the server's bank and sends a TransferRequest with RSA-encrypted fields. It collects every
 * state the use case's Flow emits, then compares the last state with what the bank recorded.
 */
package app.cheque.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.request.TransferRequest;
import crypto.RsaEncryptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ChequeApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ChequeRepositoryImpl;
import resource.Resource2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.Bank;
import standin.ChequeBookOrder;
import standin.Session;
import standin.StandInServer;

/** A cheque-book request sent through the app's use case is recorded by the bank. */
@RunWith(RobolectricTestRunner.class)
public class ChequeBookRequestUseCaseTest {
    private StandInServer server;
    private Bank bank;
    private ChequeRepositoryImpl repository;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server, so the orders from one test stay apart from the other's
        // checks. stopServer shuts the server down afterwards.
        server = new StandInServer(0).start();
        bank = server.bank();
        ChequeApi api = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ChequeApi.class);
        repository = new ChequeRepositoryImpl(api);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aConfirmedRequestIsRecordedForTheBranch() throws Exception {
        Session session = bank.login("rahim", "Rahim@123");
        TransferRequest request = request(session, "Rahim@123");

        // The use case takes the Authorization header map and the request. collect runs the Flow
        // to completion and keeps every state in order.
        List<Resource2<CommonProcedureDto>> states = collect(new ChequeBookRequestUseCase(repository).invoke(header(session), request));

        // Loading comes first. The outcome is in the last state only, and its message is shown if
        // that state isn't Success.
        assertTrue(states.get(0) instanceof Resource2.Loading);
        Resource2<CommonProcedureDto> last = states.get(states.size() - 1);
        assertTrue(String.valueOf(last.getMessage()), last instanceof Resource2.Success);
        assertEquals(last.getData().getOutMessage(), "0", last.getData().getOutCode());
        assertEquals(1, bank.chequeBookOrders.size());
        ChequeBookOrder order = bank.chequeBookOrders.get(0);
        // The reference given to the app must be the one the bank stored. The decrypted account,
        // branch, leaf count and session customer must match what request sent.
        assertEquals(last.getData().getReferenceNo(), order.reference);
        assertEquals("1011200000102", order.accountNo);
        assertEquals("102", order.branchCode);
        assertEquals(25, order.leaves);
        assertEquals("C1001", order.customerCode);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Session session = bank.login("rahim", "Rahim@123");

        // Only the password differs. The refusal is read from the last state's data, and the bank
        // records no order.
        List<Resource2<CommonProcedureDto>> states = collect(new ChequeBookRequestUseCase(repository).invoke(header(session), request(session, "wrong")));

        Resource2<CommonProcedureDto> last = states.get(states.size() - 1);
        assertEquals("1", last.getData().getOutCode());
        assertEquals("The password is not correct.", last.getData().getOutMessage());
        assertTrue(bank.chequeBookOrders.isEmpty());
    }

    private static TransferRequest request(Session session, String password) {
        TransferRequest request = new TransferRequest();
        request.setAuthorization(session.token);
        request.setAccountNumber(RsaEncryptor.encrypt("1011200000102"));
        request.setBranchCode(RsaEncryptor.encrypt("102"));
        // Every value goes through RsaEncryptor, including the leaf count and the confirm flag.
        // The session token is the only plain field and is also sent as the header.
        request.setChequeLefNo(RsaEncryptor.encrypt("25"));
        request.setConfirmFlg(RsaEncryptor.encrypt("Y"));
        request.setRemarks(RsaEncryptor.encrypt("For the shop"));
        request.setPassword(RsaEncryptor.encrypt(password));
        return request;
    }

    private static Map<String, String> header(Session session) {
        return Collections.singletonMap("Authorization", session.token);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> collect(Flow<T> flow) throws InterruptedException {
        return (List<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(flow, new ArrayList<>(), continuation));
    }
}
