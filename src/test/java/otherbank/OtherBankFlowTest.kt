package otherbank

import app.contract.OtherBankRepository
import app.data.repository.AccountRepository
import app.otherbank.OtherBankTransferUseCase
import app.request.CreditCardRequest
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OtherBankApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CreditCardRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtherBankRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CreditCardRepository2
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.math.BigDecimal

/**
 * TR-3, TR-10 and the delete of a saved beneficiary (TR-11, DASH-5): the calls OtherBankTransfer,
 * OtherBankBeneficiaryActivity and BeneficiaryManagementActivity make, as the app's repositories and
 * use cases send them to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OtherBankFlowTest {
    private val server = StandInServer(0).start()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val otherBank: OtherBankRepository = OtherBankRepositoryImpl(retrofit.create(OtherBankApi::class.java))
    private val cards: CreditCardRepository2 = CreditCardRepositoryImpl(retrofit.create(SmartAppApi::class.java))
    private val accounts: AccountRepository = AccountRepositoryImpl(retrofit.create(AccountApi::class.java))
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    private val from = "1011100000101"

    @After
    fun stop() = server.stop()

    private fun request(): CreditCardRequest = CreditCardRequest().apply {
        authorization = session.token
        mailId = RsaEncryptor.getRsa_encrypt("rahim@example.com")
        sessionId = RsaEncryptor.getRsa_encrypt(session.sessionId)
    }

    @Test
    fun anEftTransferHasNoChargeAndMovesTheMoneyAfterTheOtp() {
        val charge = runBlocking {
            cards.creditCardchargeCalculation(header, request().apply {
                accountNo = RsaEncryptor.getRsa_encrypt(from)
                amount = RsaEncryptor.getRsa_encrypt("2,000.00")
                transType = RsaEncryptor.getRsa_encrypt("EFT")
            })
        }
        assertEquals(charge.outMessage, "0", charge.outCode)
        assertEquals("0.00", charge.chargeAmt)
        assertEquals("2000.00", charge.debitAmount)

        val before = server.bank().account(from).balance
        val code = server.bank().sendOtp(session)
        val result = runBlocking {
            OtherBankTransferUseCase(otherBank).execute(header.toMutableMap(), request().apply {
                transType = RsaEncryptor.getRsa_encrypt("EFT")
                otp = RsaEncryptor.getRsa_encrypt(code)
                accountNo = RsaEncryptor.getRsa_encrypt(from)
                amount = RsaEncryptor.getRsa_encrypt("2,000.00")
                bankCode = RsaEncryptor.getRsa_encrypt("OB01")
                branchCode = RsaEncryptor.getRsa_encrypt("0501")
                destAccountNo = RsaEncryptor.getRsa_encrypt("2050330012345")
            }).toList().single()
        }
        assertTrue(result is Resource2.Success)
        assertEquals("0", result.data!!.outCode)
        assertEquals(before.subtract(BigDecimal("2000.00")), server.bank().account(from).balance)
    }

    @Test
    fun theLimitCheckUsesTheTransferTypeTheScreenSendsAsOperationMode() {
        fun check(type: String, amount: String) = runBlocking {
            accounts.transferLimitCheck(header, TransferRequest().apply {
                authorization = session.token
                operationMode = RsaEncryptor.getRsa_encrypt(type)
                accountNumber = RsaEncryptor.getRsa_encrypt(from)
                transferAmount = RsaEncryptor.getRsa_encrypt(amount)
            })
        }
        // NPSB allows 100,000 at a time, EFT 500,000.
        assertEquals("1", check("NPSB", "150,000.00").outCode)
        assertEquals("0", check("EFT", "150,000.00").outCode)
    }

    @Test
    fun anOtherBankBeneficiaryIsCheckedSavedAndDeleted() {
        val banks = runBlocking { otherBank.otherBankSrcList(header, request()) }
        val bank = banks.single { it.bankCode == "OB02" }
        assertEquals("10", bank.acMinLenth)
        val branches = runBlocking {
            otherBank.otherBankBranchSrcList(header, request().apply { bankCode = RsaEncryptor.getRsa_encrypt("OB02") })
        }
        assertEquals(listOf("0701", "0702"), branches.map { it.branchCode })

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
        assertEquals("1", tooShort.outCode)

        val saved = add("123456789012", server.bank().sendOtp(session))
        assertEquals(saved.outMessage, "0", saved.outCode)
        val list = runBlocking {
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
        assertFalse(server.bank().beneficiaries(session.customer, "OTHER").any { it.accountNo == "123456789012" })
    }
}
