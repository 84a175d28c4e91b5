/*
 * Uploads a photo through SmartAppApi. The single method takes the authorization from the
 * PhotoUploadRequest and sends it before the header map, the request and the continuation,
 * returning the api's CommonProcedureDto. The class implements no interface and keeps only the
 * injected api.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.PhotoUploadRequest;

public final class ImageUploadRepositoryImpl {
    private final SmartAppApi api;

    @Inject
    public ImageUploadRepositoryImpl(SmartAppApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public Object uploadImage(Map<String, String> map, PhotoUploadRequest photoUploadRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.uploadImage(photoUploadRequest.getAuthorization(), map, photoUploadRequest, continuation);
    }
}
