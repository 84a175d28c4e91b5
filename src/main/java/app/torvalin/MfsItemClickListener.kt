/*
 * On a beneficiary row click, copies the item's fields into the router as strings, then routes by
 * oprMode: "D" goes to the debit handler, any other value to the other handler.
 */
package app.torvalin

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.TorvaLinBeneficiaryAdapter

class MfsItemClickListener(private val router: ScreenRouter) : TorvaLinBeneficiaryAdapter.OnItemClickListener {
    override fun onItemClick(item: TorvaLinResponse) {
        router.setAccountNo(item.mfsAccountNo.toString())
        router.setAccountTitle(item.mfsAccountTitle.toString())
        router.setMfsCode(item.mfsCode.toString())
        router.setNickName(item.nickName.toString())
        router.setStatus(item.status.toString())
        router.setTypeDesc(item.typeDesc.toString())
        router.setEmail(item.emailid.toString())

        // Exact, case-sensitive comparison; a null oprMode takes the else branch.
        if (item.oprMode == "D") {
            ScreenRouter.handleDebit(router)
        } else {
            ScreenRouter.handleOther(router)
        }
    }
}
