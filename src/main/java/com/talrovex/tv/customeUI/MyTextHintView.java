/*
 * Text input layout that reads a font file name from the customFont attribute set and, when one is
 * present, sets a typeface loaded from the assets fonts folder.
 */
package com.talrovex.tv.customeUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import app.attrs.AttrIds;

public class MyTextHintView extends TextInputLayout {
    public MyTextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        // A null attribute set, such as one passed from code, skips the font lookup entirely.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,  AttrIds.customFont);
            String editTextFontStyle = typedArray.getString(0);
            if (editTextFontStyle != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + editTextFontStyle);
                setTypeface(myTypeface);
            }
            typedArray.recycle();
        }
    }
}
