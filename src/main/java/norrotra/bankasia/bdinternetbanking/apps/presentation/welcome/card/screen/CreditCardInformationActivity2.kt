/*
 * Shows the user's credit cards in a swipeable carousel and, for the card in front, loads one of
 * three detail panels: card information, the last ten transactions, or the last statement. When
 * the device is online, onCreate sends the source-card request through CardServiceViewModel. An
 * outCode of "0" on that answer triggers the card-list request, whose result refills
 * creditCardList and refreshes the pager. Each page selection stores selectedCard and sends the
 * card-information request. The three tab buttons go through whichButtonClicked, which styles the
 * tabs and sends the matching request, then lowerSectionVisibility("INIT") hides every panel until
 * the observer for that response reveals the right one. Each request shows pDialog first, and the
 * observers dismiss it when a response ends the chain.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import dagger.hilt.android.AndroidEntryPoint

import crypto.RsaEncryptor
import dates.DateUtil
import app.welcome.RequestHelper
import app.core.util.DialogHelper
import app.core.util.DisplayUtils
import app.core.util.NavigationHelper
import app.core.util.NetworkUtils
import app.core.util.AmountFormatter
import app.response.ApiHeaderProvider

import norrotra.bankasia.bdinternetbanking.apps.R
import cn.pedant.SweetAlert.SweetAlertDialog
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementObjectDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CarouselCardAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CreditCardStatementListNewAdapter
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Hilt entry point; the view model comes from viewModels(), so it is scoped to this activity and
 * outlives configuration changes, while the observers in observeEvents are tied to this activity
 * instance.
 */
@AndroidEntryPoint
class CreditCardInformationActivity2 : Hilt_CreditCardInformationActivity2() {
    /**
     * Application object cast in initView; it supplies the language, imei, mail id, session id and
     * authorization used by every request, so initView must run before anything reads it.
     */
    private lateinit var globalVariable: GlobalVariable
    /**
     * Progress dialog built in initView with the user's language; each request method shows it and
     * the response observers dismiss it.
     */
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var viewPager: ViewPager2
    private lateinit var ivArrowLeft: ImageView
    private lateinit var ivArrowRight: ImageView
    /**
     * Backing list handed to CarouselCardAdapter in onCreate; the card-list observer clears and
     * refills this same instance instead of reassigning it, then notifies the pager's adapter.
     */
    var creditCardList: ArrayList<CreditCardSourceCardListDataM> = ArrayList()
    private lateinit var toolbar_title: TextView
    private lateinit var iv_header_back: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var iv_header_logout: ImageView
    private lateinit var tv_card_info: TextView
    private lateinit var tv_ten_transaction: TextView
    private lateinit var tv_statement: TextView
    private lateinit var tv_available_credit_limit_label: TextView
    private lateinit var tv_available_credit_limit_value: TextView
    private lateinit var tv_hold_amount_value: TextView
    private lateinit var tv_total_due_amount_label: TextView
    private lateinit var tv_total_due_amount_value: TextView
    private lateinit var tv_minimum_due_label: TextView
    private lateinit var tv_minimum_due_value: TextView
    private lateinit var tv_minimum_due_date_label: TextView
    private lateinit var tv_minimum_due_date_value: TextView
    private lateinit var lyt_card_information: LinearLayout
    private lateinit var lyt_title: LinearLayout
    private lateinit var lyt_scrollView: ScrollView
    private lateinit var lyt_card_ten_transaction: LinearLayout
    private lateinit var rcv_ten_transaction: RecyclerView
    private lateinit var lyt_card_statement: LinearLayout
    private lateinit var rcv_statement: RecyclerView
    private lateinit var tv_credit_limit_bdt_label: TextView
    private lateinit var tv_credit_limit_bdt_value: TextView
    private lateinit var tv_credit_limit_usd_label: TextView
    private lateinit var tv_credit_limit_usd_value: TextView
    private lateinit var tv_min_payment_bdts_label: TextView
    private lateinit var tv_min_payment_bdts_value: TextView
    private lateinit var tv_min_payment_usds_label: TextView
    private lateinit var tv_min_payment_usds_value: TextView
    private lateinit var tv_current_outstanding_bdt_label: TextView
    private lateinit var tv_current_outstanding_bdt_value: TextView
    private lateinit var tv_current_outstanding_usd_label: TextView
    private lateinit var tv_current_outstanding_usd_value: TextView
    private lateinit var tv_next_statement_date_label: TextView
    private lateinit var tv_next_statement_date_value: TextView
    private lateinit var tv_payment_due_date_label: TextView
    private lateinit var tv_payment_due_date_value: TextView
    private lateinit var tv_status: TextView
    private lateinit var tv_available_credit_limit_usd_label: TextView
    private lateinit var tv_available_credit_limit_usd_value: TextView
    private lateinit var tv_hold_amount_usd_value: TextView
    private lateinit var tv_total_due_amount_usd_label: TextView
    private lateinit var tv_total_due_amount_usd_value: TextView
    private lateinit var tv_minimum_due_usd_label: TextView
    private lateinit var tv_minimum_due_usd_value: TextView
    private lateinit var tv_minimum_due_date_usd_label: TextView
    private lateinit var tv_minimum_due_date_usd_value: TextView
    private lateinit var tv_download: TextView
    private lateinit var mAdapter: CreditCardStatementListNewAdapter

