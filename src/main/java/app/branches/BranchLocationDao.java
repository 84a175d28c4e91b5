package app.branches;

import entity.BranchEntity;
import java.util.List;

/**
 * Branch location data access (the branch table of SmartAppDatabase, through
 * BranchLocationLocalRepositoryImpl). Every call blocks, so callers run it off the main thread.
 */
public interface BranchLocationDao {

    public List<BranchEntity> getBranchLocations();

    int branchLocationCount();

    void insertBranchLocation(BranchEntity branchLocation);

}
