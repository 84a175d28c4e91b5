/*
 * Declares the visa-appointment fee calls. Every result, whether list rows, bill info or payment,
 * is IvacResponseModel.
 */
package repository

import app.request.VisaAppointmentRequest
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.IvacResponseModel

interface IvacRepository {
    /**
     * Unlike the other repositories here, the header map allows null values, so a caller may pass
     * header entries whose value is null.
     */
    suspend fun ivacVisaType(header: Map<String, String?>, requestModel: VisaAppointmentRequest): List<@JvmSuppressWildcards IvacResponseModel>

    suspend fun ivacVisaCenter(header: Map<String, String?>, requestModel: VisaAppointmentRequest): List<@JvmSuppressWildcards IvacResponseModel>

    suspend fun ivacBillInfo(header: Map<String, String?>, requestModel: VisaAppointmentRequest): IvacResponseModel

    suspend fun ivacBillPayment(header: Map<String, String?>, requestModel: VisaAppointmentRequest): IvacResponseModel
}
