/*
 * Shows a full-screen splash and then opens BookChapterIndex for one book, once that book's
 * chapters are in the local SQLite store. onCreate starts an ad chain: GetExitAd fills title and
 * ads for the index intent, and after it succeeds GetInterstitialAd caches interstitials and loads
 * the first image. In parallel, onCreate either waits 2 s and leaves when chapters are already
 * stored, or, when online, downloads them after 3 s through GetChapterData. GetChapterData and
 * GetInterstitialAd share one ProgressDialog created lazily by dialog(), and their failures raise
 * networkconnectioncheck. mHandler runs the delayed steps, and onDestroy clears them.
 */
package com.brarotia.AbuDawood_arb_free;

import RenraVel.APIService;
import RenraVel.ApiUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brarotia.adapters.BasicAdapter;
import com.brarotia.database.PromotedApps;
import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.BookIndex;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Novel_Model;
import com.brarotia.objects.Novel_Model_Main;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends Activity implements View.OnClickListener {

	private BasicAdapter bookAdapter;
	private ListView bookIndexList;
	private Handler mHandler;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private String imgPath;
	private ServiceHandler servicehandler;
	private JsonParsingClass parsingOBJ;
	private View dialogview;
	private AppSetting appsetting;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	private ArrayList<PromotedApps> promoted_apps_list;
	private SettingDataManger datamanager;

	private ArrayList<NameValuePair> basicnamesArray;
	private ArrayList<BookIndex> bookIndexArray;
	private String bookindex_responce;
	private ArrayList<BookIndex> bookindexArray;
	public static final int CUSTOM_PROGRESS_DIALOG = 0;
	private static String urlsetting2 = "http://www.apps-host.example/admin/our_other_apps/our_other_apps_process.php";
	private String double_index_string = "http://site-host.example/appmaker/admin/urdu_books/books_process.php";
	private String imgURL = "http://site-host.example/appmaker/admin/malay_books/";
	private Bitmap bitmap;
	private View touchtoplay;
	private SqliteHelper db;
	private ArrayList<BookChapter> bookchapterArray;
	/**
	 * Key for the chapter queries, the chapter download request and the "book_id" preference
	 * written in onCreate.
	 */
	public String Book_id_post = "6";
	private List<NameValuePair> params;
	private ProgressDialog pDialog;

	/**
	 * Passed unchanged as the "bookname" extra to BookChapterIndex.
	 */
	public String BookNameString = "\u0633\u0646\u0646 \u0627\u0628\u06cc \u062f\u0627\u0624\u062f";
	Call<ArrayList<BookChapter>> chapterCall;
	Call<ArrayList<Interstitial>> interstitialCall;
	Call<ArrayList<Novel_Model_Main>> exitAdCall;
	private APIService mAPIService;
	ImageView adImage, interstitialImage;
	/**
	 * Filled only by a successful, non-empty GetExitAd response, so an index started before that
	 * response carries null "Title" and "Array2" extras.
	 */
	ArrayList<Novel_Model> ads;
	String title;
	ArrayList<Interstitial> interstitials;
	/**
	 * Never changed in this class, so only the first stored interstitial's image is loaded.
	 */
	int adIndex = 0;


	/**
	 * Must run before the chapter check in onCreate, which reads db and servicehandler; onCreate
	 * then replaces mHandler with a new Handler.
	 */
	private void AccessView() {
		db = new SqliteHelper(this);
		promoted_apps_list = new ArrayList<PromotedApps>();
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();

		// Both lists are read from the local store, so they reflect only what earlier runs saved.
		promoted_apps_list = db.getPromotedAppsData();
		bookchapterArray = db.getchapterindexinfo(Book_id_post);
		servicehandler = new ServiceHandler(this);
		mHandler = new Handler();
		parsingOBJ = new JsonParsingClass();

	}

	/**
	 * The null check lets onDestroy call this even when no request ever created the dialog.
	 */
	private void dismissProgressDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}


	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog));
		builder.setTitle(R.string.network_connection_check);
		builder.setMessage(R.string.please_check_yournetwork_connection)
				.setCancelable(false)
				.setPositiveButton(R.string.try_again,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Try again opens the Wi-Fi settings and closes the splash, so the
								// download is retried only on the next launch.
								Intent dialogIntent = new Intent(
										android.provider.Settings.ACTION_WIFI_SETTINGS);
								startActivity(dialogIntent);
								finish();
								if (servicehandler.isOnline()) {
								mHandler.postDelayed(new Runnable() {

									public void run() {
									}
								}, 4000);
								}

							}
						})
				.setNegativeButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								dialog.cancel();
								finish();

							}
						});

		// Showing a dialog on an activity that is going away would attach it to a window being
		// torn down, so it is skipped.
		if (isFinishing())
			return;
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * progressBar2 is hidden, and progressBar shows a fixed secondary track of 10 with no primary
	 * progress.
	 */
	private void progressbar() {
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2.setVisibility(View.INVISIBLE);
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(10);
		dialogview = findViewById(R.id.innerbox);

	}


	public void GetChapterData() {

		// Nothing is downloaded once the splash is leaving; otherwise pDialog is made here.
		if (isFinishing())
			return;
		dialog();
		// Chapters come from the ConProject_URL base, requested by action name and Book_id_post.
		mAPIService = ApiUtils.getAPIService(ApiUtils.ConProject_URL);
		chapterCall = mAPIService.GetChaptersData("GetChapters", Book_id_post);
		chapterCall.enqueue(new Callback<ArrayList<BookChapter>>() {
			@Override
			public void onFailure(Call<ArrayList<BookChapter>> call, Throwable t) {
				// pDialog is non-null here because dialog() ran before enqueue.
				pDialog.cancel();
				pDialog.dismiss();
				networkconnectioncheck();
			}

			@Override
			public void onResponse(Call<ArrayList<BookChapter>> call, Response<ArrayList<BookChapter>> response) {
				// The body is written to the store and then read back for this book. If the server
				// returns 30 chapters and 30 are read back, the index opens; any mismatch or an
				// empty body is treated like a network failure.
				if (response.isSuccessful()) {
					pDialog.cancel();
					pDialog.dismiss();
					db.addChapterInfodb(response.body());
					System.out.println("jasonSize==" + response.body().size());
					bookchapterArray = db.getchapterindexinfo(Book_id_post);
					System.out.println("Size==" + bookchapterArray.size());
					if (response.body().size() != 0) {
						if (response.body().size() == bookchapterArray.size()) {
							Intent i = new Intent(SplashScreen.this, BookChapterIndex.class);
							i.putExtra("classname", "SplashScreen");
							i.putExtra("bookname", BookNameString);
							i.putExtra("Title", title);
							// ads may still be null here if the exit-ad request has not answered
							// yet.
							i.putExtra("Array2", ads);
							startActivity(i);
							finish();
						} else {
							pDialog.cancel();
							pDialog.dismiss();
							networkconnectioncheck();
						}
					} else {
						pDialog.cancel();
						pDialog.dismiss();
						networkconnectioncheck();
					}
				} else {
					pDialog.cancel();
					pDialog.dismiss();
					networkconnectioncheck();
				}
			}
		});

	}


	public void GetExitAd() {
		// A failed or unsuccessful exit-ad response is ignored, and GetInterstitialAd is reached
		// only through a successful one.
		mAPIService = ApiUtils.getAPIService(ApiUtils.ArabicProject_URL);
		exitAdCall = mAPIService.GetExitAd("exit_ads", "islamic", getPackageName(), "arabic");
		exitAdCall.enqueue(new Callback<ArrayList<Novel_Model_Main>>() {
			@Override
			public void onFailure(Call<ArrayList<Novel_Model_Main>> call, Throwable t) {
			}

			@Override
			public void onResponse(Call<ArrayList<Novel_Model_Main>> call, Response<ArrayList<Novel_Model_Main>> response) {
				if (response.isSuccessful()) {
					// Only the first element of the response is used; title and ads feed the
					// extras passed to BookChapterIndex. An empty list leaves both null.
					if (!response.body().isEmpty()) {
					title = response.body().get(0).getTitle();
					ads = response.body().get(0).getAds();
					}
					GetInterstitialAd();
				}
			}
		});

	}


	public void GetInterstitialAd() {

		// dialog() creates the dialog only once, so if GetChapterData already made it, the same
		// instance is reused here.
		if (!isFinishing())
			dialog();
		mAPIService = ApiUtils.getAPIService(ApiUtils.InterostialAds_URL);
		interstitialCall = mAPIService.GetInterstitialAd("interstitialthree", getPackageName(), "arabic", "BraroTia", "islamic");
		interstitialCall.enqueue(new Callback<ArrayList<Interstitial>>() {
			@Override
			public void onFailure(Call<ArrayList<Interstitial>> call, Throwable t) {
				// Once the splash is leaving, dialog() may have been skipped and onDestroy
				// dismisses any dialog, so nothing is left to do.
				if (isFinishing())
					return;
				pDialog.cancel();
				pDialog.dismiss();
				networkconnectioncheck();
			}

			@Override
			public void onResponse(Call<ArrayList<Interstitial>> call, Response<ArrayList<Interstitial>> response) {
				if (response.isSuccessful()) {
					// The interstitials are stored and the "size" and "interad" preferences are
					// reset. For example, 4 ads give size 4 and interad 0. The list is then
					// reloaded from the store, so the image below comes from a stored row.
					db.addDataForIntersititial(response.body());
					System.out.println("Response==" + String.valueOf(response.body()));
					SharedPreferences.Editor sharedPrefEd = sharedPreferences.edit();
					interstitials = response.body();
					sharedPrefEd.putInt("size", interstitials.size());
					sharedPrefEd.putInt("interad", 0);
					sharedPrefEd.apply();
					interstitials = db.getinterstitialData();

					System.out.println("listw" + interstitials.size());
					if (!interstitials.isEmpty()) {
						// The listener puts the bitmap on interstitialImage and returns false, so
						// Glide still delivers it to the SimpleTarget, whose callback does
						// nothing.
						Glide.with(getApplicationContext())
								.asBitmap()
								.load(interstitials.get(adIndex).getimageurl())
								.listener(new RequestListener<Bitmap>() {
									@Override
									public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
										return false;
									}

									@Override
									public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
										interstitialImage.setImageBitmap(resource);
										return false;
									}
								}).into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							}
						});
					}
				}
				else {
					if (isFinishing())
						return;
					pDialog.cancel();
					pDialog.dismiss();
					networkconnectioncheck();
				}
			}
		});
	}

	/**
	 * Once pDialog exists, later calls do nothing. Cancelling or dismissing does not reset the
	 * field, so a dismissed dialog is not shown again.
	 */
	public void dialog() {
		if (pDialog == null) {
			pDialog = new ProgressDialog(this);
			pDialog.setCancelable(false);
			// The dialog is shown first, and its message is set afterwards from the waits_message
			// resource.
			pDialog.show();
			pDialog.setMessage(getResources().getString(R.string.waits_message));
		}

	}

	private Runnable changeAct = new Runnable() {
		@Override
		public void run() {
			Intent i = new Intent(SplashScreen.this, BookChapterIndex.class);
			i.putExtra("classname", "SplashScreen");
			i.putExtra("bookname", BookNameString);
			startActivity(i);
			finish();

		}
	};

	@Override
	public void onClick(View view) {
		// Clicks are disabled after the first tap, so repeated taps open the page only once for
		// this activity.
		if (view == touchtoplay) {
			touchtoplay.setClickable(false);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/examplepage/"));
			startActivity(browserIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps the splash out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.splashscreen);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		adImage = findViewById(R.id.adimage);
		interstitialImage = findViewById(R.id.Advancedpic);
		touchtoplay = findViewById(R.id.splash_screen);
		touchtoplay.setOnClickListener(this);
		// The callback of this request uses db and sharedPreferences, which are assigned later in
		// onCreate. Retrofit on Android delivers callbacks on the main thread, so they run after
		// onCreate returns, when both fields are set.
		GetExitAd();
		AccessView();
		progressbar();

		mHandler = new Handler();

		// "my pref" is the preference file that GetInterstitialAd later writes "size" and
		// "interad" into.
		sharedPreferences = getSharedPreferences("my pref", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("book_id", Book_id_post);
		editor.apply();

		// Chapters already stored: open the index; otherwise download them first
		bookchapterArray = db.getchapterindexinfo(Book_id_post);
		System.out.println("bookdata==" + bookchapterArray.size());
		// The 2000 ms delay keeps the splash visible and gives the exit-ad request time to fill
		// title and ads.
		if (!bookchapterArray.isEmpty()) {

			mHandler.postDelayed(new Runnable() {

				public void run() {
					Intent i = new Intent(SplashScreen.this, BookChapterIndex.class);
					i.putExtra("classname", "SplashScreen");
					i.putExtra("bookname", BookNameString);
					i.putExtra("Title", title);
					i.putExtra("Array2", ads);
					startActivity(i);
					finish();

				}
			}, 2000);

		} else {
			if (servicehandler.isOnline()) {
				// The 3000 ms delay runs the download on the main thread through mHandler, and
				// onDestroy can still cancel it.
				mHandler.postDelayed(new Runnable() {

					public void run() {
						GetChapterData();

					}
				}, 3000);
			} else {
				networkconnectioncheck();
				// While offline, the dialog is shown and the stored list is read again; an
				// exception from the store leaves bookchapterArray null.
				try {
					bookchapterArray = db.getchapterindexinfo(Book_id_post);
				}
				catch (Exception e){
					bookchapterArray = null;
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		// The delayed start or download is dropped once the splash is gone.
		mHandler.removeCallbacksAndMessages(null);
		// Dismissing here keeps the progress dialog from outliving its activity window.
		dismissProgressDialog();
		super.onDestroy();
	}

}
