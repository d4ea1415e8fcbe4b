/*
 * Drives MainActivity under Robolectric as a user would and checks titles, texts, saved
 * preferences, sent broadcasts and started intents. idle() moves the main looper on so posted work
 * and fragment commits run, and click, clickRow and throughAboutAndBack all idle after acting.
 * restore() puts back the shared state a test may swap out: the default locale,
 * BillingService.instance and the RxJava scheduler hooks.
 */
package com.alveto.navigesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppUtils;
import unnamed.BillingService;

/** The screens as a user reaches them from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void restore() {
        // Sets the JVM default locale back to English, so no locale set during a test carries into
        // the next one's strings.
        Locale.setDefault(Locale.ENGLISH);
        // A test swaps in a stub that always pays, and a new default instance undoes that.
        BillingService.instance = new BillingService();
        // Removes the io scheduler handler that appsTabSavesThePickedApp installs.
        RxJavaPlugins.reset();
    }

    private MainActivity start() {
        // Saved before the activity is built, so the first screen is the main one.
        // welcomeShowsUntilItsButtonIsPressed skips start() for this reason.
        AppUtils.INSTANCE.saveBoolean(app, "SHOW_WELCOME", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs tasks due within 100 ms of looper time, which covers pending fragment commits.
        // Tasks delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded start, so each call uses up one intent and later
        // checks see the starts in the order they happened.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean broadcastSent(String action) {
        // Looks through every broadcast sent since the test began. Nothing is used up, so once an
        // action has been sent this stays true.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private boolean uninstallShown() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Reads the item's visibility from the toolbar menu, which the activity rebuilds after
        // invalidateOptionsMenu.
        return toolbar.getMenu().findItem(R.id.uninstall).isVisible();
    }

    private void clickRow(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out. The 1000 by 5000 size
        // leaves room for the rows used here; a row without a holder would give null and fail the
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void startShowsMainScreenWithUninstallThereOnly() {
        start();
        assertEquals("Navigation Gesture", title());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MAIN_TAG_ROOT"));
        assertEquals("Gesture bar is off", text(R.id.enable_value));
        assertEquals("Get the premium version", text(R.id.upgrade_sum));
        // The uninstall item is visible on the main screen, hidden on the pushed FAQ screen, and
        // visible again after Back pops FAQ.
        assertTrue(uninstallShown());
        click(R.id.faq);
        assertEquals("FAQ", title());
        assertFalse(uninstallShown());
        activity.onBackPressed();
        idle();
        assertEquals("Navigation Gesture", title());
        assertTrue(uninstallShown());
        click(R.id.language);
        assertEquals("Language", title());
    }

    @Test
    public void welcomeShowsUntilItsButtonIsPressed() {
        // Built without start(), so SHOW_WELCOME still has its default of true and the welcome
        // root is shown.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WELCOME_TAG_ROOT"));
        click(R.id.letStart);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MAIN_TAG_ROOT"));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("WELCOME_TAG_ROOT"));
        // A second activity reads the saved false and opens straight to the main screen.
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertNotNull(activity.findViewById(R.id.enable));
        assertEquals(null, activity.findViewById(R.id.letStart));
    }

    @Test
    public void enableTogglesTheServiceAndOpensAccessibilitySettingsWhileItIsOff() {
        AppUtils.INSTANCE.saveBoolean(app, "ENABLE", true);
        start();
        // the accessibility service is off, so resume cleared ENABLE
        assertFalse(AppUtils.INSTANCE.isServiceEnabled(app));
        // The first click turns ENABLE on and opens accessibility settings, because the service is
        // not running. No ACTION_ENABLE broadcast is sent on this click.
        click(R.id.enable);
        assertTrue(AppUtils.INSTANCE.isServiceEnabled(app));
        assertTrue(((android.widget.CompoundButton) activity.findViewById(R.id.switch_enable)).isChecked());
        assertEquals("Gesture bar is running", text(R.id.enable_value));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertFalse(broadcastSent("ACTION_ENABLE"));
        click(R.id.enable);
        assertFalse(AppUtils.INSTANCE.isServiceEnabled(app));
        assertEquals("Gesture bar is off", text(R.id.enable_value));
        // Turning off sends ACTION_ENABLE, the action NavigationGestureService's receiver answers
        // by removing its bar.
        assertTrue(broadcastSent("ACTION_ENABLE"));
    }

    @Test
    public void displaySavesEachBarWithItsPercentLabel() {
        start();
        click(R.id.display);
        assertEquals("Display", title());
        ((SeekBar) activity.findViewById(R.id.width)).setProgress(55);
        ((SeekBar) activity.findViewById(R.id.height)).setProgress(70);
        ((SeekBar) activity.findViewById(R.id.positionY)).setProgress(12);
        // X snaps to tens and is shown as the distance from the centre
        ((SeekBar) activity.findViewById(R.id.positionX)).setProgress(37);
        assertEquals(55, AppUtils.INSTANCE.getInt(app, "WIDTH", 0));
        assertEquals(70, AppUtils.INSTANCE.getInt(app, "HEIGHT", 0));
        assertEquals(12, AppUtils.INSTANCE.getInt(app, "POSITION_Y", 0));
        // Progress 37 is stored as 30, a multiple of ten. The label shows the distance from the
        // centre, 50 - 30 = 20, so "20%".
        assertEquals(30, AppUtils.INSTANCE.getInt(app, "POSITION_X", 0));
        assertEquals("55%", text(R.id.width_value));
        assertEquals("70%", text(R.id.height_value));
        assertEquals("12%", text(R.id.positionY_value));
        assertEquals("20%", text(R.id.positionX_value));
    }

    private static void swatches(View view, List<View> found) {
        // The colour swatches carry their colour as an Integer tag, and that tag is how they are
        // found.
        if (view.getTag() instanceof Integer) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swatches(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void colourPickerSavesOnlyOnOk() {
        start();
        click(R.id.display);
        int stored = AppUtils.INSTANCE.getButtonColor(app);
        click(R.id.color);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<View> found = new ArrayList<>();
        swatches(dialog.getWindow().getDecorView(), found);
        View other = null;
        for (View swatch : found) {
            // Exactly the swatch whose tag equals the stored colour is selected.
            assertEquals(swatch.getTag().equals(stored), swatch.isSelected());
            if (!swatch.getTag().equals(stored)) {
                other = swatch;
            }
        }
        // other is the last swatch that is not selected. If every swatch matched, it would still
        // be null and this click would fail the test.
        other.performClick();
        assertTrue(other.isSelected());
        assertFalse(broadcastSent("com.alveto.navigesture.settings"));
        // Picking a swatch alone saves nothing: COLOR is still absent, and no settings broadcast
        // has gone out.
        assertEquals(-1, AppUtils.INSTANCE.getInt(app, "COLOR", -1));
        // OK saves the colour, sends the settings broadcast the service answers by laying out its
        // bar again, and updates the preview.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(other.getTag(), AppUtils.INSTANCE.getInt(app, "COLOR", -1));
        assertTrue(broadcastSent("com.alveto.navigesture.settings"));
        assertEquals(other.getTag(), ((ColorDrawable) activity.findViewById(R.id.color_value).getBackground()).getColor());
    }

    @Test
    public void behaviourSavesChecksVibrationAndLockType() {
        start();
        click(R.id.behavior);
        assertEquals("Behaviour", title());
        // VIBRATION_CHECK defaults to true, so one click turns it off.
        click(R.id.vibration_check);
        assertFalse(AppUtils.INSTANCE.getBoolean(app, "VIBRATION_CHECK", true));
        click(R.id.fullscreen_check);
        assertTrue(AppUtils.INSTANCE.getBoolean(app, "FULLSCREEN", false));
        click(R.id.keyboard_check);
        assertTrue(AppUtils.INSTANCE.getBoolean(app, "UNDER_KEYBOARD", false));
        // NavigationGestureService's applyPrefs reads FULLSCREEN and UNDER_KEYBOARD when this
        // broadcast makes it lay out the bar again.
        assertTrue(broadcastSent("com.alveto.navigesture.settings"));
        ((SeekBar) activity.findViewById(R.id.vibration)).setProgress(100);
        assertEquals(100, AppUtils.INSTANCE.getInt(app, "VIBRATION", 30));
        ((SeekBar) activity.findViewById(R.id.vibration)).setProgress(33);
        // 33 is stored as 30, rounded down to a multiple of ten like position X.
        assertEquals(30, AppUtils.INSTANCE.getInt(app, "VIBRATION", 30));
        // With the write-settings app op set to errored, the app sees no write-settings
        // permission, which LockScreen's timeout change needs.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(R.id.lock_type);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // LOCK_TYPE defaults to 0, which checks the lock-now option.
        assertTrue(((RadioButton) dialog.findViewById(R.id.item_lock_now_rb)).isChecked());
        dialog.findViewById(R.id.item_reduce_timeout).performClick();
        idle();
        // Stored as 1. Action 10 in runGesture passes this value to GestureActions.runAction.
        assertEquals(1, AppUtils.INSTANCE.getInt(app, "LOCK_TYPE", 0));
        assertEquals("Reduce screen timeout", text(R.id.lock_type_value));
        // without the write-settings permission the app asks for it
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void gestureRowOpensChooserAndAPickedActionIsListed() {
        start();
        click(R.id.gesture);
        // These labels match NavigationGestureService.DEFAULT_ACTIONS: CLICK 8 is notifications,
        // SWIPE_UP_HOLD 11 is quick settings, and SWIPE_RIGHT_HOLD 15 is the next track in
        // runGesture.
        assertEquals("Notifications", text(R.id.click_value));
        assertEquals("Quick settings", text(R.id.swipe_up_hold_value));
        assertEquals("Next track", text(R.id.swipe_right_hold_value));
        click(R.id.swipe_up_hold);
        assertEquals("Swipe up and hold", title());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // A row's position is its action index, so row 11, the stored default, is checked.
        RadioButton quickSettings = list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.selected);
        assertTrue(quickSettings.isChecked());
        clickRow(list, 5);
        // Row 5 saves 5, which runGesture runs as the power dialog. The pick also returns to the
        // Gesture screen.
        assertEquals(5, AppUtils.INSTANCE.getInt(app, "SWIPE_UP_HOLD", 0));
        assertEquals("Gesture", title());
        assertEquals("Power dialog", text(R.id.swipe_up_hold_value));
    }

    // BaseFragment hands the screen left for About its same view again on the way back.
    private void throughAboutAndBack() {
        shadowOf(activity).clickMenuItem(R.id.about);
        idle();
        activity.onBackPressed();
        idle();
    }

    private RecyclerView appList() {
        // Goes through the progress bar's parent to reach the apps list, not the first
        // recyclerView found in the tree.
        return ((ViewGroup) activity.findViewById(R.id.progressBar).getParent()).findViewById(R.id.recyclerView);
    }

    // Runs the pending app load on a thread of its own; returns the rows shown before the main
    // thread takes the result.
    private int loadApps(TestScheduler io) throws InterruptedException {
        // triggerActions runs the queued io work on this thread, and join waits for it, so the
        // load is finished before the rows are counted.
        Thread loader = new Thread(io::triggerActions);
        loader.start();
        loader.join();
        int shown = appList().getAdapter().getItemCount();
        idle();
        return shown;
    }

    @Test
    public void appsTabSavesThePickedApp() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.notes";
        info.activityInfo.name = "com.example.notes.Main";
        info.activityInfo.nonLocalizedLabel = "Notes";
        // With one launcher activity registered, the app query returns a single entry, Notes.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        TestScheduler io = new TestScheduler();
        // Every Schedulers.io() call gets the TestScheduler, so the app load waits until loadApps
        // triggers it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        start();
        click(R.id.gesture);
        click(R.id.swipe_left);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        // the apps load off the main thread, and the list changes only on the main thread
        assertEquals(0, loadApps(io));
        assertEquals(1, appList().getAdapter().getItemCount());
        // a view made again from the back stack lists each app once
        throughAboutAndBack();
        // The view made again after About loads once more and still lists one row, not two.
        loadApps(io);
        RecyclerView list = appList();
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        // An app pick stores 100, the launch-app code in runGesture, and stores the package under
        // the gesture key plus _APP, the key runGesture reads.
        assertEquals(100, AppUtils.INSTANCE.getInt(app, "SWIPE_LEFT", 0));
        assertEquals("com.example.notes", AppUtils.INSTANCE.getString(app, "SWIPE_LEFT_APP", ""));
        assertEquals("Notes", text(R.id.swipe_left_value));
    }

    @Test
    public void languageUpdateBringsTheScreensBackInIt() {
        start();
        shadowOf(activity).clickMenuItem(R.id.language);
        idle();
        assertEquals("Language", title());
        // a view made again from the back stack lists each language once
        throughAboutAndBack();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // a pick left unapplied while the app is away is dropped with its checkmark
        clickRow(list, 1);
        // Pausing and resuming drops the pick that was not applied. Only the saved language, row
        // 0, keeps its checkmark.
        controller.pause().resume();
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).getVisibility());
        clickRow(list, 1);
        // update saves the picked language, fr for row 1, and recreates the activity.
        click(R.id.update);
        assertEquals("fr", AppUtils.INSTANCE.getSavedLanguage(app));
        // A new activity picks up the saved fr in attachBaseContext, so the Display row's label
        // comes out in French.
        start();
        assertEquals("Affichage", ((TextView) ((ViewGroup) activity.findViewById(R.id.display)).getChildAt(0)).getText());
    }

    @Test
    public void faqAndAboutOpenAndAboutRowsStartTheirIntents() {
        start();
        shadowOf(activity).clickMenuItem(R.id.about);
        idle();
        assertEquals("About", title());
        assertEquals("Version 1.0.8", text(R.id.version));
        click(R.id.policy);
        // Each nextStarted call takes the next intent, so the checks follow the order of the
        // clicks.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        click(R.id.share);
        Intent share = nextStarted();
        // Share is wrapped in a chooser, and the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.id.app_info);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void feedbackReviewAndUninstallStartTheirIntents() {
        start();
        click(R.id.feedback);
        Intent mail = nextStarted();
        assertEquals("mailto:", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        click(R.id.review);
        assertEquals("market://details?id=com.alveto.navigesture", nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.uninstall);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, nextStarted().getAction());
    }

    @Test
    public void upgradeStaysUnpaidUnlessTheStoreSaysPaid() {
        start();
        click(R.id.upgrade);
        // The default BillingService reports unpaid, so PREMIUM stays unset and the failure toast
        // appears.
        assertFalse(AppUtils.INSTANCE.isPremium(app));
        assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
        // This stub answers paid at once, so showUpgrade saves PREMIUM and builds the main screen
        // again, which then shows the premium text.
        BillingService.instance = new BillingService() {
            @Override
            public void purchase(android.app.Activity activity, String productId, PurchaseListener listener) {
                listener.onPurchaseResult(true);
            }
        };
        click(R.id.upgrade);
        assertTrue(AppUtils.INSTANCE.isPremium(app));
        assertEquals("Premium version", text(R.id.upgrade_sum));
    }
}
