/*
 * Bundles eight wallet use cases given at construction and returns each through an accessor of the
 * same name. A caller reaches the URL, token, card, balance, transfer, history, refresh and
 * history-list calls through one object. The constructor rejects a null argument before any field
 * is assigned. Every field is final, so the bundle never changes after it is built.
 */
package valridor;

import app.valridor.GetValridorAccessToken;
import app.valridor.GetValridorBalanceInfo;
import app.valridor.GetValridorCardInfo;
import app.valridor.GetValridorUrlInfo;
import app.valridor.ValridorHistory;
import app.valridor.ValridorHistoryList;
import app.valridor.ValridorPaymentRefresh;
import app.valridor.ValridorTransfer;

import kotlin.jvm.internal.Intrinsics;

/**
 * The external-wallet use cases, built by PayoneerModule around one ValridorRepositoryImpl.
 */
public final class ValridorUseCase {
    private final GetValridorUrlInfo payeeUrl;
    private final GetValridorAccessToken accessToken;
    private final GetValridorCardInfo cardInfo;
    private final GetValridorBalanceInfo balanceInfo;
    private final ValridorTransfer transfer;
    private final ValridorHistory history;
    private final ValridorPaymentRefresh paymentRefresh;
    private final ValridorHistoryList historyList;

    /**
     * Each checkNotNullParameter call throws, naming the parameter, when that argument is null. A
     * missing binding therefore fails here instead of at first use. The checks run in parameter
     * order, so the first null argument is the one reported.
     */
    public ValridorUseCase(GetValridorUrlInfo payeeUrl, GetValridorAccessToken accessToken, GetValridorCardInfo cardInfo, GetValridorBalanceInfo balanceInfo, ValridorTransfer transfer, ValridorHistory history, ValridorPaymentRefresh paymentRefresh, ValridorHistoryList historyList) {
        Intrinsics.checkNotNullParameter(payeeUrl, "payeeUrl");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
        Intrinsics.checkNotNullParameter(balanceInfo, "balanceInfo");
        Intrinsics.checkNotNullParameter(transfer, "transfer");
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(paymentRefresh, "paymentRefresh");
        Intrinsics.checkNotNullParameter(historyList, "historyList");
        this.payeeUrl = payeeUrl;
        this.accessToken = accessToken;
        this.cardInfo = cardInfo;
        this.balanceInfo = balanceInfo;
        this.transfer = transfer;
        this.history = history;
        this.paymentRefresh = paymentRefresh;
        this.historyList = historyList;
    }

    /**
     * Returns the instance passed to the constructor, the same one on every call. The other seven
     * accessors work the same way and hold no logic.
     */
    public final GetValridorUrlInfo payeeUrl() {
        return this.payeeUrl;
    }

    public final GetValridorAccessToken accessToken() {
        return this.accessToken;
    }

    public final GetValridorCardInfo cardInfo() {
        return this.cardInfo;
    }

    public final GetValridorBalanceInfo balanceInfo() {
        return this.balanceInfo;
    }

    public final ValridorTransfer transfer() {
        return this.transfer;
    }

    public final ValridorHistory history() {
        return this.history;
    }

    public final ValridorPaymentRefresh paymentRefresh() {
        return this.paymentRefresh;
    }

    public final ValridorHistoryList historyList() {
        return this.historyList;
    }
}
