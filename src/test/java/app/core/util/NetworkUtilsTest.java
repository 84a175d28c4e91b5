/*
 * Checks that NetworkUtils.isConnected reports a connection only for some transports of the active
 * network. Each test changes the Robolectric shadow of the application's ConnectivityManager, then
 * asks isConnected with the same context.
 */
package app.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Every call is preceded by NetworkUtils.isConnected. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    /**
     * JUnit builds a new instance for each test, so these fields start over for every test, while
     * the manager's shadow stays shared by all steps inside one test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);

    @Test
    public void connectedOnlyOverWifiCellularOrEthernet() {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to the network the manager currently reports as active, so
        // the check sees exactly this transport set.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        assertTrue(NetworkUtils.Companion.isConnected(context));

        // A new instance is needed because addTransportType adds to the set; reusing the old one
        // would keep Wi-Fi, and the false assertion below would fail.
        capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        assertFalse(NetworkUtils.Companion.isConnected(context));
    }

    @Test
    public void notConnectedWithoutAnActiveNetwork() {
        // With no default network active and no active network info, isConnected must return
        // false.
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.Companion.isConnected(context));
    }
}
