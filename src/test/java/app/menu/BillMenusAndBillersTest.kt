/*
 * Exercises MenuUseCase's picker menus and saved billers, plus OtherBankRepositoryImpl's
 * beneficiary delete, against a local StandInServer. Both are built on one Retrofit instance and
 * checked by the lists and outcome codes they return. Each test instance starts its own server on
 * a free port and logs in once. The token serves both as the header and as the Authorization
 * inside request bodies. menu fills the common fields on a TransferRequest and returns the soft
 * codes of the menu the server answers. The biller test runs list, update, list, delete and list
 * in that order, and each step depends on the server state the previous one left.
 */
package app.menu

import app.request.BillPaymentRequest2
import app.request.CreditCardRequest
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import menu.MenuUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MenuApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OtherBankApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MenuRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtherBankRepositoryImpl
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

/**
 * The picker menus the bill screens read and the saved billers (list by kind,
 * update, delete with the OTP), through the requests the screens send.
 */
@RunWith(RobolectricTestRunner::class)
class BillMenusAndBillersTest {
    private val server = StandInServer(0).start()
    private val bank = server.bank()
    /**
     * One Retrofit instance backs both MenuApi and OtherBankApi, so both repositories reach the
     * same server and bank.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = MenuRepositoryImpl(retrofit.create(MenuApi::class.java))
    private val menuUseCase = MenuUseCase(
        DashboardMenu(repository), UtilityBillerAllList(repository), AllUtilityList(repository),
        MenuRepositoryHolder(repository), UtilityAddBiller(repository), UtilityBillerAll(repository)
    )
    private val otherBank = OtherBankRepositoryImpl(retrofit.create(OtherBankApi::class.java))
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    /**
     * Keeps only the final emission of the flow; an empty flow would make last() throw.
     */
    private fun <T> result(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    private fun menu(request: TransferRequest): List<String> {
        request.setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
        request.setAuthorization(session.token)
        val result = result(menuUseCase.allUtilityList(header, request))
        assertTrue(result.message.toString(), result is Resource2.Success)
        return result.data!!.map { it.softCode.toString() }
    }

    /**
     * The hard code is the only selector set here; the water case below selects by serviceType
     * instead.
     */
    private fun byHardCode(code: String) = menu(TransferRequest().apply { setHardCode(RsaEncryptor.getRsa_encrypt(code)) })

    @Test
    fun eachBillScreenFindsItsPickerMenu() {
        // Each code yields a fixed list in server order; for example, "EBP" gives DESCO then DPDC.
        // INBP and ENBP are only checked to be non-empty.
        assertEquals(listOf("DESCO", "DPDC"), byHardCode("EBP"))
        assertEquals(listOf("METLIFE", "RLI", "HTI"), byHardCode("INSP"))
        assertEquals(listOf("CITYU", "GVU"), byHardCode("UBP"))
        assertEquals(listOf("DESCO", "DPDC", "WASA", "CWASA", "KWASA", "RWASA"), byHardCode("UTILITY"))
        assertEquals(listOf("METLIFE", "RLI", "HTI"), byHardCode("INSURANCE"))
        assertEquals(listOf("UBP"), byHardCode("EDUCATION"))
        assertEquals(listOf("TGPM", "TGPNM", "KGL", "BLPGLM"), byHardCode("GAS"))
        assertTrue(byHardCode("INBP").isNotEmpty())
        assertTrue(byHardCode("ENBP").isNotEmpty())
        // The water screen names its menu in serviceType.
        assertEquals(listOf("WASA", "CWASA", "KWASA", "RWASA"),
            menu(TransferRequest().apply { setServiceType(RsaEncryptor.getRsa_encrypt("WATER")) }))
    }

    /** The biller list screen's requests: billType is the kind of biller (UTILITY, INSURANCE, TUTION). */
    private fun billerRequest(kind: String) = BillPaymentRequest2().apply {
        setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
        setBillType(RsaEncryptor.getRsa_encrypt(kind))
        setStatus(RsaEncryptor.getRsa_encrypt(""))
        setAuthorization(session.token)
    }

    @Test
    fun savedBillersAreListedUpdatedAndDeletedWithTheOtp() {
        // utilityBillerAll is checked only for outCode "0" before the list is read.
        assertEquals("0", result(menuUseCase.utilityBillerAll(header, billerRequest("UTILITY"))).data!!.outCode)
        val billers = result(menuUseCase.utilityBillerAllList(header, billerRequest("UTILITY"))).data!!
        // The customer starts with one saved utility biller and no insurance biller.
        assertEquals(listOf("44120077"), billers.map { it.customerCode })
        assertTrue(result(menuUseCase.utilityBillerAllList(header, billerRequest("INSURANCE"))).data!!.isEmpty())

        // sendUpdateRequest: the edited nick name, mobile, e-mail and status of the tapped biller.
        val update = BillPaymentRequest2().apply {
            setCustomerCode(RsaEncryptor.getRsa_encrypt("44120077"))
            // Type, type description and customer name are copied from the listed biller, so only
            // nick name, mobile, e-mail and status change.
            setBillType(RsaEncryptor.getRsa_encrypt(billers[0].billtype))
            setBillTypedesc(RsaEncryptor.getRsa_encrypt(billers[0].billtypedes))
            setCustomerName(RsaEncryptor.getRsa_encrypt(billers[0].customerName))
            setNickName(RsaEncryptor.getRsa_encrypt("Home meter"))
            setMobile(RsaEncryptor.getRsa_encrypt("01711000001"))
            setEmail(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
            setStatus(RsaEncryptor.getRsa_encrypt("N"))
            setAuthorization(session.token)
        }
        // Sending an existing customer code through utilityAddBiller updates that biller: the next
        // list's first entry carries the new nick name and status.
        assertEquals("0", result(menuUseCase.utilityAddBiller(header, update)).data!!.outCode)
        val updated = result(menuUseCase.utilityBillerAllList(header, billerRequest("UTILITY"))).data!!
        assertEquals("Home meter", updated[0].nickName)
        assertEquals("N", updated[0].status)

        // beneficiaryDeleteExe: the OTP in accountno, the customer code in cardno.
        val otp = bank.sendOtp(session)
        // The code returned by sendOtp is the one the delete carries; the wrong-OTP test shows
        // that a different value is refused.
        val delete = CreditCardRequest().apply {
            setBusinesskey(RsaEncryptor.getRsa_encrypt("UTILITY"))
            setAccountno(RsaEncryptor.getRsa_encrypt(otp))
            setCardno(RsaEncryptor.getRsa_encrypt("44120077"))
            setOtpid(session.token)
        }
        // beneficiaryDelete is a suspend call that returns the response itself rather than a flow,
        // so it runs directly under runBlocking.
        val deleted = runBlocking { otherBank.beneficiaryDelete(header, delete) }
        assertEquals("0", deleted.outCode)
        // The delete took effect: the utility list is now empty.
        assertTrue(result(menuUseCase.utilityBillerAllList(header, billerRequest("UTILITY"))).data!!.isEmpty())
    }

    @Test
    fun aBillerIsNotDeletedWithAWrongOtp() {
        // An OTP is issued for the session but a different value is sent. businesskey and otpid
        // stay unset, and the refusal leaves the one biller in place.
        bank.sendOtp(session)
        val delete = CreditCardRequest().apply {
            setAccountno(RsaEncryptor.getRsa_encrypt("000000x"))
            setCardno(RsaEncryptor.getRsa_encrypt("44120077"))
        }
        val deleted = runBlocking { otherBank.beneficiaryDelete(header, delete) }
        assertEquals("1", deleted.outCode)
        assertEquals(1, result(menuUseCase.utilityBillerAllList(header, billerRequest("UTILITY"))).data!!.size)
    }
}
