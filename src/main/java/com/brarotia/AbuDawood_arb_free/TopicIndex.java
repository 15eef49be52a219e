/*
 * Shows the list of topics for one chapter, chosen by the extras the caller puts in its Intent,
 * and opens DetailIndex for the topic the user taps. onCreate reads "classname", "bookname" and
 * "specifictopics" first, because the database query in AccessViews and the title in topbarOBJects
 * both depend on them. A tap saves the topic id as the bookmark and then starts DetailIndex with
 * the same chapter context. Each onResume either shows a loaded AdMob interstitial or moves a
 * small counter along. On the third resume without a loaded interstitial it may show an in-house
 * ad built from database rows, chosen by an index kept in SharedPreferences. The Back button
 * closes that in-house ad before it closes the screen.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.adapters.TopicAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class TopicIndex extends Activity {

	private DropDown menuContainer;
	private TopicAdapter topicAdapter;
	private ArrayList<Topics> topicArray;
	private ListView chapterList;
	private ImageView favbuttontopbarimg;
	/**
	 * ClassName chooses how SpecificCHapterTopics and indexnumber are filled in onCreate. When the
	 * caller is "FavIndex", indexnumber is not set and stays null.
	 */
	private String ClassName,
	BookNameString,
	SpecificCHapterTopics,
	indexnumber;
	private TextView BookName;
	private View DropDowncontain, Dropbutton;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private SqliteHelper db;	private View searchbuttonclick;	private ImageView searchbutton;
	private View favbuttontopbar;
	private ServiceHandler serviceHandler;
	private InterstitialAd interstitialAd;
	private static final String AD_UNIT_ID ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


	/*RELATED TO ADS*/
	ImageView crossAdView,adImageView,advancedPicView;
	/**
	 * Position of the last row the user tapped. onResume scrolls back to it, and it starts at 0,
	 * so the list first opens at the top.
	 */
	public int saved_alpha_pos=0;
	/**
	 * Set to true by the interstitial listener's onAdClosed. onResume uses it once to skip the
	 * in-house ad and then clears it.
	 */
	Boolean adClosed=false;
	/**
	 * Counts resumes on which no interstitial was loaded. It goes 0 and 1, then 2 starts the
	 * in-house ad path, which resets it to 0 when that path runs.
	 */
	int adCounter=0;
	/**
	 * Copy of the stored "interad" value read in showadlayout. It does not change after the read,
	 * so the shown ad and its click link come from the same row.
	 */
	int interAdIndex=0;
	boolean adEnabled=true;
	SharedPreferences prefs;
	TextView titleText;
	LinearLayout adViewLayout;
	ArrayList<Interstitial> interstitialList;

	/**
	 * Loads topicArray from SQLite and binds it to the list. The item click handler reads the same
	 * topicArray by position, so the rows and the clicks stay in step.
	 */
	private void AccessViews()
	{
    /*Getting Data from Database*/
		db=new SqliteHelper(this);
		topicArray = db.gettopicsindexinfo(SpecificCHapterTopics,indexnumber);

		chapterList=(ListView)findViewById(R.id.chapterlist);

    /*Setting The Data Into Adapter*/
		topicAdapter=new TopicAdapter(this,topicArray);
		chapterList.setAdapter(topicAdapter);
	}
	/**
	 * Checks the stored brightness string with contains in the order 2, 4, 6, 8, 10, and the first
	 * match wins. For example, "10" contains none of 2, 4, 6 or 8, so it reaches the last branch
	 * and gets 0.99. Every matching branch also starts RefreshScreen.
	 */
	private void brightnessCheck()
	{
		if (appsetting.getBrightnessvalue().contains("2")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.20f;
			getWindow().setAttributes(lp);
			Intent intent =new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(intent);

		}
		else if (appsetting.getBrightnessvalue().contains("4"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.40f;
			getWindow().setAttributes(lp);
			Intent intent =new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(intent);
		} else if (appsetting.getBrightnessvalue().contains("6"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.60f;
			getWindow().setAttributes(lp);
			Intent intent =new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(intent);
		} else if (appsetting.getBrightnessvalue().contains("8"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.80f;
			getWindow().setAttributes(lp);
			Intent intent =new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(intent);
		}
		else if (appsetting.getBrightnessvalue().contains("10"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99f;
			getWindow().setAttributes(lp);
			Intent intent =new Intent(TopicIndex.this,RefreshScreen.class);
			startActivity(intent);
		}	}

	/**
	 * Wraps the dropdown container in a DropDown and connects its buttons. menuContainer is used
	 * by the more button, the list click and the scroll listener, and all of those can only fire
	 * after onCreate has run this.
	 */
	private void managemydropdown()
	{
		DropDowncontain = findViewById(R.id.dropdowncontainer);

		menuContainer = new DropDown(this, DropDowncontain);

    /*Access some buttons*/

		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

			@Override
			public void onSettingsClick() {
				// Closes the menu before leaving so it is not still open when the user comes back.
				menuContainer.hideMenu();
				Intent intent = new Intent(TopicIndex.this, SettingScreen.class);
				//Pass data to next class
				intent.putExtra("bookname", BookNameString);
				startActivity(intent);
			}

			@Override
			public void onRatusClick() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				// If no app can handle the market URI, startActivity throws
				// ActivityNotFoundException. It is caught here, so the tap does nothing instead of
				// crashing.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}

			@Override
			public void onMoreAppClick() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:\"Example+Publisher\""));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}

			@Override
			public void onInviteFriendsClick() {
				// The shared text is the app title followed by a store link built from this
				// package name.
				shareMsg("Sunan Abu Dawood Arabic"+"\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
			}

			@Override
			public void onFblikeClick() {
				Intent oFacebookIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://social.example/publisher/"));

				startActivity(oFacebookIntent);
			}
		});
	}

	/*Requesting New Interstitial When Called*/
	private void requestNewInterstitial() {
		/*Creating Request From AdRequest Class*/
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		// Loading runs asynchronously into the same interstitialAd. A later onResume sees the
		// result through isLoaded().
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Sends plain text with an empty subject through the system chooser, so the user picks the
	 * target app.
	 */
	private void shareMsg(String msg) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,"");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	private void topbarOBJects()
	{
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);
	}

   /*Back Action Code*/
	@Override
	public void onBackPressed()
	{
		// The first Back press only hides a visible in-house ad. The activity finishes only when
		// that layout is not visible.
		adViewLayout = (LinearLayout) findViewById(R.id.adviewlayout);
		if(adViewLayout.getVisibility()==View.VISIBLE)
		{
			adViewLayout.setVisibility(View.GONE);
		}
		else
		{
			finish();
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	/*Statement For NO TITLE*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);


	/*Statements For FullScreen*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE stops screenshots of this window and hides its content in the recent-apps
		// view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// requestWindowFeature above has to come before setContentView, because the framework
		// throws if a window feature is requested after content is set.
		setContentView(R.layout.bookchapter);
		// Used later to check connectivity right before the in-house ad is shown.
		serviceHandler=new ServiceHandler(TopicIndex.this);
	/*MaIN Banner*/
		AdView adView = (AdView) this.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		/*Interstitial*/
		interstitialAd = new InterstitialAd(this);
		// The ad unit id must be set before loadAd, which is why this comes first.
		interstitialAd.setAdUnitId(AD_UNIT_ID);

    /*Requesting New Ad*/
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		// First interstitial load. onResume decides whether to show it by calling isLoaded().
		interstitialAd.loadAd(interstitialRequest);

		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TopicIndex.this, SearchIndex.class);
				startActivity(intent);
			}
		});

		ClassName = getIntent().getStringExtra("classname");
		BookNameString = getIntent().getStringExtra("bookname");
		// The caller must supply a "classname" extra, because a null value would fail here. A name
		// that matches none of the three branches leaves both SpecificCHapterTopics and
		// indexnumber null.
		if (ClassName.equals("BookChapterIndex")) {
			SpecificCHapterTopics = getIntent().getStringExtra(
					"specifictopics");
			// "doubleindex" and "singleindex" are passed both to the topic query and on to
			// DetailIndex.
			indexnumber="doubleindex";
		} else if (ClassName.equals("FavIndex")) {
			SpecificCHapterTopics = getIntent().getStringExtra(
					"specifictopics");
		} else if (ClassName.equals("MainIndex"))
		{
			SpecificCHapterTopics = getIntent().getStringExtra(
					"specifictopics");
			indexnumber="singleindex";
		}

    /*Setting Object Initilize*/
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();

		favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Queries favourites on every tap. If the list is empty, a toast is shown instead
				// of opening FavIndex.
				if(db.getfavbooks().size()==0)
				{
					Toast.makeText(TopicIndex.this, ""+getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent intent = new Intent(TopicIndex.this, FavIndex.class);
					intent.putExtra("booknamefav", BookNameString);
					startActivity(intent);
				}
			}
		});

		/*Functions*/
		AccessViews();
		// AccessViews and this call run only now, after the extras have filled
		// SpecificCHapterTopics, indexnumber and BookNameString.
		topbarOBJects();

    /*Initilizing Dropdown Button For Book Index*/
		Dropbutton = findViewById(R.id.morebuttonlayout);
		// This listener is set before managemydropdown creates menuContainer. That is fine because
		// clicks can only arrive after onCreate returns.
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				menuContainer.showHideMenu();
			}
		});

		/*Dropdown*/
		managemydropdown();

    /*When User selects Any Item From ChapterIndex List*/
		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Saved here so onResume can scroll back to this row after DetailIndex closes.
				saved_alpha_pos=position;
				menuContainer.hideMenu();

				//Set topic ID 
				datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(position).getTopic_id_topics()));

        	  /*Move To DetailIndex On User Selection*/
				Intent intent = new Intent(TopicIndex.this, DetailIndex.class);
				// The topic id string goes to DetailIndex as is. The same string is parsed with
				// Integer.parseInt for the bookmark above, so it must be numeric or a
				// NumberFormatException is thrown.
				intent.putExtra("currentPosition", topicArray.get(position)
						.getTopic_id_topics());
				intent.putExtra("indexnumber", indexnumber);
				intent.putExtra("classname", "thisis");
				intent.putExtra("chaptertopics", SpecificCHapterTopics);
				intent.putExtra("bookname", BookNameString);
				startActivity(intent);
			}
		});

	}

	// On Pause Code
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows from the same topicArray without querying the database again.
		topicAdapter.notifyDataSetChanged();

		/*AD Listener*/
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adClosed=true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

		});

		System.out.println("counter_ad==" +adCounter);

		/*Showing Interstitial*/
		if(interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			// Trace: at 0 a new interstitial is requested and the counter becomes 1. At 1 it
			// becomes 2 with no request. At 2, if adClosed is set, it is cleared and the counter
			// stays at 2, so the next resume checks again. Otherwise the in-house ad is scheduled
			// and the counter resets to 0.
			if(adCounter==0|| adCounter==1)
			{
				if(adCounter==0)
					requestNewInterstitial();
				adCounter++;
			}
			else
			{
				System.out.println("adclose==" +adClosed);
				if(adClosed==true)
				{
					adClosed=false;
				}
				else
				{
					// The 100 ms delay runs on the main thread, and connectivity is checked when
					// it fires, not when it is posted.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (serviceHandler.isOnline()) {
								showadlayout();
							}
						}
					}, 100);
					adCounter=0;
				}
			}
		}

    /*Hide the dropdown menu when the chapter list is scrolled*/
		chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {

			int anchorPosition = 0;
			int anchorOffset = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int currentFirstVisPos = chapterList.getFirstVisiblePosition();
				View v = chapterList.getChildAt(0);
				int topOfFirstVisElement = (v == null) ? 0 : v.getTop();

				// Any change in scroll state, including the start of a drag, closes the dropdown.
				menuContainer.hideMenu();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {
			}
		});

    /*Scroll back to the last selected topic*/
		chapterList.post(new Runnable() {
			public void run() {
				// Posted so the selection runs after the list's current layout pass has finished.
				chapterList.setSelection(saved_alpha_pos);
			}
		});

	}

	/**
	 * Reads the in-house ad rows from the database and picks row interAdIndex from the stored
	 * "interad" value. It then moves the stored value on, loads another row's image into
	 * advancedPicView, and loads the chosen row's image into adImageView. Because rows 0 to 2 are
	 * read, the list needs at least three entries.
	 */
	public void showadlayout()
	{
		/*Business Ads*/
		titleText=(TextView)findViewById(R.id.titletext);
		crossAdView=(ImageView)findViewById(R.id.crossadview);
		adImageView=(ImageView)findViewById(R.id.adimage);
		advancedPicView=(ImageView)findViewById(R.id.Advancedpic);
		adViewLayout=(LinearLayout)findViewById(R.id.adviewlayout);

		// Grows from nothing to full size around the view's centre over 500 ms.
		ScaleAnimation animForAdPop=new ScaleAnimation(0.0f, 1.0f, 0.0f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animForAdPop.setDuration(500);

		interstitialList=db.getinterstitialData();
		System.out.println("Data=="+interstitialList.size());
		prefs = getSharedPreferences("my pref", MODE_PRIVATE);
		interAdIndex=prefs.getInt("interad", 0);
		System.out.println("AD=="+interAdIndex);

		// Rotation of the stored value: 0 writes 1 and loads row 1, 1 writes 2 and loads row 2, 2
		// writes 0 and loads row 1. A stored value outside 0 to 2 matches no branch and is never
		// moved on.
		if(interAdIndex==0)
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("interad", 1);
			edit.apply();
			Glide.with(TopicIndex.this).asBitmap().load(interstitialList.get(interAdIndex+1).getimageurl()).listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					advancedPicView.setImageBitmap(resource);
					return false;
				}
			}).into(new SimpleTarget<Bitmap>() {

				@Override
				public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					advancedPicView.setImageBitmap(resource);
				}
			});

		}
		else if(interAdIndex==1)
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("interad", 2);
			edit.apply();
			Glide.with(TopicIndex.this).asBitmap().load(interstitialList.get(interAdIndex+1).getimageurl()).listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					advancedPicView.setImageBitmap(resource);
					return false;
				}
			}).into(new SimpleTarget<Bitmap>() {

				@Override
				public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					advancedPicView.setImageBitmap(resource);
				}
			});
		}
		else if(interAdIndex==2)
		{
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("interad", 0);
			edit.apply();
			Glide.with(TopicIndex.this).asBitmap().load(interstitialList.get(interAdIndex-1).getimageurl()).listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					advancedPicView.setImageBitmap(resource);
					return false;
				}
			}).into(new SimpleTarget<Bitmap>() {

				@Override
				public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					advancedPicView.setImageBitmap(resource);
				}
			});
		}

		System.out.println("get=="+interstitialList.get(interAdIndex).getimageurl());
		// When the row has an image URL, the layout is shown right away at the end of this block,
		// before the asynchronous load finishes. The request listener hides the layout again if
		// loading fails. Both the listener and the target set the bitmap, and the listener returns
		// false, so the target still receives it.
		if(interstitialList.get(interAdIndex).getimageurl()!=null)
		{
			System.out.println("Hereeeeeee");
			String title=interstitialList.get(interAdIndex).gettitle();
			titleText.setText(title);

			Glide.with(TopicIndex.this).asBitmap().load(interstitialList.get(interAdIndex).getimageurl()).listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					adViewLayout.setVisibility(View.GONE);
					System.out.println("NotShow");
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					adViewLayout.setAnimation(animForAdPop);
					adViewLayout.setVisibility(View.VISIBLE);
					adImageView.setImageBitmap(resource);
					System.out.println("Show");
					return false;
				}
			}).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					adViewLayout.setAnimation(animForAdPop);
					adViewLayout.setVisibility(View.VISIBLE);
					adImageView.setImageBitmap(resource);
				}
			});



			adViewLayout.setAnimation(animForAdPop);
			adViewLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			adViewLayout.setVisibility(View.GONE);
		}


		// The close button shrinks the layout to its centre over 500 ms and hides it.
		crossAdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScaleAnimation animForAdPop=new ScaleAnimation(1.0f, 0.0f, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animForAdPop.setDuration(500);
				adViewLayout.setAnimation(animForAdPop);
				adViewLayout.setVisibility(View.GONE);
			}
		});

		adImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link comes from the same row as the shown image, because interAdIndex is not
				// changed after showadlayout reads it.
				String link=interstitialList.get(interAdIndex).getgotolink();
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(intent);


				ScaleAnimation animForAdPop=new ScaleAnimation(1.0f, 0.0f, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animForAdPop.setDuration(500);
				adViewLayout.setAnimation(animForAdPop);
				adViewLayout.setVisibility(View.GONE);
			}
		});
	}
}
