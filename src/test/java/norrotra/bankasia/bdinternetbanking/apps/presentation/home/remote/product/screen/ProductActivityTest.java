/*
 * Opens the product catalogue and the service list directly through PreLoginScreen, against a
 * fresh StandInServer per test, and waits for the server's rows to appear. A tap on a product row
 * must start an ACTION_VIEW intent for that product's page on the same server.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ServiceActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.PreLoginScreen;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The product catalogue, whose rows open the product's page; the bank's services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class ProductActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty("api.baseUrl", server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("api.baseUrl");
    }

    @Test
    public void productsAreListedAndATapOpensTheProductPage() {
        PreLoginScreen<ProductActivity> screen = PreLoginScreen.open(ProductActivity.class, null);
        // Rows arrive asynchronously; waiting for the first product's title makes the
        // RecyclerView's children available to the clicks below.
        assertTrue(screen.waitForText("Smart Savings Account", 10_000));
        assertTrue(screen.screenTexts().contains("DPS Plus"));

        RecyclerView list = (RecyclerView) screen.view(R.id.rcvProduct);
        // getChildAt(0) is the first laid-out row, and the URL check below expects it to be
        // product P01.
        View first = list.getChildAt(0);
        first.performClick();
        Intent page = screen.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected address is the base URL with access/v1/products/page/P01 appended without a
        // separator, so the app must build the page URL from the same base in the same way.
        assertEquals(server.baseUrl() + "access/v1/products/page/P01", page.getData().toString());
    }

    @Test
    public void servicesAreListed() {
        PreLoginScreen<ServiceActivity> screen = PreLoginScreen.open(ServiceActivity.class, null);
        // The services also come from the server. The screen's heading Services is checked as
        // plain text among the screen's texts.
        assertTrue(screen.waitForText("Internet Banking", 10_000));
        assertTrue(screen.screenTexts().contains("Locker Service"));
        assertTrue(screen.screenTexts().contains("Services"));
    }
}
