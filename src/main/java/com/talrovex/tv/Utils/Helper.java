/*
 * Static helpers shared across screens. Every fragment change goes through the activity's support
 * fragment manager and R.id.container. The moveToPageBasedOn… entry points build an argument
 * bundle with detailsArgs, then openByTheme picks the destination from the item's theme. Two
 * spinner dialogs live in static fields, so a later call can dismiss what an earlier call showed.
 * Logout clears the stored login and searches before the server call, so local state is gone even
 * if that request fails.
 */
package com.talrovex.tv.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.GameActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.OnBoardingActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.fragments.EventDetailsFragment;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.fragments.MePageFragment;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;
import com.talrovex.tv.fragments.SubscriptionWebViewFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.CatalogObject;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.PlayListItem;
import com.talrovex.tv.model.SingleSubscription;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.SignOutDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Screen helpers: fragment transactions in the activity's R.id.container, opening the details
 * screen for a catalog item's theme, toasts, progress dialogs, popups, keyboard and device info.
 */
public class Helper {

    /**
     * Set true while the festive offer dialog is up and reset by its dismiss listener; the other
     * two flags are not written in this class.
     */
    public static boolean isFestiveOfferPopupShowing;
    public static boolean isGdprShowing;
    public static boolean isRegionOk;

    /**
     * Each field holds at most one spinner, and showing a new one first dismisses the old.
     * progressDialog2 lets a second, independent spinner coexist with the first.
     */
    private static Dialog progressDialog;
    private static Dialog progressDialog2;

