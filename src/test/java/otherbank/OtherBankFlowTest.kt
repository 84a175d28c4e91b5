/*
 * Tests the other-bank flow. One test drives the OtherBankTransfer screen after the app's own
 * login. The others call OtherBankRepositoryImpl and AccountRepositoryImpl directly through
 * Retrofit and Gson against the server from PayScreens.startServer. JUnit builds a new instance
 * for every test, so each test gets its own server, session and Authorization header, and @After
 * stops that server. Requests carry the token in plain text and every other field encrypted with
 * RsaEncryptor. Each OTP is fetched from the server's bank just before the call that sends it.
 */
package otherbank

import androidx.recyclerview.widget.RecyclerView
import app.contract.OtherBankRepository
import app.data.repository.AccountRepository
import app.request.CreditCardRequest
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OtherBankApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtherBankRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigDecimal

/**
 * OtherBankTransfer (driven after the app's login), then OtherBankBeneficiaryActivity
 * and the delete of a saved beneficiary as the app's repositories send them to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OtherBankFlowTest {
    private val server = PayScreens.startServer()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val otherBank: OtherBankRepository = OtherBankRepositoryImpl(retrofit.create(OtherBankApi::class.java))
    private val accounts: AccountRepository = AccountRepositoryImpl(retrofit.create(AccountApi::class.java))
    /**
     * This logs in on the server's bank model directly, not through the app. The token and
     * sessionId feed the repository calls, while the screen test logs in again through
     * PayScreens.logIn.
     */
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val from = "1011100000101"

    @After
    fun stop() = server.stop()

    /**
     * A fresh request is built on every call, so fields that one call adds through apply never
     * carry over into the next call.
     */
    private fun request(): CreditCardRequest = CreditCardRequest().apply {
        authorization = session.token
        mailId = RsaEncryptor.getRsa_encrypt("rahim@example.com")
        sessionId = RsaEncryptor.getRsa_encrypt(session.sessionId)
    }

    /**
     * From the screen: after the app's login, an EFT to the saved beneficiary, labelled an account,
     * moves the money after the OTP; the history lists it under the payee's title.
     */
    @Test
    fun anEftTransferFromTheScreenMovesTheMoneyAfterTheOtp() {
        PayScreens.logIn("rahim", "Rahim@123")
        val before = server.bank().account(from).balance
        val screen = PayScreens.open("welcome.fund_transfer.screen.other.OtherBankTransfer", null)
        // Waiting for the balance layout makes sure the account data has loaded before EFT is
        // picked.
        assertTrue("balance shown", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.layout_balance) }, 10_000))
        PayScreens.click(screen, R.id.beftn_layout)
        // The saved other-bank accounts arrive after EFT is chosen; the picker lists them.
        assertTrue("beneficiaries listed", PayScreens.waitUntil({
            // The click sits inside the poll, so every attempt reopens the picker and
            // getLatestDialog reads the newest dialog rather than one opened while the list was
            // still empty.
            PayScreens.click(screen, R.id.iv_select_beneficiary)
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.destination_ac_card_RecyclerView)
            PayScreens.rows(list) > 0
        }, 10_000))
        // Row 0 is the first saved beneficiary, and the confirm panel below expects its number,
        // 2050330012345.
        PayScreens.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.destination_ac_card_RecyclerView), 0)
        PayScreens.type(screen, R.id.et_amount_value, "2000")
        PayScreens.click(screen, R.id.btn_proceed)

        // Proceed hides the input layout, so the confirm step is detected by that layout going
        // invisible.
        assertTrue("confirm step", PayScreens.waitUntil({ !PayScreens.visible(screen, R.id.other_fund_transfer_input_layout) }, 10_000))
        assertEquals("2050330012345", PayScreens.text(screen, R.id.tv_other_bank_confirm_destination_a_c))
        // The saved payee is an account, and the confirm panel labels it so.
        assertEquals(screen.getString(R.string.destination_a_c), PayScreens.text(screen, R.id.tv_other_bank_confirm_destination_a_c_label))
        // With a charge of 0.00, the debit checked below is exactly the 2000 typed in.
        assertEquals("0.00", PayScreens.text(screen, R.id.tv_other_bank_confirm_charge_amount))
        // lastOtp reads the OTP issued during Proceed, so it is fetched only after the confirm
        // step has appeared.
        PayScreens.type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"))
        PayScreens.click(screen, R.id.btn_submit)
        assertTrue("success step", PayScreens.waitUntil({ !PayScreens.visible(screen, R.id.other_transfer_confirm_layout) }, 10_000))
        // BigDecimal equals also compares scale, so the expected amount is written as 2000.00 with
        // two decimals.
        assertEquals(before.subtract(BigDecimal("2000.00")), server.bank().account(from).balance)
        // The transfer history names the account title the transfer was sent to.
        val history = runBlocking {
            accounts.transHistoryList(header, TransferRequest().apply {
                authorization = session.token
                transferype = RsaEncryptor.getRsa_encrypt("EFT")
                accountNo = RsaEncryptor.getRsa_encrypt(from)
            })
        }
        // The list must hold exactly one entry, the one transfer this test made from the source
        // account under EFT.
        assertEquals(listOf("MAHFUZ RAHIM"), history.map { it.destAcTitle })
    }

    @Test
    fun theLimitCheckUsesTheTransferTypeTheScreenSendsAsOperationMode() {
        fun check(type: String, amount: String) = runBlocking {
            // The transfer type goes in operationMode, and the amount uses thousands separators
            // and two decimals.
            accounts.transferLimitCheck(header, TransferRequest().apply {
                authorization = session.token
                operationMode = RsaEncryptor.getRsa_encrypt(type)
                accountNumber = RsaEncryptor.getRsa_encrypt(from)
                transferAmount = RsaEncryptor.getRsa_encrypt(amount)
            })
        }
        // NPSB allows 100,000 at a time, EFT 500,000.
        assertEquals("1", check("NPSB", "150,000.00").outCode)
        // The same 150,000.00 is traced through both limits: it is above NPSB's 100,000, so the
        // answer is "1", and within EFT's 500,000, so the answer is "0".
        assertEquals("0", check("EFT", "150,000.00").outCode)
    }

    @Test
    fun anOtherBankBeneficiaryIsCheckedSavedAndDeleted() {
        val banks = runBlocking { otherBank.otherBankSrcList(header, request()) }
        // single fails unless exactly one bank has code OB02. Its acMinLenth of "10" is the
        // minimum account length that the saves below are tested against.
        val bank = banks.single { it.bankCode == "OB02" }
        assertEquals("10", bank.acMinLenth)
        val branches = runBlocking {
            otherBank.otherBankBranchSrcList(header, request().apply { bankCode = RsaEncryptor.getRsa_encrypt("OB02") })
        }
        assertEquals(listOf("0701", "0702"), branches.map { it.branchCode })

        // Every call to add passes the OTP issued for that call, so the two saves never share one.
        fun add(number: String, otp: String) = runBlocking {
            otherBank.otherBankAddBeneficiaryExe(header, request().apply {
                bankCode = RsaEncryptor.getRsa_encrypt("OB02")
                branchCode = RsaEncryptor.getRsa_encrypt("0701")
                destAccountNo = RsaEncryptor.getRsa_encrypt(number)
                destAccountTitle = RsaEncryptor.getRsa_encrypt("SALMA KHATUN")
                destiNm = RsaEncryptor.getRsa_encrypt("Salma")
                mobileNo = RsaEncryptor.getRsa_encrypt("01711000000")
                this.otp = RsaEncryptor.getRsa_encrypt(otp)
            })
        }
        val tooShort = add("123456789", server.bank().sendOtp(session))
        // The number "123456789" has 9 digits, below OB02's minimum of 10, so it is refused with
        // "1" even though its OTP is valid.
        assertEquals("1", tooShort.outCode)

        val saved = add("123456789012", server.bank().sendOtp(session))
        // The number "123456789012" has 12 digits and is accepted. outMessage is the assertion
        // message, so a refusal shows the server's reason.
        assertEquals(saved.outMessage, "0", saved.outCode)
        val list = runBlocking {
            // This list call needs only the token, sent on a bare TransferRequest.
            otherBank.destinationAccountList(header, TransferRequest().apply { authorization = session.token })
        }
        assertTrue(list.any { it.accountNo == "123456789012" && it.bankName == bank.bankName })

        val deleted = runBlocking {
            otherBank.beneficiaryDelete(header, request().apply {
                destAccountNo = RsaEncryptor.getRsa_encrypt("123456789012")
                otp = RsaEncryptor.getRsa_encrypt(server.bank().sendOtp(session))
            })
        }
        assertEquals("0", deleted.outCode)
        // The deletion is checked in the server's own store of "OTHER" beneficiaries, not through
        // the app's list.
        assertFalse(server.bank().beneficiaries(session.customer, "OTHER").any { it.accountNo == "123456789012" })
    }
}
