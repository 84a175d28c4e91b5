/*
 * Tests saving beneficiaries after an OTP. Own-bank accounts go through OwnBankBeneficiaryUseCase
 * over OwnBankRepositoryImpl, and wallets go through MfsRepositoryImpl, both called directly with
 * a session made on the server's bank. Other tests drive OwnBankTransferActivity and
 * MfsAddBeneficiaryActivity through PayScreens after the app's own login. A new server is built
 * for each test and stopped in @After. Each OTP is taken from the server just before the call that
 * sends it.
 */
package ownbank

import android.app.Activity
import app.request.FundTransferRequest
import app.request.MfsRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MfsApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OwnBankApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MfsRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OwnBankRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import repository.MfsRepository
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Saving an own-bank account (OwnBankBeneficiaryActivity) and a wallet
 * (MfsAddBeneficiaryActivity) as beneficiaries, after the OTP, as the app's use cases and repositories
 * send them to the stand-in; and the save link after an own-bank transfer, from the screen.
 */
@RunWith(RobolectricTestRunner::class)
class AddBeneficiaryFlowTest {
    private val server = PayScreens.startServer()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val ownBank = OwnBankRepositoryImpl(retrofit.create(OwnBankApi::class.java))
    private val wallets: MfsRepository = MfsRepositoryImpl(retrofit.create(MfsApi::class.java))
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    /**
     * Builds an own-bank save with operationMode "A". The OTP is a parameter, so every call sends
     * one issued just for it.
     */
    private fun ownRequest(number: String, otp: String): FundTransferRequest = FundTransferRequest().apply {
        authorization = session.token
        mailId = RsaEncryptor.getRsa_encrypt("rahim@example.com")
        sessionId = RsaEncryptor.getRsa_encrypt(session.sessionId)
        operationMode = RsaEncryptor.getRsa_encrypt("A")
        destinationAccount = RsaEncryptor.getRsa_encrypt(number)
        nickName = RsaEncryptor.getRsa_encrypt("Nasrin")
        mobileNumber = RsaEncryptor.getRsa_encrypt("01811000002")
        this.otp = RsaEncryptor.getRsa_encrypt(otp)
    }

    @Test
    fun anOwnBankAccountIsSavedAndListed() {
        val saved = runBlocking {
            OwnBankBeneficiaryUseCase(ownBank).execute(header, ownRequest("1031100000301", server.bank().sendOtp(session)))
                .toList().single()
        }
        assertTrue(saved is Resource2.Success)
        // outMessage is the assertion message, so a refusal reports the server's reason.
        assertEquals(saved.data!!.outMessage, "0", saved.data!!.outCode)
        val list = runBlocking { ownBank.viewBeneficiaryList(header, FundTransferRequest().apply { authorization = session.token }) }
        // The nickname is sent encrypted as "Nasrin" and must come back in plain text in the list.
        assertTrue(list.any { it.destinationAccount == "1031100000301" && it.nickname == "Nasrin" })
    }

