/*
 * Scores a loan applicant from the number of outgoing calls the device logged in the previous
 * calendar month, using score bands stored in the local database. outGoingCallModel first walks
 * components whose name contains "Employment", their variables and each variable's values, filling
 * up to six slots with a score and, when the variable's flag contains "1", an inclusive lower and
 * upper bound. It then reads the system call log, counts outgoing calls dated in the previous
 * month and year, and takes the score of the first slot whose range holds that count. Any
 * exception along the way, from a denied call-log permission to an unparsable number, makes the
 * method return 0.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Keeps only the context and the database helper as fields; every slot, bound and counter is a
 * local, so each call to outGoingCallModel starts from scratch.
 */
public class OutGoingCallUnderEmploymentModel {
    /**
     * Replaced by a new helper on each call to outGoingCallModel and null before the first call.
     */
    public DatabaseHelper db;
    /**
     * Used both to build the database helper and to reach the content resolver for the call log.
     */
    public Context context;

    /**
     * Only stores the context; no database or call-log access happens until outGoingCallModel
     * runs.
     */
    public OutGoingCallUnderEmploymentModel(Context context) {
        this.context = context;
    }

    /**
     * Returns an Integer boxed from an int, so the result is never null: 0 when no slot matches
     * and 0 after any exception.
     */
    public Integer outGoingCallModel(){
        new HashMap<String, String[]>();
        // Score text for slots 1 to 6, filled by position: the k-th matching value of the
        // outgoing-calls variable goes to slot k. A slot that is never reached stays null.
        String valScore1 = null;
        String valScore2 = null;
        String valScore3 = null;
        String valScore4 = null;
        String valScore5 = null;
        String valScore6 = null;


        // Inclusive bounds for each slot, written only on the flag "1" path. upperSlab1 starts at
        // -1, which the final range test reads as no upper limit; every other bound starts at 0.
        int lowerSlab1 = 0;
        int upperSlab1 = -1;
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

        // Position among matching values, shared across all variables. It returns to 0 only when
        // it reaches lengthForFlag inside one of the six slot blocks, which is what lets the next
        // matching variable start again at slot 1.
        int flag = 0;
        // Flag of the last value seen for the current variable; its text picks between the
        // score-only path and the bounded path below.
        String valScoreFlag = null;

        // Result, left at 0 unless a slot matches.
        int outGoingCallScore = 0;

        // One catch covers the database reads, every parseInt and the call-log query, so any
        // failure becomes a score of 0 instead of an exception for the caller.
        try {
            // A fresh helper is built from the stored context on every call and kept in db.
            db = new DatabaseHelper(this.context);

            // All three tables are loaded whole and joined in memory by the nested loops:
            // component id to a variable's component id, then variable id to a value's variable
            // id.
            List<Component> allComponentsTable = db.getAllComponents();
            List<Variable> allVariableTable = db.getAllVariables();
            List<Value> allValue = db.getAllValues();

            // Every component is visited, but only those whose name contains "Employment" anywhere
            // in it are expanded.
            for (Component cn : allComponentsTable) {
                String compId = String.valueOf(cn.get_id());
                String compName = cn.get_name();
                if (compName.contains("Employment")) {
                    Log.d("bkashDepositModel", "compNameEquals: " + compName);

                    // Each variable is tested against the current component; only variables whose
                    // component id matches it are processed.
                    for (Variable nv : allVariableTable) {
                        String varComID = String.valueOf(nv.get_component_id());

                        // Both ids pass through String.valueOf and Integer.parseInt, so the match
                        // is a numeric comparison.
                        if (Integer.parseInt(compId) == Integer.parseInt(varComID)) {
                            String varID = String.valueOf(nv.get_id());
                            String varName = nv.get_name();

                            // number of values belonging to this variable; the last flag of them wins
                            int lengthForFlag = 0;
                            // This pass only counts values and records a flag; the second pass
                            // uses lengthForFlag to recognise the variable's last value and reset
                            // flag there.
                            for (Value val : allValue) {
                                String valVarID = String.valueOf(val.get_value_variable_id());

                                if (Integer.parseInt(varID) == Integer.parseInt(valVarID)) {

                                    valScoreFlag = val.get_flag();
                                    lengthForFlag++;
                                }
                            }

                            // contains is a substring test and is checked before the "1" branch,
                            // so a flag such as "10" takes this score-only path. valScoreFlag is
                            // not cleared between variables, so a variable with no values reuses
                            // the previous flag; if the first variable reached has no values it is
                            // still null, this call throws, and the score is 0.
                            if (valScoreFlag.contains("0")) {
                                for (Value val : allValue) {
                                    String valVarID = String.valueOf(val.get_value_variable_id());

                                    // Only a variable whose name contains the outgoing-calls label
                                    // fills slots; other variables of the component are counted
                                    // above but leave flag and the slots untouched.
                                    if (Integer.parseInt(varID) == Integer.parseInt(valVarID) && varName.contains("No. of Outgoing Calls/month")) {
                                        String valName = null;

                                        // Advanced once per matching value, so values are placed
                                        // in list order: the first into slot 1, the second into
                                        // slot 2, and so on.
                                        flag++;
                                        Log.d("bkashDepositModel0", "valScoreFlag: " + valScoreFlag);
                                        Log.d("bkashDepositModel0", "flag value: " + flag);
                                        Log.d("bkashDepositModel0", "varID: " + varID);
                                        Log.d("bkashDepositModel0", "varName: " + varName);

                                        // The slot tests are separate ifs, but flag changes at
                                        // most once per value and may only drop to 0, so at most
                                        // one block runs for each value.
                                        if (flag == 1) {
                                            valName = val.get_value_name();
                                            valScore1 = val.get_value_score();

                                            // On the variable's last value flag goes back to 0
                                            // before leaving; for example, with three values slots
                                            // 1 to 3 are filled and the reset happens at the
                                            // third, so another matching variable would start over
                                            // at slot 1.
                                            if (flag == lengthForFlag){flag = 0;
                                                break;}
                                            Log.d("bkashDepositModel", "valName1: " + valName + " valScore1: " + valScore1);
                                        }

                                        if (flag == 2) {
                                            valName = val.get_value_name();
                                            valScore2 = val.get_value_score();
                                            if (flag == lengthForFlag){flag = 0;
                                                break;}
                                            Log.d("bkashDepositModel", "valName2: " + valName + " valScore2: " + valScore2);
                                        }

                                        if (flag == 3) {
                                            valName = val.get_value_name();
                                            valScore3 = val.get_value_score();
                                            Log.d("bkashDepositModel", "valName3: " + valName + " valScore3: " + valScore3);
                                            if (flag == lengthForFlag){flag = 0;
                                                break;}
                                        }

                                        if (flag == 4) {
                                            valName = val.get_value_name();
                                            valScore4 = val.get_value_score();
                                            Log.d("bkashDepositModel", "valName4: " + valName + " valScore4: " + valScore4);
                                            if (flag == lengthForFlag){flag = 0;
                                                break;}

                                        }

                                        if (flag == 5) {
                                            valName = val.get_value_name();
                                            valScore5 = val.get_value_score();
                                            Log.d("bkashDepositModel", "valName5: " + valName + " valScore5: " + valScore5);
                                            if (flag == lengthForFlag){flag = 0;
                                                break;}
                                        }

                                        // Slot 6 is the last one; a seventh or later value leaves
                                        // flag above 6, matches no block and is skipped, and flag
                                        // is then not reset to 0.
                                        if (flag == 6) {
                                            valName = val.get_value_name();
                                            valScore6 = val.get_value_score();
                                            Log.d("bkashDepositModel", "valName6: " + valName + " valScore6: " + valScore6);
                                            if (flag == lengthForFlag){flag = 0;
                                                break;}
                                        }
                                    }
                                }
                            }
                             else if (valScoreFlag.contains("1")) {
                                // Same walk and slot order as the score-only path, but each slot
                                // also takes its bounds from the value's min and max text.
                                for (Value val : allValue) {
                                    String valVarID = String.valueOf(val.get_value_variable_id());

                                    if (Integer.parseInt(varID) == Integer.parseInt(valVarID) && varName.contains("No. of Outgoing Calls/month")) {

                                        flag++;
                                        Log.d("bkashDepositModel1", "valScoreFlag: " + valScoreFlag);
                                        Log.d("bkashDepositModel1", "flag value: " + flag);
                                        Log.d("bkashDepositModel1", "varID: " + varID);
                                        Log.d("bkashDepositModel1", "varName: " + varName);

                                        Log.d("bkashDepositModel1", "checking flag");
                                        if (flag == 1) {
                                            Log.d("bkashDepositModel1", " entered flag1");
                                            Log.d("bkashDepositModel1", val.get_min_value());
                                            // The min text must be a plain integer; anything else
                                            // throws NumberFormatException and the method returns
                                            // 0.
                                            lowerSlab1 = Integer.parseInt(val.get_min_value());
                                            Log.d("bkashDepositModel1", "val"+lowerSlab1);
                                            Log.d("bkashDepositModel1", "MaxVal"+lengthForFlag);
                                        Log.d("bkashDepositModel1", val.get_max_value());
                                            // A max whose text contains "null" marks an open band
                                            // and is stored as -1 instead of being parsed.
                                            if(val.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab1 = -1;
                                            }
                                            else {
                                                upperSlab1 = Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab1" + upperSlab1);
                                            // The score is kept as text and only parsed when its
                                            // slot is chosen at the end.
                                            valScore1 = val.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore1" + valScore1);
                                            // Same last-value reset as on the score-only path; the
                                            // summary logs after it run only when more values of
                                            // the variable follow.
                                            if (flag == lengthForFlag){flag = 0;
                                        Log.d("bkashDepositModel1", "break");
                                                break;}
                                            Log.d("bkashDepositModel1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);

                                            Log.d("bkashDepositModel1", "valScore1: " + valScore1);
                                        }

                                        if (flag == 2) {
                                            Log.d("bkashDepositModel1", " entered flag2");
                                            Log.d("bkashDepositModel1", val.get_min_value());
                                            lowerSlab2 = Integer.parseInt(val.get_min_value());
                                            Log.d("bkashDepositModel1", "val"+lowerSlab2);
                                            Log.d("bkashDepositModel1", "MaxVal"+lengthForFlag);
                                        Log.d("bkashDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab2 = -1;
                                            }
                                            else {
                                                upperSlab2 = Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab2" + upperSlab2);
                                            valScore2 = val.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore2" + valScore2);
                                            if (flag == lengthForFlag){flag = 0;
                                        Log.d("bkashDepositModel1", "break");
                                            break;}
                                            Log.d("bkashDepositModel1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);

                                            Log.d("bkashDepositModel1", "valScore2: " + valScore2);
                                        }

                                        if (flag == 3) {
                                            Log.d("bkashDepositModel1", " entered flag3");
                                            Log.d("bkashDepositModel1", val.get_min_value());
                                            lowerSlab3 = Integer.parseInt(val.get_min_value());
                                            Log.d("bkashDepositModel1", "val"+lowerSlab3);
                                            Log.d("bkashDepositModel1", "MaxVal"+lengthForFlag);
                                        Log.d("bkashDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab3 = -1;
                                            }
                                            else {
                                                upperSlab3 = Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab3" + upperSlab3);
                                            valScore3 = val.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore3" + valScore3);
                                            if (flag == lengthForFlag){flag = 0;
                                        Log.d("bkashDepositModel1", "break");
                                            break;}
                                            Log.d("bkashDepositModel1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);

                                            Log.d("bkashDepositModel1", "valScore3: " + valScore3);
                                        }

                                        if (flag == 4) {
                                            Log.d("bkashDepositModel1", " entered flag4");
                                            Log.d("bkashDepositModel1", val.get_min_value());
                                            lowerSlab4 = Integer.parseInt(val.get_min_value());
                                            Log.d("bkashDepositModel1", "val"+lowerSlab4);
                                            Log.d("bkashDepositModel1", "MaxVal"+lengthForFlag);
                                        Log.d("bkashDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab4 = -1;
                                            }
                                            else {
                                                upperSlab4 = Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab4" + upperSlab4);
                                            valScore4 = val.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore4" + valScore4);
                                            if (flag == lengthForFlag){flag = 0;
                                        Log.d("bkashDepositModel1", "break");
                                                break;}
                                            Log.d("bkashDepositModel1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);

                                            Log.d("bkashDepositModel1", "valScore4: " + valScore4);
                                        }

                                        if (flag == 5) {
                                            Log.d("bkashDepositModel1", " entered flag5");
                                            Log.d("bkashDepositModel1", val.get_min_value());
                                            lowerSlab5 = Integer.parseInt(val.get_min_value());
                                            Log.d("bkashDepositModel1", "val"+lowerSlab5);
                                            Log.d("bkashDepositModel1", "MaxVal"+lengthForFlag);
                                        Log.d("bkashDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null")) {
                                                Log.d("bkashDepositModel1", "null value");
                                                upperSlab5 = -1;
                                            }
                                            else {
                                                upperSlab5 = Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab5" + upperSlab5);
                                            valScore5 = val.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore5" + valScore5);
                                            Log.d("bkashDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);

                                            Log.d("bkashDepositModel1", "valScore5: " + valScore5);
                                            if (flag == lengthForFlag){flag = 0;
                                        Log.d("bkashDepositModel1", "break");
                                                break;}
                                        }

                                        // Values past the sixth are ignored here just as on the
                                        // score-only path.
                                        if (flag == 6) {
                                            Log.d("bkashDepositModel1", " entered flag6");
                                            Log.d("bkashDepositModel1", val.get_min_value());
                                            lowerSlab6 = Integer.parseInt(val.get_min_value());
                                            Log.d("bkashDepositModel1", "val"+lowerSlab6);
                                            Log.d("bkashDepositModel1", "MaxVal"+lengthForFlag);
                                        Log.d("bkashDepositModel1", val.get_max_value());
                                            if(val.get_max_value().contains("null")) {
                                                Log.d("asd1", "null value");
                                                upperSlab6 = -1;
                                            }
                                            else {
                                                upperSlab6 = Integer.parseInt(val.get_max_value());
                                            }
                                            Log.d("bkashDepositModel1", "upperSlab6" + upperSlab6);
                                            valScore6 = val.get_value_score();
                                            Log.d("bkashDepositModel1", "valScore6" + valScore6);
                                            if (flag == lengthForFlag){flag = 0;
                                        Log.d("bkashDepositModel1", "break");
                                                break;}
                                            Log.d("bkashDepositModel1", "lowerSlab6: " + lowerSlab6 + " upperSlab6: " + upperSlab6);

                                            Log.d("bkashDepositModel1", "valScore6: " + valScore6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // The reference month is taken from the device clock, formatted in the default time
            // zone and locale.
            Date currentTimeAndDate = new Date();

            // The two-digit year pattern is also used for each call below, so both years are
            // compared in the same two-digit form.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());

            String dateNTime = dateFormat.format(currentTimeAndDate);

            // previous month (and its year) relative to today
            int selectedMonthName = Integer.parseInt(dateNTime.split("-")[1]) - 1;
            // Index 1 of the split is the month and index 2 the two-digit year, both taken from
            // the same formatted string.
            int year = Integer.parseInt(dateNTime.split("-")[2]);
            // January yields month 0, so the target wraps to month 12 and the two-digit year is
            // reduced by one.
            if (selectedMonthName == 0) {
                selectedMonthName = 12;
                year = year - 1;
            }
            // Counts outgoing calls that fall in the target month.
            int numberofOutGoingCall = 0;
            // Reading this call-log table needs the READ_CALL_LOG permission; without it the query
            // throws SecurityException, which the catch turns into a score of 0.
            Uri strUri = Uri.parse("content://call_log/calls");
            // A null projection returns every column and a null selection returns every row, so
            // all calls are scanned and filtered by date in Java; if the resolver returns null the
            // next line throws and the score is 0.
            Cursor cursor = context.getContentResolver().query(strUri, null, null, null, null);
            cursor.moveToFirst();
            // The do-while reads the current row before moving, so an empty call log makes the
            // first getString throw and the method return 0.
            do {
                String date = null;
                String name = null;
                String phNumber = null;
                String callType = null;
                String callDuration = null;
                Long callTimeMillis = -1L;

                phNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                callDuration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                callType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
                // DATE holds the call time as epoch milliseconds; parsing it to long lets it be
                // formatted with the same pattern as the reference date.
                callTimeMillis = Long.parseLong(date);

                // This formatter uses the default locale and time zone, matching the reference
                // date above so month and year line up.
                SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yy");
                Date datetest = new Date(callTimeMillis);
                String[] parts = dfDate.format(datetest).split("-");
                int month_call = Integer.parseInt(parts[1]);
                int year_call = Integer.parseInt(parts[2]);

                // A call counts only when both its two-digit year and its month equal the previous
                // month worked out above.
                if ((year == year_call)) {
                    if (selectedMonthName == month_call) {
                        // Type 1 is CallLog.Calls.INCOMING_TYPE and is skipped here; in the switch
                        // only OUTGOING_TYPE adds to the count, while missed and every other type
                        // just break.
                        int dir = Integer.parseInt(callType);
                        if (dir != 1) {

                            switch (dir) {

                                case CallLog.Calls.OUTGOING_TYPE:
                                    numberofOutGoingCall += 1;
                                    break;

                                case CallLog.Calls.MISSED_TYPE:
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());

            // Logs the final monthly count before it is matched against the slots.
            Log.d("callLog", "noOfOutGoingCall: " + numberofOutGoingCall);

            // Slabs are tested in order 1 to 6 and the first match wins. Slot 1 has no upper bound
            // when its max is "null" (-1). On the flag "0" path no bounds are read, so slot 1 keeps
            // 0 to -1 and every count takes valScore1. A slot never filled keeps 0/0 and matches
            // only a count of 0;
            // its score is then null, parseInt throws, and the catch returns 0.
            if (numberofOutGoingCall >= lowerSlab1 && (upperSlab1 == -1 || numberofOutGoingCall <= upperSlab1)) {
                // Example: with bounds 0 to 50, 51 to 100 and 101 to "null" from the flag "1"
                // path, a count of 30 stops here, while 75 fails slot 1 because 75 > 50 and takes
                // slot 2's score. A null or non-numeric score makes parseInt throw, and the catch
                // returns 0.
                outGoingCallScore = Integer.parseInt(valScore1);
            } else if (numberofOutGoingCall >= lowerSlab2 && numberofOutGoingCall <= upperSlab2) {
                outGoingCallScore = Integer.parseInt(valScore2);
            } else if (numberofOutGoingCall >= lowerSlab3 && numberofOutGoingCall <= upperSlab3) {
                outGoingCallScore = Integer.parseInt(valScore3);
            } else if (numberofOutGoingCall >= lowerSlab4 && numberofOutGoingCall <= upperSlab4) {
                outGoingCallScore = Integer.parseInt(valScore4);
            } else if (numberofOutGoingCall >= lowerSlab5 && numberofOutGoingCall <= upperSlab5) {
                outGoingCallScore = Integer.parseInt(valScore5);
            } else if (numberofOutGoingCall >= lowerSlab6 && numberofOutGoingCall <= upperSlab6) {
                // Slot 6 is the last range tested before falling back to 0.
                outGoingCallScore = Integer.parseInt(valScore6);
            } else {
                // No slot holds the count, giving 0, the same value returned on failure, so a
                // caller cannot tell the two cases apart.
                outGoingCallScore = 0;
            }

        } catch (Exception e) {
            // Prints the stack trace and falls back to a score of 0.
            e.printStackTrace();
            outGoingCallScore = 0;
        }
        // Returns the matched slot's parsed score, or 0 on no match or any exception.
        return outGoingCallScore;
    }


}