    /**
     * Card behind the current carousel page, set in onPageSelected; the request builders
     * dereference it with !!, so it must be set before whichButtonClicked runs.
     */
    var selectedCard: CreditCardSourceCardListDataM? = null
    val cardServiceViewModel: CardServiceViewModel by viewModels()
    /**
     * Rows for the ten-transaction list; cleared on every successful statement response before the
     * new data is added.
     */
    var acStatementList: ArrayList<CreditCardStatementObjectDto> = ArrayList()

    /**
     * Download link taken from the last successful last-statement response; it stays empty until
     * then and is not reset when another card is selected.
     */
    var url: String = ""

    /**
     * The order here matters: initView assigns the lateinit views and globalVariable that fontSet,
     * setInitialVisibility and the network check all read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_information2)
        initView()
        fontSet()
        setInitialVisibility()
        // When offline, only the no-internet dialog is shown and no request is sent, so
        // creditCardList stays empty and the carousel stays hidden.
        if (!NetworkUtils.isOnline(this)) {
            DialogHelper.showNoInternet(this, globalVariable.language)
        } else {
            creditCardSrc()
        }

        observeEvents()

        iv_header_back.setOnClickListener { goBack() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

        // Card width is 80% of the screen width, height keeps the card aspect ratio
        val screenWidth = DisplayUtils.getScreenWidth(this)
        // Worked example: a 1080 px wide screen gives a card width of 864 px and a height of (864
        // × 0.62) = 535.68, truncated to 535 px.
        val cardWidth = (screenWidth * 0.80).toInt()
        val cardHeight = (cardWidth * 0.62).toInt()

        val params = viewPager.layoutParams
        params.height = cardHeight
        params.width = cardWidth
        viewPager.layoutParams = params

        // Let neighbouring cards show beside the centered one
        viewPager.setClipChildren(false)
        // With clipping off on both the pager and its padding, pages scaled or shifted by the
        // transformers can draw outside the pager's bounds.
        viewPager.setClipToPadding(false)
        // Keeps up to three pages on each side of the current one laid out, so the neighbouring
        // cards are already present while swiping.
        viewPager.offscreenPageLimit = 3

        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; the cast
        // relies on that, and it is used only to switch off the overscroll glow.
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        // Set the adapter
        viewPager.adapter =
            CarouselCardAdapter(creditCardList, this, this, cardHeight, cardWidth)

        // Page margin & animation
        val compositePageTransformer = CompositePageTransformer()
        // The 20 dp gap is converted with the system display density, e.g. density 2.75 gives (20
        // × 2.75) = 55 px between pages.
        compositePageTransformer.addTransformer(
            MarginPageTransformer(
                (20 * Resources.getSystem().displayMetrics.density).toInt()
            )
        )
        // Vertical scale falls linearly with distance from the centre: position 0 gives 1.0,
        // position ±1 gives 0.8, and ±0.5 gives 0.9; only scaleY changes, so card widths stay as
        // laid out.
        compositePageTransformer.addTransformer(ViewPager2.PageTransformer { page, position ->
            val scale = 0.8f + (1 - kotlin.math.abs(position)) * 0.2f
            page.scaleY = scale
        })
        viewPager.setPageTransformer(compositePageTransformer)

        // Update selected card
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The left arrow hides on the first page and the right arrow on the last; with a
            // single card, position 0 equals size - 1, so both hide. Any exception in this block,
            // such as an index outside the list, is swallowed.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                try {
                    ivArrowLeft.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
                    ivArrowRight.visibility = if (position == creditCardList.size - 1) View.INVISIBLE else View.VISIBLE
                    selectedCard = creditCardList[position]
                    // Every page change resets the tabs to card information and sends a fresh
                    // card-information request for the new card; the panels stay hidden until that
                    // response arrives.
                    whichButtonClicked("INFO")
                    lowerSectionVisibility("INIT")
                    // The status line is hidden again here and shown only when the
                    // card-information response succeeds.
                    tv_status.visibility = View.GONE
                } catch (_: Exception) {}
            }
        })

        // The bound check keeps the pager from being asked for a position below 0.
        ivArrowLeft.setOnClickListener {
            if (viewPager.currentItem > 0) {
                viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            }
        }

        // The bound check keeps the target page within creditCardList.
        ivArrowRight.setOnClickListener {
            if (viewPager.currentItem < creditCardList.size - 1) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            }
        }

        // Each tab tap sends a new request even if the same tab is already selected; nothing is
        // cached between taps.
        tv_card_info.setOnClickListener {
            whichButtonClicked("INFO")
            lowerSectionVisibility("INIT")
        }

        tv_ten_transaction.setOnClickListener {
            whichButtonClicked("TRNS")
            lowerSectionVisibility("INIT")
        }

        tv_statement.setOnClickListener {
            whichButtonClicked("STMNT")
            lowerSectionVisibility("INIT")
        }

        // Opens the link from the last statement response; if no statement has set it yet, a fixed
        // portal address is stored in url and used from then on.
        tv_download.setOnClickListener {
            if("" == url){
                url = "https://www.cardportal.example/"
            }
            AmountFormatter.openUrl(this,url)
        }

    }

    /**
     * Builds the source-card request with each identifying field encrypted separately through
     * RsaEncryptor, while authorization is sent as is; the answer arrives in
     * creditCardSrcResponse.
     */
    private fun creditCardSrc() {
        pDialog.show()
        val req = CreditCardSourceCardReqM()
        req.terminalID = RsaEncryptor.encrypt("MOBIBANK")
        req.ipimeNO = RsaEncryptor.encrypt(globalVariable.imei)
        req.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        req.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        req.sysDate = RsaEncryptor.encrypt(DateUtil.currentDateNew())
        req.authorization = globalVariable.authorization
        cardServiceViewModel.creditCardSrc(ApiHeaderProvider.authContextFactory.create(globalVariable), req)
    }

