/*
 * Builds two MyTextViews in a themed activity, one with the customFont attribute naming a font
 * file and one without any attributes. The test then checks that the first view gets a typeface
 * and that it differs from the plain view's typeface.
 */
package com.talrovex.tv.customeUI;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.AttributeSet;

import com.talrovex.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTextViewTest {

    @Test
    public void customFontAttributeLoadsTheFontFromAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is applied before either view is constructed, so the attribute set resolves
        // against the app's theme.
        activity.setTheme(R.style.AppTheme);

        AttributeSet withFont = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "Roboto-Regular.ttf").build();
        MyTextView styled = new MyTextView(activity, withFont);
        MyTextView plain = new MyTextView(activity, Robolectric.buildAttributeSet().build());

        assertNotNull(styled.getTypeface());
        // Comparing against the plain view shows that the attribute changed the typeface and did
        // not just leave the default in place.
        assertNotEquals(plain.getTypeface(), styled.getTypeface());
    }
}
