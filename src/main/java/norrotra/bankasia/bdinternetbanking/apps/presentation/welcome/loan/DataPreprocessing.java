/*
 * Reads one list of SMS records in three independent passes, and each pass keeps no state between
 * calls. CreditCard and Bkash build fresh maps from named lists to string maps on every call;
 * DataPackage returns one megabyte total. Two shared helpers do the text work: mentions filters
 * texts by a keyword regex, and amountAfter takes the first currency-marked number that follows a
 * regex phrase. The passes can run in any order on the same list.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.SMSModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the SMS list a caller collected into the figures the loan scoring models score. Each part
 * reads every SMS of the list and keeps only the texts it knows: CreditCard the bank's account and
 * card texts, Bkash the wallet's texts, DataPackage the operators' data-pack purchases.
 * Dates are the SMS's formattedDate, which the caller writes as day/month/year ("dd/MM/yyyy"), the
 * way the models split it. Amounts are kept as plain numbers: "BDT 1,250.50" becomes "1250.50".
 */
public class DataPreprocessing {

    // an amount as the texts write it: "BDT 5,000.00", "Tk 49", "Tk. 1,250.50", "Taka 300"
    private static final String AMOUNT = "(?:BDT|Tk\\.?|Taka)\\s*([\\d,]+(?:\\.\\d+)?)";

