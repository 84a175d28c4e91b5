/*
 * Card-transfer calls of the Valridor service, each taking headers and a CardTransferRequest and
 * answering with ValridorDto: card and payee lookups, access token, balance, refresh, transfer and
 * history.
 */
package cd

import app.request.CardTransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto

interface ValridorRepository {
    suspend fun getCardInfo(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun getPayeeUrlInfo(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun getPayeeGetAccessTotken(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun getValridorBalanceInfo(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun refresh(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun transfer(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun history(header: Map<String, String>, requestModel: CardTransferRequest): ValridorDto

    suspend fun historyList(header: Map<String, String>, requestModel: CardTransferRequest): List<@JvmSuppressWildcards ValridorDto>
}