    /**
     * Sends the same payload as creditCardSrc to the card-list call; it is only invoked after a
     * source-card response with outCode "0", and its result arrives in creditCardSrcListResponse.
     */
    private fun creditCardSrcList() {
        pDialog.show()
        val req = CreditCardSourceCardReqM()
        req.terminalID = RsaEncryptor.encrypt("MOBIBANK")
        req.ipimeNO = RsaEncryptor.encrypt(globalVariable.imei)
        req.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        req.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        req.sysDate = RsaEncryptor.encrypt(DateUtil.currentDateNew())
        req.authorization = globalVariable.authorization
        cardServiceViewModel.creditCardSrcList(ApiHeaderProvider.authContextFactory.create(globalVariable), req)
    }

    /**
     * Parses the text with the Date(String) constructor and reformats it as yyyy-MM-dd; callers
     * pass the toString() of DateUtil values. Text the constructor cannot parse makes it throw
     * IllegalArgumentException, which is not caught here.
     */
    private fun dateFormat(dateText: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var newFormat = ""
        val newDate = Date(dateText)
        try {
            newFormat = simpleDateFormat.format(newDate)
        } catch (e: ParseException) {
        }
        Log.e("TAG", "newDate: $newFormat")
        return newFormat
    }

    /**
     * Sets the toolbar title from a string resource; it reads globalVariable, so it runs after
     * initView.
     */
    private fun fontSet() {
        toolbar_title.text = if ("BAN" == globalVariable.language) getString(R.string.card_information) else getString(R.string.card_information)
    }

