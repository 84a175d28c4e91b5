/*
 * Component contract that HiltFragmentBase casts to and calls inject on once.
 */
package app.torvalin;

public interface Injectable {
   void inject();
}
