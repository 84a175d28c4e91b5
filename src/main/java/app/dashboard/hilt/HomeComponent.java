/*
 * Component type BaseHomeFragment casts to, then calls inject() once on attach.
 */
package app.dashboard.hilt;

public interface HomeComponent {

    void inject();
}
