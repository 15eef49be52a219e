package com.brarotia.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one interstitial entry; JSON keys "id", "title", "image_url" and "link" map to
 * these fields.
 */
public class Interstitial  {

	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("image_url")
	private String imageurl;

	@Expose
	@SerializedName("link")
	private String gotolink;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the gotolink
	 */
	public String getgotolink() {
		return gotolink;
	}

	/**
	 * @return the imageurl
	 */
	public String getimageurl() {
		return imageurl;
	}

	/**
	 * @return the title
	 */
	public String gettitle() {
		return title;
	}

	/**
	 * @param id
	 *                the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @param gotolink
	 *                the gotolink to set
	 */
	public void setgotolink(String gotolink) {
		this.gotolink = gotolink;
	}

	/**
	 * @param imageurl
	 *                the imageurl to set
	 */
	public void setimageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	/**
	 * @param title
	 *                the title to set
	 */
	public void settitle(String title) {
		this.title = title;
	}
}
