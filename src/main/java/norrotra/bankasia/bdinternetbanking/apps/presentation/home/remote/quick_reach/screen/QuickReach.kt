/*
 * Builds the pre-login hub from a fixed table of entries. onCreate settles the language, wires
 * each entry's button to its screen, attaches observers to both view models, and then asks them
 * for the stored options and the product list. The options observer remembers the language row.
 * The language button later updates that row, or inserts one if none arrived, writes the new code
 * into the shared GlobalVariable and reopens this screen. fontSet labels every view from
 * globalVariable.language, so the language has to be settled before fontSet runs.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import app.response.ApiHeaderProvider
import app.core.util.NavigationHelper
import entity.OptionsEntity
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.OptionsViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ContactUsActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ServiceActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.TermsAndConditionsActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenWelcomeActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen.DrabeRenActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.view_model.ProductViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.screen.TransactionLimitActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The pre-login hub the splash screen opens: the login button, the language button and the
 * pre-login services, each entry opening its screen (which comes back here), and the bank's
 * products as a teaser.
 */
class QuickReach : Hilt_QuickReach() {
    private lateinit var toolbarTitle: TextView
    private lateinit var btnLanguage: Button
    private lateinit var btnLogin: Button
    private lateinit var tvProducts: TextView
    private lateinit var globalVariable: GlobalVariable

    // The stored language row; the language button updates it in place.
    private var languageOption: OptionsEntity? = null

    val optionsViewModel: OptionsViewModel by viewModels()
    val productViewModel: ProductViewModel by viewModels()

    // Each entry: its button, the screen it opens, its English and Bangla label.
    private val entries = listOf(
        Entry(R.id.btn_emi_calculator, EmiCalculatorActivity::class.java, R.string.emi_calculator, R.string.emi_calculator_bangla),
        Entry(R.id.btn_currency_rate, CurrencyRateActivity::class.java, R.string.todays_currency_rate, R.string.todays_currency_rate_bangla),
        Entry(R.id.btn_product, ProductActivity::class.java, R.string.lb_product, R.string.lb_product_bangla),
        Entry(R.id.btn_service, ServiceActivity::class.java, R.string.lb_service, R.string.lb_service_bangla),
        Entry(R.id.btn_transaction_limit, TransactionLimitActivity::class.java, R.string.lb_tran_limit, R.string.lb_tran_limit_bangla),
        Entry(R.id.btn_branch_location, BranchLocationActivity::class.java, R.string.title_branch_location, R.string.branch_loaction_bangla),
        Entry(R.id.btn_atm_location, DrabeRenActivity::class.java, R.string.title_atm_location, R.string.atm_location_bangla),
        Entry(R.id.btn_notification, NotificationActivity::class.java, R.string.notification, R.string.notification_bangla),
        Entry(R.id.btn_contact_us, ContactUsActivity::class.java, R.string.contact_us, R.string.contact_us_bangla),
        Entry(R.id.btn_terms, TermsAndConditionsActivity::class.java, R.string.terms_and_conditions, R.string.terms_and_conditions_bangla),
        Entry(R.id.btn_open_account, AcOpenWelcomeActivity::class.java, R.string.open_account, R.string.open_account_bangla)
    )

    /**
     * Holds only resource ids and a class, so one table drives both the click wiring in onCreate
     * and the labels in fontSet.
     */
    private class Entry(val button: Int, val screen: Class<*>, val label: Int, val labelBangla: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_reach)

        // The application object must be a GlobalVariable; any other Application class makes this
        // cast throw.
        globalVariable = applicationContext as GlobalVariable
        // The splash screen leaves the stored language in defaultOption; the screens read it as
        // language. Nothing stored yet means English.
        if (globalVariable.language.isEmpty()) {
            // For example, an empty language with defaultOption "BAN" gives "BAN", and both empty
            // give "ENG". A language that is already set is left as it is.
            globalVariable.language = if (globalVariable.defaultOption.isEmpty()) "ENG" else globalVariable.defaultOption
        }

