/*
 * Holds one SMS message: its sender, body text, a date already formatted as a string, and a phone
 * number, behind plain getters and setters. RepaymentBehaviourModel passes lists of these to
 * CreditCard.creditCard to obtain the statement amounts it scores.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

public class SMSModel {
    private String sender, msg, formattedDate, phoneNumber;

    public SMSModel(String sender, String msg, String formattedDate, String phoneNumber) {
        this.sender = sender;
        this.msg = msg;
        this.formattedDate = formattedDate;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returned exactly as stored; this class neither parses nor checks the date's format.
     */
    public String getFormattedDate() {
        return formattedDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Replaces the value with no checks; null is stored as given.
     */
    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
