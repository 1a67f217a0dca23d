/*
 * Exercises sign-in, registration, account recovery and sign-out by tapping through MainActivity
 * and OnBoardingActivity under Robolectric. Meanwhile the server from the support class issues
 * OTPs and tracks sessions per user. Accounts are prepared directly over HTTP by account, which
 * registers, verifies with the server's last OTP and signs out, so each test starts with a
 * verified user holding no session. Moves between activities are followed by capturing the next
 * started intent and building that activity. Every view lookup goes through the fragment now on
 * top. Tests that switch the backend region set a system property that the @After method clears.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.dialogs.WhoIsWatchingRegistrationDialog;
import com.talrovex.tv.fragments.EditProfilesFragment;
import com.talrovex.tv.fragments.ForgotOtpFragment;
import com.talrovex.tv.fragments.ForgotPasswordOtpFragment;
import com.talrovex.tv.fragments.LoginFragment;
import com.talrovex.tv.fragments.OtpScreen;
import com.talrovex.tv.fragments.PasswordResetFragment;
import com.talrovex.tv.fragments.RegisterFragment;
import com.talrovex.tv.fragments.RegisterOtpFragment;
import com.talrovex.tv.fragments.ResetPasswordFragment;
import com.talrovex.tv.fragments.TermsOfUserFragment;
import com.talrovex.tv.fragments.UserIdFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sign-in and sign-out: sign in with a user ID or e-mail and password, with an OTP (phone in India, e-mail
 * elsewhere), register with an OTP (then who is watching, adding a profile; and the device-limit path), recover a
 * user ID or reset a password, sign out — each from the Me page through the app's screens against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInJobsTest.NullTextToast.class)
public class SignInJobsTest extends AppTestSupport {
    /**
     * One password for every account and registration form the tests create, so the sign-in
     * helpers can rely on it.
     */
    private static final String PASSWORD = "Secret1!x";

    @After
    public void backToIndia() {
        // Clearing the region after each test keeps a US setting from leaking into the next test,
        // which expects the default.
        System.clearProperty("backend.region");
    }

    @Test
    public void signInWithUserIdAndPasswordFromMePage() {
        String userId = account("+919800000001");
        MainActivity home = signIn(userId, PASSWORD);
        assertTrue(PreferenceHandler.isLoggedIn(home));
        assertEquals(userId, PreferenceHandler.getUserSignInId(home));
        // account leaves zero sessions, so a count of 1 shows that the form sign-in opened exactly
        // one.
        assertEquals(1, server.sessionCount(userId));
    }

    @Test
    public void signInRefusesEmptyOrInvalidFieldsAndAWrongPassword() {
        String userId = account("+919800000002");
        MainActivity main = launchToHome();
        click(main.findViewById(R.id.home_me));
        click(main.findViewById(R.id.clear_watch_history_without_logged_in)); // signed out: Helper.showLoginPopup
        // The popup's sign-in button starts OnBoardingActivity, which onBoarding then captures and
        // builds.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_popup));
        OnBoardingActivity login = onBoarding(main);
        TextInputLayout idInput = (TextInputLayout) view(login, R.id.user_id_text_input);
        // The id field is checked before the password, in three steps: empty, then too short, then
        // valid with the password empty. Each error is read from the layout on the screen now
        // shown.
        click(view(login, R.id.action_btn));
        assertEquals(login.getString(R.string.is_field_empty), idInput.getError());
        type(login, R.id.user_id, "abc");
        click(view(login, R.id.action_btn));
        assertEquals(login.getString(R.string.please_enter_user_id), idInput.getError());
        type(login, R.id.user_id, userId);
        click(view(login, R.id.action_btn));
        assertEquals(login.getString(R.string.is_field_empty), ((TextInputLayout) view(login, R.id.email_id_text_input)).getError());
        type(login, R.id.email_id, "Wrong1!pass");
        click(view(login, R.id.action_btn));
        waitFor("the refusal", () -> "Invalid user ID or password".equals(toast()));
        assertFalse(PreferenceHandler.isLoggedIn(login));
        // A refused password must open no session: the count stays at zero after the refusal
        // toast.
        assertEquals(0, server.sessionCount(userId));
    }

    @Test
    public void signInWithOtpSentToThePhone() {
        account("+919800000003");
        OnBoardingActivity login = openLogin();
        // The id is typed without the plus sign, and the OTP is looked up under that same
        // digits-only id.
        type(login, R.id.user_id, "919800000003");
        // The verify link, not the action button, requests the OTP and moves to OtpScreen.
        click(view(login, R.id.click_on_verify));
        waitFor("the OTP screen", () -> current(login) instanceof OtpScreen);
        enterOtp(login, server.lastOtpFor("919800000003"));
        click(view(login, R.id.action_btn));
        // Success is seen as the onboarding activity finishing with the login stored.
        waitFor("the sign-in", login::isFinishing);
        assertTrue(PreferenceHandler.isLoggedIn(login));
        assertEquals(1, server.sessionCount("919800000003"));
    }

    @Test
    public void outsideIndiaTheOtpGoesToTheEmailAndAWrongOneIsRefused() {
        System.setProperty("backend.region", "US");
        account("otp@example.com");
        OnBoardingActivity login = openLogin();
        type(login, R.id.user_id, "919800000009");
        click(view(login, R.id.click_on_verify));
        // With region US the id field expects an e-mail, so the phone number is refused before the
        // OTP screen.
        assertEquals("Please enter a valid email id", ((TextInputLayout) view(login, R.id.user_id_text_input)).getError());
        type(login, R.id.user_id, "otp@example.com");
        click(view(login, R.id.click_on_verify));
        waitFor("the OTP screen", () -> current(login) instanceof OtpScreen);
        String otp = server.lastOtpFor("otp@example.com");
        // Picks a code that surely differs from the real one: "0000" unless the real code is
        // "0000", then "1111".
        enterOtp(login, otp.equals("0000") ? "1111" : "0000");
        click(view(login, R.id.action_btn));
        waitFor("the refusal", () -> "Invalid OTP. Please try again.".equals(toast()));
        assertFalse(PreferenceHandler.isLoggedIn(login));
        // The real code still signs in after a wrong try, so one failure does not void it.
        enterOtp(login, otp);
        click(view(login, R.id.action_btn));
        waitFor("the sign-in", login::isFinishing);
        assertTrue(PreferenceHandler.isLoggedIn(login));
    }

    @Test
    public void outsideIndiaAnEmailWithAPlusGetsItsOtpAndIsStoredAtSignIn() throws Exception {
        System.setProperty("backend.region", "US");
        String email = "tv+otp@example.com";
        String userId = post("/v2/users/registration", "{\"email_id\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")
                .getAsJsonObject("data").get("user_signin_id").getAsString();
        // The plus is sent as %2B because a bare plus in a query string decodes as a space, which
        // would name a different address.
        assertEquals(200, status("/users/verification/" + server.lastOtpFor(userId) + "?email_id=" + email.replace("+", "%2B")));
        OnBoardingActivity login = openLogin();
        type(login, R.id.user_id, email);
        click(view(login, R.id.click_on_verify));
        waitFor("the OTP screen", () -> current(login) instanceof OtpScreen);
        enterOtp(login, server.lastOtpFor(email));
        click(view(login, R.id.action_btn));
        waitFor("the sign-in", login::isFinishing);
        assertTrue(PreferenceHandler.isLoggedIn(login));
        // The stored e-mail must equal the typed one, plus sign included.
        assertEquals(email, PreferenceHandler.getUserEmailID(login));
    }

    @Test
    public void registerWithOtpAsksWhoIsWatchingWhereAProfileIsAddedThenOpensHomeSignedIn() {
        OnBoardingActivity reg = openRegister();
        click(view(reg, R.id.terms_of_use));
        assertTrue(current(reg) instanceof TermsOfUserFragment);
        // Back pops the terms screen to the form. Idling lets that pop finish before the form is
        // filled.
        reg.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        fillRegistration(reg, "+919800000005");
        click(view(reg, R.id.next_button));
        waitFor("the OTP screen", () -> current(reg) instanceof RegisterOtpFragment);
        enterOtp(reg, server.lastOtpFor("919800000005")); // the fourth digit submits
        waitFor("who is watching", () -> current(reg) instanceof WhoIsWatchingRegistrationDialog);
        RecyclerView tiles = (RecyclerView) view(reg, R.id.who_is_watching_list);
        waitFor("the profile and the new-profile tile", () -> visibleTexts(tiles).containsAll(List.of("Me", "New Profile")));
        assertEquals(View.GONE, view(reg, R.id.proceed).getVisibility()); // a tile picks the profile; Proceed would only store one
        // Tile 1 must be the new-profile tile, since clicking it has to open EditProfilesFragment.
        click(tile(tiles, 1).findViewById(R.id.name_image_text));
        assertTrue(current(reg) instanceof EditProfilesFragment);
        type(reg, R.id.profile_name, "Kid");
        ((Switch) view(reg, R.id.kid_switch)).setChecked(true);
        click(view(reg, R.id.add));
        waitFor("the new profile in the picker", () -> current(reg) instanceof WhoIsWatchingRegistrationDialog
                && visibleTexts(tiles).containsAll(List.of("Me", "Kid", "New Profile")));
        // Picking tile 0, the Me profile, ends registration and starts MainActivity.
        click(tile(tiles, 0).findViewById(R.id.name_image_text));
        nextActivity(reg, MainActivity.class);
        assertTrue(PreferenceHandler.isLoggedIn(reg));
        // Exactly one session exists for the new user, so the profile steps opened no extra ones.
        assertEquals(1, server.sessionCount("919800000005"));
    }

    @Test
    public void registrationRefusesBadFieldsAndDeletesTheFirstSessionAtTheDeviceLimit() throws Exception {
        account("+919800000006");
        String firstSession = null;
        // Five direct logins fill the device limit. The first session id is kept to check later
        // which session was removed.
        for (int i = 0; i < 5; i++) {
            String s = post("/v2/users/login", "{\"user_signin_id\":\"919800000006\",\"password\":\"" + PASSWORD + "\"}")
                    .getAsJsonObject("data").get("session").getAsString();
            if (firstSession == null) firstSession = s;
        }
        OnBoardingActivity reg = openRegister();
        // A truncated number fails validation on the form.
        type(reg, R.id.user_id, "+9198000");
        click(view(reg, R.id.next_button));
        assertEquals(reg.getString(R.string.please_enter_valid_number), ((TextInputLayout) view(reg, R.id.user_id_text_input)).getError());
        fillRegistration(reg, "+919800000006");
        // Only the confirm field is overwritten after a full fill, so the mismatch is the only
        // fault in the form.
        type(reg, R.id.re_enter_password, "Other1!pass");
        click(view(reg, R.id.next_button));
        assertEquals("Please make sure you have entered same password", toast());
        // The form is refilled because the previous step left the confirm field wrong.
        fillRegistration(reg, "+919800000006");
        ((CheckBox) view(reg, R.id.check_box)).setChecked(false);
        click(view(reg, R.id.next_button));
        assertEquals("Please agree the Terms of Use and Privacy Policy", toast());
        ((CheckBox) view(reg, R.id.check_box)).setChecked(true);
        click(view(reg, R.id.next_button));
        // The null checks keep the poll from throwing while no dialog exists, or while the latest
        // one has no confirm button.
        waitFor("the device-limit question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        nextActivity(reg, MainActivity.class);
        assertTrue(PreferenceHandler.isLoggedIn(reg));
        // The count stays at five while a new session was added. The 422 on the first session's
        // account call shows that this session is the one deleted.
        assertEquals(5, server.sessionCount("919800000006"));
        assertEquals(422, status("/users/" + firstSession + "/account"));
    }

    @Test
    public void forgotUserIdShowsItAndFillsTheSignIn() {
        String userId = account("+919800000007");
        OnBoardingActivity login = openLogin();
        click(view(login, R.id.forgot_id));
        // The mobile field on the recovery screen leads to the path that reveals the user ID.
        type(login, R.id.mobEditText, "+919800000007");
        click(view(login, R.id.action_btn));
        waitFor("the OTP screen", () -> current(login) instanceof ForgotOtpFragment);
        enterOtp(login, server.lastOtpFor(userId));
        click(view(login, R.id.action_btn));
        waitFor("the user ID", () -> current(login) instanceof UserIdFragment);
        assertEquals(userId, ((TextView) view(login, R.id.userId_text)).getText().toString());
        // The last action returns to LoginFragment with the recovered id already in the user id
        // field.
        click(view(login, R.id.action_btn));
        assertTrue(current(login) instanceof LoginFragment);
        assertEquals(userId, ((TextView) view(login, R.id.user_id)).getText().toString());
    }

    @Test
    public void forgotPasswordOfAUserIdResetsIt() throws Exception {
        String userId = account("+919800000008");
        OnBoardingActivity login = openLogin();
        type(login, R.id.user_id, userId);
        click(view(login, R.id.forgot_id));
        // Here the recovery screen's user-ID field is used, which leads to a password reset rather
        // than showing the id.
        type(login, R.id.userIdEditText, userId);
        click(view(login, R.id.action_btn));
        waitFor("the OTP screen", () -> current(login) instanceof ForgotOtpFragment);
        enterOtp(login, server.lastOtpFor(userId));
        click(view(login, R.id.action_btn));
        waitFor("the reset screen", () -> current(login) instanceof ResetPasswordFragment);
        type(login, R.id.new_password, "Fresh1!pass");
        type(login, R.id.conf_password, "Fresh1!pass");
        click(view(login, R.id.action_btn));
        waitFor("the sign-in screen", () -> current(login) instanceof LoginFragment);
        // The new password is checked by logging in directly against the server, not through the
        // form.
        assertEquals(200, status("/v2/users/login", "{\"user_signin_id\":\"" + userId + "\",\"password\":\"Fresh1!pass\"}"));
    }

    @Test
    public void forgotPasswordByEmailResetsIt() throws Exception {
        System.setProperty("backend.region", "US");
        account("reset@example.com");
        OnBoardingActivity login = openLogin();
        type(login, R.id.user_id, "reset@example.com");
        click(view(login, R.id.forgot_id));
        // The e-mail field is polled until shown before typing into it.
        waitFor("the e-mail field", () -> view(login, R.id.email_id).isShown());
        type(login, R.id.email_id, "reset@example.com");
        click(view(login, R.id.next_btn));
        waitFor("the OTP screen", () -> current(login) instanceof ForgotPasswordOtpFragment);
        enterOtp(login, server.lastOtpFor("reset@example.com"));
        click(view(login, R.id.action_btn));
        waitFor("the reset screen", () -> current(login) instanceof PasswordResetFragment);
        type(login, R.id.password, "Fresh1!mail");
        type(login, R.id.password_confirm, "Fresh1!mail");
        click(view(login, R.id.reset_btn));
        waitFor("the sign-in screen", () -> current(login) instanceof LoginFragment);
        assertEquals(200, status("/v2/users/login", "{\"email_id\":\"reset@example.com\",\"password\":\"Fresh1!mail\"}"));
    }

    @Test
    public void signOutEndsTheSessionAndClearsTheStoredLogin() {
        String userId = account("+919800000010");
        MainActivity home = signIn(userId, PASSWORD);
        // The session id is read before sign-out so the later check can show that it changed.
        String session = PreferenceHandler.getSessionId(home);
        click(home.findViewById(R.id.home_me));
        click(home.findViewById(R.id.log_out_text));
        // The sign-out dialog's confirm button carries the sign_in_popup id.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_popup));
        waitFor("the sign-out", home::isFinishing);
        assertFalse(PreferenceHandler.isLoggedIn(home));
        assertNotEquals(session, PreferenceHandler.getSessionId(home));
        // Zero sessions on the server shows that sign-out ended the session there, not only on the
        // device.
        assertEquals(0, server.sessionCount(userId));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Android makes a toast of null text (RegisterOtpFragment does, never showing it); Robolectric's shadow throws. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Null text becomes an empty string so the shadow accepts it. Any other text passes
            // through unchanged.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    private static MainActivity signIn(String id, String password) {
        OnBoardingActivity login = openLogin();
        type(login, R.id.user_id, id);
        type(login, R.id.email_id, password);
        click(view(login, R.id.action_btn));
        // The MainActivity that a successful login starts is built from its captured intent. The
        // poll in nextActivity waits until that intent appears.
        return Robolectric.buildActivity(MainActivity.class, nextActivity(login, MainActivity.class)).setup().get();
    }

    /** Me page → sign_in → OnBoardingActivity showing LoginFragment. */
    private static OnBoardingActivity openLogin() {
        MainActivity main = launchToHome();
        click(main.findViewById(R.id.home_me));
        click(main.findViewById(R.id.sign_in));
        OnBoardingActivity login = onBoarding(main);
        // Asserted rather than awaited: LoginFragment is expected to show as soon as the activity
        // is set up.
        assertTrue(current(login) instanceof LoginFragment);
        return login;
    }

    private static OnBoardingActivity openRegister() {
        MainActivity main = launchToHome();
        click(main.findViewById(R.id.home_me));
        click(main.findViewById(R.id.register));
        OnBoardingActivity reg = onBoarding(main);
        // The register screen is awaited because it appears only after setup.
        waitFor("the register screen", () -> current(reg) instanceof RegisterFragment);
        return reg;
    }

    /**
     * Fills the number, both password fields and the terms box. Callers then break one field to
     * test its check.
     */
    private static void fillRegistration(Activity reg, String mobile) {
        type(reg, R.id.user_id, mobile);
        type(reg, R.id.enter_password, PASSWORD);
        type(reg, R.id.re_enter_password, PASSWORD);
        ((CheckBox) view(reg, R.id.check_box)).setChecked(true);
    }

    private static OnBoardingActivity onBoarding(Activity from) {
        return Robolectric.buildActivity(OnBoardingActivity.class, nextActivity(from, OnBoardingActivity.class)).setup().get();
    }

    private static Intent nextActivity(Activity from, Class<?> type) {
        // Pulls started intents until one targets the wanted class. Others started meanwhile are
        // discarded, because getNextStartedActivity removes each one it returns.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static Fragment current(Activity activity) {
        return Helper.getCurrentFragment(activity);
    }

    /** The view with that id on the screen now shown (screens stack, so ids repeat below it). */
    private static View view(Activity activity, int id) {
        // getView returns null if the current fragment has no view yet, and then this throws.
        return current(activity).getView().findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing re-arm
    }

    /** Types into the view with that id on the screen now shown. */
    private static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
        // Idling runs whatever the text change posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterOtp(Activity activity, String otp) {
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        // Puts one character in each of the four boxes. The code must have at least four
        // characters, or substring throws.
        for (int i = 0; i < 4; i++) type(activity, boxes[i], otp.substring(i, i + 1));
    }

    private static View tile(RecyclerView list, int position) {
        // Without a layout pass findViewHolderForAdapterPosition returns null. Measuring at 1080
        // wide and at most 4000 tall, then laying out, creates the holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Null when no toast has been shown. Otherwise it is the latest toast's text, read on the
        // assumption that its view is a TextView.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A verified account made as a device would (registration, then its OTP); returns its user ID. */
    private static String account(String mobileOrEmail) {
        try {
            // A mobile number is also sent in the email_id field at registration.
            String userId = post("/v2/users/registration", "{\"email_id\":\"" + mobileOrEmail + "\",\"password\":\"" + PASSWORD + "\"}")
                    .getAsJsonObject("data").get("user_signin_id").getAsString();
            // Only verification names the real key. The plus is stripped, so "+919800000003" is
            // sent as "919800000003".
            String key = mobileOrEmail.contains("@") ? "email_id" : "mobile_number";
            Request verify = new Request.Builder().url(server.baseUrl() + "users/verification/" + server.lastOtpFor(userId)
                    + "?" + key + "=" + mobileOrEmail.replace("+", "")).build();
            String session;
            try (Response r = new OkHttpClient().newCall(verify).execute()) {
                session = new JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("session").getAsString();
            }
            // Signing out the session that verification opened leaves the account with no session
            // for the test to count from.
            assertEquals(200, status("/users/" + session + "/sign_out", "{}"));
            return userId;
        } catch (Exception e) {
            // Any failure is wrapped so callers need no throws clause and the test fails during
            // setup.
            throw new AssertionError(e);
        }
    }

    private static JsonObject post(String path, String json) throws Exception {
        try (Response r = call(path, json)) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    private static int status(String path, String json) throws Exception {
        try (Response r = call(path, json)) {
            return r.code();
        }
    }

    private static int status(String path) throws Exception {
        // With no body, call sends a GET.
        return status(path, null);
    }

    private static Response call(String path, String json) throws Exception {
        // Paths start with a slash that is dropped before joining, so baseUrl is expected to end
        // with one.
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path.substring(1));
        // A non-null body, even "{}", turns the request into a JSON POST.
        if (json != null) b.post(RequestBody.create(MediaType.get("application/json"), json));
        return new OkHttpClient().newCall(b.build()).execute();
    }
}
