/*
 * Calls the card-list, card-off, card-delete and add-card services below the screens. Setup makes
 * a CardStandIn and builds the QR-transaction, OTP and other-bank use cases from the app's
 * modules. Each test sends requests shaped like the screens' requests. Replies are read through
 * CardStandIn.data, and tests check both the out code ("0" passes, "1" is a refusal) and the card
 * state in standIn.bank. OTP-guarded tests ask for an OTP first, read the issued code back with
 * standIn.otp() and send it encrypted.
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

import app.di2.OtherBankModule;
import app.di2.SmartAppModule;
import app.request.ActivationRequest;
import app.request.CardPaymentRequest;
import app.request.CreditCardRequest;
import crypto.RsaEncryptor;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.QrTransactionRepositoryImpl;
import otherbank.OtherBankUseCase;
import otp.OtpUseCase;
import qrtransaction.QrTransactionUseCase;
import standin.Card;

/**
 * ViewCard (list the added cards, turn one off with the card OTP, delete one with the OTP)
 * and AddCard (look the card up, card OTP, add), through the use cases and the requests
 * those screens build.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManagementTest {
    /**
     * Two cards are on the customer's list; MASTER_NOT_ADDED can be looked up but is not yet
     * added.
     */
    private static final String VISA_DEBIT = "4570123400001234";
    private static final String VISA_CREDIT = "4570123400005678";
    private static final String MASTER_NOT_ADDED = "5299123400007788";

    private CardStandIn standIn;
    private QrTransactionUseCase qr;
    private OtpUseCase otp;
    private OtherBankUseCase otherBank;

    @Before
    public void start() throws Exception {
        // A fresh CardStandIn per test, shut down again in stop().
        standIn = new CardStandIn();
        SmartAppApi api = SmartAppModule.INSTANCE.provideSmartAppApi();
        qr = SmartAppModule.INSTANCE.provideQrTransactionUseCases(new QrTransactionRepositoryImpl(api));
        otp = SmartAppModule.INSTANCE.provideOtpUseCases(SmartAppModule.INSTANCE.provideOtpRepository(api));
        otherBank = OtherBankModule.INSTANCE.provideOtherBankUseCases(
                OtherBankModule.INSTANCE.provideOtherBankRepository(OtherBankModule.INSTANCE.provideOtherBankApi()));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void viewCardListsTheAddedCardsWithTheirTypeCodes() throws Exception {
        // The info call with mode "E" must answer "0" before the list is read with an empty mode.
        assertEquals("0", CardStandIn.<CommonProcedureDto>data(qr.getViewCardInfo().invoke(standIn.header(), cardRequest("", "E"))).getOutCode());
        List<CardInfoResponseDto> cards = CardStandIn.data(qr.getViewCardInfoList().invoke(standIn.header(), cardRequest("", "")));

        assertTrue(cards.stream().anyMatch(c -> VISA_CREDIT.equals(c.getCardNumber()) && "VC".equals(c.getCardType()) && "Y".equals(c.getStatus())));
        assertTrue(cards.stream().anyMatch(c -> VISA_DEBIT.equals(c.getCardNumber()) && "VD".equals(c.getCardType())));
        assertFalse(cards.stream().anyMatch(c -> MASTER_NOT_ADDED.equals(c.getCardNumber())));
    }

    @Test
    public void aCardIsTurnedOffWithTheCardOtp() throws Exception {
        // The OTP reply is only unwrapped; the code itself comes from standIn.otp() afterwards.
        CardStandIn.data(otp.getCardOtp().invoke(standIn.header(), otpRequest("01711000001")));
        CardPaymentRequest request = cardRequest(VISA_DEBIT, "M");
        request.setStatus(RsaEncryptor.encrypt("N"));
        request.setOtp(RsaEncryptor.encrypt(standIn.otp()));
        CommonProcedureDto done = CardStandIn.data(qr.getAddCardExe().execute(standIn.header(), request));

        assertEquals(done.getOutMessage(), "0", done.getOutCode());
        assertEquals("INACTIVE", standIn.bank.cards.get(VISA_DEBIT).status);
    }

    @Test
    public void anAddedCardIsDeletedWithTheOtp() throws Exception {
        // Deletion uses the transaction OTP, not the card OTP. It goes through the other-bank
        // beneficiary-delete call with request type "QR" and card type code "C".
        CardStandIn.data(otp.getTransOtp().invoke(standIn.header(), otpRequest("")));
        CreditCardRequest request = new CreditCardRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setRequestType(RsaEncryptor.encrypt("QR"));
        request.setOtp(RsaEncryptor.encrypt(standIn.otp()));
        request.setRemarks(RsaEncryptor.encrypt(""));
        request.setCardNumber(RsaEncryptor.encrypt(VISA_DEBIT));
        request.setCardTypeCode(RsaEncryptor.encrypt("C"));
        // The session token goes twice: encrypted as the session id and raw as the authorization.
        request.setAuthorization(standIn.session.token);
        CommonProcedureDto done = CardStandIn.data(otherBank.beneficiaryDelete().execute(standIn.header(), request));

        assertEquals(done.getOutMessage(), "0", done.getOutCode());
        // The list is read again to prove the card has left it, not just that the call answered
        // "0".
        List<CardInfoResponseDto> cards = CardStandIn.data(qr.getViewCardInfoList().invoke(standIn.header(), cardRequest("", "")));
        assertFalse(cards.stream().anyMatch(c -> VISA_DEBIT.equals(c.getCardNumber())));
    }

    @Test
    public void addCardLooksTheCardUpThenAddsItAfterTheCardOtp() throws Exception {
        // The lookup of a card not yet added returns its name and expiry, and both are fed into
        // the add request below.
        CardInfoResponseDto found = CardStandIn.data(qr.getAddCardInfo().execute(standIn.header(), cardRequest(MASTER_NOT_ADDED, "")));
        assertEquals("0", found.getOutCode());
        assertEquals("ABDUR RAHIM", found.getNameOnCard());
        assertEquals("06/29", found.getExpiryDate());

        // The card OTP goes to the mobile number that the lookup returned.
        CardStandIn.data(otp.getCardOtp().invoke(standIn.header(), otpRequest(found.getMobileNo())));
        CardPaymentRequest add = cardRequest(MASTER_NOT_ADDED, "A");
        add.setOtp(RsaEncryptor.encrypt(standIn.otp()));
        add.setCardTitle(RsaEncryptor.encrypt(found.getNameOnCard()));
        add.setExpireDate(RsaEncryptor.encrypt(found.getExpiryDate()));
        add.setStatus(RsaEncryptor.encrypt("Y"));
        CommonProcedureDto done = CardStandIn.data(qr.getAddCardExe().execute(standIn.header(), add));

        assertEquals(done.getOutMessage(), "0", done.getOutCode());
        Card card = standIn.bank.cards.get(MASTER_NOT_ADDED);
        // registered turns true only after an add with the right OTP; the last test checks that it
        // stays false with a wrong OTP.
        assertTrue(card.registered);
    }

    @Test
    public void addCardRefusesAShortNumberAndAWrongOtp() throws Exception {
        // A 6-digit number is refused at lookup with "1" and the 16-digit message.
        CardInfoResponseDto shortNumber = CardStandIn.data(qr.getAddCardInfo().execute(standIn.header(), cardRequest("529912", "")));
        assertEquals("1", shortNumber.getOutCode());
        assertEquals("Please enter the 16-digit card number.", shortNumber.getOutMessage());

        CardStandIn.data(otp.getCardOtp().invoke(standIn.header(), otpRequest("")));
        CardPaymentRequest add = cardRequest(MASTER_NOT_ADDED, "A");
        // Picks a code sure to differ from the issued one: an issued 000000 gets 111111, anything
        // else gets 000000.
        add.setOtp(RsaEncryptor.encrypt("000000".equals(standIn.otp()) ? "111111" : "000000"));
        CommonProcedureDto refused = CardStandIn.data(qr.getAddCardExe().execute(standIn.header(), add));
        assertEquals("1", refused.getOutCode());
        assertFalse(standIn.bank.cards.get(MASTER_NOT_ADDED).registered);
    }

    /** As ViewCard and AddCard build their card requests. */
    private CardPaymentRequest cardRequest(String cardNumber, String operationMode) {
        // Every field goes through RsaEncryptor except the authorization, which is the raw token.
        // Empty card numbers and modes are still encrypted and sent.
        CardPaymentRequest request = new CardPaymentRequest();
        request.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"));
        request.setIpimeNo(RsaEncryptor.encrypt("imei"));
        request.setCardNumber(RsaEncryptor.encrypt(cardNumber));
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setOperationMode(RsaEncryptor.encrypt(operationMode));
        request.setAuthorization(standIn.session.token);
        return request;
    }

    /** As ViewCard.doCardOtp and AddCard.doCardOtp build it. */
    private ActivationRequest otpRequest(String mobile) {
        // The activation flag and user id go as encrypted empty strings; the mobile is empty in
        // the delete and refusal tests.
        ActivationRequest request = new ActivationRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setActFlg(RsaEncryptor.encrypt(""));
        request.setUserId(RsaEncryptor.encrypt(""));
        request.setMobileNumber(RsaEncryptor.encrypt(mobile));
        request.setCustomerCode(RsaEncryptor.encrypt("C1001"));
        request.setAuthorization(standIn.session.token);
        return request;
    }
}
