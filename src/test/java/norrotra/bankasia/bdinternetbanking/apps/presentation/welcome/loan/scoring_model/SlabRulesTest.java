/*
 * Pins down the general slab rules of the shipped table using two models whose figures are easy to
 * set. Data volumes are sent as one purchase message dated last month through mobileData(), and
 * the expected map is built by mobileDataScore() in the model's own key format. The bank balance
 * test uses balances that sit exactly on a shared bound, showing which slab wins.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.day;
import static norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model.ScoringModelsTest.sms;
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
 * The slab rules the models rest on, read from the shipped table (res/raw/loan_scoring_table.txt):
 * the first slot that holds the figure wins; most models take [min, max), the bank balance
 * [min, max]; a figure in no slab scores 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SlabRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Map<String, String> mobileData(String volume) {
        // One purchase message dated the 4th of last month, so only the volume varies between
        // calls.
        ArrayList<SMSModel> list = sms(new String[]{"GP", "You have successfully purchased " + volume + " internet", day(1, 4)});
        return new DataPackageUnderConsumptionProfileModel(context).dataPackageUnderConsumptionProfileModel(list);
    }

    private static Map<String, String> mobileDataScore(String mb, String score) {
        // The figure is written in megabytes with one decimal, for example 1GB as 1024.0.
        return Collections.singletonMap("Data package amount (Consumption Profile): " + mb + " MB", score);
    }

    @Test
    public void halfOpenSlabsTakeTheirMinimumButNotTheirMaximum() {
        // Mobile Data Use: [0, 1024) scores 3, [1024, 5120) scores 7
        assertEquals(mobileDataScore("1023.0", "3"), mobileData("1023MB"));
        // 1GB converts to exactly 1024 MB, which sits on the lower bound of the second slab and so
        // scores 7 rather than 3.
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
