/*
 * A class rule serves {"Data":[]} at localhost:8089/config while the tests run, and the test
 * checks that the application then stores no "Old" entry. Such a reply leaves nothing in the
 * preferences to wait for. So the test first waits for Volley's disk cache to gain a file, which
 * shows the response has arrived. It then runs the looper 500 ms longer so that the delivery on
 * the main thread has taken place.
 */
package free.oldvideostatus.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import free.oldvideostatus.Wait;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up settings when the config server answers with an empty "Data" array. */
@RunWith(RobolectricTestRunner.class)
public class EmptyConfigTest {

    @ClassRule
    public static final ExternalResource EMPTY_CONFIG = new ExternalResource() {
        private HttpServer server;

        @Override
        protected void before() throws Throwable {
            // HttpServer.create throws if port 8089 is already bound, so no other server may hold
            // it while this class runs.
            server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
            server.createContext("/config", exchange -> {
                byte[] body = "{\"Data\":[]}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }

        @Override
        protected void after() {
            // stop(0) frees the port at once for later test classes.
            server.stop(0);
        }
    };

    @Test
    public void emptyDataStoresNothing() {
        GoogleAds app = (GoogleAds) RuntimeEnvironment.getApplication();
        // Volley caches the answer before it hands it to the main thread.
        File cache = new File(app.getCacheDir(), "volley");
        assertTrue(Wait.until(() -> cache.list() != null && cache.list().length > 0, 5000));
        Wait.until(() -> false, 500);
        assertFalse(app.getSharedPreferences("MyPref", 0).contains("Old"));
    }
}
