/*
 * Tests NavigationGestureService as an accessibility overlay. Before each test, connect saves the
 * bar prefs, creates and connects the service, and keeps the shadow of its window manager. bar()
 * then requires exactly one overlay view. The tests check how the bar's layout params come from
 * the prefs, how broadcasts hide, show, reconfigure or remove it, how touches on it map to global
 * actions, and how a stored package name is launched.
 */
package com.alveto.navigesture.service;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NavigationGestureServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NavigationGestureService service;
    private ShadowWindowManagerImpl windows;

    @Before
    public void connect() {
        // Prefs are written before the service is created, so it reads them when it connects.
        AppUtils.INSTANCE.saveBoolean(app, "ENABLE", true);
        AppUtils.INSTANCE.saveBoolean(app, "UNDER_KEYBOARD", true);
        AppUtils.INSTANCE.saveInt(app, "WIDTH", 50);
        AppUtils.INSTANCE.saveInt(app, "HEIGHT", 50);
        AppUtils.INSTANCE.saveInt(app, "POSITION_X", 100);
        AppUtils.INSTANCE.saveInt(app, "POSITION_Y", 10);
        AppUtils.INSTANCE.saveInt(app, "COLOR", 0xFF00FF00);
        service = Robolectric.buildService(NavigationGestureService.class).create().get();
        // Called directly to run the connection step, which adds the bar window.
        service.onServiceConnected();
        // The shadow records every view the service adds to or removes from its window manager.
        windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
    }

    private ViewGroup bar() {
        // Each call asserts a single view, so a duplicate add or a removal fails here.
        assertEquals(1, windows.getViews().size());
        return (ViewGroup) windows.getViews().get(0);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void swipe(float dx, float dy) {
        View bar = bar();
        // Touches start at (100, 30) on the bar; event times 0, 50 and 60 ms keep the whole swipe
        // quick.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100 + dx, 30 + dy, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100 + dx, 30 + dy, 0));
    }

    @Test
    public void barFollowsPrefs() {
        // 320x470 px screen; 50% width = 160 px, 50% of 48 dp = 24 px, plus a 10 px margin each side
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar().getLayoutParams();
        // Worked: 160 px + 2 × 10 px = 180; on the next line, 24 px + 2 × 10 px = 44.
        assertEquals(180, params.width);
        assertEquals(44, params.height);
        assertEquals(80, params.x);
        assertEquals(44, params.y);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type);
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Without FULLSCREEN, NOT_FOCUSABLE and ALT_FOCUSABLE_IM are set but LAYOUT_NO_LIMITS is
        // clear.
        assertEquals(flags & ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, params.flags & flags);
        // The saved COLOR is applied to the first child's background, not to the bar itself.
        assertEquals(0xFF00FF00, ((ColorDrawable) bar().getChildAt(0).getBackground()).getColor());

        AppUtils.INSTANCE.saveInt(app, "WIDTH", 25);
        AppUtils.INSTANCE.saveBoolean(app, "FULLSCREEN", true);
        // The settings broadcast makes the service read the prefs again: 25% of 320 px = 80, plus
        // 20 px margin = 100.
        broadcast("com.alveto.navigesture.settings");
        params = (WindowManager.LayoutParams) bar().getLayoutParams();
        assertEquals(100, params.width);
        // FULLSCREEN adds LAYOUT_NO_LIMITS to the other two flags.
        assertEquals(flags, params.flags & flags);
    }

    @Test
    public void enableAndScreenshotBroadcasts() {
        broadcast("com.alveto.navigesture.hide");
        // Hide only sets GONE; the view stays attached, since bar() still finds one view.
        assertEquals(View.GONE, bar().getVisibility());
        broadcast("com.alveto.navigesture.show");
        assertEquals(View.VISIBLE, bar().getVisibility());
        AppUtils.INSTANCE.saveBoolean(app, "ENABLE", false);
        broadcast("ACTION_ENABLE");
        // With ENABLE false, ACTION_ENABLE removes the overlay altogether.
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void gesturesRunTheirActions() {
        // CLICK is mapped to action 3, so the near-still swipe(2, 2) should produce RECENTS.
        AppUtils.INSTANCE.saveInt(app, "CLICK", 3);
        swipe(0, -80);
        swipe(-80, 0);
        swipe(2, 2);
        // Idling 400 ms lets the pending tap resolve as a single click once the double-tap wait
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        List<Integer> actions = shadowOf(service).getGlobalActionsPerformed();
        // Worked: the 80 px upward swipe gives HOME and the 80 px leftward one gives BACK, then
        // the tap gives RECENTS.
        assertEquals(Arrays.asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK, GLOBAL_ACTION_RECENTS), actions);
    }

    @Test
    public void storedAppIsLaunched() throws Exception {
        ComponentName main = new ComponentName("com.example.music", "com.example.music.Main");
        // Registers a fake package with a MAIN/LAUNCHER filter, so a launcher query for the
        // package resolves to Main.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // Action 100 on SWIPE_RIGHT launches the package stored under SWIPE_RIGHT_APP.
        AppUtils.INSTANCE.saveInt(app, "SWIPE_RIGHT", 100);
        AppUtils.INSTANCE.saveString(app, "SWIPE_RIGHT_APP", "com.example.music");
        swipe(80, 0);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
