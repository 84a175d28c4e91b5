/*
 * Serves ATM and branch location lists as flows of Resource values. Each list comes from the local
 * store first, and a remote fetch is the fallback. Every flow first emits a loading state. The
 * load functions forward everything the matching sync function emits when the local read reports
 * an error or throws, so a collector can see loading twice. A successful remote fetch is emitted
 * and then written over the stored copy. flowOn moves all repository work to the IO dispatcher.
 */
package app.location.usecase

import android.util.Log
import kotlinx.coroutines.Dispatchers
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.repository.LocationRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LocationUseCase @Inject constructor(private val locationRepository: LocationRepositoryImpl) {

    private val TAG = "Location"


    /**
     * The request map is used only if the flow falls back to syncAtmLocations; a local SUCCESS
     * ignores it.
     */
    suspend fun loadLocalAtmLocations(requestBody: Map<String, String>): Flow<Resource<List<DrabeRenDto>?>> {
        return flow {
            emit(Resource.loading(null))

            locationRepository.getLocalAtmData().let {
                // The try wraps only the status handling, because getLocalAtmData() has already
                // returned before let runs.
                try {
                    when (it.status) {
                        Resource.Status.SUCCESS -> {
                            emit(it)
                        }
                        Resource.Status.ERROR -> {
                            Log.e(TAG, "-----From Local Error.." + it.message)
                            // Every emission of the remote flow is forwarded as is, including its
                            // leading loading state and any error.
                            syncAtmLocations(requestBody).collect {
                                emit(it)
                            }

                        }
                        Resource.Status.LOADING -> emit(it)
                    }
                } catch (e: Exception) {
                    // Reading local data failed, fall back to the remote source
                    syncAtmLocations(requestBody).collect {
                        Log.e(TAG, "-----From Local Exception..")
                        emit(it)
                    }
                }
            }

        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches ATM data remotely. On success it emits the result and only then rewrites the store,
     * so the collector has the list before the delete and inserts run.
     */
    suspend fun syncAtmLocations(params: Map<String, String>): Flow<Resource<List<DrabeRenDto>?>> {
        return flow {
            emit(Resource.loading(null))

            locationRepository.getRemoteAtmData(params).let {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        // A SUCCESS with null data becomes the error "No Data Found!". An empty
                        // list is still emitted and still clears the stored rows.
                        it.data?.let { wdList ->
                            emit(it)

                            try {
                                // A failed delete is only logged, and insertion goes on, so the
                                // new rows are added next to whatever remained.
                                locationRepository.deleteAllAtm()
                            } catch (e: java.lang.Exception) {
                                Log.e(TAG, e.toString())
                            }

                            // There is one saveAtmData call per item, in list order; for example,
                            // three items give indices 0, 1 and 2. An exception from saveAtmData
                            // is not caught here and ends the flow after the data was already
                            // emitted.
                            for (i in 0 until wdList.size) {
                                Log.e(TAG, "----------Data Saving " + i + " is " + wdList[i])
                                val insertRes = locationRepository.saveAtmData(wdList[i])
                                Log.w(TAG, "Insert Res: " + insertRes)
                            }


                        } ?: emit(Resource.error("No Data Found!", null))

                    }
                    // Remote ERROR and LOADING results pass through unchanged and leave the store
                    // as it was.
                    Resource.Status.ERROR ->
                        emit(it)
                    Resource.Status.LOADING -> emit(it)
                }
            }

        }.flowOn(Dispatchers.IO)
    }


    /**
     * Same local-first pattern for branches; on a local error or exception it forwards every
     * emission of syncBranchLocations.
     */
    suspend fun loadLocalBranchLocations(requestBody: Map<String, String>): Flow<Resource<List<BranchLocationDto>>> {
        return flow {
            emit(Resource.loading(null))

            locationRepository.getLocalBranchData().let {
                try {
                    when (it.status) {
                        Resource.Status.SUCCESS -> {
                            emit(it)
                        }
                        Resource.Status.ERROR -> {
                            Log.e(TAG, "-----From Local Error.." + it.message)
                            syncBranchLocations(requestBody).collect {
                                emit(it)
                            }

                        }
                        Resource.Status.LOADING -> emit(it)
                    }
                } catch (e: Exception) {
                    // Reading local data failed, fall back to the remote source
                    syncBranchLocations(requestBody).collect {
                        Log.e(TAG, "-----From Local Exception..")
                        emit(it)
                    }
                }
            }

        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same remote-then-persist steps as syncAtmLocations, using the branch delete and save calls.
     */
    suspend fun syncBranchLocations(params: Map<String, String>): Flow<Resource<List<BranchLocationDto>>> {
        return flow {
            emit(Resource.loading(null))

            locationRepository.getRemoteBranchData(params).let {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        it.data?.let { wdList ->
                            emit(it)

                            try {
                                locationRepository.deleteAllBranch()
                            } catch (e: Exception) {
                                Log.e(TAG, e.toString())
                            }

                            for (i in 0 until wdList.size) {
                                Log.e(TAG, "----------Data Saving " + i + " is " + wdList[i])
                                val insertRes = locationRepository.saveBranchData(wdList[i])
                                Log.w(TAG, "Insert Res: " + insertRes)
                            }


                        } ?: emit(Resource.error("No Data Found!", null))

                    }
                    // Errors from the remote branch fetch are forwarded without touching stored
                    // branch rows.
                    Resource.Status.ERROR ->
                        emit(it)
                    Resource.Status.LOADING -> emit(it)
                }
            }

        }.flowOn(Dispatchers.IO)
    }


}
