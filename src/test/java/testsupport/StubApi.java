package testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.cyrevik.exadssdk.CyrevikSDK;

import java.util.function.BooleanSupplier;

import stub.adnetwork.AdNetworkServer;

/**
 * The stand-in API server for tests. URLHelper builds its endpoints once, when its class loads,
 * and Robolectric keeps one sandbox class loader across test classes: so one server is started
 * per class loader, kept, and its address put in "cyrevik.burl" before anything touches URLHelper.
 */
public final class StubApi {

    private static AdNetworkServer server;

    private StubApi() {
    }

    /** Call before the first SDK call of a test (e.g. in @Before). */
    public static synchronized AdNetworkServer server() {
        if (server == null) {
            server = AdNetworkServer.start();
            System.setProperty("cyrevik.burl", server.baseUrl());
        }
        return server;
    }

    /** Back to the data file: drops every change and every token. */
    public static void reset() {
        server().reset();
    }

    /** Runs the main looper (where Volley delivers) until done holds or about 10 s pass. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Puts a queue in the SDK's place on which a request whose URL contains failing times out
     * without a response.
     */
    public static void queue(String failing) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        CyrevikSDK.requestQueue.stop();
        CyrevikSDK.requestQueue = new RequestQueue(new NoCache(), request -> {
            if (request.getUrl().contains(failing)) {
                throw new TimeoutError();
            }
            return network.performRequest(request);
        });
        CyrevikSDK.requestQueue.start();
    }
}
