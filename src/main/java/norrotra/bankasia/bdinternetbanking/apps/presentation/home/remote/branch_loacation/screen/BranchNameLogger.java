/*
 * Logs, at error level, the name of each branch in a list, and serves as the observer callback for
 * locally loaded branches. The generic invoke casts its argument to a list of BranchEntity and
 * passes it to the typed overload.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen;

import android.util.Log;

import java.util.List;

import entity.BranchEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BranchNameLogger extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * The class holds no state, so one shared instance serves every observer.
     */
    public static final BranchNameLogger INSTANCE = new BranchNameLogger();

    public BranchNameLogger() {
        // The argument 1 is the function's arity.
        super(1);
    }

    public final void invoke(List<BranchEntity> branches) {
        for (BranchEntity branch : branches) {
            String branchName = branch.getBranchName();
            Log.e("branch --name", branchName);
        }
    }

    @Override
    public Unit invoke(Object branches) {
        invoke((List<BranchEntity>) branches);
        return Unit.INSTANCE; // Represents "no return value" in Kotlin
    }
}
