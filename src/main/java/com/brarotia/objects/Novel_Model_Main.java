package com.brarotia.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so it can be passed between components; Gson fills the title and the "Ads" list.
 */
public class Novel_Model_Main implements Serializable {

	@Expose
	@SerializedName("Title")
	private String title;

	@Expose
	@SerializedName("Ads")
	private ArrayList<Novel_Model> ads = null;

	/**
	 * @return the ads
	 */
	public ArrayList<Novel_Model> getAds() {
		return ads;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param ads
	 *                the ads to set
	 */
	public void setAds(ArrayList<Novel_Model> ads) {
		this.ads = ads;
	}

	/**
	 * @param title
	 *                the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
