/*
 * Room generates the implementation from these annotations, and each local repository wraps one
 * table's slice of it. Inserts keep Room's default conflict strategy, so a row whose primary key
 * already exists makes the insert throw. Updates match by primary key and change nothing for an
 * entity that was never stored.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.local.data_source;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import entity.BranchEntity;
import entity.ContactRecentEntity;
import entity.OptionsEntity;
import entity.UserFingerEntity;
import entity.UserIdEntity;
import java.util.List;
import local.RecentTransferEntity;

/**
 * Every table of SmartAppDatabase. All calls block, so callers run them off the main thread.
 */
@Dao
public interface SmartAppDao {

    @Query("SELECT * FROM options")
    List<OptionsEntity> getOptions();

    @Insert
    void insertOption(OptionsEntity optionsEntity);

    @Update
    void updateOption(OptionsEntity optionsEntity);

    @Query("SELECT * FROM user_id")
    List<UserIdEntity> getUserIds();

    @Insert
    void insertUserId(UserIdEntity userIdEntity);

    /**
     * Empties the table with no filter, so every remembered id goes at once.
     */
    @Query("DELETE FROM user_id")
    void deleteUserIds();

    /**
     * Gives null when no row has this userid; if several rows match, Room returns the first row
     * read.
     */
    @Query("SELECT * FROM user_finger WHERE userid = :userid")
    UserFingerEntity getUserFinger(String userid);

    @Insert
    void insertUserFinger(UserFingerEntity userFingerEntity);

    @Update
    void updateUserFinger(UserFingerEntity userFingerEntity);

    @Query("SELECT * FROM branch")
    List<BranchEntity> getBranchLocations();

    @Query("SELECT COUNT(*) FROM branch")
    int branchLocationCount();

    @Insert
    void insertBranchLocation(BranchEntity branchEntity);

    @Query("SELECT * FROM contact_recent ORDER BY id DESC")
    List<ContactRecentEntity> getRecentContacts();

    @Insert
    void insertRecentContact(ContactRecentEntity contactRecentEntity);

    /**
     * Both filters are exact SQL equality, so a null argument matches no row, and no match gives
     * an empty list.
     */
    @Query("SELECT * FROM recent_transfer WHERE transferType = :transferType AND sourceAccountNo = :sourceAccountNo ORDER BY id DESC")
    List<RecentTransferEntity> getRecentTransfers(String transferType, String sourceAccountNo);

    @Insert
    void insertRecentTransfer(RecentTransferEntity recentTransferEntity);
}
