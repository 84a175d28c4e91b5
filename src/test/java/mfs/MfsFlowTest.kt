package mfs

import app.di2.MfsModule
import app.request.MfsRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MfsApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MfsRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.math.BigDecimal

/**
 * The calls MfsTransfer, MfsTransferHistory and MfsAddBeneficiaryActivity make
 * through TorvaLinModel's use cases (MfsModule's bundle), as the screens fill MfsRequest, against
 * the stand-in bank.
 */
@RunWith(RobolectricTestRunner::class)
class MfsFlowTest {
    private val server = StandInServer(0).start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val useCase: MfsUseCase =
        MfsModule.INSTANCE.provideMfsUseCases(MfsRepositoryImpl(retrofit.create(MfsApi::class.java)))
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val from = "1011100000101"

    @After
    fun stop() = server.stop()

    private fun enc(value: String): String = RsaEncryptor.getRsa_encrypt(value)

    /**
     * Only the final emission counts; a Loading value before it is dropped.
     */
    private fun <T> last(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /**
     * This is the balance of the one source account that every transfer here debits.
     */
    private fun balance(): BigDecimal = server.bank().account(from).balance

    /** The fields every wallet request of the screens carries. */
    private fun request(mode: String, type: String, wallet: String) = MfsRequest().apply {
        // Authorization is the only field set in plain text; the email, session id, mode, type and
        // wallet are encrypted.
        setAuthorization(session.token)
        setMailId(enc(session.customer.email))
        setSessionId(enc(session.sessionId))
        setOperationMode(enc(mode))
        setMfsType(enc(type))
        setWalletNo(enc(wallet))
    }

    /** The transfer as MfsTransfer's submit sends it. */
    private fun transfer(type: String, wallet: String, amount: String, otp: String) =
        last(useCase.transferExe().execute(header, request("E", type, wallet).apply {
            setTerminalId(enc("MOBIBANK"))
            setCompanyCode(enc("001"))
            setAmount(enc(amount))
            setSourceAc(enc(from))
            setOtp(enc(otp))
            setRemarks(enc("Family"))
        }))

    @Test
    fun sendsMoneyToAWalletAfterTheInquiryAndTheOtpThenSavesTheWallet() {
        val holder = last(useCase.beneficiaryInfo().execute(header, request("I", "NAGAD", "01812345679")))
        assertTrue(holder is Resource2.Success)
        assertEquals("0", holder.data!!.outCode)
        // The inquiry returns the wallet holder's name for the provider and number given.
        assertEquals("SHAHANA BEGUM", holder.data!!.mfsAccountTitle)

        val before = balance()
        val otp = server.bank().sendOtp(session)
        val sent = transfer("NAGAD", "01812345679", "500", otp)
        assertTrue(sent is Resource2.Success)
        // outMessage is the failure text, so a refusal shows the server's reason.
        assertEquals(sent.data!!.outMessage, "0", sent.data!!.outCode)
        assertTrue(sent.data!!.outMessage!!.contains("Nagad wallet 01812345679"))
        // compareTo ignores scale, unlike equals. So 8000.00 − 500 giving 7500.00 matches a
        // balance the bank keeps at any scale.
        assertEquals(0, before.subtract(BigDecimal("500")).compareTo(balance()))

        // The success step saves the wallet just paid; the transfer's OTP confirms it.
        val saved = last(useCase.addBeneficiary().execute(header, MfsRequest().apply {
            setAuthorization(session.token)
            setSessionId(enc(session.sessionId))
            setMfsCode(enc("NAGAD"))
            setWalletNo(enc("01812345679"))
            setNickName(enc("Shahana Nagad"))
            setEmailId(enc(""))
            setOtp(enc(otp))
        }))
        assertEquals("0", saved.data!!.outCode)
        // The saved wallet is listed among the MFS beneficiaries with its nickname and provider.
        assertTrue(server.bank().beneficiaries(session.customer, "MFS")
            .any { it.accountNo == "01812345679" && it.nickName == "Shahana Nagad" && it.walletType == "NAGAD" })
    }

    @Test
    fun aWrongOtpMovesNoMoney() {
        val before = balance()
        val code = server.bank().sendOtp(session)
        // The code sent is sure to differ from the issued OTP, so no money may move.
        val sent = transfer("NAGAD", "01812345679", "500", if (code == "000000") "111111" else "000000")
        assertEquals("1", sent.data!!.outCode)
        assertEquals(0, before.compareTo(balance()))
    }

    @Test
    fun anAmountOverTheWalletLimitIsRefused() {
        val before = balance()
        val sent = transfer("NAGAD", "01812345679", "30000", server.bank().sendOtp(session))
        assertEquals("1", sent.data!!.outCode)
        // 30000 is refused, and the reason names the Mobile Wallet Transfer service.
        assertTrue(sent.data!!.outMessage, sent.data!!.outMessage!!.contains("Mobile Wallet Transfer"))
        assertEquals(0, before.compareTo(balance()))
    }

    @Test
    fun aWalletTheProviderDoesNotKnowIsRefusedAtTheInquiry() {
        // The same number is unknown to another provider, and a seven-digit number is refused as
        // well.
        val unknown = last(useCase.beneficiaryInfo().execute(header, request("I", "BKASH", "01812345679")))
        assertEquals("1", unknown.data!!.outCode)
        val short = last(useCase.beneficiaryInfo().execute(header, request("I", "NAGAD", "0181234")))
        assertEquals("1", short.data!!.outCode)
    }

    @Test
    fun theHistoryListsTheWalletTransfersOfThePeriodByProvider() {
        // Makes two transfers to different providers on the same day; a history search must return
        // only the one for the provider asked.
        transfer("NAGAD", "01812345679", "750", server.bank().sendOtp(session))
        transfer("BKASH", "01712345678", "250", server.bank().sendOtp(session))
        // History dates use dd-MM-yyyy. Both ends of the period are today by the bank's clock, so
        // both transfers above fall inside it.
        val today = server.bank().today().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        // History searches leave the mode and wallet empty and add the account and the period.
        fun search(type: String) = request("", type, "").apply {
            setAccountNo(enc(from))
            setFromdate(enc(today))
            setTodate(enc(today))
        }
        // transHistory is checked for its outCode alone, while transHistoryList returns the
        // entries; both take the same search.
        val check = last(useCase.transHistory().execute(header, search("NAGAD")))
        assertEquals("0", check.data!!.outCode)
        val list = last(useCase.transHistoryList().execute(header, search("NAGAD")))
        assertTrue(list is Resource2.Success)
        assertEquals(listOf("01812345679"), list.data!!.map { it.walletNo })
        // The 750 sent comes back formatted with two decimals.
        assertEquals("750.00", list.data!![0].amount)

        // No ROCKET transfer was made, so that search is refused with outCode 1.
        val none = last(useCase.transHistory().execute(header, search("ROCKET")))
        assertEquals("1", none.data!!.outCode)
    }

    @Test
    fun aWalletBeneficiaryIsLookedUpSavedWithTheOtpAndListed() {
        val holder = last(useCase.beneficiaryInfo().execute(header, request("I", "ROCKET", "01912345670")))
        assertEquals("KAMAL UDDIN", holder.data!!.mfsAccountTitle)
        fun add(otp: String) = last(useCase.addBeneficiary().execute(header, request("A", "ROCKET", "01912345670").apply {
            setNickName(enc("Kamal Rocket"))
            setEmailId(enc("kamal@example.com"))
            setOtp(enc(otp))
        }))
        val code = server.bank().sendOtp(session)
        // A wrong code is refused first, then the save succeeds with a freshly issued OTP.
        assertEquals("1", add(if (code == "000000") "111111" else "000000").data!!.outCode)
        assertEquals("0", add(server.bank().sendOtp(session)).data!!.outCode)

        val list = last(useCase.viewBeneficiaryListTrans().execute(header, request("", "ROCKET", "").apply {
            setStatus(enc("Y"))
        }))
        assertTrue(list is Resource2.Success)
        // The ROCKET list asked with status Y holds just the wallet saved above, under its
        // nickname and number.
        assertEquals(listOf("Kamal Rocket"), list.data!!.map { it.nickName })
        assertEquals("01912345670", list.data!![0].mfsAccountNo)
    }
}
