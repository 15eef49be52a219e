package com.brarotia.imagesDownloading;

import android.content.Context;

/**
 * Holds the application context for image loading; the adapters only construct it.
 */
public class ImageLoader {

	private Context mContext;

	public ImageLoader(Context context) {
		// The given context is stored as passed. Nothing else is done with it here.
		this.mContext = context;
	}
}
