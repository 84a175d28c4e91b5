/*
 * Shows buy and sell currency rates in two RecyclerViews, switched by two tab buttons. onCreate
 * binds the views, starts a request through loadCurrencyRates and subscribes to the view model.
 * The currencyList observer refills the shared currencyResult list and rebuilds both adapters over
 * it, while errorResponse shows an error dialog. The progress dialog is shown before each request
 * and dismissed by whichever observer fires. Back navigation, from the header icon or the system
 * button, goes through goBack, which picks the destination from the launching intent's extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CurrencyDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CurrencyListAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.view_model.CurrencyRateViewModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable
import app.core.util.DialogHelper
import app.core.util.NavigationHelper
import app.request.CompanyBranchInfo
import app.response.ApiHeaderProvider
import crypto.RsaEncryptor
import app.core.util.BaseActivity2 as BaseActivity
import java.security.SecureRandom

class CurrencyRateActivity : Hilt_CurrencyRateActivity() {

    private val viewModel: CurrencyRateViewModel by viewModels()
    lateinit var btnBuyCurrency: AppCompatButton
    lateinit var btnSellCurrency: AppCompatButton
    lateinit var currencyRecyclerBuy: RecyclerView
    lateinit var currencyRecyclerSell: RecyclerView

    /**
     * Both adapters hold this same list. It is cleared and refilled in place on each response, and
     * tab clicks check whether it is empty to decide whether to request the rates again.
     */
    private lateinit var currencyResult: ArrayList<CurrencyDto>
    private lateinit var adapterBuy: CurrencyListAdapter
    private lateinit var adapterSell: CurrencyListAdapter
    private var mailId = "user@mail.example"
    /**
     * Fallback session value, set in onCreate and sent only when globalVariable.sessionId is
     * empty.
     */
    private var sessionId = ""

    private lateinit var toolbar: Toolbar

    private lateinit var toolbarLayout: LinearLayout
    private lateinit var ivHeaderBack: ImageView
    private lateinit var ivHeaderLogout: ImageView

    private lateinit var toolbarTitle: TextView


    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog

    private val secureRandom = SecureRandom()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_rate)

        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)
        toolbar = findViewById(R.id.toolbar)
        toolbarLayout = findViewById(R.id.toolbar_layout)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        ivHeaderLogout = toolbar.findViewById(R.id.iv_header_logout)

        btnBuyCurrency = findViewById<AppCompatButton>(R.id.btnBuyCurrency)
        btnSellCurrency = findViewById<AppCompatButton>(R.id.btnSellCurrency)
        currencyRecyclerBuy = findViewById<RecyclerView>(R.id.currencyRecyclerBuy)
        currencyRecyclerSell = findViewById<RecyclerView>(R.id.currencyRecyclerSell)
        // Eight random characters are drawn and then uppercased, so lowercase picks fold into
        // capitals; for example "aB3x9kQz" becomes "AB3X9KQZ".
        sessionId = randomString(8).uppercase()
        currencyResult = ArrayList()

        ivHeaderBack.setOnClickListener {
            onBackClicked(it)
        }
        ivHeaderLogout.visibility = View.INVISIBLE

        // System back button handling
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })


        btnBuyCurrency.setOnClickListener { selectBuyTab(it) }
        btnSellCurrency.setOnClickListener { selectSellTab(it) }

        loadCurrencyRates()
        fontSet()
        observeViewModel()

    }


    /**
     * Shows the buy list and hides the sell list with GONE, so the hidden list takes no space. It
     * then swaps the button backgrounds and text colours. If no rates have arrived yet, for
     * example after a failed or offline request, it requests them again.
     */
    private fun selectBuyTab(view: View) {
        currencyRecyclerBuy.visibility = View.VISIBLE
        currencyRecyclerSell.visibility = View.GONE
        btnBuyCurrency.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_select,
            null
        )
        btnSellCurrency.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_unselect,
            null
        )

        btnBuyCurrency.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        btnSellCurrency.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))

        if (currencyResult.isEmpty()) {
            loadCurrencyRates()
        }

    }

    /**
     * Mirror of selectBuyTab for the sell list, including the retry when currencyResult is still
     * empty.
     */
    private fun selectSellTab(view: View) {
        currencyRecyclerBuy.visibility = View.GONE
        currencyRecyclerSell.visibility = View.VISIBLE
        btnSellCurrency.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_select,
            null
        )
        btnBuyCurrency.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.btn_round_border_transparent_unselect,
            null
        )

        btnSellCurrency.setTextColor(ContextCompat.getColor(applicationContext, R.color.app_color))
        btnBuyCurrency.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
        if (currencyResult.isEmpty()) {
            loadCurrencyRates()
        }

    }


    private fun onBackClicked(view: View) {
        goBack()
    }

    private fun fontSet() {
        // The literal is compared first, so a null language is not equal to it and the English
        // title is used.
        if ("BAN" == globalVariable.language) {
            toolbarTitle.setText(R.string.todays_currency_rate_bangla)
        } else {
            toolbarTitle.setText(R.string.todays_currency_rate)
        }
    }


    /**
     * Only an extra "W" equal to "W" leads to the welcome dashboard, which also gets the "LAN"
     * extra. A missing or different value opens QuickReach instead.
     */
    private fun goBack() {
        val page = intent.getStringExtra("W")
        val from = intent.getStringExtra("R")
        if ("W" == page) {
            val i = Intent(this, WelcomeDashboardActivity::class.java)
            i.putExtra("LAN", "LAN")
            NavigationHelper.openScreen(i, this)
        } else {
            val i = Intent(this, QuickReach::class.java)
            NavigationHelper.openScreen(i, this)
        }
    }

    private fun observeViewModel() {
        // items.orEmpty() turns a null emission into an empty list. Both lists then show nothing,
        // and the next tab click requests the rates again. New adapters and layout managers are
        // created on every emission.
        viewModel.currencyList.observe(this) { items ->
            pDialog.dismiss()
            currencyResult.clear()
            currencyResult.addAll(items.orEmpty())

            //buy
            adapterBuy = CurrencyListAdapter(currencyResult, "buy")
            currencyRecyclerBuy.layoutManager = LinearLayoutManager(applicationContext)
            currencyRecyclerBuy.adapter = adapterBuy
            currencyRecyclerBuy.setHasFixedSize(true)

            //sell
            adapterSell = CurrencyListAdapter(currencyResult, "sell")
            currencyRecyclerSell.layoutManager = LinearLayoutManager(applicationContext)
            currencyRecyclerSell.adapter = adapterSell
            currencyRecyclerSell.setHasFixedSize(true)

        }

        // Dismissing here keeps the progress dialog from staying open over the error dialog.
        viewModel.errorResponse.observe(this) {
            pDialog.dismiss()
            val errorMessage = it.message
            DialogHelper.showErrorDialog(this, errorMessage, globalVariable.language)
        }
    }

    /**
     * When offline, it only shows the no-internet dialog, without a progress dialog or a request.
     * Otherwise it shows progress and builds the request with each field encrypted through
     * RsaEncryptor. The global mailId and sessionId are used when they are set, and the local
     * fallbacks are used when they are empty.
     */
    private fun loadCurrencyRates() {


        if (!DialogHelper.isInternetConnected(this)) {
            DialogHelper.showNoInternetDialog(this, globalVariable.language)
        } else {
            pDialog.show()
            val info = CompanyBranchInfo()

            info.mailId = if (globalVariable.mailId.isEmpty()) {
                RsaEncryptor.getRsa_encrypt(mailId)
            } else {
                RsaEncryptor.getRsa_encrypt(globalVariable.mailId)
            }

            info.sessionId = if (globalVariable.sessionId.isEmpty()) {
                RsaEncryptor.getRsa_encrypt(sessionId)
            } else {
                RsaEncryptor.getRsa_encrypt(globalVariable.sessionId)
            }


            info.companyId = RsaEncryptor.getRsa_encrypt("001")
            info.branchId = RsaEncryptor.getRsa_encrypt("")

            // Headers come from the shared GlobalVariable state. The result or error comes back
            // through the observers set up in observeViewModel.
            viewModel.getCurrencies(ApiHeaderProvider.buildHeaders(globalVariable), info)
        }

    }


    /**
     * Appends one SecureRandom-chosen character for each index in 0 until length, so a length of 0
     * gives an empty string. A negative length makes the StringBuilder constructor throw.
     */
    fun randomString(length: Int): String {
        val range = 0 until length
        val sb = StringBuilder(length)
        val i: Iterator<Int> = range.iterator()
        while (i.hasNext()) {
            val nextInt = i.next()
            // nextInt(61) returns 0 through 60. The string holds 61 characters, so every index is
            // valid and each character is equally likely.
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz".get(secureRandom.nextInt(61)))
        }
        return sb.toString()
    }

}
