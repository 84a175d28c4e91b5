/*
 * Gathers many unrelated click handlers behind one listener. Each instance holds two untyped
 * values and a kind. On a click it casts the values to the pair of types that kind expects and
 * calls the matching static handler with the clicked view. Argument order differs between kinds:
 * kind 0 takes the model first and the adapter second, while kind 8 takes the dialog first and the
 * activity second. Kind 10 is handled inline as a return to the login screen, and every kind
 * outside 0 to 10 goes to ActivityClickHelper.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.textfield.TextInputEditText;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillModel;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementObjectDto;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenPhotoLivenessActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness.CapturePhotoLivenessActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.map.screen.MapsActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanApplicationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRScaning;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import app.torvalin.ScreenRouter;

import util.ActivityClickHelper;

import liveness.BitmapHolder;

// Routes a click to the handler selected by kind.
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Each value from 0 to 10 fixes the types first and second must have; a pair that does not
     * match throws ClassCastException only when the view is clicked, not when the listener is
     * built.
     */
    public final  int kind;
    public final  Object first;
    public final  Object second;

    public MultiClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                BranchListAdaptar.onBranchClick((BillModel)this.first, (BranchListAdaptar)this.second, view);
                return;
            case 1:
                CardListAdaptar.onCardClick((CardInfoResponseDto)this.first, (CardListAdaptar)this.second, view);
                return;
            case 2:
                CreditCardStatementListNewAdapter.onStatementClick((CreditCardStatementObjectDto)this.first, (CreditCardStatementListNewAdapter)this.second, view);
                return;
            case 3:
                StatementListAdaptar.onAccountStatementClick((AccountStatementDto)this.first, (StatementListAdaptar)this.second, view);
                return;
            // Kinds 4 and 5 share one shape, with the liveness activity first and the captured
            // BitmapHolder second.
            case 4:
                AcOpenPhotoLivenessActivity.handleNextClick((AcOpenPhotoLivenessActivity)this.first, (BitmapHolder)this.second, view);
                return;
            case 5:
                CapturePhotoLivenessActivity.handleNextClick((CapturePhotoLivenessActivity)this.first, (BitmapHolder)this.second, view);
                return;
            case 6:
                MapsActivity.onWalkingButtonClicked((MapsActivity)this.first, (SupportMapFragment)this.second, view);
                return;
            case 7:
                ScreenRouter.onEditTextClick((ScreenRouter)this.first, (TextInputEditText)this.second, view);
                return;
            case 8:
                LoanApplicationActivity.onDialogButtonClick((AlertDialog)this.first, (LoanApplicationActivity)this.second, view);
                return;
            case 9:
                QRScaning.onScanResultClick((QRScaning)this.first, (String)this.second, view);
                return;
            case 10:
                // Kind 10 expects an Activity first and a GlobalVariable second.
                Activity activityCTX = (Activity) this.first;
                GlobalVariable globalVariable = (GlobalVariable) this.second;
                Intent i = new Intent(activityCTX, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The login screen is started before the current stack is finished, so the task
                // always has an activity to show.
                activityCTX.startActivity(i);
                // Resets the session value held in GlobalVariable before the activities are
                // closed.
                globalVariable.setSessionValue("");
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so Back cannot return to them from login.
                activityCTX.finishAffinity();
                return;
            default:
                // Every kind outside 0 to 10, for example 11 or -1, lands here with an Activity
                // first and a String second.
                ActivityClickHelper.Companion.handleClick((Activity)this.first, (String)this.second, view);
        }
    }
}
