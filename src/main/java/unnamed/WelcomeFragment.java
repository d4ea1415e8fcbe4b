/*
 * Gives BaseFragment its layout and wires two buttons: start turns the welcome flag off and swaps
 * in the main screen, and the other opens the privacy policy.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alveto.navigesture.R;

/**
 * Shown on the first start until its start button is pressed once.
 */
public final class WelcomeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(AppResources.ViewIds.letStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // The flag is saved before the switch, so from now on shouldShowWelcome returns
                // false.
                AppUtils.INSTANCE.saveBoolean(getContext(), "SHOW_WELCOME", false);
                // The _ROOT tag clears the back stack, so Back from the main screen cannot come
                // back here.
                getMainActivity().showFragment("MAIN_TAG_ROOT", null);
            }
        });
        view.findViewById(AppResources.ViewIds.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                AppUtils.INSTANCE.openPrivacyPolicy(getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setToolbarTitle(getString(R.string.app_name));
        // No back arrow, because this screen is a root with nothing beneath it.
        getMainActivity().showBackButton(false);
    }
}
