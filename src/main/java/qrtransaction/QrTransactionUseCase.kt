package qrtransaction

import app.domain.qrtransaction.AddCardExeUseCase
import app.domain.qrtransaction.AddCardInfoUseCase
import app.domain.qrtransaction.BanglaQrValidationUseCase
import app.domain.qrtransaction.MerchantChargeCalculation
import app.domain.qrtransaction.MmExeCashout
import app.domain.qrtransaction.NpsbBanglaQrPayment
import app.domain.qrtransaction.OwnBankQrTransfer
import app.domain.qrtransaction.QrTransHistory
import app.domain.qrtransaction.ViewCardInfo
import app.domain.qrtransaction.ViewCardInfoList
import app.domain.qrtransaction.ViewCardInfoListPayment
import app.domain.qrtransaction.VisaQrPayment

/**
 * The QR transaction use cases, in the order the DI module passes them.
 */
data class QrTransactionUseCase(
    val addCardInfo: AddCardInfoUseCase,
    val viewCardInfo: ViewCardInfo,
    val banglaQRValidation: BanglaQrValidationUseCase,
    val npsbBanglaQrPayment: NpsbBanglaQrPayment,
    val visaQrPayment: VisaQrPayment,
    val merchantChargeCalculation: MerchantChargeCalculation,
    val mmexecuteCashOut: MmExeCashout,
    val ownBankQrTransfer: OwnBankQrTransfer,
    val viewCardInfoList: ViewCardInfoList,
    val viewCardInfoListPayment: ViewCardInfoListPayment,
    val addCardExe: AddCardExeUseCase,
    val qrTransHistory: QrTransHistory,
    val qrTransHistoryList: QrTransHistoryListUseCase
)
