/*
 * Runs one test case for each line of binding-layouts.txt, where each line names a ButterKnife
 * _ViewBinding class and a layout. Each case inflates that layout in a Robolectric activity,
 * builds the binding against the inflated view with a bare target object, and then unbinds. The
 * binding's constructor performs the view lookups and casts, so a missing id or a view of the
 * wrong type makes the constructor throw and fails that case.
 */
package com.talrovex.tv;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;

/**
 * Each _ViewBinding binds against the layout its class inflates (binding-layouts.txt): every view it looks up is
 * there, with the type it casts to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ViewBindingLayoutsTest {
    private final String binding;
    private final String layout;

    public ViewBindingLayoutsTest(String binding, String layout) {
        this.binding = binding;
        this.layout = layout;
    }

    /**
     * The name pattern puts the binding class and then the layout into each case's display name,
     * so a failure points to one line of the file.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} <- {1}")
    public static List<Object[]> rows() throws Exception {
        List<Object[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ViewBindingLayoutsTest.class.getResourceAsStream("/binding-layouts.txt"), StandardCharsets.UTF_8))) {
            // Blank lines are skipped. Every other line is trimmed and split on runs of
            // whitespace, so it must hold exactly two values: the binding's fully qualified class
            // name and the layout name, in the order the constructor takes them.
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank()) rows.add(line.trim().split("\\s+"));
            }
        }
        return rows;
    }

    @Test
    public void bindsAgainstItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // getIdentifier looks up the layout by name in the app's package and returns 0 for an
        // unknown name, so a misspelt layout fails at the inflate call.
        int layoutId = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        // Passing a parent with attachToRoot false lets the root view get layout params from the
        // parent without being added to it.
        View view = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);

        Constructor<?> constructor = null;
        // The binding constructor is the public one whose second parameter is exactly View; its
        // first parameter type is the class whose fields the binding writes.
        for (Constructor<?> c : Class.forName(binding).getConstructors()) {
            if (c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class) constructor = c;
        }
        Object target = allocate(constructor.getParameterTypes()[0]);
        ((Unbinder) constructor.newInstance(target, view)).unbind();
    }

    /** The binding only writes the target's fields, so the target is made without running its constructor. */
    private static Object allocate(Class<?> type) throws Exception {
        // theUnsafe is the private static singleton field, which is why setAccessible is called
        // before get(null) can read it.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        // allocateInstance returns an object of the type with every field at its default value, so
        // a target needing a Context or arguments can still be built.
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }
}
