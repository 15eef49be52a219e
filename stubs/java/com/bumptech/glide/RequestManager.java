// Stand-in for Glide 4's RequestManager: only asBitmap() (see Glide.java).
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>();
    }
}
