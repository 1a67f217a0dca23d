package app.attrs;

import com.talrovex.tv.R;

/**
 * The styleables the custom views read, as aapt generates them in R.
 */
public final class AttrIds {
    public static final int[] customFont = R.styleable.customFont;

    private AttrIds() {
    }
}
