/*
 * Drives the app's MORE page under Robolectric, signed out and signed in, and checks both the
 * screens it opens and the state the test server keeps. Each test launches home through the
 * support base class. Tests that need an account first register and verify a fresh mobile number
 * over the server's HTTP endpoints, then sign in through OnBoardingActivity and get back a newly
 * built MainActivity. After each click the helpers drain the main looper, then read the fragment
 * in R.id.container, toasts, dialogs, PreferenceHandler values and server queries. The mobile
 * field is set only by signIn, so the helpers that read it need a signed-in test.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.fragments.AccountDetailsFragment;
import com.talrovex.tv.fragments.ActivateTVFragment;
import com.talrovex.tv.fragments.ChangePasswordFragment;
import com.talrovex.tv.fragments.HelpFragment;
import com.talrovex.tv.fragments.LoginFragment;
import com.talrovex.tv.fragments.MePageFragment;
import com.talrovex.tv.fragments.PINForgotPasswordFrag;
import com.talrovex.tv.fragments.ParentalControlFragment;
import com.talrovex.tv.fragments.ReferFragment;
import com.talrovex.tv.fragments.RegisteredDevicesWebViewFragment;
import com.talrovex.tv.fragments.SettingsFragment;
import com.talrovex.tv.fragments.TermsOfUserFragment;
import com.talrovex.tv.fragments.UpdatePersonalFragment;
import com.talrovex.tv.model.CatalogListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * The "MORE" tab (bottom bar home_me → MePageFragment), signed out and signed in, and the screens its clicks open:
 * account details (edit, delete), activate TV, help, terms/privacy/contact/content redressal, refer a friend, the
 * notification, language and download-quality switches, clear watch history and log out; Settings (signed in) with
 * registered devices, parental control and its PIN, and change password.
 */
@RunWith(RobolectricTestRunner.class)
public class MePageJobsTest extends AppTestSupport {
    /**
     * Used to register every account and to sign in; the parental-control and change-password
     * screens also take it as the current password.
     */
    private static final String PASSWORD = "Abcdef1!";
    /**
     * Static, so the count carries across the new test instances JUnit creates for each test
     * method, and every signIn in the JVM gets a different mobile number.
     */
    private static int seq;
    /**
     * Set by signIn and read by login() and the server's per-mobile queries; it stays null in
     * tests that never sign in.
     */
    private String mobile;

    // ------------------------------------------------------------------------------------ the jobs

