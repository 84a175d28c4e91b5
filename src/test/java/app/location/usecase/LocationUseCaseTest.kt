/*
 * Tests LocationUseCase as LocationModule wires it: a location database under Robolectric and an
 * API that talks to a server started on a free port. Each test collects the use case's Flow of
 * Resource into a list and checks the first and last emissions, then reads the database through
 * its DAO to see what was kept. Between calls the tests change the server's bank data or stop the
 * server, which shows when results come from the database and when from the network. The system
 * property is set before the use case is built and cleared after each test.
 */
package app.location.usecase

import app.di2.SmartAppModule
import entity.BranchEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import modules.LocationModule
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationDao
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationDatabase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/**
 * Branches and ATM booths come from the local store; an empty store, or the sync
 * icon, fetches them from the stand-in and stores them.
 */
@RunWith(RobolectricTestRunner::class)
class LocationUseCaseTest {
    /**
     * Port 0 lets the server pick a free port. Kotlin runs property initialisers and init blocks
     * in declaration order, so api.baseUrl is set before the init block below builds the API.
     */
    private val server = StandInServer(0).start().also { System.setProperty("api.baseUrl", it.baseUrl()) }
    private val database: LocationDatabase
    private val useCase: LocationUseCase

    init {
        // Built as SmartAppComponent builds it from LocationModule.
        val module = LocationModule.INSTANCE
        // The database comes from the Robolectric application, so each test starts with an empty
        // store.
        database = module.provideLocationDatabase(RuntimeEnvironment.getApplication())
        useCase = module.provideLocationUseCase(module.provideLocationRepository(
            module.provideLocationLocalDataSource(database),
            module.provideLocationRemoteDataSource(module.provideLocationApi())))
    }

    @After
    fun stop() {
        // The database is closed and the server stopped before the property is cleared, so the
        // next test sets its own server URL.
        database.close()
        server.stop()
        System.clearProperty("api.baseUrl")
    }

    /** The local store read off the main thread, as the use case reads it. */
    private fun <T> stored(query: LocationDao.() -> T): T = runBlocking(Dispatchers.IO) { database.getLocationDao().query() }

    /**
     * toList suspends until the flow completes, so every emission (LOADING first, then the
     * outcome) is in the list; a flow that never completed would block the test here.
     */
    private fun <T> results(flow: suspend () -> Flow<Resource<T>>): List<Resource<T>> = runBlocking { flow().toList() }

    @Test
    fun emptyStoreFetchesTheBranchesAndKeepsThem() {
        // The store starts empty, so this first load has to go to the server.
        val first = results { useCase.loadLocalBranchLocations(emptyMap()) }

        assertEquals(Resource.Status.LOADING, first[0].status)
        assertEquals(Resource.Status.SUCCESS, first.last().status)
        // The order of names is the order the server returns them in.
        assertEquals(listOf("Gulshan Branch", "Motijheel Branch", "Agrabad Branch", "Zindabazar Branch"),
            first.last().data!!.map { it.branchName })
        // The fetched branches were written to the store as well as emitted: four rows.
        assertEquals(4, stored { getBranchLocations() }.size)
        // The stored row keeps the coordinates as strings, under the field name logitude.
        val gulshan = stored { getBranchLocations() }.first { it.branchCode == "101" }
        assertEquals("23.7925", gulshan.latitude)
        assertEquals("90.4078", gulshan.logitude)
    }

    @Test
    fun storedBranchesAreShownUntilTheSyncIconRefreshesThem() {
        results { useCase.loadLocalBranchLocations(emptyMap()) }
        // Branch 104 is removed on the server only, so the store still holds four rows until a
        // sync.
        server.bank().branches.remove("104")

        val fromStore = results { useCase.loadLocalBranchLocations(emptyMap()) }.last()
        // A plain load answers from the non-empty store and never sees the removal.
        assertEquals(4, fromStore.data!!.size)

        val synced = results { useCase.syncBranchLocations(emptyMap()) }.last()
        assertEquals(Resource.Status.SUCCESS, synced.status)
        assertEquals(3, synced.data!!.size)
        // The sync replaced the stored rows rather than adding to them: 4 before, 3 after.
        assertEquals(3, stored { getBranchLocations() }.size)
    }

    @Test
    fun atmBoothsAreFetchedAndStored() {
        // As with branches, an empty store makes the first load fetch the booths.
        val atms = results { useCase.loadLocalAtmLocations(emptyMap()) }.last()

        assertEquals(Resource.Status.SUCCESS, atms.status)
        assertEquals(listOf("Gulshan ATM Booth", "Agrabad ATM Booth"), atms.data!!.map { it.atmName })
        assertEquals("Agrabad Access Road, Chattogram 4100", atms.data!![1].atmAddress)
        assertEquals(2, stored { getAtmLocations() }.size)
    }

    @Test
    fun storedBoothsStillShowWhenTheServerIsDown() {
        results { useCase.loadLocalAtmLocations(emptyMap()) }
        // After the booths are stored, the server goes away.
        server.stop()

        val fromStore = results { useCase.loadLocalAtmLocations(emptyMap()) }.last()
        // The load is served from the store, so it still succeeds with the 2 booths.
        assertEquals(Resource.Status.SUCCESS, fromStore.status)
        assertEquals(2, fromStore.data!!.size)

        // The sync always calls the server, so it fails with the network message even though the
        // store has data.
        val sync = results { useCase.syncAtmLocations(emptyMap()) }.last()
        assertEquals(Resource.Status.ERROR, sync.status)
        assertTrue(sync.message!!.startsWith("Network call has failed"))
    }

    @Test
    fun aBranchKeptInTheAppsOwnStoreIsReportedAsStored() {
        // A different module and database are used here, not the location database built in the
        // init block.
        val module = SmartAppModule.INSTANCE
        val appDatabase = module.provideSmartAppDatabase(RuntimeEnvironment.getApplication())
        val add = module.provideBranchLocationUseCases(module.provideBranchLocationLocalRepository(appDatabase)).addUseCase()

        // An empty BranchEntity is inserted on the IO dispatcher, and the result's string form is
        // checked for statusCode=200.
        val result = runBlocking(Dispatchers.IO) { add(BranchEntity()) }
        appDatabase.close()
        assertTrue(result.toString(), result.toString().contains("statusCode=200"))
    }

    @Test
    fun emptyStoreAndNoServerEndInAnError() {
        // With no server and an empty store, the load has nowhere to get data from.
        server.stop()

        val result = results { useCase.loadLocalBranchLocations(emptyMap()) }.last()

        assertEquals(Resource.Status.ERROR, result.status)
        assertTrue(result.message!!.startsWith("Network call has failed"))
        // A failed fetch leaves the store empty.
        assertTrue(stored { getBranchLocations() }.isEmpty())
    }
}
