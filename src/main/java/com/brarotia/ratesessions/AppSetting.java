package com.brarotia.ratesessions;

/**
 * In-memory copy of the reader settings that SettingDataManger loads from and saves to the
 * "Appsetting_pref" preferences file.
 */
public class AppSetting {

	private String BrightnessTextName;
	/**
	 * Font size read with a default of 18 when nothing is saved.
	 */
	private int arabicFont;
	/**
	 * Color kept as a string such as "#000000", the default used when loading.
	 */
	private String arabicFontColor;
	private String arabicFontColorName;
	private String arabicFontStyle;
	private String arabicFontStyleName;
	/**
	 * Kept as percent text, such as "40%", not as a number.
	 */
	private String brightnessvalue;
	/**
	 * Stored under the key "Default-Font" and defaults to the same text as the font style.
	 */
	private String checkedvalue;
	/**
	 * Defaults to "DontShow" when loading; any other stored text is passed through unchanged.
	 */
	private String showdialog;
	/**
	 * Stored under the key "Faltus" with the loading default "ullo".
	 */
	private String falut;

	/**
	 * @return the arabicFont
	 */
	public int getArabicFont() {
		return arabicFont;
	}

	/**
	 * @return the arabicFontColor
	 */
	public String getArabicFontColor() {
		return arabicFontColor;
	}

	/**
	 * @return the arabicFontColorName
	 */
	public String getArabicFontColorName() {
		return arabicFontColorName;
	}

	/**
	 * @return the arabicFontStyle
	 */
	public String getArabicFontStyle() {
		return arabicFontStyle;
	}

	/**
	 * @return the arabicFontStyleName
	 */
	public String getArabicFontStyleName() {
		return arabicFontStyleName;
	}

	/**
	 * @return the brightnessTextName
	 */
	public String getBrightnessTextName() {
		return BrightnessTextName;
	}

	/**
	 * @return the brightnessvalue
	 */
	public String getBrightnessvalue() {
		return brightnessvalue;
	}

	/**
	 * @return the checkedvalue
	 */
	public String getCheckedvalue() {
		return checkedvalue;
	}

	/**
	 * @return the falut
	 */
	public String getFalut() {
		return falut;
	}

	/**
	 * @return the showdialog
	 */
	public String getShowdialog() {
		return showdialog;
	}

	/**
	 * @param arabicFont
	 *                the arabicFont to set
	 */
	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}

	/**
	 * @param arabicFontColor
	 *                the arabicFontColor to set
	 */
	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}

	/**
	 * @param arabicFontColorName
	 *                the arabicFontColorName to set
	 */
	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}

	/**
	 * @param arabicFontStyle
	 *                the arabicFontStyle to set
	 */
	public void setArabicFontStyle(String arabicFontStyle) {
		this.arabicFontStyle = arabicFontStyle;
	}

	/**
	 * @param arabicFontStyleName
	 *                the arabicFontStyleName to set
	 */
	public void setArabicFontStyleName(String arabicFontStyleName) {
		this.arabicFontStyleName = arabicFontStyleName;
	}

	/**
	 * @param brightnessTextName
	 *                the brightnessTextName to set
	 */
	public void setBrightnessTextName(String brightnessTextName) {
		BrightnessTextName = brightnessTextName;
	}

	/**
	 * @param brightnessvalue
	 *                the brightnessvalue to set
	 */
	public void setBrightnessvalue(String brightnessvalue) {
		this.brightnessvalue = brightnessvalue;
	}

	/**
	 * @param checkedvalue
	 *                the checkedvalue to set
	 */
	public void setCheckedvalue(String checkedvalue) {
		this.checkedvalue = checkedvalue;
	}

	/**
	 * @param falut
	 *                the falut to set
	 */
	public void setFalut(String falut) {
		this.falut = falut;
	}

	/**
	 * @param showdialog
	 *                the showdialog to set
	 */
	public void setShowdialog(String showdialog) {
		this.showdialog = showdialog;
	}

}
