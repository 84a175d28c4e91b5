/*
 * Routes item clicks from three pickers into the handlers that StaningInsV2Activity inherits from
 * StandingInstruction. The companion functions are static for Java callers and take the target
 * screen as their first argument, so a caller needs no instance of its own. The source-account
 * route passes every click argument on unchanged. The frequency and count routes keep only the
 * position and ignore the parent, view and id.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins

import android.view.View
import android.widget.AdapterView
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction

/**
 * Standing instruction, second version of the screen (transfer-menu code STV2, which the menu does
 * not list): the standing-instruction form of StandingInstruction. Its three pickers, the source
 * account (plan menu), the frequency (plan) and the number of transfers (plan item), are what the
 * shared item dispatchers reach through the members below.
 */
class StaningInsV2Activity : StandingInstruction() {

    companion object {
        /** WelcomeItemClickListener 11: the source account. */
        @JvmStatic
        fun onPlanMenuClick(screen: StaningInsV2Activity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The handler is called without a receiver and is given the screen as an argument, so
            // it works on whichever screen the caller supplies.
            onSourceAccountItemSelected(screen, parent, view, position, id)
        }

        /** ServiceItemClickListener 14: the frequency. */
        @JvmStatic
        fun onPlanItemClick(screen: StaningInsV2Activity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            screen.onFrequencySelected(position)
        }

        /** MultiScreenItemClickListener: the number of transfers. */
        @JvmStatic
        fun onPlanItemSelected(screen: StaningInsV2Activity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            screen.onNumberSelected(position)
        }
    }
}
