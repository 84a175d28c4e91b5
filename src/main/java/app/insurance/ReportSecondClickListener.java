/*
 * Routes clicks from InsuranceBillReport views to one of four static handlers, selected by the
 * stored case number. The screen and the clicked view are passed on to the handler.
 */
package app.insurance;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillReport;

public final class ReportSecondClickListener implements View.OnClickListener {
    public final int id;
    public final InsuranceBillReport f$0;

    public ReportSecondClickListener(InsuranceBillReport insuranceBillReport, int i) {
        this.id = i;
        this.f$0 = insuranceBillReport;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            InsuranceBillReport.initData$lambda42(this.f$0, view);
        } else if (i == 2) {
            InsuranceBillReport.onReportOptionClick(this.f$0, view);
        } else if (i != 1) {
            InsuranceBillReport.initData$lambda48(this.f$0, view);
        } else {
            InsuranceBillReport.initData$lambda43(this.f$0, view);
        }
    }
}
