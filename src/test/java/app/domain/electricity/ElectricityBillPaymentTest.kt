package app.domain.electricity

import app.request.BillPaymentRequest2
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ElectricityRepositoryImpl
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
 * BILL-2: an electricity bill looked up and paid through the app's use cases (as
 * ElectricityBillPayment sends them) debits the payer's account; BILL-7: the utility report lists
 * the payment.
 */
@RunWith(RobolectricTestRunner::class)
class ElectricityBillPaymentTest {
    private val account = "1011100000101"
    private val server = StandInServer(0).start()
    private val bank = server.bank()
    private val repository = ElectricityRepositoryImpl(
        Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(UtilityApi::class.java)
    )
    // Built as UtilityModule.provideElectricityUseCase builds it.
    private val useCase = ElectricityUseCase(
        ElectricityBillInfo(repository), BillsReport(repository), BillsReportList(repository), ElectricityBillIPayment(repository)
    )
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    private fun <T> result(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /** The lookup the screen sends: company (billType) and the typed number as customer code and bill number. */
    private fun lookup(number: String) = BillPaymentRequest2().apply {
        setMailId(RsaEncryptor.encrypt("rahim@example.com"))
        setSessionId(RsaEncryptor.encrypt(session.token))
        setTerminalCode(RsaEncryptor.encrypt("MOBIBANK"))
        setBillType(RsaEncryptor.encrypt("DESCO"))
        setCustomerCode(RsaEncryptor.encrypt(number))
        setBillNo(RsaEncryptor.encrypt(number))
        setAccountNo(RsaEncryptor.encrypt(account))
        setAuthorization(session.token)
    }

    @Test
    fun payingAnElectricityBillDebitsTheAccountAndShowsInTheReport() {
        val before = bank.account(account).balance
        val info = result(useCase.electricityBillInfo.fetch(header, lookup("44120077")))
        assertTrue(info.message.toString(), info is Resource2.Success)
        val bill = info.data!!
        assertEquals("0", bill.outCode)
        assertEquals("ABDUR RAHIM", bill.customerName)
        assertEquals("DS-7781204", bill.meterNo)
        assertEquals("2257.50", bill.totalAmount)

        val payment = lookup(bill.billNo!!).apply {
            setOtp(RsaEncryptor.encrypt(bank.sendOtp(session)))
            setTotalAmount(RsaEncryptor.encrypt(bill.totalAmount))
            setTransactionId(RsaEncryptor.encrypt(bill.transactionId))
        }
        val paid = result(useCase.electricityBillPayment.fetch(header, payment))
        assertTrue(paid.message.toString(), paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        assertEquals(0, before.subtract(BigDecimal("2257.50")).compareTo(bank.account(account).balance))

        // The bill is settled: a second lookup finds nothing to pay.
        assertEquals("1", result(useCase.electricityBillInfo.fetch(header, lookup("44120077"))).data!!.outCode)

        // BILL-7: the report of the day lists the payment.
        val today = bank.today().format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH))
        val report = BillPaymentRequest2().apply {
            setBillType(RsaEncryptor.encrypt("DESCO"))
            setAccountNo(RsaEncryptor.encrypt(""))
            setFromDate(RsaEncryptor.encrypt(today))
            setToDate(RsaEncryptor.encrypt(today))
            setCompanyCode(RsaEncryptor.encrypt("001"))
            setAuthorization(session.token)
        }
        assertEquals("0", result(useCase.billsReport.fetch(header, report)).data!!.outCode)
        val rows = result(useCase.billsReportList.fetch(header, report)).data!!
        assertEquals(listOf("44120077"), rows.map { it.billNo })
        assertEquals(paid.data!!.referenceNo, rows[0].documentNo)
    }

    @Test
    fun aWrongOtpLeavesTheAccountAndTheBillAlone() {
        val before = bank.account(account).balance
        bank.sendOtp(session)
        val payment = lookup("44120077").apply { setOtp(RsaEncryptor.encrypt("000000x")) }
        val paid = result(useCase.electricityBillPayment.fetch(header, payment))
        assertEquals("1", paid.data!!.outCode)
        assertEquals(0, before.compareTo(bank.account(account).balance))
        assertEquals("0", result(useCase.electricityBillInfo.fetch(header, lookup("44120077"))).data!!.outCode)
    }

    @Test
    fun anUnknownNumberIsRefusedWithTheServersMessage() {
        val info = result(useCase.electricityBillInfo.fetch(header, lookup("99999999")))
        assertEquals("1", info.data!!.outCode)
        assertEquals("No unpaid bill found for 99999999.", info.data!!.outMessage)
    }
}
