/*
 * Searches the topics database for typed text, lists the matches, and opens the one tapped in
 * DetailIndex with the query attached. onCreate sets window flags and the ad, feeds stored
 * suggestions to the AutoCompleteTextView, sets up the top bar and wires submit, clear, menu and
 * row handlers, then builds the drop-down menu last. onResume attaches a scroll listener that
 * closes the menu, and creates the CustomKeyboard that onBackPressed consults. search() is the
 * main path: read the field, query, save non-empty text as a suggestion, rebind the results,
 * report an empty result, refresh the suggestions and hide the soft keyboard. topicsArray and
 * inputSearchString are shared by search, the clear button and the row click handler.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.adapters.SearchAdapter;
import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchIndex extends Activity {

	private  ListView searched_list;
	private View submitt;
	private String classname; 
	private View Dropbutton,searchlayout;
	/**
	 * Results of the latest query; it stays null until a search or clear runs, and row clicks
	 * index into it.
	 */
	private ArrayList<Topics> topicsArray;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	
	private TextView BookName;
	private SqliteHelper db;
	private View favbuttontopbar;
	private ImageView favbuttontopbarimg;
	private DropDown menuContainer;
	private View DropDowncontain;
	private View crossbutton;
	
	/**
	 * Last text read from the search field; it is null until the first search and is forwarded to
	 * the detail screen.
	 */
	private String inputSearchString = null;
	/**
	 * Created in each onResume and consulted by onBackPressed to decide whether Back hides the
	 * keyboard or closes the screen.
	 */
	CustomKeyboard customKeyboard;
	private AutoCompleteTextView inputsearchedit;
	/**
	 * Stored suggestions feeding the autocomplete drop-down; search() replaces the adapter's
	 * contents after each query.
	 */
	private ArrayList<String>suggestions;
	private ArrayAdapter<String> adapter;
	private SearchAdapter searchAdapter;
	
	/**
	 * Maps the stored brightness setting to a window brightness by digit test, first match wins
	 * (for example "4" gives 0.4, "10" gives 0.99), and launches RefreshScreen after each change.
	 * No match leaves brightness as is.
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
	 * Called last in onCreate; the other handlers read menuContainer only when they fire, which is
	 * after onCreate returns.
	 */
	private void managemydropdown() {
		DropDowncontain =  findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this, DropDowncontain);	
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
			@Override
			public void onSettingsClick() {
				menuContainer.hideMenu();
				Intent intent=new Intent(SearchIndex.this,SettingScreen.class);	
				intent.putExtra("bookname", "asda");
				startActivity(intent);
			}
			@Override
			public void onRatusClick() {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=" + getPackageName()));		
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
				}
			}
			@Override
			public void onInviteFriendsClick() {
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
	private void shareMsg(String appLink) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, appLink);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * The title comes from the search string resource, and the search-button views are reused as
	 * the top-bar home button with the top-bar icon.
	 */
	private void topbarOBJects() {
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(""+getResources().getString(R.string.search));	
		favbuttontopbar=findViewById(R.id.searchbuttonclick);
		favbuttontopbarimg=(ImageView) findViewById(R.id.searchbutton);
		favbuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
	}
	
	/**
	 * While the custom keyboard reports itself visible, Back makes a fresh CustomKeyboard bound to
	 * the same view and field and hides it if it is visible, so the screen stays open. Otherwise
	 * the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (customKeyboard.isCustomKeyboardVisible()) {
			customKeyboard = new CustomKeyboard(SearchIndex.this, R.id.keyboardview, R.xml.qwerty);
			customKeyboard.registerEditText(R.id.inputsearchedit);
			if (customKeyboard.isCustomKeyboardVisible()) {
				customKeyboard.hideCustomKeyboard();
			} 
		}
		else finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		// Keeps the system keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.searchindex);

		
		AdView mAdView = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		datamanager = new SettingDataManger(this);
		appsetting =datamanager.getAppSetting();
		 
		db = new SqliteHelper(this);		
		searchlayout=findViewById(R.id.searchlayout);
		
		crossbutton=findViewById(R.id.crossbutton);
		
		inputsearchedit=(AutoCompleteTextView) findViewById(R.id.inputsearchedit);
		
		
        submitt = findViewById(R.id.submitt);
        
        searched_list = (ListView)findViewById(R.id.searched_list);
        
		topbarOBJects();
		
		 // Previously stored queries become the autocomplete entries.
		 suggestions = db.getSuggestionsArray();
		 // Suggestions adapter for the search field
		 
		 
		 adapter = new ArrayAdapter<String>(
                 this,
                 android.R.layout.simple_dropdown_item_1line,
                 suggestions);
		 
		inputsearchedit.setAdapter(adapter);
		
		favbuttontopbar.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  Intent intent = new Intent(SearchIndex.this, BookChapterIndex.class);  
				  // CLEAR_TOP removes any activities above an existing BookChapterIndex in the
				  // task; this screen is finished before the new one starts.
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  finish();
				  startActivity(intent);
				 
			  }
		 });


		
		
		 submitt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				search();
			}
		});
		 crossbutton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The field is cleared and then read back, so the text here is empty and the
					// else branch reloads the list with the fixed literal; nothing is stored as a
					// suggestion, and inputSearchString ends as an empty string, not null.
					inputsearchedit.setText("");
					inputSearchString=null;
					inputSearchString=inputsearchedit.getText().toString();
				
				
					// Only non-empty text is queried as typed and also saved as a suggestion.
					if(inputSearchString.length() >0){
						topicsArray= db.getsearchindexinfo(inputSearchString);	
				    	db.addSuggestionstoTable(inputSearchString);
					}else{
						// Empty input queries with a fixed literal instead of the empty text.
						topicsArray= db.getsearchindexinfo("hhhhhhhh");	
					}
					searchAdapter = new SearchAdapter(SearchIndex.this, topicsArray);
					searched_list.setAdapter(searchAdapter);
				}
			});
		 
			Dropbutton=findViewById(R.id.morebuttonlayout);
		 	Dropbutton.setOnClickListener(new OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	menuContainer.showHideMenu();
				    }
			  });
		 	
		 
		 	searched_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menuContainer.hideMenu();
				
			
				Intent intent = new Intent(SearchIndex.this, DetailIndex.class); 	
			    intent.putExtra("classname", "searched");
				// position indexes topicsArray, the same list the current SearchAdapter was built
				// over.
				intent.putExtra("currentPosition", topicsArray.get(position).getTopic_id_topics());	
				intent.putExtra("chapname", topicsArray.get(position).getChaptername_topics());
				intent.putExtra("ChapterId", topicsArray.get(position).getChapter_id_topics());
				intent.putExtra("value", inputSearchString);
				// The field is reset to the last submitted query with the cursor at the end, so
				// text typed after that search is discarded.
				inputsearchedit.setText(inputSearchString);
				inputsearchedit.setSelection(inputsearchedit.getText().length());
				startActivity(intent);

			}
		});
			 managemydropdown();
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		
		 // A new listener is attached on each resume; any scroll state change closes the menu.
		 searched_list.setOnScrollListener(new AbsListView.OnScrollListener() {
				int anchorPosition = 0;
				int savedPosition = 0;
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
					
				}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					int currentPosition = searched_list.getFirstVisiblePosition();
					View v = searched_list.getChildAt(0);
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
		 

		 
		 // The keyboard is rebuilt on every resume, bound to the keyboard view, the qwerty layout
		 // and the search field, and hidden if it shows.
		 customKeyboard = new CustomKeyboard(SearchIndex.this, R.id.keyboardview, R.xml.qwerty);
		customKeyboard.registerEditText(R.id.inputsearchedit);
		if (customKeyboard.isCustomKeyboardVisible()) {
			customKeyboard.hideCustomKeyboard();
		}
		 
	}
	/**
	 * Runs on submit. It reads the field, picks the query as described below, and rebuilds the
	 * results adapter each time rather than updating the old one.
	 */
	public void search(){
		
		inputSearchString=inputsearchedit.getText().toString();
		
		
	// For example, typing "prayer" queries for "prayer" and stores it as a suggestion, while an
	// empty field falls back to the fixed literal.
	if(inputSearchString.length() >0){
		topicsArray= db.getsearchindexinfo(inputSearchString);	
    	db.addSuggestionstoTable(inputSearchString);
	}else{
		topicsArray= db.getsearchindexinfo("hhhhhhhh");	
	}
		searchAdapter = new SearchAdapter(this, topicsArray);
		searched_list.setAdapter(searchAdapter);
		
		// An empty result list still replaces the old results, and a centred long toast reports
		// that nothing was found.
		if(topicsArray.size()==0){
		 Toast toast = Toast.makeText(SearchIndex.this, getResources().getString(R.string.no_result_found), Toast.LENGTH_LONG);
         toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
         toast.show();
		}
        // The same input manager is used both to toggle the keyboard here and to hide it from the
        // field's window at the end.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0); // toggle it
        // The suggestions adapter takes the stored list again, so the new suggestion shows.
        adapter.clear();
        adapter.addAll(db.getSuggestionsArray());
        
        // Both adapters are notified after their data changes, so the result list and the
        // suggestion drop-down redraw.
        searchAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        //Hide keyboard when submitted
        imm.hideSoftInputFromWindow(inputsearchedit.getWindowToken(), 0);	
	}
}
