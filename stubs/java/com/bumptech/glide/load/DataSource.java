// Stand-in for Glide 4's DataSource (see com/bumptech/glide/Glide.java).
package com.bumptech.glide.load;

public enum DataSource {
    /**
     * Only REMOTE here. Glide also has local, disk-cache and memory-cache sources.
     */
    REMOTE
}
