/*
 * Persists reader settings and two integer bookmarks in private SharedPreferences files.
 * getAppSetting builds an AppSetting from the Appsetting_pref file, filling defaults for missing
 * keys, and storeAppSetting writes one back after clearing that file. The bookmark getters and
 * setters each use their own single-key file. The remaining methods show or hide a given menu view
 * with the same vertical scale animations as DropDown.
 */
package com.brarotia.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.brarotia.AbuDawood_arb_free.R;

public class SettingDataManger {

	private Context mContext;
	private SharedPreferences pref;
	private SharedPreferences.Editor prefEditor;

	public SettingDataManger(Context mContext) {
		this.mContext = mContext;
	}

	private SharedPreferences getSharedPref(String data) {
		return mContext.getSharedPreferences(data, Context.MODE_PRIVATE);
	}

	/**
	 * Each call opens a fresh editor, and nothing it holds reaches storage until apply or commit
	 * is called on it.
	 */
	private SharedPreferences.Editor getSharedPrefEditor(String data) {
		return mContext.getSharedPreferences(data, Context.MODE_PRIVATE).edit();
	}

	/**
	 * Unlike showHideMenu, this only hides the view and attaches no animation.
	 */
	public void HideMenu(View view) {

		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	}

	public ScaleAnimation MenuDownAnim() {

		ScaleAnimation s = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		s.setDuration(500);
		return s;
	}

	public ScaleAnimation MenuUpAnim() {

		ScaleAnimation s = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
		s.setDuration(500);
		return s;
	}

	public AppSetting getAppSetting() {
		AppSetting mAppSetting = new AppSetting();
		pref = getSharedPref("Appsetting_pref");
		mAppSetting.setArabicFont(pref.getInt("arabicfont", 18));
		mAppSetting.setArabicFontColor(pref.getString(
				"arabicfontcolor", "#000000"));
		// Several defaults come from string resources, so a first run yields locale-dependent
		// names; for example, the low_bright text is paired with a "40%" brightness value.
		String brightTitle = mContext.getString(R.string.low_bright);
		mAppSetting.setBrightnessTextName(pref.getString(
				"brightnessname", brightTitle));
		mAppSetting.setBrightnessvalue(pref.getString("brightnessvalue",
				"40%"));

		String getvalfromtextcolor = mContext.getString(R.string.black);
		mAppSetting.setArabicFontColorName(pref.getString(
				"arabicfontcolorname", getvalfromtextcolor));

		String mobileownfonts = mContext.getString(R.string.mobileownfonts);
		mAppSetting.setArabicFontStyle(pref.getString(
				"arabicfontstyle", mobileownfonts));
		mAppSetting.setCheckedvalue(pref.getString("Default-Font",
				mobileownfonts));
		mAppSetting.setShowdialog(pref
				.getString("SHOW-Dialog", "DontShow"));
		mAppSetting.setFalut(pref.getString("Faltus", "ullo"));
		pref = null;
		return mAppSetting;
	}

	/**
	 * get the saved topic bookmark, or -1 if none
	 */
	public int getTopicBookMark() {
		SharedPreferences sf = mContext.getSharedPreferences("set_topicbook",
				Context.MODE_PRIVATE);
		return sf.getInt("topicbook", -1);
	}

	/**
	 * get the saved chapter bookmark, or -1 if none
	 */
	public int getchapterbookmark() {
		SharedPreferences sf = mContext.getSharedPreferences(
				"set_chapterbook", Context.MODE_PRIVATE);
		return sf.getInt("chapterbook", -1);
	}

	/**
	 * save the topic bookmark
	 */
	public void setTopicBookmark(int bookmark) {
		SharedPreferences sf = mContext.getSharedPreferences("set_topicbook",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		// Clearing first touches nothing else because this file holds only the topicbook key;
		// afterwards getTopicBookMark returns the stored value instead of -1.
		editor.clear();
		editor.putInt("topicbook", bookmark);
		editor.apply();
	}

	/**
	 * save the chapter bookmark
	 */
	public void setchapterbookmark(int bookmark) {
		SharedPreferences sf = mContext.getSharedPreferences(
				"set_chapterbook", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		editor.clear();
		editor.putInt("chapterbook", bookmark);
		editor.apply();
	}

	public void showHideMenu(View view) {

		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			view.setAnimation(MenuUpAnim());
		} else {
			view.setVisibility(View.VISIBLE);
			view.setAnimation(MenuDownAnim());
		}
	}

	public void storeAppSetting(AppSetting mAppSetting) {
		prefEditor = getSharedPrefEditor("Appsetting_pref");
		// The file is cleared before writing, so the stored keys are exactly those put below; a
		// null String from AppSetting removes its key, and getAppSetting then falls back to that
		// key's default.
		prefEditor.clear();
		prefEditor.putInt("arabicfont", mAppSetting.getArabicFont());
		prefEditor.putString("arabicfontcolor",
				mAppSetting.getArabicFontColor());
		prefEditor.putString("arabicfontcolorname",
				mAppSetting.getArabicFontColorName());
		prefEditor.putString("brightnessname",
				mAppSetting.getBrightnessTextName());
		prefEditor.putString("brightnessvalue",
				mAppSetting.getBrightnessvalue());
		prefEditor.putString("Faltus", mAppSetting.getFalut());
		prefEditor.putString("arabicfontstyle",
				mAppSetting.getArabicFontStyle());
		prefEditor.putString("Default-Font",
				mAppSetting.getCheckedvalue());
		prefEditor.putString("SHOW-Dialog",
				mAppSetting.getShowdialog());
		// Repeated puts of a key within one editor keep only the last value, so these rewrite the
		// same entries.
		prefEditor.putString("Faltus", mAppSetting.getFalut());
		prefEditor.putString("SHOW-Dialog",
				mAppSetting.getShowdialog());
		prefEditor.putString("Faltus", mAppSetting.getFalut());
		// apply writes to disk asynchronously, but the in-memory preferences update at once, so a
		// following getAppSetting sees the new values.
		prefEditor.apply();
		prefEditor = null;

	}

}
