// Stand-in for Glide 4 (its AARs need support-fragment and android.arch.lifecycle, not served
// here): Glide.with(..).asBitmap().load(url).listener(..).into(target), with the loading handed
// on to Picasso.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * The context is ignored here, unlike Glide, whose with() ties requests to that context's
     * lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
