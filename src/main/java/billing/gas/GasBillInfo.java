/*
 * Holds a GasRepository received through the @Inject constructor, which rejects a null repository
 * via Kotlin's parameter check.
 */
package billing.gas;

import repository.GasRepository;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class GasBillInfo {

    private final GasRepository gasRepository;

    @Inject
    public GasBillInfo(GasRepository gasRepository) {
        Intrinsics.checkNotNullParameter(gasRepository, "gasRepository");

        this.gasRepository = gasRepository;
    }

}
