package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.day;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.slab;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.sms;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.store;
import static org.junit.Assert.assertEquals;

import android.content.Context;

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
 * a figure in no slab, and an empty store, score 0.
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

    @Test
    public void halfOpenSlabsTakeTheirMinimumButNotTheirMaximum() {
        store(context, 1, "Consumption Profile", "Mobile Data Use", "1", slab("0", "500", "2"), slab("500", "1024", "5"));
        assertEquals(mobileDataScore("499.0", "2"), mobileData("499MB"));
        assertEquals(mobileDataScore("500.0", "5"), mobileData("500MB"));
    }

    @Test
    public void overlappingSlabsGoToTheFirstStored() {
        store(context, 1, "Consumption Profile", "Mobile Data Use", "1", slab("0", "2048", "4"), slab("1000", "2048", "9"));
        assertEquals(mobileDataScore("1024.0", "4"), mobileData("1GB"));
    }

    @Test
    public void aFigureInNoSlabScoresZero() {
        // an open top slab ("null" max) is kept as max -1, which no [min, max) figure reaches
        store(context, 1, "Consumption Profile", "Mobile Data Use", "1", slab("0", "500", "2"), slab("500", "null", "5"));
        assertEquals(mobileDataScore("2048.0", "0"), mobileData("2GB"));
        // with nothing stored every slot stays 0..0
        assertEquals(Integer.valueOf(0), new AppsInstalledModel(context).appsInstalledModel());
    }

    @Test
    public void bankBalanceSlabsTakeBothBounds() {
        store(context, 1, "Financial Skills", "Bank Account Balance", "1", slab("0", "5000", "3"), slab("5001", "20000", "8"));
        ArrayList<SMSModel> list = sms(
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 200.00. Avl Bal BDT 7,000.00", day(1, 10)},
                new String[]{"BANK", "Your A/C ***1234 is debited by BDT 2,000.00. Avl Bal BDT 5,000.00", day(1, 25)});
        // the balance of the latest day of last month counts
        assertEquals(Collections.singletonMap("Bank balance(Financial Model) : 5000.0", "3"),
                new BankBalanceUnderFinancialModel(context).bankBalanceUnderFinancialModel(list));
    }
}
