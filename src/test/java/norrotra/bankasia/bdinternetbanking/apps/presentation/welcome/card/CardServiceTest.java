/*
 * Checks the card-service use cases end to end against a local server. Each test builds the
 * request a card screen builds, with its fields encrypted by RsaEncryptor and the session token as
 * authorization. It then fetches the use case's flow and reads the data of its final Success state
 * through CardStandIn.data. The @Before method starts a fresh server and logs in before it builds
 * the use case, and @After stops the server. The figures agree across tests: 164749.25 available
 * plus 35250.75 outstanding is the 200000.00 credit limit, and both views give the same 1762.54
 * minimum payment.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di2.CardServiceModule;
import cardservice.CardServiceUseCase;
import crypto.RsaEncryptor;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CardServiceRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM;

/**
 * The card carousel's cards, card information, last statement and the statement of a
 * period (CreditCardInformationActivity2, CardInformationActivity, CreditCardLastStatementActivity,
 * CreditCardNewStatementActivity), through the card-service use cases and the requests they build.
 */
@RunWith(RobolectricTestRunner.class)
public class CardServiceTest {
    /**
     * This card number is registered to the logged-in user; the statement test sets it against a
     * number that is not in the profile.
     */
    private static final String VISA_CREDIT = "4570123400005678";

    /**
     * Both are rebuilt for every test in start(), so no server or session state carries over
     * between tests.
     */
    private CardStandIn standIn;
    private CardServiceUseCase cardService;

    @Before
    public void start() throws Exception {
        standIn = new CardStandIn();
        // This must run after CardStandIn's constructor has set api.baseUrl, because the API built
        // here has to be aimed at the local server.
        cardService = CardServiceModule.INSTANCE.provideCardServiceUseCases(
                new CardServiceRepositoryImpl(CardServiceModule.INSTANCE.provideCardServiceApi()));
    }

    @After
    public void stop() {
        // Stops the server and clears api.baseUrl, so the next test has to start its own.
        standIn.stop();
    }

    @Test
    public void carouselShowsTheRegisteredCreditCards() throws Exception {
        // The source procedure is called first and must answer out code "0". The list is then
        // fetched with a second, identical request, because sourceRequest builds a new one on each
        // call.
        assertEquals("0", CardStandIn.<CommonProcedureDto>data(cardService.creditCardSource().fetch(standIn.header(), sourceRequest())).getOutCode());
        List<CreditCardSourceCardListDataM> cards = CardStandIn.data(cardService.creditCardSourceList().fetch(standIn.header(), sourceRequest()));

        // The profile holds exactly one credit card, and its expiry is in the same MM/YY form the
        // other requests send.
        assertEquals(1, cards.size());
        assertEquals(VISA_CREDIT, cards.get(0).getCardNo());
        assertEquals("11/28", cards.get(0).getExpDate());
    }

    @Test
    public void cardInformationShowsLimitAndDues() throws Exception {
        CardInformationReqM request = new CardInformationReqM();
        // Authorization carries the raw session token, the same as the header, while every other
        // field is sent encrypted.
        request.setAuthorization(standIn.session.token);
        request.setExpaireDate(RsaEncryptor.encrypt("11/28"));
        request.setFullPan(RsaEncryptor.encrypt(VISA_CREDIT));
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setCardType(RsaEncryptor.encrypt("VISA"));
        CardInformationDataM info = CardStandIn.data(cardService.cardInformation().fetch(standIn.header(), request));

        assertEquals("0", info.getResCode());
        // Available 164749.25 plus outstanding 35250.75 gives 200000.00, the credit limit the
        // last-statement test reads.
        assertEquals("164749.25", info.getBalanceBDT());
        assertEquals("35250.75", info.getOutstandingBDT());
        assertEquals("1762.54", info.getMinPaymentBDT());
    }

    @Test
    public void lastStatementShowsTheLimitAndTheMinimumPayment() throws Exception {
        CreditCardLastStatementReqM request = new CreditCardLastStatementReqM();
        request.setAuthorization(standIn.session.token);
        request.setExpaireDate(RsaEncryptor.encrypt("11/28"));
        request.setFullPan(RsaEncryptor.encrypt(VISA_CREDIT));
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        // This endpoint is sent the one-letter card type, where card information was sent the full
        // scheme name.
        request.setCardType(RsaEncryptor.encrypt("V"));
        CreditCardLastStatementDataM statement = CardStandIn.data(cardService.cardLastStatement().fetch(standIn.header(), request));

        assertEquals("0", statement.getResCodeLStatement());
        assertEquals("200000.00", statement.getCreditLimitBDT());
        assertEquals("1762.54", statement.getMinPaymentBDTS());
    }

    @Test
    public void statementOfAPeriodAndOfAnUnknownCard() throws Exception {
        CreditCardStatementNewDataM statement = CardStandIn.data(cardService.creditCardStatement()
                .fetch(standIn.header(), statementRequest(VISA_CREDIT)));
        // The response message is the failure text, so a refused request shows the server's
        // reason.
        assertEquals(statement.getResponseMessage(), "0", statement.getResponseCode());

        // A card that is not in the profile still gives a Success flow: the refusal comes back as
        // response code "1" inside the data, not as an error state.
        CreditCardStatementNewDataM unknown = CardStandIn.data(cardService.creditCardStatement()
                .fetch(standIn.header(), statementRequest("5299123400002345")));
        assertEquals("1", unknown.getResponseCode());
        assertEquals("Card not found in your profile.", unknown.getResponseMessage());
    }

    /** As CreditCardInformationActivity2.creditCardSrc builds it. */
    private CreditCardSourceCardReqM sourceRequest() {
        CreditCardSourceCardReqM request = new CreditCardSourceCardReqM();
        request.setTerminalID(RsaEncryptor.encrypt("MOBIBANK"));
        request.setIpimeNO(RsaEncryptor.encrypt("imei"));
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        // sysDate is today's ISO date (yyyy-MM-dd from LocalDate.toString), so the request differs
        // from day to day.
        request.setSysDate(RsaEncryptor.encrypt(LocalDate.now().toString()));
        request.setAuthorization(standIn.session.token);
        return request;
    }

    /** As the screens' statement requests: the last 30 days, at most 10 lines. */
    private CreditCardStatementNewReqM statementRequest(String cardNo) {
        CreditCardStatementNewReqM request = new CreditCardStatementNewReqM();
        request.setAuthorization(standIn.session.token);
        request.setFullPan(RsaEncryptor.encrypt(cardNo));
        request.setCount(RsaEncryptor.encrypt("10"));
        // The window runs from 30 days before today up to today, both as ISO dates. The count "10"
        // caps the lines, and the comment is the only field sent unencrypted.
        request.setFromTime(RsaEncryptor.encrypt(LocalDate.now().minusDays(30).toString()));
        request.setToTime(RsaEncryptor.encrypt(LocalDate.now().toString()));
        request.setComments("Last 10 Transaction");
        return request;
    }
}
