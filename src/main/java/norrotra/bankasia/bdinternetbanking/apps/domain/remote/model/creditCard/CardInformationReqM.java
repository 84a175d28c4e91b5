/*
 * A mutable request holder in which each of the six fields has a plain getter and setter. No
 * setter validates or copies its input.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard;

/**
 * Request holder for a card's balance and due information. Every field starts as an empty string, so
 * a field that is never set reads back as "" rather than null.
 */
public final class CardInformationReqM {
    /**
     * The "" defaults hold only until a setter runs. Setters accept null, so after a field is set
     * to null its getter returns null.
     */
    private String authorization = "";
    /**
     * Stored exactly as given, with no masking or format check.
     */
    private String fullPan = "";
    private String expaireDate = "";
    private String cardType = "";
    private String mailId = "";
    private String sessionId = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    /**
     * Setters return nothing, so calls cannot be chained and each field is set in its own
     * statement.
     */
    public final void setAuthorization(String str) {
        this.authorization = str;
    }

    public final String getFullPan() {
        return this.fullPan;
    }

    public final void setFullPan(String str) {
        this.fullPan = str;
    }

    public final String getExpaireDate() {
        return this.expaireDate;
    }

    public final void setExpaireDate(String str) {
        this.expaireDate = str;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final void setCardType(String str) {
        this.cardType = str;
    }

    public final String getMailId() {
        return this.mailId;
    }

    public final void setMailId(String str) {
        this.mailId = str;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }
}
