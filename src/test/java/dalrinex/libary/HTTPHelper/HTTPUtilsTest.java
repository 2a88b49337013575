/*
 * Tests the three NTDHTTPUtils request helpers against a LocalServer whose handler echoes the
 * method, the Content-Type header and the body back as one string. Each helper returns an
 * AsyncTask and reports through the shared callback, which appends the answer as a string, or
 * null, to results. Tests poll results with waitFor, which also runs the main looper so that
 * results posted there are delivered. The second test delays every answer by answerDelay to drive
 * the timeout path.
 */
package dalrinex.libary.HTTPHelper;

import static dalrinex.libary.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import dalrinex.libary.LocalServer;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HTTPUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it.
     */
    private volatile long answerDelay = 0;
    private final List<String> results = new ArrayList<>();

    /** Echoes the method, the content type and the body of each request. */
    private final LocalServer server = new LocalServer(exchange -> {
        // At 600 ms this outlasts the 200 ms timeout used in the slow test.
        Thread.sleep(answerDelay);
        return (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
    });

    /**
     * A null stream is recorded as null rather than skipped, so results.size() still counts every
     * callback.
     */
    private final NTDHTTPUtils.IOnTransportCallbackData callback = stream ->
            results.add(stream == null ? null : NTDHTTPUtils.convertStreamToString(stream));

    /**
     * Declared because the LocalServer field initializer can throw IOException.
     */
    public HTTPUtilsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postGetAndReadTheAnswers() throws Exception {
        NTDHTTPUtils.postDataToUrl(app, server.url("/json"), "{\"a\":1}", NTDHTTPUtils.CONTENT_TYPE_APPLICATION_JSON,
                "test", callback, 0);
        waitFor(() -> results.size() == 1);
        assertEquals("POST application/json {\"a\":1}", results.get(0));

        ArrayList<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("a", "1"));
        form.add(new BasicNameValuePair("b", "x y"));
        NTDHTTPUtils.postDataToURL(app, server.url("/form"), form, callback, 0);
        waitFor(() -> results.size() == 2);
        // Only the prefix is checked, so parameters after the content type still pass; the body is
        // form-encoded, pairs joined by & and the space in "x y" sent as "+".
        assertTrue(results.get(1).startsWith("POST " + NTDHTTPUtils.CONTNET_TYPE_APPLICATION_X_WWW_FORM_URLENCODED));
        assertTrue(results.get(1).endsWith(" a=1&b=x+y"));

        NTDHTTPUtils.getSourceFromUrl(app, server.url("/get"), callback, 0);
        waitFor(() -> results.size() == 3);
        // A GET sends no Content-Type, so getFirst gives "null", and its empty body leaves the
        // trailing space.
        assertEquals("GET null ", results.get(2));
    }

    @Test
    public void aSlowAnswerGivesNullOnceAtTheTimeOut() throws Exception {
        answerDelay = 600;
        List<AsyncTask<Void, Void, InputStream>> tasks = Arrays.asList(
                NTDHTTPUtils.postDataToUrl(app, server.url("/slow"), "{}", NTDHTTPUtils.CONTENT_TYPE_APPLICATION_JSON, null, callback, 200),
                NTDHTTPUtils.postDataToURL(app, server.url("/slow"), new ArrayList<NameValuePair>(), callback, 200),
                NTDHTTPUtils.getSourceFromUrl(app, server.url("/slow"), callback, 200));
        // Advancing the main looper's clock by the 200 ms timeout is what makes each call report
        // null before any answer arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(null, null, null), results);
        // The tasks finish once the server answers at about 600 ms; results must still hold just
        // three nulls, so a late answer gives no second callback.
        waitFor(() -> tasks.stream().allMatch(task -> task.getStatus() == AsyncTask.Status.FINISHED));
        assertEquals(Arrays.asList(null, null, null), results);
    }
}
