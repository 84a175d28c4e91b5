/*
 * Pays an electricity bill through ElectricityUseCase against the PayScreens server, then checks
 * the server's bank for the balance, the bill and the day's report. Each request is a
 * BillPaymentRequest2 with its fields encrypted by RsaEncryptor. result reduces each use-case flow
 * to its last item. The order matters: the lookup's billNo, totalAmount and transactionId feed the
 * payment, and only a paid bill shows in the report. One test reads the report screen and its
 * invoice dialog.
 */
package app.domain.electricity

import app.request.BillPaymentRequest2
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ElectricityRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.pay.PayScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigDecimal

/**
 * An electricity bill looked up and paid through the app's use cases (as
 * ElectricityBillPayment sends them) debits the payer's account; the utility report lists
 * the payment, and its screen shows a paid bill as paid.
 */
@RunWith(RobolectricTestRunner::class)
class ElectricityBillPaymentTest {
    /**
     * The account every lookup sends and every payment debits.
     */
    private val account = "1011100000101"
    /**
     * Fields are set in declaration order, so the server must come before bank, repository and
     * session, which all use it; JUnit starts a new server for each test, and stop ends it.
     */
    private val server = PayScreens.startServer()
    private val bank = server.bank()
    /**
     * A single Retrofit API over the server's base URL, with Gson conversion; all four use cases
     * share this one repository.
     */
    private val repository = ElectricityRepositoryImpl(
        Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(UtilityApi::class.java)
    )
    // Built as UtilityModule.provideElectricityUseCase builds it.
    private val useCase = ElectricityUseCase(
        ElectricityBillInfo(repository), BillsReport(repository), BillsReportList(repository), ElectricityBillIPayment(repository)
    )
    /**
     * Logged in once per test. The token is both the Authorization header and, encrypted, the
     * session id in each lookup.
     */
    private val session = bank.login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)

    @After
    fun stop() = server.stop()

    /**
     * Collects the whole flow and keeps only the last item, so any earlier Loading item is
     * skipped; an empty flow would throw from last().
     */
    private fun <T> result(flow: Flow<Resource2<T>>): Resource2<T> = runBlocking { flow.toList().last() }

    /** The lookup the screen sends: company (billType) and the typed number as customer code and bill number. */
    private fun lookup(number: String) = BillPaymentRequest2().apply {
        setMailId(RsaEncryptor.encrypt("rahim@example.com"))
        setSessionId(RsaEncryptor.encrypt(session.token))
        setTerminalCode(RsaEncryptor.encrypt("MOBIBANK"))
        setBillType(RsaEncryptor.encrypt("DESCO"))
        setCustomerCode(RsaEncryptor.encrypt(number))
        // The same typed number fills both customer code and bill number.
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

        // The payment reuses the lookup for the returned billNo and adds the OTP that bank.sendOtp
        // returns, plus the amount and transaction id from the lookup.
        val payment = lookup(bill.billNo!!).apply {
            setOtp(RsaEncryptor.encrypt(bank.sendOtp(session)))
            setTotalAmount(RsaEncryptor.encrypt(bill.totalAmount))
            setTransactionId(RsaEncryptor.encrypt(bill.transactionId))
        }
        val paid = result(useCase.electricityBillPayment.fetch(header, payment))
        assertTrue(paid.message.toString(), paid is Resource2.Success)
        assertEquals(paid.data!!.outMessage, "0", paid.data!!.outCode)
        // compareTo ignores scale where BigDecimal equals does not: the balance before, minus
        // 2257.50, must equal the balance after.
        assertEquals(0, before.subtract(BigDecimal("2257.50")).compareTo(bank.account(account).balance))

        // The bill is settled: a second lookup finds nothing to pay.
        assertEquals("1", result(useCase.electricityBillInfo.fetch(header, lookup("44120077"))).data!!.outCode)

        // The report of the day lists the payment.
        val today = bank.today().format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH))
        // The report request sends an empty account, company code "001" and today as both from and
        // to, formatted as day, English month abbreviation and four-digit year; Locale.ENGLISH
        // keeps the month name the same on any default locale.
        val report = BillPaymentRequest2().apply {
            setBillType(RsaEncryptor.encrypt("DESCO"))
            setAccountNo(RsaEncryptor.encrypt(""))
            setFromDate(RsaEncryptor.encrypt(today))
            setToDate(RsaEncryptor.encrypt(today))
            setCompanyCode(RsaEncryptor.encrypt("001"))
            setAuthorization(session.token)
        }
        // billsReport runs first, and billsReportList then reads the rows with the same request.
        assertEquals("0", result(useCase.billsReport.fetch(header, report)).data!!.outCode)
        val rows = result(useCase.billsReportList.fetch(header, report)).data!!
        assertEquals(listOf("44120077"), rows.map { it.billNo })
        // The row's documentNo must match the reference the payment returned.
        assertEquals(paid.data!!.referenceNo, rows[0].documentNo)
    }

    /** After the app's login: last month's report marks rahim's paid DESCO bill a success, in the list and its invoice. */
    @Test
    fun theReportScreenMarksAPaidBillPaid() {
        PayScreens.logIn("rahim", "Rahim@123")
        // The screen is opened by its class name under the app package.
        val screen = PayScreens.open("welcome.utility.screen.UtilityBillsReport", null)
        // Row 0 of the bill-type spinner selects the bill type whose paid bill is checked below.
        PayScreens.pickRow(screen, R.id.sp_bill_type_value, 0)
        PayScreens.click(screen, R.id.btnLastMonth)
        assertTrue("list shown", PayScreens.waitUntil({ PayScreens.visible(screen, R.id.bill_details_report_list_layout) }, 10_000))
        val list = PayScreens.view<RecyclerView>(screen, R.id.bill_details_list_recycler)
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) would return null. The width is exactly 1080 and the
        // height at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("44120077", row.findViewById<TextView>(R.id.tv_bill_no)!!.text.toString())
        assertEquals(screen.getString(R.string.success), row.findViewById<TextView>(R.id.tv_status)!!.text.toString())
        // Its invoice reads the same status as paid.
        row.findViewById<View>(R.id.btn_download)!!.performClick()
        // The download button opens the invoice as a dialog, and the newest dialog is the one read
        // here.
        val invoice = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.success), invoice.findViewById<TextView>(R.id.tv_status)!!.text.toString())
    }

    @Test
    fun aWrongOtpLeavesTheAccountAndTheBillAlone() {
        val before = bank.account(account).balance
        // A real OTP is sent, but the payment carries a different code.
        bank.sendOtp(session)
        val payment = lookup("44120077").apply { setOtp(RsaEncryptor.encrypt("000000x")) }
        val paid = result(useCase.electricityBillPayment.fetch(header, payment))
        assertEquals("1", paid.data!!.outCode)
        assertEquals(0, before.compareTo(bank.account(account).balance))
        // The bill is still due: a new lookup finds it and answers "0".
        assertEquals("0", result(useCase.electricityBillInfo.fetch(header, lookup("44120077"))).data!!.outCode)
    }

    @Test
    fun anUnknownNumberIsRefusedWithTheServersMessage() {
        // An unknown number still comes back with a body: outCode "1" and the server's message
        // passed through unchanged.
        val info = result(useCase.electricityBillInfo.fetch(header, lookup("99999999")))
        assertEquals("1", info.data!!.outCode)
        assertEquals("No unpaid bill found for 99999999.", info.data!!.outMessage)
    }
}
