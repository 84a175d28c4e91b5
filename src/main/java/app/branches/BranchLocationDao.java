package app.branches;

import entity.BranchEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Branch location data access. Only getBranchLocations returns its result directly; the other two
 * methods are Kotlin suspend signatures.
 */
public interface BranchLocationDao {

    public List<BranchEntity> getBranchLocations();

    /**
     * The count arrives through the continuation, not as the Object return value.
     */
    Object branchLocationCount(Continuation<? super Integer> invoke);

    Object insertBranchLocation(BranchEntity branchLocation, Continuation<? super Unit> invoke);

}
