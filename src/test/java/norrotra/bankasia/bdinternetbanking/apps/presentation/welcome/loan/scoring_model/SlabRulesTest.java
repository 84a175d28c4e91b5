package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.day;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.event;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.sms;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The slab rules the models rest on, read from the shipped table (res/raw/loan_scoring_table.txt) or
 * from values stored in place of a variable's shipped ones:
 * the first slot that holds the figure wins; most models take [min, max), the bank balance
 * [min, max]; a figure in no slab scores 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SlabRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Map<String, String> mobileData(String volume) {
        ArrayList<SMSModel> list = sms(new String[]{"GP", "You have successfully purchased " + volume + " internet", day(1, 4)});
        return new DataPackageUnderConsumptionProfileModel(context).dataPackageUnderConsumptionProfileModel(list);
    }

    private static Map<String, String> mobileDataScore(String mb, String score) {
        return Collections.singletonMap("Data package amount (Consumption Profile): " + mb + " MB", score);
    }

    /** Stores a variable's values in place of the shipped ones, in this order: name, score, flag, min, max. */
    private void storeValues(int variableId, String[]... rows) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.delete("value", "_value_variable_id = ?", new String[]{String.valueOf(variableId)});
        String[] keys = {"_value_name", "_value_score", "_flag", "_min_value", "_max_value"};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("_value_variable_id", variableId);
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], row[i]);
            }
            db.insert("value", null, values);
        }
        db.close();
    }

    @Test
    public void aFirstSlabWithAMaximumHoldsOnlyTheCountsUpToIt() {
        // No. of Calender Event/Month, lowest slab first
        storeValues(11, new String[]{"0-0", "1", "1", "0", "0"}, new String[]{"1-4", "3", "1", "1", "4"},
                new String[]{"5-9", "6", "1", "5", "9"}, new String[]{"10-null", "10", "1", "10", "null"});
        ScoringModelsTest.CalendarProvider.rows = Arrays.asList(event(1), event(1));
        Robolectric.setupContentProvider(ScoringModelsTest.CalendarProvider.class, "com.android.calendar");
        assertEquals(Integer.valueOf(3), new CalendarEventCountUnderEmploymentModel(context).calendarEventCountUnderEmploymentModel());
    }

    @Test
    public void aThirdNamedValueTakesItsOwnScore() {
        storeValues(7, new String[]{"No card", "0", "0", "0", "null"}, new String[]{"Late", "4", "0", "0", "null"},
                new String[]{"Regular", "10", "0", "0", "null"}, new String[]{"Default", "2", "0", "0", "null"});
        storeValues(12, new String[]{"No card", "0", "0", "0", "null"}, new String[]{"Late", "4", "0", "0", "null"},
                new String[]{"Regular", "9", "0", "0", "null"}, new String[]{"Default", "2", "0", "0", "null"});
        ArrayList<SMSModel> list = sms(new String[]{"BANK",
                "Your Credit Card ***5678 statement: Closing Balance BDT 800.00, Minimum Due BDT 500.00", day(1, 10)});
        assertEquals(Collections.singletonMap("Repayment_behaviour (Financial Skills): Regular", "10"),
                new RepaymentBehaviourModel(context).repaymentBehaviourModel(list));
        assertEquals(Collections.singletonMap("Credit Card repayment_behaviour (Employment): Regular", "9"),
                new CreditCardRepaymentBehaviour(context).creditCardRepaymentBehaviour(list));
    }

    @Test
    public void halfOpenSlabsTakeTheirMinimumButNotTheirMaximum() {
        // Mobile Data Use: [0, 1024) scores 3, [1024, 5120) scores 7
        assertEquals(mobileDataScore("1023.0", "3"), mobileData("1023MB"));
        assertEquals(mobileDataScore("1024.0", "7"), mobileData("1GB"));
    }

    @Test
    public void aFigureInNoSlabScoresZero() {
        // the top slab of Mobile Data Use ends at 100 GB
        assertEquals(mobileDataScore("204800.0", "0"), mobileData("200GB"));
    }

    @Test
    public void bankBalanceSlabsTakeBothBoundsAndAnOverlapGoesToTheFirstStored() {
        // Bank Account Balance: [0, 10000] scores 3, [10000, 50000] scores 7
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 200.00. Avl Bal BDT 12,000.00", day(1, 10)},
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 2,000.00. Avl Bal BDT 10,000.00", day(1, 25)});
        // the balance of the latest day of last month counts
        assertEquals(Collections.singletonMap("Bank balance(Financial Model) : 10000.0", "3"),
                new BankBalanceUnderFinancialModel(context).bankBalanceUnderFinancialModel(list));
    }
}
