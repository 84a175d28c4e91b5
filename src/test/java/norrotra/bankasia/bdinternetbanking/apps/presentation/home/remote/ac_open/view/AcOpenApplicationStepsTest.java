package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * PRE-20, PRE-22 and PRE-25: basic information with the profession list, the nominee with the
 * relation list and the adult rule, and the risk grading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class AcOpenApplicationStepsTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        online();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    /** What the verification and NID steps left: mobile, e-mail and the EC record. */
    static void verifiedCustomer() {
        GlobalVariable app = app();
        app.setMobileNumber("01712345678");
        app.setEmail("rafiq@example.com");
        app.setNidNo("1234567890");
        app.setDob("1990-03-05");
        app.setName("মোঃ রফিকুল ইসলাম");
        app.setNameEng("MD. RAFIQUL ISLAM");
        app.setFatherName("মোঃ আব্দুল করিম");
        app.setMotherName("রহিমা বেগম");
    }

    /** A tap on the drop-down's item at the position. */
    static void pick(AutoCompleteTextView dropdown, int position) {
        Object item = dropdown.getAdapter().getItem(position);
        dropdown.setText(((android.widget.Filterable) dropdown.getAdapter()).getFilter().convertResultToString(item), false);
        dropdown.getOnItemClickListener().onItemClick(new android.widget.ListView(dropdown.getContext()), dropdown, position, position);
        step();
    }

    @Test
    public void basicInformationWithAProfession() {
        verifiedCustomer();
        AcOpenBasicInfoActivity screen = Robolectric.buildActivity(AcOpenBasicInfoActivity.class).setup().get();
        assertTrue(waitUntil(() -> screen.getProfessions().size() == 10));

        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please Enter English Father's Name"));

        type(screen, R.id.edt_fathers_name_english, "Abdul Karim");
        type(screen, R.id.edt_mothers_name_english, "Rahima Begum");
        click(screen, R.id.radioMale);
        click(screen, R.id.edt_occupation_dropdown);
        Dialog professions = ShadowDialog.getLatestDialog();
        RecyclerView list = professions.findViewById(R.id.dialog1RecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvUserNameSL).performClick();
        assertEquals("Business", ((TextView) screen.findViewById(R.id.edt_occupation_dropdown)).getText().toString());

        click(screen, R.id.btn_next);
        assertEquals("AcOpenAddressActivity", nextScreen(screen));
        assertEquals("03", app().getProfessionCode());
        assertEquals("M", app().getGender());
        assertEquals("Abdul Karim", app().getFathersNameEnglish());
        assertEquals("1990-03-05", app().getDateOfBirth());
    }

    @Test
    public void nomineeMustBeAnAdultWithARelation() {
        Activity screen = Robolectric.buildActivity(AcOpenNomineeActivity.class).setup().get();
        AutoCompleteTextView relation = screen.findViewById(R.id.edt_ac_relation_dropdown);
        assertTrue(waitUntil(() -> relation.getAdapter() != null && relation.getAdapter().getCount() == 7));

        type(screen, R.id.edt_nominee_name, "Rahima Begum");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Nominee Relation Can't empty"));

        pick(relation, 1);
        type(screen, R.id.edt_dob, "01/01/" + (java.time.LocalDate.now().getYear() - 10));
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Nominee must be adult."));

        type(screen, R.id.edt_dob, "01/01/1965");
        click(screen, R.id.btn_proceed);
        assertTrue(dialogShows("Please select Nominee's photo."));
    }

    @Test
    public void riskGradeFromTheAnswers() {
        AcOpenRiskGradingActivity screen = Robolectric.buildActivity(AcOpenRiskGradingActivity.class).setup().get();
        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please answer: Residential status"));

        LinearLayout questions = screen.findViewById(R.id.lyt_risk_questions);
        int[] answers = {1, 0, 0, 1, 2, 2, 2};
        for (int i = 0; i < answers.length; i++) {
            AutoCompleteTextView answer = questions.getChildAt(i).findViewById(R.id.edt_risk_answer_dropdown);
            pick(answer, answers[i]);
        }
        step();
        click(screen, R.id.btn_next);
        assertEquals("AcOpenPreviewActivity", nextScreen(screen));
        assertEquals("19", app().getRiskScore());
        assertEquals("High", app().getRiskGrade());
    }

    @Test
    public void signatureIsRequired() {
        Activity screen = Robolectric.buildActivity(AcOpenSignatureActivity.class).setup().get();
        click(screen, R.id.btn_next);
        assertTrue(dialogShows("Please put your signature"));
        assertEquals(null, app().getSignaturePart());
    }
}
