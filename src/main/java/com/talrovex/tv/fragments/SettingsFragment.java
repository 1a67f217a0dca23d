/*
 * Builds the settings screen in onCreateView. It binds the views and makes the API service, then
 * sets the notification switch from preferences. It wires parental control, change PIN and change
 * password to open their screens through open. Last, it registers a fragment-result listener
 * before fetching the account's parental state. Taps on streaming, registered devices, clear
 * history and back go through onViewClicked. The parental switch, the change-PIN row and its
 * divider change together only in showParentalControl, which the switch's click, the result
 * listener and the account fetch all call.
 */
package com.talrovex.tv.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Streaming quality, registered devices, notifications, watch history and the parental controls.
 * Turning parental control on or off goes through ParentalControlFragment, which reports the new
 * state back under PARENTAL_RESULT.
 */
public class SettingsFragment extends Fragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Serves as the fragment-result key and also as the boolean's key inside both the result
     * bundle and the arguments sent to ParentalControlFragment.
     */
    public static final String PARENTAL_RESULT = "parental_control";
    /**
     * The streaming dialog lists these in this order; the tapped index picks the label that is
     * stored.
     */
    private static final String[] QUALITIES = {"Auto", "High", "Medium", "Low"};

    @BindView(R.id.category_back_img)
    ImageView mCategoryBackImg;
    @BindView(R.id.category_grad_back)
    TextView mCategoryGradBack;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.streaming)
    GradientTextView mStreaming;
    @BindView(R.id.registered_status)
    GradientTextView mRegisteredStatus;
    @BindView(R.id.notification)
    Switch mNotification;
    @BindView(R.id.clear_watch_history)
    GradientTextView mClearWatchHistory;
    @BindView(R.id.parental_control)
    Switch mParentalControl;
    @BindView(R.id.change_pin)
    GradientTextView changePin;
    @BindView(R.id.change_pin_divider)
    View changePinDivider;
    @BindView(R.id.parental_view)
    RelativeLayout mParentalView;

    private ApiService apiService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        mHeader.setText("Settings");
        mClose.setVisibility(View.GONE);
        // Any stored value other than "no", including none at all, shows notifications as on.
        mNotification.setChecked(!"no".equals(PreferenceHandler.getNotificationOn(getActivity())));
        // The shared listener is attached after setChecked, so setting the initial state does not
        // fire it.
        mNotification.setOnCheckedChangeListener(MePageFragment.NOTIFICATIONS);
        // The switch has flipped itself on the tap; it shows the stored state until the password
        // screen confirms the change.
        mParentalControl.setOnClickListener(v -> {
            // Example: tapping a switch that showed off makes wanted true; the switch is put back
            // to off and the password screen receives true as the requested state.
            boolean wanted = mParentalControl.isChecked();
            showParentalControl(!wanted);
            Bundle args = new Bundle();
            args.putBoolean(PARENTAL_RESULT, wanted);
            open(new ParentalControlFragment(), args, ParentalControlFragment.TAG);
        });
        changePin.setOnClickListener(v -> open(new PINForgotPasswordFrag(), null, PINForgotPasswordFrag.TAG));
        // An account signed in through an external provider has no password to change.
        View changePassword = view.findViewById(R.id.change_password_row);
        // The row is hidden rather than disabled, and a click listener is still set on it.
        changePassword.setVisibility(PreferenceHandler.getExternalLoggedIn(getActivity()) ? View.GONE : View.VISIBLE);
        changePassword.setOnClickListener(v -> open(new ChangePasswordFragment(), null, ChangePasswordFragment.TAG));
        // With this fragment as lifecycle owner, a result is delivered only while it is at least
        // started; it updates the switch and the change-PIN row together.
        getParentFragmentManager().setFragmentResultListener(PARENTAL_RESULT, this,
                (key, result) -> showParentalControl(result.getBoolean(PARENTAL_RESULT)));
        // Everything starts as off until the account fetch answers, so change PIN stays hidden
        // until parental control is known to be on.
        showParentalControl(false);
        loadParentalControl();
        return view;
    }

    /**
     * Many views are wired, but only back, close, streaming, registered devices and clear watch
     * history act; other ids fall through the switch.
     */
    @OnClick({R.id.category_back_img, R.id.category_grad_back, R.id.back, R.id.header, R.id.close, R.id.toolbar,
            R.id.app_bar_layout, R.id.streaming, R.id.registered_status, R.id.clear_watch_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.streaming:
                new AlertDialog.Builder(getActivity())
                        .setTitle("Streaming quality")
                        .setItems(QUALITIES, (dialog, which) -> PreferenceHandler.setStreamingQuality(getActivity(), QUALITIES[which]))
                        .show();
                break;
            case R.id.registered_status:
                open(new RegisteredDevicesWebViewFragment(), null, RegisteredDevicesWebViewFragment.TAG);
                break;
            case R.id.clear_watch_history:
                clearWatchHistory();
                break;
        }
    }

    /**
     * Arguments are set only when given, so a null bundle leaves the new fragment with none; the
     * helper then adds it under the given tag.
     */
    private void open(Fragment fragment, Bundle args, String tag) {
        if (args != null) fragment.setArguments(args);
        Helper.addFragment(getActivity(), fragment, tag);
    }

    /** Change PIN is offered only while parental control is on. */
    private void showParentalControl(boolean on) {
        // Does nothing when the switch field is null, so no other view is changed either.
        if (mParentalControl == null) return;
        // setChecked here does not reopen the password screen, because the switch reacts to
        // clicks, not to checked-state changes.
        mParentalControl.setChecked(on);
        changePin.setVisibility(on ? View.VISIBLE : View.GONE);
        changePinDivider.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void loadParentalControl() {
        apiService.getAccountDetails(PreferenceHandler.getSessionId(getActivity()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse listResonse) {
                        // "true" in any letter case turns it on, any other value turns it off;
                        // with no data block the controls keep their current state.
                        if (listResonse.getData() != null)
                            showParentalControl("true".equalsIgnoreCase(listResonse.getData().getParentalControl()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch only prints the error, leaving the controls as they were.
                        throwable.printStackTrace();
                    }
                });
    }

    private void clearWatchHistory() {
        // The progress dialog is dismissed in both outcomes below before a toast reports success
        // or failure.
        Helper.showProgressDialog(getActivity());
        apiService.clearWatchHistory(PreferenceHandler.getSessionId(getActivity()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        Helper.dismissProgressDialog();
                        Helper.showSuccessToast(getActivity(), "Watch history cleared");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.showErrorToast(getActivity(), "Could not clear the watch history", R.drawable.ic_error_icon);
                    }
                });
    }
}
