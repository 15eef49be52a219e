// Stand-in for Glide 4's SimpleTarget (see com/bumptech/glide/Glide.java).
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
