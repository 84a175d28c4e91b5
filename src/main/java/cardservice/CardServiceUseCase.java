/*
 * Bundles five card-service use cases so that a caller receives them as one injected object. Each
 * accessor returns the very instance given to the constructor, so every caller shares the same use
 * cases and any state they hold. Nothing here runs a use case; callers reach one through its
 * accessor and invoke it themselves.
 */
package cardservice;

import app.creditcard.CardInformationUseCase;
import app.creditcard.CreditCardSourceCardList;
import app.creditcard.CreditCardStatementNewUseCase;
import app.creditcard.CreditCardStatementSrcUseCase;
import app.creditcard.ViewCardLastStatement;

import kotlin.jvm.internal.Intrinsics;

/**
 * The card-service use cases, built by CardServiceModule around one CardServiceRepositoryImpl.
 * Kept apart from creditcard.CreditCardUseCase, the credit-card transfer bundle.
 */
public final class CardServiceUseCase {
    private final CreditCardStatementSrcUseCase creditCardSource;
    private final CreditCardSourceCardList creditCardSourceList;
    private final CardInformationUseCase cardInformation;
    private final ViewCardLastStatement cardLastStatement;
    private final CreditCardStatementNewUseCase creditCardStatement;

    public CardServiceUseCase(CreditCardStatementSrcUseCase creditCardSource, CreditCardSourceCardList creditCardSourceList, CardInformationUseCase cardInformation, ViewCardLastStatement cardLastStatement, CreditCardStatementNewUseCase creditCardStatement) {
        // These checks throw at construction and name the missing parameter, so a null binding
        // fails when the bundle is built rather than when a screen first uses it.
        Intrinsics.checkNotNullParameter(creditCardSource, "creditCardSource");
        Intrinsics.checkNotNullParameter(creditCardSourceList, "creditCardSourceList");
        Intrinsics.checkNotNullParameter(cardInformation, "cardInformation");
        Intrinsics.checkNotNullParameter(cardLastStatement, "cardLastStatement");
        Intrinsics.checkNotNullParameter(creditCardStatement, "creditCardStatement");
        this.creditCardSource = creditCardSource;
        this.creditCardSourceList = creditCardSourceList;
        this.cardInformation = cardInformation;
        this.cardLastStatement = cardLastStatement;
        this.creditCardStatement = creditCardStatement;
    }

    /**
     * All five accessors are plain getters with no copying or lazy creation, so repeated calls
     * return the same object.
     */
    public final CreditCardStatementSrcUseCase creditCardSource() {
        return this.creditCardSource;
    }

    public final CreditCardSourceCardList creditCardSourceList() {
        return this.creditCardSourceList;
    }

    public final CardInformationUseCase cardInformation() {
        return this.cardInformation;
    }

    public final ViewCardLastStatement cardLastStatement() {
        return this.cardLastStatement;
    }

    public final CreditCardStatementNewUseCase creditCardStatement() {
        return this.creditCardStatement;
    }
}
