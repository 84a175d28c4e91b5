/*
 * Forwards to SmartAppDao's contact_recent queries without caching or filtering. Each insert adds
 * a row, and nothing here deletes old rows or skips a number already stored.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository

import entity.ContactRecentEntity
import javax.inject.Inject
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDao

/**
 * Recently topped-up numbers, newest first.
 */
class ContactRepositoryImpl @Inject constructor(private val smartAppDao: SmartAppDao) {

    fun getRecentContacts(): List<ContactRecentEntity> = smartAppDao.getRecentContacts()

    fun insertRecentContact(contactRecentEntity: ContactRecentEntity) = smartAppDao.insertRecentContact(contactRecentEntity)
}
