/*
 * Keeps recent top-up contacts through ContactRepositoryImpl, running both calls on GlobalScope
 * coroutines that are not tied to this view model's lifetime. Loaded contacts reach screens only
 * through postValue on the LiveData that recentContacts() hands out.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import entity.ContactRecentEntity
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.ContactRepositoryImpl
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Recent top-up numbers: getRecentContacts loads them into recentContacts(), and
 * insertRecentContact keeps a new one.
 */
class ContactsViewModel @Inject constructor(
    private val repository: ContactRepositoryImpl
) : ViewModel() {

    /**
     * Stays unset until the first successful load. A failed load leaves the previous list in
     * place.
     */
    private val recentContacts = MutableLiveData<List<ContactRecentEntity>>()

    fun getRecentContacts() {
        // Room refuses the main thread, so the read runs in GlobalScope and posts its result.
        GlobalScope.launch {
            try {
                recentContacts.postValue(repository.getRecentContacts())
            } catch (e: Exception) {
                // No screen observes failures here; they are only logged.
                e.printStackTrace()
            }
        }
    }

    /**
     * Hands out the mutable LiveData itself, which callers observe.
     */
    fun recentContacts(): MutableLiveData<List<ContactRecentEntity>> {
        return recentContacts
    }

    /**
     * Nothing signals when the insert is done, and this launch has no ordering against a later
     * getRecentContacts launch.
     */
    fun insertRecentContact(contactRecentEntity: ContactRecentEntity) {
        GlobalScope.launch {
            try {
                repository.insertRecentContact(contactRecentEntity)
            } catch (e: Exception) {
                // No screen observes failures here; they are only logged.
                e.printStackTrace()
            }
        }
    }
}
