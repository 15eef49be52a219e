/*
 * Holds one promoted app's values as plain fields, each with its own getter and setter. No setter
 * checks or converts its value, and nothing here orders or filters apps by type or priority.
 */
package com.brarotia.database;

/**
 * One promoted app as stored in the promoted_apps table.
 */
public class PromotedApps {
	private int id;
	private String app_name;
	/**
	 * The misspelt name is used as it stands by both the getter and the setter.
	 */
	private String pacakge_name;
	private String app_type;
	/**
	 * Only stored here; this class neither sorts by it nor limits its range.
	 */
	private int app_priority;
	private String image_path;
	private String more_apps_link;

	public int getId() {
		return id;
	}

	public String getApp_name() {
		return app_name;
	}

	public String getPacakge_name() {
		return pacakge_name;
	}

	public String getApp_type() {
		return app_type;
	}

	public int getApp_priority() {
		return app_priority;
	}

	public String getImage_path() {
		return image_path;
	}

	public String getMore_apps_link() {
		return more_apps_link;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setPacakge_name(String pacakge_name) {
		this.pacakge_name = pacakge_name;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public void setApp_priority(int app_priority) {
		this.app_priority = app_priority;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public void setMore_apps_link(String more_apps_link) {
		this.more_apps_link = more_apps_link;
	}
}
