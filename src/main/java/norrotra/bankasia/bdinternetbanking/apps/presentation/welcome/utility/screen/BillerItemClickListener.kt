/*
 * Handles a tap on a biller: it copies the item's fields into the activity's properties as
 * strings, then picks the activity callback by operation mode, so either callback can read the
 * fields.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.UtilityViewBeneficiaryAdapter

class BillerItemClickListener(private val activity: BillerListActivity):UtilityViewBeneficiaryAdapter.OnItemClickListener{
    override fun onItemClick(item: BillerModel) {

        // If a field is null, toString() stores the text "null", not an empty string.
        activity.nickName = item.nickName.toString()
        activity.customerCode = item.customerCode.toString()
        activity.customerName = item.customerName.toString()
        activity.billType =
            item.billtype.toString()
        
        activity.billTypeDesc =
            item.billtypedes.toString()
        
        activity.mobileNo = item.mobileno.toString()
        activity.emailId = item.emailid.toString()
        activity.oldstatus =
            item.status.toString()
        

        // The match is exact and case-sensitive: only "D" selects delete mode, while null, "d" or
        // any other value goes to onBillerSelected.
        if (item.oprMode == "D"){
            activity.onDeleteModeBillerSelected()
        } else {
            activity.onBillerSelected()
        }
    }
}
