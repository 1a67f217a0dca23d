/*
 * Shows account and app entries, switching between a signed-in container and a signed-out one by
 * the stored login state, and turns each tap into navigation, a stored preference or a server
 * call. onCreateView binds the views, attaches the shared notifications listener and calls
 * updateLoginViews, which sets container visibility and every switch from PreferenceHandler. Taps
 * reach onViewClicked, which opens fragments through Helper.addFragment, flips switches, or shows
 * a confirmation whose YES runs clearWatchHistory or signOut. Those calls run on a new thread and
 * deliver results on the main thread. Each dialog opened here is kept in currentDialog, which
 * getCurrentDialog exposes.
 */
package com.talrovex.tv.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ApiResponse;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.talrovex.tv.rest.SignOutDetails;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The "MORE" tab: one container of entries for a signed-in user and one for everyone else, both
 * routing their clicks through onViewClicked.
 */
public class MePageFragment extends Fragment {

    /**
     * Passed as the "fromwhere" argument when the plans page is opened from here.
     */
    public static final String TAG = MePageFragment.class.getSimpleName();
    /** The value the language switches store when on; off stores "en". */
    private static final String SECOND_LANGUAGE = "od";
    /**
     * Labels of the quality dialog; the chosen label itself is stored as the download quality, so
     * picking index 1 stores "Medium".
     */
    static final String[] QUALITIES = {"High", "Medium", "Low"};
    /** A notifications switch (here and in Settings): stored, and on subscribes to the app's push topic, off unsubscribes. */
    static final CompoundButton.OnCheckedChangeListener NOTIFICATIONS = (button, isChecked) -> {
        // Stored as "yes" or "no"; updateLoginViews treats any value other than "no", including an
        // unset one, as on.
        PreferenceHandler.setNotificationOn(button.getContext(), isChecked ? "yes" : "no");
        // A CompoundButton listener also fires when setChecked changes the state in code, so the
        // repaint in updateLoginViews can rerun this subscribe or unsubscribe with the stored
        // value.
        if (isChecked) FirebaseMessaging.getInstance().subscribeToTopic("TalroVex");
        else FirebaseMessaging.getInstance().unsubscribeFromTopic("TalroVex");
    };

    @BindView(R.id.login)
    GradientTextView mLogin;
    @BindView(R.id.view_plans_without_logged_in)
    GradientTextView mViewPlan;
    @BindView(R.id.help)
    GradientTextView mHelp;
    /**
     * Checked means a quality label is stored; unchecked means the empty string is stored.
     */
    @BindView(R.id.download_quality_pref)
    Switch downloadQualitySwitch;
    @BindView(R.id.download_setting_parent)
    RelativeLayout downloadSettings;
    @BindView(R.id.terms_of_use)
    GradientTextView mTermsOfUse;
    @BindView(R.id.privacy_policies)
    GradientTextView mPrivacyPolicy;
    @BindView(R.id.contact_us)
    GradientTextView mContactUs;
    @BindView(R.id.downloads_click)
    GradientTextView downloads_click;
    @BindView(R.id.terms_of_logged_in_use)
    GradientTextView mTermsOfUseLoggedIn;
    @BindView(R.id.privacy_logged_in_policies)
    GradientTextView mPrivacyPolicyLoggedIn;
    @BindView(R.id.contact_logged_in_us)
    GradientTextView mContactUsLoggedIn;
    @BindView(R.id.purchase_txt)
    GradientTextView purchase_txt;
    @BindView(R.id.logged_in_container)
    LinearLayout loggedInContainer;
    @BindView(R.id.non_logged_in_container)
    LinearLayout non_logged_in_container;
    @BindView(R.id.account_deails)
    GradientTextView account_deails;
    @BindView(R.id.watch_list)
    GradientTextView watch_list;
    @BindView(R.id.activate_tv_text)
    GradientTextView activateTV;
    @BindView(R.id.favourite)
    GradientTextView favourite;
    @BindView(R.id.reminders)
    GradientTextView reminders;
    @BindView(R.id.view_plas_with_logged_in)
    GradientTextView view_plas_with_logged_in;
    @BindView(R.id.manage_payments)
    GradientTextView manage_payments;
    @BindView(R.id.notifications)
    GradientTextView notifications;
    @BindView(R.id.refer_freind)
    GradientTextView refer_freind;
    @BindView(R.id.help_with_logged_in)
    GradientTextView help_with_logged_in;
    @BindView(R.id.app_version_txt)
    MyTextView mAppVersion;
    @BindView(R.id.app_version_txt1)
    MyTextView mAppVersion1;
    @BindView(R.id.register)
    GradientTextView mRegister;
    @BindView(R.id.register_trail_text)
    GradientTextView mRegisterTrailText;
    @BindView(R.id.devider_2)
    View devider2;
    @BindView(R.id.devider_3)
    View devider3;
    @BindView(R.id.divider5)
    View devider5;
    @BindView(R.id.view_plan_image_login)
    ImageView mViewPlansImage;
    @BindView(R.id.contact_us_image_login)
    ImageView mContactUSImage;
    @BindView(R.id.view_plans_login)
    RelativeLayout view_plans_login;
    @BindView(R.id.playlist)
    RelativeLayout playlist;
    @BindView(R.id.sign_in)
    GradientTextView signIn;
    @BindView(R.id.loggedin_switch)
    LabeledSwitch languageSwitchLoggedin;
    @BindView(R.id.language_switch)
    LabeledSwitch language_switch;
    /**
     * Bound to the mobile_data_switch_not id, yet it gets the notifications listener and is
     * toggled by the notifications rows.
     */
    @BindView(R.id.mobile_data_switch_not)
    Switch notification_switch_not;
    @BindView(R.id.notification_switch_not)
    Switch notification_switch_not_logged_in;
    @BindView(R.id.clear_watch_history_without_logged_in)
    GradientTextView clearWatchHistoryWithoutLoggedIn;

