/*
 * Lists the chapters of one book from the local SQLite store and, when a chapter's topics are not
 * stored yet, downloads them from a server. The book id comes from shared preferences, and
 * AccessViews loads the chapters and builds the adapter. A tap either opens TopicIndex straight
 * from stored topics or, when online, offers to fetch this chapter or every chapter in
 * ChapterArray. Each download runs in a getSpecificTopicJSOn task that reads the shared
 * chapter_id, chaptName and downloadMode fields, stores the parsed topics, marks the chapter and
 * either opens the topics or chains the next chapter. The back key opens an in-layout exit panel
 * instead of closing at once.
 */
package com.brarotia.AbuDawood_arb_free;

import RenraVel.APIService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.adapters.ChapterAdapter;
import com.brarotia.adapters.NovelAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Novel_Model;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fields are shared between the click listeners, the progress dialog and the download tasks, so
 * set chapter_id and chaptName before any task is executed.
 */
public class BookChapterIndex extends Activity {

	   /**
	    * Unit id used for the interstitial built in onCreate and loaded by requestNewInterstitial.
	    */
	   private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	   private  InterstitialAd interstitialAd;
	  
	   private ImageView searchbutton;
	   private View searchbuttonclick;
	 
	   private JsonParsingClass parsingOBJ;

	   private Handler mHandler;

	   private List<NameValuePair> params;
	   private ServiceHandler serviceHandler;

	   private SqliteHelper db;
		private ProgressDialog pDialog;

		private View Dropbutton;
		private View DropDowncontain;

		private TextView BookName;
		
	    private  String BookNameString;

		private AppSetting appsetting;
		private DropDown menuContainer;

		private  ListView chapterList;
		private  ChapterAdapter chapAdapter;

		private ArrayList<BookChapter> BookChapterArray;
		private ArrayList<BookChapter> ChapterArray;
		
	    private ArrayList<Topics> topicArray;

	private APIService mAPIService;

    private String chapter_id;
    private String chaptName;
    
	private SettingDataManger datamanager;    
   /**
    * Endpoint every download task posts to, with action DataByChapterId and the chapter id as CID.
    */
   private  String	chapter_index_string =  "http://books.example/admin/arabic_books/books_process.php" ;

   /**
    * Holds the most recent full-book task so the progress dialog's Cancel button can stop it; the
    * single-chapter path does not assign it.
    */
   private getSpecificTopicJSOn downloadTask = null;
	private  ImageView favbuttontopbarimg;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Book id read from preferences key book_id, empty if absent; it selects the chapters and
	 * suffixes the per-book preference keys.
	 */
	public  String book_id_post;

	private  View  favbuttontopbar;
	  
	// 0 = download the selected chapter only, 1 = download the full book
	int downloadMode = 0;
	 /**
	  * In full-book mode this is both the index into ChapterArray of the chapter being fetched and
	  * the progress value; in single mode doInBackground counts it up to 100 to animate the bar.
	  */
	 int downloadIndex = 0;
	 /**
	  * Set to ChapterArray's size before dialog() so the full-book bar runs from 0 to the number
	  * of chapters.
	  */
	 int maxProgress;
	 
	     int unusedCount = 0,unusedIndex = 0;
		 boolean unusedTrueFlag = true;
		 Boolean unusedBoolFlag = false ;
		 
     String title;
     public  AdView adView2;
     
     LinearLayout adViewLayout;
	 public AdView adview;
	 
	 /**
	  * Optional list from the Array2 extra, shown in the exit panel's RecyclerView together with
	  * the Title extra.
	  */
	 public ArrayList<Novel_Model> Novel_Array_2; 
	 
	    /**
	     * Position of the last tapped chapter, saved under key plus the book id and restored in
	     * onResume.
	     */
	    public int saved_pos_2 = 0;   
	
    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; ExitDialog2 hides the ad layout or toggles
        // the exit panel.
        ExitDialog2();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; FLAG_SECURE keeps this
		// window out of screenshots and non-secure displays.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		
		setContentView(R.layout.bookchapter);
         
         adview = (AdView) this.findViewById(R.id.adview);
         AdRequest adRequest = new AdRequest.Builder().build();
         adview.loadAd(adRequest);
         
