/*
 * Exposes a local branch store's add, count and list operations from BranchLocalUseCase to the UI
 * as LiveData. Each method launches a coroutine in GlobalScope, calls the matching use case and
 * posts its value, so it returns before the work finishes. postValue is used because these
 * coroutines are not bound to the main thread. All three methods send failures to resultLiveData
 * as a ResponseDetails carrying 400. Observers of resultLiveData therefore receive both add
 * results and errors from counting or listing.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import entity.BranchEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.response.ResponseDetails
import usecase.BranchLocalUseCase
import java.util.Date
import javax.inject.Inject

class BranchLocationLocalViewModel @Inject constructor(private val branchLocalUseCase: BranchLocalUseCase) :
    ViewModel() {
    /**
     * Shared result channel: it receives the add outcome on success and the error record from any
     * of the three methods.
     */
    val resultLiveData: MutableLiveData<ResponseDetails> by lazy { MutableLiveData<ResponseDetails>() }
    val branchesLiveData: MutableLiveData<List<BranchEntity>> by lazy { MutableLiveData<List<BranchEntity>>() }
    val countLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    fun addBrnachLocaiton(nranchLocationEntity: BranchEntity) {

        GlobalScope.launch {
            try {
                // The use case's own ResponseDetails is posted unchanged, so success and failure
                // codes come from the use case.
                val result = branchLocalUseCase.addUseCase().invoke(nranchLocationEntity)
                resultLiveData.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                // Builds the error from the exception message with 1, 400 and the current time. A
                // null message becomes the text "null" through toString().
                resultLiveData.postValue(
                    ResponseDetails(
                        1,
                        e.message.toString(),
                        400,
                        Date()
                    )
                )
            }

        }

    }

    fun getBranchLocaitonCount() {
        // Logs at error level on every call, even when nothing has failed.
        Log.e("error--", "--location")
        GlobalScope.launch {
            try {
                // Only the count goes to countLiveData, and a failure goes to resultLiveData
                // instead.
                val totalCount = branchLocalUseCase.countUseCase().invoke()
                countLiveData.postValue(totalCount)
            } catch (e: Exception) {
                e.printStackTrace()
                resultLiveData.postValue(
                    ResponseDetails(
                        1,
                        e.message.toString(),
                        400,
                        Date()
                    )
                )
            }

        }
    }

    fun getBranchLocations() {
        GlobalScope.launch {
            try {
                // On success the list is posted whole, replacing whatever branchesLiveData held
                // before.
                val locations = branchLocalUseCase.locationsUseCase().invoke()
                branchesLiveData.postValue(locations)
            } catch (e: Exception) {
                Log.e("error--", e.message.toString())
                e.printStackTrace()
                resultLiveData.postValue(
                    ResponseDetails(
                        1,
                        e.message.toString(),
                        400,
                        Date()
                    )
                )
            }
        }


    }

}