        toolbarTitle = findViewById(R.id.toolbar_title)
        btnLanguage = findViewById(R.id.btn_language)
        btnLogin = findViewById(R.id.btn_login)
        tvProducts = findViewById(R.id.tv_product_teaser)

        btnLogin.setOnClickListener {
            NavigationHelper.navigate(Intent(this, LoginActivity::class.java), this)
        }
        btnLanguage.setOnClickListener { handleEnglishClick(it) }
        // Each listener captures its own entry, so a click opens that entry's screen. Every id in
        // entries must exist in this layout, or findViewById returns null and the call throws.
        for (entry in entries) {
            findViewById<Button>(entry.button).setOnClickListener {
                // The notification list comes back here when it is told "R".
                NavigationHelper.navigate(Intent(this, entry.screen).putExtra("R", "R"), this)
            }
        }

        // Both loads report only through these observers, so the observers are attached before
        // either load starts.
        observeViewModel()
        optionsViewModel.getLanguage()
        // The product request's context is built from the same GlobalVariable, after the language
        // has been settled.
        productViewModel.getProductList(ApiHeaderProvider.authContextFactory.create(globalVariable))
        // The labels depend on the language settled above, so fontSet must run after that step.
        fontSet()
    }

    private fun observeViewModel() {
        optionsViewModel.optionsList.observe(this) { options ->
            // The language row ("LAN") the splash screen stored.
            for (option in options) {
                // If several LAN rows arrive, the last one wins. If none arrives, languageOption
                // stays null and the language button inserts a new row instead of updating one.
                if ("LAN" == option.optionType) {
                    languageOption = option
                }
            }
        }
        // A failed options load is only logged. The screen stays usable, and unless an earlier
        // load set languageOption, the language button falls back to inserting.
        optionsViewModel.errorResponse.observe(this) { ex -> Log.e("QUICK", ex.message) }
        // The teaser names the products; the product entry opens their pages.
        productViewModel.products.observe(this) { products ->
            tvProducts.text = products.joinToString("\n") { it.title }
        }
        // A failed product load is only logged, and the teaser keeps whatever the layout gave it.
        productViewModel.errorResponse.observe(this) { ex -> Log.e("QUICK", ex.message) }
    }

    /**
     * The language button switches between English and Bangla: stores the choice in the options
     * table and opens this screen again in the new language.
     */
    private fun handleEnglishClick(v: View) {
        // "BAN" switches to English; any other value, including "ENG", switches to Bangla.
        val code = if ("BAN" == globalVariable.language) "ENG" else "BAN"
        val name = if ("BAN" == code) "Bangla" else "English"
        // The stored date is day/month/year, taken from the device clock in the default locale.
        val date = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val option = languageOption
        // An existing row is rewritten under its own id, so it keeps its place in the table.
        // Without a row, a new one is inserted with id 0.
        if (option != null) {
            optionsViewModel.updateLanguage(OptionsEntity(option.id, code, name, "LAN", "Y", date))
        } else {
            optionsViewModel.insertLanguage(OptionsEntity(0, code, name, "LAN", "Y", date))
        }
        // Both fields get the new code. language drives the labels on this screen, and
        // defaultOption is the value the check in onCreate falls back on.
        globalVariable.language = code
        globalVariable.defaultOption = code
        // Opening this screen again runs onCreate and fontSet with the new code, which relabels
        // every button.
        NavigationHelper.navigate(Intent(this, QuickReach::class.java), this)
    }

    private fun fontSet() {
        // The language button always shows the name of the other language, the one a tap switches
        // to.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.quick_reach_title_bangla)
            btnLanguage.text = "English"
            btnLogin.setText(R.string.login_title_bangla)
        } else {
            toolbarTitle.setText(R.string.quick_reach_title)
            btnLanguage.text = "বাংলা"
            btnLogin.setText(R.string.login_title)
        }
        for (entry in entries) {
            // The same check is made for each entry and picks its Bangla or English string id from
            // the table.
            findViewById<Button>(entry.button).setText(if ("BAN" == globalVariable.language) entry.labelBangla else entry.label)
        }
    }
}
