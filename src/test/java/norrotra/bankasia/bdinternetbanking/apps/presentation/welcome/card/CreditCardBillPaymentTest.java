/*
 * Drives credit-card bill payments end to end against the local server, in the order
 * CreditCardBillPaymentActivity takes. That order is source balance, destination type and list,
 * card lookup, charge, transfer limit, OTP, and then either the own-bank fund transfer or the
 * other-bank execution. Every use case is built in @Before, after CardStandIn has pointed
 * api.baseUrl at the server. The tests check the effects directly on the server's Bank: the
 * savings balance, the card's outstanding amount and the statement lines. Refusals arrive as out
 * code "1" inside a Success state, so they are asserted on the data.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.AccountUseCase;
import app.di2.AccountModule;
import app.di2.OtherBankModule;
import app.di2.OwnBankModule;
import app.di2.SmartAppModule;
import app.request.ActivationRequest;
import app.request.CreditCardRequest;
import app.request.FundTransferRequest;
import app.request.TransferRequest;
import creditcard.CreditCardUseCase;
import crypto.RsaEncryptor;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CreditCardRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OwnBankRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions;
import otherbank.OtherBankUseCase;
import otp.OtpUseCase;
import ownbank.OwnBankUseCase;
import standin.Card;

/**
 * Paying a credit-card bill from an own account, through the use cases and requests of
 * CreditCardBillPaymentActivity: source balance, destination type and list, card lookup, charge,
 * transfer limit, OTP, and the own-bank or NPSB execution.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardBillPaymentTest {
    /**
     * Source account for every debit; its balance is read before a payment and compared after it.
     */
    private static final String SAVINGS = "1011100000101";
    /**
     * Card registered to the user; it appears in the "OW" destination list with type "C".
     */
    private static final String OWN_CARD = "4570123400005678";
    /**
     * Card looked up in the "OT" destination list, where it carries bank code OB02.
     */
    private static final String OTHER_BANK_CARD = "4111220033445566";

    private CardStandIn standIn;
    private AccountUseCase account;
    private CreditCardUseCase creditCard;
    private OtpUseCase otp;
    private OwnBankUseCase ownBank;
    private OtherBankUseCase otherBank;

    @Before
    public void start() throws Exception {
        // This must come first, because it sets the api.baseUrl that every provide*Api call below
        // builds against.
        standIn = new CardStandIn();
        // Built as the app's modules build them for the graph.
        SmartAppApi api = SmartAppModule.INSTANCE.provideSmartAppApi();
        // One SmartAppApi serves both the credit-card and the OTP use cases.
        creditCard = SmartAppModule.INSTANCE.provideCreditCardUseCases(new CreditCardRepositoryImpl(api));
        otp = SmartAppModule.INSTANCE.provideOtpUseCases(SmartAppModule.INSTANCE.provideOtpRepository(api));
        account = AccountModule.INSTANCE.provideAccountUseCases(
                AccountModule.INSTANCE.provideAccountRepository(AccountModule.INSTANCE.provideAccountApi()));
        ownBank = OwnBankModule.INSTANCE.provideOwnBankUseCases(new OwnBankRepositoryImpl(OwnBankModule.INSTANCE.provideOwnBankApi()));
        otherBank = OtherBankModule.INSTANCE.provideOtherBankUseCases(
                OtherBankModule.INSTANCE.provideOtherBankRepository(OtherBankModule.INSTANCE.provideOtherBankApi()));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void ownCardBillIsPaidFromTheSavingsAccount() throws Exception {
        // assertEquals on BigDecimal uses equals, which also compares scale, so the later balance
        // must match in scale as well as in value.
        BigDecimal balanceBefore = standIn.bank.account(SAVINGS).balance;
        // The test reads outstanding from this same object after paying, so it relies on the bank
        // updating the card in place.
        Card card = standIn.bank.cards.get(OWN_CARD);
        BigDecimal outstandingBefore = card.outstanding;

        SourceAccountBalanceDto balance = CardStandIn.data(account.getSourceAccountBalance()
                .fetchSourceAccountBalance(standIn.header(), accountRequest(SAVINGS)));
        assertEquals("0", balance.getOutCode());

        // The destination-type step uses the codes "BNKTYP" and "CCC"; only its out code is
        // checked.
        assertEquals("0", CardStandIn.<CommonProcedureDto>data(creditCard.getCreditCardDestination()
                .invoke(standIn.header(), destinationRequest("OW", "BNKTYP", "CCC"))).getOutCode());
        // The list is fetched again with empty type and product codes, and it must include the
        // card as a type-"C" entry.
        List<CreditCardOptions> destinations = CardStandIn.data(creditCard.getCreditCardDestinationList()
                .invoke(standIn.header(), destinationRequest("OW", "", "")));
        assertTrue(destinations.stream().anyMatch(o -> OWN_CARD.equals(o.getAccountNo()) && "C".equals(o.getType())));

        // The lookup reuses the account request with the card number as the account number, and
        // adds destination type "C" and bank type "BDT".
        TransferRequest lookup = accountRequest(OWN_CARD);
        lookup.setDestType(RsaEncryptor.encrypt("C"));
        lookup.setBankType(RsaEncryptor.encrypt("BDT"));
        SourceAccountBalanceDto destination = CardStandIn.data(account.getAccountInfo().invoke(standIn.header(), lookup));
        assertEquals(destination.getOutMessage(), "0", destination.getOutCode());
        assertEquals("ABDUR RAHIM", destination.getAccountTitle());

        // The amount is sent with a thousands separator, and the reply states it plainly: no
        // charge, so the debit equals the 5000.00 paid.
        CommonProcedureDto charge = CardStandIn.data(creditCard.getCreditCardChargeCalculation()
                .invoke(standIn.header(), chargeRequest("OW", "FTR", "5,000.00")));
        assertEquals(charge.getOutMessage(), "0", charge.getOutCode());
        assertEquals("0.00", charge.getChargeAmt());
        assertEquals("5000.00", charge.getDebitAmount());

        // The daily amount and count are sent as "0"; only the out code is checked.
        assertEquals("0", CardStandIn.<CommonProcedureDto>data(account.getTransferLimitCheck()
                .transferLimitCheck(standIn.header(), limitRequest("FTR", "5,000.00"))).getOutCode());
        // The result is discarded: the call makes the bank send the OTP that standIn.otp() reads
        // below.
        CardStandIn.data(otp.getTransOtp().invoke(standIn.header(), otpRequest()));

        FundTransferRequest transfer = new FundTransferRequest();
        transfer.setAuthorization(standIn.session.token);
        transfer.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        transfer.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        transfer.setCompanyCode(RsaEncryptor.encrypt("001"));
        transfer.setRequestDate(RsaEncryptor.encrypt(""));
        transfer.setSourceAccount(RsaEncryptor.encrypt(SAVINGS));
        transfer.setAmount(RsaEncryptor.encrypt("5000"));
        // The transfer credits the shadow account returned by the lookup, not the card number, and
        // the card's outstanding still falls by the amount paid.
        transfer.setDestinationAccount(RsaEncryptor.encrypt(destination.getShadowAc()));
        transfer.setProductCode(RsaEncryptor.encrypt("FTR"));
        transfer.setOtp(RsaEncryptor.encrypt(standIn.otp()));
        transfer.setRemarks("");
        transfer.setTransferType(RsaEncryptor.encrypt("S"));
        CommonProcedureDto done = CardStandIn.data(ownBank.fundTransferExecute().execute(standIn.header(), transfer));

        assertEquals(done.getOutMessage(), "0", done.getOutCode());
        // Both sides move by exactly 5000, which matches the 0.00 charge quoted earlier.
        assertEquals(balanceBefore.subtract(new BigDecimal("5000")), standIn.bank.account(SAVINGS).balance);
        assertEquals(outstandingBefore.subtract(new BigDecimal("5000")), card.outstanding);

        // The payment is on the card's statement.
        CreditCardRequest statement = new CreditCardRequest();
        statement.setAuthorization(standIn.session.token);
        statement.setCardNumber(RsaEncryptor.encrypt(OWN_CARD));
        statement.setCardType(RsaEncryptor.encrypt("V"));
        List<CreditCardStatementDto> lines = CardStandIn.data(creditCard.getCreditCardStatementList()
                .invoke(standIn.header(), statement));
        // The first statement line must be this payment, with the same reference and 5000.00, so
        // the test relies on the newest line being listed first.
        assertEquals(done.getReferenceNo(), lines.get(0).getReferenceNo());
        assertEquals("5000.00", lines.get(0).getAmount());
    }

    @Test
    public void otherBankCardBillGoesThroughNpsbWithChargeAndVat() throws Exception {
        BigDecimal balanceBefore = standIn.bank.account(SAVINGS).balance;
        List<CreditCardOptions> destinations = CardStandIn.data(creditCard.getCreditCardDestinationList()
                .invoke(standIn.header(), destinationRequest("OT", "", "")));
        CreditCardOptions padma = destinations.stream()
                .filter(o -> OTHER_BANK_CARD.equals(o.getAccountNo())).findFirst().orElseThrow();
        assertEquals("OB02", padma.getBankCode());

        CommonProcedureDto charge = CardStandIn.data(creditCard.getCreditCardChargeCalculation()
                .invoke(standIn.header(), chargeRequest("OT", "NPSB", "2000")));
        // A charge of 25.00 plus VAT of 3.75 (15% of 25.00) comes to 28.75; added to 2000 that
        // gives the 2028.75 debit.
        assertEquals("25.00", charge.getChargeAmt());
        assertEquals("3.75", charge.getVatAmt());
        assertEquals("2028.75", charge.getDebitAmount());

        CardStandIn.data(otp.getTransOtp().invoke(standIn.header(), otpRequest()));
        CreditCardRequest request = new CreditCardRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setTransactionType(RsaEncryptor.encrypt("NPSB"));
        request.setOtp(RsaEncryptor.encrypt(standIn.otp()));
        request.setCompanyCode(RsaEncryptor.encrypt("001"));
        request.setAccountNo(RsaEncryptor.encrypt(SAVINGS));
        // The amount is sent as formatted text with a separator, while the charge request above
        // sent "2000".
        request.setAmount(RsaEncryptor.encrypt("2,000.00"));
        request.setBankCode(RsaEncryptor.encrypt(padma.getBankCode()));
        request.setBranchCode(RsaEncryptor.encrypt(padma.getBranchCode()));
        request.setDestAccountNo(RsaEncryptor.encrypt(OTHER_BANK_CARD));
        request.setDestAccountTitle(RsaEncryptor.encrypt(padma.getAccountTitle()));
        request.setChargeType(RsaEncryptor.encrypt("C"));
        request.setRemarks(RsaEncryptor.encrypt(""));
        request.setDeviceInfo(standIn.session.token);
        CommonProcedureDto done = CardStandIn.data(otherBank.otherBankDoExecute()
                .execute(new java.util.HashMap<>(standIn.header()), request));

        assertEquals(done.getOutMessage(), "0", done.getOutCode());
        // The savings account is debited the full 2028.75, including charge and VAT, not just the
        // 2000 paid.
        assertEquals(balanceBefore.subtract(new BigDecimal("2028.75")), standIn.bank.account(SAVINGS).balance);
    }

    @Test
    public void chargeIsRefusedWhenTheAccountCannotCoverTheTotal() throws Exception {
        // 99999999 plus its charge is more than the savings balance, so the refusal comes at the
        // charge step, before any OTP or transfer.
        CommonProcedureDto charge = CardStandIn.data(creditCard.getCreditCardChargeCalculation()
                .invoke(standIn.header(), chargeRequest("OT", "NPSB", "99999999")));
        assertEquals("1", charge.getOutCode());
        assertEquals("Insufficient balance.", charge.getOutMessage());
    }

    @Test
    public void wrongOtpLeavesTheCardUnpaid() throws Exception {
        Card card = standIn.bank.cards.get(OWN_CARD);
        BigDecimal outstandingBefore = card.outstanding;
        CardStandIn.data(otp.getTransOtp().invoke(standIn.header(), otpRequest()));
        FundTransferRequest transfer = new FundTransferRequest();
        transfer.setAuthorization(standIn.session.token);
        transfer.setSourceAccount(RsaEncryptor.encrypt(SAVINGS));
        transfer.setAmount(RsaEncryptor.encrypt("100"));
        transfer.setDestinationAccount(RsaEncryptor.encrypt(OWN_CARD));
        // The code is chosen to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000". This means the check can never pass by chance.
        transfer.setOtp(RsaEncryptor.encrypt("000000".equals(standIn.otp()) ? "111111" : "000000"));
        CommonProcedureDto done = CardStandIn.data(ownBank.fundTransferExecute().execute(standIn.header(), transfer));

        // The flow still ends in Success; the refusal is out code "1" inside the data.
        assertEquals("1", done.getOutCode());
        // Unchanged outstanding, compared with equals, shows that no part of the 100 was applied.
        assertEquals(outstandingBefore, card.outstanding);
    }

    /**
     * Shared by the balance call and the card lookup; the lookup sets its extra fields on the
     * returned object.
     */
    private TransferRequest accountRequest(String accountNo) {
        TransferRequest request = new TransferRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setCompanyCode(RsaEncryptor.encrypt("001"));
        request.setCurrentDate(RsaEncryptor.encrypt(""));
        request.setAccountNo(RsaEncryptor.encrypt(accountNo));
        request.setAuthorization(standIn.session.token);
        return request;
    }

    /**
     * Account and amount go empty here; chargeRequest overwrites both with real values.
     */
    private CreditCardRequest destinationRequest(String bankType, String typeCode, String productType) {
        CreditCardRequest request = new CreditCardRequest();
        request.setTerminalId(RsaEncryptor.encrypt("MOBIBANK"));
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setTypeCode(RsaEncryptor.encrypt(typeCode));
        request.setBankType(RsaEncryptor.encrypt(bankType));
        request.setProductType(RsaEncryptor.encrypt(productType));
        request.setAccountNo(RsaEncryptor.encrypt(""));
        request.setAmount(RsaEncryptor.encrypt(""));
        request.setAuthorization(standIn.session.token);
        return request;
    }

    private CreditCardRequest chargeRequest(String bankType, String transType, String amount) {
        // Builds on the destination request with an empty type code and product "C", then fills in
        // company, account, amount and transaction type.
        CreditCardRequest request = destinationRequest(bankType, "", "C");
        request.setCompanyCode(RsaEncryptor.encrypt("001"));
        request.setAccountNo(RsaEncryptor.encrypt(SAVINGS));
        request.setAmount(RsaEncryptor.encrypt(amount));
        request.setTransType(RsaEncryptor.encrypt(transType));
        return request;
    }

    private TransferRequest limitRequest(String transType, String amount) {
        TransferRequest request = new TransferRequest();
        // The operation mode carries the transaction type, for example "FTR" for the own-card
        // transfer.
        request.setOperationMode(RsaEncryptor.encrypt(transType));
        request.setCompanyCode(RsaEncryptor.encrypt("001"));
        request.setAccountNumber(RsaEncryptor.encrypt(SAVINGS));
        request.setDailyTransferAmount(RsaEncryptor.encrypt("0"));
        request.setDailyTransferCount(RsaEncryptor.encrypt("0"));
        request.setTransferAmount(RsaEncryptor.encrypt(amount));
        request.setDestinationAccountDesc(RsaEncryptor.encrypt(OWN_CARD));
        request.setAuthorization(standIn.session.token);
        return request;
    }

    /**
     * Requests a transaction OTP for customer code C1001; the activation flag, user id and mobile
     * number go empty.
     */
    private ActivationRequest otpRequest() {
        ActivationRequest request = new ActivationRequest();
        request.setMailId(RsaEncryptor.encrypt("rahim@example.com"));
        request.setSessionId(RsaEncryptor.encrypt(standIn.session.token));
        request.setActFlg(RsaEncryptor.encrypt(""));
        request.setUserId(RsaEncryptor.encrypt(""));
        request.setMobileNumber(RsaEncryptor.encrypt(""));
        request.setCustomerCode(RsaEncryptor.encrypt("C1001"));
        request.setAuthorization(standIn.session.token);
        return request;
    }
}
