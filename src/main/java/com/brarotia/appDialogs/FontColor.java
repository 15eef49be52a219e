package com.brarotia.appDialogs;

/**
 * Pairs a colour's display name with its hex code.
 */
public class FontColor {
	private String colorName;
	private String colorCode;

	/**
	 * Both fields are set only here and there are no setters, so a FontColor never changes.
	 */
	public FontColor(String colorName, String colorCode) {
		this.colorName = colorName;
		this.colorCode = colorCode;
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getColorName() {
		return colorName;
	}

}
