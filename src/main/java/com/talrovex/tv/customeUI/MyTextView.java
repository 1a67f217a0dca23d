/*
 * Text view that applies a typeface from the assets fonts folder, using the file name given in its
 * customFont attribute; with no such attribute it keeps the default font.
 */
package com.talrovex.tv.customeUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.attrs.AttrIds;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.customFont);
            String editTextFontStyle = typedArray.getString(0);
            if (editTextFontStyle != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + editTextFontStyle);
                setTypeface(myTypeface);
            }
            // Recycling returns the typed array to a shared pool, so it must not be read after
            // this line.
            typedArray.recycle();
        }
    }
}
