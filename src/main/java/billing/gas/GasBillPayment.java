/*
 * Wraps a GasRepository from its @Inject constructor, which throws on a null argument through
 * Kotlin's parameter check.
 */
package billing.gas;

import repository.GasRepository;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class GasBillPayment {

    private final GasRepository gasRepository;

    @Inject
    public GasBillPayment(GasRepository gasRepository) {
        Intrinsics.checkNotNullParameter(gasRepository, "gasRepository");
        this.gasRepository = gasRepository;
    }

}