         interstitialAd = new InterstitialAd(this);
         interstitialAd.setAdUnitId(AD_UNIT_ID);
 		
       try {
    	   // If Array2 is missing, size() on the null list throws and is caught; title is read
    	   // first so it keeps its value, and ExitDialog2 then hides the list box because the list
    	   // is null.
    	   title = getIntent().getStringExtra("Title");
           Novel_Array_2 =  (ArrayList<Novel_Model>) getIntent().getSerializableExtra("Array2");
   		   System.out.println("array=="+Novel_Array_2.size());
    	   
       } catch (NullPointerException e) {
           e.printStackTrace();
       }

			prefs = this.getSharedPreferences( "my pref" , MODE_PRIVATE);
			editor = prefs.edit();

			book_id_post = prefs.getString("book_id", "");
			System.out.println("bookid=="+book_id_post);

	 	// Fixed title shown in the top bar, passed as the book name to TopicIndex, FavIndex and
	 	// SettingScreen, and stored with downloaded topics.
	 	BookNameString = "\u0633\u0646\u0646 \u0627\u0628\u06cc \u062f\u0627\u0624\u062f";
		
	    datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		
		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		
		searchbutton = (ImageView) findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);

		searchbuttonclick.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				   Intent intent = new Intent(BookChapterIndex.this , SearchIndex.class);
				   startActivity(intent);

			}
		});
		
		// Must run after book_id_post is read, since it loads the chapters for that id, and before
		// any listener that uses db, serviceHandler or chapterList.
		AccessViews();

		favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
			favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		
		favbuttontopbar = findViewById(R.id.favbuttonlayout);

		favbuttontopbar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// FavIndex opens only when the database has at least one favourite; otherwise a
				// toast reports the empty list.
				if (db.getfavbooks().size() == 0) {
						  Toast.makeText(BookChapterIndex.this, getResources().getString(R.string.empty_favoruit_list), Toast.LENGTH_LONG).show();
			        }
				else {
				   Intent intent = new Intent(BookChapterIndex.this , FavIndex.class);
				   intent.putExtra("booknamefav",BookNameString);			    
				   startActivity(intent);
				}

			}
		});

		topbarOBJects();
		
		Dropbutton = findViewById(R.id.morebuttonlayout);

		Dropbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// menuContainer is created later by managemydropdown, which is fine because it is
				// only read when the button is clicked.
				menuContainer.showHideMenu();

			}
		});

		managemydropdown();

		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {

				    saved_pos_2 = position;
					
					System.out.println("poss=="+saved_pos_2);
					
					prefs = BookChapterIndex.this.getSharedPreferences( "my pref" , MODE_PRIVATE);
					editor = prefs.edit();
					
					// Nothing is written yet; the apply two lines below commits this value and the
					// first chapter id together because both go through the same editor.
					editor.putInt("key" + book_id_post, saved_pos_2);

					System.out.println("poss=="+saved_pos_2);
					
				    // The id of the first listed chapter is stored per book; parseInt expects a
				    // numeric id.
				    int findex = Integer.parseInt (BookChapterArray.get(0).getTopic_id_chapterbook());
				    editor.putInt("first_chapter_id" + book_id_post, findex).apply();
				    
				 menuContainer.hideMenu();

				 chapter_id =  BookChapterArray.get(position).getTopic_id_chapterbook();
				 System.out.println("chapter_id=="+chapter_id);
				 chaptName =  BookChapterArray.get(position).getChapter_name_chapterbook();
				 
				 // Full-book mode walks this list in order from index 0.
				 ChapterArray = db.getunDowloadedChapter();
				 System.out.println("arraySize2=="+ChapterArray.size());

				 // A non-empty result means the chapter's topics are already stored, so TopicIndex
				 // opens without any network call.
				 topicArray =  db.gettopicsindexinfo(chapter_id,"doubleindex");
				 System.out.println("topicArray=="+topicArray.size());
				 
				   if(!topicArray.isEmpty()){
				   
				     Intent intent = new Intent(BookChapterIndex.this , TopicIndex.class);
				     
				     intent.putExtra("specifictopics",chapter_id);
				     intent.putExtra("classname","BookChapterIndex");
				     intent.putExtra("bookname",BookNameString);
				     
					 startActivity(intent);
				   }
				   else if(serviceHandler.isOnline()){
					       
	        	 		    // Each new dialog opens with "This Chapter Only" checked, so the mode starts there too.
	        	 		    downloadMode = 0;
	        	 		    final String[] options = { "This Chapter Only","Download full Book"};
				            AlertDialog.Builder builder = new AlertDialog.Builder(BookChapterIndex.this);
				            builder.setTitle("          "+"Select Option");
				
				            // Choosing a row only records the mode; nothing is downloaded until OK
				            // is pressed.
				            builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int item) {
				                   
				                	if(options[item] == "This Chapter Only"){
				                		
				                		downloadMode = 0;
				                	 }else if(options[item] == "Download full Book"){
				                		
				                		downloadMode =1;
				                	 }

				                }
				            });
				
				            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
				                
				                	// Mode 0 builds the plain dialog if none exists and lets
				                	// onPreExecute show it; mode 1 shows it here because
				                	// onPreExecute skips showing it in that mode.
				                	if(downloadMode == 0){
				                		
				                		dialog();
									    
										 new getSpecificTopicJSOn(chapter_id).execute(chapter_index_string);
				                		
				                	}
				                	else if(downloadMode ==1){
				                		
				                		maxProgress = ChapterArray.size();
				                		System.out.println("MaxSize=="+ChapterArray.size());
				                		
				                		dialog();
									     pDialog.show();
									     
									     downloadIndex = 0;
				                	        // The max is set again because dialog() builds a new
				                	        // dialog only when pDialog is null, so an existing one
				                	        // would keep an older max.
				                	        pDialog.setMax(maxProgress);
				                	        
									    // The chain starts at the first entry; onPostExecute
									    // advances downloadIndex and starts the following task.
									    chapter_id = ChapterArray.get(downloadIndex).getTopic_id_chapterbook();
									    chaptName = ChapterArray.get(downloadIndex).getChapter_name_chapterbook();
									    System.out.println("id_again=="+chapter_id);
									    
										 downloadTask=  new getSpecificTopicJSOn(chapter_id);
										 downloadTask.execute(chapter_index_string);
				                	}
				                	
				                }
				            });
				
				            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
				                    
				                }
				            });
				            builder.create();
				
				            builder.show();
	        	 		 
				  }
				   else {
					   networkconnectioncheck();
				   }
				 
			}
		});

	}

	 /**
	  * Builds an ad request with a test-device entry and loads the interstitial.
	  */
	 private void requestNewInterstitial() {
		    AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		        .build();
		    interstitialAd.loadAd(adRequest);
		}

	/**
	 * Fetches, parses and stores the topics of one chapter; in full-book mode onPostExecute starts
	 * a fresh instance for the next chapter, since a task runs only once.
	 */
	@SuppressLint("StaticFieldLeak")
	private class getSpecificTopicJSOn extends AsyncTask<String, Integer, Void> {
		
		String chapterId;
		  
		public getSpecificTopicJSOn(String chapterId) {
		    this.chapterId = chapterId;
		}

		@Override
		protected void onPreExecute() {
			
	        super.onPreExecute();
			
			// The dialog is shown only for single-chapter downloads, only while the activity is
			// not finishing and only if it is not already visible.
			if (!BookChapterIndex.this.isFinishing())
	        {
	            
					if ( !pDialog.isShowing() ){ 
					
					   if(downloadMode == 1){
                		
					   }
					   else
					   pDialog.show();
					   }
					
	        }

		}
		@Override
		protected Void doInBackground(String... urls) {
	
			String url = urls[0];

			// params is an activity field rebuilt by each task; the chapter sent is whatever
			// chapter_id holds when this line runs.
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("action", "DataByChapterId"));
			params.add(new BasicNameValuePair("CID", chapter_id));

			String jsonStr = serviceHandler.makeServiceCall(url,
					ServiceHandler.POST, params);

			topicArray = new ArrayList<Topics>();

			// A reply containing the !Error! marker skips parsing and leaves topicArray null,
			// which onPostExecute treats as a network failure.
			if(!jsonStr.contains("!Error!"))
			{		
				
				 if(downloadMode == 1){
				       
				    }else
				    {
					    // single chapter: animate the progress bar up to 100
					    while (downloadIndex < 100) {
                            downloadIndex ++;
                            publishProgress(downloadIndex);
                            SystemClock.sleep(15);
                         }
				    }

			topicArray = parsingOBJ.TopicsForSpeChap(jsonStr,
					chaptName);

			// Topics are saved under the book name, and updateChapterColor(1, id) marks the
			// chapter so the list can show it differently after reloading.
			db.addTopicsInfodb(topicArray,BookNameString);
			db.updateChapterColor(1, Integer.parseInt(chapter_id));
			
			System.out.println("chap_idd=="+chapter_id);
			
			// The println runs updateChapterColor a second time to print its return value.
			System.out.println("update=="+db.updateChapterColor(1, Integer.parseInt(chapter_id)));
			
			 if(downloadMode == 1){
			
				}else
				{
				    // The activity is recreated with its own intent so the chapter list is rebuilt
				    // from the database; onPostExecute still runs on this instance and may open
				    // TopicIndex over the new one.
				    finish();
				    startActivity(getIntent());
				}
			
			}else{ topicArray = null; }
			
			return null;
	}
		@Override
		protected void onProgressUpdate(Integer... args) {
	   	    // Progress comes from the single-mode animation or from onPostExecute's chapter count
	   	    // in full-book mode.
	   	    if (pDialog!=null) {
	        	pDialog.setProgress(args[0]);
	        }
		}
       @Override
       protected void onPostExecute(Void result) {
		     super.onPostExecute(result);

		      if (!BookChapterIndex.this.isFinishing() && pDialog!=null)
	           {
	            		if(downloadMode == 1) {
				       
				          System.out.println("newMaxSize=="+ChapterArray.size());
				          System.out.println("i=="+downloadIndex);
				       
				         // The full-book dialog stays up until the last chapter; with 3 chapters
				         // it is dismissed only after the task for index 2 ends.
				         if(downloadIndex ==(ChapterArray.size()-1)){
				        	 System.out.println("Here");
				        	
				       pDialog.dismiss();
				       pDialog.cancel();
				      }
				   }
				        else { 
				        	  pDialog.dismiss();
				        	  pDialog.cancel();
				      }
				   }

			try {
				
			    // Null here comes only from the error-marker branch; the dialog is closed and the
			    // retry or exit dialog is shown.
			    if (topicArray ==null){
				runOnUiThread(new Runnable() {
					
				        @Override
				        public void run() {
				        	
				            System.out.println("NetworkFailedFirst");
				            
				            if (!BookChapterIndex.this.isFinishing() && pDialog!=null)
					           {
				            	    pDialog.dismiss();
				            	    pDialog.cancel();
				            	    }
				            networkconnectioncheck();
				            }
				        
				    });

					    }
			else 
			{
				
				 if(downloadMode == 1){
			 		
					 System.out.println("arraySize3=="+ChapterArray.size());
				      // With 3 chapters, after index 0 finishes the check 0 < 2 passes, index
				      // becomes 1, the next task starts and the bar shows 1 of 3; after index 2
				      // the check fails and the activity is recreated.
				      if(downloadIndex < ChapterArray.size()-1){
				       downloadIndex ++;
				        
				     // chain the download of the next chapter
				     chapter_id = ChapterArray.get(downloadIndex).getTopic_id_chapterbook();
				     chaptName = ChapterArray.get(downloadIndex).getChapter_name_chapterbook();
				    System.out.println("id=="+chapter_id);
				    
				            downloadTask=  new getSpecificTopicJSOn(chapter_id);
							 downloadTask.execute(chapter_index_string);
				             publishProgress(downloadIndex);
							 System.out.println("progress=="+downloadIndex);
					          
				           }	
				      
						    else{
						    	
						    finish();
						    startActivity(getIntent());
						    }
					
				 }
			else {
				
			// After a single-chapter download, TopicIndex opens only if parsing yielded at least
			// one topic.
			if (!topicArray.isEmpty()) {
				Intent intent = new Intent(
						BookChapterIndex.this,
						TopicIndex.class);
				intent.putExtra("specifictopics", chapter_id);
				intent.putExtra("classname", "BookChapterIndex");
				intent.putExtra("bookname", BookNameString);
				startActivity(intent);
			}
			
			}
			
			}
			}
               catch (Exception e){
               
            	// Any exception while handling the result is reported with the same network dialog
            	// as a server error.
            	runOnUiThread(new Runnable() {
					
			        @Override
			        public void run() {
			        	
			            System.out.println("NetworkFailed");
		            	 networkconnectioncheck();
			            
			        }
				    
				});
            	
               }
			
		}
	}
	    
	/**
	 * Matches the stored value by substring in the order 2, 4, 6, 8, 10, so the first digit found
	 * wins; 10 contains none of the earlier digits and gets 0.99. Each matching branch also starts
	 * RefreshScreen.
	 */
	private void brightnessCheck() {
		
		if (appsetting.getBrightnessvalue().contains("2")) {

			   WindowManager.LayoutParams layout = getWindow().getAttributes();
			   layout.screenBrightness = 0.2F;
			   getWindow().setAttributes(layout); 
				Intent intent = new Intent(BookChapterIndex.this , RefreshScreen.class);
				startActivity(intent);
			
		}else  if (appsetting.getBrightnessvalue().contains("4")) {

			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.4F;
			getWindow().setAttributes(layout);
			Intent intent = new Intent(BookChapterIndex.this , RefreshScreen.class);
			startActivity(intent);
			
		}else if (appsetting.getBrightnessvalue().contains("6")) {

			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.6F;
			getWindow().setAttributes(layout);
			Intent intent = new Intent(BookChapterIndex.this , RefreshScreen.class);
			startActivity(intent);
			
		}else  if (appsetting.getBrightnessvalue().contains("8")) {

			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.8F;
			getWindow().setAttributes(layout);
			Intent intent = new Intent(BookChapterIndex.this , RefreshScreen.class);
			startActivity(intent);
			
		}else  if (appsetting.getBrightnessvalue().contains("10")) {

			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 0.99F;
			getWindow().setAttributes(layout);
			
			Intent intent = new Intent(BookChapterIndex.this , RefreshScreen.class);
			startActivity(intent);
		}
		
	}
	
	@Override
    protected void onDestroy() {
        // A progress dialog still attached when the activity is destroyed would leak its window,
        // so it is closed first.
        dismissProgressDialog();
	    super.onDestroy();
	}
	
	private  void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

	/**
	 * Creates the parser, handler, network helper and database helper, then loads the chapters for
	 * book_id_post and binds them to the list.
	 */
	private void AccessViews() {
		
		parsingOBJ = new JsonParsingClass();
		mHandler = new Handler();
		serviceHandler = new ServiceHandler(BookChapterIndex.this);
		db = new SqliteHelper(BookChapterIndex.this);
	    
		BookChapterArray = db.getchapterindexinfo(book_id_post);
		
		System.out.println("Size==" + BookChapterArray.size());
		
		for (int i = 0; i < BookChapterArray.size(); i++){
			System.out.println("data==" + BookChapterArray.get(i).getChapter_name_chapterbook());
			System.out.println("data==" + BookChapterArray.get(i).getBook_id_chapterbook());
			System.out.println("data==" + BookChapterArray.get(i).getChaptercolor());
			System.out.println("data==" + BookChapterArray.get(i).getTopic_id_chapterbook());
		}
		
		chapterList = (ListView) findViewById(R.id.chapterlist);

                chapAdapter = new ChapterAdapter(this, BookChapterArray);

			    chapterList.setAdapter(chapAdapter);
	}

	private void topbarOBJects() {
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);

	}
    
	@SuppressLint("InlinedApi")
	private void networkconnectioncheck() {
		AlertDialog.Builder blder;
		
			// The Holo light theme wrapper styles this dialog independently of the activity theme.
			blder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
		
		blder.setTitle(R.string.network_connection_check);
		// The dialog cannot be dismissed by back or outside taps, so the user must pick try again
		// or exit.
		blder.setMessage(R.string.please_check_yournetwork_connection)
		.setCancelable(false)
		.setPositiveButton(R.string.try_again,new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface di, int i) {

			     // Try again opens the Wi-Fi settings; the delayed runnable posted when online has
			     // an empty body, so the user taps the chapter again afterwards.
			     Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			     startActivity(intent);
				
				 if(serviceHandler.isOnline()){
				
				                mHandler.postDelayed(new Runnable() {
								public void run() {
								}
								},4000);

				}

			}
		})
		 .setNegativeButton(R.string.exit,new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface di, int i) {

					di.dismiss();
					di.cancel();
					finish();
				}
			});

			AlertDialog alert = blder.create();

			alert.show();

	}

	  /**
	   * The first call fixes the dialog's form for this activity instance: mode 1 gets a
	   * chapter-count max and a Cancel button, mode 0 a plain bar, and later calls reuse whichever
	   * was built.
	   */
	  public void dialog() {
			
			if (pDialog == null) {
				
				System.out.println("newkey=="+downloadMode);
				
				if(downloadMode == 1) {
					
					   pDialog = new ProgressDialog(BookChapterIndex.this);
  					   pDialog.setMessage("" + getResources().getString(R.string.waits_message));
  					   pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
  					   pDialog.setIndeterminate(false);
  					   pDialog.setCancelable(false);
				       System.out.println("MaxSizeNew=="+maxProgress);
				       pDialog.setMax(maxProgress);
					   
				       pDialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, "              Cancel", new android.content.DialogInterface.OnClickListener() {

				    	   @Override
				    	   public void onClick(android.content.DialogInterface dialog, int which) {
				    	
				    		   // Cancelling interrupts the running task, clears pending handler
				    		   // posts, closes the dialog and recreates the activity; chapters
				    		   // already stored stay stored.
				    		   if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                                      downloadTask.cancel(true);
                               }
			
				    		   mHandler.removeCallbacksAndMessages(null);
                               dismissProgressDialog();	
                               pDialog.dismiss();
				    		   pDialog.cancel();
				    		    finish();
				    		    startActivity(getIntent());
				    	   }
				       });
				} else {
					
					  pDialog = new ProgressDialog(BookChapterIndex.this);
					  pDialog.setMessage(getResources().getString(R.string.waits_message));
					  pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					  pDialog.setIndeterminate(false);
					  pDialog.setCancelable(false);
					
				}
	        
			}
           
		}

	/**
	 * Wraps the drop-down container in a DropDown and routes its five menu actions to store,
	 * share, web page and settings screens.
	 */
	private void managemydropdown() {

			DropDowncontain = findViewById(R.id.dropdowncontainer);

		menuContainer = new DropDown(BookChapterIndex.this, DropDowncontain);

		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

					@Override
					public void onRatusClick() {
					
					    Intent intent = new Intent(Intent.ACTION_VIEW);
					            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
					            // Without an app that handles market links the exception is
					            // swallowed and the tap does nothing.
					            try {
						            startActivity(intent);
					            } catch (ActivityNotFoundException e) {
					            }

					}

					@Override
					public void onInviteFriendsClick() {
						// Shares a short text with the app's store address built from the package
						// name.
						shareMsg("Sunan Abu Dawood Arabic" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
					}

					@Override
					public void onFblikeClick() {
						
						Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepage/"));
						startActivity(intent);

					}

					@Override
					public void onMoreAppClick() {
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						 intent.setData(Uri.parse("market://search?q=pub:\"Sample+Publisher\""));
						 try {
							 startActivity(intent);
						 } catch (ActivityNotFoundException e) {
						 }

					}

					@Override
					public void onSettingsClick() {

						// The menu is hidden before leaving so it is closed on return.
						menuContainer.hideMenu();
						Intent intent = new Intent(BookChapterIndex.this, SettingScreen.class);
						intent.putExtra("bookname", BookNameString);
						startActivity(intent);
	
					}
	 			});

	}

	/**
	 * Sends plain text through a chooser, with an empty subject and the message as body.
	 */
	private void shareMsg(String msg) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(shareIntent, "Share via"));

	}

	public void ExitDialog2() {

        adViewLayout =(LinearLayout) this.findViewById(R.id.adviewlayout);
        
        // While the ad layout is visible, back only hides it; the exit panel appears from the next
        // press on.
        if(adViewLayout.getVisibility()==View.VISIBLE){
            
        	adViewLayout.setVisibility(View.GONE);
        	
        } else {
        
        final  LinearLayout backpressLayout = (LinearLayout) this.findViewById(R.id.backpress_linear);

        // Each press toggles the panel, so back while it is open hides it again.
        if(backpressLayout.getVisibility()==View.GONE){
            backpressLayout.setVisibility(View.VISIBLE);
            backpressLayout.setClickable(true);
        }else
        {
            backpressLayout.setVisibility(View.GONE);
        }
        
        LinearLayout layout_exit = (LinearLayout)findViewById(R.id.layout_exit);
        final TextView tv_title = (TextView)findViewById(R.id.tv_title);
        
        LinearLayout novel_list = (LinearLayout)findViewById(R.id.novel_list_box);

        try {
            // Without both the Array2 list and the title the list box is hidden, and the exit
            // buttons get a 100-pixel bottom margin instead.
            if (Novel_Array_2 == null || title == null){
                novel_list.setVisibility(View.GONE);

                LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) layout_exit.getLayoutParams();
                llparams.setMargins(0, 0, 0, 100);
                layout_exit.setLayoutParams(llparams);

            }else{

                novel_list.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                tv_title.setTextColor(Color.WHITE);
                novel_list.setClickable(true);

            }

                layout_exit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));

                Button exit = (Button) findViewById(R.id.exit_btn);
                Button cancel = (Button) findViewById(R.id.cancel_btn);

                exit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // finish is followed by the platform back handling, bypassing this class's
                        // override.
                        finish();
                        BookChapterIndex.super.onBackPressed();

                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        backpressLayout.setVisibility(View.GONE);

                    }
                });

                RecyclerView myList = (RecyclerView) findViewById(R.id.recycler_view);

                NovelAdapter adapter = new NovelAdapter(BookChapterIndex.this,Novel_Array_2);

                myList.setAdapter(adapter);
                myList.setLayoutManager(new LinearLayoutManager(BookChapterIndex.this));
                myList.setItemAnimator(new DefaultItemAnimator());

        } catch (NullPointerException e) {
            // Missing views or layout params end the method here after printing the trace.
            e.printStackTrace();
        }

      }
    }    
	
	@Override
	protected void onPause() {
	    super.onPause();
	    
	    // Tells the list to redraw from the adapter's current data when the activity goes to the
	    // background.
	    chapAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
    super.onResume();
    
    // Every change of scroll state hides the drop-down menu; the anchor position comparisons
    // change nothing else.
    chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
		
    	   int anchorPosition = 0;
           int anchorOffset = 0;

    	@Override
    	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		  
    		 int top = -1;
     		
     		 int firstPosition = chapterList.getFirstVisiblePosition();
              View anchorView = chapterList.getChildAt(0);
              if (anchorView != null) {
                  top = anchorView.getTop();
              }
		     
		    if (anchorPosition < firstPosition) {
               if (anchorPosition == firstPosition - 1) {
                  
               } else {
                 
               }
           } else if (anchorPosition > firstPosition) {
               if (firstPosition == anchorPosition - 1) {
                 
               } else {
                 
               }
           } else {
               
           }
		    
           menuContainer.hideMenu();
           
		}
		
	});
    
    // restore the last selected chapter position
    chapterList.post(new Runnable() {

        @Override
        public void run() {
            
        	// post runs after onResume returns, so the saved position is applied to the adapter
        	// set below; it defaults to 0 for a book with no saved tap.
        	prefs = BookChapterIndex.this.getSharedPreferences( "my pref" , MODE_PRIVATE);
 			editor = prefs.edit();
 	        int possresume = prefs.getInt("key" + book_id_post, 0);
            chapterList.setSelection(possresume);
            System.out.println("possresume=="+possresume);        	

        }
    });
    	
    	// Chapters are reloaded on every resume so that chapters marked by a download show their
    	// new state.
    	BookChapterArray = db.getchapterindexinfo(book_id_post);
    	chapAdapter = new ChapterAdapter(this, BookChapterArray);
		chapterList.setAdapter(chapAdapter);
		chapAdapter.notifyDataSetChanged();
   
}
  
}
