/*
 * Fetches transaction limits through TransactionLimitUseCase as the module builds it, against a
 * server whose base URL is put in the "api.baseUrl" system property. Each test sends one encrypted
 * type code and checks either the rows that come back or the error.
 */
package app.domain.transactionlimit

import app.request.TypeRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import modules.TransactionLimitModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import standin.StandInServer

/** The limits of the conventional and the agent-banking tab, through TransactionLimitUseCase. */
@RunWith(RobolectricTestRunner::class)
class TransactionLimitTest {
    /**
     * Port 0 is passed to StandInServer, and its base URL is published before useCase below is
     * built, so this field must stay above it; stop clears the property again.
     */
    private val server = StandInServer(0).start().also { System.setProperty("api.baseUrl", it.baseUrl()) }
    // Built as SmartAppComponent builds it from TransactionLimitModule.
    private val useCase: TransactionLimitUseCase = TransactionLimitModule.INSTANCE.let {
        it.provideTransactionLimitUseCase(it.provideTransactionLimitRepository(it.provideTransactionLimitApi()))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.baseUrl")
    }

    /**
     * Keeps every emitted item, not only the last, so a test can check that Loading comes first.
     */
    private fun <T> results(flow: Flow<Resource2<T>>): List<Resource2<T>> = runBlocking { flow.toList() }

    /** The tab's type code, encrypted as the limit fragments encrypt it. */
    private fun request(type: String) = TypeRequest().apply { setType(RsaEncryptor.encrypt(type)) }

    @Test
    fun conventionalTabShowsTheConventionalLimits() {
        // An empty header map: these requests carry no Authorization header.
        val results = results(useCase.transactionLimit.fetch(emptyMap(), request("CONV")))

        assertTrue(results[0] is Resource2.Loading)
        val limits = (results.last() as Resource2.Success).data!!
        // "CONV" yields nine rows; "Own Bank Transfer" is one of them, with its count and amounts
        // as strings.
        assertEquals(9, limits.size)
        val own = limits.first { it.transType == "Own Bank Transfer" }
        assertEquals("20", own.dailyCount)
        assertEquals("1000000.00", own.dailyAmt)
        assertEquals("10.00", own.minAmt)
        assertEquals("500000.00", own.maxAmt)
    }

    @Test
    fun agentBankingTabShowsOnlyTheAgentLimits() {
        val limits = (results(useCase.transactionLimit.fetch(emptyMap(), request("AGB"))).last() as Resource2.Success).data!!

        assertEquals(
            listOf("Cash Deposit at Agent", "Cash Withdrawal at Agent", "Fund Transfer at Agent", "Remittance Payout at Agent"),
            limits.map { it.transType })
    }

    @Test
    fun anUnknownTypeEndsInTheServersError() {
        // An unknown code ends the flow in Resource2.Error, with the server's text as its message.
        val result = results(useCase.transactionLimit.fetch(emptyMap(), request("XYZ"))).last()

        assertTrue(result is Resource2.Error)
        assertEquals("Unknown limit type: XYZ", result.message)
    }
}
