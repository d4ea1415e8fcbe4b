/*
 * Tests GestureActions.runAction for action codes 0, 1 and 2 through Robolectric shadows. Code 0
 * locks through the device admin, and without the admin it starts LockActivity to ask for it. Code
 * 1 lowers the screen-off timeout while LockScreen is shown; without write-settings it opens
 * MainActivity instead. Code 2 shows a toast when no su is found. The lock state comes from
 * KeyguardManager, and the started activities come from the application's shadow.
 */
package com.alveto.navigesture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.GestureActions;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The admin component built from AdminReceiver must match the one LockActivity puts in its
     * add-admin request.
     */
    private final ComponentName admin = new ComponentName(app, AdminReceiver.class);
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);

    private boolean locked() {
        return app.getSystemService(KeyguardManager.class).isDeviceLocked();
    }

    /**
     * Pops the next started activity and checks its class; the intent is returned so the test can
     * build that activity from it, with the same extras.
     */
    private Intent started(Class<?> activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // What Settings.System.canWrite reads.
    private void canWriteSettings(int mode) {
        // MODE_ALLOWED makes the check pass and MODE_ERRORED makes it fail.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void lockWithActiveAdminLocksAtOnce() {
        shadowOf(dpm).setActiveAdmin(admin);
        GestureActions.INSTANCE.runAction(app, 0);
        assertTrue(locked());
    }

    @Test
    public void lockWithoutAdminAsksForItThenLocks() {
        GestureActions.INSTANCE.runAction(app, 0);
        // Builds the activity from the intent runAction started, as the system would.
        Activity activity = Robolectric.buildActivity(LockActivity.class, started(LockActivity.class)).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Nothing is locked while the admin request is still pending.
        assertFalse(locked());
        shadowOf(dpm).setActiveAdmin(admin); // what the system does on consent
        // The admin is set active before the result arrives, so on RESULT_OK the activity finds it
        // and locks.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(locked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reduceTimeoutLowersItUntilScreenOff() {
        canWriteSettings(AppOpsManager.MODE_ALLOWED);
        // 60000 ms is the value to restore, so the test can tell it apart from the lowered one.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        GestureActions.INSTANCE.runAction(app, 1);
        Activity activity = Robolectric.buildActivity(LockScreen.class, started(LockScreen.class)).setup().get();
        // While LockScreen is up, the timeout is lowered to 1000 ms.
        assertEquals(1000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling lets the screen-off receiver run before the timeout is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Screen off restores the saved 60000 ms and finishes the activity.
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reduceTimeoutWithoutWriteSettingsOpensMain() {
        canWriteSettings(AppOpsManager.MODE_ERRORED);
        GestureActions.INSTANCE.runAction(app, 1);
        // Denied write access falls back to opening MainActivity.
        started(MainActivity.class);
    }

    @Test
    public void rootedLockWithoutSuSaysTheDeviceIsNotRooted() {
        // surefire runs the tests with no su on the PATH
        GestureActions.INSTANCE.runAction(app, 2);
        // The toast text must equal the device_unroot string resource.
        assertEquals(app.getString(R.string.device_unroot), ShadowToast.getTextOfLatestToast());
    }
}
