package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CodeDesOptions
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions

// Holds the bill payment state: the option lists and the account, bank, branch,
// transaction and amount string fields, each exposed as a property.
@AndroidEntryPoint
class CreditCardBillPaymentActivity : AppCompatActivity() {
    var accountNo = ""
    var availaleBalance = ""
    var transType = ""
    var transTypeValue = ""
    var destType = ""
    /**
     * Amount fields start as "0" rather than blank, so they always hold a numeric string, even
     * before any amount is set.
     */
    var debitAmount = "0"
    var chargeAmount = "0"
    var vatAmount = "0"
    var bankType = ""
    var accountTitle = ""
    var destAccountNo = ""
    var destAccountTitle = ""
    var type = ""
    var bankCode = ""
    var branchCode = ""
    var bankName = ""
    var branch_name = ""
    var apiOutCode = ""
    var shadowAc = ""
    var currencyType = ""
    var currencyRate = ""
    /**
     * Both option lists start empty, so anything reading them before they are filled finds no
     * options.
     */
    var codeDesOptions = ArrayList<CodeDesOptions>()
    var creditCardOptions = ArrayList<CreditCardOptions>()
}
