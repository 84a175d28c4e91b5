/*
 * Scores an applicant from how many missed calls the device received in the previous calendar
 * month. The single method first reads the scoring configuration from a local database:
 * components, their variables, and each variable's values. It keeps up to six values of the
 * missed-call variable under the component named "Social Captial". It then walks the device call
 * log, counts missed calls dated in the month before the current one, and looks up that count in
 * the stored slabs to pick a score. Any exception ends the work early, and the method returns
 * whatever score had been set by then.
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
import java.util.List;
import java.util.Locale;

/**
 * Holds only the Android context and a database helper. Each call to missedCallModel re-reads the
 * configuration and the call log, so results are not cached between calls.
 */
public class MissedCallModel {
    /**
     * Needed both to open the DatabaseHelper and to reach the content resolver that queries the
     * call log.
     */
    public Context context;
    /**
     * Replaced with a new helper at the start of every missedCallModel call and left set
     * afterwards.
     */
    public DatabaseHelper db;

    /**
     * The context is only stored here; nothing touches the database or call log until
     * missedCallModel runs.
     */
    public MissedCallModel(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns the score of the first slab whose range holds last month's missed-call count plus
     * one. It returns 0 when no slab matches or when any step throws, since the whole body sits in
     * one try block whose catch only prints the stack trace.
     */
    public Integer missedCallModel() {
        // Stays 0 unless the slab chain at the end assigns it, so an exception anywhere earlier
        // yields 0.
        Integer finalScore=0;
        try {
            //call setup
            db = new DatabaseHelper(context);
            // The three flat lists are joined by hand below: a Variable's component id matches a
            // Component id, and a Value's variable id matches a Variable id.
            List<Component> getComp = db.getAllComponents();
            List<Variable> getVar = db.getAllVariables();
            List<Value> getVal = db.getAllValues();

            //local variable initialization
            String varName, compName,
                    valScoreFlag = null, valName1 = null, valScore1 = null, valName2 = null, valScore2 = null,
                    valName3 = null, valScore3 = null, valName4 = null, valScore4 = null,
                    valName5 = null, valScore5 = null, valName6 = null, valScore6 = null;

            // The six lower/upper slab pairs hold the numeric ranges, and the matching valScore
            // strings hold their scores. Slot N is filled by the Nth matching value in list order.
            int varID, valVarID=0, compID,
                    lowerSlab1=0, upperSlab1=0, lowerSlab2=0, upperSlab2=0,
                    lowerSlab3=0, upperSlab3=0, lowerSlab4=0, upperSlab4=0, lowerSlab5=0, upperSlab5=0,
                    lowerSlab6=0, upperSlab6=0;
            boolean compNameEquals;
            // Counts the matching values seen so far for the missed-call variable, choosing which
            // of the six slots the current value fills. It returns to 0 once it reaches
            // valueCount, which lets the next scan start again at slot 1.
            int flag = 0;

            //getComp round first
            for (Component c : getComp) {
                compID = c.get_id();
                compName = c.get_name();
                // The component is picked by substring match on its name, so any component whose
                // name contains this text is processed, not only one with this exact name.
                compNameEquals = compName.contains("Social Captial");

                if (compNameEquals) {
                    Log.d("bkashDepositModel", "compNameEquals: " + compName);
                    //getVar round Second
                    for (Variable v : getVar) {
                        // valVarID is reused first for the component id of a variable and later
                        // for a value's variable id.
                        valVarID = v.get_component_id();
                        //check equality with component id
                        if (compID == valVarID) {
                            varID = v.get_id();
                            varName = v.get_name();
                            // number of values belonging to this variable
                            int valueCount = 0;
                            //value check for each variable
                            valVarID = 0;
                            // First pass over the values: it counts how many belong to this
                            // variable and keeps the flag of the last one seen. That flag decides
                            // whether the values are read as plain name/score pairs or as numeric
                            // ranges.
                            for (Value val : getVal) {
                                valVarID = val.get_value_variable_id();
                                //check equality with variable id
                                if (varID == valVarID) {
                                    valScoreFlag = val.get_flag();
                                    valueCount = valueCount + 1;
                                }
                            }

                            // A flag containing "0" stores value names with their scores but sets
                            // no slabs. Only the "1" branch below fills the ranges that the final
                            // score selection compares against. If this variable has no values,
                            // valScoreFlag stays null, the call throws, and the method returns 0.
                            if (valScoreFlag.contains("0")) {
                                valVarID = 0;
                                for (Value val : getVal) {
                                    valVarID = val.get_value_variable_id();

                                    if (varID == valVarID) {
                                        // Only the variable whose name contains this text is
                                        // loaded into the slots; other variables of the component
                                        // pass through without effect.
                                        if (varName.contains("No. of Missed calls sent/month")) {
                                            flag = flag + 1;
                                            Log.d("bkashDepositModel0", "valScoreFlag: " + valScoreFlag);
                                            Log.d("bkashDepositModel0", "flag value: " + flag);
                                            Log.d("bkashDepositModel0", "varID: " + varID);
                                            Log.d("bkashDepositModel0", "varName: " + varName);
                                            // Each block checks flag after the increment, so
                                            // exactly one block runs per value. When flag equals
                                            // valueCount, the last value has been stored, flag is
                                            // reset, and the value loop ends.
                                            if (flag == 1) {
                                                valName1 = val.get_value_name();
                                                valScore1 = val.get_value_score();
                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("bkashDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                            }
                                            if (flag == 2) {
                                                valName2 = val.get_value_name();
                                                valScore2 = val.get_value_score();
                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    break;
                                                }
                                                Log.d("bkashDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                            }
                                            if(flag == 3) {
                                                valName3 = val.get_value_name();
                                                valScore3 = val.get_value_score();
                                                Log.d("bkashDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);
                                                if(flag == valueCount) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }
                                            if(flag == 4) {
                                                valName4 = val.get_value_name();
                                                valScore4 = val.get_value_score();
                                                Log.d("bkashDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);
                                                if(flag == valueCount) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }
                                            if(flag == 5) {
                                                valName5 = val.get_value_name();
                                                valScore5 = val.get_value_score();
                                                Log.d("bkashDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);
                                                if(flag == valueCount) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }
                                            if(flag == 6) {
                                                valName6 = val.get_value_name();
                                                valScore6 = val.get_value_score();
                                                Log.d("bkashDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);
                                                if(flag == valueCount) {
                                                    flag = 0;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (valScoreFlag.contains("1")) {
                                // Range mode: each matching value supplies a min and max as text,
                                // parsed into the next lowerSlab/upperSlab pair together with its
                                // score string. A min that is not an integer string makes parseInt
                                // throw, which aborts scoring with 0.
                                valVarID = 0;
                                for (Value val : getVal) {
                                    valVarID = val.get_value_variable_id();

                                    if (varID == valVarID) {
                                        if (varName.contains("No. of Missed calls sent/month")) {
                                            flag = flag + 1;
                                            if (flag == 1) {
                                                // Example: a first value with min "0", max "3" and
                                                // score "10" gives lowerSlab1 = 0, upperSlab1 = 3,
                                                // valScore1 = "10".
                                                lowerSlab1 = Integer.parseInt(val.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab1);

                                                // A max containing the text "null" marks an open
                                                // upper end and is stored as -1 instead of being
                                                // parsed.
                                                if(val.get_max_value().contains("null"))
                                                    upperSlab1 = -1;
                                                else
                                                    upperSlab1 = Integer.parseInt(val.get_max_value());
                                                Log.d("bkashDepositModel1", "upperSlab1" + upperSlab1);

                                                valScore1 = val.get_value_score();
                                                Log.d("bkashDepositModel1", "valScore1" + valScore1);

                                                // With a single configured value, valueCount is 1,
                                                // so the loop stops right after slot 1 and slots 2
                                                // to 6 keep their initial 0 bounds and null scores.
                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                }
                                                Log.d("bkashDepositModel1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                                                Log.d("bkashDepositModel1", "valScore1: " + valScore1);
                                            }

                                            // Slots 2 to 6 repeat the slot-1 steps for the second
                                            // through sixth matching values. Values beyond the
                                            // sixth raise flag past 6 and are not stored.
                                            if(flag == 2) {
                                                Log.d("bkashDepositModel1", " entered flag2");
                                                Log.d("bkashDepositModel1", val.get_min_value());
                                                lowerSlab2 = Integer.parseInt(val.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab2);

                                                Log.d("bkashDepositModel1", "MaxVal" + valueCount);

                                                Log.d("bkashDepositModel1", val.get_max_value());
                                                if(val.get_max_value().contains("null")) {
                                                    upperSlab2 = -1;
                                                    Log.d("bkashDepositModel1", "null value");
                                                }
                                                else
                                                    upperSlab2 = Integer.parseInt(val.get_max_value());
                                                Log.d("bkashDepositModel1", "upperSlab2" + upperSlab2);

                                                valScore2 = val.get_value_score();
                                                Log.d("bkashDepositModel1", "valScore2" + valScore2);

                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                }
                                                Log.d("bkashDepositModel1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);
                                                Log.d("bkashDepositModel1", "valScore2: " + valScore2);
                                            }

                                            if(flag == 3) {
                                                Log.d("bkashDepositModel1", " entered flag3");
                                                Log.d("bkashDepositModel1", val.get_min_value());
                                                lowerSlab3 = Integer.parseInt(val.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab3);

                                                Log.d("bkashDepositModel1", "MaxVal" + valueCount);

                                                Log.d("bkashDepositModel1", val.get_max_value());
                                                if(val.get_max_value().contains("null")) {
                                                    upperSlab3 = -1;
                                                    Log.d("bkashDepositModel1", "null value");
                                                }
                                                else
                                                    upperSlab3 = Integer.parseInt(val.get_max_value());
                                                Log.d("bkashDepositModel1", "upperSlab3" + upperSlab3);

                                                valScore3 = val.get_value_score();
                                                Log.d("bkashDepositModel1", "valScore3" + valScore3);

                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                }
                                                Log.d("bkashDepositModel1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);
                                                Log.d("bkashDepositModel1", "valScore3: " + valScore3);
                                            }

                                            if(flag == 4) {
                                                Log.d("bkashDepositModel1", " entered flag4");
                                                Log.d("bkashDepositModel1", val.get_min_value());
                                                lowerSlab4 = Integer.parseInt(val.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab4);

                                                Log.d("bkashDepositModel1", "MaxVal" + valueCount);

                                                Log.d("bkashDepositModel1", val.get_max_value());
                                                if(val.get_max_value().contains("null")) {
                                                    upperSlab4 = -1;
                                                    Log.d("bkashDepositModel1", "null value");
                                                }
                                                else
                                                    upperSlab4 = Integer.parseInt(val.get_max_value());
                                                Log.d("bkashDepositModel1", "upperSlab4" + upperSlab4);

                                                valScore4 = val.get_value_score();
                                                Log.d("bkashDepositModel1", "valScore4" + valScore4);

                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                }
                                                Log.d("bkashDepositModel1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);
                                                Log.d("bkashDepositModel1", "valScore4: " + valScore4);
                                            }

                                            if(flag == 5) {
                                                Log.d("bkashDepositModel1", " entered flag5");
                                                Log.d("bkashDepositModel1", val.get_min_value());
                                                lowerSlab5 = Integer.parseInt(val.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab5);

                                                Log.d("bkashDepositModel1", "MaxVal" + valueCount);

                                                Log.d("bkashDepositModel1", val.get_max_value());
                                                if(val.get_max_value().contains("null")) {
                                                    upperSlab5 = -1;
                                                    Log.d("bkashDepositModel1", "null value");
                                                }
                                                else
                                                    upperSlab5 = Integer.parseInt(val.get_max_value());
                                                Log.d("bkashDepositModel1", "upperSlab5" + upperSlab5);

                                                valScore5 = val.get_value_score();
                                                Log.d("bkashDepositModel1", "valScore5" + valScore5);
                                                Log.d("bkashDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                                Log.d("bkashDepositModel1", "valScore5: " + valScore5);
                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                }
                                            }

                                            // Slot 6 is the last one kept. In the final selection
                                            // its upper bound is not checked, and only lowerSlab6
                                            // is compared.
                                            if(flag == 6) {
                                                Log.d("bkashDepositModel1", " entered flag6");
                                                Log.d("bkashDepositModel1", val.get_min_value());
                                                lowerSlab6 = Integer.parseInt(val.get_min_value());
                                                Log.d("bkashDepositModel1", "val" + lowerSlab6);

                                                Log.d("bkashDepositModel1", "MaxVal" + valueCount);

                                                Log.d("bkashDepositModel1", val.get_max_value());
                                                if(val.get_max_value().contains("null")) {
                                                    upperSlab6 = -1;
                                                    Log.d("asd1", "null value");
                                                }
                                                else
                                                    upperSlab6 = Integer.parseInt(val.get_max_value());
                                                Log.d("bkashDepositModel1", "upperSlab6" + upperSlab6);

                                                valScore6 = val.get_value_score();
                                                Log.d("bkashDepositModel1", "valScore6" + valScore6);

                                                if (flag == valueCount) {
                                                    flag = 0;
                                                    Log.d("bkashDepositModel1", "break");
                                                    break;
                                                }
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
            }
            //-------------------------------------call logs-----------
            //initialization
            Integer noOfMissedCall = 0;

            // Only the month and the two-digit year of today are used. The call dates below use
            // the same "dd-MM-yy" split, so both sides compare two-digit years.
            String date = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
            String[] words = date.split("-");//splits the string on '-'
            // date dd-MM-yy

            String months = words[1];
            int currentMonth = Integer.parseInt(months);
            // The target period is the calendar month before the current one, not the last 30
            // days.
            int previousMonth = (currentMonth - 1);

            String getYear = words[2];
            int getPreviousYear = Integer.parseInt(getYear);

            // January wraps to December of the previous year. For example, today 15-01-24 gives
            // currentMonth 1, so the target becomes month 12 of year 23.
            if (previousMonth == 0) {
                previousMonth = 12;
                getPreviousYear = (getPreviousYear - 1);
            }

            // Reads every call log row with all columns and no filter or sort. The month filtering
            // happens in Java below, and the query needs the call-log read permission.
            Uri callUri = Uri.parse("content://call_log/calls");
            Cursor cursor = context.getContentResolver()
                    .query(callUri, null, null, null, null);

            // moveToFirst's result is not checked. An empty log or a null cursor makes the first
            // column read throw, which sends control to the catch and yields 0. The cursor is
            // never closed.
            cursor.moveToFirst();
            // The number, name and duration are read on each row but do not affect the count; only
            // the type and date are used.
            do {
                String phNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                String callerName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                String callDuration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                String callType = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                String callDate = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
                // CallLog DATE is epoch milliseconds, so it is turned into a Date and formatted to
                // get the call's month and year in the device's default time zone.
                Long callTime = Long.parseLong(callDate);

                // The call date is reformatted with the same pattern as today's date, so index 1
                // is the month and index 2 is the two-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
                String ct = sdf.format(new java.util.Date(callTime));

                String[] words2 = ct.split("-");//splits the string on '-'

                String dateCallMonth = words2[1];
                // Example: a call at 20-12-23 gives callMonth 12 and callYear 23, which matches
                // the wrapped target above.
                int callMonth = Integer.parseInt(dateCallMonth);

                String dateOfYear = words2[2];
                int callYear = Integer.parseInt(dateOfYear);

                // A call counts only when both its year and its month match the target, so a call
                // from the same month of another year is skipped.
                if (getPreviousYear == callYear) {
                    if (previousMonth == callMonth) {
                        // The call log type codes are 1 incoming, 2 outgoing, 3 missed and 4
                        // voicemail. After excluding 1 and 2, only type 3 adds to the count.
                        if (Integer.parseInt(callType) != Integer.parseInt("1")) {
                            if ((Integer.parseInt(callType)) != Integer.parseInt("2")) {
                                if ((Integer.parseInt(callType)) == Integer.parseInt("3")) {
                                    //missed call
                                    noOfMissedCall++;
                                }
                                // Voicemail rows are recognised but not counted.
                                if ((Integer.parseInt(callType)) == Integer.parseInt("4")) {
                                    // voice mail
                                }
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());

            Log.d("callLog", "noOfMissedCall: " + noOfMissedCall);
            // The count is shifted up by one before the lookup, so a month with no missed calls is
            // looked up as 1. For example, 4 missed calls are looked up as 5.
            noOfMissedCall = noOfMissedCall + 1;
            Log.d("gorom", "lowerSlab1: " + lowerSlab1);
            Log.d("gorom", "lowerSlab3: " + lowerSlab3);
            Log.d("gorom", "upperSlab3: " + upperSlab3);
            // Slabs are tried in order 1 to 5 with inclusive bounds, then slab 6 by lower bound
            // alone, and the first match wins. For example, with slabs 0-3 scoring "10" and 4-7
            // scoring "20", a lookup value of 5 fails slab 1 and matches slab 2, giving 20. An
            // open upper bound stored as -1 never satisfies the upper check in slabs 1 to 5.
            if (noOfMissedCall >= lowerSlab1 && noOfMissedCall <= upperSlab1)
                finalScore = Integer.parseInt(valScore1);
            else if (noOfMissedCall >= lowerSlab2 && noOfMissedCall <= upperSlab2)
                finalScore = Integer.parseInt(valScore2);
            else if (noOfMissedCall >= lowerSlab3 && noOfMissedCall <= upperSlab3)
                finalScore = Integer.parseInt(valScore3);
            else if (noOfMissedCall >= lowerSlab4 && noOfMissedCall <= upperSlab4)
                finalScore = Integer.parseInt(valScore4);
            else if (noOfMissedCall >= lowerSlab5 && noOfMissedCall <= upperSlab5)
                finalScore = Integer.parseInt(valScore5);
            else if (noOfMissedCall >= lowerSlab6)
                finalScore = Integer.parseInt(valScore6);

        } catch(Exception e)  {
            // Any failure (database, null flag, number parsing, call log access) ends up here and
            // only prints the trace. The method still returns normally.
            e.printStackTrace();
        }
        // The result is 0 or the parsed score of the matched slab, boxed as an Integer.
        return finalScore;
    }
}
