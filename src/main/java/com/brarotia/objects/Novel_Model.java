package com.brarotia.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One other app in the exit panel: its title, icon URL and package name, filled by Gson.
 */
public class Novel_Model implements Serializable {

	@Expose
	@SerializedName("Title")
	private String title;

	@Expose
	@SerializedName("Icon")
	private String icon;

	@Expose
	@SerializedName("Pkg_Name")
	private String pkgName;

	public String getIcon() {
		return icon;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getTitle() {
		return title;
	}
}
