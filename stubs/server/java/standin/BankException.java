// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/**
 * A refused bank operation (wrong password, insufficient balance, limit exceeded, wrong OTP...).
 * The message is meant for the user. A handler may turn it into an answer of its own shape (e.g.
 * {@link Reply#out}); left uncaught, the router answers HTTP 400 with the message.
 */
public class BankException extends RuntimeException {
    public final String code;

    public BankException(String message) {
        this("1", message);
    }

    public BankException(String code, String message) {
        super(message);
        this.code = code;
    }
}
