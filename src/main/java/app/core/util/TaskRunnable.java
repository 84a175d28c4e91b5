/*
 * Runs one of two BaseActivity actions on the held activity, chosen by the constructor's integer:
 * kind 0 calls the posted action, and any other value calls the delayed one.
 */
package app.core.util;

public final class TaskRunnable implements Runnable {
    public final int kind;

    public final BaseActivity owner;

    public TaskRunnable(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseActivity.handlePostedAction(this.owner);
                break;
            default:
                BaseActivity.handleDelayedAction(this.owner);
                break;
        }
    }
}
