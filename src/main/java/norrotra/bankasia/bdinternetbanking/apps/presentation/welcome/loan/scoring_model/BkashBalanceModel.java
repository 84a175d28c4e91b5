/*
 * Scores an account balance taken from transaction SMS messages against score slabs stored in the
 * database. The SMS list is split by the Bkash preprocessor into named maps of amount text to date
 * text. Slab bounds and scores are read from DatabaseHelper for any variable whose name contains
 * "MFS Balance" under a component whose name contains "Financial Skills". The latest balance dated
 * in the previous calendar month is then placed in the first slab whose range holds it. The result
 * is a one-entry map from a label carrying the balance to the score, or an empty map if anything
 * fails.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.DataPreprocessing.Bkash;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps only the Context given at construction; every bkashModel call opens its own DatabaseHelper
 * and rebuilds all slab data, so calls do not depend on one another.
 */
public class BkashBalanceModel {
    private ArrayList<SlabModel> slabModelArrayList;
    /**
     * Handed to DatabaseHelper each time bkashModel runs.
     */
    public Context context;
    /**
     * Replaced on every bkashModel call; after the call it still points at the helper that call
     * opened.
     */
    public DatabaseHelper db;

    public BkashBalanceModel(Context mcontext) {
        context = mcontext;
    }

