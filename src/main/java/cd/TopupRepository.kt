/*
 * Mobile recharge through two calls sharing one request type: a limit check and the execution,
 * both answered with a TopupDto.
 */
package cd

import app.request.MobileRechargeRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto

interface TopupRepository {
    suspend fun mobilerechargeLimitCheck(header: Map<String, String>, requestModel: MobileRechargeRequest): TopupDto

    suspend fun mobilerechargeExe(header: Map<String, String>, requestModel: MobileRechargeRequest): TopupDto
}
