// Stand-in for com.github.angads25:toggle's LabeledSwitch (not served here): a small working switch that draws
// a rounded track with its ON/OFF label and a thumb on the side of its state.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        paint.setColor(isOn ? Color.rgb(0, 150, 136) : Color.GRAY);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? w - h / 2 : h / 2, h / 2, h * 0.4f, paint);
        paint.setTextSize(h * 0.4f);
        canvas.drawText(isOn ? "ON" : "OFF", isOn ? (w - h) / 2 : (w + h) / 2, h * 0.64f, paint);
    }
}
