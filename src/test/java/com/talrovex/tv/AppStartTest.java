package com.talrovex.tv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talrovex.tv.fragments.HomePageFragment;
import com.talrovex.tv.fragments.LiveTvFragment;
import com.talrovex.tv.fragments.MePageFragment;
import com.talrovex.tv.fragments.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, and the README's start command: the launcher opens the splash screen, which opens MainActivity with the
 * home rows from the catalog; each bottom-bar tab opens its screen. Each screen's visible texts are printed, and a
 * PNG of it is written under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherReachesHomeAndEachTabOpensItsScreen() throws Exception {
        MainActivity main = launchToHome();
        waitFor("the home rows", () -> visibleTexts(content(main)).contains("New Movies"));
        assertTrue(current(main) instanceof HomePageFragment);
        show(main, "home");
        assertHomeRowsOnScreen(main);

        openTab(main, R.id.home_liveTv, LiveTvFragment.class, "live-tv");
        openTab(main, R.id.home_search, SearchFragment.class, "search");
        openTab(main, R.id.home_me, MePageFragment.class, "more");
        openTab(main, R.id.home_btn, HomePageFragment.class, "home-again");
    }

    private static void openTab(MainActivity main, int button, Class<? extends Fragment> screen, String name) throws Exception {
        main.findViewById(button).performClick();
        waitFor(screen.getSimpleName(), () -> screen.isInstance(current(main)));
        show(main, name);
    }

    /** Each row of the home page, laid out as shown, lies inside the window with a width and a height. */
    private static void assertHomeRowsOnScreen(MainActivity main) {
        ViewGroup rows = null;
        for (Fragment page : current(main).getChildFragmentManager().getFragments())
            if (page.getArguments() != null && "home".equals(page.getArguments().getString("homeLink")))
                rows = page.getView().findViewById(R.id.homePageItem);
        assertTrue(rows != null && rows.getChildCount() > 1);
        int width = main.getWindow().getDecorView().getWidth();
        int[] at = new int[2];
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            row.getLocationInWindow(at);
            assertTrue("home row " + i + " lies off screen at x=" + at[0] + ", " + row.getWidth() + "x" + row.getHeight(),
                    row.getWidth() > 0 && row.getHeight() > 0 && at[0] >= 0 && at[0] + row.getWidth() <= width);
        }
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Prints what the screen shows and, where native graphics work, writes a PNG of it. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[screen " + name + "] " + visibleTexts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
