package app.insurance2

import app.domain.account.TransferLimitCheck
import app.request.BillPaymentRequest2
import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.InsuranceRepositoryImpl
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
 * BILL-10: an insurance premium through the requests InsuranceBillPayment sends: the policy types
 * (asked with no insurer, for MetLife), the policy lookup, the limit check, the OTP and the payment.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceBillPaymentTest {
    private val account = "1011100000101"
    private val server = StandInServer(0).start()
    private val bank = server.bank()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = InsuranceRepositoryImpl(retrofit.create(UtilityApi::class.java))
    // Built as UtilityModule.provideInsuranceUseCase builds it.
    private val useCase = InsuranceUseCase(GetPolicyTypeList(repository), InsuranceBillInfo(repository), InsuranceBillPayment2(repository))
    private val limitCheck = TransferLimitCheck(AccountRepositoryImpl(retrofit.create(AccountApi::class.java)))
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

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
        assertEquals("0", limit.data!!.outCode)

        val before = bank.account(account).balance
        val payment = policyLookup("METLIFE", "1", "ML-500321", "").apply {
            setOtp(RsaEncryptor.getRsa_encrypt(bank.sendOtp(session)))
            setEncryptPolicyNo(RsaEncryptor.getRsa_encrypt(policy.encryptPolicyNo))
            setPolicyPremierAmount(RsaEncryptor.getRsa_encrypt(policy.policyPremierAmount))
            setPayAmount(RsaEncryptor.getRsa_encrypt(policy.payAmount))
        }
        val paid = result(useCase.insuranceBillPayment.execute(header, payment))
        assertTrue(paid.message.toString(), paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        assertEquals(0, before.subtract(BigDecimal("3200.00")).compareTo(bank.account(account).balance))
        assertEquals("1", result(useCase.insuranceBillInfo.execute(header, policyLookup("METLIFE", "1", "ML-500321", ""))).data!!.outCode)
    }

    @Test
    fun otherInsurersAreLookedUpByPolicyNumberWithoutAType() {
        val info = result(useCase.insuranceBillInfo.execute(header, policyLookup("RLI", "", "RL-100245", "01711000001")))
        assertEquals("0", info.data!!.outCode)
        assertEquals("4500.00", info.data!!.payAmount)
        assertEquals("Regular Premium", info.data!!.policyTypeDesc)
    }

    @Test
    fun aPolicyOfAnotherTypeIsNotFound() {
        val info = result(useCase.insuranceBillInfo.execute(header, policyLookup("METLIFE", "2", "ML-500321", "")))
        assertEquals("1", info.data!!.outCode)
        assertEquals("No premium is due on this policy.", info.data!!.outMessage)
    }

    @Test
    fun aLookedUpPolicyCannotBePaidWithAnOldLookup() {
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
