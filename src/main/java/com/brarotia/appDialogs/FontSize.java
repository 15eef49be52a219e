/*
 * Holds a font size and a sample string that can be set only through setters; until then fontsize
 * is 0 and fontsample is null.
 */
package com.brarotia.appDialogs;

public class FontSize {
	private int fontsize;
	private String fontsample;
	public String getFontsample() {
		return fontsample;
	}
	public int getFontsize() {
		return fontsize;
	}
	public void setFontsample(String fontsample) {
		this.fontsample = fontsample;
	}
	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
		
	}

}
