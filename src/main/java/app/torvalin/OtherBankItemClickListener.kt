/*
 * Reacts to a tap on a beneficiary row by copying the fields of the chosen OtherBankOptions into
 * the fragment through its setters, then switching the fragment's screen according to the item's
 * operation mode.
 */
package app.torvalin

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankViewBeneficiaryAdapter

class OtherBankItemClickListener(
    private val fragment: OtherBankBeneficiaryFragment
) : OtherBankViewBeneficiaryAdapter.OnItemClickListener {

    override fun onItemClick(item: OtherBankOptions) {

        // Common data
        fragment.setBankName(item.bankName.toString())
        // Each value passes through toString, so a null field reaches the fragment as the text
        // "null" rather than as null.
        fragment.setBranchName(item.branch_name.toString())
        fragment.setType(item.type.toString())
        fragment.setBankCode(item.bankCode.toString())
        fragment.setBranchCode(item.branchCode.toString())

        fragment.setAccountNo(item.accountNo.toString())
        fragment.setAccountTitle(item.accountTitle.toString())
        fragment.setBankName(item.bankName.toString())
        fragment.setBranchName(item.branch_name.toString())
        fragment.setPid(item.pid.toString())
        fragment.setNickName(item.nickName.toString())
        fragment.setMobileNo(item.mobileNo.toString())
        fragment.setEmailId(item.emailId.toString())
        fragment.setStatus(item.status.toString())

        // Other UI modes
        if (item.oprMode == "D") {
            // Only an oprMode of exactly "D" calls homeButton; any other value, null included,
            // opens edit mode.
            fragment.homeButton()
        } else {
            fragment.showEditMode()
        }
    }
}
