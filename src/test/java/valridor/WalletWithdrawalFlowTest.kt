/*
 * Drives ValridorUseCase through a Retrofit client on the server PayScreens starts, logged in as
 * rahim, to link the wallet and withdraw to the card's FC account. logIn() checks that the card is
 * unlinked, fetches the wallet's login page and trades the wallet's auth code for an access token.
 * withdraw() then spends that token with a balance id from balanceInfo. One test drives the
 * screens instead: it opens ValridorDashboard, follows the WebView's Allow link by hand and
 * reaches the payment screen.
 */
package valridor

import app.request.CardTransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import android.webkit.WebView
import android.widget.GridView
import modules.PayoneerModule
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ValridorApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ValridorRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigDecimal
import java.net.URL

/**
 * The linked card and the wallet's login page (ValridorDashboard), the token,
 * balance and withdrawal to the card's FC account (ValridorPaymenV2) and the history
 * (ValridorPaymentHistory), through ValridorViewModel's use cases (PayoneerModule's bundle), against
 * the stand-in bank. The WebView brings back the login's one-time code; here it is read from the
 * stand-in wallet, and in the screen test (after the app's login) from the wallet's page.
 */
@RunWith(RobolectricTestRunner::class)
class WalletWithdrawalFlowTest {
    private val server = PayScreens.startServer()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val useCase: ValridorUseCase =
        PayoneerModule.INSTANCE.provideValridorUseCase(ValridorRepositoryImpl(retrofit.create(ValridorApi::class.java)))
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val fcAccount = "1011500000103"

    @After
    fun stop() = server.stop()

    private fun enc(value: String): String = RsaEncryptor.getRsa_encrypt(value)

