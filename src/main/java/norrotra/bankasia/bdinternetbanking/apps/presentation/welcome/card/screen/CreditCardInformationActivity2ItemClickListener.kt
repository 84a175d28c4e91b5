/*
 * Serves as the statement list adapter's click callback; it receives the tapped
 * CreditCardStatementObjectDto but keeps no state and neither reads nor forwards the item.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementObjectDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CreditCardStatementListNewAdapter

class CreditCardInformationActivity2ItemClickListener : CreditCardStatementListNewAdapter.OnItemClickListener {
    override fun onItemClick(item: CreditCardStatementObjectDto) {
        // Clicking a statement item does nothing.
    }

}
