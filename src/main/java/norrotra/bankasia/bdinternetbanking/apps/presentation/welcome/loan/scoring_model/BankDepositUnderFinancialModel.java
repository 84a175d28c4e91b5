/*
 * Turns a list of SMS messages into a loan-scoring point for bank deposits. The messages go to
 * CreditCard, whose result holds a credited_amount_list map from date strings to amounts. Scoring
 * components, variables and values are loaded through DatabaseHelper, and up to six score bands
 * are built for the Bank Account Deposit variable of the Financial Skills component. Credits dated
 * in the previous calendar month are summed into Total_credited_amount, the first band holding
 * that sum gives the score, and a one-entry map is returned. If any exception is thrown before
 * that map is filled, the map comes back empty.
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
import java.util.Map;

/**
 * Holds the Android context needed to open the scoring database, plus the running credit total.
 * The one scoring method reads both.
 */
public class BankDepositUnderFinancialModel {

    /**
     * Replaced with a new helper on every call to bankDepositUnderFinancialModel. Set here only so
     * the scoring method can load its component, variable and value lists.
     */
    public DatabaseHelper db;
    /**
     * Sum of the credited amounts that fall in the previous month. It starts at 0.0 when the
     * object is built and is only ever added to by the scoring method. Its final value is used as
     * the band input and is also written into the result key.
     */
    public double Total_credited_amount = 0.0;
    /**
     * Passed to DatabaseHelper, so it must be non-null before the scoring method runs.
     */
    public Context context;

    /**
     * Stores the context only. No database work happens until bankDepositUnderFinancialModel is
     * called.
     */
    public BankDepositUnderFinancialModel(Context context) {
        this.context = context;
    }


