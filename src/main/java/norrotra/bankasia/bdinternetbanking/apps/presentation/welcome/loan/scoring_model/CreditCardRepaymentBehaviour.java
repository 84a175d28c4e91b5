/*
 * Scores a user's credit-card repayment for the Employment part of a loan scoring model. It uses
 * CreditCard to pull amounts and their dates out of SMS messages, and keeps the closing balance
 * and the minimum due dated in the previous calendar month. It labels the behaviour "Regular" when
 * that balance is at least the minimum due, and "Default" otherwise. It then loads components,
 * variables and values from DatabaseHelper and collects up to four value scores for a variable
 * named "Credit Card Repayment Behavior" under an Employment component; in the flag "0" case it
 * also collects their names. The label is matched against those names, and the result is a
 * one-entry map from a key holding the label to the score as text.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.DataPreprocessing.CreditCard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Instances are built with a Context and used through their single scoring method, which reads SMS
 * data and the scoring tables again on each call.
 */
public class CreditCardRepaymentBehaviour {
    /**
     * Kept only so that each scoring call can open a DatabaseHelper.
     */
    public Context context;
    /**
     * Replaced by a new DatabaseHelper on every scoring call, so it only refers to the helper from
     * the latest call.
     */
    public DatabaseHelper db;

    /**
     * Only stores the context; no parsing or database work happens until
     * creditCardRepaymentBehaviour runs.
     */
    public CreditCardRepaymentBehaviour(Context context) {
        this.context = context;
    }

