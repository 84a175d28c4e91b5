/*
 * Declares suspend calls of the card service. Each takes a header map and its own request model
 * type rather than one shared request, so a caller builds a different model per call.
 */
package repository

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM

/**
 * The card-service side. repository.CreditCardRepository2 is the credit-card transfer side.
 */
interface CreditCardRepository {
    /**
     * The return is nullable, so a caller has to handle a null result as well as a thrown failure.
     * creditCardInformation and creditCardStatement are nullable too, while viewCardLastStatement
     * and the list call are declared non-null.
     */
    suspend fun creditCardSrc(header: Map<String, String>, requestModel: CreditCardSourceCardReqM): CommonProcedureDto?

    suspend fun creditCardSrcList(header: Map<String, String>, requestModel: CreditCardSourceCardReqM): List<@JvmSuppressWildcards CreditCardSourceCardListDataM>

    suspend fun creditCardInformation(header: Map<String, String>, requestModel: CardInformationReqM): CardInformationDataM?

    suspend fun viewCardLastStatement(header: Map<String, String>, requestModel: CreditCardLastStatementReqM): CreditCardLastStatementDataM

    suspend fun creditCardStatement(header: Map<String, String>, requestModel: CreditCardStatementNewReqM): CreditCardStatementNewDataM?
}
