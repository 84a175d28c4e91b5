/*
 * Sends a click to one of five numbered tap handlers on the education bills report screen
 * according to the stored action code.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationBillsReport;

public final class EducationBillsReportTapListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final EducationBillsReport report;

    public EducationBillsReportTapListener(EducationBillsReport report, int action) {
        this.action = action;
        this.report = report;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 3 match by number, and every remaining value, negative ones included, lands
        // on the action-4 tap handler.
        if(action == 0) EducationBillsReport.onTapAction0(report, view); else if(action == 1) EducationBillsReport.onTapAction1(report, view); else if(action == 2) EducationBillsReport.onTapAction2(report, view); else if(action == 3) EducationBillsReport.onTapAction3(report, view); else EducationBillsReport.onTapAction4(report, view);
    }
}
