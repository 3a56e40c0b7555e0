// Stand-in for Facebook Audience Network (com.facebook.ads): the media holder of a native ad; stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