    /**
     * Both the toolbar back icon and the system back callback end here, so back always leads to
     * CardDashboard through NavigationHelper.
     */
    private fun goBack() {
        val intent = Intent(this, CardDashboard::class.java)
        NavigationHelper.navigate(intent, this)
    }

    /**
     * Must be the first call in onCreate. The cast requires the application class to be
     * GlobalVariable, and the header views are looked up inside the toolbar rather than the whole
     * layout.
     */
    private fun initView() {
        globalVariable = applicationContext as GlobalVariable
        pDialog = DialogHelper.createProgressDialog(this, globalVariable.language)

        toolbar = findViewById(R.id.toolbar)
        iv_header_back = toolbar.findViewById(R.id.iv_header_back)
        toolbar_title = toolbar.findViewById(R.id.toolbar_title)
        iv_header_logout = toolbar.findViewById(R.id.iv_header_logout)

        viewPager = findViewById(R.id.view_pager)
        ivArrowLeft = findViewById(R.id.iv_arrow_left)
        ivArrowRight = findViewById(R.id.iv_arrow_right)

        // The logout icon stays INVISIBLE, so it keeps its space in the toolbar without being
        // tappable.
        iv_header_logout.visibility = View.INVISIBLE

        tv_card_info = findViewById(R.id.tv_card_info)
        tv_ten_transaction = findViewById(R.id.tv_ten_transaction)
        tv_statement = findViewById(R.id.tv_statement)

        lyt_title = findViewById(R.id.lyt_title)
        lyt_scrollView = findViewById(R.id.lyt_scrollView)
        lyt_card_information = findViewById(R.id.lyt_card_information)
        tv_available_credit_limit_label = findViewById(R.id.tv_available_credit_limit_label)
        tv_available_credit_limit_value = findViewById(R.id.tv_available_credit_limit_value)
        tv_hold_amount_value = findViewById(R.id.tv_hold_amount_value)
        tv_total_due_amount_label = findViewById(R.id.tv_total_due_amount_label)
        tv_total_due_amount_value = findViewById(R.id.tv_total_due_amount_value)
        tv_minimum_due_label = findViewById(R.id.tv_minimum_due_label)
        tv_minimum_due_value = findViewById(R.id.tv_minimum_due_value)
        tv_minimum_due_date_label = findViewById(R.id.tv_minimum_due_date_label)
        tv_minimum_due_date_value = findViewById(R.id.tv_minimum_due_date_value)

        tv_available_credit_limit_usd_label = findViewById(R.id.tv_available_credit_limit_usd_label)
        tv_available_credit_limit_usd_value = findViewById(R.id.tv_available_credit_limit_usd_value)
        tv_hold_amount_usd_value = findViewById(R.id.tv_hold_amount_usd_value)
        tv_total_due_amount_usd_label = findViewById(R.id.tv_total_due_amount_usd_label)
        tv_total_due_amount_usd_value = findViewById(R.id.tv_total_due_amount_usd_value)
        tv_minimum_due_usd_label = findViewById(R.id.tv_minimum_due_usd_label)
        tv_minimum_due_usd_value = findViewById(R.id.tv_minimum_due_usd_value)
        tv_minimum_due_date_usd_label = findViewById(R.id.tv_minimum_due_date_usd_label)
        tv_minimum_due_date_usd_value = findViewById(R.id.tv_minimum_due_date_usd_value)

        lyt_card_ten_transaction = findViewById(R.id.lyt_card_ten_transaction)
        rcv_ten_transaction = findViewById(R.id.rcv_ten_transaction)

        lyt_card_statement = findViewById(R.id.lyt_card_statement)
        rcv_statement = findViewById(R.id.rcv_statement)

        tv_credit_limit_bdt_label = findViewById(R.id.tv_credit_limit_bdt_label)
        tv_credit_limit_bdt_value = findViewById(R.id.tv_credit_limit_bdt_value)
        tv_credit_limit_usd_label = findViewById(R.id.tv_credit_limit_usd_label)
        tv_credit_limit_usd_value = findViewById(R.id.tv_credit_limit_usd_value)
        tv_min_payment_bdts_label = findViewById(R.id.tv_min_payment_bdts_label)
        tv_min_payment_bdts_value = findViewById(R.id.tv_min_payment_bdts_value)
        tv_min_payment_usds_label = findViewById(R.id.tv_min_payment_usds_label)
        tv_min_payment_usds_value = findViewById(R.id.tv_min_payment_usds_value)
        tv_current_outstanding_bdt_label = findViewById(R.id.tv_current_outstanding_bdt_label)
        tv_current_outstanding_bdt_value = findViewById(R.id.tv_current_outstanding_bdt_value)
        tv_current_outstanding_usd_label = findViewById(R.id.tv_current_outstanding_usd_label)
        tv_current_outstanding_usd_value = findViewById(R.id.tv_current_outstanding_usd_value)
        tv_next_statement_date_label = findViewById(R.id.tv_next_statement_date_label)
        tv_next_statement_date_value = findViewById(R.id.tv_next_statement_date_value)
        tv_payment_due_date_label = findViewById(R.id.tv_payment_due_date_label)
        tv_payment_due_date_value = findViewById(R.id.tv_payment_due_date_value)
        tv_status = findViewById(R.id.tv_status)
        tv_download = findViewById(R.id.tv_download)


    }

