/*
 * Pays an insurance premium through InsuranceUseCase and TransferLimitCheck against the PayScreens
 * server, in the order the payment screen sends its requests: policy types, policy lookup, limit
 * check, OTP, then payment. Both repositories share one Retrofit instance. policyLookup builds the
 * encrypted base of each lookup and payment, and result keeps the last item of each flow. Other
 * tests cover the screen's validation for another insurer, a lookup with the wrong policy type,
 * and a payment built from an outdated lookup.
 */
package app.insurance2

import app.domain.account.TransferLimitCheck
import app.request.BillPaymentRequest2
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.InsuranceRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigDecimal

/**
 * An insurance premium through the requests InsuranceBillPayment sends: the policy types
 * (asked with no insurer, for MetLife), the policy lookup, the limit check, the OTP and the payment;
 * another insurer's policy validated on the screen itself.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceBillPaymentTest {
    private val account = "1011100000101"
    private val server = PayScreens.startServer()
    private val bank = server.bank()
    /**
     * Shared by the insurance repository and the account repository behind the limit check.
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = InsuranceRepositoryImpl(retrofit.create(UtilityApi::class.java))
    // Built as UtilityModule.provideInsuranceUseCase builds it.
    private val useCase = InsuranceUseCase(GetPolicyTypeList(repository), InsuranceBillInfo(repository), InsuranceBillPayment2(repository))
    /**
     * The limit check is built apart from InsuranceUseCase, over the account API.
     */
    private val limitCheck = TransferLimitCheck(AccountRepositoryImpl(retrofit.create(AccountApi::class.java)))
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    /**
     * Collects the whole flow and returns its last item, skipping any leading Loading.
     */
    private fun <T> result(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /** sendPremiumPaymentRequest: insurer, policy type, policy number, mobile number, account. */
    private fun policyLookup(insurer: String, policyType: String, policyNo: String, mobile: String) = BillPaymentRequest2().apply {
        setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
        setSessionId(RsaEncryptor.getRsa_encrypt(session.token))
        setBillType(RsaEncryptor.getRsa_encrypt(insurer))
        setPolicyType(RsaEncryptor.getRsa_encrypt(policyType))
        setPolicyNo(RsaEncryptor.getRsa_encrypt(policyNo))
        setMobileNo(RsaEncryptor.getRsa_encrypt(mobile))
        setAccountNo(RsaEncryptor.getRsa_encrypt(account))
        setAuthorization(session.token)
    }

    @Test
    fun metLifePremiumIsPaidAfterPolicyTypeLookupLimitAndOtp() {
        // sendBillPaymentRequest carries only the token: the MetLife policy types come back.
        val types = result(useCase.policyTypeList.execute(header, BillPaymentRequest2().apply { setAuthorization(session.token) }))
        assertTrue(types.message.toString(), types is Resource2.Success)
        assertEquals(listOf("1", "2", "3"), types.data!!.map { it.policyTypeCode })
        assertEquals("Regular Premium", types.data!![0].policyTypeDesc)

        // This insurer's lookup sends an empty mobile number.
        val info = result(useCase.insuranceBillInfo.execute(header, policyLookup("METLIFE", "1", "ML-500321", "")))
        assertTrue(info.message.toString(), info is Resource2.Success)
        val policy = info.data!!
        assertEquals(policy.outMessage, "0", policy.outCode)
        assertEquals("ABDUR RAHIM", policy.poName)
        assertEquals("3200.00", policy.payAmount)

        // transferLimitCheck sends the amount field, empty for a premium whose amount the insurer sets.
        val limit = runBlocking {
            limitCheck.transferLimitCheck(header, TransferRequest().apply {
                setAccountNumber(RsaEncryptor.getRsa_encrypt(account))
                setTransferAmount(RsaEncryptor.getRsa_encrypt(""))
                setAuthorization(session.token)
            }).toList().last()
        }
        // The limit check must answer "0" before the OTP is requested.
        assertEquals("0", limit.data!!.outCode)

        val before = bank.account(account).balance
        // The payment repeats the lookup and adds the OTP, plus the encrypted policy number and
        // the two amounts taken from the lookup response, each encrypted again.
        val payment = policyLookup("METLIFE", "1", "ML-500321", "").apply {
            setOtp(RsaEncryptor.getRsa_encrypt(bank.sendOtp(session)))
            setEncryptPolicyNo(RsaEncryptor.getRsa_encrypt(policy.encryptPolicyNo))
            setPolicyPremierAmount(RsaEncryptor.getRsa_encrypt(policy.policyPremierAmount))
            setPayAmount(RsaEncryptor.getRsa_encrypt(policy.payAmount))
        }
        val paid = result(useCase.insuranceBillPayment.execute(header, payment))
        assertTrue(paid.message.toString(), paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        // 3200.00 leaves the account, and a new lookup then finds nothing due ("1").
        assertEquals(0, before.subtract(BigDecimal("3200.00")).compareTo(bank.account(account).balance))
        assertEquals("1", result(useCase.insuranceBillInfo.execute(header, policyLookup("METLIFE", "1", "ML-500321", ""))).data!!.outCode)
    }

    /** After the app's login, another insurer's policy is validated by policy and mobile number up to the OTP. */
    @Test
    fun anotherInsurersPolicyIsValidatedOnTheScreen() {
        PayScreens.logIn("rahim", "Rahim@123")
        val screen = PayScreens.open("welcome.insurance.screen.InsuranceBillPayment", null)
        // Row 1 of the insurer spinner is the other insurer, and the check below confirms its
        // shown name.
        PayScreens.pickRow(screen, R.id.sp_bill_type_value, 1)
        assertEquals("Riverbank Life Insurance", PayScreens.text(screen, R.id.sp_bill_type_value))
        PayScreens.type(screen, R.id.et_policy_number_value, "RL-100245")
        PayScreens.type(screen, R.id.et_mobile_no_ins_value, "01711000001")
        PayScreens.click(screen, R.id.btn_validate)
        assertTrue("confirm step", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.metlife_bill_payment_confirm_layout) }, 10_000))
        assertEquals("ABDUR RAHIM", PayScreens.text(screen, R.id.tv_metlife_confirm_policy_owner))
        // The amount is checked with contains, since the screen shows it with a thousands
        // separator.
        assertTrue(PayScreens.text(screen, R.id.tv_metlife_confirm_pay_amount).contains("4,500"))
    }

    @Test
    fun aPolicyOfAnotherTypeIsNotFound() {
        // The same policy number under type "2" has nothing due, and the server's message is
        // passed through.
        val info = result(useCase.insuranceBillInfo.execute(header, policyLookup("METLIFE", "2", "ML-500321", "")))
        assertEquals("1", info.data!!.outCode)
        assertEquals("No premium is due on this policy.", info.data!!.outMessage)
    }

    @Test
    fun aLookedUpPolicyCannotBePaidWithAnOldLookup() {
        // Two lookups of one policy; the payment uses the values from the first, and the server
        // refuses it with outCode "1" and a request to look the policy up again.
        val first = result(useCase.insuranceBillInfo.execute(header, policyLookup("RLI", "", "RL-100245", ""))).data!!
        result(useCase.insuranceBillInfo.execute(header, policyLookup("RLI", "", "RL-100245", "")))
        val payment = policyLookup("RLI", "", "RL-100245", "").apply {
            setOtp(RsaEncryptor.getRsa_encrypt(bank.sendOtp(session)))
            setEncryptPolicyNo(RsaEncryptor.getRsa_encrypt(first.encryptPolicyNo))
            setPayAmount(RsaEncryptor.getRsa_encrypt(first.payAmount))
        }
        val paid = result(useCase.insuranceBillPayment.execute(header, payment)).data!!
        assertEquals("1", paid.outCode)
        assertEquals("The policy details have changed. Please look the policy up again.", paid.outMessage)
    }
}
