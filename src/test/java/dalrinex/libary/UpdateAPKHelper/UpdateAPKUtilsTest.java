/*
 * Tests NTDUpdateAPKUtils.checkVersion against a LocalServer that returns whatever text is in
 * answer. The listener records every callback as a string in calls, so each test compares the
 * whole sequence. check sets the answer, clears calls, starts the check and waits for "finish".
 * With the installed versionCode of 1, an answer of 2 must report newer true, 1 must report false,
 * and text that is not version JSON must report failure.
 */
package dalrinex.libary.UpdateAPKHelper;

import static dalrinex.libary.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.dravelix.UpdateAPI;
import com.dravelix.UpdateException;
import com.dravelix.VersionInfo;

import dalrinex.libary.LocalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateAPKUtilsTest {

    /**
     * Volatile because the server thread reads it; check always sets it before a request.
     */
    private volatile String answer;
    private final LocalServer server = new LocalServer(exchange -> answer.getBytes("UTF-8"));
    private final List<String> calls = new ArrayList<>();

    private final UpdateAPI.IOnCheckVersionListener listener = new UpdateAPI.IOnCheckVersionListener() {
        // Two OnSuccess overloads: this one gets whether an update exists, the other the parsed
        // version info.
        public void OnSuccess(Boolean isUpdateAvaiable) {
            calls.add("newer " + isUpdateAvaiable);
        }

        public void OnSuccess(VersionInfo info) {
            calls.add(info.getVersionCode() + " " + info.getVersionName() + " " + info.getUrl());
        }

        public void OnFailure(UpdateException reason) {
            calls.add("failure");
        }

        public void OnStart() {
            calls.add("start");
        }

        public void OnFinish() {
            calls.add("finish");
        }
    };

    public UpdateAPKUtilsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The installed version (the manifest's versionCode) is 1. */
    private List<String> check(String json) throws Exception {
        answer = json;
        calls.clear();
        NTDUpdateAPKUtils.checkVersion(RuntimeEnvironment.getApplication(), server.url("/version"), listener);
        waitFor(() -> calls.contains("finish"));
        // The same list is returned and is cleared by the next check, so callers compare it at
        // once.
        return calls;
    }

    @Test
    public void newerAndSameVersion() throws Exception {
        // Version info is expected before the update flag, both between start and finish.
        assertEquals(Arrays.asList("start", "2 1.1 http://host/app.apk", "newer true", "finish"),
                check("{\"versionCode\": 2, \"versionName\": \"1.1\", \"url\": \"http://host/app.apk\"}"));
        assertEquals(Arrays.asList("start", "1 1.0 http://host/app.apk", "newer false", "finish"),
                check("{\"versionCode\": 1, \"versionName\": \"1.0\", \"url\": \"http://host/app.apk\"}"));
    }

    @Test
    public void brokenAnswerGivesFailure() throws Exception {
        // A parse failure yields neither success call.
        assertEquals(Arrays.asList("start", "failure", "finish"), check("no version here"));
    }
}
