/*
 * Declares the credit-card transfer calls as suspend functions that all share one request type,
 * CreditCardRequest, so a caller fills the fields a given call needs. Source and destination each
 * pair a CommonProcedureDto call with a List call, and charge calculation, execution and
 * registration each return CommonProcedureDto.
 */
package repository

import app.request.CreditCardRequest
import app.request.CreditCardType
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions

/**
 * The credit-card transfer side. repository.CreditCardRepository is the card-service side.
 */
interface CreditCardRepository2 {
    suspend fun creditCardSrc(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun creditCardSrcList(header: Map<String, String>, requestModel: CreditCardRequest): List<@JvmSuppressWildcards CreditCardSrcDto>

    suspend fun creditCardDestination(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun creditCardDestinationList(header: Map<String, String>, requestModel: CreditCardRequest): List<@JvmSuppressWildcards CreditCardOptions>

    /**
     * Nothing in this interface ties creditCardchargeCalculation to creditCarddoExecute. Any order
     * between them is up to the caller, who may pass the same filled CreditCardRequest to both.
     */
    suspend fun creditCardchargeCalculation(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun creditCarddoExecute(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto

    suspend fun creditCardStatementList(header: Map<String, String>, requestModel: CreditCardRequest): List<@JvmSuppressWildcards CreditCardStatementDto>

    /**
     * Returns CreditCardType rows from app.request, unlike the dto row types of the other list
     * calls here.
     */
    suspend fun getCardTypeCheckList(header: Map<String, String>, requestModel: CreditCardRequest): List<@JvmSuppressWildcards CreditCardType>

    suspend fun submitCreditCardRegistration(header: Map<String, String>, requestModel: CreditCardRequest): CommonProcedureDto
}
