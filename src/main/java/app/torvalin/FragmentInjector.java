/*
 * Component contract that HiltFragmentWithModule casts to and calls injectFragment on.
 */
package app.torvalin;

public interface FragmentInjector {
   void injectFragment();
}