    /**
     * The first amount written after the phrase (after the start of the text for an empty
     * phrase), without its thousands commas, or null when there is none.
     */
    private static String amountAfter(String body, String phrase) {
        // The phrase is joined into the regex as written, so callers pass regex syntax and the
        // pattern is compiled on each call. The reluctant gap takes the nearest amount after the
        // first place the phrase matches, and DOTALL lets that gap cross line breaks. With an
        // empty phrase, it finds the first amount anywhere in the text. For example, "Bal: BDT
        // 12,300.50" with phrase "bal" gives "12300.50".
        Matcher matcher = Pattern.compile(phrase + ".*?" + AMOUNT, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(body);
        if (matcher.find()) {
            // Dropping the commas leaves a string that Double.parseDouble can read later.
            return matcher.group(1).replace(",", "");
        }
        return null;
    }

    private static boolean mentions(String body, String phrase) {
        // The find is unanchored, so a phrase without \b also matches inside longer words.
        return Pattern.compile(phrase, Pattern.CASE_INSENSITIVE).matcher(body).find();
    }

    /**
     * Bank account and credit card texts (those naming an A/C, account or card), as four lists:
     * "card_balance_list" (balance -> date), "credited_amount_list" (date -> sum credited that
     * day), "closing_balance_list" and "minimum_due_list" (card statement amount -> date).
     */
    public static class CreditCard {
        public HashMap<String, HashMap<String, String>> creditCard(ArrayList<SMSModel> smsList) {
            HashMap<String, String> cardBalanceList = new HashMap<>();
            HashMap<String, String> creditedAmountList = new HashMap<>();
            HashMap<String, String> closingBalanceList = new HashMap<>();
            HashMap<String, String> minimumDueList = new HashMap<>();

            for (SMSModel sms : smsList) {
                String body = sms.getMsg();
                String date = sms.getFormattedDate();
                // A text without any of these words is skipped, so it reaches none of the four
                // lists.
                if (!mentions(body, "a/c|account|acct|card")) {
                    continue;
                }
                // The lookbehind keeps "closing bal" with one space out of this list, so statement
                // balances go only to the closing list. The trailing \b rejects words such as
                // "balanced".
                String balance = amountAfter(body, "(?<!closing )\\bbal(?:ance)?\\b");
                if (balance != null) {
                    // The key is the amount, so when two texts state the same balance, the later
                    // one in list order replaces the earlier one's date.
                    cardBalanceList.put(balance, date);
                }
                String closingBalance = amountAfter(body, "closing\\s+bal(?:ance)?\\b");
                if (closingBalance != null) {
                    closingBalanceList.put(closingBalance, date);
                }
                // This accepts "Min Due", "Min. Due", "Minimum Due" and "Min Amount Due".
                String minimumDue = amountAfter(body, "min(?:imum)?\\.?\\s+(?:amount\\s+)?due");
                if (minimumDue != null) {
                    minimumDueList.put(minimumDue, date);
                }
                // the credited amount is the first amount of the text, before or after the word
                String credited = mentions(body, "\\bcredited\\b") ? amountAfter(body, "") : null;
                if (credited != null) {
                    String sameDay = creditedAmountList.get(date);
                    // The running sum is stored as a string and parsed again on each addition.
                    // Credits of 500 and 250.50 on one formattedDate give "750.5".
                    double total = Double.parseDouble(credited) + (sameDay == null ? 0 : Double.parseDouble(sameDay));
                    creditedAmountList.put(date, String.valueOf(total));
                }
            }

            // A fresh map is built per call, so nothing from an earlier list carries over.
            HashMap<String, HashMap<String, String>> lists = new HashMap<>();
            lists.put("card_balance_list", cardBalanceList);
            lists.put("credited_amount_list", creditedAmountList);
            lists.put("closing_balance_list", closingBalanceList);
            lists.put("minimum_due_list", minimumDueList);
            return lists;
        }
    }

    /**
     * The wallet's texts (sender "bKash"), each list keyed by amount with its date:
     * "bkash_cashIn_list", "bkash_cashOut_list", "bkash_sendMoney_list", "bkash_received_list",
     * "bkash_payment_list" for the transaction a text reports, "bkash_balance_list" for the
     * balance it states after it.
     */
    public static class Bkash {
        public HashMap<String, HashMap<String, String>> bkash(ArrayList<SMSModel> smsList) {
            HashMap<String, String> cashInList = new HashMap<>();
            HashMap<String, String> cashOutList = new HashMap<>();
            HashMap<String, String> sendMoneyList = new HashMap<>();
            HashMap<String, String> receivedList = new HashMap<>();
            HashMap<String, String> paymentList = new HashMap<>();
            HashMap<String, String> balanceList = new HashMap<>();

            for (SMSModel sms : smsList) {
                // The constant's equalsIgnoreCase returns false for a null sender, so such texts
                // are skipped rather than failing.
                if (!"bKash".equalsIgnoreCase(sms.getSender())) {
                    continue;
                }
                String body = sms.getMsg();
                String date = sms.getFormattedDate();
                String amount;
                // The else-if order puts each text in at most one transaction list, the first one
                // whose phrase has an amount after it. A text that mentions both "received" and
                // "payment" lands only in the received list.
                if ((amount = amountAfter(body, "cash\\s*in\\b")) != null) {
                    cashInList.put(amount, date);
                } else if ((amount = amountAfter(body, "cash\\s*out\\b")) != null) {
                    cashOutList.put(amount, date);
                } else if ((amount = amountAfter(body, "send\\s*money\\b")) != null) {
                    sendMoneyList.put(amount, date);
                } else if ((amount = amountAfter(body, "\\breceived\\b")) != null) {
                    receivedList.put(amount, date);
                } else if ((amount = amountAfter(body, "\\bpayment\\b")) != null) {
                    paymentList.put(amount, date);
                }
                // The balance check runs on its own, so one text can feed both a transaction list
                // and the balance list.
                String balance = amountAfter(body, "\\bbalance\\b");
                if (balance != null) {
                    balanceList.put(balance, date);
                }
            }

            HashMap<String, HashMap<String, String>> lists = new HashMap<>();
            lists.put("bkash_cashIn_list", cashInList);
            lists.put("bkash_cashOut_list", cashOutList);
            lists.put("bkash_sendMoney_list", sendMoneyList);
            lists.put("bkash_received_list", receivedList);
            lists.put("bkash_payment_list", paymentList);
            lists.put("bkash_balance_list", balanceList);
            return lists;
        }
    }

    /**
     * The operators' data-pack texts: the megabytes of the packs purchased or activated in the
     * previous calendar month (a volume in GB counts 1024 MB a GB).
     */
    public static class DataPackage {
        private static final Pattern VOLUME = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(GB|MB)\\b", Pattern.CASE_INSENSITIVE);

        public double dataPackage(ArrayList<SMSModel> smsList) {
            // Subtracting a month from January rolls the year back too. That is why the month and
            // the year are both read from this shifted Calendar.
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.add(Calendar.MONTH, -1);
            // Calendar months count from 0, so 1 is added to match the MM field of the date.
            int month = lastMonth.get(Calendar.MONTH) + 1;
            int year = lastMonth.get(Calendar.YEAR);

            double totalMb = 0;
            for (SMSModel sms : smsList) {
                String body = sms.getMsg();
                Matcher volume = VOLUME.matcher(body);
                // The short-circuit runs find only on texts that have a keyword. The group calls
                // below read this first match, so only the first volume in a text counts.
                if (!mentions(body, "purchase|activat|subscri") || !volume.find()) {
                    continue;
                }
                // The date is split as dd/MM/yyyy. The fields are compared as integers, so "03"
                // equals 3. A date in any other form throws here.
                String[] date = sms.getFormattedDate().split("/");
                if (Integer.parseInt(date[1]) != month || Integer.parseInt(date[2]) != year) {
                    continue;
                }
                double mb = Double.parseDouble(volume.group(1));
                if (volume.group(2).equalsIgnoreCase("GB")) {
                    // A text with "1.5 GB" adds 1536.0.
                    mb = mb * 1024;
                }
                totalMb = totalMb + mb;
            }
            // The result is 0 when no text from the previous month qualifies.
            return totalMb;
        }
    }
}
