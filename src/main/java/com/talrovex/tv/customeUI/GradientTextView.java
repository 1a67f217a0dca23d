/*
 * Text view that reads a font name and two gradient colors from XML, loads the font from the
 * assets fonts folder, and paints its text with a diagonal linear gradient. The shader is built in
 * setGradientColors and rebuilt in onLayout when the size changes, because its end point depends
 * on getHeight. A zero in either color means no gradient is applied.
 */
package com.talrovex.tv.customeUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.attrs.AttrIds;

public class GradientTextView extends AppCompatTextView {
    int        startColor;
    int        endColor;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.gradientText);
            String fontName = typedArray.getString(1);
            // Index 2 is a fallback font name, read only when index 1 is missing or empty.
            if (TextUtils.isEmpty(fontName)) {
                fontName = typedArray.getString(2);
            }
            startColor = typedArray.getInt(3, 0);
            endColor = typedArray.getInt(0, 0);
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            typedArray.recycle();
        }
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        // Zero counts as unset, so fully transparent black cannot serve as either end; the fields
        // are still stored before this return.
        if (startColor == 0 || endColor == 0) {
            return;
        }

        // The gradient runs from the top-left corner to (height, height); with a height of 40 it
        // ends at (40, 40), and CLAMP repeats the end color beyond that point.
        getPaint().setShader(new LinearGradient(0, 0, getHeight(), getHeight(), this.startColor, this.endColor, Shader.TileMode.CLAMP));
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && startColor != 0 && endColor != 0) {
            getPaint().setShader(new LinearGradient(0, 0, getHeight(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        }
    }

    public void setEndColor(int endColor2) {
        endColor = endColor2;
    }

    public void setStartColor(int startColor2) {
        startColor = startColor2;
    }
}
