// Stand-in for the InstaPlay SDK's InstaPlayView (not served here): an empty container the layouts hold.
package com.saranyu.ott.instaplaysdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InstaPlayView extends FrameLayout {
    public InstaPlayView(Context context) {
        super(context);
    }

    public InstaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
