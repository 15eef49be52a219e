package com.brarotia.appDialogs;

/**
 * Pairs a display label with a brightness value such as "40%", reusing colour-style field names.
 */
public class Brightness {
	private String colorName;
	private String colorCode;

	public Brightness() {

	}

	/**
	 * The parameters are simply the label and the value, whatever their names suggest.
	 */
	public Brightness(String arabiFont, String arabicFontCoad) {

		super();
		this.colorName = arabiFont;
		this.colorCode = arabicFontCoad;
	}

	public String getBrightness() {
		return colorName;
	}

	public String getBrigtnessValue() {
		return colorCode;
	}

	public void setBrightness(String colorName) {
		this.colorName = colorName;
	}

	public void setBrigtnessValue(String colorCode) {
		this.colorCode = colorCode;
	}

}
