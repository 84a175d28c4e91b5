package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OperatorModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OperatorListAdaptar

// Stores the code and title of the operator picked in the list on the recharge screen.
class OperatorClickListener(val mobileRecharge: MobileRecharge) : OperatorListAdaptar.OnItemClickListener {

    /**
     * Each click overwrites both stored values, so the operator picked last is the one kept.
     */
    override fun onItemClick(item: OperatorModel) {
        mobileRecharge.setSelectedCode(item.code.toString())
        mobileRecharge.setSelectedTitle(item.menuTitle.toString())
    }
}