    /**
     * Keeps at most one of the three panels visible: "INFO", "TRNS" and "STMNT" show their own
     * panel, "INIT" hides all three, and any other key leaves the current visibility untouched.
     */
    private fun lowerSectionVisibility(selectedMenu: String) {
        when (selectedMenu) {
            "INFO" -> {
                lyt_card_information.visibility = View.VISIBLE
                lyt_card_ten_transaction.visibility = View.GONE
                lyt_card_statement.visibility = View.GONE
            }
            "INIT" -> {
                lyt_card_information.visibility = View.GONE
                lyt_card_ten_transaction.visibility = View.GONE
                lyt_card_statement.visibility = View.GONE
            }
            "TRNS" -> {
                lyt_card_information.visibility = View.GONE
                lyt_card_ten_transaction.visibility = View.VISIBLE
                lyt_card_statement.visibility = View.GONE
            }
            "STMNT" -> {
                lyt_card_information.visibility = View.GONE
                lyt_card_ten_transaction.visibility = View.GONE
                lyt_card_statement.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Registers one observer per view-model stream; each observer updates the UI and dismisses
     * pDialog when its response ends the chain.
     */
    private fun observeEvents() {

        // outCode "0" keeps the dialog open and moves on to the card-list request, "2" leads to
        // the session-expired screen with the server message, and any other code shows that
        // message in an error dialog.
        cardServiceViewModel.creditCardSrcResponse.observe(this) { response ->
            when (response.outCode) {
                "0" -> creditCardSrcList()
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, response.outMessage.toString())
                }
                else -> {
                    pDialog.dismiss()
                    DialogHelper.showErrorDialog(this, response.outMessage, globalVariable.language)
                }
            }
        }

        // RequestHelper.dismissAndIsEmpty decides whether to stop here; when it returns true,
        // creditCardList and the carousel stay as they were.
        cardServiceViewModel.creditCardSrcListResponse.observe(this) { list ->
            if (RequestHelper.dismissAndIsEmpty(pDialog, list, "it")) return@observe

            try {
                creditCardList.clear()
            } catch (_: Exception) {}

            // After the refill, setInitialVisibility reveals the carousel, tabs and scroll area
            // once at least one card is present.
            creditCardList.addAll(list)
            viewPager.adapter?.notifyDataSetChanged()
            setInitialVisibility()
        }

        // resCode "0" fills both the BDT and USD columns of the information panel. The hold
        // amounts get only a trailing space, without a currency suffix, and both due-date fields
        // show the same paymentDueDate.
        cardServiceViewModel.cardInformationResponse.observe(this) { response ->
            Log.e("cardInformation", response.toString())
            when (response.resCode) {
                "0" -> {
                    pDialog.dismiss()
                    lowerSectionVisibility("INFO")
                    tv_status.visibility = View.VISIBLE
                    tv_status.text = DateUtil.toDisplayString(response.cardStatus)
                    tv_available_credit_limit_value.text = AmountFormatter.formatAmount(response.balanceBDT) + " BDT"
                    tv_hold_amount_value.text = AmountFormatter.formatAmount(response.holdAmountBDT) + " "
                    tv_total_due_amount_value.text = AmountFormatter.formatAmount(response.outstandingBDT) + " BDT"
                    tv_minimum_due_value.text = AmountFormatter.formatAmount(response.minPaymentBDT) + " BDT"
                    tv_minimum_due_date_value.text = DateUtil.toDisplayString(response.paymentDueDate)

                    tv_available_credit_limit_usd_value.text = AmountFormatter.formatAmount(response.balanceUSD) + " USD"
                    tv_hold_amount_usd_value.text = AmountFormatter.formatAmount(response.holdAmountUSD) + " "
                    tv_total_due_amount_usd_value.text = AmountFormatter.formatAmount(response.outstandingUSD) + " USD"
                    tv_minimum_due_usd_value.text = AmountFormatter.formatAmount(response.minPaymentUSD) + " USD"
                    tv_minimum_due_date_usd_value.text = DateUtil.toDisplayString(response.paymentDueDate)
                }
                "2" -> {
                    pDialog.dismiss()
                    // On "2", a fixed session-expired text is shown instead of the server's
                    // message.
                    NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
                }
                else -> {
                    pDialog.dismiss()
                    Log.e("CardStatement", response.resMessage.toString())
                    // For any other code, the server message only goes to the log, and the user
                    // sees a fixed "No data found!" dialog.
                    DialogHelper.showErrorDialog(this, "No data found!", globalVariable.language)
                }
            }
        }


        // responseCode "0" clears acStatementList before checking the data, so an empty result
        // leaves the old rows gone and shows a dialog while the transaction panel stays hidden.
        cardServiceViewModel.creditCardStatementResponse.observe(this) { response ->
            Log.e("creditCardStatement", response.toString())
            when (response.responseCode) {
                "0" -> {
                    pDialog.dismiss()
                    acStatementList.clear()
                    try {
                        Log.e("10Statement", response.toString())
                    } catch (_: Exception) {}

                    val data = response.data
                    if (data.isNullOrEmpty()) {
                        DialogHelper.showErrorDialog(this, "No Transactions History found.", globalVariable.language)
                    } else {
                        acStatementList.addAll(data)
                        lowerSectionVisibility("TRNS")

                        // A new layout manager and adapter are created on every successful
                        // response, so the list always shows exactly the rows just received.
                        val mLayoutManager = LinearLayoutManager(this)
                        rcv_ten_transaction.layoutManager = mLayoutManager
                        rcv_ten_transaction.itemAnimator = DefaultItemAnimator()
                        mAdapter = CreditCardStatementListNewAdapter(
                            acStatementList,
                            CreditCardInformationActivity2ItemClickListener()
                        )
                        rcv_ten_transaction.adapter = mAdapter
                        mAdapter.notifyDataSetChanged()
                    }
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
                }
                else -> {
                    pDialog.dismiss()
                    Log.e("CardStatement", response.responseMessage.toString())
                    DialogHelper.showErrorDialog(this, response.responseMessage.toString(), globalVariable.language)
                }
            }
        }


        // resCodeLStatement "0" shows the statement panel, fills the credit-limit, minimum-payment
        // and current-outstanding values in both currencies plus the two dates, and stores the
        // download link in url.
        cardServiceViewModel.cardLastStatementResponse.observe(this) { response ->
            Log.e("cardLastStatement", response.toString())
            when (response.resCodeLStatement) {
                "0" -> {
                    pDialog.dismiss()
                    lowerSectionVisibility("STMNT")
                    tv_credit_limit_bdt_value.text = AmountFormatter.formatAmount(response.creditLimitBDT)
                    tv_credit_limit_usd_value.text = AmountFormatter.formatAmount(response.creditLimitUSD)
                    tv_min_payment_bdts_value.text = AmountFormatter.formatAmount(response.minPaymentBDTS)
                    tv_min_payment_usds_value.text = AmountFormatter.formatAmount(response.minPaymentUSDS)
                    tv_current_outstanding_bdt_value.text = AmountFormatter.formatAmount(response.currentOutstandingBDT)
                    tv_current_outstanding_usd_value.text = AmountFormatter.formatAmount(response.currentOutstandingUSD)
                    tv_next_statement_date_value.text = DateUtil.toDisplayString(response.nextStatementDate)
                    tv_payment_due_date_value.text = DateUtil.toDisplayString(response.paymentDueDate)
                    // The link goes through DateUtil.toDisplayString like the date fields; this
                    // value is what the download button opens later.
                    url = DateUtil.toDisplayString(response.url)
                }
                "2" -> {
                    pDialog.dismiss()
                    NavigationHelper.showSessionExpired(this, "Your active session is expired. Please login again.")
                }
                else -> {
                    pDialog.dismiss()
                    Log.e("CardLastStatement", response.resMesLStatement.toString())
                    DialogHelper.showErrorDialog(this, "No data found!", globalVariable.language)
                }
            }
        }


        // Any failure the view model reports here dismisses the progress dialog and shows the
        // error's message, whichever request was in flight.
        cardServiceViewModel.errorResponse.observe(this) { error ->
            pDialog.dismiss()
            DialogHelper.showErrorDialog(this, error.getMessage(), globalVariable.language)
        }
    }

    /**
     * Hides the whole card area when creditCardList is empty and shows it otherwise. It makes both
     * arrows visible when cards exist, so the end-of-list hiding only applies again on the next
     * page selection.
     */
    private fun setInitialVisibility() {
        val visibility = if (creditCardList.isNotEmpty()) View.VISIBLE else View.GONE
        viewPager.visibility = visibility
        ivArrowLeft.visibility = visibility
        ivArrowRight.visibility = visibility
        lyt_title.visibility = visibility
        lyt_scrollView.visibility = visibility
    }


    /**
     * Shows a long toast through the application context, so it does not depend on this activity's
     * window.
     */
    private fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Asks for up to 10 transactions from thirty days ago until today. Both dates pass through
     * dateFormat as yyyy-MM-dd before encryption, while the comments field is sent unencrypted;
     * the answer arrives in creditCardStatementResponse.
     */
    private fun viewCardTranssactions(cardNo: String) {
        val fromDate = DateUtil.dateDaysAgo(30)
        val toDate = DateUtil.currentDate()
        pDialog.show()

        val req = CreditCardStatementNewReqM()
        req.authorization = globalVariable.authorization
        req.fullPan = RsaEncryptor.encrypt(cardNo)
        req.count = RsaEncryptor.encrypt("10")
        req.fromTime = RsaEncryptor.encrypt(dateFormat(fromDate.toString()))
        req.toTime = RsaEncryptor.encrypt(dateFormat(toDate.toString()))
        req.comments = "Last 10 Transaction"

        cardServiceViewModel.creditCardStatement(ApiHeaderProvider.authContextFactory.create(globalVariable), req)
    }

    /**
     * The expiry date comes before the card number here, the reverse of viewStatement;
     * whichButtonClicked passes the arguments in each method's own order.
     */
    private fun viewLastStatement(expDate: String, cardNo: String) {
        pDialog.show()
        // Sends "M" when the card's type starts with "M", and "V" otherwise. A null
        // selectedCard or cardType, or any other exception, also yields "V".
        val cardType: String = try {
            if (selectedCard!!.cardType!!.startsWith("M")) "M" else "V"
        } catch (e: Exception) { "V" }

        // The request carries the converted "M" or "V" type, not the raw cardType that
        // viewStatement sends; the answer arrives in cardLastStatementResponse.
        val req = CreditCardLastStatementReqM()
        req.authorization = globalVariable.authorization
        req.expaireDate = RsaEncryptor.encrypt(expDate)
        req.fullPan = RsaEncryptor.encrypt(cardNo)
        req.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        req.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        req.cardType = RsaEncryptor.encrypt(cardType)

        Log.e("LastTran", "Selected Card Type: ${selectedCard!!.cardType} converted $cardType  mail ${globalVariable.mailId}")

        cardServiceViewModel.viewCardLastStatement(ApiHeaderProvider.authContextFactory.create(globalVariable), req)
    }

    /**
     * Builds a CardInformationReqM despite the method's name; its answer arrives in
     * cardInformationResponse and fills the information panel, not the statement panel.
     */
    private fun viewStatement(cardNo: String, expDate: String) {
        pDialog.show()
        val req = CardInformationReqM()
        req.authorization = globalVariable.authorization
        req.expaireDate = RsaEncryptor.encrypt(expDate)
        req.fullPan = RsaEncryptor.encrypt(cardNo)
        req.mailId = RsaEncryptor.encrypt(globalVariable.mailId)
        req.sessionId = RsaEncryptor.encrypt(globalVariable.sessionId)
        // The raw cardType is encrypted as it stands, with no mapping; a null selectedCard throws
        // NullPointerException here.
        req.cardType = RsaEncryptor.encrypt(selectedCard!!.cardType)

        Log.e("Card", "Card Info called$req")

        cardServiceViewModel.viewCardStatement(ApiHeaderProvider.authContextFactory.create(globalVariable), req)
    }

    /**
     * The chosen tab gets white text on the app-colour background and the other two get black text
     * on the transparent bordered background; then the matching request is sent. Each branch
     * dereferences selectedCard with !!, and a key other than "INFO", "TRNS" or "STMNT" changes
     * nothing and sends no request.
     */
    private fun whichButtonClicked(which: String) {
        when (which) {
            "INFO" -> {
                tv_card_info.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                tv_ten_transaction.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_statement.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_card_info.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_background_app_color, null)
                tv_ten_transaction.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                tv_statement.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                viewStatement(selectedCard!!.cardNo.toString(), selectedCard!!.expDate.toString())
            }
            "TRNS" -> {
                tv_card_info.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_ten_transaction.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                tv_statement.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_card_info.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                tv_ten_transaction.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_background_app_color, null)
                tv_statement.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                // Only the card number is needed for the transaction list; the date window and the
                // count of 10 are fixed inside viewCardTranssactions.
                viewCardTranssactions(selectedCard!!.cardNo.toString())
            }
            "STMNT" -> {
                tv_card_info.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_ten_transaction.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                tv_statement.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                tv_card_info.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                tv_ten_transaction.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_round_border_transparent_unselect, null)
                tv_statement.background = ResourcesCompat.getDrawable(resources, R.drawable.btn_background_app_color, null)
                // Passes the expiry date first to match viewLastStatement's parameter order; both
                // values go through toString(), so a null field is sent as the text "null".
                viewLastStatement(selectedCard!!.expDate.toString(), selectedCard!!.cardNo.toString())
            }
        }
    }

}
