/*
 * Shows the book list from the local SQLite store and, when a book is tapped, either opens its
 * index screen at once or first downloads the book. A download runs as a chain of three
 * AsyncTasks: getLatestUser fetches the book's user count, getBookData fetches and stores chapters
 * (and topics for single-index books), and SubmitUserDetail posts the count plus one before
 * navigating. The tasks pass data through activity fields rather than return values: Book_id_post,
 * CheckIndex, BookNameString, userUpdate, bookchapterArray and the shared pDialog. The activity
 * also hosts a drop-down menu, an exit rate dialog, a network-error dialog and a randomly chosen
 * promoted-app image cached on disk.
 */
package com.brarotia.AbuDawood_arb_free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.adapters.BasicAdapter;
import com.brarotia.database.PromotedApps;
import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.BookIndex;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.DropDown.OndropDownButtonListener;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainIndex extends Activity{
	
	private SqliteHelper db;
	/**
	 * Filled from the database; row positions in the list map one to one onto this list, so the
	 * item click indexes into it directly.
	 */
	private ArrayList<BookIndex> bookIndexArray;
	private ArrayList<PromotedApps> promoted_apps_list;
	private ListView bookIndexList;
	private ProgressDialog pDialog;
	private View DropDowncontain;
	
	private JsonParsingClass parsingOBJ;
	private ArrayList<BookChapter> bookchapterArray;
	/**
	 * Book type of the last tapped row; it picks the request URL, the parsing path in getBookData
	 * and the next screen in changeActivity.
	 */
	private String CheckIndex;
	private TextView BookName;
	private BasicAdapter  bookAdapter;
	private DropDown menuContainer;
	
	private View Dropbutton;
	private View searchbuttonclick;
	private ImageView searchbutton;
	
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private File cachedir;
	private String image_url;
	private String link_more_apps; 
	private String package_name_for_Rate;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor ;
	
	
	/**
	 * Id of the last tapped book, read by every download task at run time rather than taken from
	 * their constructor argument.
	 */
	public String Book_id_post;
	private List<NameValuePair> params;
	private ServiceHandler serviceHandler;
	private Handler  mHandler;
	
	
	
	private ImageView img;
	public AdView adview;
	public AdView adView2;
	
	 /**
	  * Stored setting value that turns the exit rate dialog off on every later run; onBackPressed
	  * compares it with the saved setting.
	  */
	 private String notshowDilogString = "DontShow";
	 /**
	  * Becomes "show" once the rate dialog is answered, so the next back press exits without
	  * asking again in this session.
	  */
	 private  String showexitdialogstring= "abc";
	
	
	private Bitmap bitmap;
	
	private String 	   BookNameString;	
	/**
	 * User count text from getLatestUser; null means the count request failed or has not run.
	 */
	private String     userUpdate= null;
	/**
	 * Both URL fields hold the same address; getLatestUser picks one by CheckIndex.
	 */
	private String		 specific_String_Responce = "http://books-server.example/admin/urdu_books/books_process.php";
	private String double_index_string = "http://books-server.example/admin/urdu_books/books_process.php";

	
	 /**
	  * Must run after LayoutWork, because it sets the adapter on bookIndexList; it also loads
	  * promoted_apps_list, which onCreate checks right after, and creates the helpers the download
	  * tasks use.
	  */
	 private void AccessViews(){
	        datamanager=new SettingDataManger(this);
	        appsetting=datamanager.getAppSetting();
	        db=new SqliteHelper(this);
	        promoted_apps_list=db.getPromotedAppsData();
	        // Base folder only; Getting_Promoted_App_Data appends the chosen app's image path to
	        // it.
	        image_url ="http://books-server.example/admin/our_other_apps/";
	        
	        bookIndexArray=db.getbookindexinfo();
	        bookAdapter=new BasicAdapter(this, bookIndexArray);
	        bookIndexList.setAdapter(bookAdapter);
	        
	        serviceHandler=  new ServiceHandler(this);
	        mHandler = new Handler();
	        parsingOBJ = new JsonParsingClass();
	        
	}
	private void LayoutWork() {
		bookIndexList=(ListView)findViewById(R.id.mainlist);
		
	}
	/////////////////Brightness Check///////////////
		private void brightnessCheck(){
			// Tested with contains in the order 2, 4, 6, 8, 10, so a stored "6" sets window
			// brightness to 0.6 and "10" reaches the last branch and gives 0.99; a value matching
			// none leaves brightness unchanged and opens no screen.
			if(appsetting.getBrightnessvalue().contains("2")){
				 WindowManager.LayoutParams lp = getWindow().getAttributes();
				    lp.screenBrightness = (float) .2;
				    getWindow().setAttributes(lp);
				    // Each matched branch then opens RefreshScreen on top of this activity.
				    Intent doubleindexthroughspecificbook = new Intent(this, RefreshScreen.class);
					startActivity(doubleindexthroughspecificbook);
			}else if(appsetting.getBrightnessvalue().contains("4")){
				WindowManager.LayoutParams lp = getWindow().getAttributes();
			    lp.screenBrightness = (float) .4;
			    getWindow().setAttributes(lp);
			    Intent doubleindexthroughspecificbook = new Intent(this, RefreshScreen.class);
				startActivity(doubleindexthroughspecificbook);
			}else if(appsetting.getBrightnessvalue().contains("6")){
				WindowManager.LayoutParams lp = getWindow().getAttributes();
			    lp.screenBrightness = (float) .6;
			    getWindow().setAttributes(lp);
			    Intent doubleindexthroughspecificbook = new Intent(this, RefreshScreen.class);
				startActivity(doubleindexthroughspecificbook);
			}else if(appsetting.getBrightnessvalue().contains("8")){
				WindowManager.LayoutParams lp = getWindow().getAttributes();
			    lp.screenBrightness = (float) .8;
			    getWindow().setAttributes(lp);
			    Intent doubleindexthroughspecificbook = new Intent(this, RefreshScreen.class);
				startActivity(doubleindexthroughspecificbook);
			}else if(appsetting.getBrightnessvalue().contains("10")){
				WindowManager.LayoutParams lp = getWindow().getAttributes();
			    lp.screenBrightness = (float) .99;
			    getWindow().setAttributes(lp);
			    Intent doubleindexthroughspecificbook = new Intent(this, RefreshScreen.class);
				startActivity(doubleindexthroughspecificbook);
			}
		 
	}
	/////////////////Change Activity BookChapterIndex or  TopicIndex//////////////////
	private void changeActivity(String CI, String bI, String bN){
	
		// Decides from the CheckIndex, Book_id_post and BookNameString fields rather than from its
		// arguments; callers pass those same fields. "single index" books go to TopicIndex with
		// the book id, whatever the case of the stored text.
		if(CheckIndex.equalsIgnoreCase("single index")) {
			Intent doubleindexthroughspecificbook = new Intent(this, TopicIndex.class);
			doubleindexthroughspecificbook.putExtra("classname", "MainIndex");
			doubleindexthroughspecificbook.putExtra("specifictopics", Book_id_post);
			///for showing dailog screen 'Book name on that side':
			doubleindexthroughspecificbook.putExtra("bookname", BookNameString);
			startActivity(doubleindexthroughspecificbook);
		} 
		else {
			// Every other type goes to BookChapterIndex; this intent carries no book id extra,
			// only the name and caller.
			Intent doubleindexscreen = new Intent(this, BookChapterIndex.class);
			doubleindexscreen.putExtra("classname", "MainIndex");
			//for showing dailog screen 'Book name on that side':
			doubleindexscreen.putExtra("bookname", BookNameString);
			startActivity(doubleindexscreen);
		}
	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Has to come before setContentView, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Full Screen command///////
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
	//#####ENd Full Screen Command##########//	
		setContentView(R.layout.mainindex);
		adview=(AdView) this.findViewById(R.id.adview);
        AdRequest adrequest = new AdRequest.Builder().build();
        adview.loadAd(adrequest);
		
        searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=(ImageView)findViewById(R.id.searchbutton);
		
		searchbutton.setImageResource(R.drawable.search_icon);
		
		// LayoutWork finds the list view that AccessViews then fills, so these two calls must stay
		// in this order.
		LayoutWork();
		AccessViews();
		topbarOBJects();
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// menuContainer is created in managemydropdown below, which runs before any click
				// can reach this listener.
				menuContainer.showHideMenu();
			}
		});
		searchbuttonclick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent searchindex = new Intent(MainIndex.this, SearchIndex.class);
				startActivity(searchindex);
			}
		});
		managemydropdown();
		//////////########################Getting Promoted Apps Data Here##############/////////////
		if (promoted_apps_list.size() > 0) {
			
			// Called only with at least one promoted app, because it draws a random index from the
			// list size and nextInt rejects zero.
			Getting_Promoted_App_Data();
		}
		
		bookIndexList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any tap on a book closes the drop-down menu first.
				menuContainer.hideMenu();
				Book_id_post = bookIndexArray.get(position).getBook_id_index();
				
	        	// Saves the chosen id under "book_id" in the private "my pref" file; apply writes
	        	// it in the background.
	        	prefs = getSharedPreferences("my pref", MODE_PRIVATE);
	            prefsEditor = prefs.edit();
	            prefsEditor.putString("book_id", Book_id_post);
	            prefsEditor.apply();
	            
				CheckIndex = bookIndexArray.get(position).getBook_type_index();
				BookNameString = bookIndexArray.get(position).getBook_title_index();
				// Chapters already stored for this id mean the book was downloaded before, so it
				// opens without network work.
				bookchapterArray = db.getchapterindexinfo(Book_id_post);
				if (bookchapterArray.isEmpty()) {
					// chapters not cached yet: fetch the user count, then the book data
					if (serviceHandler.isOnline()) {
						 // Starts the download chain after 100 ms; Book_id_post is read when the
						 // task runs, not when it is posted.
						 mHandler.postDelayed(new Runnable() {
							 		@Override
							 		public void run() {
										new getLatestUser(Book_id_post)
							 					.execute(getResources().getString(R.string.latestuser_link));

							 		}
							 	}, 100);
					} else {
						// Offline with no cached chapters: only the network dialog is shown and
						// the book is not opened.
						networkconnectioncheck();
					}

				} else {

					
					changeActivity(CheckIndex, Book_id_post, BookNameString);
				}	
				
			}
		});
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		// Set again on every resume, replacing the previous listener; any scroll state change
		// (start, fling or stop) hides the menu.
		bookIndexList.setOnScrollListener(new OnScrollListener() {
			
			private int lastFirstVisible = 0;
			private int lastOffset = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				int firstVisible = bookIndexList.getFirstVisiblePosition();
	            View v = bookIndexList.getChildAt(0);
	            int offset = (v == null) ? 0 : v.getTop();
	            if(lastFirstVisible < firstVisible) {
	                //your on scroll up logic here
	            }        
	            else if(lastFirstVisible == firstVisible && lastOffset < offset) {
	                //on scroll begin 
	            }
	            
				menuContainer.hideMenu();
			}
			
			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		 // Reloads the list from the database so books changed by other screens show up; this
		 // replaces the adapter made in AccessViews.
		 bookIndexArray=db.getbookindexinfo();
	      bookAdapter=new BasicAdapter(this, bookIndexArray);
	      bookIndexList.setAdapter(bookAdapter);
	        bookAdapter.notifyDataSetChanged();
	}
	
	
		//...........................Changing Drop Down Menu.......................///
	
	      private void managemydropdown(){
				
		        DropDowncontain=findViewById(R.id.dropdowncontainer);
		        // DropDown drives the menu inside the container view; the listener below supplies
		        // the action for each menu button.
		        menuContainer=new  DropDown(MainIndex.this, DropDowncontain);
		        menuContainer.setOnbuttonListener(new OndropDownButtonListener(){

					@Override
					public void onInviteFriendsClick() {
						// Shares a text with a store link built from this app's package name.
						shareMsg("Sunan Abu Dawood Arabic\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
						
					}

					@Override
					public void onRatusClick() {
						// If no app can open the store URI, ActivityNotFoundException is caught
						// and nothing happens.
						Intent appstore = new Intent(android.content.Intent.ACTION_VIEW);
                		appstore.setData(Uri.parse("market://details?id="+getPackageName()));
                		try {
	                		startActivity(appstore);
                		} catch (ActivityNotFoundException e) {
                		}
					}

					
					@Override
					public void onSettingsClick() {
						// Only the settings action hides the menu before leaving.
						menuContainer.hideMenu();
						Intent settingActivity = new Intent(MainIndex.this, SettingScreen.class);
						//for showing dailog screen 'Book name on that side': 
						settingActivity.putExtra("bookname",BookNameString);
						startActivity(settingActivity);
					}

					@Override
					public void onFblikeClick() {
						// Opens a fixed web page in whatever app handles the link.
						Intent facebooklikeintent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepublisher/"));
		                
						startActivity(facebooklikeintent);
					}

					@Override
					public void onMoreAppClick() {
						Intent appstore = new Intent(android.content.Intent.ACTION_VIEW);
                		// Store search for all apps by one publisher; a missing store app is
                		// ignored as above.
                		appstore.setData(Uri.parse("market://search?q=pub:\"Example+Developer\""));
                		try {
	                		startActivity(appstore);
                		} catch (ActivityNotFoundException e) {
                		}
						
					}
		        	
		        });
			}
		private void shareMsg(String msg) {

			   // The chooser lets the user pick the sharing app; the subject is left empty and the
			   // text carries the whole message.
			   Intent shareIntent = new Intent(Intent.ACTION_SEND);
			   shareIntent.setType("text/plain");
			   shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			   shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
			   startActivity (Intent.createChooser(shareIntent, "Share via"));
			}
		
		/*^*Title Bar Object */
		private void topbarOBJects() {
			
			BookName=(TextView)findViewById(R.id.topbartitle);
			
			// Title text comes from a string resource.
			BookName.setText(""+getResources().getString(R.string.arabic_hadith_book));
		}
		
		
		//-------------------------------on device back button press-------------------------
		@Override
		public void onBackPressed() {
			// The exit rate dialog is skipped once it was turned off for good or already answered
			// in this session. In that case the cached promoted image is deleted and the activity
			// finishes.
			if(notshowDilogString.equalsIgnoreCase(appsetting.getShowdialog())||showexitdialogstring.equalsIgnoreCase("show")){
				
				 // Deleting the cached promoted image at exit makes LoadImage download a fresh one
				 // on the next launch.
				 File file = new File(cachedir, "image.jpg");
		            if (file.exists()) {
		                file.delete();
		                
		            }
		            finish();
			}else{
				customrateDialog();
			}

			
		}
		
		
		/**
		 * Exit prompt with three buttons (later, never, rate) whose choice is saved through
		 * SettingDataManger.
		 */
		private void customrateDialog() {
	        final Dialog dialog = new Dialog(this);
	        // Not cancelable, so back or an outside touch cannot close it; only the later and
	        // never buttons dismiss it.
	        dialog.setCancelable(false);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.ratedialog);
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	        Button yesbutton = (Button) dialog.findViewById(R.id.later);
	        Button noButton = (Button) dialog.findViewById(R.id.never);
	        Button rateButton = (Button) dialog.findViewById(R.id.rateapp);

	        yesbutton.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View vsource) {
	                // "ShowDialog" differs from "DontShow", so the prompt returns on later runs;
	                // "show" skips it for the rest of this session.
	                appsetting.setShowdialog("ShowDialog");
	                datamanager.storeAppSetting(appsetting);
	                showexitdialogstring="show";
	                dialog.cancel();
	                dialog.dismiss();

	            }
	        });

	        noButton.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View vsource) {
	                // Saves "DontShow" so onBackPressed never shows the prompt again, and stores
	                // "faltu" through setFalut.
	                appsetting.setShowdialog(notshowDilogString);
	                appsetting.setFalut("faltu");
	                datamanager.storeAppSetting(appsetting);
	                showexitdialogstring="show";
	                dialog.cancel();
	                dialog.dismiss();

	            }
	        });

	        rateButton.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View vsource) {
	                // Same saved state as the never button, then opens the store page; this button
	                // does not dismiss the dialog.
	                appsetting.setShowdialog(notshowDilogString);
	                appsetting.setFalut("faltu");
	                datamanager.storeAppSetting(appsetting);
	                showexitdialogstring="show";
	                // not notifying later and go to rate for forever
	                Intent appstore = new Intent(android.content.Intent.ACTION_VIEW);
	                appstore.setData(Uri.parse("market://details?id="+getPackageName()));
	                try {
		                startActivity(appstore);
	                } catch (ActivityNotFoundException e) {
	                }

	            }
	        });

	        dialog.show();
	    }

		
		@SuppressLint("InlinedApi")
		private void networkconnectioncheck() {
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(new ContextThemeWrapper(
					this, android.R.style.Theme_Holo_Light_Dialog));
			builder.setTitle(R.string.network_connection_check);
			builder.setMessage(R.string.please_check_yournetwork_connection)
					.setCancelable(false)
					.setPositiveButton(R.string.try_again,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// The positive button opens Wi-Fi settings; it does not retry
									// the download, so the user taps the book again afterwards.
									Intent wifiSettingsIntent = new Intent(
											android.provider.Settings.ACTION_WIFI_SETTINGS);
									startActivity(wifiSettingsIntent);
									if (serviceHandler.isOnline()) {

										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {

											}
										}, 2000);

									}

								}
							})
					.setNegativeButton(R.string.exit,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									dialog.cancel();

									// The negative button closes the dialog and finishes this
									// activity.
									finish();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();

		}
		
		/**
		 * First step of the download chain: asks the server for the book's user count and starts
		 * getBookData on success.
		 */
		private class getLatestUser extends AsyncTask<String, Void, Void> {
			String bi;

			public getLatestUser(String bi) {
				this.bi = bi;
			}

			@Override
			protected Void doInBackground(String... urls) {
				// Cleared first, so a failed request leaves no count from an earlier book.
				userUpdate = null;
				// params is an activity field shared with getBookData; each task builds it again
				// before its own request.
				params = new ArrayList<NameValuePair>();
				// Sends the Book_id_post field; the bi value given to the constructor is not read.
				params.add(new BasicNameValuePair("BID", Book_id_post));
				params.add(new BasicNameValuePair("action", "UsersRating"));
				String url_getResponse = urls[0];
				String response = serviceHandler.makeServiceCall(url_getResponse,
						ServiceHandler.POST, params);

				BookIndex book = new BookIndex();

				// makeServiceCall marks failure with the "!Error!" text, so userUpdate stays null.
				if (response.contains("!Error!")) {

					return null;
				} else {
					// A reply without the error text is parsed into a BookIndex whose total users
					// field becomes the count.
					book = parsingOBJ.GetLatestUserInfo(response);
					userUpdate = book.getTotal_users_index();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Closes the progress dialog opened in onPreExecute before deciding the next step.
				pDialog.cancel();
				pDialog.dismiss();
				try {
					if (userUpdate == null) {
						MainIndex.this.runOnUiThread(new Runnable() {
							public void run() {
								networkconnectioncheck();
							}
						});

					} else {
						
						// getBookData parses the reply by CheckIndex again, so "single index"
						// books also get their topics stored.
						if (CheckIndex.equalsIgnoreCase("single index")) {

							new getBookData(Book_id_post).execute(specific_String_Responce);

							  Log.d("SINGLE INDEX","ENter to first check single index");
						} else {
							
							
							new getBookData(Book_id_post).execute(double_index_string);
							  Log.d("DOUBLE INDEX","ENter to second check double index");
						}

					
					}
				} catch (Exception e) {
					// Any exception while starting the next step also ends in the network dialog.
					MainIndex.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							networkconnectioncheck();
						}
					});

				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(MainIndex.this);
				pDialog.setMessage(getResources().getString(R.string.waits_message));
				pDialog.setCancelable(false);
				pDialog.show();
			}
		}
		
		/**
		 * Second step: fetches the book's chapters, stores them in the database, and starts
		 * SubmitUserDetail when any were found.
		 */
		private class getBookData extends AsyncTask<String, Void, Void> {
			String bi;

			public getBookData(String bi) {
				this.bi = bi;
			}

			@Override
			protected Void doInBackground(String... urls) {

				params = new ArrayList<NameValuePair>();
				// Key names differ in case from getLatestUser's request ("Bid" here, "BID" there).
				params.add(new BasicNameValuePair("Bid", Book_id_post));
				params.add(new BasicNameValuePair("Data", "Chapters"));
				String url_getResponse = urls[0];
				String response = serviceHandler.makeServiceCall(url_getResponse,
						ServiceHandler.POST, params);

				bookchapterArray = new ArrayList<BookChapter>();
				if (response.contains("!Error!")) {
					// null marks a failed request, which onPostExecute turns into the network
					// dialog.
					bookchapterArray = null;
				} else {

					// for single index
					if(CheckIndex.equalsIgnoreCase("single index")){
						   bookchapterArray = parsingOBJ.spesificbookjsonparsing(response);
						      Log.d("SINGLE INDEX Second","Again enter to single index");
								// Chapters are stored before their topics.
								db.addChapterInfodb(bookchapterArray);
								// making topicsdata here
								if(!bookchapterArray.isEmpty()){
								
									for(int ii=0;ii<bookchapterArray.size();ii++){
										// The chapter's own topics, as spesificbookjsonparsing
										// filled them.
										ArrayList<Topics> ArrayTopics = bookchapterArray.get(ii).getTopicsArray_chapterbook();
										// Topics are stored only for chapters whose book id equals
										// the selected book, tagged with BookNameString.
										if (Book_id_post.equals(bookchapterArray.get(ii).getBook_id_chapterbook())){
											db.addTopicsInfodb(ArrayTopics, BookNameString);
									
										}
								}
								}
					}else{
						///for double index
						bookchapterArray = parsingOBJ.doubleindexchapterparsing(response);

						System.out.println("size of book  Array is"+bookchapterArray.size());
						///add chapter data 
						
						db.addChapterInfodb(bookchapterArray);
						
					}
					
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				pDialog.cancel();
				pDialog.dismiss();
				
				try {
					if (bookchapterArray == null) {

						MainIndex.this.runOnUiThread(new Runnable() {
							public void run() {
								networkconnectioncheck();

							}
						});

					} else {

						// An empty chapter list starts nothing further, so the progress dialog
						// closes and the user stays on the list.
						if (!bookchapterArray.isEmpty()) {
							new SubmitUserDetail().execute();
						}
					}
				} catch (Exception e) {
					MainIndex.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							networkconnectioncheck();
						}
					});

				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(MainIndex.this);
				pDialog.setMessage(getResources().getString(R.string.waits_message));
				pDialog.setCancelable(false);
				pDialog.show();
			}
		}

		
	 /**
	  * Last step: posts the incremented user count, then updates the local count and opens the
	  * book.
	  */
	 private class SubmitUserDetail extends AsyncTask<Void, Void, Void>{

			String response;
			List<NameValuePair> postParams;
			@Override
			protected Void doInBackground(Void... params) {
				// Uses postParams built in onPreExecute on the UI thread; this task's params
				// argument is not used.
				response = serviceHandler.makeServiceCall(getResources().getString(R.string.userpost_link), ServiceHandler.POST, postParams);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// This step checks for "!Failed!", not the "!Error!" text the other tasks test.
				if (response.contains("!Failed!")) {
					Toast.makeText(MainIndex.this, "Please connect to internet for rating",
							Toast.LENGTH_LONG).show();
				} else {
					// Stores the same incremented value locally: a count of "41" becomes "42" both
					// on the server and here.
					db.updateUserInfo(String.valueOf(Integer.parseInt(userUpdate) + 1), Book_id_post);
					
					db.gettopicsindexinfo(Book_id_post, "singleindex");
					
					 // Navigation happens only after the count was posted, so a failed post leaves
					 // the user on the list with a toast.
					 changeActivity(CheckIndex, Book_id_post, BookNameString);
				}

			}
			@Override
			protected void onPreExecute() {
				// userUpdate is set here, because this task is only started after getLatestUser's
				// success branch.
				postParams = new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("action", "UpdateUsers"));
				postParams.add(new BasicNameValuePair("BID", Book_id_post));
				postParams.add(new BasicNameValuePair("Users", String
						.valueOf(Integer.parseInt(userUpdate) + 1)));
			}
			
		}
	
	
	////////////########Start Promoted Apps Codes Here########////////////////
		public void CreateDir() // cache dir
		{
			System.out.println("In Create directory");
			// Uses a "PromotedApps" folder on external storage when it is mounted, otherwise the
			// app's private cache folder.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sdDir = Environment.getExternalStorageDirectory();
				cachedir = new File(sdDir, "PromotedApps");

			} else {
				cachedir = getCacheDir();
				System.out.println("In check of getting cache dir");
			}

			// mkdirs also creates missing parent folders; an existing folder is left as it is.
			if (!cachedir.exists()) {
				cachedir.mkdirs();
				System.out.println("making directory");
			}
		}

		private void writeFile(Bitmap bmp, File file) {
			FileOutputStream out = null;

			try {
				out = new FileOutputStream(file);
				// Written as PNG even though the file is named image.jpg; BitmapFactory decodes by
				// content, so LoadImage can still read it back.
				bmp.compress(Bitmap.CompressFormat.PNG, 80, out);
			} catch (Exception e) {
				 e.printStackTrace();
			} finally {
				// The stream is closed in finally so it is released even when compressing fails;
				// close errors are ignored.
				try {
					if (out != null) {
						out.close();
					}
				} catch (Exception e) {
				}
			}
		}

		/**
		 * Loads the promoted-app image, preferring the copy cached on disk over a new download.
		 */
		private class LoadImage extends AsyncTask<String, String, Bitmap> {

			/*
			 * Prepare the progress dialog and the cache directory
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Replaces the shared pDialog field, the same one the book download tasks use.
				pDialog = new ProgressDialog(MainIndex.this);
				pDialog.setMessage("Loading ...");
				// CreateDir sets cachedir on the UI thread before doInBackground reads it.
				CreateDir();
			}


			/*
			 * Loading the promoted app image
			 */
			@Override
			protected Bitmap doInBackground(String... values) {
				// use the cached image if there is one, otherwise download and cache it

				File file = new File(cachedir, "image.jpg");
				System.out.println("cachedir path="+file.getPath());
				// decodeFile returns null when the file is missing or cannot be decoded, which
				// triggers the download.
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap == null) {
					try {
						bitmap = BitmapFactory.decodeStream((InputStream) new URL(
								values[0]).getContent());
						// Caches the download so later loads in this install skip the network
						// until onBackPressed deletes the file.
						writeFile(bitmap, file);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The result is also kept in the bitmap field.
				return bitmap;

			}


			/*
			 * After completing background task Dismiss the progress dialog
			 */
			@Override
			protected void onPostExecute(Bitmap result) {

				// Only closes the dialog; the returned bitmap is not used here.
				pDialog.dismiss();

			}

		}

		public void Getting_Promoted_App_Data() {

			// Index in 0 to size minus one; onCreate guarantees the list is not empty.
			int index = new Random().nextInt(promoted_apps_list.size());
			// An entry whose id is 51 is skipped by drawing again.
			if (promoted_apps_list.get(index).getId() == 51) {
				Getting_Promoted_App_Data();
			} else {

				// Appends to the base folder URL, so the full image address is built once per
				// activity creation.
				image_url = image_url	+ promoted_apps_list.get(index).getImage_path();
				package_name_for_Rate = promoted_apps_list.get(index).getPacakge_name();
				link_more_apps=  promoted_apps_list.get(index).getMore_apps_link();
				System.out.println("image url="+image_url);
				new LoadImage().execute(image_url);

			}

		}

}
