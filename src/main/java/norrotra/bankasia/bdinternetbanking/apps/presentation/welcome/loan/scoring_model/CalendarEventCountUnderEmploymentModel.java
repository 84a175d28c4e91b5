/*
 * Scores one employment-related loan-scoring variable from the device calendar.
 * calendarEventCountUnderEmploymentModel first counts the calendar events whose start falls in the
 * previous calendar month, using getDate to turn each start time into a dd/MM/yyyy string. It then
 * loads all components, variables and values through DatabaseHelper. It walks from components
 * whose name contains "Employment" to their variables and on to each variable's values, copying up
 * to six value rows into numbered slots of bounds and scores. The count is then tested against
 * those slots in order, and the score of the first matching slot is returned, or 0.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import app.welcome.RequestHelper;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.icu.util.Calendar;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Instances keep their Context for the calendar query and the database; eventCount lives on the
 * instance and startDates is static, so both outlast a single call.
 */
public class CalendarEventCountUnderEmploymentModel {
    /**
     * Replaced by a new DatabaseHelper on every call to the scoring method; null until the first
     * call.
     */
    public DatabaseHelper db;
    private Context context;
    /**
     * Static, so shared by every instance; after a call it holds the formatted start date of the
     * last event the cursor visited, or keeps its earlier value if there were no events.
     */
    public static String startDates = "";
    /**
     * Only ever incremented, never cleared, so a second call on the same instance counts on top of
     * the first call's total.
     */
    public int eventCount = 0;

    /**
     * The context is used only later, inside the scoring call, both for its ContentResolver and to
     * open the database.
     */
    public CalendarEventCountUnderEmploymentModel(Context context) {
       this.context = context;
    }

