/*
 * Declares the Room queries for the two location tables: for each, a full read, a single-row
 * insert and a full delete. A refill deletes everything and then inserts each row on its own. An
 * insert returns the SQLite rowid of the new row, not the String key.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto;

/**
 * Branch and ATM lists of LocationDatabase. All calls block, so callers run them off the main thread.
 */
@Dao
public interface LocationDao {

    @Query("SELECT * FROM branch_location")
    List<BranchLocationDto> getBranchLocations();

    @Insert
    long insertBranchLocation(BranchLocationDto branchLocationDto);

    @Query("DELETE FROM branch_location")
    void deleteAllBranch();

    @Query("SELECT * FROM atm_location")
    List<DrabeRenDto> getAtmLocations();

    @Insert
    long insertAtmLocation(DrabeRenDto drabeRenDto);

    @Query("DELETE FROM atm_location")
    void deleteAllAtm();
}
