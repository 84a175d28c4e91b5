/*
 * Contract that BaseActivity casts the generated component to, then calls injectMembers on to
 * inject the activity.
 */
package app.activity;

public interface ActivityInjector {

    void injectMembers();

}
