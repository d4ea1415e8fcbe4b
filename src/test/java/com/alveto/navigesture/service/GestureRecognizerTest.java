/*
 * Drives GestureRecognizer with synthetic MotionEvents and checks, in order, the keys its callback
 * reports. Time passes only when the test idles the main looper. So the double-tap wait, the long
 * press and the hold fire only at those idle calls, and each expected key depends on the gaps
 * between them.
 */
package com.alveto.navigesture.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Default tuning: threshold 60 px, offset 20 px, limit 500 ms; double-tap timeout 300 ms
@RunWith(RobolectricTestRunner.class)
public class GestureRecognizerTest {
    private final List<String> keys = new ArrayList<>();
    /**
     * The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
     */
    private final GestureRecognizer recognizer = new GestureRecognizer(
            RuntimeEnvironment.getApplication(), key -> { keys.add(key); return Unit.INSTANCE; });

    private void touch(int action, float x, float y) {
        // No view is passed and every event carries time 0, so timing in these tests comes only
        // from idling the looper.
        recognizer.onTouch(null, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Down, move and up are sent with no idle between them, so a stroke is instant and never
     * reaches the press limit.
     */
    private void stroke(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    @Test
    public void tapsAndPresses() {
        stroke(10, -10); // within the offset: a tap
        // 300 ms reaches the double-tap timeout, so this tap is reported alone as CLICK.
        idle(300);
        stroke(0, 0);
        idle(100);
        // Only 100 ms after the previous tap, inside 300 ms, so the pair gives DOUBLE_CLICK.
        stroke(0, 0); // second tap in time
        idle(400);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 115, 100); // jitter within the offset keeps the press
        // 500 ms held reaches the limit, so release gives LONG_CLICK.
        idle(500);
        touch(MotionEvent.ACTION_UP, 115, 100);
        idle(400);
        assertEquals(Arrays.asList("CLICK", "DOUBLE_CLICK", "LONG_CLICK"), keys);
    }

    @Test
    public void swipesAndHolds() {
        // |dx| 70 beats |dy| 50, and 70 passes the 60 px threshold, giving SWIPE_RIGHT.
        stroke(70, -50); // the larger axis decides
        // 40 px lies between 20 and 60, so no key is reported.
        stroke(40, 0); // past the offset, short of the threshold
        stroke(0, 100); // downwards
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        idle(300);
        touch(MotionEvent.ACTION_MOVE, 100, 30); // a move restarts the hold time
        // Only 300 ms since the move, short of the 500 ms limit, so this press does not count as a
        // hold.
        idle(300);
        touch(MotionEvent.ACTION_UP, 100, 30);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 30, 100);
        // A 70 px leftward move held for 500 ms gives SWIPE_LEFT_HOLD.
        idle(500);
        touch(MotionEvent.ACTION_UP, 30, 100);
        idle(400);
        assertEquals(Arrays.asList("SWIPE_RIGHT", "SWIPE_UP", "SWIPE_LEFT_HOLD"), keys);
    }
}
