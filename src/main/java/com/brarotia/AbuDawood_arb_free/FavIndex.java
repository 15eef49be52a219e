/*
 * Lists the user's favourite topics from the SQLite helper and opens the one tapped in
 * FavDetailIndex. onCreate builds the screen in a set order: window flags and layout, a banner ad,
 * the favourites loaded into topicArray and bound through TopicAdapter, the top bar, stored
 * settings, then the drop-down menu. The menu's buttons open settings, the store page, a share
 * chooser, a web page or the publisher's store search. One list backs both the adapter and the row
 * click handler, so a row position indexes it directly. onResume attaches a scroll listener that
 * closes the drop-down menu.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.adapters.TopicAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavIndex  extends Activity{

	private TextView BookName;
	private SettingDataManger datamanager;
	private String BookNameString;
	private ListView chapterList;
	/**
	 * Favourites loaded once in onCreate; the adapter and the row click handler both read this
	 * same list.
	 */
	private ArrayList<Topics>topicArray;
	private String SpecificCHapterTopics;
	private SqliteHelper db;
	private View favbuttontopbar;
	private ImageView favbuttontopbarimg;
	private String ClassName;
	private AppSetting appsetting;
	private TopicAdapter topicAdapter;
	/**
	 * Chapter id taken from the launching intent's "chapid" extra and passed on unchanged to each
	 * detail screen; it is null when the extra is absent.
	 */
	private String Chapter_id;
	private String BookNameFav;

	private ImageView searchbutton;
	private View searchbuttonclick;	
	private View Dropbutton;
	private DropDown menuContainer;
	private View DropDowncontain;

	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static FavIndex favoruit_context;


	/**
	 * topicArray must already be loaded, because the adapter is built over that list; onCreate
	 * calls this only after db.getfavbooks().
	 */
	private void AccessViews() {

		chapterList = (ListView)findViewById(R.id.chapterlist);

		 topicAdapter = new TopicAdapter(this, topicArray);
		chapterList.setAdapter(topicAdapter);

	}
	/**
	 * Chooses a window brightness by testing the stored setting for a digit, and the first match
	 * wins: "6" gives 0.6, and "10" contains none of 2, 4, 6 or 8, so it reaches the last branch
	 * and gives 0.99. Each match then launches RefreshScreen, which finishes at once. A value with
	 * no match leaves brightness unchanged. appsetting must be loaded before this runs.
	 */
	private void brightnessCheck() {
		if (appsetting.getBrightnessvalue().contains("2")){
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.2f;
			this.getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		}
		else if (appsetting.getBrightnessvalue().contains("4")){
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.4f;
			this.getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		}
		else if (appsetting.getBrightnessvalue().contains("6")){
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.6f;
			this.getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		}
		else if (appsetting.getBrightnessvalue().contains("8")){
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.8f;
			this.getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		}
		else if (appsetting.getBrightnessvalue().contains("10")){
			final WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99f;
			this.getWindow().setAttributes(lp);
			Intent intent = new Intent(this, RefreshScreen.class);
			startActivity(intent);
		}
		
	}

	/**
	 * Builds the DropDown over its container and wires its callbacks; the menu-button, row and
	 * scroll handlers use menuContainer only when they fire, so it must exist before any user
	 * input.
	 */
	private void managemydropdown() {
		DropDowncontain =  findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);	
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			@Override
			public void onSettingsClick() {
				menuContainer.hideMenu();
				Intent intent=new Intent(FavIndex.this,SettingScreen.class);	
				// Forwards the book name received in the launching intent, which may be null.
				intent.putExtra("bookname", BookNameFav);
				startActivity(intent);
			}
			@Override
			public void onRatusClick() {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + getPackageName()));		
				// When no app handles the market scheme, the exception is swallowed and the tap
				// does nothing.
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
				}
			}
			@Override
			public void onInviteFriendsClick() {
				// Share text is the app title on one line, then a store URL built from this
				// package name.
				String appLink = "Sunan Abu Dawood Arabic"+"\n"+"https://play.google.com/store/apps/details?id="+ getPackageName();
			 	shareMsg(appLink);			
			}
			
			@Override
			public void onFblikeClick() {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepublisher/"));
		        startActivity(intent);
				
			}

			@Override
			public void onMoreAppClick() {
				Intent intent = new Intent(Intent.ACTION_VIEW);		
				intent.setData(Uri.parse("market://search?q=pub:\"Example+Publisher+Apps\""));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}

		});
	}
	
	/**
	 * Sends plain text through a system chooser with an empty subject.
	 */
	private void shareMsg(String appLink) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, appLink);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	

	/**
	 * Sets the title from BookNameString, so that field must be assigned before this call.
	 */
	private void topbarOBJects() {
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);	
		favbuttontopbar=findViewById(R.id.favbuttonlayout);
		favbuttontopbarimg=(ImageView) findViewById(R.id.favbuttontopbar);
		
		favbuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps this window out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.bookchapter);
		
		AdView mAdView = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		favoruit_context=this;
		 db = new SqliteHelper(this);		 
		 
		searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=(ImageView) findViewById(R.id.searchbutton);
				
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

					Intent intent=new Intent(FavIndex.this,SearchIndex.class);	
					startActivity(intent);
			}
		});
		 
		BookNameFav=getIntent().getStringExtra("booknamefav");
		Chapter_id=getIntent().getStringExtra("chapid");
		BookNameString = getResources().getString(R.string.favoruit);
		// Favourites are read before AccessViews binds them to the list.
		topicArray= db.getfavbooks();
		
		
		
		
		AccessViews();
		topbarOBJects();

		 datamanager = new SettingDataManger(this);
		 appsetting = datamanager.getAppSetting();
	
			Dropbutton=findViewById(R.id.morebuttonlayout);
		 	Dropbutton.setOnClickListener(new OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	// Toggles the drop-down menu between shown and hidden.
				    	menuContainer.showHideMenu();
				    }
			  });
		 	
		 managemydropdown();

		 favbuttontopbar.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					  Intent intent = new Intent(FavIndex.this, BookChapterIndex.class); 	  
					  startActivity(intent);
					  // Finishing here means Back from the chapter index does not return to this
					  // list.
					  finish();
				  }
		 });
		
			
			chapterList.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					// Closes the menu before leaving, so it is not left open on return.
					menuContainer.hideMenu();
				
					
					Intent intent = new Intent(FavIndex.this, FavDetailIndex.class); 	    
					
					// position indexes topicArray directly because the adapter was built over the
					// same list.
					intent.putExtra("currentPosition", topicArray.get(position).getTopic_id_topics());	
					intent.putExtra("booknamefav", topicArray.get(position).getBooknamefav());
					intent.putExtra("chapid", Chapter_id);
					startActivity(intent);

				}
			});
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		 // A new listener is attached on each resume, so its anchor and saved counters restart at
		 // 0.
		 chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
				int anchorPosition = 0;
				int savedPosition = 0;
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}			
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					int currentPosition = chapterList.getFirstVisiblePosition();
					View v = chapterList.getChildAt(0);
					// With no rows laid out, the top offset falls back to 0.
					int currentTop = (v == null) ? 0 : v.getTop();
									
					if (anchorPosition >= currentPosition) {
						if(anchorPosition == currentPosition) { // Check only if we are on the same row
							if(savedPosition > currentTop) {
							}
						}
					}
					// Any scroll state change closes the drop-down menu
					menuContainer.hideMenu();
				}
			});

	}

}
