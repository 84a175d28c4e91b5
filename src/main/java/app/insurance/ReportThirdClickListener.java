/*
 * Routes clicks from InsuranceBillReport views to one of five static handlers. The case number
 * fixed at construction selects the handler, and the screen and clicked view are passed through.
 */
package app.insurance;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillReport;

public final class ReportThirdClickListener implements View.OnClickListener {
    public final int id;
    public final InsuranceBillReport f$0;

    public ReportThirdClickListener(InsuranceBillReport insuranceBillReport, int i) {
        this.id = i;
        this.f$0 = insuranceBillReport;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0, 1 and 2 are matched first. The last test leaves the final else for 3 only.
        int i = this.id;
        if (i == 0) {
            InsuranceBillReport.initData$lambda49(this.f$0, view);
        } else if (i == 1) {
            InsuranceBillReport.initData$lambda45(this.f$0, view);
        } else if (i == 2) {
            InsuranceBillReport.initData$lambda59(this.f$0, view);
        } else if (i != 3) {
            InsuranceBillReport.initData$lambda50(this.f$0, view);
        } else {
            InsuranceBillReport.initData$lambda40(this.f$0, view);
        }
    }
}
