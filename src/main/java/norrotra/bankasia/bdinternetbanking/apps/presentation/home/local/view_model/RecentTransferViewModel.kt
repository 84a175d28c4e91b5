/*
 * Reads and writes recent transfers through RecentTransferRepositoryImpl on GlobalScope
 * coroutines, reporting back only through LiveData. A load posts the list for a transfer type and
 * account, and each successful insert posts a ResponseDetails. Any failure of either call posts an
 * ErrorResponse with code 1 and the exception message. Observers tell success from failure by
 * which LiveData fires.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.ErrorResponse
import app.response.ResponseDetails
import local.RecentTransferEntity
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.RecentTransferRepositoryImpl
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Recent transfers: loads them per transfer type and source account, and keeps new ones.
 */
class RecentTransferViewModel @Inject constructor(
    private val repository: RecentTransferRepositoryImpl
) : ViewModel() {

    /**
     * Created on first access. Each load replaces the whole list.
     */
    val recentTransferList: MutableLiveData<List<RecentTransferEntity>> by lazy { MutableLiveData<List<RecentTransferEntity>>() }
    val insertResult: MutableLiveData<ResponseDetails> by lazy { MutableLiveData<ResponseDetails>() }
    private val errorResponse = MutableLiveData<ErrorResponse>()

    fun loadRecentTransfers(transferType: String, accountNo: String) {
        // Room refuses the main thread, so the read runs in GlobalScope and posts its result.
        GlobalScope.launch {
            try {
                recentTransferList.postValue(repository.getRecentTransfers(transferType, accountNo))
            } catch (e: Exception) {
                e.printStackTrace()
                // A null e.message becomes the text "null" through toString().
                errorResponse.postValue(ErrorResponse(1, e.message.toString()))
            }
        }
    }

    fun insertRecentTransfer(recentTransferEntity: RecentTransferEntity) {
        GlobalScope.launch {
            try {
                repository.insertRecentTransfer(recentTransferEntity)
                // This result is built here rather than received from a server: code 0, the fixed
                // message, status 200 and the current time together mark a local success.
                insertResult.postValue(ResponseDetails(0, "Operation Successful.", 200, Date()))
            } catch (e: Exception) {
                e.printStackTrace()
                errorResponse.postValue(ErrorResponse(1, e.message.toString()))
            }
        }
    }

    /**
     * Failures of both loads and inserts arrive here.
     */
    fun getErrorResponse(): MutableLiveData<ErrorResponse> {
        return errorResponse
    }
}
