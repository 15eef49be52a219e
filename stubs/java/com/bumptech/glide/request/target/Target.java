// Stand-in for Glide 4's Target (see com/bumptech/glide/Glide.java).
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {

    /**
     * Only this callback exists, unlike Glide's Target, which also has load, size and lifecycle
     * callbacks.
     */
    void onResourceReady(R resource, Transition<? super R> transition);
}