    /**
     * Created in onCreateView; clearWatchHistory and signOut both use it.
     */
    private ApiService apiService;
    /** The dialog now shown by this page (confirmation or quality choice); MainActivity closes it when the network drops. */
    private Dialog currentDialog;

    /**
     * Null until this page opens a dialog; afterwards it may hold one that has already been
     * dismissed.
     */
    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_page, container, false);
        // Must run before any @BindView field is used; it also wires the @OnClick ids to
        // onViewClicked.
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        // Both switches share the one static listener, so either one stores the setting and
        // changes the topic subscription.
        notification_switch_not.setOnCheckedChangeListener(NOTIFICATIONS);
        notification_switch_not_logged_in.setOnCheckedChangeListener(NOTIFICATIONS);
        // The settings entry is not in the @OnClick list, so it is routed to onViewClicked by
        // hand.
        view.findViewById(R.id.settings).setOnClickListener(this::onViewClicked);
        // Runs after the listeners are attached, so a switch whose layout state differs from the
        // stored one fires NOTIFICATIONS and rewrites the same stored value.
        updateLoginViews();
        return view;
    }

    /** Shows the container for the current login state and the stored switch states. */
    public void updateLoginViews() {
        // Before onCreateView has bound the views this field is null, so a call made then does
        // nothing.
        if (loggedInContainer == null) return;
        boolean loggedIn = PreferenceHandler.isLoggedIn(getActivity());
        loggedInContainer.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        non_logged_in_container.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        boolean notificationsOn = !"no".equals(PreferenceHandler.getNotificationOn(getActivity()));
        notification_switch_not.setChecked(notificationsOn);
        notification_switch_not_logged_in.setChecked(notificationsOn);
        // Any stored language other than SECOND_LANGUAGE, including none, shows both language
        // switches off.
        boolean secondLanguage = SECOND_LANGUAGE.equals(PreferenceHandler.getLang(getActivity()));
        languageSwitchLoggedin.setOn(secondLanguage);
        language_switch.setOn(secondLanguage);
        // TextUtils.isEmpty covers both null and "", so an unset quality shows the switch off and
        // any stored label shows it on.
        downloadQualitySwitch.setChecked(!TextUtils.isEmpty(PreferenceHandler.getDownloadQuality(getActivity())));
    }

    @OnClick({R.id.view_plans_without_logged_in, R.id.help, R.id.download_quality_pref, R.id.terms_of_use,
            R.id.privacy_policies, R.id.contact_us, R.id.downloads_click, R.id.terms_of_logged_in_use,
            R.id.privacy_logged_in_policies, R.id.contact_logged_in_us, R.id.purchase_txt, R.id.account_deails,
            R.id.watch_list, R.id.activate_tv_text, R.id.favourite, R.id.reminders, R.id.view_plas_with_logged_in,
            R.id.manage_payments, R.id.notifications, R.id.refer_freind, R.id.help_with_logged_in, R.id.register,
            R.id.playlist, R.id.sign_in, R.id.loggedin_switch, R.id.language_switch,
            R.id.clear_watch_history_without_logged_in, R.id.log_out_text, R.id.notification_without_logged_in,
            R.id.notification_logged_in, R.id.content_redressal_mechanism, R.id.content_redressal_mechanism_login})
    public void onViewClicked(View view) {
        // Each entry exists once per container, so most cases pair a signed-in id with its
        // signed-out twin.
        switch (view.getId()) {
            case R.id.sign_in:
                // Only the "isLoggedIn" extra distinguishes sign-in from register; both open
                // OnBoardingActivity.
                startActivity(new Intent(getActivity(), OnBoardingActivity.class).putExtra("isLoggedIn", true));
                break;
            case R.id.register:
                startActivity(new Intent(getActivity(), OnBoardingActivity.class));
                break;
            case R.id.view_plans_without_logged_in:
            case R.id.view_plas_with_logged_in:
                Bundle plans = new Bundle();
                plans.putString("fromwhere", TAG);
                // The login state is read at tap time, so both plan entries pass whatever state is
                // stored now.
                plans.putBoolean("isLoggedIn", PreferenceHandler.isLoggedIn(getActivity()));
                open(new SubscriptionWebViewFragment(), plans, SubscriptionWebViewFragment.TAG);
                break;
            case R.id.account_deails:
                // A user signed in through the external route gets the external profile screen;
                // everyone else gets account details.
                if (PreferenceHandler.getExternalLoggedIn(getActivity()))
                    open(new ExternalUserMyProfileFragment(), null, ExternalUserMyProfileFragment.TAG);
                else
                    open(new AccountDetailsFragment(), null, AccountDetailsFragment.TAG);
                break;
            case R.id.settings:
                open(new SettingsFragment(), null, SettingsFragment.TAG);
                break;
            case R.id.watch_list:
                open(new WatchListTabsFragment(), null, WatchListTabsFragment.TAG);
                break;
            case R.id.favourite:
            case R.id.playlist:
                Bundle lists = new Bundle();
                // Favourites and playlists share PlaylistFragment; only the "what" argument,
                // "favourite" or "Playlist", tells them apart.
                lists.putString("what", view.getId() == R.id.favourite ? "favourite" : "Playlist");
                open(new PlaylistFragment(), lists, PlaylistFragment.TAG);
                break;
            case R.id.purchase_txt:
            case R.id.manage_payments:
                open(new MyPurchaseFragment(), null, MyPurchaseFragment.TAG);
                break;
            case R.id.activate_tv_text:
                open(new ActivateTVFragment(), null, ActivateTVFragment.TAG);
                break;
            case R.id.downloads_click:
                // MyDownloadsFragment is tagged with its logTag field.
                open(new MyDownloadsFragment(), null, MyDownloadsFragment.logTag);
                break;
            case R.id.help:
            case R.id.help_with_logged_in:
                open(new HelpFragment(), null, HelpFragment.TAG);
                break;
            case R.id.terms_of_use:
            case R.id.terms_of_logged_in_use:
                // A null URL makes TermsOfUserFragment use the page named by typ.
                openPage("Terms of use", "termsOfUse", null);
                break;
            case R.id.privacy_policies:
            case R.id.privacy_logged_in_policies:
                openPage("Privacy policy", "privacyPolicy", null);
                break;
            case R.id.contact_us:
            case R.id.contact_logged_in_us:
                // Contact and redressal use typ "deeplinkUrl" and pass the URL read from
                // preferences.
                openPage("Contact us", "deeplinkUrl", PreferenceHandler.getContactUsUrl(getActivity()));
                break;
            case R.id.content_redressal_mechanism:
            case R.id.content_redressal_mechanism_login:
                openPage("Content redressal", "deeplinkUrl", PreferenceHandler.getContentRedressalMechanismUrl(getActivity()));
                break;
            case R.id.refer_freind:
                open(new ReferFragment(), null, ReferFragment.TAG);
                break;
            case R.id.notifications:
            case R.id.notification_logged_in:
                // toggle flips the switch and so fires NOTIFICATIONS, which stores the new state
                // and changes the subscription.
                notification_switch_not.toggle();
                break;
            case R.id.notification_without_logged_in:
                notification_switch_not_logged_in.toggle();
                break;
            case R.id.loggedin_switch:
            case R.id.language_switch:
                // The switch has already flipped itself; both switches show the new language.
                boolean on = ((LabeledSwitch) view).isOn();
                // On stores SECOND_LANGUAGE and off stores "en".
                PreferenceHandler.setLang(getActivity(), on ? SECOND_LANGUAGE : "en");
                languageSwitchLoggedin.setOn(on);
                language_switch.setOn(on);
                // setPackage limits the broadcast to receivers inside this app's package.
                getActivity().sendBroadcast(new Intent("com.talrovex.tv.language_change").setPackage(getActivity().getPackageName()));
                break;
            case R.id.download_quality_pref:
                // A Switch has already flipped its checked state when the click arrives, so
                // chooseDownloadQuality reads the new state.
                chooseDownloadQuality();
                break;
            case R.id.clear_watch_history_without_logged_in:
                // The entry sits in the signed-out container, so the login state is checked before
                // anything is cleared.
                if (PreferenceHandler.isLoggedIn(getActivity())) {
                    confirm("Are you sure you want to clear your watch history?", this::clearWatchHistory);
                } else {
                    // Guests get the login popup and nothing is sent.
                    Helper.showLoginPopup(getActivity());
                }
                break;
            case R.id.log_out_text:
                // Sign-out runs only after YES in the confirmation popup.
                confirm("Are you sure you want to logout?", this::signOut);
                break;
            default:
                // Reminders are set per programme from a channel's schedule; there is no list to open.
                break;
        }
    }

    /**
     * Arguments are set only when given, so screens opened without any receive no Bundle.
     */
    private void open(Fragment fragment, Bundle args, String tag) {
        if (args != null) fragment.setArguments(args);
        Helper.addFragment(getActivity(), fragment, tag);
    }

    /** A web page shown by TermsOfUserFragment: typ picks the stored terms or privacy URL, or url. */
    private void openPage(String title, String typ, String url) {
        Bundle args = new Bundle();
        args.putString("displayTitle", title);
        args.putString("typ", typ);
        // Terms and privacy pass null here, which leaves the "deeplinkUrl" key present with a null
        // value.
        args.putString("deeplinkUrl", url);
        open(new TermsOfUserFragment(), args, TermsOfUserFragment.TAG);
    }

    /**
     * Switched on, the user picks the quality every download uses; switched off (or the choice
     * cancelled), none is stored.
     */
    private void chooseDownloadQuality() {
        if (!downloadQualitySwitch.isChecked()) {
            // The empty string is what updateLoginViews reads as off.
            PreferenceHandler.setDownloadQuality(getActivity(), "");
            return;
        }
        // setItems closes the dialog on a pick, and the pick stores its label before the dismiss
        // listener runs.
        currentDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Download quality")
                .setItems(QUALITIES, (dialog, which) -> PreferenceHandler.setDownloadQuality(getActivity(), QUALITIES[which]))
                .setOnDismissListener(dialog -> {
                    // Every dismissal resyncs the switch from storage: switched on then cancelled
                    // leaves "" stored, so the switch turns off again; picking "Low" stores it and
                    // the switch stays on.
                    if (downloadQualitySwitch != null) updateLoginViews();
                })
                .show();
    }

    /** A YES/NO popup; YES runs the action. */
    private void confirm(String message, Runnable action) {
        // The popup reuses the new_login_popup layout, relabelling its title, message and two
        // buttons.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.new_login_popup);
        ((TextView) dialog.findViewById(R.id.title)).setText("Alert!");
        ((TextView) dialog.findViewById(R.id.sub_title)).setText(message);
        ((TextView) dialog.findViewById(R.id.btn_signin)).setText("YES");
        ((TextView) dialog.findViewById(R.id.btn_cancel)).setText("NO");
        // NO only closes the popup.
        dialog.findViewById(R.id.cancel_popup).setOnClickListener(v -> dialog.cancel());
        dialog.findViewById(R.id.sign_in_popup).setOnClickListener(v -> {
            // The popup closes before the action runs, so the action's progress dialog is not
            // shown behind it.
            dialog.cancel();
            action.run();
        });
        // Replaces any earlier dialog reference, so getCurrentDialog returns only the latest one.
        currentDialog = dialog;
        dialog.show();
    }

    private void clearWatchHistory() {
        // Both callbacks dismiss this progress dialog.
        Helper.showProgressDialog(getActivity());
        // The session id from preferences identifies whose history is cleared; results are
        // delivered on the main thread because the callbacks show toasts.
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
                        // On failure the user sees an error toast and nothing local changes.
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.showErrorToast(getActivity(), "Could not clear the watch history", R.drawable.ic_error_icon);
                    }
                });
    }

    /** Ends the session on the server, then signs out locally whatever the answer and restarts home. */
    private void signOut() {
        Helper.showProgressDialog(getActivity());
        SignOutDetails signOutDetails = new SignOutDetails();
        signOutDetails.setAuthToken("YOUR_AUTH_TOKEN");
        // The session id from preferences names the session to end on the server.
        apiService.signOut(PreferenceHandler.getSessionId(getActivity()), signOutDetails)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse response) {
                        Helper.showSuccessToast(getActivity(), "Signed out successfully!");
                        // Only success shows a toast; both outcomes lead to the same local
                        // sign-out.
                        goHomeSignedOut();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed request still signs out locally.
                        goHomeSignedOut();
                    }
                });
    }

    private void goHomeSignedOut() {
        // Dismissed before the attachment check, so the progress dialog closes even when the
        // fragment has left its activity.
        Helper.dismissProgressDialog();
        // With no activity attached, login details and search history are left as they are.
        if (getActivity() == null) return;
        // Login details are cleared before MainActivity starts, so the new home screen reads the
        // signed-out state.
        Helper.clearLoginDetails(getActivity());
        Helper.deleteSearchHistory(getActivity());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A fresh MainActivity starts and the current activity finishes, so the home screen is
        // rebuilt.
        startActivity(intent);
        getActivity().finish();
    }
}