    /**
     * Returns the score of the first slab whose bounds contain last month's event count, or 0 when
     * no slab rows were loaded or none matches; the calendar provider query needs calendar read
     * access.
     */
    public Integer calendarEventCountUnderEmploymentModel(){

        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date now = new Date();
        String strDate = sdfDate.format(now);

        // previous month; January rolls back to December of the previous year
        int currMonth = Integer.parseInt(strDate.split("-")[1]) - 1;
        // Index 1 of the dd-MM-yyyy string is the month and index 2 the year, so currDate holds
        // the year and currMonth the month before the current one.
        int currDate = Integer.parseInt(strDate.split("-")[2]);
        if(currMonth==0){
            currMonth=12;
            currDate=currDate-1;
        }

        ContentResolver cr = context.getContentResolver();
        // This is the provider's events table; with null selection, arguments and sort order the
        // query returns every event row the app can read, across all calendars.
        Uri uri = Uri.parse("content://com.android.calendar/events");
        // Only index 3, DTSTART, is read below; it holds the event start in epoch milliseconds, so
        // the column order here must stay aligned with getString(3).
        String[] projection = new String[] {
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.EVENT_LOCATION
        };

        Cursor calendarCursor = cr.query(uri,projection,null,null,null);
        calendarCursor.moveToFirst();

        // moveToFirst returns false on an empty cursor, so with no events the loop is skipped and
        // eventCount keeps its value.
        if (calendarCursor.moveToFirst()) {
            do {
                long startTime = Long.parseLong(calendarCursor.getString(3));
                startDates=getDate(startTime);
                // The split indices depend on getDate's dd/MM/yyyy pattern: [1] is the month and
                // [2] the year, so the day of the month plays no part in the test below.
                int month = Integer.parseInt(startDates.split("/")[1]);
                int date = Integer.parseInt(startDates.split("/")[2]);

                // Example: run in month 7, the target is month 6 of the same year; an event
                // starting in month 6 of that year is counted, one in month 6 of the year before
                // is not.
                if(date == currDate && month==currMonth){
                    eventCount++;
                }

            } while (calendarCursor.moveToNext());
        }
        // Closed once the count is taken, before the database work starts; only eventCount is
        // carried forward.
        calendarCursor.close();
        Log.d("calendar", RequestHelper.toBuilder("check").append(eventCount).toString());

        // The three lists are loaded in full and then joined in memory by id in the loops below.
        db = new DatabaseHelper(context);
        List<Component> components = db.getAllComponents();
        List<Variable> variables = db.getAllVariables();
        List<Value> values = db.getAllValues();

        // Six slots, filled in the order the matching variable's rows appear in values; a slot no
        // row reaches stays null.
        String valName1 = null,valName2 = null,valName3 = null, valName4 = null, valName5 = null, valName6 = null;
        String valScore1 = null,valScore2 = null,valScore3 = null, valScore4 = null, valScore5 = null, valScore6 = null;
        // Ends up as the flag of the last value row belonging to the variable; that single flag
        // picks which branch handles all of the variable's rows.
        String flag = null;
        // matchCount is declared outside the loops, so it carries across variables and is reset
        // only when it reaches valCount.
        int compId,varId,matchCount=0;
        int valCount;
        // upperSlab1 starts at -1, no upper bound, as a "null" max sets it.
        int lowerSlab1=0,upperSlab1=-1,lowerSlab2=0,upperSlab2 = 0;
        // Bounds for slots 2 to 6; a slot that no flag "1" row fills keeps 0 for both bounds.
        int lowerSlab3=0,upperSlab3=0,lowerSlab4=0,upperSlab4=0;
        int lowerSlab5=0,upperSlab5=0,lowerSlab6=0,upperSlab6=0;

        for (Component component : components) {
            compId = component.get_id();
            String compName = component.get_name();

            // A substring match, so every component whose name contains "Employment" is walked,
            // not just one.
            if (compName.contains("Employment")) {

                Log.d("bankDepositModel","compNameEquals: "+compName);
                for (Variable variable : variables) {
                    // Variables are linked to their component by component id, and values to their
                    // variable by variable id.
                    if (compId == variable.get_component_id()) {
                        varId = variable.get_id();
                        String varName = variable.get_name();
                        // valCount and flag are reset per variable before its rows are counted;
                        // with no rows flag stays empty, neither branch below runs and the
                        // variable adds nothing.
                        valCount = 0;
                        flag = "";
                        for (Value value : values) {
                            if (varId == value.get_value_variable_id()) {
                                flag = value.get_flag();
                                valCount++;
                            }
                        }

                        // reaching the last value of the variable resets the counter and ends the scan
                        if (flag.contains("0")) {
                            // Flag "0" rows store only a name and a score; the bounds keep their
                            // defaults, so with this branch alone slab 1 spans 0 upward and
                            // valScore1 is what gets returned.
                            for (Value value : values) {
                                if (varId == value.get_value_variable_id()) {
                                    // Only a variable whose name contains this exact text,
                                    // trailing space included, fills the slots; rows of other
                                    // variables pass without being counted.
                                    if(varName.contains("No. of Calender Event/Month ")) {
                                        matchCount++;
                                        Log.d("bankDepositModel", "valScoreFlag: " + flag);
                                        Log.d("bankDepositModel", "flag value: " + matchCount);
                                        Log.d("bankDepositModel", "varID: " + varId);
                                        Log.d("bankDepositModel", "varName: " + varName);
                                        // Each row goes to the slot matching its position among
                                        // the variable's rows; with three rows, slots 1 to 3 are
                                        // filled and matchCount reaching 3 equals valCount, which
                                        // resets it and breaks.
                                        if (matchCount == 1) {
                                            valName1 = value.get_value_name();
                                            valScore1 = value.get_value_score();
                                            if (matchCount == valCount) { matchCount = 0; break; }
                                            Log.d("bankDepositModel", "valName1: " + valName1 + " valScore1: " + valScore1);
                                        }
                                        if (matchCount == 2) {
                                            valName2 = value.get_value_name();
                                            valScore2 = value.get_value_score();
                                            if (matchCount == valCount) { matchCount = 0; break; }
                                            Log.d("bankDepositModel", "valName2: " + valName2 + " valScore2: " + valScore2);
                                        }
                                        if (matchCount == 3) {
                                            valName3 = value.get_value_name();
                                            valScore3 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName3: " + valName3 + " valScore3: " + valScore3);
                                            if (matchCount == valCount) { matchCount = 0; break; }
                                        }
                                        if (matchCount == 4) {
                                            valName4 = value.get_value_name();
                                            valScore4 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName4: " + valName4 + " valScore4: " + valScore4);
                                            if (matchCount == valCount) { matchCount = 0; break; }
                                        }
                                        if (matchCount == 5) {
                                            valName5 = value.get_value_name();
                                            valScore5 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName5: " + valName5 + " valScore5: " + valScore5);
                                            if (matchCount == valCount) { matchCount = 0; break; }
                                        }
                                        if (matchCount == 6) {
                                            valName6 = value.get_value_name();
                                            valScore6 = value.get_value_score();
                                            Log.d("bankDepositModel", "valName6: " + valName6 + " valScore6: " + valScore6);
                                            if (matchCount == valCount) { matchCount = 0; break; }
                                        }
                                    }
                                }
                            }
                        } else if(flag.contains("1")){
                            // Flag "1" rows carry ranges: each fills a slot's lower bound, upper
                            // bound and score, again by its position among the variable's rows.
                            for (Value value : values) {
                                if (varId == value.get_value_variable_id()) {
                                    if(varName.contains("No. of Calender Event/Month ")) {

                                        matchCount++;
                                        Log.d("bankDepositModel1", "valScoreFlag: " + flag);
                                        Log.d("bankDepositModel1", "flag value: " + matchCount);
                                        Log.d("bankDepositModel1", "varID: " + varId);
                                        Log.d("bankDepositModel1", "varName: " + varName);
                                        Log.d("bankDepositModel1","checking flag");
                                        if (matchCount == 1) {
                                            // lowerSlab1 comes from CardScreenUtils.parseMinValue
                                            // on this row; the max string tested next comes from
                                            // logAndGetMaxValue.
                                            lowerSlab1 = CardScreenUtils.parseMinValue("bankDepositModel1", " entered flag1", value, "bankDepositModel1");
                                            String maxVal;
                                            maxVal = CardScreenUtils.logAndGetMaxValue("val", lowerSlab1, "bankDepositModel1", "MaxVal", valCount, "bankDepositModel1", value);
                                            // When maxValueContains reports the "null" marker the
                                            // upper bound is stored as -1, which the final check
                                            // reads as no upper bound for slab 1; otherwise
                                            // get_max_value is parsed as an int.
                                            if(CardScreenUtils.maxValueContains("bankDepositModel1", maxVal, value, "null")){
                                                Log.d("bankDepositModel1","null value");
                                                upperSlab1 = -1;
                                            }else {
                                                upperSlab1 = Integer.parseInt(value.get_max_value());
                                            }
                                            valScore1 = CardScreenUtils.logAndGetValueScore("upperSlab1", upperSlab1, "bankDepositModel1", value);
                                            RequestHelper.logValue("valScore1", valScore1, "bankDepositModel1");

                                            // Breaking once matchCount equals valCount skips the
                                            // logs below for the last row and leaves matchCount at
                                            // 0 for the next variable.
                                            if (matchCount == valCount) {Log.d("bankDepositModel1","break"); matchCount = 0; break;}
                                            Log.d("bankDepositModel1", "lowerSlab1: " + lowerSlab1 + " upperSlab1: " + upperSlab1);
                                            Log.d("bankDepositModel1", "valScore1: " + valScore1);
                                        }
                                        if (matchCount == 2) {
                                            // Slots 2 to 6 repeat slot 1's steps; for them a -1
                                            // upper bound fails the final eventCount<=upperSlab
                                            // test, so only slab 1 can be open-ended.
                                            lowerSlab2 = CardScreenUtils.parseMinValue("bankDepositModel1", " entered flag2", value, "bankDepositModel1");
                                            String maxVal;
                                            maxVal = CardScreenUtils.logAndGetMaxValue("val", lowerSlab2, "bankDepositModel1", "MaxVal", valCount, "bankDepositModel1", value);
                                            if(CardScreenUtils.maxValueContains("bankDepositModel1", maxVal, value, "null")){
                                                Log.d("bankDepositModel1","null value");
                                                upperSlab2 = -1;
                                            }else {
                                                upperSlab2 = Integer.parseInt(value.get_max_value());
                                            }
                                            valScore2 = CardScreenUtils.logAndGetValueScore("upperSlab2", upperSlab2, "bankDepositModel1", value);
                                            RequestHelper.logValue("valScore2", valScore2, "bankDepositModel1");

                                            if (matchCount == valCount) {Log.d("bankDepositModel1","break"); matchCount = 0; break;}
                                            Log.d("bankDepositModel1", "lowerSlab2: " + lowerSlab2 + " upperSlab2: " + upperSlab2);
                                            Log.d("bankDepositModel1", "valScore2: " + valScore2);
                                        }
                                        if (matchCount == 3) {
                                            lowerSlab3 = CardScreenUtils.parseMinValue("bankDepositModel1", " entered flag3", value, "bankDepositModel1");
                                            String maxVal;
                                            maxVal = CardScreenUtils.logAndGetMaxValue("val", lowerSlab3, "bankDepositModel1", "MaxVal", valCount, "bankDepositModel1", value);
                                            if(CardScreenUtils.maxValueContains("bankDepositModel1", maxVal, value, "null")){
                                                Log.d("bankDepositModel1","null value");
                                                upperSlab3 = -1;
                                            }else {
                                                upperSlab3 = Integer.parseInt(value.get_max_value());
                                            }
                                            valScore3 = CardScreenUtils.logAndGetValueScore("upperSlab3", upperSlab3, "bankDepositModel1", value);
                                            RequestHelper.logValue("valScore3", valScore3, "bankDepositModel1");

                                            if (matchCount == valCount) {Log.d("bankDepositModel1","break"); matchCount = 0; break;}
                                            Log.d("bankDepositModel1", "lowerSlab3: " + lowerSlab3 + " upperSlab3: " + upperSlab3);
                                            Log.d("bankDepositModel1", "valScore3: " + valScore3);
                                        }
                                        if (matchCount == 4) {
                                            lowerSlab4 = CardScreenUtils.parseMinValue("bankDepositModel1", " entered flag4", value, "bankDepositModel1");
                                            String maxVal;
                                            maxVal = CardScreenUtils.logAndGetMaxValue("val", lowerSlab4, "bankDepositModel1", "MaxVal", valCount, "bankDepositModel1", value);
                                            if(CardScreenUtils.maxValueContains("bankDepositModel1", maxVal, value, "null")){
                                                Log.d("bankDepositModel1","null value");
                                                upperSlab4 = -1;
                                            }else {
                                                upperSlab4 = Integer.parseInt(value.get_max_value());
                                            }
                                            valScore4 = CardScreenUtils.logAndGetValueScore("upperSlab4", upperSlab4, "bankDepositModel1", value);
                                            RequestHelper.logValue("valScore4", valScore4, "bankDepositModel1");

                                            if (matchCount == valCount) {Log.d("bankDepositModel1","break"); matchCount = 0; break;}
                                            Log.d("bankDepositModel1", "lowerSlab4: " + lowerSlab4 + " upperSlab4: " + upperSlab4);
                                            Log.d("bankDepositModel1", "valScore4: " + valScore4);
                                        }
                                        if (matchCount == 5) {
                                            lowerSlab5 = CardScreenUtils.parseMinValue("bankDepositModel1", " entered flag5", value, "bankDepositModel1");
                                            String maxVal;
                                            maxVal = CardScreenUtils.logAndGetMaxValue("val", lowerSlab5, "bankDepositModel1", "MaxVal", valCount, "bankDepositModel1", value);
                                            if(CardScreenUtils.maxValueContains("bankDepositModel1", maxVal, value, "null")){
                                                Log.d("bankDepositModel1","null value");
                                                upperSlab5 = -1;
                                            }else {
                                                upperSlab5 = Integer.parseInt(value.get_max_value());
                                            }

                                            valScore5 = CardScreenUtils.logAndGetValueScore("upperSlab5", upperSlab5, "bankDepositModel1", value);
                                            Log.d("bankDepositModel1", "valScore5"+ valScore5);
                                            Log.d("bankDepositModel1", "lowerSlab5: " + lowerSlab5 + " upperSlab5: " + upperSlab5);
                                            Log.d("bankDepositModel1", "valScore5: " + valScore5);

                                            // In slot 5 the break test comes after the logs, so
                                            // the last row is logged before the loop ends; the
                                            // stored values are the same as in the other slots.
                                            if (matchCount == valCount) {Log.d("bankDepositModel1","break"); matchCount = 0; break;}
                                        }
                                        if (matchCount == 6) {
                                            lowerSlab6 = CardScreenUtils.parseMinValue("bankDepositModel1", " entered flag6", value, "bankDepositModel1");
                                            String maxVal;
                                            maxVal = CardScreenUtils.logAndGetMaxValue("val", lowerSlab6, "bankDepositModel1", "MaxVal", valCount, "bankDepositModel1", value);
                                            if(CardScreenUtils.maxValueContains("bankDepositModel1", maxVal, value, "null")){
                                                Log.d("bankDepositModel1","null value");
                                                upperSlab6 = -1;
                                            }else {
                                                upperSlab6 = Integer.parseInt(value.get_max_value());
                                            }
                                            valScore6 = CardScreenUtils.logAndGetValueScore("upperSlab6", upperSlab6, "bankDepositModel1", value);
                                            RequestHelper.logValue("valScore6", valScore6, "bankDepositModel1");

                                            if (matchCount == valCount) {Log.d("bankDepositModel1","break"); matchCount = 0; break;}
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
        // Logged after all components are processed; a null here marks a slot that no row filled.
        Log.d("chek","valScore1: "+valScore1);
        Log.d("chek","valScore2: "+valScore2);
        Log.d("chek","valScore3: "+valScore3);
        Log.d("chek","valScore4: "+valScore4);
        Log.d("chek","valScore5: "+valScore5);
        Log.d("chek","valScore6: "+valScore6);

        // The checks run in slot order and stop at the first hit. Slab 1 has no upper bound when
        // its max is "null" (-1), so it can hold every count from its minimum up.
        int scoreTotal=0;
        // If no slab rows were loaded, valScore1 stays null and the score stays 0.
        if(valScore1==null){
            scoreTotal = 0;
        }else if(eventCount>=lowerSlab1 && (upperSlab1 == -1 || eventCount<=upperSlab1)){
            // Example: slabs 0–2 score 5, 3–5 score 10 and 6–9 score 20, with eventCount 4: slab 1
            // fails on 4<=2, slab 2 holds since 3<=4<=5, so 10 is returned and later slabs are not
            // tested.
            scoreTotal = Integer.parseInt(valScore1);
        }else if(eventCount>=lowerSlab2 && eventCount<=upperSlab2){
            // Slabs 2 to 6 need both bounds to hold; a count above every upper bound matches
            // nothing and the score stays 0.
            scoreTotal = Integer.parseInt(valScore2);
        }else if(eventCount>=lowerSlab3 && eventCount<=upperSlab3){
            scoreTotal = Integer.parseInt(valScore3);
        }else if(eventCount>=lowerSlab4 && eventCount<=upperSlab4){
            scoreTotal = Integer.parseInt(valScore4);
        }else if(eventCount>=lowerSlab5 && eventCount<=upperSlab5){
            scoreTotal = Integer.parseInt(valScore5);
        }else if(eventCount>=lowerSlab6 && eventCount<=upperSlab6){
            scoreTotal = Integer.parseInt(valScore6);
        }
        // Boxed to Integer on return, so the result is never null.
        return scoreTotal;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone, so an event near midnight can
     * land on a different day, or month, than it would in UTC.
     */
    public static String getDate(long milliSeconds) {
        // The scoring method's split("/") relies on this field order, month second and year third;
        // changing the pattern changes which fields are compared.
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        // The Calendar only carries the instant; getTime hands the formatter a java.util.Date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
