/*
 * Hosts the sign-in and sign-up flow. onCreate reads the launch intent and places either a
 * RegisterFragment or a LoginFragment as the first screen, handing it a shared argument bundle.
 * The activity is also the network listener, so a connectivity broadcast can lay an
 * InternetUpdateFragment over the current screen and later pop it off again. Back presses are
 * routed by whichever fragment is on top, so the screen underneath can reload profiles or sign out
 * once an editor or the device page closes. The receiver is registered in onResume and
 * unregistered in onStop, so callbacks only arrive between those two calls.
 */
package com.talrovex.tv;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.dialogs.WhoIsWatchingDialog;
import com.talrovex.tv.dialogs.WhoIsWatchingRegistrationDialog;
import com.talrovex.tv.fragments.EditProfilesFragment;
import com.talrovex.tv.fragments.InternetUpdateFragment;
import com.talrovex.tv.fragments.LoginFragment;
import com.talrovex.tv.fragments.RegisterFragment;
import com.talrovex.tv.fragments.RegisteredDevicesWebViewFragment;

public class OnBoardingActivity extends AppCompatActivity implements NetworkChangeReceiver.NetworkStateListener {
    private static final String TAG = OnBoardingActivity.class.getSimpleName();
    /**
     * Built in onCreate with this activity as its listener, then registered and unregistered in
     * step with the resume and stop callbacks.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private InternetUpdateFragment internetUpdateFragment;
    /**
     * Guards against stacking a second overlay; it is set when the overlay is added and cleared in
     * hideInternetUpdate.
     */
    private boolean internetUpdateShown = false;

    @BindView(R.id.container)
    FrameLayout container;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        // Stays 0 when the intent carries no extras, so the in-app marker below is added only for
        // an explicit requestCode of 102.
        int requestCode = 0;
        if (getIntent().getExtras() != null) {
            requestCode = getIntent().getExtras().getInt("requestCode");
        }

        // One bundle serves whichever fragment is chosen, so a marker put here reaches both the
        // login and the register screen.
        Bundle bundle = new Bundle();
        if (requestCode == 102) {
            bundle.putString("FROM_IN_APP", "FROM_IN_APP");
        }

        try {
            // A "from" extra equal to RegisterFragment's tag takes priority over the isLoggedIn
            // flag and returns at once; any exception thrown while reading the extras falls
            // through to the normal choice below.
            if (getIntent() != null && getIntent().getStringExtra("from") != null) {
                if (getIntent().getStringExtra("from").equalsIgnoreCase(RegisterFragment.TAG)) {
                    RegisterFragment registerFragment = new RegisterFragment();
                    bundle.putString("from", getIntent().getStringExtra("from"));
                    registerFragment.setArguments(bundle);
                    Helper.addWithoutBackStack(this, registerFragment, RegisterFragment.TAG);
                    return;
                }
            }
        } catch (Exception e) {
        }
        if (getIntent() != null) {
            // An isLoggedIn extra of true opens the login screen with the origin and the
            // "moviedetails" value; false or absent opens registration.
            if (getIntent().getBooleanExtra("isLoggedIn", false)) {
                LoginFragment loginFragment = new LoginFragment();
                Log.d(TAG, "onCreate: "+getIntent().getStringExtra("from"));
                bundle.putString("from", getIntent().getStringExtra("from"));
                bundle.putString("isFromMovie",getIntent().getStringExtra("moviedetails"));
                loginFragment.setArguments(bundle);
                Helper.addWithoutBackStack(this, loginFragment, LoginFragment.TAG);
            } else {
                RegisterFragment registerFragment = new RegisterFragment();
                bundle.putString("from", getIntent().getStringExtra("from"));
                registerFragment.setArguments(bundle);
                Helper.addWithoutBackStack(this, registerFragment, LoginFragment.TAG);
            }
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setNetworkStateListener(this);
    }

    @Override
    protected void onDestroy() {
        // Restores the status bar style and closes the shared progress dialog if it is still
        // showing, before the activity is torn down.
        Helper.setLightStatusBar(this);
        Helper.dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Register BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onStop, so each resume after a stop registers the
        // receiver again.
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that is not currently registered throws
            // IllegalArgumentException; the try logs it and carries on.
            unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInternetUpdate() {
        internetUpdateFragment = new InternetUpdateFragment();
        // The overlay is added only while the flag is false, so repeated disconnect broadcasts
        // leave a single overlay on the stack.
        if (!internetUpdateShown) {
            Helper.addFragment(this, internetUpdateFragment, InternetUpdateFragment.TAG);
            internetUpdateShown = true;
        }
    }

    @Override
    public void hideInternetUpdate() {
        // The overlay is removed by popping it through onBackPressed, only while it is still the
        // top fragment; the flag is cleared afterwards.
        if (internetUpdateShown) {
            if (Helper.getCurrentFragment(OnBoardingActivity.this) instanceof InternetUpdateFragment) {
                OnBoardingActivity.this.onBackPressed();
            }
            // The flag is cleared even when another fragment covers the overlay, so the next
            // disconnect adds a fresh one.
            internetUpdateShown = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The top fragment is inspected both before and after the pop, so the screen that is
        // revealed can be refreshed.
        Fragment currentFragment = Helper.getCurrentFragment(OnBoardingActivity.this);
        if (currentFragment != null) {
            if (currentFragment instanceof EditProfilesFragment) {
                // Pops the profile editor first; if a who-is-watching dialog is now on top, its
                // profiles are reloaded so the edits show.
                super.onBackPressed();
                currentFragment = Helper.getCurrentFragment(OnBoardingActivity.this);
                if (currentFragment != null) {
                    if (currentFragment instanceof WhoIsWatchingDialog) {
                        WhoIsWatchingDialog whoIsWatchingDialog = (WhoIsWatchingDialog) currentFragment;
                        whoIsWatchingDialog.loadProfiles();
                    } else if (currentFragment instanceof WhoIsWatchingRegistrationDialog) {
                        ((WhoIsWatchingRegistrationDialog) currentFragment).loadProfiles();
                    }

                }
            } else if (currentFragment instanceof RegisteredDevicesWebViewFragment) {
                // Returning from the registered-devices page to the login screen calls
                // logoutIfSignedIn on that screen.
                super.onBackPressed();
                currentFragment = Helper.getCurrentFragment(OnBoardingActivity.this);
                if (currentFragment instanceof LoginFragment) {
                    LoginFragment loginFragment = (LoginFragment) currentFragment;
                    loginFragment.logoutIfSignedIn();
                }

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On each focus gain the decor view is given only the stable-layout flag, which replaces
        // any other system UI flags; the light status bar is reapplied on every focus change.
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Helper.setLightStatusBar(this);
    }
}
