/*
 * Connects the IVAC visa type, visa centre, bill info and bill payment calls of IvacRepository to
 * IvacApi. All four results use IvacResponseModel: the visa type and centre lookups return a list,
 * and the bill info and bill payment calls return a single value. The same VisaAppointmentRequest
 * type is taken by every method.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.IvacRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.IvacApi;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.IvacResponseModel;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.VisaAppointmentRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each IVAC call to IvacApi with the request's authorization as the separate first
 * argument.
 */
public final class IvacRepositoryImpl implements IvacRepository {
    private final IvacApi api;

    @Inject
    public IvacRepositoryImpl(IvacApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * Returns the api's result as it is. Under the Kotlin suspend convention the Object is either
     * the list itself or the suspension marker, with the list later sent through the continuation.
     * A null request fails on getAuthorization first.
     */
    @Override
    public Object ivacVisaType(Map<String, String> reqHeader, VisaAppointmentRequest request, Continuation<? super List<IvacResponseModel>> continuation) {
        return api.ivacVisaType(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object ivacVisaCenter(Map<String, String> reqHeader, VisaAppointmentRequest request, Continuation<? super List<IvacResponseModel>> continuation) {
        return api.ivacVisaCenter(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object ivacBillInfo(Map<String, String> reqHeader, VisaAppointmentRequest request, Continuation<? super IvacResponseModel> continuation) {
        return api.ivacBillInfo(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object ivacBillPayment(Map<String, String> reqHeader, VisaAppointmentRequest request, Continuation<? super IvacResponseModel> continuation) {
        return api.ivacBillPayment(request.getAuthorization(), reqHeader, request, continuation);
    }
}
