/*
 * Tests four later account-opening screens: basic information, nominee, signature and risk
 * grading. Each test starts a fresh StandInServer, points the app at it through the api.baseUrl
 * system property, and hands its bank to AcOpenScreens. walkTo then fills in every earlier screen
 * the way forward does. On the target screen a test first triggers a validation dialog with
 * something left empty, then completes the step. Finally it checks the values stored on the
 * application object.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view;

import static norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;
import standin.StandInServer;

/**
 * Basic information with the profession list, the nominee with
 * the relation list and the adult rule, the signature, and the risk grading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcOpenApplicationStepsTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server address and AcOpenScreens.bank are set before any screen opens. The walk
        // reads the OTP from that bank while verifying the mobile number.
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
        AcOpenScreens.bank = server.bank();
    }

    @After
    public void stop() {
        // Clearing the property keeps a later test from reaching this stopped server.
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void basicInformationWithAProfession() {
        AppDriver app = walkTo(AcOpenBasicInfoActivity.class);
        AcOpenBasicInfoActivity screen = (AcOpenBasicInfoActivity) app.activity();
        // Waits until all ten professions have loaded before pressing Next. That way the failure
        // shown is the missing father's name and not an empty list.
        assertTrue(waitUntil(() -> screen.getProfessions().size() == 10));
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please Enter English Father's Name"));

        // forward types the names, picks male and takes row 2 of the profession search dialog. The
        // assertions check that this pick is shown on screen and stored as code 03.
        forward(app);
        assertEquals("Business", ((TextView) screen.findViewById(R.id.edt_occupation_dropdown)).getText().toString());
        assertEquals("AcOpenAddressActivity", app.name());
        assertEquals("03", app().getProfessionCode());
        assertEquals("M", app().getGender());
        assertEquals("Abdul Karim", app().getFathersNameEnglish());
        assertEquals("1990-03-05", app().getDateOfBirth());
    }

    @Test
    public void nomineeMustBeAnAdultWithARelation() {
        AppDriver app = walkTo(AcOpenNomineeActivity.class);
        AutoCompleteTextView relation = app.activity().findViewById(R.id.edt_ac_relation_dropdown);
        // All seven relations must be loaded before the first tap, so the relation check fails and
        // not a missing list.
        assertTrue(waitUntil(() -> relation.getAdapter() != null && relation.getAdapter().getCount() == 7));

        app.type(R.id.edt_nominee_name, "Rahima Begum");
        app.click(R.id.btn_proceed);
        assertTrue(dialogShows("Nominee Relation Can't empty"));

        pick(relation, 1);
        // The birth date is ten years before the current year, so the nominee is under age
        // whenever the test runs.
        app.type(R.id.edt_dob, "01/01/" + (java.time.LocalDate.now().getYear() - 10));
        app.click(R.id.btn_proceed);
        assertTrue(dialogShows("Nominee must be adult."));

        // With an adult birth date the next failure is the missing photo, which shows the age
        // check passed.
        app.type(R.id.edt_dob, "01/01/1965");
        app.click(R.id.btn_proceed);
        assertTrue(dialogShows("Please select Nominee's photo."));
    }

    @Test
    public void signatureIsRequired() {
        AppDriver app = walkTo(AcOpenSignatureActivity.class);
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please put your signature"));
        // The refused Next leaves no signature stored on the application.
        assertEquals(null, app().getSignaturePart());
    }

    @Test
    public void riskGradeFromTheAnswers() {
        AppDriver app = walkTo(AcOpenRiskGradingActivity.class);
        app.click(R.id.btn_next);
        assertTrue(dialogShows("Please answer: Residential status"));

        // One answer position per question, in screen order. With these picks the stored score is
        // 19 and the grade High, whereas forward answers every question with its first entry.
        answer(app.activity(), 1, 0, 0, 1, 2, 2, 2);
        app.click(R.id.btn_next);
        assertEquals("AcOpenPreviewActivity", next(app));
        assertEquals("19", app().getRiskScore());
        assertEquals("High", app().getRiskGrade());
    }
}