    /**
     * After the app's login: a seeded payee picked is looked up for payment; the account just paid
     * is saved with the OTP the transfer used.
     */
    @Test
    fun theAccountJustPaidIsSavedWithTheTransfersOtp() {
        PayScreens.logIn("rahim", "Rahim@123")
        val screen = PayScreens.open("welcome.fund_transfer.screen.own.screen.OwnBankTransferActivity", null)
        assertTrue("balance shown", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.layout_balance) }, 10_000))
        // The saved payee "Karim" is offered in the picker and, once picked, looked up for payment.
        assertTrue("payees listed", PayScreens.waitUntil({
            // The click repeats inside the poll, so a picker that opened before the payees arrived
            // is replaced by a fresh one.
            PayScreens.click(screen, R.id.iv_select_beneficiary)
            PayScreens.rows(ShadowDialog.getLatestDialog().findViewById(R.id.own_bank_acc_RecyclerView)) > 0
        }, 10_000))
        PayScreens.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.own_bank_acc_RecyclerView), 0)
        // Picking row 0 fills the account field with the saved payee's number, 1081200000203.
        assertEquals("1081200000203", PayScreens.text(screen, R.id.et_account_number_value))
        assertTrue("payee looked up", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.own_beneficiary_info_layout) }, 10_000))
        // This replaces the picked payee with an account that is not saved, so the save link after
        // the transfer has something new to add.
        PayScreens.type(screen, R.id.et_account_number_value, "1081100000303")
        assertTrue("title shown", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.own_beneficiary_info_layout) }, 10_000))
        PayScreens.type(screen, R.id.et_amount_value, "1000")
        PayScreens.click(screen, R.id.btn_proceed)
        assertTrue("confirm step", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.own_transfer_confirm_layout) }, 10_000))
        // lastOtp is read after the confirm step, so it is the OTP issued for this transfer. The
        // save below types no OTP of its own.
        PayScreens.type(screen, R.id.et_otp_value, server.bank().lastOtp("rahim"))
        PayScreens.click(screen, R.id.btn_submit)
        assertTrue("success step", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.own_fund_transfer_success_layout) }, 10_000))

        PayScreens.click(screen, R.id.tv_add_account_to_beneficiary_list)
        PayScreens.type(screen, R.id.et_own_bank_beneficiary_nick_name_value, "Nasrin savings")
        PayScreens.type(screen, R.id.et_own_bank_beneficiary_mobile_no_value, "01911000003")
        PayScreens.type(screen, R.id.et_own_bank_beneficiary_email_address_value, "nasrin@example.com")
        PayScreens.click(screen, R.id.btn_add_beneficiary)
        assertTrue("saved", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.own_add_beneficiary_success_layout) }, 10_000))
        // The server's "OWN" store is checked directly, which shows that the save reached the
        // server.
        assertTrue(server.bank().beneficiaries(session.customer, "OWN").any { it.accountNo == "1081100000303" })
    }

    @Test
    fun anAccountThatDoesNotExistIsRefused() {
        val answer = runBlocking {
            // The server holds no account 1999999999999, so the save is refused with "1" even
            // though the OTP is valid.
            OwnBankBeneficiaryUseCase(ownBank).execute(header, ownRequest("1999999999999", server.bank().sendOtp(session)))
                .toList().single()
        }
        // The refusal comes back inside data, with outCode "1".
        assertEquals("1", answer.data!!.outCode)
    }

    @Test
    fun aWalletIsLookedUpThenSaved() {
        // MfsRequest is filled through setters. Every call builds a new request for the BKASH
        // wallet 01712345678.
        fun request() = MfsRequest().apply {
            setAuthorization(session.token)
            setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
            setSessionId(RsaEncryptor.getRsa_encrypt(session.sessionId))
            setMfsType(RsaEncryptor.getRsa_encrypt("BKASH"))
            setWalletNo(RsaEncryptor.getRsa_encrypt("01712345678"))
        }
        // The lookup sends no OTP and returns the holder's title.
        val info = runBlocking { wallets.mfsBeneficiaryInfo(header, request()) }
        assertEquals("MOHAMMAD ALI", info.mfsAccountTitle)

        val saved = runBlocking {
            wallets.mfsAddBeneficiary(header, request().apply {
                setNickName(RsaEncryptor.getRsa_encrypt("Ali bKash"))
                // Only the save carries an OTP, and it is issued just before the call.
                setOtp(RsaEncryptor.getRsa_encrypt(server.bank().sendOtp(session)))
            })
        }
        assertEquals(saved.outMessage, "0", saved.outCode)
        val list = runBlocking { wallets.torvaLinBeneficiaryList(header, request().apply { setMfsType(RsaEncryptor.getRsa_encrypt("")) }) }
        // The saved wallet is found by number together with the nickname sent at save time.
        assertTrue(list.any { it.mfsAccountNo == "01712345678" && it.nickName == "Ali bKash" })
    }

    /** From the screen: a wallet type picked, a bKash wallet looked up, a nickname typed. */
    private fun walletScreen(): Activity {
        val screen = PayScreens.open("welcome.beneficiary.screen.MfsAddBeneficiaryActivity", null)
        // Row 0 is the wallet type that knows 01712345678, and the wait below on MOHAMMAD ALI
        // proves the lookup ran.
        pickWalletType(screen, 0)
        PayScreens.type(screen, R.id.et_wallet_number_value, "01712345678")
        assertTrue("holder shown", PayScreens.waitUntil({ PayScreens.text(screen, R.id.tv_wallet_title) == "MOHAMMAD ALI" }, 10_000))
        PayScreens.type(screen, R.id.et_nick_name_value, "Ali")
        return screen
    }

    private fun pickWalletType(screen: Activity, row: Int) {
        assertTrue("wallet types listed", PayScreens.waitUntil({
            // Clicking inside the poll reopens the field until an alert dialog is actually
            // showing.
            PayScreens.click(screen, R.id.et_mfs_type_value)
            ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
        }, 10_000))
        // clickOnItem selects the row by index, and settle lets the work it starts finish before
        // the caller goes on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row)
        PayScreens.settle()
    }

    /** Another wallet type that does not know the wallet leaves no holder to save it under. */
    @Test
    fun aWalletTypeThatDoesNotKnowTheWalletLeavesNoHolder() {
        PayScreens.logIn("rahim", "Rahim@123")
        val screen = walletScreen()
        // Switching to row 1 looks up the same number under another type. The server refuses it,
        // leaving no holder.
        pickWalletType(screen, 1)
        assertTrue("refused", PayScreens.dialogShows("does not exist"))
        // Proceed without a holder shows the wait message, and the confirm layout stays hidden.
        PayScreens.click(screen, R.id.btn_proceed)
        assertTrue(PayScreens.dialogShows("Please wait for the wallet holder's name"))
        assertFalse(PayScreens.visible(screen, R.id.mfs_beneficiary_confirm_layout))
    }

    /** A session the server ended before Proceed is reported, and the OTP step does not open. */
    @Test
    fun aSessionEndedBeforeProceedOpensNoOtpStep() {
        val app = PayScreens.logIn("rahim", "Rahim@123")
        val screen = walletScreen()
        // The screen is already open and filled when the session is ended on the server, using the
        // authorization that logIn returned.
        server.bank().logout(app.authorization)
        PayScreens.click(screen, R.id.btn_proceed)
        assertTrue(PayScreens.dialogShows("session has expired"))
        assertFalse(PayScreens.visible(screen, R.id.mfs_beneficiary_confirm_layout))
    }
}
