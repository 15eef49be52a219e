// Stand-in for Glide 4's Transition (see com/bumptech/glide/Glide.java).
package com.bumptech.glide.request.transition;

/**
 * Empty, unlike Glide's, which declares transition().
 */
public interface Transition<R> {
}
