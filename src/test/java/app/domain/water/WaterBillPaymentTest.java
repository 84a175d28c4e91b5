/*
 * Pays last month's water bill through WaterBillInfo and WaterBillIPayment against a new server
 * for each test, then checks the account balance, the newest history entry and the bill's state in
 * the server's bank. request builds the shared lookup fields, and the payment adds the account,
 * the OTP and the amount from the lookup. Because the code is Java, first runs each Kotlin flow
 * with BuildersKt.runBlocking and requires exactly one emitted item. billNo finds a bill in
 * bank.bills by its reference.
 */
package app.domain.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.request.BillPaymentRequest2;
import crypto.RsaEncryptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.WaterBillInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.WaterRepositoryImpl;
import resource.Resource2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.Bank;
import standin.Bill;
import standin.Session;
import standin.StandInServer;
import standin.Txn;

/** A water bill looked up and paid through the app's use cases debits the payer's account. */
@RunWith(RobolectricTestRunner.class)
public class WaterBillPaymentTest {
    /**
     * The paying account, used for every payment and balance check.
     */
    private static final String ACCOUNT = "1011100000101";

    private StandInServer server;
    private Bank bank;
    private WaterRepositoryImpl repository;

    /**
     * Runs before each test: a server on port 0, its bank, and a repository over a Retrofit
     * UtilityApi with Gson conversion.
     */
    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0).start();
        bank = server.bank();
        UtilityApi api = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UtilityApi.class);
        repository = new WaterRepositoryImpl(api);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void payingAWaterBillDebitsTheAccountAndSettlesTheBill() throws Exception {
        Session session = bank.login("rahim", "Rahim@123");
        Map<String, String> header = Collections.singletonMap("Authorization", session.token);
        // The bill is for the month before the bank's today, and request derives its year and
        // month from this date.
        LocalDate month = bank.today().minusMonths(1);
        BigDecimal before = bank.account(ACCOUNT).balance;

        BillPaymentRequest2 lookup = request(session, month);
        Resource2<WaterBillInfoDto> info = first(new WaterBillInfo(repository).get(header, lookup));
        assertTrue(String.valueOf(info.getMessage()), info instanceof Resource2.Success);
        assertEquals("0", info.getData().getOutCode());
        assertEquals("1302.00", info.getData().getTotalBill());

        // A second request built like the lookup, with the account, the OTP returned by sendOtp
        // and the looked-up total added, all encrypted.
        BillPaymentRequest2 payment = request(session, month);
        payment.setAccountNo(RsaEncryptor.encrypt(ACCOUNT));
        payment.setOtp(RsaEncryptor.encrypt(bank.sendOtp(session)));
        payment.setTotalBill(RsaEncryptor.encrypt(info.getData().getTotalBill()));
        Resource2<CommonProcedureDto> paid = first(new WaterBillIPayment(repository).get(header, payment));

        assertTrue(String.valueOf(paid.getMessage()), paid instanceof Resource2.Success);
        CommonProcedureDto result = paid.getData();
        assertEquals(result.getOutMessage(), "0", result.getOutCode());
        // before minus 1302.00 must compare equal to the new balance; compareTo is used because
        // equals would also compare scale.
        assertEquals(0, before.subtract(new BigDecimal("1302.00")).compareTo(bank.account(ACCOUNT).balance));
        // The newest history entry must be this payment: same reference as the response, a debit
        // ("D") of type "BILL".
        Txn debit = bank.history.get(bank.history.size() - 1);
        assertEquals(result.getReferenceNo(), debit.reference);
        assertEquals("D", debit.drCr);
        assertEquals("BILL", debit.type);
        // The bill with reference "2209458" is marked PAID and records the account it was paid
        // from.
        Bill bill = billNo("2209458");
        assertEquals("PAID", bill.status);
        assertEquals(ACCOUNT, bill.paidFrom);

        // The same bill cannot be paid twice.
        Resource2<WaterBillInfoDto> again = first(new WaterBillInfo(repository).get(header, request(session, month)));
        // A paid bill is no longer found, so the lookup answers "1".
        assertEquals("1", again.getData().getOutCode());
    }

    @Test
    public void aWrongOtpLeavesTheAccountAlone() throws Exception {
        Session session = bank.login("rahim", "Rahim@123");
        Map<String, String> header = Collections.singletonMap("Authorization", session.token);
        BigDecimal before = bank.account(ACCOUNT).balance;
        // An OTP is sent, but the payment below carries a different code.
        bank.sendOtp(session);

        BillPaymentRequest2 payment = request(session, bank.today().minusMonths(1));
        payment.setAccountNo(RsaEncryptor.encrypt(ACCOUNT));
        payment.setOtp(RsaEncryptor.encrypt("000000x"));
        Resource2<CommonProcedureDto> paid = first(new WaterBillIPayment(repository).get(header, payment));

        assertEquals("1", paid.getData().getOutCode());
        assertEquals(0, before.compareTo(bank.account(ACCOUNT).balance));
        // The bill remains UNPAID and the balance stays as it was.
        assertEquals("UNPAID", billNo("2209458").status);
    }

    /**
     * Bill number and customer code share one value. The year is plain digits, and the month is
     * padded to two: March becomes "03", December "12".
     */
    private static BillPaymentRequest2 request(Session session, LocalDate month) {
        BillPaymentRequest2 request = new BillPaymentRequest2();
        request.setAuthorization(session.token);
        request.setBillType(RsaEncryptor.encrypt("WASA"));
        request.setBillNo(RsaEncryptor.encrypt("2209458"));
        request.setCustomerCode(RsaEncryptor.encrypt("2209458"));
        request.setYear(RsaEncryptor.encrypt(String.valueOf(month.getYear())));
        request.setMonth(RsaEncryptor.encrypt(String.format("%02d", month.getMonthValue())));
        return request;
    }

    /**
     * A linear scan of the bank's bills; when none matches, the AssertionError fails the test and
     * names the missing reference.
     */
    private Bill billNo(String reference) {
        for (Bill b : bank.bills) {
            if (b.reference.equals(reference)) {
                return b;
            }
        }
        throw new AssertionError("no bill " + reference);
    }

    /**
     * The one item the use case's flow emits, collected to the end as the view models do (the use
     * cases catch every exception around emit, so a collector must not stop them early).
     */
    @SuppressWarnings("unchecked")
    static <T> T first(Flow<T> flow) throws InterruptedException {
        // From Java, the suspend toList is called with the continuation that runBlocking hands to
        // the lambda; the result comes back as Object, hence the unchecked cast.
        List<T> items = (List<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(flow, new ArrayList<>(), continuation));
        // Exactly one item: a Loading item before the result would fail here.
        assertEquals(1, items.size());
        return items.get(0);
    }
}
