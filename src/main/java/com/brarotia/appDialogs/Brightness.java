/*
 * Holds one row of BrightnessDialog: it is built there from a label and a percentage string, shown
 * in the dialog's list and passed to the click listener when tapped.
 */
package com.brarotia.appDialogs;

/**
 * Pairs a display label with a brightness value such as "40%".
 */
public class Brightness {
	private String brightness;
	private String brightnessValue;

	/**
	 * The no-argument form leaves both fields null until the setters are called.
	 */
	public Brightness() {

	}

	public Brightness(String brightness, String brightnessValue) {

		super();
		this.brightness = brightness;
		this.brightnessValue = brightnessValue;
	}

	public String getBrightness() {
		return brightness;
	}

	public String getBrigtnessValue() {
		return brightnessValue;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public void setBrigtnessValue(String brightnessValue) {
		this.brightnessValue = brightnessValue;
	}

}
