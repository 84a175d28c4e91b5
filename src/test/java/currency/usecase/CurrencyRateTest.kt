/*
 * Checks the currency-rate use case end to end. A StandInServer is started and its base URL is
 * published as the api.baseUrl system property. CurrencyApi is created from the app's
 * RetrofitBuilder, wrapped in CurrencyRepositoryImpl and then in Currency. Kotlin runs field
 * initializers in declaration order, so the property is already set when currency asks
 * RetrofitBuilder.INSTANCE for its Retrofit. Each test collects the whole flow of Resource2 values
 * and compares the final one with the server's own data.
 */
package currency.usecase

import app.di2.RetrofitBuilder
import app.request.CompanyBranchInfo
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CurrencyApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CurrencyRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import standin.StandInServer
import java.time.format.DateTimeFormatter

/** Today's buy and sell rates come from the stand-in through CurrencyApi. */
@RunWith(RobolectricTestRunner::class)
class CurrencyRateTest {
    private val server = StandInServer(0).start().also { System.setProperty("api.baseUrl", it.baseUrl()) }
    // Built as CurrencyModule builds it: API from the app's Retrofit, repository, use case.
    private val currency = Currency(
        CurrencyRepositoryImpl(RetrofitBuilder.INSTANCE.retrofit.create(CurrencyApi::class.java))
    )

    @After
    fun stop() {
        server.stop()
        // Clearing the property means no later test in the same JVM reads this stopped server's
        // address.
        System.clearProperty("api.baseUrl")
    }

    /**
     * runBlocking waits until the flow completes, so the list holds every emission in order. The
     * checks on results[0] and last() rely on that order.
     */
    private fun <T> results(flow: Flow<Resource2<T>>): List<Resource2<T>> = runBlocking { flow.toList() }

    /** The fields encrypted as CurrencyRateActivity encrypts them before the call. */
    private fun request(): CompanyBranchInfo = CompanyBranchInfo().apply {
        setMailId(RsaEncryptor.getRsa_encrypt("guest@example.com"))
        setSessionId(RsaEncryptor.getRsa_encrypt("aB3dE5gH7jK9mN1p"))
        setCompanyId(RsaEncryptor.getRsa_encrypt("001"))
        setBranchId(RsaEncryptor.getRsa_encrypt(""))
    }

    @Test
    fun ratesAreTheBanksRatesOfToday() {
        val results = results(currency.fetchCurrencies(emptyMap(), request()))

        assertTrue(results[0] is Resource2.Loading)
        // The cast fails the test with a ClassCastException if the last emission is an Error
        // instead of a Success.
        val rates = (results.last() as Resource2.Success).data!!
        assertEquals(server.bank().rates.size, rates.size)
        val usd = rates.first { it.currencyCode == "USD" }
        assertEquals("US Dollar", usd.currencyName)
        assertEquals("120.50", usd.buyRate)
        assertEquals("122.00", usd.sellRate)
        // The expected date is formatted from the server's own today(), so the check holds
        // whatever day the test runs.
        assertEquals(server.bank().today().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy")), usd.rateDate)
    }

    @Test
    fun aFieldSentInPlainTextIsRefusedWithTheServersReason() {
        // Only mailid is replaced by plain text and the other fields stay encrypted, so the
        // refusal can only be about that one field.
        val plain = request().apply { setMailId("guest@example.com") }

        val result = results(currency.fetchCurrencies(emptyMap(), plain)).last()

        assertTrue(result is Resource2.Error)
        assertEquals("Field mailid is not encrypted with the bank's key.", result.message)
    }

    @Test
    fun unreachableServerEndsInAnError() {
        // The server is stopped before the call, so the connection fails. The flow must still end
        // in an Error rather than throw out of the collection.
        server.stop()

        val result = results(currency.fetchCurrencies(emptyMap(), request())).last()

        assertTrue(result is Resource2.Error)
        assertTrue(result.message!!.contains("Unable to reach the server"))
    }
}