    /**
     * Returns at most one entry, keyed by "Bkash balance:  " plus the balance and holding the
     * score as text. Any exception, from parsing, the database or the preprocessor, is printed and
     * swallowed, so callers see an empty map instead of an error.
     */
    public HashMap<String, String> bkashModel(ArrayList<SMSModel> modelslist) {
        HashMap<String, String> bkashModelDataList = new HashMap<>();

        try {
            HashMap<String, String> migrant_item = new HashMap<>();
            // Each named inner map has amount text as key and a '/'-separated date as value;
            // below, index 0 of the date is read as the day, index 1 as the month and index 2 as
            // the year.
            HashMap<String, HashMap<String, String>> eachRequiredItems = new Bkash().bkash(modelslist);

            // These start as empty maps, so a name missing from the preprocessor's result adds
            // nothing to the totals and causes no null dereference.
            HashMap<String, String> bkash_payment_list = new HashMap<>();
            HashMap<String, String> bkash_balance_list = new HashMap<>();
            HashMap<String, String> bkash_cashIn_list = new HashMap<>();
            HashMap<String, String> bkash_received_list = new HashMap<>();
            HashMap<String, String> bkash_cashOut_list = new HashMap<>();
            HashMap<String, String> bkash_sendMoney_list = new HashMap<>();

            // Raw iterator, hence the cast; only the six names tested below are used and any other
            // key is skipped.
            Iterator required_item_iterator = eachRequiredItems.keySet().iterator();
            while (required_item_iterator.hasNext()) {

                String variable_name = (String) required_item_iterator.next();
                if(variable_name.equals("bkash_payment_list")){
                    bkash_payment_list = eachRequiredItems.get(variable_name);
                }else if(variable_name.equals("bkash_balance_list")){
                    bkash_balance_list = eachRequiredItems.get(variable_name);
                }else if(variable_name.equals("bkash_cashIn_list")){
                    bkash_cashIn_list = eachRequiredItems.get(variable_name);
                }else if(variable_name.equals("bkash_received_list")){
                    bkash_received_list = eachRequiredItems.get(variable_name);
                }else if(variable_name.equals("bkash_cashOut_list")){
                    bkash_cashOut_list = eachRequiredItems.get(variable_name);
                }else if(variable_name.equals("bkash_sendMoney_list")){
                    bkash_sendMoney_list = eachRequiredItems.get(variable_name);
                }
            }

            Log.d("bkash_balance_list", bkash_balance_list.toString());

            // BKASH BALANCE SCORE
            String valScore1 = null, valScore2 = null, valScore3 = null, valScore4 = null, valScore5 = null, valScore6 = null;
            // flag counts the value rows handled so far for the current "MFS Balance" variable and
            // picks which slot, 1 to 6, the next row fills. Slots never filled keep lower and
            // upper at 0, and a range of [0, 0) matches no amount, so they never score.
            int flag = 0, lowerSlab1 = 0, lowerSlab2 = 0, lowerSlab3 = 0, lowerSlab4 = 0, lowerSlab5 = 0, lowerSlab6 = 0;
            // Upper bounds are exclusive; an open-ended slab gets Integer.MAX_VALUE.
            int upperSlab1 = 0, upperSlab2 = 0, upperSlab3 = 0, upperSlab4 = 0, upperSlab5 = 0, upperSlab6 = 0;
            // Flag text of the last value row matched for a variable; it decides which of the two
            // filling branches runs.
            String valScoreFlag = null;
            // All three tables are loaded in full once, and components, variables and values are
            // then joined in memory by id.
            db = new DatabaseHelper(context);
            List<Component> component_list = db.getAllComponents();
            List<Variable> variable_list = db.getAllVariables();
            List<Value> value_list = db.getAllValues();

            for (Component componentItem : component_list) {

                int compId = componentItem.get_id();
                String compName = componentItem.get_name();

                // A substring test, so any component whose name includes "Financial Skills" is
                // scanned.
                if (compName.contains("Financial Skills")) {
                    Log.d("asd", "compNameEquals: " + compName);

                    for (Variable variableItem : variable_list) {

                        int varComID = variableItem.get_component_id();

                        // Variables are tied to their component by component id.
                        if (compId == varComID) {
                            int varID = variableItem.get_id();
                            String varName = variableItem.get_name();

                            // maxValueSlab counts this variable's value rows, and the slot loops
                            // below stop when flag reaches it. For example, 3 rows give
                            // maxValueSlab 3, so the third row fills slot 3, resets flag and
                            // breaks.
                            int maxValueSlab = 0;
                            for (Value valueItem : value_list) {
                                int valueVariableID = valueItem.get_value_variable_id();
                                if (varID == valueVariableID) {
                                    valScoreFlag = valueItem.get_flag();
                                    maxValueSlab++;
                                }
                            }

                            // "0" is tested first, so flag text containing both digits takes this
                            // branch. This branch stores only names and scores, not bounds, so
                            // when it runs every lower and upper stays 0 and the balance chain
                            // below ends in the zero score.
                            if (valScoreFlag.contains("0")) {
                                for (Value flagItem : value_list) {
                                    int valueVariableID = flagItem.get_value_variable_id();
                                    if (varID == valueVariableID) {
                                        // The name filter sits inside the value loop; for other
                                        // variables the loop still runs but changes nothing.
                                        if (varName.contains("MFS Balance")) {
                                            String valName1, valName2, valName3, valName4, valName5, valName6;

                                            flag++;

                                            Log.d("asd0", "valScoreFlag: " + valScoreFlag);
                                            Log.d("asd0", "flag value: " + flag);
                                            Log.d("asd0", "varID: " + varID);
                                            Log.d("asd0", "varName: " + varName);

                                            // Filling a slot does not change flag, so after one
                                            // increment only the block matching flag's value runs
                                            // for a row.
                                            if (flag == 1) {
                                                valName1 = flagItem.get_value_name();
                                                valScore1 = flagItem.get_value_score();
                                                // On the variable's last row, flag goes back to 0 so
                                                // the next variable starts again at slot 1, and
                                                // break leaves the value loop.
                                                if (flag == maxValueSlab) {
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("asd", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }

                                            if (flag == 2) {
                                                valName2 = flagItem.get_value_name();
                                                valScore2 = flagItem.get_value_score();
                                                if (flag == maxValueSlab) {
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("asd", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }

                                            if (flag == 3) {
                                                valName3 = flagItem.get_value_name();
                                                valScore3 = flagItem.get_value_score();
                                                Log.d("asd", "valName3: " + valName3 + " valScore3: " + valScore3);
                                                if (flag == maxValueSlab) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }

                                            if (flag == 4) {
                                                valName4 = flagItem.get_value_name();
                                                valScore4 = flagItem.get_value_score();
                                                Log.d("asd", "valName4: " + valName4 + " valScore4: " + valScore4);
                                                if (flag == maxValueSlab) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }

                                            if (flag == 5) {
                                                valName5 = flagItem.get_value_name();
                                                valScore5 = flagItem.get_value_score();
                                                Log.d("asd", "valName5: " + valName5 + " valScore5: " + valScore5);
                                                if (flag == maxValueSlab) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }

                                            if (flag == 6) {
                                                valName6 = flagItem.get_value_name();
                                                valScore6 = flagItem.get_value_score();
                                                Log.d("asd", "valName6: " + valName6 + " valScore6: " + valScore6);
                                                if (flag == maxValueSlab) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                            } else if (valScoreFlag.contains("1")) {

                                // Rows whose flag contains "1" carry numeric min and max text; row
                                // order in value_list sets slot order, so slot 1 is the first
                                // matching row.
                                for (Value flagItem : value_list) {
                                    int valueVariableID = flagItem.get_value_variable_id();
                                    if (varID == valueVariableID) {
                                        if (varName.contains("MFS Balance")) {
                                            flag++;

                                            Log.d("asd1", "valScoreFlag: " + valScoreFlag);
                                            Log.d("asd1", "flag value: " + flag);
                                            Log.d("asd1", "varID: " + varID);
                                            Log.d("asd1", "varName: " + varName);
                                            Log.d("asd1", "checking flag");

                                            if (flag == 1) {

                                                Log.d("asd1", " entered flag1");
                                                Log.d("asd1", flagItem.get_min_value());
                                                // parseInt accepts only whole-number text; anything
                                                // else throws NumberFormatException, which the outer
                                                // handler catches, leaving the result empty.
                                                lowerSlab1 = Integer.parseInt(flagItem.get_min_value());
                                                Log.d("asd1", "val" + lowerSlab1);
                                                Log.d("asd1", "MaxVal" + maxValueSlab);
                                                Log.d("asd1", flagItem.get_max_value());
                                                // Any max text containing "null" makes the slab
                                                // open-ended.
                                                if (flagItem.get_max_value().contains("null")) {
                                                    Log.d("asd1", "null value");
                                                    upperSlab1 = Integer.MAX_VALUE;
                                                } else {
                                                    upperSlab1 = Integer.parseInt(flagItem.get_max_value());
                                                }
                                                Log.d("asd1", "upperSlab1" + upperSlab1);
                                                valScore1 = flagItem.get_value_score();
                                                Log.d("asd1", "valScore1" + valScore1);

                                                // When the variable's last row is reached, flag is
                                                // reset and the loop exits; otherwise the next
                                                // matching row moves on to slot 2.
                                                if (flag == maxValueSlab) {
                                                    Log.d("asd1", "break");
                                                    flag = 0;
                                                    break;
                                                }

                                                Log.d("asd1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                                                Log.d("asd1", "valScore1: " + valScore1);
                                            }

                                            if (flag == 2) {

                                                Log.d("asd1", " entered flag2");
                                                Log.d("asd1", flagItem.get_min_value());
                                                // Same min, max and score steps as slot 1, written
                                                // into the slot 2 variables.
                                                lowerSlab2 = Integer.parseInt(flagItem.get_min_value());
                                                Log.d("asd1", "val" + lowerSlab2);
                                                Log.d("asd1", "MaxVal" + maxValueSlab);
                                                Log.d("asd1", flagItem.get_max_value());
                                                if (flagItem.get_max_value().contains("null")) {
                                                    Log.d("asd1", "null value");
                                                    upperSlab2 = Integer.MAX_VALUE;
                                                } else {
                                                    upperSlab2 = Integer.parseInt(flagItem.get_max_value());
                                                }
                                                Log.d("asd1", "upperSlab2" + upperSlab2);
                                                valScore2 = flagItem.get_value_score();
                                                Log.d("asd1", "valScore2" + valScore2);
                                                if (flag == maxValueSlab) {
                                                    Log.d("asd1", "break");
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("asd1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);
                                                Log.d("asd1", "valScore2: " + valScore2);
                                            }

                                            if (flag == 3) {

                                                Log.d("asd1", " entered flag3");
                                                Log.d("asd1", flagItem.get_min_value());
                                                // Slot 3: same steps as slot 1.
                                                lowerSlab3 = Integer.parseInt(flagItem.get_min_value());
                                                Log.d("asd1", "val" + lowerSlab3);
                                                Log.d("asd1", "MaxVal" + maxValueSlab);
                                                Log.d("asd1", flagItem.get_max_value());
                                                if (flagItem.get_max_value().contains("null")) {
                                                    Log.d("asd1", "null value");
                                                    upperSlab3 = Integer.MAX_VALUE;
                                                } else {
                                                    upperSlab3 = Integer.parseInt(flagItem.get_max_value());
                                                }
                                                Log.d("asd1", "upperSlab3" + upperSlab3);
                                                valScore3 = flagItem.get_value_score();
                                                Log.d("asd1", "valScore3" + valScore3);
                                                if (flag == maxValueSlab) {
                                                    Log.d("asd1", "break");
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("asd1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);
                                                Log.d("asd1", "valScore3: " + valScore3);
                                            }

                                            if (flag == 4) {

                                                Log.d("asd1", " entered flag4");
                                                Log.d("asd1", flagItem.get_min_value());
                                                // Slot 4: same steps as slot 1.
                                                lowerSlab4 = Integer.parseInt(flagItem.get_min_value());
                                                Log.d("asd1", "val" + lowerSlab4);
                                                Log.d("asd1", "MaxVal" + maxValueSlab);
                                                Log.d("asd1", flagItem.get_max_value());
                                                if (flagItem.get_max_value().contains("null")) {
                                                    Log.d("asd1", "null value");
                                                    upperSlab4 = Integer.MAX_VALUE;
                                                } else {
                                                    upperSlab4 = Integer.parseInt(flagItem.get_max_value());
                                                }
                                                Log.d("asd1", "upperSlab4" + upperSlab4);
                                                valScore4 = flagItem.get_value_score();
                                                Log.d("asd1", "valScore4" + valScore4);
                                                if (flag == maxValueSlab) {
                                                    Log.d("asd1", "break");
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("asd1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);
                                                Log.d("asd1", "valScore4: " + valScore4);
                                            }

                                            if (flag == 5) {

                                                Log.d("asd1", " entered flag5");
                                                Log.d("asd1", flagItem.get_min_value());
                                                // Slot 5: same steps as slot 1, except the summary
                                                // log comes before the break check, so it is printed
                                                // even on the last row.
                                                lowerSlab5 = Integer.parseInt(flagItem.get_min_value());
                                                Log.d("asd1", "val" + lowerSlab5);
                                                Log.d("asd1", "MaxVal" + maxValueSlab);
                                                Log.d("asd1", flagItem.get_max_value());
                                                if (flagItem.get_max_value().contains("null")) {
                                                    Log.d("asd1", "null value");
                                                    upperSlab5 = Integer.MAX_VALUE;
                                                } else {
                                                    upperSlab5 = Integer.parseInt(flagItem.get_max_value());
                                                }
                                                Log.d("asd1", "upperSlab5" + upperSlab5);
                                                valScore5 = flagItem.get_value_score();
                                                Log.d("asd1", "valScore5" + valScore5);

                                                Log.d("asd1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                                Log.d("asd1", "valScore5: " + valScore5);

                                                if (flag == maxValueSlab) {
                                                    Log.d("asd1", "break");
                                                    flag = 0;
                                                    break;
                                                }

                                            }

                                            if (flag == 6) {

                                                Log.d("asd1", " entered flag6");
                                                Log.d("asd1", flagItem.get_min_value());
                                                // Slot 6 is the last slot; a seventh matching row
                                                // would raise flag to 7, which no block handles.
                                                lowerSlab6 = Integer.parseInt(flagItem.get_min_value());
                                                Log.d("asd1", "val" + lowerSlab6);
                                                Log.d("asd1", "MaxVal" + maxValueSlab);
                                                Log.d("asd1", flagItem.get_max_value());
                                                if (flagItem.get_max_value().contains("null")) {
                                                    Log.d("asd1", "null value");
                                                    upperSlab6 = Integer.MAX_VALUE;
                                                } else {
                                                    upperSlab6 = Integer.parseInt(flagItem.get_max_value());
                                                }
                                                Log.d("asd1", "upperSlab6" + upperSlab6);
                                                valScore6 = flagItem.get_value_score();
                                                Log.d("asd1", "valScore6" + valScore6);
                                                if (flag == maxValueSlab) {
                                                    Log.d("asd1", "break");
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("asd1", "lowerSlab6: " + lowerSlab6 + " upperSlab6: " + upperSlab6);
                                                Log.d("asd1", "valScore6: " + valScore6);

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            // The pattern puts the month at index 1 and the year at index 2 of the "-" split.
            String current_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            int current_month = Integer.parseInt(current_date.split("-")[1]);
            int current_year = Integer.parseInt(current_date.split("-")[2]);
            int last_month = 0;
            // In January (month 1), last_month wraps to 12 and the year drops by one; in July
            // (month 7), last_month is 6 and the year is unchanged.
            if (current_month - 1 == 0){
                last_month = 12;
                current_year = current_year - 1;
            }
            else{
                last_month = current_month - 1;
            }

            // Only records dated in this month and year count toward the sums and the balance
            // below.
            int defaultMonth = last_month;
            int defaultYear = current_year;

            double bkash_payment = 0;

            // Payment keys are parsed directly with parseDouble, so a key holding currency text or
            // commas throws and ends the whole method with an empty result.
            Iterator<String> payment_iterator = bkash_payment_list.keySet().iterator();
            while (payment_iterator.hasNext()) {
                String eachPayment_key = payment_iterator.next();
                double eachPayment = Double.parseDouble(eachPayment_key);
                String paymentDate = bkash_payment_list.get(eachPayment_key);
                // Dates are compared by month and year only; the day is not used in these sums.
                int each_date_month = Integer.parseInt(paymentDate.split("/")[1]);
                int each_date_year = Integer.parseInt(paymentDate.split("/")[2]);
                if(each_date_year == defaultYear){
                    if(each_date_month == defaultMonth){
                        bkash_payment += eachPayment;
                    }
                }
            }

            double bkash_received = 0;

            Iterator<String> received_iterator = bkash_received_list.keySet().iterator();
            while (received_iterator.hasNext()) {
                String received_key = received_iterator.next();
                // Received keys are cleaned before parsing: every character other than a digit or
                // a dot is removed. For example "Tk 1,250.50" becomes "1250.50"; text left with
                // two dots still fails to parse.
                String pattern = "[^\\d.]";
                String received_taka = received_key.replaceAll(pattern, "");
                Log.d("errorOut", "check: " + received_taka);
                // The parse inside the log call runs before the assignment, so bad text throws
                // here first, with the same effect.
                Log.d("errorOut", "check: " + Double.parseDouble(received_taka));
                double received_taka_float = Double.parseDouble(received_taka);
                String received_date = bkash_received_list.get(received_key);
                Log.d("bkashRecieved", "received_taka: " + received_taka_float + " received_date: " + received_date);
                int each_date_month = Integer.parseInt(received_date.split("/")[1]);
                int each_date_year = Integer.parseInt(received_date.split("/")[2]);
                if(each_date_year == defaultYear){
                    if(each_date_month == defaultMonth){
                        bkash_received += received_taka_float;
                    }
                }
            }

            double bkash_cashIn = 0;

            Iterator<String> cashIn_iterator = bkash_cashIn_list.keySet().iterator();
            while (cashIn_iterator.hasNext()) {
                String eachCashIn_key = cashIn_iterator.next();
                // Cash-in keys are parsed directly like payment keys and summed for the previous
                // month.
                double eachCashIn = Double.parseDouble(eachCashIn_key);
                String cashInDate = bkash_cashIn_list.get(eachCashIn_key);
                int each_date_month = Integer.parseInt(cashInDate.split("/")[1]);
                int each_date_year = Integer.parseInt(cashInDate.split("/")[2]);
                if(each_date_year == defaultYear){
                    if(each_date_month == defaultMonth){
                        bkash_cashIn += eachCashIn;
                    }
                }
            }

            double bkash_cashOut = 0;

            Iterator<String> cashOut_iterator = bkash_cashOut_list.keySet().iterator();
            while (cashOut_iterator.hasNext()) {
                String eachCashOut_key = cashOut_iterator.next();
                // Cash-out keys are parsed directly and summed the same way.
                double eachCashOut = Double.parseDouble(eachCashOut_key);
                String cashOutDate = bkash_cashOut_list.get(eachCashOut_key);
                int each_date_month = Integer.parseInt(cashOutDate.split("/")[1]);
                int each_date_year = Integer.parseInt(cashOutDate.split("/")[2]);
                if(each_date_year == defaultYear){
                    if(each_date_month == defaultMonth){
                        bkash_cashOut += eachCashOut;
                    }
                }
            }

            double bkash_sendMoney = 0;

            Iterator<String> sendmoney_iterator = bkash_sendMoney_list.keySet().iterator();
            while (sendmoney_iterator.hasNext()) {
                String eachSendMoney_key = sendmoney_iterator.next();
                // Send-money keys are parsed directly and summed the same way.
                double eachSendMoney = Double.parseDouble(eachSendMoney_key);
                String sendMoneyDate = bkash_sendMoney_list.get(eachSendMoney_key);
                int each_date_month = Integer.parseInt(sendMoneyDate.split("/")[1]);
                int each_date_year = Integer.parseInt(sendMoneyDate.split("/")[2]);
                if(each_date_year == defaultYear){
                    if(each_date_month == defaultMonth){
                        bkash_sendMoney += eachSendMoney;
                    }
                }
            }

            // Overwritten in turn by the incoming, outgoing and balance slab tests; the balance
            // chain assigns in every branch, so it sets the final value.
            int bkashBalanceScore = 0;
            double bkashtotalOut = 0, bkashtotalIn = 0, bkashBalance = 0;

            // An exception in here skips the put below, so the returned map stays empty.
            try {
                // Money in is cash-in plus received; money out is send-money plus cash-out plus
                // payments, all for the previous month.
                bkashtotalIn = bkash_cashIn + bkash_received;
                bkashtotalOut = bkash_sendMoney + bkash_cashOut + bkash_payment;
                // Only slots 1 to 3 are tested, lower bound inclusive and upper exclusive. A null
                // score in a matched slot makes parseInt throw, which skips the result entirely.
                if (bkashtotalIn >= lowerSlab1 && bkashtotalIn < upperSlab1) {
                    bkashBalanceScore = Integer.parseInt(valScore1);
                } else if (bkashtotalIn >= lowerSlab2 && bkashtotalIn < upperSlab2) {
                    bkashBalanceScore = Integer.parseInt(valScore2);
                } else if (bkashtotalIn >= lowerSlab3 && bkashtotalIn < upperSlab3) {
                    bkashBalanceScore = Integer.parseInt(valScore3);
                }

                // Replaces any score set from money in when money out falls in slots 1 to 3.
                if (bkashtotalOut >= lowerSlab1 && bkashtotalOut < upperSlab1) {
                    bkashBalanceScore = Integer.parseInt(valScore1);
                } else if (bkashtotalOut >= lowerSlab2 && bkashtotalOut < upperSlab2) {
                    bkashBalanceScore = Integer.parseInt(valScore2);
                } else if (bkashtotalOut >= lowerSlab3 && bkashtotalOut < upperSlab3) {
                    bkashBalanceScore = Integer.parseInt(valScore3);
                }

                // Picks the balance from the latest day of the previous month. bkash_balanceID
                // starts at 0, so any day from 1 upward qualifies, and the strict greater-than
                // keeps the first key met in HashMap iteration order when two share a day. For
                // example, balances of 500 on day 3 and 1200 on day 28 give 1200.
                Iterator<String> balance_iterator = bkash_balance_list.keySet().iterator();
                double bkash_balanceItem = 0;
                int bkash_balanceID = 0;
                while (balance_iterator.hasNext()) {
                    String eachBalance_key = balance_iterator.next();
                    double eachBalance = Double.parseDouble(eachBalance_key);
                    String balanceDate = bkash_balance_list.get(eachBalance_key);
                    int each_date_month = Integer.parseInt(balanceDate.split("/")[1]);
                    int each_date_year = Integer.parseInt(balanceDate.split("/")[2]);
                    // Index 0 of the date is the day, used only to find the latest balance.
                    int each_date_id = Integer.parseInt(balanceDate.split("/")[0]);
                    if (each_date_year == defaultYear) {
                        if (each_date_month == defaultMonth) {
                            if (each_date_id > bkash_balanceID) {
                                bkash_balanceID = each_date_id;
                                bkash_balanceItem = eachBalance;
                            }
                        }
                    }
                }
                Log.d("bkash_balance_list", "bkash_balance_list: " + bkash_balanceItem);

                // If no balance falls in the previous month this stays 0, which scores in
                // whichever slab has lower bound 0, if any.
                bkashBalance = bkash_balanceItem;

                Log.d("bkash_balance_list", "bkash_balance: " + bkashBalance + " lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                Log.d("bkash_balance_list", "bkash_balance: " + bkashBalance + " lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);

                // bkash balance wise; the final score comes from the balance slab alone
                if (bkashBalance >= lowerSlab1 && bkashBalance < upperSlab1) {
                    Log.d("bkash_balance_list", "bkash_balance: " + bkashBalance + " lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);

                    // The first slab, in slot order, whose [lower, upper) range holds the balance
                    // wins. For example, with slot 1 at 0–1000 scoring 2, slot 2 at 1000–5000
                    // scoring 5 and slot 3 at 5000–null scoring 8, a balance of 1200 fails slot 1
                    // because 1200 is not below 1000, then matches slot 2, giving 5.
                    bkashBalanceScore = Integer.parseInt(valScore1);
                } else if (bkashBalance >= lowerSlab2 && bkashBalance < upperSlab2) {
                    Log.d("bkash_balance_list", "bkash_balance: " + bkashBalance + " lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);

                    bkashBalanceScore = Integer.parseInt(valScore2);
                } else if (bkashBalance >= lowerSlab3 && bkashBalance < upperSlab3) {

                    bkashBalanceScore = Integer.parseInt(valScore3);
                } else if (bkashBalance >= lowerSlab4 && bkashBalance < upperSlab4) {

                    bkashBalanceScore = Integer.parseInt(valScore4);
                } else if (bkashBalance >= lowerSlab5 && bkashBalance < upperSlab5) {

                    bkashBalanceScore = Integer.parseInt(valScore5);
                } else if (bkashBalance >= lowerSlab6 && bkashBalance < upperSlab6) {

                    bkashBalanceScore = Integer.parseInt(valScore6);
                } else {
                    // No slab matched, for example when the balance is below every lower bound,
                    // above every upper bound, or no bounds were loaded.
                    bkashBalanceScore = 0;
                }
                Log.d("bkash_balance_list", "bkashBalanceScore: " + bkashBalanceScore);

                // The balance is carried inside the key through String.valueOf on a double (1200
                // becomes "1200.0"), so a reader must parse the key to get it back; the value is
                // the score as text.
                bkashModelDataList.put("Bkash balance:  " + String.valueOf(bkashBalance), String.valueOf(bkashBalanceScore));

            } catch (Exception e) {
                // Only printed; the caller sees an empty map.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Covers the preprocessor, database reads, slab parsing and every date and amount
            // parse before the scoring block; any failure here returns the map still empty.
            e.printStackTrace();
        }

        return bkashModelDataList;
    }
}