    private fun <T> last(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /**
     * Every call carries the token in plain text and the mail id, session id and customer code
     * encrypted.
     */
    private fun request() = CardTransferRequest().apply {
        setAuthorization(session.token)
        setMailId(enc(session.customer.email))
        setSessionId(enc(session.sessionId))
        setCusCode(enc(session.customer.customerCode))
    }

    /** The card, the login page, and the token the login's code buys. */
    private fun logIn(): String {
        val card = last(useCase.cardInfo().execute(header, request()))
        assertEquals("0", card.data!!.outCode)
        assertEquals("", card.data!!.shadinCardFcAccount) // not linked before the wallet's login
        val page = last(useCase.payeeUrl().execute(header, request()))
        assertEquals("0", page.data!!.outCode)
        assertTrue(page.data!!.info_url!!.startsWith(server.baseUrl()))
        val code = server.bank().wallets["VA-7001"]!!.authCode
        // The code goes in unencrypted. The token comes back as access_token and is passed
        // unchanged to the later calls.
        val token = last(useCase.accessToken().execute(header, request().apply { setCode(code) }))
        assertEquals("0", token.data!!.outCode)
        return token.data!!.access_token!!
    }

    /**
     * Only the access token goes in plain text; the balance id, FC account, amount, password,
     * terms flag "Y" and remarks are all encrypted.
     */
    private fun withdraw(token: String, balanceId: String, amount: String, password: String) =
        last(useCase.transfer().execute(header, request().apply {
            setAccessToken(token)
            setBalanceId(enc(balanceId))
            setShadinCardFcAccount(enc(fcAccount))
            setAmount(enc(amount))
            setPassword(enc(password))
            setTerimsCondition(enc("Y"))
            setRemarks(enc("To my card"))
        }))

    /** After the app's login: the first Transfer leads through the wallet login, then to the payment of any amount. */
    @Test
    fun theFirstTransferGoesThroughTheWalletLogin() {
        val session = PayScreens.logIn("rahim", "Rahim@123")
        val dashboard = PayScreens.open("welcome.valridor.screen.ValridorDashboard", null)
        // The login URL arrives asynchronously, so the menu is tapped only once it is set; a false
        // result from waitUntil fails the test.
        assertTrue(PayScreens.waitUntil({ session.valridorLoginUrl.isNotEmpty() }, 10_000))
        val menu = PayScreens.view<GridView>(dashboard, R.id.menuGridView)
        // Builds the first grid item's view from the adapter and clicks position 0, the Transfer
        // entry. While the card is unlinked, this leads to LoginValridorV2.
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        val next = PayScreens.nextStarted(dashboard)
        assertEquals(PayScreens.PKG + "welcome.valridor.screen.LoginValridorV2", next.component!!.className)
        val login = PayScreens.open("welcome.valridor.screen.LoginValridorV2", next)

        // The wallet's page, which the WebView shows: its Allow link goes to the bank's redirect with the code.
        val webView = PayScreens.view<WebView>(login, R.id.webView)
        // Robolectric's WebView does not fetch pages, so the page at its last requested URL is
        // read here over HTTP instead.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        // The first href on the page is taken as the Allow link; a page without one fails on the
        // !!.
        val allow = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Hands the link to the screen's WebViewClient as if it were tapped, which must start
        // ValridorPaymenV2.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, allow)
        val paying = PayScreens.nextStarted(login)
        assertEquals(PayScreens.PKG + "welcome.valridor.screen.ValridorPaymenV2", paying.component!!.className)
        val payment = PayScreens.open("welcome.valridor.screen.ValridorPaymenV2", paying)
        assertTrue(PayScreens.waitUntil({ PayScreens.text(payment, R.id.tv_amount_account_balance) == "850.0 USD" }, 10_000))
        // An amount with cents goes on to the confirm step.
        PayScreens.type(payment, R.id.et_amount, "12.50")
        PayScreens.click(payment, R.id.btn_proceed)
        assertTrue(PayScreens.visible(payment, R.id.layout_valridor_payment_confirm_v2))

        // Linked now: Transfer opens the payment straight away.
        val again = PayScreens.open("welcome.valridor.screen.ValridorDashboard", null)
        // The link is recorded asynchronously. Once the session holds the FC account, the
        // dashboard skips the wallet login.
        assertTrue(PayScreens.waitUntil({ session.shadinCardFcAccount == "1011500000103" }, 10_000))
        val againMenu = PayScreens.view<GridView>(again, R.id.menuGridView)
        againMenu.performItemClick(againMenu.adapter.getView(0, null, againMenu), 0, 0)
        assertEquals(PayScreens.PKG + "welcome.valridor.screen.ValridorPaymenV2", PayScreens.nextStarted(again).component!!.className)
    }

    @Test
    fun withdrawsWalletMoneyToTheCardsAccountAndListsIt() {
        val token = logIn()
        val balance = last(useCase.balanceInfo().execute(header, request().apply { setAccessToken(token) }))
        assertEquals("0", balance.data!!.outCode)
        // available_balance is a Double, so it is compared within 0.001.
        assertEquals(850.0, balance.data!!.available_balance, 0.001)

        val before = server.bank().account(fcAccount).balance
        val done = withdraw(token, balance.data!!.id!!, "100", "Rahim@123")
        assertEquals(done.data!!.outMessage, "0", done.data!!.outCode)
        // compareTo ignores scale: an FC balance of 200.00 plus 100 gives 300.00, which compares
        // equal to a 300.
        assertEquals(0, before.add(BigDecimal("100")).compareTo(server.bank().account(fcAccount).balance))
        assertEquals(0, BigDecimal("750").compareTo(server.bank().wallets["VA-7001"]!!.balance))

        assertEquals("0", last(useCase.history().execute(header, request())).data!!.outCode)
        val list = last(useCase.historyList().execute(header, request()))
        assertTrue(list is Resource2.Success)
        // The history lists exactly one entry, the payment just made, matched by payment_id.
        assertEquals(listOf(done.data!!.payment_id), list.data!!.map { it.payment_id })
    }

    @Test
    fun aWithdrawalNeedsTheFreshBalanceAndTheLoginPassword() {
        val token = logIn()
        val balance = last(useCase.balanceInfo().execute(header, request().apply { setAccessToken(token) }))
        // Each refusal differs in one thing: first the password, then a balance id other than the
        // one balanceInfo returned, then 5000 against the 850 available.
        assertEquals("1", withdraw(token, balance.data!!.id!!, "100", "wrong").data!!.outCode)
        assertEquals("1", withdraw(token, "BL0", "100", "Rahim@123").data!!.outCode)
        assertEquals("1", withdraw(token, balance.data!!.id!!, "5000", "Rahim@123").data!!.outCode)
        // None of the attempts touched the wallet, and with no withdrawal made the history call
        // answers outCode 1.
        assertEquals(0, BigDecimal("850").compareTo(server.bank().wallets["VA-7001"]!!.balance))
        assertEquals("1", last(useCase.history().execute(header, request())).data!!.outCode)
    }

    @Test
    fun aCustomerWithoutALinkedCardIsTurnedAway() {
        val karim = server.bank().login("karim", "Karim@123")
        // Karim's request carries only the token, and it is refused because Karim has no linked
        // card.
        val card = last(useCase.cardInfo().execute(mapOf("Authorization" to karim.token), CardTransferRequest().apply {
            setAuthorization(karim.token)
        }))
        assertEquals("1", card.data!!.outCode)
    }
}
