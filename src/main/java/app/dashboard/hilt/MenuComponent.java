/*
 * Component type BaseMenuFragment casts to, then calls inject() once on attach.
 */
package app.dashboard.hilt;

public interface MenuComponent {

    void inject();
}