    @Test
    public void signedOutPageSignsInThroughLoginAndShowsTheSignedInPage() throws Exception {
        MainActivity main = launchToHome();
        MePageFragment me = openMe(main);
        // Before sign-in only the signed-out container is visible.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.non_logged_in_container).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.logged_in_container).getVisibility());

        // signIn returns a different MainActivity, the one the login restarted, so the Me page is
        // opened again on that activity rather than on main.
        MainActivity signedIn = signIn(main, me);
        me = openMe(signedIn);
        assertTrue(PreferenceHandler.isLoggedIn(signedIn));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.logged_in_container).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.non_logged_in_container).getVisibility());
    }

    @Test
    public void accountDetailsEditAndSaveReachesTheServer() throws Exception {
        MainActivity main = signedInHome();
        click(openMe(main), R.id.account_deails);
        AccountDetailsFragment account = current(main, AccountDetailsFragment.class);
        TextView mobileText = account.getView().findViewById(R.id.mobEditText);
        // The details have loaded once the shown number is the registered mobile with a leading
        // plus, for example "+9876510001".
        waitFor("the account details", () -> mobileText.getText().toString().equals("+" + mobile));

        click(account, R.id.edit_profile);
        UpdatePersonalFragment edit = current(main, UpdatePersonalFragment.class);
        ((EditText) edit.getView().findViewById(R.id.name)).setText("Asha Rao");
        ((EditText) edit.getView().findViewById(R.id.email_id)).setText("asha@example.com");
        // Confirm saves the profile and should pop back to the account details screen it came
        // from.
        click(edit, R.id.confirm);

        TextView name = account.getView().findViewById(R.id.nameEditText);
        // Both checks are needed: the same AccountDetailsFragment instance must be current again
        // and must show the new name, not just any screen.
        waitFor("the saved name back on account details", () -> current(main) == account && name.getText().toString().equals("Asha Rao"));
        // Reads the account straight from the server, so the test proves the save reached the
        // backend and not only the UI.
        JsonObject data = http("GET", "users/" + PreferenceHandler.getSessionId(main) + "/account", null).getAsJsonObject("data");
        assertEquals("Asha Rao", data.get("firstname").getAsString());
        assertEquals("asha@example.com", data.get("email_id").getAsString());
    }

    @Test
    public void outsideIndiaAccountDetailsSaveTheNameWithTheEmailFieldHidden() throws Exception {
        // Set before the app launches so the whole flow runs with this region.
        System.setProperty("backend.region", "US");
        try {
            MainActivity main = signedInHome();
            AccountDetailsFragment account = openAccountDetails(main);

            click(account, R.id.edit_profile);
            UpdatePersonalFragment edit = current(main, UpdatePersonalFragment.class);
            // With this region the email field is hidden, so only the name is typed and saved.
            assertEquals(View.GONE, edit.getView().findViewById(R.id.email_id).getVisibility());
            ((EditText) edit.getView().findViewById(R.id.name)).setText("Asha Rao");
            click(edit, R.id.confirm);

            TextView name = account.getView().findViewById(R.id.nameEditText);
            waitFor("the saved name back on account details", () -> current(main) == account && name.getText().toString().equals("Asha Rao"));
            JsonObject data = http("GET", "users/" + PreferenceHandler.getSessionId(main) + "/account", null).getAsJsonObject("data");
            assertEquals("Asha Rao", data.get("firstname").getAsString());
        } finally {
            // Cleared in finally, even when the test fails, so later tests in the same JVM run
            // with the default region.
            System.clearProperty("backend.region");
        }
    }

    @Test
    public void deleteAccountRemovesItFromTheServerAndSignsOut() throws Exception {
        MainActivity main = signedInHome();
        click(openMe(main), R.id.account_deails);
        AccountDetailsFragment account = current(main, AccountDetailsFragment.class);
        TextView mobileText = account.getView().findViewById(R.id.mobEditText);
        // Only waits for some number to show; the exact value does not matter before deleting.
        waitFor("the account details", () -> mobileText.getText().length() > 0);

        click(account, R.id.delete_my_account);
        // Confirms the delete popup.
        yes();
        // Deleting ends with MainActivity being started again.
        waitFor("the restarted home", () -> startedActivity(main, MainActivity.class) != null);
        JsonObject login = new JsonObject();
        login.addProperty("mobile_number", mobile);
        login.addProperty("password", PASSWORD);
        // The deleted credentials no longer sign in: the server's login answers with error code
        // 1012.
        assertEquals(1012, answer("POST", "v2/users/login", login.toString()).getAsJsonObject("error").get("code").getAsInt());
        assertFalse(PreferenceHandler.isLoggedIn(main));
    }

    @Test
    public void activateTvWithTheCodeTheTvShows() throws Exception {
        MainActivity main = signedInHome();
        // The server counts sessions per mobile; activation must add exactly one more.
        int before = server.sessionCount(mobile);
        ActivateTVFragment activate = openActivateTv(main);
        // The code is issued by the server the way a TV would receive one.
        typeCode(activate, server.newTvCode());
        click(activate, R.id.action_btn);
        waitFor("the TV session", () -> server.sessionCount(mobile) == before + 1);
        waitFor("the success toast", () -> "Activated TV Successfully".equals(toast()));
    }

    @Test
    public void helpLoadsTheFaqForTheRegion() throws Exception {
        MainActivity main = launchToHome();
        click(openMe(main), R.id.help);
        HelpFragment help = current(main, HelpFragment.class);
        WebView web = help.getView().findViewById(R.id.webview);
        // With no region property set, the FAQ URL carries region=IN.
        assertEquals(server.baseUrl() + "pages/faq?browser=android&region=IN", shadowOf(web).getLastLoadedUrl());
    }

    /** The FAQ page's script reports success on the bridge's own thread, and may do so after the user left. */
    @Test
    public void helpPagesSuccessCallHidesTheSpinnerFromTheBridgeThreadAndIsHarmlessAfterLeaving() throws Exception {
        MainActivity main = launchToHome();
        click(openMe(main), R.id.help);
        HelpFragment help = current(main, HelpFragment.class);
        View spinner = help.getView().findViewById(R.id.progress);
        // The object the fragment registered on its WebView under the name "Android", cast to the
        // fragment's bridge type so the test can call it the way the page script would.
        HelpFragment.JsInterface page = (HelpFragment.JsInterface) shadowOf((WebView) help.getView().findViewById(R.id.webview)).getJavascriptInterface("Android");
        // Calls success off the main thread, as the WebView bridge does.
        Thread bridge = new Thread(() -> page.success("ok"));
        bridge.start();
        // join makes sure the call has returned before the looper is drained, so idle then runs
        // whatever the call queued for the main thread.
        bridge.join();
        idle();
        assertEquals(View.GONE, spinner.getVisibility());

        // Leaves the help page; the bridge object stays reachable, like a script that answers
        // late.
        main.onBackPressed();
        idle();
        assertTrue(current(main) instanceof MePageFragment);
        // A success that arrives after leaving must not throw; the test has no assert here and
        // fails only on an exception.
        page.success("ok");
        idle();
    }

    @Test
    public void termsPrivacyContactAndRedressalLoadTheConfigPages() throws Exception {
        MainActivity main = launchToHome();
        MePageFragment me = openMe(main);
        // ids and pages are parallel arrays: index 1 pairs privacy_policies with "privacy-policy",
        // so that click must load pages/privacy-policy?browser=android.
        int[] ids = {R.id.terms_of_use, R.id.privacy_policies, R.id.contact_us, R.id.content_redressal_mechanism};
        String[] pages = {"terms", "privacy-policy", "contact-us", "content-redressal"};
        for (int i = 0; i < ids.length; i++) {
            click(me, ids[i]);
            TermsOfUserFragment page = current(main, TermsOfUserFragment.class);
            // Unlike the help page, these URLs carry no region parameter.
            assertEquals(server.baseUrl() + "pages/" + pages[i] + "?browser=android", shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl());
            // Going back each time returns to the same Me fragment, so the next click in the loop
            // targets a live view.
            main.onBackPressed();
            idle();
            assertTrue(current(main) instanceof MePageFragment);
        }
    }

    @Test
    public void referAFriendSharesAnInvitation() throws Exception {
        MainActivity main = signedInHome();
        click(openMe(main), R.id.refer_freind);
        click(current(main, ReferFragment.class), R.id.invite);
        // The invite opens a chooser whose EXTRA_INTENT holds the actual ACTION_SEND share.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.talrovex.tv"));
    }

    @Test
    public void notificationRowsUnsubscribeFromAndResubscribeToThePushTopic() throws Exception {
        MainActivity main = launchToHome();
        MePageFragment me = openMe(main);
        // Notifications start on, so the first click turns them off: the preference reads "no",
        // the switch is unchecked and the push topic is dropped.
        click(me, R.id.notification_without_logged_in);
        assertEquals("no", PreferenceHandler.getNotificationOn(main));
        assertFalse(((android.widget.Switch) me.getView().findViewById(R.id.notification_switch_not)).isChecked());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("TalroVex"));
        // A second click turns them back on and subscribes to the topic again.
        click(me, R.id.notification_without_logged_in);
        assertEquals("yes", PreferenceHandler.getNotificationOn(main));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("TalroVex"));
    }

    @Test
    public void languageSwitchChangesWhatHomeLists() throws Exception {
        MainActivity main = launchToHome();
        // Waits for e1 first, so its later absence can only come from the language change and not
        // from rows that had not loaded yet.
        waitFor("home's rows", () -> tiles(content(main)).contains("e1"));
        MePageFragment me = openMe(main);
        // The switch moves the language preference to "od" and shows as on.
        click(me, R.id.language_switch);
        assertEquals("od", PreferenceHandler.getLang(main));
        assertTrue(((com.github.angads25.toggle.widget.LabeledSwitch) me.getView().findViewById(R.id.loggedin_switch)).isOn());
        // Going back to home makes it list its rows again in the new language.
        main.findViewById(R.id.home_btn).performClick();
        // The event e1 is listed in "en" only, the show s1 in "en" and "od" (catalog item_language).
        waitFor("home's rows in the second language", () -> tiles(content(main)).contains("s1") && !tiles(content(main)).contains("e1"));
        // The server log shows the home list was requested with the new language.
        assertTrue(server.log().stream().anyMatch(l -> l.contains("/catalog_lists/home") && l.contains("item_language=od")));
    }

    @Test
    public void downloadQualityIsChosenWhenOnAndClearedWhenOff() throws Exception {
        MainActivity main = launchToHome();
        MePageFragment me = openMe(main);
        click(me, R.id.download_quality_pref);
        // Switching the preference on opens a list dialog; item 1, the second entry, is stored as
        // "Medium".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("Medium", PreferenceHandler.getDownloadQuality(main));
        // Clicking again while a quality is set turns it off and stores an empty string.
        click(me, R.id.download_quality_pref);
        assertEquals("", PreferenceHandler.getDownloadQuality(main));
    }

    @Test
    public void clearWatchHistoryEmptiesTheServerList() throws Exception {
        MainActivity main = signedInHome();
        String session = PreferenceHandler.getSessionId(main);
        JsonObject item = new JsonObject();
        item.addProperty("content_id", "m1");
        item.addProperty("play_back_time", "00:00:30");
        // Seeds one watch-history entry on the server directly, so there is something to clear.
        http("POST", "users/" + session + "/playlists/watchhistory", item.toString());
        assertEquals(1, history(session));

        MePageFragment me = openMe(main);
        // The same row id serves signed-in users too; isShown also requires every ancestor to be
        // visible.
        assertTrue(me.getView().findViewById(R.id.clear_watch_history_without_logged_in).isShown());
        click(me, R.id.clear_watch_history_without_logged_in);
        // Confirms the clear-history popup.
        yes();
        waitFor("the cleared toast", () -> "Watch history cleared".equals(toast()));
        assertEquals(0, history(session));
    }

    @Test
    public void logOutEndsTheServerSession() throws Exception {
        MainActivity main = signedInHome();
        int before = server.sessionCount(mobile);
        click(openMe(main), R.id.log_out_text);
        yes();
        waitFor("the restarted home", () -> startedActivity(main, MainActivity.class) != null);
        // Logging out removes exactly one server session for this mobile.
        assertEquals(before - 1, server.sessionCount(mobile));
        assertFalse(PreferenceHandler.isLoggedIn(main));
    }

    @Test
    public void settingsOpensTheRegisteredDevicesPageWhichItsCloseIconLeaves() throws Exception {
        MainActivity main = signedInHome();
        SettingsFragment settings = openSettings(main);
        click(settings, R.id.registered_status);
        // The registered-devices page loads the server's devices URL in a WebView.
        RegisteredDevicesWebViewFragment devices = current(main, RegisteredDevicesWebViewFragment.class);
        assertEquals(server.baseUrl() + "devices", shadowOf((WebView) devices.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        click(devices, R.id.close);
        // The close icon returns to the same Settings instance, not a new one.
        assertEquals(settings, current(main, SettingsFragment.class));
    }

    @Test
    public void settingsTurnsParentalControlOnWithThePasswordAndChangesThePin() throws Exception {
        MainActivity main = signedInHome();
        SettingsFragment settings = openSettings(main);
        click(settings, R.id.parental_control);
        ParentalControlFragment parental = current(main, ParentalControlFragment.class);
        // A wrong password is refused with a toast and the screen stays open for a second try.
        typeAndContinue(parental, "Wrong1!pass");
        waitFor("the refusal", () -> "Incorrect password".equals(toast()));
        typeAndContinue(parental, PASSWORD);
        // The parental_control id in Settings is a Switch, and it shows the resulting state.
        android.widget.Switch on = settings.getView().findViewById(R.id.parental_control);
        // The correct password returns to Settings with the switch checked.
        waitFor("parental control on in Settings", () -> current(main) == settings && on.isChecked());
        // The server's account record must also hold parental_control as "true".
        assertEquals("true", http("GET", "users/" + PreferenceHandler.getSessionId(main) + "/account", null)
                .getAsJsonObject("data").get("parental_control").getAsString());

        click(settings, R.id.change_pin);
        PINForgotPasswordFrag pin = current(main, PINForgotPasswordFrag.class);
        // The PIN screen first takes the account password, then reuses the same field to ask for
        // the new PIN.
        typeAndContinue(pin, PASSWORD);
        TextView message = pin.getView().findViewById(R.id.message);
        waitFor("the PIN prompt", () -> message.getText().toString().equals("Enter a new 4-digit PIN"));
        // After the password step the message and the field hint both switch to the PIN prompt.
        assertEquals("New PIN", String.valueOf(((TextInputLayout) pin.getView().findViewById(R.id.password_text_input)).getHint()));
        typeAndContinue(pin, "2468");
        waitFor("Settings again", () -> current(main) == settings);
        // The new PIN is stored on the server for this mobile.
        assertEquals("2468", server.parentalPin(mobile));
    }

    @Test
    public void changePasswordInSettingsLetsOnlyTheNewPasswordSignIn() throws Exception {
        MainActivity main = signedInHome();
        SettingsFragment settings = openSettings(main);
        click(settings, R.id.change_password_row);
        ChangePasswordFragment change = current(main, ChangePasswordFragment.class);
        ((EditText) change.getView().findViewById(R.id.current_password)).setText(PASSWORD);
        ((EditText) change.getView().findViewById(R.id.new_password)).setText("Fresh2@pass");
        ((EditText) change.getView().findViewById(R.id.re_enter_new_password)).setText("Fresh2@pass");
        click(change, R.id.change_password);
        waitFor("Settings again", () -> current(main) == settings);
        // The toast is read after the return to Settings, because it is shown as the change
        // completes.
        assertEquals("Successfully Set New Password", toast());
        assertTrue(login("Fresh2@pass").has("data"));
        // Only the new password signs in; the old one gets error code 1015.
        assertEquals(1015, login(PASSWORD).getAsJsonObject("error").get("code").getAsInt());
    }

    // ----------------------------------------------------------------------------------- the rules

    @Test
    public void activateTvRefusesShortAndUnknownCodes() throws Exception {
        MainActivity main = signedInHome();
        int before = server.sessionCount(mobile);
        ActivateTVFragment activate = openActivateTv(main);
        // Four characters fill otp1 to otp4 and leave otp5 and otp6 empty; the app rejects this
        // before any request, so the toast is checked right after the click without waiting.
        typeCode(activate, "AB12");
        click(activate, R.id.action_btn);
        assertEquals(main.getString(R.string.wrong_pin), toast());

        // Six characters the server never issued reach the server, which refuses them.
        typeCode(activate, "ZZ99ZZ");
        click(activate, R.id.action_btn);
        waitFor("the refusal", () -> "Invalid or expired code".equals(toast()));
        // Neither attempt adds a session, and the user stays on the activation screen.
        assertEquals(before, server.sessionCount(mobile));
        assertTrue(current(main) instanceof ActivateTVFragment);
    }

    @Test
    public void updatePersonalRefusesABlankNameOrABadEmail() throws Exception {
        MainActivity main = signedInHome();
        AccountDetailsFragment account = openAccountDetails(main);
        click(account, R.id.edit_profile);
        UpdatePersonalFragment edit = current(main, UpdatePersonalFragment.class);
        // Counts profile-update requests in the server log so the test can show that no refused
        // input was sent.
        long updates = requests("POST /users/");

        // With the name left blank the save is refused by a toast.
        click(edit, R.id.confirm);
        assertEquals("Please enter your name", toast());
        EditText email = edit.getView().findViewById(R.id.email_id);
        ((EditText) edit.getView().findViewById(R.id.name)).setText("Asha");
        email.setText("not-an-email");
        click(edit, R.id.confirm);
        // A malformed email is flagged as an error on the email field itself.
        assertEquals(main.getString(R.string.valid_email), String.valueOf(email.getError()));
        // An unchanged count shows that neither refusal reached the server.
        assertEquals(updates, requests("POST /users/"));
        assertTrue(current(main) instanceof UpdatePersonalFragment);
    }

    @Test
    public void signedOutClearHistoryAsksToSignIn() throws Exception {
        MainActivity main = launchToHome();
        // Counts clear requests first, to show the signed-out click sends none.
        long before = requests("clear_all");
        click(openMe(main), R.id.clear_watch_history_without_logged_in);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The sign-in prompt text is searched among all visible texts in the popup's view tree.
        assertTrue(visibleTexts(popup.getWindow().getDecorView()).contains("Please sign in to continue."));
        assertEquals(before, requests("clear_all"));
    }

    // --------------------------------------------------------------------------------- helpers

    /** Registers and verifies an account through the server's own endpoints, then signs in with it in the app. */
    private MainActivity signedInHome() throws Exception {
        MainActivity main = launchToHome();
        return signIn(main, openMe(main));
    }

    private MainActivity signIn(MainActivity main, MePageFragment me) throws Exception {
        // Pre-increment gives 10001 on the first call, so the first number is "9876510001"; every
        // call yields ten digits until seq reaches 90000.
        mobile = "98765" + (10000 + ++seq);
        JsonObject reg = new JsonObject();
        reg.addProperty("mobile_number", mobile);
        reg.addProperty("password", PASSWORD);
        // Registration returns the sign-in id that the login form's user_id field accepts.
        String signinId = http("POST", "v2/users/registration", reg.toString()).getAsJsonObject("data").get("user_signin_id").getAsString();
        // Verifies the account with the OTP the server last issued for this mobile, so the login
        // that follows can succeed.
        http("GET", "users/verification/" + server.lastOtpFor(mobile) + "?mobile_number=" + mobile, null);

        // Sign in on the Me page starts OnBoardingActivity with isLoggedIn set to true.
        click(me, R.id.sign_in);
        Intent onboarding = shadowOf(main).getNextStartedActivity();
        assertTrue(onboarding.getBooleanExtra("isLoggedIn", false));
        // Robolectric does not start the activity from the intent, so the test builds it from that
        // intent itself.
        OnBoardingActivity board = Robolectric.buildActivity(OnBoardingActivity.class, onboarding).setup().get();
        LoginFragment login = current(board, LoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.user_id)).setText(signinId);
        ((EditText) login.getView().findViewById(R.id.email_id)).setText(PASSWORD);
        click(login, R.id.action_btn);
        // A one-element array lets the lambda hand back the intent it found, since lambdas can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent off the queue, so an intent for another activity
        // is consumed and dropped.
        waitFor("sign-in to restart home", () -> (next[0] = startedActivity(board, MainActivity.class)) != null);
        // The signed-in home is a new MainActivity built from that intent; callers must use it,
        // not the old one.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    private static MePageFragment openMe(MainActivity main) {
        // The bottom bar's home_me button opens the MORE page.
        main.findViewById(R.id.home_me).performClick();
        idle();
        return current(main, MePageFragment.class);
    }

    /** Account details from the Me page, once its data has arrived. */
    private static AccountDetailsFragment openAccountDetails(MainActivity main) {
        click(openMe(main), R.id.account_deails);
        AccountDetailsFragment account = current(main, AccountDetailsFragment.class);
        TextView mobileText = account.getView().findViewById(R.id.mobEditText);
        // The details count as loaded once the mobile field is non-empty.
        waitFor("the account details", () -> mobileText.getText().length() > 0);
        return account;
    }

    private static SettingsFragment openSettings(MainActivity main) {
        click(openMe(main), R.id.settings);
        return current(main, SettingsFragment.class);
    }

    /** Types into the password/PIN field of the parental-control screens and taps Continue. */
    private static void typeAndContinue(Fragment screen, String text) {
        ((TextView) screen.getView().findViewById(R.id.me_edit_txt)).setText(text);
        // The same id pair serves both the parental-control screen and the PIN screen.
        click(screen, R.id.continue_to_parent);
    }

    private JsonObject login(String password) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("mobile_number", mobile);
        login.addProperty("password", password);
        // answer is used, so the result is the server's body even for the error cases the tests
        // check.
        return answer("POST", "v2/users/login", login.toString());
    }

    private static ActivateTVFragment openActivateTv(MainActivity main) {
        click(openMe(main), R.id.activate_tv_text);
        return current(main, ActivateTVFragment.class);
    }

    private static void typeCode(ActivateTVFragment activate, String code) {
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activate.getView().findViewById(boxes[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
    }

    private static Fragment current(FragmentActivity activity) {
        // The fragment in the main container, or null if none is there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends Fragment> T current(FragmentActivity activity, Class<T> type) {
        // Drains the looper first so pending fragment transactions have committed before the
        // check.
        idle();
        Fragment f = current(activity);
        // The failure message names both the expected type and the fragment actually found.
        assertTrue("expected " + type.getSimpleName() + " but was " + f, type.isInstance(f));
        return type.cast(f);
    }

    private static void click(Fragment fragment, int id) {
        View v = fragment.getView().findViewById(id);
        // Fails clearly when the screen lacks the view, instead of a NullPointerException on the
        // click.
        assertNotNull(v);
        v.performClick();
        // Runs the work the click queued, such as fragment transactions and toasts, before the
        // caller inspects anything.
        idle();
    }

    /** YES on the app's two-button confirmation popup. */
    private static void yes() {
        // On this popup the YES button has the id sign_in_popup.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_popup).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper whose time has come.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent startedActivity(Activity from, Class<?> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Returns the intent only if it targets the given class; otherwise null, and the intent is
        // already removed from the queue.
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()) ? i : null;
    }

    private static String toast() {
        // Null when no toast has been shown; otherwise the text of the latest toast, whose view is
        // a TextView.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The content ids of the catalog tiles a view shows. */
    private static Set<String> tiles(View v) {
        Set<String> ids = new HashSet<>();
        // Tiles are recognised by a CatalogListItem tag on the view.
        if (v.getTag() instanceof CatalogListItem) ids.add(((CatalogListItem) v.getTag()).getContentID());
        // Recurses through each child, so tiles nested at any depth in rows are found.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ids.addAll(tiles(((ViewGroup) v).getChildAt(i)));
        return ids;
    }

    private static long requests(String part) {
        // Counts server log lines that contain the given text anywhere.
        return server.log().stream().filter(l -> l.contains(part)).count();
    }

    private static int history(String session) throws Exception {
        // The number of items currently in the session's watch-history list on the server.
        return http("GET", "users/" + session + "/playlists/watchhistory/listitems", null).getAsJsonObject("data").getAsJsonArray("items").size();
    }
}
