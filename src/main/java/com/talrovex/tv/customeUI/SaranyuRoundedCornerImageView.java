/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view, with 18-pixel
 * corners, rebuilt on every draw so it follows size changes.
 */
package com.talrovex.tv.customeUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SaranyuRoundedCornerImageView extends ImageView {

     private Path clipPath;
     private RectF bounds;
     private float cornerRadius = 18f;

     public SaranyuRoundedCornerImageView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initPath();
     }

     private void initPath() {
          clipPath = new Path();
     }

     @Override
     protected void onDraw(Canvas canvas) {
          bounds = new RectF(0, 0, this.getWidth(), this.getHeight());
          clipPath.reset();
          clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
          // The clip must be set before super.onDraw, because only drawing done after it is
          // clipped.
          canvas.clipPath(clipPath);
          super.onDraw(canvas);
     }

}
