/*
 * When a row in the transfer history list is tapped, copies that row's fields into the history
 * object and then calls its sourceAccountName.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.TransHistoryListAdapter

class TransferHistoryItemClickListener(
    private val history: TransferTransactionHistory
) : TransHistoryListAdapter.OnItemClickListener {

    override fun onItemClick(item: TransferHistoryDto) {
        history.sl_no = item.slNo
        history.source_ac_no = item.sourceAcNo
        history.dest_ac_no = item.destAcNo
        history.dest_ac_title = item.destAcTitle
        history.amount = item.amount
        history.status = item.status
        history.trans_date = item.transDate
        history.trans_id = item.transId
        history.transType = item.transType

        // This call comes after all nine fields are set, so anything it reads from them already
        // holds the tapped row's values rather than an earlier tap's.
        history.sourceAccountName()
    }
}
