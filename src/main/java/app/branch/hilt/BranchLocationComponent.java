/*
 * Component type the branch location base activity casts to before calling inject() once.
 */
package app.branch.hilt;

public interface BranchLocationComponent {
    void inject();
}
