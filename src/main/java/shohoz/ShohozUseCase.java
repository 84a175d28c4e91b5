/*
 * Groups three ticket use cases, for token generation, ticket info and payment, into one object so
 * a caller gets all three from a single injected value. The fields are final and set once in the
 * constructor. The accessors return those same instances every time.
 */
package shohoz;

import app.domain.shohoz.ShohozPayment;
import app.domain.shohoz.ShohozTicketInfo;
import app.domain.shohoz.ShohozTokenGenerate;

import kotlin.jvm.internal.Intrinsics;

/**
 * The ticket-partner use cases, built by ShohozModule around one ShohozRepositoryImpl.
 */
public final class ShohozUseCase {
    private final ShohozTokenGenerate tokenGenerateUseCase;
    private final ShohozTicketInfo ticketInfoUseCase;
    private final ShohozPayment paymentUseCase;

    public ShohozUseCase(ShohozTokenGenerate tokenGenerateUseCase, ShohozTicketInfo ticketInfoUseCase, ShohozPayment paymentUseCase) {
        // Intrinsics.checkNotNullParameter throws on a null argument and names the parameter, so
        // the object never holds a null use case.
        Intrinsics.checkNotNullParameter(tokenGenerateUseCase, "tokenGenerateUseCase");
        Intrinsics.checkNotNullParameter(ticketInfoUseCase, "ticketInfoUseCase");
        Intrinsics.checkNotNullParameter(paymentUseCase, "paymentUseCase");
        this.tokenGenerateUseCase = tokenGenerateUseCase;
        this.ticketInfoUseCase = ticketInfoUseCase;
        this.paymentUseCase = paymentUseCase;
    }

    public final ShohozTokenGenerate tokenGenerateUseCase() {
        return this.tokenGenerateUseCase;
    }

    public final ShohozTicketInfo ticketInfoUseCase() {
        return this.ticketInfoUseCase;
    }

    public final ShohozPayment paymentUseCase() {
        return this.paymentUseCase;
    }
}