    /**
     * The returned map is created before anything that can throw and is filled only by the last
     * statement of the try block, so any failure leaves it empty rather than null.
     */
    public HashMap<String, String> creditCardRepaymentBehaviour(ArrayList<SMSModel> smsBody) {
        HashMap<String, String> loanDepositMarks = null;
        try {
            loanDepositMarks = new HashMap<>();
            HashMap<String, String> cardInfo = new HashMap<>();
            // The outer map is keyed by list name, and only its "closing_balance_list" and
            // "minimum_due_list" entries are read below.
            HashMap<String, HashMap<String, String>> creditCardInfo = new CreditCard().creditCard(smsBody);
            HashMap<String, String> cc_closing_balances = new HashMap<>();
            HashMap<String, String> cc_min_due = new HashMap<>();
            String ccCurrentDueMonth;

            // If either list is absent, its map stays the empty map made above, and its loop below
            // selects nothing, leaving the amount at 0.
            for (String key : creditCardInfo.keySet()) {
                if (key.equals("closing_balance_list")) {
                    cc_closing_balances = creditCardInfo.get(key);
                } else if (key.equals("minimum_due_list")) {
                    cc_min_due = creditCardInfo.get(key);
                }
            }
            // Formatting today as dd-MM-yyyy and splitting on "-" puts the month at index 1 and
            // the four-digit year at index 2.
            String ccCurrentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            // Subtracting one targets the previous calendar month: in March, currentMonth becomes
            // 2 and the year is unchanged.
            int currentMonth = Integer.parseInt(ccCurrentDate.split("-")[1]) - 1;
            int currentYear = Integer.parseInt(ccCurrentDate.split("-")[2]);
            // January gives 0, which wraps to December of the year before, so the target month
            // always lies in 1 to 12.
            if (currentMonth == 0) {
                currentYear = currentYear - 1;
                currentMonth = 12;
            }
            double balance = 0;
            // Inner map keys are amounts and values are dates split on "/", with the month at
            // index 1 and the year at index 2. Because the amounts are the keys, two statements
            // with the same amount share one entry.
            for (String key : cc_closing_balances.keySet()) {
                // Double.parseDouble throws on a key that is not a number, which ends the method
                // through the catch with the empty map.
                double closingBlnc = Double.parseDouble(key);
                ccCurrentDueMonth = cc_closing_balances.get(key);
                Log.d("closing_balance_list", String.valueOf(closingBlnc));
                Log.d("closing_balance_list", String.valueOf(ccCurrentDueMonth));
                // The date must have at least three "/"-separated numeric fields; fewer fields or
                // text that is not a number throws and ends the method with the empty map.
                int ccDueMonth = Integer.parseInt(ccCurrentDueMonth.split("/")[1]);
                int ccDueYear = Integer.parseInt(ccCurrentDueMonth.split("/")[2]);
                // A statement counts when its month and year equal the previous month computed
                // above. If several
                // statements qualify, the one iterated last wins, and HashMap order is
                // unspecified.
                if (ccDueYear == currentYear && ccDueMonth == currentMonth) {
                    balance = closingBlnc;
                }
            }
            Log.d("closing_balance_list", String.valueOf(balance));
            // Picked the same way as the closing balance; with no minimum due dated in the
            // previous month, it stays 0.
            double minimumDue = 0;
            for (String key : cc_min_due.keySet()) {
                double minDue = Double.parseDouble(key);
                ccCurrentDueMonth = cc_min_due.get(key);
                int ccDueMonth = Integer.parseInt(ccCurrentDueMonth.split("/")[1]);
                int ccDueYear = Integer.parseInt(ccCurrentDueMonth.split("/")[2]);
                if (ccDueYear == currentYear && ccDueMonth == currentMonth) {
                    minimumDue = minDue;
                }
            }
            Log.d("minimum_due", String.valueOf(minimumDue));
            String creditCardRepaymentVal;
            // Both amounts default to 0, so when no statement falls in the previous month the test
            // is 0 >= 0 and the label is "Regular". For example, a balance of 5000 against a
            // minimum due of 500 gives "Regular", and 200 against 500 gives "Default".
            if (balance >= minimumDue) {
                creditCardRepaymentVal = "Regular";
            } else {
                creditCardRepaymentVal = "Default";
            }

            // flag holds how many values the current variable has, and val counts matching values
            // during the second pass. The valName and valScore slots carry the picked names and
            // scores out of the loops to the final lookup; they are never cleared between
            // variables, so a later matching variable overwrites slots set by an earlier one.
            int flag = 0;
            String varName, valName1, valName2, valName3, valName4, valScore1, valScore2, valScore3, valScore4, valScoreFlag;
            valName1 = valName2 = valName3 = valName4 = valScore1 = valScore2 = valScore3 = valScore4 = null;
            valScoreFlag = null;
            int varID, min_val, max_val, val;
            varID = min_val = max_val = val = 0;
            // All three tables are loaded whole before the nested loops, which then join them in
            // memory by id.
            db = new DatabaseHelper(context);
            List<Component> listComp = db.getAllComponents();
            List<Variable> listVar = db.getAllVariables();
            List<Value> listVal = db.getAllValues();
            // Components are filtered by substring, so every component whose name contains
            // "Employment" is walked, along with each variable whose component id matches it.
            for (Component compIterator : listComp) {
                int compID = compIterator.get_id();
                String compName = compIterator.get_name();
                if (compName.contains("Employment")) {
                    Log.d("bankDepositModel", "compNameEquals: " + compName);
                    for (Variable varIterator : listVar) {
                        varID = varIterator.get_id();
                        varName = varIterator.get_name();
                        // After the counting pass below, valScoreFlag holds the flag of this
                        // variable's last value. A variable with no values leaves flag at 0 and
                        // keeps the previous variable's flag; for the first variable reached it is
                        // still null, and contains then throws, which returns the empty map.
                        if (compID == varIterator.get_component_id()) {

                            // count this variable's values and take the flag of the last one
                            flag = 0;
                            for (Value valIterator : listVal) {
                                if (varID == valIterator.get_value_variable_id()) {
                                    valScoreFlag = valIterator.get_flag();
                                    ++flag;
                                }
                            }

                            // Because contains is a substring test, a flag holding both "0" and
                            // "1" takes this branch, since it is checked first.
                            if (valScoreFlag.contains("0")) {
                                for (Value valIterator1 : listVal) {
                                    // val counts this variable's values in the same order as the
                                    // loop above, so it reaches flag on the last one. There the
                                    // break resets val to 0 for the next variable. The first
                                    // four values keep both name and score, and the fifth and
                                    // sixth are only logged.
                                    if (varID == valIterator1.get_value_variable_id() && varName.contains("Credit Card Repayment Behavior")) {
                                        ++val;
                                        Log.d("bankDepositModel", "valScoreFlag: " + valScoreFlag);
                                        Log.d("bankDepositModel", "flag value: " + val);
                                        Log.d("bankDepositModel", "varID: " + varID);
                                        Log.d("bankDepositModel", "varName: " + varName);

                                        // Example: with flag 3, the first three matching values
                                        // fill slots 1, 2 and 3, and the third meets val == flag,
                                        // so val is reset and the loop ends; slot 4 keeps whatever
                                        // it held before.
                                        if (val == 1) {
                                            valName1 = valIterator1.get_value_name();
                                            valScore1 = valIterator1.get_value_score();

                                            if (val == flag) {
                                                val = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                        }

                                        if (val == 2) {
                                            valName2 = valIterator1.get_value_name();
                                            valScore2 = valIterator1.get_value_score();

                                            if (val == flag) {
                                                val = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);

                                        }
                                        if (val == 3) {
                                            valName3 = valIterator1.get_value_name();
                                            valScore3 = valIterator1.get_value_score();
                                            Log.d("bankDepositModel", "valName3: " + valName3 + " valScore3: " + valIterator1.get_value_score());

                                            if (val == flag) {
                                                val = 0;
                                                break;
                                            }

                                        }
                                        if (val == 4) {
                                            valName4 = valIterator1.get_value_name();
                                            valScore4 = valIterator1.get_value_score();
                                            Log.d("bankDepositModel", "valName4: " + valName4 + " valScore4: " + valIterator1.get_value_score());

                                            if (val == flag) {
                                                val = 0;
                                                break;
                                            }

                                        }
                                        if (val == 5) {
                                            Log.d("bankDepositModel", "valName5: " + valIterator1.get_value_name() + " valScore5: " + valIterator1.get_value_score());
                                            if (val == flag) {
                                                val = 0;
                                                break;
                                            }
                                        }
                                        if (val == 6) {
                                            Log.d("bankDepositModel", "valName6: " + valIterator1.get_value_name() + " valScore6: " + valIterator1.get_value_score());
                                            if (val == flag) {
                                                val = 0;
                                                break;
                                            }
                                        }

                                    }

                                }
                            } else if (valScoreFlag.contains("1")) {
                                // A flag containing "1" marks values with a min_value and
                                // max_value text. This branch stores only the scores of the first
                                // four values in valScore1 to valScore4 and leaves the valName
                                // slots as they were.
                                for (Value valIterator2 : listVal) {
                                    // Uses the same name filter and counting as the "0" branch, so
                                    // val again reaches flag on the variable's last value and is
                                    // reset there.
                                    if (varID == valIterator2.get_value_variable_id() && varName.contains("Credit Card Repayment Behavior")) {
                                        ++val;

                                        Log.d("bankDepositModel1", "valScoreFlag: " + valScoreFlag);
                                        Log.d("bankDepositModel1", "flag value: " + val);
                                        Log.d("bankDepositModel1", "varID: " + varID);
                                        Log.d("bankDepositModel1", "varName: " + varName);
                                        Log.d("bankDepositModel1", "checking flag");

                                        if (val == 1) {
                                            Log.d("bankDepositModel1", " entered flag1");
                                            Log.d("bankDepositModel1", valIterator2.get_min_value());
                                            // Integer.parseInt throws on text that is not an
                                            // integer, which ends the method through the catch
                                            // with the empty map.
                                            min_val = Integer.parseInt(valIterator2.get_min_value());
                                            Log.d("bankDepositModel1", "val" + min_val);
                                            Log.d("bankDepositModel1", "MaxVal" + flag);
                                            Log.d("bankDepositModel1", valIterator2.get_max_value());
                                            // A max value whose text contains "null" is stored as
                                            // -1 and not parsed, since parsing it would throw. For
                                            // example, min "50" with max "null" yields 50 and -1.
                                            if (valIterator2.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                max_val = -1;
                                            } else {
                                                max_val = Integer.parseInt(valIterator2.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab1" + max_val);
                                            valScore1 = valIterator2.get_value_score();
                                            Log.d("bankDepositModel1", "valScore1" + valScore1);

                                            if (val == flag) {
                                                Log.d("bankDepositModel1", "break");
                                                val = 0;
                                                break;

                                            }
                                            Log.d("bankDepositModel1", "lowerSlab1: " + min_val + " upperSlab1: " + max_val);
                                            Log.d("bankDepositModel1", "valScore1: " + valScore1);
                                        }

                                        if (val == 2) {
                                            Log.d("bankDepositModel1", " entered flag2");
                                            Log.d("bankDepositModel1", valIterator2.get_min_value());
                                            min_val = Integer.parseInt(valIterator2.get_min_value());
                                            Log.d("bankDepositModel1", "val" + min_val);
                                            Log.d("bankDepositModel1", "MaxVal" + flag);
                                            Log.d("bankDepositModel1", valIterator2.get_max_value());
                                            if (valIterator2.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                max_val = -1;
                                            } else {
                                                max_val = Integer.parseInt(valIterator2.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab2" + max_val);
                                            valScore2 = valIterator2.get_value_score();
                                            Log.d("bankDepositModel1", "valScore2" + valScore2);

                                            if (val == flag) {
                                                Log.d("bankDepositModel1", "break");

                                                val = 0;
                                                break;
                                            }

                                            Log.d("bankDepositModel1", "lowerSlab2: " + min_val + " upperSlab2: " + max_val);
                                            Log.d("bankDepositModel1", "valScore2: " + valScore2);


                                        }
                                        if (val == 3) {
                                            Log.d("bankDepositModel1", " entered flag3");
                                            Log.d("bankDepositModel1", valIterator2.get_min_value());
                                            min_val = Integer.parseInt(valIterator2.get_min_value());

                                            Log.d("bankDepositModel1", "val" + min_val);
                                            Log.d("bankDepositModel1", "MaxVal" + flag);
                                            Log.d("bankDepositModel1", valIterator2.get_max_value());
                                            if (valIterator2.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                max_val = -1;
                                            } else {
                                                max_val = Integer.parseInt(valIterator2.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab3" + max_val);
                                            valScore3 = valIterator2.get_value_score();
                                            Log.d("bankDepositModel1", "valScore3" + valScore3);

                                            if (val == flag) {
                                                Log.d("bankDepositModel1", "break");
                                                val = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab3: " + min_val + " upperSlab3: " + max_val);
                                            Log.d("bankDepositModel1", "valScore3: " + valScore3);

                                        }

                                        if (val == 4) {
                                            Log.d("bankDepositModel1", " entered flag4");
                                            Log.d("bankDepositModel1", valIterator2.get_min_value());
                                            min_val = Integer.parseInt(valIterator2.get_min_value());
                                            Log.d("bankDepositModel1", "val" + min_val);
                                            Log.d("bankDepositModel1", "MaxVal" + flag);
                                            Log.d("bankDepositModel1", valIterator2.get_max_value());
                                            if (valIterator2.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                max_val = -1;
                                            } else {
                                                max_val = Integer.parseInt(valIterator2.get_max_value());
                                            }
                                            Log.d("bankDepositModel1", "upperSlab4" + max_val);
                                            valScore4 = valIterator2.get_value_score();
                                            Log.d("bankDepositModel1", "valScore4" + valScore4);

                                            if (val == flag) {
                                                Log.d("bankDepositModel1", "break");
                                                val = 0;
                                                break;
                                            }

                                            Log.d("bankDepositModel1", "lowerSlab4: " + min_val + " upperSlab4: " + max_val);
                                            Log.d("bankDepositModel1", "valScore4: " + valScore4);

                                        }
                                        if (val == 5) {
                                            Log.d("bankDepositModel1", " entered flag5");
                                            Log.d("bankDepositModel1", valIterator2.get_min_value());
                                            min_val = Integer.parseInt(valIterator2.get_min_value());

                                            Log.d("bankDepositModel1", "val" + min_val);
                                            Log.d("bankDepositModel1", "MaxVal" + flag);
                                            Log.d("bankDepositModel1", valIterator2.get_max_value());
                                            if (valIterator2.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                max_val = -1;
                                            } else {
                                                max_val = Integer.parseInt(valIterator2.get_max_value());
                                            }

                                            Log.d("bankDepositModel1", "upperSlab5" + max_val);
                                            // The fifth and sixth scores go only to locals and the
                                            // log, so they never reach the final lookup.
                                            String valScore5 = valIterator2.get_value_score();
                                            Log.d("bankDepositModel1", "valScore5" + valScore5);


                                            Log.d("bankDepositModel1", "lowerSlab5: " + min_val + " upperSlab5: " + max_val);
                                            Log.d("bankDepositModel1", "valScore5: " + valScore5);

                                            // Here the break check comes after the logging, so the
                                            // fifth value is logged in full even when it is the
                                            // variable's last one.
                                            if (val == flag) {
                                                Log.d("bankDepositModel1", "break");
                                                val = 0;
                                                break;
                                            }

                                        }
                                        if (val == 6) {
                                            Log.d("bankDepositModel1", " entered flag6");
                                            Log.d("bankDepositModel1", valIterator2.get_min_value());
                                            min_val = Integer.parseInt(valIterator2.get_min_value());

                                            Log.d("bankDepositModel1", "val" + min_val);
                                            Log.d("bankDepositModel1", "MaxVal" + flag);
                                            Log.d("bankDepositModel1", valIterator2.get_max_value());
                                            if (valIterator2.get_max_value().contains("null")) {
                                                Log.d("bankDepositModel1", "null value");
                                                max_val = -1;
                                            } else {
                                                max_val = Integer.parseInt(valIterator2.get_max_value());
                                            }

                                            Log.d("bankDepositModel1", "upperSlab6" + max_val);
                                            String valScore6 = valIterator2.get_value_score();
                                            Log.d("bankDepositModel1", "valScore6" + valScore6);

                                            if (val == flag) {
                                                Log.d("bankDepositModel1", "break");
                                                val = 0;
                                                break;
                                            }
                                            Log.d("bankDepositModel1", "lowerSlab6: " + min_val + " upperSlab6: " + max_val);
                                            Log.d("bankDepositModel1", "valScore6: " + valScore6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The label is tested against the collected names in slot order, and the first name
            // that is a substring of the label picks its score. For example, valName1 "Default"
            // with valScore1 "15" gives 15 for the label "Default"; if no name matches, the score
            // is 0.
            int valScore;
            // String.contains throws NullPointerException on a null argument, so a name slot that
            // was never filled ends the method with the empty map before any later slot is tried.
            if (creditCardRepaymentVal.contains(valName1)) {
                valScore = Integer.parseInt(valScore1);
            } else if (creditCardRepaymentVal.contains(valName2)) {
                valScore = Integer.parseInt(valScore2);
            } else if (creditCardRepaymentVal.contains(valName3)) {
                valScore = Integer.parseInt(valScore3);
            } else if (creditCardRepaymentVal.contains(valName4)) {
                valScore = Integer.parseInt(valScore4);
            } else {
                valScore = 0;
            }
            // The key carries the label, so a caller sees, for example, "Credit Card
            // repayment_behaviour (Employment): Regular" mapped to a score text such as "10".
            loanDepositMarks.put("Credit Card repayment_behaviour (Employment): " + creditCardRepaymentVal, String.valueOf(valScore));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return loanDepositMarks;

    }
}
