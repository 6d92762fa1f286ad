// Stand-in for com.google.android.gms.ads.formats.MediaView (play-services-ads): the frame a
// native ad's main image or video is shown in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
