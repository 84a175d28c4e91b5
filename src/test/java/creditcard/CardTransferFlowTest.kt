/*
 * Walks the card fund-transfer steps through CreditCardRepositoryImpl and AccountRepositoryImpl,
 * with both APIs on one Retrofit instance aimed at the server. Suspend repository methods are
 * called directly inside runBlocking, not through use cases. The order is: source cards,
 * destination check and list, charge calculation, limit check, and finally execute with an OTP.
 * The final balance of the destination account is then checked. The second test shows that a
 * destination kind with nothing saved is refused at the check, and that its list is empty.
 */
package creditcard

import app.data.repository.AccountRepository
import app.request.CreditCardRequest
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CreditCardRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CreditCardRepository2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.Session
import standin.StandInServer

/**
 * The steps of CreditCardFundTransfer against the stand-in, as the app's repositories send
 * them: source cards, destinations of a bank type, the charge, the limit check of a transfer from a
 * card, and the transfer after the OTP.
 */
@RunWith(RobolectricTestRunner::class)
class CardTransferFlowTest {
    private val server = StandInServer(0).start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val cards: CreditCardRepository2 = CreditCardRepositoryImpl(retrofit.create(SmartAppApi::class.java))
    private val accounts: AccountRepository = AccountRepositoryImpl(retrofit.create(AccountApi::class.java))
    /**
     * The session comes from a direct bank login; its token and sessionId fill every request.
     */
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val card = "4570123400005678"

    @After
    fun stop() = server.stop()

    /**
     * Empty bankType and destType are still encrypted and sent; who lets a test use another user's
     * session.
     */
    private fun request(bankType: String = "", destType: String = "", who: Session = session): CreditCardRequest = CreditCardRequest().apply {
        authorization = who.token
        mailId = RsaEncryptor.getRsa_encrypt("rahim@example.com")
        sessionId = RsaEncryptor.getRsa_encrypt(who.sessionId)
        this.bankType = RsaEncryptor.getRsa_encrypt(bankType)
        this.destType = RsaEncryptor.getRsa_encrypt(destType)
    }

    @Test
    fun aCardPaysIntoAnOwnAccountAfterTheChecksAndTheOtp() {
        val sources = runBlocking { cards.creditCardSrcList(header, request()) }
        // Each source's desc is the card number, and this user has exactly one source card.
        assertEquals(listOf(card), sources.map { it.desc })
        // destType is the source's flag plus "A" (account), as onAccountOptionClicked builds it.
        val destType = sources[0].flag + "A"
        // The destination check must answer "0" before the destination list is fetched.
        assertEquals("0", runBlocking { cards.creditCardDestination(header, request("OW", destType)) }.outCode)
        val destinations = runBlocking { cards.creditCardDestinationList(header, request("OW", destType)) }
        // single fails unless exactly one listed destination has this account number.
        val savings = destinations.single { it.accountNo == "1011100000101" }
        // The picked destination's bank code is what the screen's checks require.
        assertTrue(savings.bankCode.isNotEmpty())

        val charge = runBlocking {
            cards.creditCardchargeCalculation(header, request("OW", destType).apply {
                cardNo = RsaEncryptor.getRsa_encrypt(card)
                amount = RsaEncryptor.getRsa_encrypt("3000")
                transType = RsaEncryptor.getRsa_encrypt("CREDIT")
            })
        }
        assertEquals(charge.outMessage, "0", charge.outCode)

        // The limit check goes through the account repository with a TransferRequest; here the
        // amount carries a thousands separator, while the other steps send "3000".
        val limit = runBlocking {
            accounts.transferLimitCheck(header, TransferRequest().apply {
                authorization = session.token
                operationMode = RsaEncryptor.getRsa_encrypt("CREDIT")
                accountNumber = RsaEncryptor.getRsa_encrypt(card)
                transferAmount = RsaEncryptor.getRsa_encrypt("3,000")
            })
        }
        assertEquals(limit.outMessage, "0", limit.outCode)

        val before = server.bank().account("1011100000101").balance
        val done = runBlocking {
            // The execute request leaves destType empty; the destination kind travels in transType
            // instead.
            cards.creditCarddoExecute(header, request("OW").apply {
                cardNo = RsaEncryptor.getRsa_encrypt(card)
                amount = RsaEncryptor.getRsa_encrypt("3000")
                bankcode = RsaEncryptor.getRsa_encrypt(savings.bankCode)
                destinationAc = RsaEncryptor.getRsa_encrypt(savings.accountNo)
                transType = RsaEncryptor.getRsa_encrypt(destType)
                // The OTP is issued while the request is built, just before execute.
                otpNew = RsaEncryptor.getRsa_encrypt(server.bank().sendOtp(session))
            })
        }
        assertEquals(done.outMessage, "0", done.outCode)
        // BigDecimal.equals compares scale, so the stored balance must equal the earlier balance
        // plus exactly 3000.00, with the same scale.
        assertEquals(before.add(java.math.BigDecimal("3000.00")), server.bank().account("1011100000101").balance)
    }

    @Test
    fun aKindWithNothingSavedIsRefusedBeforeTheList() {
        // Karim has saved no card of another bank (Rahim has one: the card-bill payee).
        val karim = server.bank().login("karim", "Karim@123")
        val header = mapOf("Authorization" to karim.token)
        // The "OT" bank type with the "CC" kind is refused at the check step with outCode "1".
        val step = runBlocking { cards.creditCardDestination(header, request("OT", "CC", karim)) }
        assertEquals("1", step.outCode)
        // The list for the same kind is empty as well.
        assertTrue(runBlocking { cards.creditCardDestinationList(header, request("OT", "CC", karim)) }.isEmpty())
    }
}
