package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.UtilityViewBeneficiaryAdapter

/**
 * Copies the tapped biller into the activity before choosing the mode, so the activity callback
 * sees its fields.
 */
class BillerItemClickListener(private val activity: BillerListActivity):UtilityViewBeneficiaryAdapter.OnItemClickListener{
    override fun onItemClick(item: BillerModel) {

        // A null field becomes the text "null", not an empty string.
        activity.setNickName(item.nickName.toString())
        activity.setCustomerCode(item.customerCode.toString())
        activity.setCustomerName(item.customerName.toString())
        activity.setBilltype(
            item.billtype.toString()
        )
        activity.setBilltypedes(
            item.billtypedes.toString()
        )
        activity.setMobileno(item.mobileno.toString())
        activity.setEmailid(item.emailid.toString())
        activity.setOldstatus(
            item.status.toString()
        )

        // Only "D" selects delete mode; any other value, null included, takes the normal path.
        if (item.oprMode == "D"){
            activity.onDeleteModeBillerSelected()
        } else {
            activity.onBillerSelected()
        }
    }
}
