// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An account at the external wallet provider, linked to one of the bank's cards: the holder logs in
 * to the provider (an authorization code, then an access token) and withdraws the wallet balance to
 * the card's foreign-currency account.
 */
public final class Wallet {
    /** The provider's account id. */
    public final String accountId;
    public final String customerCode;
    /** The provider's id for the bank's card programme. */
    public final String clientId;
    public final String cardNumber;
    /** The card's FC account that withdrawals credit. */
    public final String fcAccountNo;
    public String currency;
    public BigDecimal balance;
    /** The one-time code of the last provider login, "" when used. */
    public String authCode = "";
    public String accessToken = "";
    /** Id of the balance the holder last looked at. */
    public String balanceId = "";
    /** Withdrawals, newest last. */
    public final List<Withdrawal> withdrawals = new ArrayList<>();

    public Wallet(String accountId, String customerCode, String clientId, String cardNumber, String fcAccountNo,
                  String currency, BigDecimal balance) {
        this.accountId = accountId;
        this.customerCode = customerCode;
        this.clientId = clientId;
        this.cardNumber = cardNumber;
        this.fcAccountNo = fcAccountNo;
        this.currency = currency;
        this.balance = balance;
    }

    /** One withdrawal to the card's account. */
    public static final class Withdrawal {
        public final String paymentId;
        public final String bankReference;
        public final BigDecimal amount;
        public final String date;
        public final String remarks;

        public Withdrawal(String paymentId, String bankReference, BigDecimal amount, String date, String remarks) {
            this.paymentId = paymentId;
            this.bankReference = bankReference;
            this.amount = amount;
            this.date = date;
            this.remarks = remarks;
        }
    }
}
