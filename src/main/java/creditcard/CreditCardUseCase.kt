package creditcard

import app.creditcard2.CreditCardChargeCalculation
import app.creditcard2.CreditCardDestination
import app.creditcard2.CreditCardDestinationList
import app.creditcard2.CreditCardDoExecuteUseCase
import app.creditcard2.CreditCardSrcListUseCase
import app.creditcard2.CreditCardSrcUseCase
import app.creditcard2.CreditCardStatementListUseCase
import app.creditcard2.GetCardTypeCheckList
import app.creditcard2.SubmitCreditCardRegistration

/**
 * The credit-card transfer use cases, in the order the DI module passes them. Not the card-service
 * bundle, cardservice.CardServiceUseCase.
 */
data class CreditCardUseCase(
    val creditCardSrc: CreditCardSrcUseCase,
    val creditCardDestination: CreditCardDestination,
    val creditCardChargeCalculation: CreditCardChargeCalculation,
    val submitCreditCardRegistration: SubmitCreditCardRegistration,
    val creditCardDoExecute: CreditCardDoExecuteUseCase,
    val creditCardSrcList: CreditCardSrcListUseCase,
    val creditCardStatementList: CreditCardStatementListUseCase,
    val cardTypeCheckList: GetCardTypeCheckList,
    val creditCardDestinationList: CreditCardDestinationList
)
