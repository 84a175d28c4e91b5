/*
 * Room generates the implementation of this class and of getLocationDao. Both entity classes must
 * stay listed in the annotation for their tables to be created. The schema is at version 1.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto;

/**
 * Local copy of the branch and ATM lists, refilled by each sync.
 */
@Database(entities = {BranchLocationDto.class, DrabeRenDto.class}, version = 1)
public abstract class LocationDatabase extends RoomDatabase {

    public abstract LocationDao getLocationDao();
}
