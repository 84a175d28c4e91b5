/*
 * Lets one Observer class serve many screens: the integer fixed at construction picks which static
 * screen handler gets each emitted value, along with the held BaseScreen. Kinds 0 to 28 each map
 * to one handler, grouped by screen, and every other integer, negatives included, falls to
 * OtherBankTransfer's transfer-result handler. Values arrive as plain Object and pass through
 * unchanged, so each handler reads its own payload type.
 */
package app.torvalin;

import androidx.lifecycle.Observer;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozPaymentAcitvity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.CollegeFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationBillsReport;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.SchoolFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.TransferTransactionHistory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer;
import ui.BaseScreen;

public final class ScreenChangeObserver implements Observer {
    /**
     * Works as a fixed routing code: any code that builds this observer with a number relies on
     * the mapping below, so renumbering a case reroutes existing registrations.
     */
    public final int kind;
    /**
     * Passed as the first argument to every handler, whichever screen the kind selects.
     */
    public final BaseScreen viewModel;

    public ScreenChangeObserver(BaseScreen baseScreen, int i) {
        this.kind = i;
        this.viewModel = baseScreen;
    }

    /**
     * Runs for every value emitted by the LiveData this observer is attached to.
     */
    @Override
    public final void onChanged(Object value) {
        // Kinds 0 and 1 go to EducationScreen, 2 to the Shohoz payment screen, 3 and 4 to
        // CollegeFeePayment, 5 and 6 to EducationBillsReport, and 7 and 8 to SchoolFeePayment.
        switch (this.kind) {
            case 0:
                EducationScreen.observeResult(this.viewModel, value);
                break;
            case 1:
                EducationScreen.observeError(this.viewModel, value);
                break;
            case 2:
                ShohozPaymentAcitvity.observeCommonProcedure(this.viewModel, value);
                break;
            case 3:
                CollegeFeePayment.dispatchElectricityError(this.viewModel, value);
                break;
            case 4:
                CollegeFeePayment.dispatchOtpError(this.viewModel, value);
                break;
            case 5:
                EducationBillsReport.observeReport(this.viewModel, value);
                break;
            case 6:
                EducationBillsReport.observeReportError(this.viewModel, value);
                break;
            case 7:
                SchoolFeePayment.onAccountBalanceChanged(this.viewModel, value);
                break;
            case 8:
                SchoolFeePayment.onBillErrorChanged(this.viewModel, value);
                break;
            // Kinds 9 through 14 cover UniversityFeePayment's six observed streams, from bill
            // validation to the OTP result.
            case 9:
                UniversityFeePayment.observeBillValidation(this.viewModel, value);
                break;
            case 10:
                UniversityFeePayment.observeAccountList(this.viewModel, value);
                break;
            case 11:
                UniversityFeePayment.observeBillLookup(this.viewModel, value);
                break;
            case 12:
                UniversityFeePayment.observeBalance(this.viewModel, value);
                break;
            case 13:
                UniversityFeePayment.observePaymentResult(this.viewModel, value);
                break;
            case 14:
                UniversityFeePayment.observeOtpResult(this.viewModel, value);
                break;
            // Kinds 15 to 18 go to StandingInstruction, and 19 and 20 to
            // TransferTransactionHistory.
            case 15:
                StandingInstruction.invokeDatePickerCallback(this.viewModel, value);
                break;
            case 16:
                StandingInstruction.invokeBalanceCallback(this.viewModel, value);
                break;
            case 17:
                StandingInstruction.invokeOwnBankErrorCallback(this.viewModel, value);
                break;
            case 18:
                StandingInstruction.observeInstructionList(this.viewModel, value);
                break;
            case 19:
                TransferTransactionHistory.observeHistory(this.viewModel, value);
                break;
            case 20:
                TransferTransactionHistory.observeHistoryError(this.viewModel, value);
                break;
            // Kinds 21 to 25 go to CreditCardFundTransfer, and 26 to 28 plus the default go to
            // OtherBankTransfer.
            case 21:
                CreditCardFundTransfer.observeDestinationList(this.viewModel, value);
                break;
            case 22:
                CreditCardFundTransfer.observeValidation(this.viewModel, value);
                break;
            case 23:
                CreditCardFundTransfer.observeBalance(this.viewModel, value);
                break;
            case 24:
                CreditCardFundTransfer.observeSourceCards(this.viewModel, value);
                break;
            case 25:
                CreditCardFundTransfer.observeTransferResult(this.viewModel, value);
                break;
            case 26:
                OtherBankTransfer.observeBankList(this.viewModel, value);
                break;
            case 27:
                OtherBankTransfer.observeOtpStatus(this.viewModel, value);
                break;
            case 28:
                OtherBankTransfer.observeTransferDetails(this.viewModel, value);
                break;
            // Reached by 29 and by any other unmatched kind, so an unexpected number still calls
            // this handler instead of throwing.
            default:
                OtherBankTransfer.observeTransferResult(this.viewModel, value);
                break;
        }
    }
}