    /** Fragments. */
    private static FragmentManager fm(Activity activity) {
        // The cast throws ClassCastException for an activity that is not a FragmentActivity, so
        // every fragment helper here needs one.
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    public static void addFragment(Activity activity, Fragment fragment, String tag) {
        // The tag serves as both fragment tag and back stack name, so removeCurrentFragment can
        // pop by the same string. commitAllowingStateLoss avoids the exception after
        // onSaveInstanceState, but the change can be lost when state is restored.
        fm(activity).beginTransaction().add(R.id.container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public static void addFragmentForDetailsScreen(Activity activity, Fragment fragment, String tag) {
        addFragment(activity, fragment, tag);
    }

    /** Makes the fragment the root screen: the back stack is emptied and the fragment shown alone. */
    public static void addWithoutBackStack(Activity activity, Fragment fragment, String tag) {
        FragmentManager fm = fm(activity);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so only what the replace
        // below puts in the container remains.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Re-adding an instance that is already added throws, so that case is skipped; the back
        // stack is still emptied.
        if (!fragment.isAdded())
            fm.beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
    }

    /** Closes the screen added under the tag (popping its back stack entry when it has one). */
    public static void removeCurrentFragment(Activity activity, String tag) {
        FragmentManager fm = fm(activity);
        // Searches the whole back stack, not only the top. Popping inclusive by name also drops
        // entries added after the match: with A, B, C on the stack, tag B pops B and C.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        // Fragments added with no back stack entry, as addWithoutBackStack does, are removed
        // directly instead.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** The screen on top of the activity's container. */
    public static Fragment getCurrentFragment(Activity activity) {
        // Returns the most recently added fragment still in the container, which is the visible
        // screen because add stacks fragments on top of one another.
        return fm(activity).findFragmentById(R.id.container);
    }

    public static Fragment getFragmentByTag(Activity activity, String tag) {
        return fm(activity).findFragmentByTag(tag);
    }

    /** Routing to a catalog item's screen. */
    private static Bundle detailsArgs(String itemId, String catalogId, String layoutScheme, CatalogObject catalogObject) {
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        args.putString("catalog_id", catalogId);
        // An explicit layout scheme wins; only a null or empty one falls back to the catalog's
        // scheme.
        if (TextUtils.isEmpty(layoutScheme) && catalogObject != null) layoutScheme = catalogObject.getLayoutScheme();
        args.putString("layout_scheme", layoutScheme);
        // Without a catalog object these two keys are absent, so the receiving fragment reads null
        // for them.
        if (catalogObject != null) {
            args.putString("plainCategoryType", catalogObject.getPlanCategoryType());
            args.putString("layoutTypeSelected", catalogObject.getLayoutType());
        }
        return args;
    }

    /**
     * Opens the screen for the theme: live → LiveTvDetailsFragment; movie, video → MovieDetailsFragment;
     * show, shows → ShowDetailsPageFragment; episode, show_episode, album → ShowDetailsPageFragment as an
     * episode; event → EventDetailsFragment; games → GameActivity. Other themes open nothing.
     */
    private static void openByTheme(Activity activity, String theme, Bundle args, String showId, String gameUrl) {
        // Lower-casing with Locale.US keeps matching stable under locales with different case
        // rules, such as Turkish dotted i. A null theme becomes empty and falls to default.
        String name = theme == null ? "" : theme.toLowerCase(Locale.US);
        Fragment fragment;
        String tag;
        switch (name) {
            case "live":
            case "livetv":
            case "linear":
                // The theme is passed as received, not lower-cased.
                args.putString("theme", theme);
                fragment = new LiveTvDetailsFragment();
                tag = LiveTvDetailsFragment.TAG;
                break;
            case "movie":
            case "video":
                fragment = new MovieDetailsFragment();
                tag = MovieDetailsFragment.TAG;
                break;
            case "show":
            case "shows":
            case "episode":
            case "show_episode":
            case "album":
                // Only show and shows are not episodes. For show_episode the equals check
                // overrides the prefix test, and episode or album fail startsWith. So "shows"
                // gives false and "album" gives true.
                args.putBoolean("is_episode", !name.startsWith("show") || name.equals("show_episode"));
                args.putString(Constants.SHOW_ID, showId);
                fragment = new ShowDetailsPageFragment();
                tag = ShowDetailsPageFragment.TAG;
                break;
            case "event":
                args.putBoolean("is_episode", false);
                args.putString(Constants.SHOW_ID, showId);
                fragment = new EventDetailsFragment();
                tag = EventDetailsFragment.TAG;
                break;
            case "games":
                // Games leave the fragment flow: a separate activity opens with the URL, and args
                // is discarded.
                activity.startActivity(new Intent(activity, GameActivity.class).putExtra("games_url", gameUrl));
                return;
            default:
                return;
        }
        // Arguments are set before the transaction, so the fragment has them from its first
        // lifecycle callback.
        fragment.setArguments(args);
        addFragmentForDetailsScreen(activity, fragment, tag);
    }

    public static void moveToPageBasedOnTheme(Activity activity, CatalogListItem item) {
        // Only this overload and the notification one pass a games URL. The others pass null, so a
        // games theme from them opens GameActivity with a null extra.
        Bundle args = detailsArgs(item.getContentID(), item.getCatalogID(), item.getLayoutScheme(), item.getCatalogObject());
        args.putString("displayTitle", item.getDisplayTitle());
        openByTheme(activity, item.getTheme(), args, item.getShowThemeId(), item.getGame_redirection_url());
    }

    /** For an item of a list screen (continue watching, watch list); fromWhere names that screen. */
    public static void moveToPageBasedOnTheme(Activity activity, Item item, String fromWhere, String unused) {
        // fromwhere tells the details screen which list opened it.
        Bundle args = detailsArgs(item.getContentId(), item.getCatalogId(), item.getLayoutScheme(), item.getCatalogObject());
        args.putString("displayTitle", item.getDisplayTitle());
        args.putString("fromwhere", fromWhere);
        openByTheme(activity, item.getTheme(), args, item.getShowThemeId(), null);
    }

    /** For a rented item. */
    public static void moveToPageBasedOnTheme(Activity activity, SingleSubscription item) {
        // Rentals carry no layout scheme or catalog object, so only ids and title reach the
        // screen, and show-type themes get a null show id.
        Bundle args = detailsArgs(item.getContentId(), item.getCatalogId(), null, null);
        args.putString("displayTitle", item.getTitle());
        openByTheme(activity, item.getTheme(), args, null, null);
    }

    /** For an item named in a push notification. */
    public static void moveToPageBasedOnNotification(Activity activity, CatalogListItem item) {
        Bundle args = detailsArgs(item.getContentID(), item.getCatalogID(), item.getLayoutScheme(), item.getCatalogObject());
        args.putString("displayTitle", item.getDisplayTitle());
        // friendly_id and fromNotification are the only keys that set this apart from the
        // catalog-item overload.
        args.putString("friendly_id", item.getFriendlyId());
        args.putString("fromNotification", "notification");
        openByTheme(activity, item.getTheme(), args, item.getShowThemeId(), item.getGame_redirection_url());
    }

    /** A banner that is not media (its list item object says "non-media") opens the plans page. */
    public static void moveToPageBasedOnListItemObject(Activity activity, CatalogListItem item) {
        // Every call opens the same plans page, with the login state read at call time and the Me
        // page named as the source.
        Bundle args = new Bundle();
        args.putString("fromwhere", MePageFragment.TAG);
        args.putBoolean("isLoggedIn", PreferenceHandler.isLoggedIn(activity));
        Fragment fragment = new SubscriptionWebViewFragment();
        fragment.setArguments(args);
        addFragmentForDetailsScreen(activity, fragment, SubscriptionWebViewFragment.TAG);
    }

    /** Toasts: the message with an icon on its left. */
    public static void showToast(Context context, String message, int icon) {
        // A null context returns silently, so a call from a detached fragment shows nothing
        // instead of crashing.
        if (context == null) return;
        TextView text = new TextView(context);
        int padding = dpToPx(12);
        text.setPadding(padding, padding, padding, padding);
        // Alpha 0xE6 is 230 of 255, so the background is about 90% opaque dark grey behind white
        // text.
        text.setBackgroundColor(0xE6333333);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablePadding(padding);
        // icon is a drawable resource id drawn left of the text; 0 draws none, as the two-line
        // overload passes.
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        text.setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A pushed message: its title above its description. */
    public static void showToast(Context context, String title, String description, String imageUrl) {
        // Title and description go on two lines; a null or empty description shows the title
        // alone.
        showToast(context, TextUtils.isEmpty(description) ? title : title + "\n" + description, 0);
    }

    public static void showErrorToast(Context context, String message, int icon) {
        showToast(context, message, icon);
    }

    public static void showToastMessage(Context context, String message, int icon) {
        showToast(context, message, icon);
    }

    public static void showSuccessToast(Context context, String message) {
        showToast(context, message, R.drawable.ic_check);
    }

    public static void showWrongOTPToast(Context context, String message) {
        showToast(context, message, R.drawable.error_icon_red);
    }

    /** Progress dialogs: a spinner that blocks the screen until dismissed. */
    private static Dialog spinner(Context context) {
        Dialog dialog = new Dialog(context);
        // The window shows only a bare ProgressBar on a transparent background. Because it is not
        // cancelable, Back cannot close it and only the dismiss helpers can.
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        try {
            // Dismissing after the activity's window is gone throws IllegalArgumentException. It
            // is swallowed so cleanup calls from late lifecycle points do not crash.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // its window is already gone with its activity
        }
    }

    public static void showProgressDialog(Context context) {
        // Dismissing first keeps one spinner per field; otherwise the old dialog would lose its
        // only reference and stay on screen.
        dismissProgressDialog();
        if (context != null) progressDialog = spinner(context);
    }

    public static void dismissProgressDialog() {
        dismiss(progressDialog);
        // Nulling after dismiss makes repeated dismiss calls pass the null check in dismiss.
        progressDialog = null;
    }

    public static void showProgressDialog2(Context context) {
        dismissProgressDialog2();
        if (context != null) progressDialog2 = spinner(context);
    }

    public static void dismissProgressDialog2() {
        dismiss(progressDialog2);
        progressDialog2 = null;
    }

    /** Popups on the app's two-button popup layout; a null cancel text hides the second button. */
    private static Dialog popup(Activity activity, String title, String message, String ok, String cancel) {
        Dialog dialog = new Dialog(activity);
        // Texts are set on btn_signin and btn_cancel, while the click listeners sit on
        // sign_in_popup and cancel_popup.
        dialog.setContentView(R.layout.new_login_popup);
        TextView titleView = dialog.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        ((TextView) dialog.findViewById(R.id.sub_title)).setText(message);
        ((TextView) dialog.findViewById(R.id.btn_signin)).setText(ok);
        // By default both buttons only dismiss; signInPopup replaces this ok listener after popup
        // returns.
        dialog.findViewById(R.id.sign_in_popup).setOnClickListener(v -> dialog.dismiss());
        View cancelButton = dialog.findViewById(R.id.cancel_popup);
        // A null cancel text hides the cancel view; it still gets the listener below.
        if (cancel == null) cancelButton.setVisibility(View.GONE);
        else ((TextView) dialog.findViewById(R.id.btn_cancel)).setText(cancel);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    private static void signInPopup(Activity activity, String title, String message) {
        // A finishing activity is skipped, since a dialog shown on it may fail to attach its
        // window.
        if (activity == null || activity.isFinishing()) return;
        Dialog dialog = popup(activity, title, message, "Sign In", "Cancel");
        // Replaces the dismiss-only listener from popup; the dialog closes before the login
        // activity starts.
        dialog.findViewById(R.id.sign_in_popup).setOnClickListener(v -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, OnBoardingActivity.class).putExtra("isLoggedIn", true));
        });
    }

    /** Asks the user to sign in; Sign In opens the login screen. */
    public static void showLoginPopup(Activity activity) {
        signInPopup(activity, "Sign In", "Please sign in to continue.");
    }

    public static void showSessionExpired(AppCompatActivity activity) {
        signInPopup(activity, "Session Expired", "Your session has expired. Please sign in again.");
    }

    public static void showAppNotAvailableInThisRegionPopup(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // A null cancel text leaves a single OK button that only dismisses.
        popup(activity, "Alert!", "This app is not available in your region.", "OK", null);
    }

    /** Shows the festive offer image; a tap closes it. */
    public static void showFestiveOfferPopUp(Activity activity, String imageUrl, ApiService apiService) {
        // An empty URL returns before any dialog exists, so the festive flag stays false.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(imageUrl)) return;
        Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        // Every way the dialog closes runs this listener: a tap, Back or a touch outside. The flag
        // therefore cannot stay true after the dialog is gone.
        dialog.setOnDismissListener(d -> isFestiveOfferPopupShowing = false);
        // Picasso loads asynchronously, so the dialog opens at once and the image fills in when it
        // arrives.
        Picasso.get().load(imageUrl).into(image);
        isFestiveOfferPopupShowing = true;
        dialog.show();
    }

    /** Login. */
    public static void clearLoginDetails(Context context) {
        PreferenceHandler.clearLogin(context);
    }

    /** If a user is signed in: ends the session on the server and removes the stored login. */
    public static void checkAndLogout(Activity activity, ApiService apiService) {
        // A null activity or a signed-out user returns at once with nothing cleared.
        if (activity == null || !PreferenceHandler.isLoggedIn(activity)) return;
        // The session id is read before clearLoginDetails removes it, because the sign-out request
        // still needs it.
        String sessionId = PreferenceHandler.getSessionId(activity);
        clearLoginDetails(activity);
        deleteSearchHistory(activity);
        // Local logout is already complete; without an ApiService the server is not told.
        if (apiService == null) return;
        SignOutDetails signOutDetails = new SignOutDetails();
        signOutDetails.setAuthToken("YOUR_AUTH_TOKEN");
        // Runs on the IO scheduler. Success is ignored and a failure is only printed, so the user
        // stays logged out locally whatever the server answers.
        apiService.signOut(sessionId, signOutDetails).subscribeOn(Schedulers.io())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }

    /** Forgets the searches kept on this device. */
    public static void deleteSearchHistory(Context context) {
        // apply writes the removal in the background, and the method returns without waiting.
        PreferenceHandler.prefs(context).edit().remove("recent_searches").apply();
    }

    /** CleverTap is not part of this build, so there is no profile to update. */
    public static void updateCleverTapDetails(Activity activity) {
    }

    /** Adds the user, device and location fields every analytics event carries. */
    public static void getCommonEventData(Context context, Map<String, Object> map) {
        // Per-user values come from stored preferences. Location values come from Constants
        // fields, which stay empty strings until the region lookup fills them.
        map.put("user_id", PreferenceHandler.getUserId(context));
        map.put("user_state", PreferenceHandler.getUserState(context));
        map.put("region", PreferenceHandler.getRegion(context));
        map.put("device_type", getDeviceType());
        map.put("device_id", getAndroidDeviceId(context));
        map.put("country", Constants.COUNTRY);
        map.put("state", Constants.STATE);
        map.put("city", Constants.CITY);
        map.put("ip", Constants.IP);
        map.put("postal_code", Constants.POSTAL_CODE);
    }

    public static void getCommonEventData(Map<String, Object> map) {
        // Uses the application instance, which is null until MyApplication.onCreate has run.
        getCommonEventData(MyApplication.getInstance(), map);
    }

    /** Shows the offline screen of the activity when the device has no network. */
    public static void detectedNetwork(Activity activity) {
        // Only activities implementing NetworkListener are told; for any other activity the
        // network is not checked.
        if (activity instanceof NetworkChangeReceiver.NetworkListener && !NetworkChangeReceiver.isNetworkAvailable(activity))
            ((NetworkChangeReceiver.NetworkListener) activity).onNoInternet();
    }

    /** A copy of the playlists that shares no objects with the original. */
    public static List<PlayListItem> doDeepCopy(List<PlayListItem> items) {
        Gson gson = new Gson();
        // A round trip through JSON builds new objects at every level. The anonymous TypeToken
        // keeps the element type, so Gson builds PlayListItem objects rather than maps. Fields
        // Gson skips, such as transient ones, are not carried over.
        return gson.fromJson(gson.toJson(items), new TypeToken<List<PlayListItem>>() {}.getType());
    }

    /** Keyboard and window. */
    public static void dismissKeyboard(Activity activity) {
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly; the flag-free variant
        // hides that one too.
        hideKeyboard(activity, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void dismissKeyboardWithoutFlags(Activity activity) {
        hideKeyboard(activity, 0);
    }

    private static void hideKeyboard(Activity activity, int flags) {
        if (activity == null) return;
        // Without a focused view the decor view's token is used; it belongs to the same window, so
        // hiding still works.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), flags);
    }

    /** True when the keyboard covers more than 15% of the window. */
    public static boolean isKeyboardVisible(Activity activity) {
        if (activity == null) return false;
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // Example: a 2000 px window whose visible frame ends at 1200 hides 800 px, above the 300
        // px threshold, so the keyboard counts as visible. A navigation bar under 15% does not
        // trip it.
        return height - visible.bottom > height * 0.15;
    }

    /** Hides the status and navigation bars until the user swipes them back. */
    public static void fullScreenView(Activity activity) {
        if (activity == null) return;
        // With IMMERSIVE_STICKY, swiped-in bars show only briefly and hide again without the flags
        // being cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Dark status bar icons, for light screens. */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps flags already set, such as those from fullScreenView.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not an activity's. Example: 12 dp at density 2.75 gives
        // 33 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** "WIDTH" and "HEIGHT" in pixels of a 16:9 card when `columns` cards fill the screen width. */
    public static Map<String, Integer> get16By9Height(Activity activity, int columns) {
        // Integer division drops leftover pixels. Example: 1080 px over 3 columns gives a width of
        // 360 and a height of 360*9/16 = 202.
        int width = Constants.getDeviceWidth(activity) / columns;
        Map<String, Integer> size = new HashMap<>();
        size.put("WIDTH", width);
        size.put("HEIGHT", width * 9 / 16);
        return size;
    }

    /** Devices. */
    public static String getDeviceType() {
        // smallestScreenWidthDp ignores orientation, so a device keeps the same type when rotated.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? "android_tablet" : "android_mobile";
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidDeviceId(Context context) {
        // From API 26 ANDROID_ID is scoped to the app signing key and user, so other apps on the
        // same device see a different value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return getAndroidDeviceId(context);
    }

    /** Shows each character of a password as '*'. */
    public static class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // The wrapper only changes what is drawn; the field's real text stays as typed.
            return new Stars(source);
        }

        private static class Stars implements CharSequence {
            private final CharSequence source;

            Stars(CharSequence source) {
                this.source = source;
            }

            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                // Every index maps to '*', so the shown text has the source's length but none of
                // its characters.
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Wrapping the slice keeps any part the view reads masked as well.
                return new Stars(source.subSequence(start, end));
            }
        }
    }

    /** At least 8 characters with an upper-case letter, a lower-case letter, a digit and a symbol. */
    public static boolean isValidPassword(String password) {
        // Each lookahead requires one character of its class anywhere in the text, and .{8,}
        // enforces the length. A symbol is any non-letter non-digit, space included. "Abcdef1!"
        // passes, while "abcdef1!" fails for lack of an upper-case letter. '.' does not match line
        // terminators, so a password containing one fails.
        return password != null && password.matches("^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{8,}$");
    }
}
