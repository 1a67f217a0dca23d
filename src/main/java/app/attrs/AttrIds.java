package app.attrs;

import com.talrovex.tv.R;

/**
 * The styleables the custom views read, as aapt generates them in R.
 */
public final class AttrIds {
    public static final int[] customFont = R.styleable.customFont;
    public static final int[] gradientText = R.styleable.gradientText;
    public static final int[] recyclerMaxHeight = R.styleable.recyclerMaxHeight;

    private AttrIds() {
    }
}
