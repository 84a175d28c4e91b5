/*
 * Runs the EMI and DPS calculations of EmiUseCase against a StandInServer. Its address is set as
 * api.baseUrl before EmiModule builds the API, the repository and the use-case bundle. Each test
 * builds inputs with every field RSA-encrypted, collects the whole flow into a list and checks the
 * amounts the server computed, which come back as strings with two decimals. A refusal of bad
 * input arrives as a Success holding outCode 1. A stopped server gives an Error after the Loading
 * value.
 */
package emi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.di2.EmiModule;
import app.request.LoanCalcInput;
import app.request.LoanCalcInputAlt;

import crypto.RsaEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.EmiDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resource.Resource2;

import standin.StandInServer;

/** The EMI and DPS calculators answer with the stand-in server's calculation. */
@RunWith(RobolectricTestRunner.class)
public class EmiUseCaseTest {
    private StandInServer server;
    private EmiUseCase useCase;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        // Built as SmartAppComponent builds it: API, repository, use-case bundle.
        EmiModule module = EmiModule.INSTANCE;
        useCase = module.provideEmiUseCases(module.provideEmiRepository(module.provideEmiApi()));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** Every value the flow emits, collected as a view model's scope would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<T> collect(Flow<T> flow) throws InterruptedException {
        // toList appends into the list passed in, so values holds every emission once runBlocking
        // returns. That is why runBlocking's own return value is ignored.
        List<T> values = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(flow, values, (Continuation) continuation));
        return values;
    }

    private static LoanCalcInput emiInput(String principal, String rate, String months) {
        // Encrypted field by field, as EmiCalculatorActivity does.
        LoanCalcInput input = new LoanCalcInput();
        input.setPrincipal(RsaEncryptor.encrypt(principal));
        input.setRate(RsaEncryptor.encrypt(rate));
        // The loan term goes into the time field and counts months, as the 12 here and the 1 to
        // 600 range checked below show.
        input.setTime(RsaEncryptor.encrypt(months));
        return input;
    }

    @Test
    public void emiOfALoanIsTheServersCalculation() throws Exception {
        List<Resource2<EmiDto>> results = collect(useCase.getEmi().calculateEmi(new HashMap<>(), emiInput("100000", "12", "12")));

        // Two emissions: Loading first, then the result.
        assertEquals(2, results.size());
        assertTrue(results.get(0) instanceof Resource2.Loading);
        assertTrue(results.get(1) instanceof Resource2.Success);
        EmiDto emi = results.get(1).getData();
        assertEquals("0", emi.getOutCode());
        // 100000 over 12 months at 12% a year (1% a month): 8884.88 a month.
        assertEquals("8884.88", emi.getEmi());
        // The totals follow from the instalment. 12 × 8884.88 = 106618.56 is paid in all, and
        // 106618.56 − 100000 = 6618.56 of that is interest.
        assertEquals("106618.56", emi.getTotalPayment());
        assertEquals("6618.56", emi.getTotalInterest());
    }

    @Test
    public void dpsMaturityIsTheServersCalculation() throws Exception {
        // calculateFdr takes LoanCalcInputAlt, filled and encrypted field by field just like the
        // loan input.
        LoanCalcInputAlt input = new LoanCalcInputAlt();
        input.setPrincipal(RsaEncryptor.encrypt("1000"));
        input.setRate(RsaEncryptor.encrypt("12"));
        input.setTime(RsaEncryptor.encrypt("12"));

        List<Resource2<EmiDto>> results = collect(useCase.getEmi().calculateFdr(new HashMap<>(), input));

        EmiDto dps = results.get(results.size() - 1).getData();
        assertEquals("0", dps.getOutCode());
        // 1000 deposited at the start of each of 12 months at 1% a month.
        assertEquals("12809.33", dps.getEmi());
        // The maturity comes back in the emi field. totalPayment is the sum deposited, 12 × 1000 =
        // 12000.00, and totalInterest is 12809.33 − 12000.00 = 809.33.
        assertEquals("12000.00", dps.getTotalPayment());
        assertEquals("809.33", dps.getTotalInterest());
    }

    @Test
    public void invalidInputIsRefusedWithTheServersReason() throws Exception {
        // Zero months falls outside the server's 1 to 600 range, and the refusal is a Success
        // whose outCode is 1.
        List<Resource2<EmiDto>> results = collect(useCase.getEmi().calculateEmi(new HashMap<>(), emiInput("100000", "12", "0")));

        EmiDto refused = results.get(results.size() - 1).getData();
        assertEquals("1", refused.getOutCode());
        assertEquals("The number of months must be between 1 and 600.", refused.getOutMessage());
    }

    @Test
    public void unreachableServerEndsInAnError() throws Exception {
        // With the server stopped before the call, the flow still emits Loading first and then an
        // Error naming the unreachable server.
        server.stop();

        List<Resource2<EmiDto>> results = collect(useCase.getEmi().calculateEmi(new HashMap<>(), emiInput("100000", "12", "12")));

        assertTrue(results.get(0) instanceof Resource2.Loading);
        assertTrue(results.get(1) instanceof Resource2.Error);
        assertTrue(results.get(1).getMessage().contains("Unable to reach the server"));
    }
}
