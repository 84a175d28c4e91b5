/*
 * Forwards options reads and writes to SmartAppDao unchanged. updateOption matches by primary key,
 * so an option that was never inserted is ignored rather than created; a new option has to go
 * through insertOption first.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.repository

import entity.OptionsEntity
import javax.inject.Inject
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDao

/**
 * Options table of SmartAppDatabase. Calls block, so callers run them off the main thread.
 */
class OptionsRepositoryImpl @Inject constructor(private val smartAppDao: SmartAppDao) {

    fun getOptions(): List<OptionsEntity> = smartAppDao.getOptions()

    fun insertOption(optionsEntity: OptionsEntity) = smartAppDao.insertOption(optionsEntity)

    fun updateOption(optionsEntity: OptionsEntity) = smartAppDao.updateOption(optionsEntity)
}
