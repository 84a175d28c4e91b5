package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.day;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.sms;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Component;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Value;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.entity.Variable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The slab rules the models rest on: slots are filled in the order the rows were stored and the
 * first slot that holds the figure wins; most models take [min, max), the bank balance [min, max];
 * a figure in no slab scores 0. Each test stores its slabs after the shipped table (component 10).
 */
@RunWith(RobolectricTestRunner.class)
public class SlabRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores one component with one variable (both id 10) and its slabs {name, score, min, max}. */
    private void store(String component, String variable, String[]... rows) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.addComponent(new Component(10, component));
        db.addVariable(new Variable(10, 10, variable));
        for (String[] row : rows) {
            db.addValue(new Value(10, row[0], row[1], "1", row[2], row[3]));
        }
    }

    private static String[] slab(String min, String max, String score) {
        return new String[]{min + "-" + max, score, min, max};
    }

    private Map<String, String> mobileData(String volume) {
        ArrayList<SMSModel> list = sms(new String[]{"GP", "You have successfully purchased " + volume + " internet", day(1, 4)});
        return new DataPackageUnderConsumptionProfileModel(context).dataPackageUnderConsumptionProfileModel(list);
    }

    private static Map<String, String> mobileDataScore(String mb, String score) {
        return Collections.singletonMap("Data package amount (Consumption Profile): " + mb + " MB", score);
    }

    @Test
    public void halfOpenSlabsTakeTheirMinimumButNotTheirMaximum() {
        store("Consumption Profile", "Mobile Data Use", slab("0", "500", "2"), slab("500", "1024", "5"));
        assertEquals(mobileDataScore("499.0", "2"), mobileData("499MB"));
        assertEquals(mobileDataScore("500.0", "5"), mobileData("500MB"));
    }

    @Test
    public void overlappingSlabsGoToTheFirstStored() {
        store("Consumption Profile", "Mobile Data Use", slab("0", "2048", "4"), slab("1000", "2048", "9"));
        assertEquals(mobileDataScore("1024.0", "4"), mobileData("1GB"));
    }

    @Test
    public void aFigureInNoSlabScoresZero() {
        // an open top slab ("null" max) is kept as max -1, which no [min, max) figure reaches
        store("Consumption Profile", "Mobile Data Use", slab("0", "500", "2"), slab("500", "null", "5"));
        assertEquals(mobileDataScore("2048.0", "0"), mobileData("2GB"));
    }

    @Test
    public void bankBalanceSlabsTakeBothBounds() {
        store("Financial Skills", "Bank Account Balance", slab("0", "5000", "3"), slab("5001", "20000", "8"));
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 200.00. Avl Bal BDT 7,000.00", day(1, 10)},
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 2,000.00. Avl Bal BDT 5,000.00", day(1, 25)});
        // the balance of the latest day of last month counts
        assertEquals(Collections.singletonMap("Bank balance(Financial Model) : 5000.0", "3"),
                new BankBalanceUnderFinancialModel(context).bankBalanceUnderFinancialModel(list));
    }
}
