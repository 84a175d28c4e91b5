/*
 * Holds an injected UtilityApi for the GasRepository interface and declares no methods of its own,
 * so nothing here calls the api; the constructor only rejects a null api.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.GasRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gas shares UtilityApi with electricity, insurance and water; the gas use cases make no call yet.
 */
public final class GasRepositoryImpl implements GasRepository {
    private final UtilityApi api;

    @Inject
    public GasRepositoryImpl(UtilityApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }
}
