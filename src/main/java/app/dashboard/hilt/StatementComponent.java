/*
 * Component type BaseStatementFragment casts to, then calls inject() once on attach.
 */
package app.dashboard.hilt;

public interface StatementComponent {

    void inject();
}
