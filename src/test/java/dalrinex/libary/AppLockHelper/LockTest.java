/*
 * Robolectric tests for the app lock. startLock turns the lock on and starts NTDLockService, which
 * keeps checking the foreground task on the main looper. When a package outside the allowed list
 * is in front, it opens NTDLockActivity. stopLock turns the lock off, stops the service and ends
 * the lock screens. The activity's key methods build the typed code, done() unlocks on the right
 * one, and back goes home.
 */
package dalrinex.libary.AppLockHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Fakes the foreground app with a single task whose top activity belongs to the given package.
     */
    private void inFront(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void serviceOpensLockActivityOnlyForAppsNotOnTheList() {
        inFront("com.allowed");
        NTDLockUtils.startLock(app, new ArrayList<>(Collections.singletonList("com.allowed")),
                NTDLockService.class, NTDLockActivity.class, "1234");
        assertTrue(NTDLockUtils.isLock(app));
        Intent start = shadowApp.getNextStartedService();
        // The service is built from the very intent that startLock sent, then created and started.
        ServiceController<NTDLockService> controller = Robolectric.buildService(NTDLockService.class, start).create().startCommand(0, 1);
        NTDLockService service = controller.get();
        // Half a second of looper time lets the service's checks run while the allowed app is in
        // front, and none of them may open the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(service).getNextStartedActivity());

        inFront("com.other");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent lock = shadowOf(service).getNextStartedActivity();
        assertEquals(NTDLockActivity.class.getName(), lock.getComponent().getClassName());

        NTDLockUtils.stopLock(app, NTDLockService.class);
        assertFalse(NTDLockUtils.isLock(app));
        assertEquals(NTDLockService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        shadowOf(service).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(service).getNextStartedActivity());
        controller.destroy();
        // A zero next-task time shows that the destroyed service left nothing scheduled on the
        // main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void lockKeysTypeClearAndUnlockOnTheRightPassword() {
        NTDLockUtils.startLock(app, new ArrayList<String>(), NTDLockService.class, NTDLockActivity.class, "12");
        NTDLockActivity activity = Robolectric.buildActivity(NTDLockActivity.class).setup().get();
        EditText edt = new EditText(activity);
        activity.clear(edt);
        assertEquals("", edt.getText().toString());
        activity.numberic(edt, 1);
        activity.numberic(edt, 3);
        activity.clear(edt);
        activity.numberic(edt, 2);
        // Typing 1 then 3 gives 13, clear drops the last digit to leave 1, and 2 makes 12, so
        // clear works as a backspace.
        assertEquals("12", edt.getText().toString());

        activity.numberic(edt, 9);
        assertFalse(activity.done(edt));
        assertTrue(NTDLockUtils.isLock(app));
        activity.clear(edt);
        // 129 fails and keeps the lock on; one backspace brings it back to 12, and done() then
        // unlocks and finishes the activity.
        assertTrue(activity.done(edt));
        assertFalse(NTDLockUtils.isLock(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesHome() {
        NTDLockActivity activity = Robolectric.buildActivity(NTDLockActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}
