/*
 * Routes between the app's screens by tag, fills the toolbar for the screen now shown, and starts
 * the upgrade purchase. Fragments shape the toolbar through setToolbarTitle, showBackButton,
 * onFragmentCreated and setMenuVisible, and menuVisible is read again each time
 * invalidateOptionsMenu rebuilds the menu. The saved language wraps the base context before any
 * view is inflated, so a language change needs only a recreate.
 */
package com.alveto.navigesture;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import unnamed.AboutFragment;
import unnamed.ActionGestureFragment;
import unnamed.AppUtils;
import unnamed.BillingService;
import unnamed.DisplayFragment;
import unnamed.FaqFragment;
import unnamed.GestureFragment;
import unnamed.LanguageFragment;
import unnamed.MainFragment;
import unnamed.SettingsBehaviorFragment;
import unnamed.WelcomeFragment;

/**
 * The launcher activity. Hosts every screen under a toolbar. Tags ending in _ROOT replace the whole
 * back stack; the other screens are pushed onto it.
 */
public class MainActivity extends AppCompatActivity {
    // BaseFragment expects the menu's uninstall item on every screen, also after a recreate
    private boolean menuVisible = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource this activity looks up later
        // comes from the context that applyLanguage returns for the saved language.
        super.attachBaseContext(AppUtils.INSTANCE.applyLanguage(newBase, AppUtils.INSTANCE.getSavedLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A bundle is present only when the activity is rebuilt, as after recreate; the fragment
        // manager then restores the screens and back stack itself, and adding the root again would
        // put a second main screen over them.
        if (savedInstanceState == null) {
            showFragment("MAIN_TAG_ROOT", null);
        }
    }

    public void showFragment(String tag, Bundle args) {
        Fragment fragment;
        // MAIN_TAG_ROOT has no case of its own and reaches the default, as does any unknown tag: a
        // misspelt tag opens MainFragment under that tag, pushed unless it ends in _ROOT.
        switch (tag) {
            case "WELCOME_TAG_ROOT":
                fragment = new WelcomeFragment();
                break;
            case "DISPLAY_TAG":
                fragment = new DisplayFragment();
                break;
            case "BEHAVIOR_TAG":
                fragment = new SettingsBehaviorFragment();
                break;
            case "GESTURE_TAG":
                fragment = new GestureFragment();
                break;
            case "GESTURE_IMP_TAG":
                fragment = new ActionGestureFragment();
                break;
            case "LANGUAGE_TAG":
                fragment = new LanguageFragment();
                break;
            case "FAQ_TAG":
                fragment = new FaqFragment();
                break;
            case "ABOUT_TAG":
                fragment = new AboutFragment();
                break;
            default:
                fragment = new MainFragment();
                break;
        }
        fragment.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        // The tag is kept on the fragment, so findFragmentByTag(tag) finds the screen, as the
        // tests rely on.
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.container, fragment, tag);
        if (tag.endsWith("_ROOT")) {
            // The pop is queued before this transaction is committed, so it runs first. For
            // example, from Main then Gesture then GESTURE_IMP, a root tag pops both pushed
            // entries, the new screen is not added to the stack, and Back then leaves the
            // activity.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Back reverses this replace and brings the previous screen back.
            transaction.addToBackStack(tag);
        }
        // The commit runs on a later pass of the main looper, not at once.
        transaction.commit();
    }

    public void setToolbarTitle(String title) {
        // getSupportActionBar is set only by setSupportActionBar in onCreate, so these calls must
        // come after onCreate, as from a fragment's onResume.
        getSupportActionBar().setTitle(title);
    }

    public void showBackButton(boolean show) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }

    // the menu follows the screen now shown (BaseFragment hides uninstall off the main screen)
    public void onFragmentCreated() {
        // This makes onCreateOptionsMenu run again.
        invalidateOptionsMenu();
    }

    public void setMenuVisible(boolean visible) {
        // The flag is set before the rebuild, so onCreateOptionsMenu sees the new value.
        menuVisible = visible;
        invalidateOptionsMenu();
    }

    public boolean shouldShowWelcome() {
        // Defaults to true while nothing is saved yet. WelcomeFragment writes false.
        return AppUtils.INSTANCE.getBoolean(this, "SHOW_WELCOME", true);
    }

    public void showUpgrade() {
        // When paid, PREMIUM is saved and the main screen is built again as the root, so it reads
        // the new state. Any other result only shows the failure toast.
        BillingService.instance.purchase(this, "premium_version", new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean paid) {
                if (paid) {
                    AppUtils.INSTANCE.saveBoolean(MainActivity.this, "PREMIUM", true);
                    showFragment("MAIN_TAG_ROOT", null);
                } else {
                    Toast.makeText(MainActivity.this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // the saved language is applied again in attachBaseContext
    public void updateLanguage() {
        // After the recreate, savedInstanceState is present, so onCreate adds no root and the
        // restored screens come back in the newly saved language.
        recreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When false, nothing is inflated and the toolbar shows no menu items.
        if (menuVisible) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow that showBackButton(true) shows. It pops one back-stack entry,
            // the same as the system Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.about:
                showFragment("ABOUT_TAG", null);
                return true;
            case R.id.language:
                showFragment("LANGUAGE_TAG", null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
