// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/**
 * The endpoints of one area of the app (pre-login services, login, accounts, ...). Each area is
 * one class that registers its handlers on the router; {@link StandInServer#AREAS} lists them.
 */
public interface Routes {
    void register(Router router);
}