    /**
     * Returns a map with at most one entry: the key is "Bank deposit(financial model): " followed
     * by the total, and the value is the score as a string. The score is 0 when no band contains
     * the total.
     */
    public HashMap<String, String> bankDepositUnderFinancialModel(ArrayList<SMSModel> smsList) {
        /* ================================ Bank Deposit Under Financial Model ================================= */
        HashMap<String, String> bankDepositScore = new HashMap<>();

        try {
            Log.d("Hit", "bankDepositUnderFinancialModel hit");
            // Ends up holding the flag of the last Value row matched for the current variable. Its
            // content decides whether that variable's values are read as named scores or as
            // numeric bands. It is not reset between variables, so a variable with no value rows
            // keeps the previous variable's flag.
            String valScoreFlag = null;
            // Position of the current value within the Bank Account Deposit variable, counted from
            // 1. It selects which of the six slots below is filled, and it is reset to 0 once it
            // reaches valCount.
            int countFlag = 0;

            // Six name/score slots, one per value position. Only the scores are used in the final
            // band check. A slot that is never filled keeps its null score.
            String valName1 = null;
            String valScore1 = null;

            String valName2 = null;
            String valScore2 = null;

            String valName3 = null;
            String valScore3 = null;

            String valName4 = null;
            String valScore4 = null;

            String valName5 = null;
            String valScore5 = null;

            String valName6 = null;
            String valScore6 = null;

            // Band edges for positions 1 to 6. The lower edge is inclusive and the upper edge is
            // exclusive, and -1 marks an open-ended upper edge. A slot left at 0/0 can never
            // match, because no total can be both at least 0 and below 0.
            int lowerSlab1 = 0;
            int upperSlab1 = 0;
            int lowerSlab2 = 0;
            int upperSlab2 = 0;
            int lowerSlab3 = 0;
            int upperSlab3 = 0;
            int lowerSlab4 = 0;
            int upperSlab4 = 0;
            int lowerSlab5 = 0;
            int upperSlab5 = 0;
            int lowerSlab6 = 0;
            int upperSlab6 = 0;

            // Stays 0 unless one of the six bands matches the total.
            int score = 0;


            // Starts empty, so if CreditCard returns no credited_amount_list entry the summing
            // loop has nothing to add and the total stays as it was.
            HashMap<?, ?> creditedAmountMap = new HashMap<>();

            // Only the credited_amount_list entry of this map is used. Its value is cast to a map
            // of date keys to amount values.
            HashMap<?, ?> finalCreditDebitMap = new CreditCard().creditCard(smsList);

            /*=========== Unpacking the credited amount list from the credit/debit map ================ */

            for (Object key : finalCreditDebitMap.keySet()) {

                Log.d("CREDIT_DEBIT", "ListName: " + key + " List: " + finalCreditDebitMap.get(key));

                // If the key appears more than once in the iteration, the last matching entry
                // wins.
                if (key.equals("credited_amount_list")) {
                    creditedAmountMap = (HashMap<?, ?>) finalCreditDebitMap.get(key);
                }


            }

            Log.d("credited_amount_list", "Model: " + creditedAmountMap.toString());

            // The lists below are read in full, and the nested loops join them in memory by id.
            db = new DatabaseHelper(context);
            List<Component> componentList = db.getAllComponents();
            List<Variable> variableList = db.getAllVariables();
            List<Value> valuesList = db.getAllValues();

            // The pattern gives day-month-year separated by dashes. After the split, index 1 is
            // the month and index 2 is the year.
            String CurrentTime = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .format(new Date());
            String currentTimeSplit[] = CurrentTime.split("-");

            // previous month; January rolls back to December of the previous year
            int month = Integer.parseInt(currentTimeSplit[1]) - 1;
            // For example, a month part of "01" gives 0 here, which the check below turns into 12
            // with the year reduced by one.
            int year = Integer.parseInt(currentTimeSplit[2]);

            if (month == 0) {
                month = 12;
                year = year - 1;
            }


            // Every component is scanned, and any whose name contains "Financial Skills" is used.
            // If several match, later ones keep filling the same slots.
            for (Component cl : componentList) {

                int comId = cl.get_id();

                String smsName = cl.get_name();


                if (smsName.contains("Financial Skills")) {

                    String compNameEquals = smsName;

                    Log.d("bankDepositModel", "compNameEquals: " + compNameEquals);

                    // Variables are tied to the component by comparing its id with
                    // get_component_id.
                    for (Variable va : variableList) {

                        int variableId = va.get_id();

                        if (comId == va.get_component_id()) {


                            String varName = va.get_name();

                            // Counts this variable's value rows. It is the position at which the
                            // slot-filling loop resets countFlag and stops.
                            int valCount = 0;


                            // First pass: it only counts the rows and captures the flag, so the
                            // second pass knows the total row count before it assigns slots.
                            for (Value val : valuesList) {

                                if (variableId == val.get_value_variable_id()) {

                                    valScoreFlag = val.get_flag();

                                    valCount++;
                                }

                            }

                            // A flag containing "0" is tested first, so a flag containing both
                            // digits takes this branch. In this branch only names and scores are
                            // recorded and no band edges are set.
                            if (valScoreFlag.contains("0")) {

                                for (Value val : valuesList) {

                                    if (variableId == val.get_value_variable_id()) {


                                        // The name test sits inside the value loop, so only rows
                                        // of a variable whose name contains "Bank Account Deposit"
                                        // advance countFlag.
                                        if (varName.contains("Bank Account Deposit")) {

                                            countFlag++;

                                            Log.d("bankDepositModel", "valScoreFlag: " + valScoreFlag);
                                            Log.d("bankDepositModel", "flag value: " + countFlag);
                                            Log.d("bankDepositModel", "varID: " + variableId);
                                            Log.d("bankDepositModel", "varName: " + varName);


                                            // The first row of the variable goes to slot 1, the
                                            // second to slot 2, and so on. Because each if
                                            // re-reads countFlag after a possible reset, only one
                                            // slot is filled per row.
                                            if (countFlag == 1) {
                                                valName1 = val.get_value_name();
                                                valScore1 = val.get_value_score();

                                                // When the last row of the variable has been stored,
                                                // countFlag goes back to 0 and break leaves the
                                                // value loop. The next variable then starts again at
                                                // slot 1.
                                                if (countFlag == valCount) {

                                                    countFlag = 0;
                                                    break;

                                                }

                                                Log.d("bankDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);


                                            }

                                            if (countFlag == 2) {
                                                valName2 = val.get_value_name();
                                                valScore2 = val.get_value_score();

                                                if (countFlag == valCount) {

                                                    countFlag = 0;
                                                    break;

                                                }

                                                Log.d("bankDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);

                                            }

                                            // In slots 3 to 6 the log call comes before the reset
                                            // check, while in slots 1 and 2 it comes after, so the
                                            // last row of a variable is not logged in those two
                                            // slots.
                                            if (countFlag == 3) {
                                                valName3 = val.get_value_name();
                                                valScore3 = val.get_value_score();

                                                Log.d("bankDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);


                                                if (countFlag == valCount) {

                                                    countFlag = 0;
                                                    break;

                                                }

                                            }

                                            if (countFlag == 4) {
                                                valName4 = val.get_value_name();
                                                valScore4 = val.get_value_score();

                                                Log.d("bankDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);

                                                if (countFlag == valCount) {

                                                    countFlag = 0;
                                                    break;

                                                }

                                            }

                                            if (countFlag == 5) {

                                                valName5 = val.get_value_name();
                                                valScore5 = val.get_value_score();
                                                Log.d("bankDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);

                                                if (countFlag == valCount) {

                                                    countFlag = 0;
                                                    break;

                                                }

                                            }

                                            if (countFlag == 6) {

                                                valName6 = val.get_value_name();
                                                valScore6 = val.get_value_score();
                                                Log.d("bankDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);


                                                if (countFlag == valCount) {

                                                    countFlag = 0;
                                                    break;

                                                }

                                            }


                                        }

                                    }


                                }

                            } else if (valScoreFlag.contains("1")) {
                                // Band branch: each row of the variable becomes a range from its
                                // min value to its max value, with its own score.
                                for (Value val : valuesList) {

                                    if (variableId == val.get_value_variable_id()) {

                                        if (varName.contains("Bank Account Deposit")) {

                                            countFlag++;

                                            Log.d("bankDepositModel1", "valScoreFlag: " + valScoreFlag);
                                            Log.d("bankDepositModel1", "flag value: " + countFlag);
                                            Log.d("bankDepositModel1", "varID: " + variableId);
                                            Log.d("bankDepositModel1", "varName: " + varName);
                                            Log.d("bankDepositModel1", "checking flag");


                                            // Slot 1 gets the first row of the variable. Its lower
                                            // edge and score are used first in the final band
                                            // check.
                                            if (countFlag == 1) {
                                                Log.d("bankDepositModel1", " entered flag1");
                                                Log.d("bankDepositModel1", val.get_min_value());

                                                // The min value must be an integer string. A
                                                // non-numeric value throws, the catch block handles
                                                // it, and the result map is returned empty.
                                                int val1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bankDepositModel1", "val" + val1);
                                                Log.d("bankDepositModel1", "MaxVal" + valCount);
                                                Log.d("bankDepositModel1", val.get_max_value());
                                                // A max value containing the text "null" makes the
                                                // band open above. For example, min "50000" with max
                                                // "null" gives lowerSlab1 = 50000 and upperSlab1 =
                                                // -1, which matches any total from 50000 upward.
                                                if (val.get_max_value().contains("null")) {
                                                    Log.d("bankDepositModel1", "null value");
                                                    lowerSlab1 = val1;
                                                    upperSlab1 = -1;
                                                    Log.d("bankDepositModel1", "upperSlab1" + upperSlab1);
                                                    valScore1 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore1" + valScore1);


                                                    // Same reset-and-stop rule as in the flag-0 branch:
                                                    // after the variable's last row, countFlag returns
                                                    // to 0 so that the next variable starts at slot 1.
                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }
                                                } else {

                                                    lowerSlab1 = val1;
                                                    // A bounded band. For example, min "0" with max
                                                    // "10000" matches totals from 0 up to but not
                                                    // including 10000.
                                                    upperSlab1 = Integer.parseInt(val.get_max_value());
                                                    Log.d("bankDepositModel1", "upperSlab1" + upperSlab1);
                                                    valScore1 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore1" + valScore1);


                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }


                                                }
                                                Log.d("bankDepositModel1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                                                Log.d("bankDepositModel1", "valScore1: " + valScore1);

                                            }

                                            // The second row fills slot 2 in the same way. Rows
                                            // take slots in the order the values list holds them,
                                            // not by the size of their min value.
                                            if (countFlag == 2) {

                                                Log.d("bankDepositModel1", " entered flag2");
                                                Log.d("bankDepositModel1", val.get_min_value());

                                                int val1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bankDepositModel1", "val" + val1);
                                                Log.d("bankDepositModel1", "MaxVal" + valCount);
                                                Log.d("bankDepositModel1", val.get_max_value());
                                                if (val.get_max_value().contains("null")) {
                                                    Log.d("bankDepositModel1", "null value");
                                                    lowerSlab2 = val1;
                                                    upperSlab2 = -1;
                                                    Log.d("bankDepositModel1", "upperSlab2" + upperSlab2);
                                                    valScore2 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore2" + valScore2);

                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }
                                                } else {

                                                    lowerSlab2 = val1;
                                                    upperSlab2 = Integer.parseInt(val.get_max_value());
                                                    Log.d("bankDepositModel1", "upperSlab2" + upperSlab2);
                                                    valScore2 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore2" + valScore2);


                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }

                                                }
                                                Log.d("bankDepositModel1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);
                                                Log.d("bankDepositModel1", "valScore2: " + valScore2);

                                            }


                                            // Slot 3 follows the same rule. Rows after the sixth
                                            // advance countFlag past 6 and fill no slot.
                                            if (countFlag == 3) {

                                                Log.d("bankDepositModel1", " entered flag3");
                                                Log.d("bankDepositModel1", val.get_min_value());

                                                int val1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bankDepositModel1", "val" + val1);
                                                Log.d("bankDepositModel1", "MaxVal" + valCount);
                                                Log.d("bankDepositModel1", val.get_max_value());
                                                if (val.get_max_value().contains("null")) {
                                                    Log.d("bankDepositModel1", "null value");
                                                    lowerSlab3 = val1;
                                                    upperSlab3 = -1;
                                                    Log.d("bankDepositModel1", "upperSlab3" + upperSlab3);
                                                    valScore3 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore3" + valScore3);
                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }
                                                } else {

                                                    lowerSlab3 = val1;
                                                    upperSlab3 = Integer.parseInt(val.get_max_value());
                                                    Log.d("bankDepositModel1", "upperSlab3" + upperSlab3);
                                                    valScore3 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore3" + valScore3);


                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }

                                                }
                                                Log.d("bankDepositModel1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);

                                                Log.d("bankDepositModel1", "valScore3: " + valScore3);

                                            }

                                            // Slot 4 follows the same open or bounded rule as the
                                            // slots above.
                                            if (countFlag == 4) {

                                                Log.d("bankDepositModel1", " entered flag4");
                                                Log.d("bankDepositModel1", val.get_min_value());
                                                int val1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bankDepositModel1", "val" + val1);
                                                Log.d("bankDepositModel1", "MaxVal" + valCount);
                                                Log.d("bankDepositModel1", val.get_max_value());
                                                if (val.get_max_value().contains("null")) {
                                                    Log.d("bankDepositModel1", "null value");
                                                    lowerSlab4 = val1;
                                                    upperSlab4 = -1;
                                                    Log.d("bankDepositModel1", "upperSlab4" + upperSlab4);
                                                    valScore4 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore4" + valScore4);
                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }
                                                } else {

                                                    lowerSlab4 = val1;
                                                    upperSlab4 = Integer.parseInt(val.get_max_value());
                                                    Log.d("bankDepositModel1", "upperSlab4" + upperSlab4);
                                                    valScore4 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore4" + valScore4);


                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }

                                                }
                                                Log.d("bankDepositModel1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);

                                                Log.d("bankDepositModel1", "valScore4: " + valScore4);

                                            }

                                            // Slot 5 logs its edges inside each branch rather than
                                            // after it, so they are logged even when the break
                                            // ends the loop.
                                            if (countFlag == 5) {

                                                Log.d("bankDepositModel1", " entered flag5");
                                                Log.d("bankDepositModel1", val.get_min_value());
                                                int val1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bankDepositModel1", "val" + val1);
                                                Log.d("bankDepositModel1", "MaxVal" + valCount);
                                                Log.d("bankDepositModel1", val.get_max_value());
                                                if (val.get_max_value().contains("null")) {
                                                    Log.d("bankDepositModel1", "null value");
                                                    lowerSlab5 = val1;
                                                    upperSlab5 = -1;
                                                    Log.d("bankDepositModel1", "upperSlab5" + upperSlab5);
                                                    valScore5 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore5" + valScore5);
                                                    Log.d("bankDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                                    Log.d("bankDepositModel1", "valScore5: " + valScore5);

                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }
                                                } else {

                                                    lowerSlab5 = val1;
                                                    upperSlab5 = Integer.parseInt(val.get_max_value());
                                                    Log.d("bankDepositModel1", "upperSlab5" + upperSlab5);
                                                    valScore5 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore5" + valScore5);
                                                    Log.d("bankDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                                    Log.d("bankDepositModel1", "valScore5: " + valScore5);


                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }

                                                }

                                            }

                                            // Slot 6 is the last one the final band check reads.
                                            if (countFlag == 6) {
                                                Log.d("bankDepositModel1", " entered flag6");
                                                Log.d("bankDepositModel1", val.get_min_value());

                                                int val1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bankDepositModel1", "val" + val1);
                                                Log.d("bankDepositModel1", "MaxVal" + valCount);
                                                Log.d("bankDepositModel1", val.get_max_value());
                                                if (val.get_max_value().contains("null")) {
                                                    Log.d("bankDepositModel1", "null value");
                                                    lowerSlab6 = val1;
                                                    upperSlab6 = -1;
                                                    Log.d("bankDepositModel1", "upperSlab6" + upperSlab6);
                                                    valScore6 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore6" + valScore6);
                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }
                                                } else {

                                                    lowerSlab6 = val1;
                                                    upperSlab6 = Integer.parseInt(val.get_max_value());
                                                    Log.d("bankDepositModel1", "upperSlab6" + upperSlab6);
                                                    valScore6 = val.get_value_score();
                                                    Log.d("bankDepositModel1", "valScore6" + valScore6);


                                                    if (countFlag == valCount) {
                                                        Log.d("bankDepositModel1", "break");

                                                        countFlag = 0;

                                                        break;

                                                    }

                                                }
                                                Log.d("bankDepositModel1", "lowerSlab6: " + lowerSlab6 + " upperSlab6: " + upperSlab6);

                                                Log.d("bankDepositModel1", "valScore6: " + valScore6);

                                            }


                                        }

                                    }


                                }

                            }
                        }

                    }


                }


            }


            /*=========== Calculate total Credited Amount from multiple SMSs ================ */
            creditedAmountMap.size();

            // Each entry's key is a date string and its value an amount string. Only entries dated
            // in the month and year computed above are added.
            for (Map.Entry<?, ?> entry : creditedAmountMap.entrySet()) {

                System.out.println(entry.getKey() + " " + entry.getValue());
                Log.d("map", "key: " + entry.getKey() + " val: " + entry.getValue());

                // Both parts are turned into strings, so the map may hold any key and value type
                // whose toString gives this form.
                String creditedAmountDate = entry.getKey().toString();
                String creditedAmountTaka = entry.getValue().toString();
                Log.d("credited_amount_date", creditedAmountDate);
                // The key is split on "/", with index 1 read as the month and index 2 as the year.
                // For example, a key like "05/03/yyyy" gives month 3. A key with fewer than three
                // parts throws and ends in the catch block.
                int caMonth = Integer.parseInt(creditedAmountDate.split("/")[1]);
                int caYear = Integer.parseInt(creditedAmountDate.split("/")[2]);
                // Both numbers must match, so a credit from the same month of an earlier year is
                // skipped.
                if (caYear == year && caMonth == month) {
                    Log.d("taka", "credited_amount_taka: 0.0");
                    Log.d("taka", "credited_amount_date: " + creditedAmountDate);
                    Log.d("taka", "credited_amount_taka: " + creditedAmountTaka);
                    // The amount must parse as a double. For example, credits of "1500.50" and
                    // "2000" in the previous month raise the total by 3500.5.
                    Total_credited_amount = Total_credited_amount + Double.parseDouble(creditedAmountTaka);
                    Log.d("Total_credited_amount", "Total_credited_amount: " + Total_credited_amount);
                }

                Log.d("Total_credited_amount", "Total_credited_amount2: " + Total_credited_amount);

            }

            Log.d("bankDepositScoreF", "Total_credited_amount3: " + Total_credited_amount);

            // The monthly total is used as it is. It is not divided by any count.
            double avg = Total_credited_amount;

            // Bands are tried from slot 1 to slot 6 and the first match wins, so overlapping bands
            // resolve to the lower slot. For example, with slot 1 = [0, 5000) scoring "2" and slot
            // 2 = [5000, -1) scoring "5", a total of 7500 fails slot 1 and takes 5 from slot 2.
            if (avg >= lowerSlab1 && (avg < upperSlab1 || upperSlab1 == -1)) {

                // The matched slot's score string must be an integer. A null or non-numeric score
                // throws here, and the map is returned empty.
                score = Integer.parseInt(valScore1);


            } else if (avg >= lowerSlab2 && (avg < upperSlab2 || upperSlab2 == -1)) {

                score = Integer.parseInt(valScore2);


            } else if (avg >= lowerSlab3 && (avg < upperSlab3 || upperSlab3 == -1)) {

                score = Integer.parseInt(valScore3);


            } else if (avg >= lowerSlab4 && (avg < upperSlab4 || upperSlab4 == -1)) {

                score = Integer.parseInt(valScore4);


            } else if (avg >= lowerSlab5 && (avg < upperSlab5 || upperSlab5 == -1)) {

                score = Integer.parseInt(valScore5);


            } else if (avg >= lowerSlab6 && (avg < upperSlab6 || upperSlab6 == -1)) {

                // If no band matches, for example when every slot was filled in the flag-0 branch
                // and so kept 0/0 edges, score stays 0.
                score = Integer.parseInt(valScore6);


            }


            Log.d("final score", "score: " + String.valueOf(Total_credited_amount));


            // The total is part of the key, so the result holds exactly one entry whose key
            // changes with the amount.
            bankDepositScore.put("Bank deposit(financial model): " + String.valueOf(Total_credited_amount), String.valueOf(score));

            // The normal exit, with the single entry in place.
            return bankDepositScore;
            /*======================= Bank Deposit Under Financial Model Finished =========================== */

        } catch (Exception e) {
            // Any failure while loading, parsing or matching lands here, and the stack trace is
            // printed.
            e.printStackTrace();
        }
        // Reached only after an exception. No entry has been added by then, so the map is empty.
        return bankDepositScore;
    }

}
