/*
 * Checks ProductUseCase, built through ProductModule's provider chain, against the server. The
 * server's URL is written to the api.baseUrl property before the API is provided. Flows are
 * collected whole, so both the first state (Loading) and the last state can be checked. The last
 * test stops the server first, so that it exercises the error path.
 */
package app.product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import modules.ProductModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The product catalogue and the bank's service list, through ProductUseCase. */
@RunWith(RobolectricTestRunner::class)
class ProductAndServiceTest {
    /**
     * This must run before the useCase initializer below, since property initializers run in order
     * and the provided API reads this property.
     */
    private val server = StandInServer(0).start().also { System.setProperty("api.baseUrl", it.baseUrl()) }
    // Built as SmartAppComponent builds it from ProductModule.
    private val useCase: ProductUseCase = ProductModule.INSTANCE.let {
        it.provideProductUseCase(it.provideProductRepository(it.provideProductApi()))
    }

    @After
    fun stop() {
        server.stop()
        // The property is cleared so that a later test class does not inherit this server's URL.
        System.clearProperty("api.baseUrl")
    }

    private fun <T> results(flow: Flow<Resource2<T>>): List<Resource2<T>> = runBlocking { flow.toList() }

    @Test
    fun productsAreTheCatalogueAndEachOpensItsPage() {
        val results = results(useCase.product(emptyMap()))

        assertTrue(results[0] is Resource2.Loading)
        val products = (results.last() as Resource2.Success).data!!
        // Titles are compared in order, so the catalogue order must match the server's list.
        assertEquals(server.bank().products.map { it.title }, products.map { it.title })
        assertEquals("DPS Plus", products[1].title)

        // The tap opens the product's url; the page is the product's own.
        val page = URL(products[1].url).openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.bufferedReader().readText().contains("<h1>DPS Plus</h1>"))
    }

    @Test
    fun servicesAreTheBanksServiceList() {
        val results = results(useCase.serviceList(emptyMap()))

        assertTrue(results[0] is Resource2.Loading)
        val services = (results.last() as Resource2.Success).data!!
        assertEquals(listOf("IB", "SMS", "LOCKER", "REMIT", "STUDENT", "AGENT"), services.map { it.softCode })
        assertEquals("Locker Service", services[2].menuTitleE)
    }

    @Test
    fun unreachableServerEndsInAnError() {
        // With the server stopped before any call, both flows fail to connect.
        server.stop()

        val products = results(useCase.product(emptyMap())).last()
        val services = results(useCase.serviceList(emptyMap())).last()

        assertTrue(products is Resource2.Error)
        assertTrue(services is Resource2.Error)
        // Only the service list's error text is checked; for products the test requires just the
        // Error state.
        assertTrue(services.message!!.contains("Unable to reach the server"))
    }
}
