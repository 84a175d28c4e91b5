/*
 * Handles a tap in the statement list by copying the tapped AccountStatementDto's date, check
 * number, remarks, debit, credit and balance onto one Statement. It then passes that Statement to
 * Statement.showStatementDetails.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.StatementListAdaptar

class StatementItemClickListener(val statement: Statement) : StatementListAdaptar.OnItemClickListener {
    override fun onItemClick(item: AccountStatementDto) {
        // The same Statement object is overwritten on each tap, and all six fields are set before
        // the details call.
        statement.setTransactionDate(item.transactionDate)
        statement.setCheckNo(item.checkNo)
        statement.setRemarks(item.remarks)
        statement.setDebtAmount(item.debtAmount)
        statement.setCreditAmount(item.creditAmount)
        statement.setAvailableBalance(item.availaleBalance)
        Statement.showStatementDetails(statement)
    }
}
