/*
 * Checks that MenuUseCase, wired with six menu use cases over one MenuRepositoryImpl, returns the
 * menus the server holds. Each test builds a TransferRequest with an RSA-encrypted mail id, an
 * optional menu code and the session token. It then runs one use-case flow to its end and judges
 * only the last Resource2 state. The server starts while the test instance is built and stops
 * after each test. JUnit makes a new instance for every test method, so each test gets its own
 * server and login.
 */
package app.menu

import app.request.TransferRequest
import crypto.RsaEncryptor
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import menu.MenuUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MenuApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MenuRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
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

/** The menu use cases bring the stand-in's menus through MenuApi. */
@RunWith(RobolectricTestRunner::class)
class DashboardMenuTest {
    private val server = StandInServer(0).start()
    /**
     * Property initializers run in declaration order, so the server is already started when its
     * baseUrl is read here.
     */
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MenuApi::class.java)
    private val repository = MenuRepositoryImpl(api)
    // Built as MenuModule.provideMenuUseCases builds it.
    private val menuUseCase = MenuUseCase(
        DashboardMenu(repository), UtilityBillerAllList(repository), AllUtilityList(repository),
        MenuRepositoryHolder(repository), UtilityAddBiller(repository), UtilityBillerAll(repository)
    )
    /**
     * The login goes straight to the server's bank rather than through the app, only to obtain a
     * token for the request and header.
     */
    private val token = server.bank().login("rahim", "Rahim@123").token

    @After
    fun stop() = server.stop()

    /**
     * A null menuCode leaves the hard code unset, which is how the dashboard request is sent; the
     * picker menus pass a code such as "MFS".
     */
    private fun request(menuCode: String?): TransferRequest = TransferRequest().apply {
        setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com"))
        if (menuCode != null) setHardCode(RsaEncryptor.getRsa_encrypt(menuCode))
        setAuthorization(token)
    }

    // Collected whole, as the view models collect (the use cases catch around emit, so a flow cut
    // short by first() would break flow exception transparency).
    private fun <T> result(flow: kotlinx.coroutines.flow.Flow<Resource2<T>>): Resource2<T> =
        runBlocking { flow.toList().last() }

    @Test
    fun dashboardMenuIsTheServersDashboardGrid() {
        // The same token goes both into the header map and into the request's authorization field.
        val result = result(menuUseCase.dashboardMenu(mapOf("Authorization" to token), request(null)))
        assertTrue(result is Resource2.Success)
        // The smart cast from the check above gives typed access to data.
        val cells: List<MenuResponse> = result.data!!
        val expected = server.bank().menu("DASHBOARD")
        // List equality is positional, so the grid's order must match the server's order, not just
        // its contents.
        assertEquals(expected.map { it.softCode }, cells.map { it.softCode })
        // The server model's titleEn arrives in the app model as menuTitleE.
        assertEquals(expected.map { it.titleEn }, cells.map { it.menuTitleE })
        assertTrue(cells.any { it.softCode == "FT" })
    }

    @Test
    fun pickerMenuByCode() {
        val result = result(menuUseCase.allUtilityList(mapOf("Authorization" to token), request("MFS")))
        assertTrue(result is Resource2.Success)
        assertEquals(listOf("BKASH", "NAGAD", "ROCKET", "UPAY"), result.data!!.map { it.softCode })
    }

    @Test
    fun withoutSessionTheMenuFailsWithTheServersMessage() {
        // No authorization is set on the request and the header map is empty, so no session
        // reaches the server.
        val noSession = TransferRequest().apply { setMailId(RsaEncryptor.getRsa_encrypt("rahim@example.com")) }
        val result = result(menuUseCase.dashboardMenu(emptyMap(), noSession))
        assertTrue(result is Resource2.Error)
        // The failure carries the server's message text unchanged, so an exact string comparison
        // works.
        assertEquals("You are not logged in. Please log in.", result.message)
    }
}
