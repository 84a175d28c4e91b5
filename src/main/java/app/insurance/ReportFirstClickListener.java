/*
 * Routes clicks from InsuranceBillReport views to one of three static handlers on that screen,
 * selected by the stored case number. The screen and the clicked view are passed to the handler.
 */
package app.insurance;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillReport;

public final class ReportFirstClickListener implements View.OnClickListener {
    public final int id;
    public final InsuranceBillReport f$0;

    public ReportFirstClickListener(InsuranceBillReport insuranceBillReport, int i) {
        this.id = i;
        this.f$0 = insuranceBillReport;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 and 1 each pick their own handler. Every other value, for example 2 or -3, takes the
        // middle branch.
        int i = this.id;
        if (i == 0) {
            InsuranceBillReport.initData$lambda62(this.f$0, view);
        } else if (i != 1) {
            InsuranceBillReport.initData$lambda60(this.f$0, view);
        } else {
            InsuranceBillReport.initData$lambda61(this.f$0, view);
        }
    }
}
