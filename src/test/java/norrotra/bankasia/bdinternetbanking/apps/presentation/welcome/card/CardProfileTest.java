/*
 * Checks the credit-card calls below the dashboard picker, registration and statement screens.
 * Setup makes a CardStandIn and a CreditCardUseCase over a CreditCardRepositoryImpl. Each test
 * sends a request built like the one from its screen. The card-type list is the common check: a
 * registration must add to it, and a refusal must leave the card in standIn.bank unregistered. A
 * statement reply is gathered as the whole stream of Resource2 states, and only the last state is
 * judged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di2.SmartAppModule;
import app.request.CreditCardRequest;
import app.request.CreditCardType;
import creditcard.CreditCardUseCase;
import crypto.RsaEncryptor;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CreditCardRepositoryImpl;
import resource.Resource2;

/**
 * CardDashboard's card list for the VS picker, CreditCardRegistration and CreditCardStatement,
 * through the credit-card use cases and the requests those screens build.
 */
@RunWith(RobolectricTestRunner.class)
public class CardProfileTest {
    /**
     * VISA_CREDIT is already registered to the customer; MASTER_NOT_REGISTERED exists in the bank
     * but is not registered.
     */
    private static final String VISA_CREDIT = "4570123400005678";
    private static final String MASTER_NOT_REGISTERED = "5299123400007788";

    private CardStandIn standIn;
    private CreditCardUseCase creditCard;

    @Before
    public void start() throws Exception {
        standIn = new CardStandIn();
        creditCard = SmartAppModule.INSTANCE.provideCreditCardUseCases(
                new CreditCardRepositoryImpl(SmartAppModule.INSTANCE.provideSmartAppApi()));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void dashboardListsTheRegisteredCreditCards() throws Exception {
        List<CreditCardType> cards = CardStandIn.data(creditCard.getCardTypeCheckList().invoke(standIn.header(), cardListRequest()));

        // There is exactly one entry, the registered credit card, with type V and the customer
        // code sent in the request.
        assertEquals(1, cards.size());
        assertEquals(VISA_CREDIT, cards.get(0).getCardNo());
        assertEquals("V", cards.get(0).getCardType());
        assertEquals("C1001", cards.get(0).getCuscode());
    }

    @Test
    public void registrationAddsTheCardToTheDashboardList() throws Exception {
        // Type "M" goes with this number; the next test sends "V" for the same number to get a
        // refusal.
        CommonProcedureDto done = CardStandIn.data(creditCard.getSubmitCreditCardRegistration()
                .invoke(standIn.header(), registrationRequest(MASTER_NOT_REGISTERED, "M")));

        assertEquals(done.getOutMessage(), "0", done.getOutCode());
        List<CreditCardType> cards = CardStandIn.data(creditCard.getCardTypeCheckList().invoke(standIn.header(), cardListRequest()));
        assertTrue(cards.stream().anyMatch(c -> MASTER_NOT_REGISTERED.equals(c.getCardNo()) && "M".equals(c.getCardType())));
    }

    @Test
    public void registrationRefusesTheWrongCardTypeAndARegisteredCard() throws Exception {
        CommonProcedureDto wrongType = CardStandIn.data(creditCard.getSubmitCreditCardRegistration()
                .invoke(standIn.header(), registrationRequest(MASTER_NOT_REGISTERED, "V")));
        assertEquals("1", wrongType.getOutCode());
        // The message masks the number to its first six and last four digits: 5299123400007788
        // shows as 529912******7788.
        assertEquals("Card 529912******7788 is not a VISA credit card.", wrongType.getOutMessage());
        assertFalse(standIn.bank.cards.get(MASTER_NOT_REGISTERED).registered);

        // A second registration of VISA_CREDIT, which is already listed, is refused with "1".
        CommonProcedureDto again = CardStandIn.data(creditCard.getSubmitCreditCardRegistration()
                .invoke(standIn.header(), registrationRequest(VISA_CREDIT, "V")));
        assertEquals("1", again.getOutCode());
    }

    @Test
    public void statementOfAnotherCustomersCardIsRefused() throws Exception {
        // A card number that is not among this customer's cards.
        CreditCardRequest request = statementRequest("5299123400002345");
        // collect gathers every state the flow emits, and the test judges only the last one.
        List<Resource2<List<CreditCardStatementDto>>> states = CardStandIn.collect(
                creditCard.getCreditCardStatementList().invoke(standIn.header(), request));

        Resource2<List<CreditCardStatementDto>> last = states.get(states.size() - 1);
        assertTrue(last instanceof Resource2.Error);
    }

    /** As CardDashboard.getCardTypeCheckList builds it. */
    private CreditCardRequest cardListRequest() {
        CreditCardRequest request = new CreditCardRequest();
        // As in the dashboard's request, the mail id goes unencrypted here and no authorization is
        // set.
        request.setMailId("rahim@example.com");
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setUserId(RsaEncryptor.encrypt(""));
        request.setPassword(RsaEncryptor.encrypt(""));
        request.setCustomerCode(RsaEncryptor.encrypt("C1001"));
        return request;
    }

    /** As CreditCardRegistration.submitCreditCardRegistration builds it. */
    private CreditCardRequest registrationRequest(String cardNumber, String cardType) {
        CreditCardRequest request = new CreditCardRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setCardNumber(RsaEncryptor.encrypt(cardNumber));
        request.setCardType(RsaEncryptor.encrypt(cardType));
        request.setCustomerCode(RsaEncryptor.encrypt("C1001"));
        // The device id is set unencrypted, and this request has no authorization either.
        request.setDeviceId("imei");
        return request;
    }

    /** As CreditCardStatement.creditCardStatementList builds it. */
    private CreditCardRequest statementRequest(String cardNumber) {
        CreditCardRequest request = new CreditCardRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setCustomerCode(RsaEncryptor.encrypt("C1001"));
        request.setCardNumber(RsaEncryptor.encrypt(cardNumber));
        request.setCardType(RsaEncryptor.encrypt("V"));
        // Unlike registration, the statement request also carries the raw session token as
        // authorization.
        request.setAuthorization(standIn.session.token);
        return request;
    }
}
