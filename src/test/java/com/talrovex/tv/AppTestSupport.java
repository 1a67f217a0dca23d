package com.talrovex.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.squareup.picasso.PicassoProvider;

/**
 * Starts the backend replacement on 127.0.0.1 for a test class and points the app's base-URL setting at it; helpers
 * to let the main looper and the app's background requests run, and to read what a screen shows.
 */
public abstract class AppTestSupport {
    protected static BackendServer server;
    private static int accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start();
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Android creates the manifest's content providers at app start; Robolectric creates them when asked. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.talrovex.tv.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.talrovex.tv.FacebookInitProvider");
        // The cast menu's media router outlives a test; Android's own one is made anew for each.
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * The players keep one ExoPlayer in a static field; a test is a fresh app run, so the one a test left is released
     * while its playback thread still runs (Robolectric stops that thread between tests).
     */
    @After
    public void releasePlayers() throws Exception {
        String[][] players = {{"app.livetv.audio.LivePlayerManager", "exoPlayer"}, {"app.livetv.audio.VodPlayer", "player"},
                {"app.livetv.audio.PlayerManager", "exoPlayer"}, {"app.livetv.audio.AudioPlayerManager", "player"}};
        for (String[] player : players) {
            Field field = Class.forName(player[0]).getDeclaredField(player[1]);
            field.setAccessible(true);
            Object exoPlayer = field.get(null);
            if (exoPlayer != null) ((com.google.android.exoplayer2.Player) exoPlayer).release();
            field.set(null, null);
        }
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds (background requests answer
     * on it), or fails after 15 s.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app as Android's launcher does and follows it to MainActivity. */
    protected static MainActivity launchToHome() {
        // An installed app is signed; Robolectric's package has no signature until the host gives it one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.talrovex.tv").signatures = new Signature[]{new Signature("0a0b")};
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talrovex.tv", SplashScreenActivity.class.getName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        waitFor("the splash screen to open MainActivity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent() != null && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** The texts a person sees on screen, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** A request to the backend replacement as a client other than the app makes it: it must succeed; its JSON answer. */
    protected static JsonObject http(String method, String path, String body) {
        return request(method, path, body, true);
    }

    /** The same request where the server may refuse it: its JSON answer, an error's too. */
    protected static JsonObject answer(String method, String path, String body) {
        return request(method, path, body, false);
    }

    private static JsonObject request(String method, String path, String body, boolean mustSucceed) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (mustSucceed) assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers and verifies an account by e-mail on the backend and stores its session as the app's sign-in does. */
    protected static String signIn(String email) {
        http("POST", "v2/users/registration", "{\"email_id\":\"" + email + "\",\"password\":\"secret12\",\"region\":\"IN\"}");
        return signedIn(http("GET", "users/verification/" + server.lastOtpFor(email) + "?email_id=" + email, null).getAsJsonObject("data"));
    }

    /** The same with a new mobile number, signed in from India as the app stores it. */
    protected static String signIn() {
        String mobile = "97000" + (10000 + ++accounts);
        http("POST", "v2/users/registration", "{\"mobile_number\":\"" + mobile + "\",\"password\":\"secret12\"}");
        String session = signedIn(http("GET", "users/verification/" + server.lastOtpFor(mobile) + "?mobile_number=" + mobile, null)
                .getAsJsonObject("data"));
        Context c = RuntimeEnvironment.getApplication();
        PreferenceHandler.setMobileNo(c, mobile);
        PreferenceHandler.setRegion(c, "IN"); // as the app's sign-in stores the region it signed in from
        return session;
    }

    private static String signedIn(JsonObject data) {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceHandler.setUserLoginId(c, data.get("user_id").getAsString());
        PreferenceHandler.setSessionId(c, data.get("session").getAsString());
        PreferenceHandler.setIsLoggedIn(c, true);
        PreferenceHandler.setPreviousRegion(c, "IN"); // the region signed in from; a change of region signs out
        return data.get("session").getAsString();
    }
}
