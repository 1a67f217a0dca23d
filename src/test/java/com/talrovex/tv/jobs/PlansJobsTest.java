/*
 * Robolectric tests for the Me page's plans and purchases entries, run against the test server
 * from AppTestSupport. Each test signs in, launches home and uses open to tap Me, then an entry,
 * waiting until that screen is on top. The plans test reads the payment URL from the WebView and
 * fetches the page itself over HTTP, so it can see the status change after
 * server.grantSubscription. The purchases tests page through the ViewPager tabs and lay out the
 * RecyclerView so rows exist before they are read or tapped.
 */
package com.talrovex.tv.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talrovex.tv.AppTestSupport;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.fragments.MePageFragment;
import com.talrovex.tv.fragments.MyPurchaseFragment;
import com.talrovex.tv.fragments.SubscriptionWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The plans page (web payment, from the Me page) and my purchases (rentals, subscriptions, cancel
 * auto-renew). The backend answers unpaid; only this test's own server.grantSubscription changes that.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansJobsTest extends AppTestSupport {

    @Test
    public void viewPlansFromMePageLoadsTheConfiguredPaymentPageForTheSession() throws Exception {
        // The session id returned by signIn is expected to appear as user_id in the payment page
        // URL.
        String session = signIn();
        MainActivity main = launchToHome();
        SubscriptionWebViewFragment plans = open(main, R.id.view_plas_with_logged_in, SubscriptionWebViewFragment.class);
        WebView web = plans.getView().findViewById(R.id.webview);
        // The WebView's URL is set only once the fragment has built it, so the test waits for it.
        waitFor("the payment page", () -> web.getUrl() != null);
        assertTrue(web.getUrl(), web.getUrl().startsWith(server.baseUrl() + "plans?browser=android&"));
        assertTrue(web.getUrl(), web.getUrl().contains("user_id=" + session));
        assertTrue(page(web.getUrl()).contains("Status: not subscribed"));
        // Granting after the page loaded and fetching it again shows the status is computed from
        // the server's state at each request.
        server.grantSubscription(PreferenceHandler.getMobileNo(main));
        assertTrue(page(web.getUrl()).contains("Status: subscribed")); // the page knows whose session it shows
    }

    @Test
    public void myPurchasesFromMePageAreEmptyForAnUnpaidUser() throws Exception {
        signIn();
        MainActivity main = launchToHome();
        MyPurchaseFragment purchases = open(main, R.id.purchase_txt, MyPurchaseFragment.class);
        ViewPager pager = purchases.getView().findViewById(R.id.pager);
        waitFor("the purchase tabs", () -> pager.getAdapter() != null);
        assertTrue(visibleTexts(purchases.getView().findViewById(R.id.tab)).containsAll(List.of("Rentals", "Subscriptions")));
        // Tab 0 holds rentals and tab 1 subscriptions; an unpaid user must see the empty state on
        // both.
        for (int tab = 0; tab < 2; tab++) {
            View page = page(pager, tab).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.no_watchlist_container).getVisibility());
            assertTrue(visibleTexts(page).contains("You have no active plans yet."));
        }
    }

    @Test
    public void grantedSubscriptionIsListedAndItsAutoRenewCancelled() throws Exception {
        signIn();
        String mobile = PreferenceHandler.getMobileNo(RuntimeEnvironment.getApplication());
        // The subscription is granted before launch, so the purchase list loaded on opening
        // already includes it.
        server.grantSubscription(mobile);
        MainActivity main = launchToHome();
        MyPurchaseFragment purchases = open(main, R.id.purchase_txt, MyPurchaseFragment.class);
        ViewPager pager = purchases.getView().findViewById(R.id.pager);
        waitFor("the purchase tabs", () -> pager.getAdapter() != null);
        RecyclerView subs = page(pager, 1).getView().findViewById(R.id.sub_list);
        assertTrue(visibleTexts(holder(subs, 0)).contains("Premium Monthly"));

        // Tapping the row opens a dialog with the plan's validity and the cancel-auto-renew
        // action.
        holder(subs, 0).findViewById(R.id.parentPanel).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(dialog).stream().anyMatch(t -> t.startsWith("Valid Till :")));
        // The cancellation is done only when the toast confirming it appears.
        dialog.findViewById(R.id.pauseLayout).performClick();
        waitFor("the cancellation", () -> ShadowToast.getLatestToast() != null
                && visibleTexts(ShadowToast.getLatestToast().getView()).contains("Auto renewal cancelled"));
        // Opening purchases again loads the list from the server afresh, so the dialog reflects
        // the cancellation.
        MyPurchaseFragment again = open(main, R.id.purchase_txt, MyPurchaseFragment.class);
        ViewPager pager2 = again.getView().findViewById(R.id.pager);
        waitFor("the purchase tabs", () -> pager2.getAdapter() != null);
        holder(page(pager2, 1).getView().findViewById(R.id.sub_list), 0).findViewById(R.id.parentPanel).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pauseLayout).getVisibility()); // nothing left to cancel
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static <T extends Fragment> T open(MainActivity main, int entry, Class<T> screen) {
        // Taps Me, then the given entry, and returns the screen once it is on top; both taps wait
        // because the transactions commit on the main looper.
        main.findViewById(R.id.home_me).performClick();
        waitFor("the Me page", () -> top(main) instanceof MePageFragment);
        top(main).getView().findViewById(entry).performClick();
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)));
        return screen.cast(top(main));
    }

    private static Fragment top(MainActivity main) {
        // Idling first commits pending fragment transactions, so Helper sees the latest screen.
        shadowOf(Looper.getMainLooper()).idle();
        return Helper.getCurrentFragment(main);
    }

    /**
     * Moves the pager to the position and returns the fragment its adapter gives for that
     * position, after the pager has settled on it.
     */
    private static Fragment page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static View holder(RecyclerView list, int position) {
        // Measures at a 1080 pixel width and up to 4000 high, then lays out, so rows are bound;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fetches the URL directly and returns the whole body as UTF-8 text; the stream is closed even
     * when reading fails.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
