/*
 * Room generates the subclass, creating one table per listed entity and returning the single DAO
 * from getSmartAppDao. Any change to an entity's columns requires raising the version above 1, or
 * Room rejects the existing file when it opens it.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.data_source;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import entity.BranchEntity;
import entity.ContactRecentEntity;
import entity.OptionsEntity;
import entity.UserFingerEntity;
import entity.UserIdEntity;
import local.RecentTransferEntity;

/**
 * The app's local store ("smartappdb.db", built in SmartAppModule): options, remembered user ids,
 * the fingerprint record, the branch cache, recent top-up numbers and recent transfers.
 */
@Database(entities = {OptionsEntity.class, UserIdEntity.class, UserFingerEntity.class, BranchEntity.class,
        ContactRecentEntity.class, RecentTransferEntity.class}, version = 1)
public abstract class SmartAppDatabase extends RoomDatabase {

    public abstract SmartAppDao getSmartAppDao();
}
