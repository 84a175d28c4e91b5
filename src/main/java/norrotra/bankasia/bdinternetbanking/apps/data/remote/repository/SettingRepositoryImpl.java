/*
 * Backs the settings repository by delegating each suspend call to SmartAppApi. The calls cover
 * customer data, complaints, limits, user access, card PIN reset and user id change. The class
 * holds only the injected api, so the calls share no state and may run in any order. Each returns
 * the api's Object unchanged: either the continuation's result type or the coroutine suspended
 * marker.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.SettingRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CustomerBasicInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.CardRequestModel;
import app.request.SupportTicketRequest;

/**
 * Forwards every call to SmartAppApi with the authorization of its own request first, then the
 * map, the request and the continuation. The customer calls take a SupportTicketRequest, the card
 * and user-id calls a CardRequestModel.
 */
public final class SettingRepositoryImpl implements SettingRepository {
    /**
     * Set once by the constructor; every method reads it and none replaces it.
     */
    private final SmartAppApi api;

    @Inject
    public SettingRepositoryImpl(SmartAppApi api) {
        // A null api throws here, at injection time.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * The SupportTicketRequest supplies the authorization argument as well as the body, so it must
     * carry its authorization before the call. A null request throws here.
     */
    @Override
    public Object customerBasicInfo(Map<String, String> map, SupportTicketRequest supportTicketRequest, Continuation<? super CustomerBasicInfoDto> continuation) {
        return this.api.customerBasicInfo(supportTicketRequest.getAuthorization(), map, supportTicketRequest, continuation);
    }

    @Override
    public Object customerComplain(Map<String, String> map, SupportTicketRequest supportTicketRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.customerComplain(supportTicketRequest.getAuthorization(), map, supportTicketRequest, continuation);
    }

    /**
     * Resumes with a LimitModel from the domain model package rather than a dto, unlike the other
     * calls here.
     */
    @Override
    public Object limitInfo(Map<String, String> map, SupportTicketRequest supportTicketRequest, Continuation<? super LimitModel> continuation) {
        return this.api.limitInfo(supportTicketRequest.getAuthorization(), map, supportTicketRequest, continuation);
    }

    /**
     * Resumes with a list of CustomerBasicInfoDto, the same type that customerBasicInfo returns
     * for a single customer.
     */
    @Override
    public Object userAccessList(Map<String, String> map, SupportTicketRequest supportTicketRequest, Continuation<? super List<CustomerBasicInfoDto>> continuation) {
        return this.api.userAccessList(supportTicketRequest.getAuthorization(), map, supportTicketRequest, continuation);
    }

    /**
     * All four CardRequestModel calls resume with a CommonProcedureDto; only the api method they
     * call differs.
     */
    @Override
    public Object cardInfoVerify(Map<String, String> map, CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.cardInfoVerify(cardRequestModel.getAuthorization(), map, cardRequestModel, continuation);
    }

    @Override
    public Object cardPinResetExe(Map<String, String> map, CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.cardPinResetExe(cardRequestModel.getAuthorization(), map, cardRequestModel, continuation);
    }

    @Override
    public Object userIdInfoVerify(Map<String, String> map, CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.userIdInfoVerify(cardRequestModel.getAuthorization(), map, cardRequestModel, continuation);
    }

    @Override
    public Object userIdChangeExe(Map<String, String> map, CardRequestModel cardRequestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.userIdChangeExe(cardRequestModel.getAuthorization(), map, cardRequestModel, continuation);
    }
}
