package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel

/**
 * This annotation lets the viewModels() delegates below receive Hilt factories; view models with
 * injected constructors cannot be created without it.
 */
@AndroidEntryPoint
class CreditCardBillPaymentActivity : Hilt_CreditCardBillPaymentActivity() {

    /**
     * Each delegate is lazy and activity-scoped, surviving configuration changes; read them only
     * once the activity is attached.
     */
    private val accountViewModel: AccountViewModel by viewModels()
    private val otherBankViewModel: OtherBankViewModel by viewModels()
    private val creditCardViewModel: CreditCardViewModel by viewModels()
    private val otpViewModel: OtpViewModel by viewModels()
    private val ownBankViewModel: OwnBankViewModel by viewModels()
}
