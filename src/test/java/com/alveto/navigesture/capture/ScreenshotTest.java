/*
 * Robolectric tests for the screen-capture flow. ScreenCaptureActivity broadcasts a hide to the
 * bar and asks MediaProjectionManager for consent. FloatWindowsService turns one frame from its
 * ImageReader into a saved PNG, a notification, a media-scan broadcast and a preview.
 * PreviewPictureActivity saves the bitmap held by GlobalApplication and then broadcasts show. The
 * helpers read results from Robolectric shadows: broadcast actions recorded on the application,
 * and the PNG names in the directory that ScreenshotPaths returns.
 */
package com.alveto.navigesture.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ImageReader;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.Surface;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import unnamed.ScreenshotPaths;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    /**
     * Every helper reads this application's shadow, so the recorded broadcasts, started activities
     * and services are the ones this test caused.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Actions come back in send order, so index 0 is the first broadcast of the test;
     * answerConsent and refusedConsentShowsBarAgain rely on that order.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private String[] screenshots() {
        // Only names ending in .png count; File.list returns null if the directory does not exist,
        // so reading length would then throw rather than give 0.
        return new File(ScreenshotPaths.instance.getScreenshotDir(app)).list((dir, name) -> name.endsWith(".png"));
    }

    // Runs the main looper until done: the saves run on an RxJava io thread.
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep plus a main-looper idle, about 2 s in all, so work
        // posted back to the main thread gets run; the final assert fails the test if done is
        // still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Storage granted: hides the bar, asks for capture consent, then gets the given answer.
    private void answerConsent(int result, Intent data) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(ScreenCaptureActivity.class).setup().get();
        // get(0) requires the hide broadcast to be the first one sent, before consent is asked.
        assertEquals("com.alveto.navigesture.hide", broadcasts().get(0));
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Components are compared because the intent the activity started is a different object
        // from a freshly created consent intent.
        assertEquals(app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(),
                consent.getComponent());
        // Delivers the answer as the consent screen would; either result must leave the activity
        // finishing.
        shadowOf(activity).receiveResult(consent, result, data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentStartsCaptureService() {
        // 7 is only a marker, used to check that the consent data's extras reach the service
        // intent.
        answerConsent(Activity.RESULT_OK, new Intent().putExtra("token", 7));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowsService.class.getName(), service.getComponent().getClassName());
        assertEquals(7, service.getIntExtra("token", 0));
    }

    @Test
    public void refusedConsentShowsBarAgain() {
        answerConsent(Activity.RESULT_CANCELED, null);
        // Index 1, because index 0 is the hide broadcast that answerConsent already checked.
        assertEquals("com.alveto.navigesture.show", broadcasts().get(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameIsSavedNotifiedAndPreviewed() throws Exception {
        ServiceController<FloatWindowsService> controller = Robolectric.buildService(FloatWindowsService.class).create();
        // Reads the private field named imageReader by reflection, so renaming that field breaks
        // this test.
        ImageReader reader = ReflectionHelpers.getField(controller.get(), "imageReader");
        Surface surface = reader.getSurface();
        // Posting one red frame gives the reader an image to acquire.
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.RED);
        surface.unlockCanvasAndPost(canvas);
        // Advances the main looper 150 ms so delayed main-thread work can run before polling
        // starts.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // The service stopping itself marks the end of the capture.
        waitFor(() -> shadowOf(controller.get()).isStoppedBySelf());

        // Exactly one file, so a second save of the same frame would fail here.
        assertEquals(1, screenshots().length);
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(broadcasts().contains(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        assertEquals(PreviewPictureActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(((GlobalApplication) app).getPreviewBitmap());
    }

    @Test
    public void previewSavesBitmapThenShowsBar() throws Exception {
        ((GlobalApplication) app).setPreviewBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // setup runs the activity lifecycle; the activity finishing is the sign the save has
        // ended.
        Activity activity = Robolectric.buildActivity(PreviewPictureActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertEquals(1, screenshots().length);
        assertTrue(broadcasts().contains(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        assertTrue(broadcasts().contains("com.alveto.navigesture.show"));
    }
}
