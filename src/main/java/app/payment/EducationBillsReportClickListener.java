/*
 * Maps a click to one of four numbered static handlers on the education bills report screen by its
 * construction-time action code.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationBillsReport;

public final class EducationBillsReportClickListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final EducationBillsReport report;

    public EducationBillsReportClickListener(EducationBillsReport report, int action) {
        this.action = action;
        this.report = report;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 match their own handler; 3 and any other value, such as 9, go to the
        // action-3 handler.
        if(action == 0) EducationBillsReport.onClickAction0(report, view); else if(action == 1) EducationBillsReport.onClickAction1(report, view); else if(action == 2) EducationBillsReport.onClickAction2(report, view); else
      EducationBillsReport.onClickAction3(report, view);
    }
}
