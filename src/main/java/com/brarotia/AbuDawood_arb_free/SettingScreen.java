/*
 * Settings screen for the Arabic text size, color and font style, all held in one AppSetting
 * object loaded from SettingDataManger. onCreate sets up the window and ad, then runs Accessviews,
 * setListenertobuttons and setTextToViews in that order, since the later two use fields the first
 * assigns. Dialog picks change the shared AppSetting only in memory and are stored in onPause,
 * while a font style change is stored at once. The change flag records whether any setting moved
 * away from what was stored, and onBackPressed then starts BookChapterIndex again with clear-top.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.appDialogs.ColorDialog;
import com.brarotia.appDialogs.FontColor;
import com.brarotia.appDialogs.FontSize;
import com.brarotia.appDialogs.FontSizeDialog;
import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SettingScreen extends Activity  implements View.OnClickListener {
	private SqliteHelper db;

	private TextView topbartitle;

	private DropDown menuContainer;
	private View DropDowncontain;
	private View Dropbutton;
	/**
	 * Starts false. A dialog pick that differs from the value shown on opening sets it, as does
	 * any font style change, and onBackPressed reads it.
	 */
	private Boolean change = false;
	/**
	 * Snapshot of the stored color name, taken in setTextToViews and compared by the color dialog
	 * handler.
	 */
	private String fontcolorvalue;
	private String fontsizevalue;

	private View arabic_fontSize_btn;
	private View arabic_fontColor_btn;
	private TextView arabic_fontSizeText;
	private TextView arabic_fontColorText;

	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private String specificBookFav;
	private ImageView morebutton;

	private View favtablay;
	private ImageView favtabid;

	private RadioGroup fontStyleGroup;
	private RadioButton fontStyleButton;

	private View brigtness_btn;
	private String brightnessvalue;
	private TextView brightness_Text;

	private ArrayList<Topics> favArray;


	/**
	 * Loads appsetting once. Every later handler reads and changes this same object, so the object
	 * stored in onPause holds all their edits.
	 */
	private void Accessviews() {

		db = new SqliteHelper(this);
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		fontStyleGroup = (RadioGroup) findViewById(R.id.radioGender);
		// Clicks on the group reach onClick, which only hides the menu because the group is
		// neither font button.
		fontStyleGroup.setOnClickListener(this);

		arabic_fontSize_btn = findViewById(R.id.arabic_font_size_btn);
		arabic_fontColor_btn = findViewById(R.id.arabic_font_color_btn);

		arabic_fontSizeText = (TextView) findViewById(R.id.arabic_fontsizeText);
		arabic_fontColorText = (TextView) findViewById(R.id.arabic_fontcolorText);

		favtablay = findViewById(R.id.searchbuttonclick);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		topbartitle.setText(getResources().getString(R.string.settings));
		morebutton = (ImageView) findViewById(R.id.morebutton);
		morebutton.setBackgroundResource(R.drawable.more_icon);

		favtablay.setOnClickListener(this);
		// This listener replaces the one set on the line above, so taps on this view never reach
		// onClick.
		favtablay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent cptrScreen = new Intent(SettingScreen.this,
						BookChapterIndex.class);
				// With clear-top, any activities above an existing BookChapterIndex in the task
				// are removed, and finish closes this screen too.
				cptrScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(cptrScreen);
			}
		});
		favtabid = (ImageView) findViewById(R.id.searchbutton);
		favtabid.setBackgroundResource(R.drawable.top_bar_icon);

	}

	/**
	 * Binds the drop-down menu to its container view and handles each menu item.
	 */
	private void managemydropdown() {

		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);

		menuContainer
				.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					@Override
					public void onSettingsClick() {
						Toast.makeText(SettingScreen.this,
								getResources().getString(R.string.already_in_setting),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onRatusClick() {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
						// If no app can handle the market URI, the exception is caught and nothing
						// is shown.
						try {
							startActivity(browserIntent);
						} catch (ActivityNotFoundException e) {
						}
					}

					@Override
					public void onMoreAppClick() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://search?q=pub:\"Sample+Publisher\""));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
					}

					@Override
					public void onInviteFriendsClick() {
						String msg = "Sunan Abu Dawood Arabic\nhttps://play.google.com/store/apps/details?id="
								+ getPackageName();
						shareMsg(msg);
					}

					@Override
					public void onFblikeClick() {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/samplepublisher/"));

						// Unlike the market intents, this start is not wrapped in a catch.
						startActivity(browserIntent);
					}
				});

	}

	private void setListenertobuttons() {

		arabic_fontSize_btn.setOnClickListener(this);
		arabic_fontColor_btn.setOnClickListener(this);

	}

	/**
	 * Shows the stored size and color name, then snapshots them for the dialogs' change checks.
	 */
	private void setTextToViews() {



		arabic_fontSizeText
				.setText(Integer.toString(appsetting.getArabicFont()));
		arabic_fontColorText
				.setText(appsetting.getArabicFontColorName());

		// Read after the stored setting is shown. The change checks in the dialogs compare
		// against these values.
		fontsizevalue = arabic_fontSizeText.getText().toString();
		fontcolorvalue = arabic_fontColorText.getText().toString();

	}

	private void shareMsg(String message) {
		// Plain text share, wrapped in a chooser so the user picks the target app.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * super runs first and closes this screen. BookChapterIndex is then started again only if
	 * something changed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// change is a boxed Boolean, so true is autoboxed for the comparison.
		if (change.equals(true)) {
			Intent cptrScreen = new Intent(SettingScreen.this,
					BookChapterIndex.class);
			cptrScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(cptrScreen);
		}
	}

	@Override
	public void onClick(View view) {
		// Any click on a font button or the group closes the drop-down first. menuContainer is
		// assigned at the end of onCreate, before any click can arrive.
		menuContainer.hideMenu();

		if (view == arabic_fontSize_btn) {
			final FontSizeDialog fontdialog = new FontSizeDialog(this);
			fontdialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {

				@Override
				public void onFontSizeListclick(FontSize value) {
					arabic_fontSizeText.setText(Integer.toString(value
							.getFontsize()));
					// Updated in memory only. onPause persists it.
					appsetting.setArabicFont(value.getFontsize());
					// The change flag is set only when the picked size differs from the stored
					// size shown on opening. For example, with 18 stored, picking 18 leaves the
					// flag false and picking 22 sets it.
					if (!fontsizevalue.equalsIgnoreCase(Integer.toString(value
							.getFontsize()))) {
						change = true;
					}
				}
			});

			fontdialog.show();

		} else if (view == arabic_fontColor_btn) {
			final ColorDialog fontdialog = new ColorDialog(this);
			fontdialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

				@Override
				public void onColorListClick(FontColor value) {
					arabic_fontColorText.setText(value.getColorName());
					appsetting.setArabicFontColor(value.getColorCode());
					appsetting.setArabicFontColorName(value.getColorName());
					// Compares names without regard to case, so picking the stored color again
					// leaves change false even though the code fields are rewritten.
					if (!fontcolorvalue.equalsIgnoreCase(value.getColorName())) {
						change = true;
					}

				}
			});
			fontdialog.show();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.settingsscreen);
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adView = (AdView) findViewById(R.id.adview);
		adView.loadAd(adRequest);

		Accessviews();
		setListenertobuttons();
		setTextToViews();

		String mobileownfonts=getResources().getString(R.string.mobileownfonts);
		 String regular=getResources().getString(R.string.regular);
		   String BComposet=getResources().getString(R.string.BComposet);
		   String KacstBook=getResources().getString(R.string.KacstBook);

		// The stored checked value is the text of the picked button, as set in the listener below.
		// It is matched here against string resources to choose which button to check.
		if (appsetting.getCheckedvalue().equals(mobileownfonts)) {
			fontStyleButton = (RadioButton) findViewById(R.id.f);
			fontStyleButton.setChecked(true);
		} else if (appsetting.getCheckedvalue().equals(regular)) {
			fontStyleButton = (RadioButton) findViewById(R.id.b);
			fontStyleButton.setChecked(true);

		} else if (appsetting.getCheckedvalue().equals(BComposet)) {
			fontStyleButton = (RadioButton) findViewById(R.id.d);
			fontStyleButton.setChecked(true);

		} else if (appsetting.getCheckedvalue().equals(KacstBook)) {
			fontStyleButton = (RadioButton) findViewById(R.id.e);
			fontStyleButton.setChecked(true);
			fontStyleButton.setChecked(true);

		} else {
			// In this fallback the button is only looked up, not checked, so no style is shown as
			// selected.
			fontStyleButton = (RadioButton) findViewById(R.id.a);

		}

		// Attached after the initial setChecked calls, so showing the stored style neither stores
		// it again nor sets change.
		fontStyleGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// find which radio button is selected
						int selectedId = fontStyleGroup.getCheckedRadioButtonId();

						// Looks up the newly checked button and uses its label as the stored style
						// value.
						fontStyleButton = (RadioButton) findViewById(selectedId);
						String value=fontStyleButton.getText().toString();
						appsetting.setCheckedvalue(value);
						appsetting.setArabicFontStyle(value);
						// Stored right away, unlike the dialog picks, which wait for onPause.
						datamanager.storeAppSetting(appsetting);
						change = true;
					}

				});

		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				menuContainer.showHideMenu();

			}
		});
		managemydropdown();
		// Null when the launching intent has no "bookname" extra.
		specificBookFav = getIntent().getStringExtra("bookname");

	}

	@Override
	protected void onPause() {
		// Saves the shared appsetting, which persists the size and color picks the dialogs made
		// only in memory.
		super.onPause();
		datamanager.storeAppSetting(appsetting);
	}
}
