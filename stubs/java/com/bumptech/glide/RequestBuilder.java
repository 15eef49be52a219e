// Stand-in for Glide 4's RequestBuilder (see Glide.java): Picasso loads the bitmap, then the
// listener's onResourceReady is called, and the target's when the listener returns false; a
// failure goes to the listener's onLoadFailed.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;

public class RequestBuilder<R> {

    // Picasso holds its targets weakly: pending loads are kept here until they end.
    private static final Set<com.squareup.picasso.Target> pending = new HashSet<com.squareup.picasso.Target>();

    private String model;
    private RequestListener<R> listener;

    public RequestBuilder<R> load(String url) {
        this.model = url;
        return this;
    }

    public RequestBuilder<R> listener(RequestListener<R> listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <Y extends Target<R>> Y into(final Y target) {
        com.squareup.picasso.Target picassoTarget = new com.squareup.picasso.Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                R resource = (R) bitmap;
                if (listener == null || !listener.onResourceReady(resource, model, target, DataSource.REMOTE, true)) {
                    target.onResourceReady(resource, null);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pending.remove(this);
                // Unlike Glide, a false return reaches no onLoadFailed on the target, since this
                // Target has none.
                if (listener != null) {
                    listener.onLoadFailed(new GlideException(String.valueOf(e)), model, target, true);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pending.add(picassoTarget);
        Picasso.get().load(model).into(picassoTarget);
        return target;
    }
}
