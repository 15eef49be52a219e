/*
 * Full-screen reader for favourited topics. It loads the favourites list from SqliteHelper, finds
 * the entry whose topic id equals the "currentPosition" extra, and shows its detail text, title
 * and chapter name. Next and Prev move the shared currentPosition index through topicArray, and
 * each move refreshes the views and the favourite button through SetTextToView. Removing a
 * favourite deletes its row, finishes the FavIndex list through its static reference, and opens
 * either FavIndex or BookChapterIndex. onCreate must find the views before fontsstyling and the
 * size and colour settings use them.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.DropDown;
import com.brarotia.objects.DropDown.OndropDownButtonListener;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavDetailIndex extends Activity implements OnClickListener{    
    private String ClassName="DetailIndex",SahihBukhari="سنن ابی داؤد";
    /**
     * Index into topicArray of the topic on screen. It starts at 0, is moved forward by the search
     * in onCreate, and later only by PrevNextButtonClick.
     */
    private int currentPosition;
    private View searchbuttonclick;
    private ImageView searchbutton,favbuttontopbarimg;
    private Button nextButton,prevButton,shareButton,favButton;
    private TextView detailtext,BookName,titleheading,booknamedetail,chap;
    /**
     * Loaded once in OBJectsCreation and never reloaded, even after a deletion; every index read
     * in this class points into it.
     */
    private ArrayList<Topics> topicArray;
    private SqliteHelper db;
    /**
     * Result of favdatapresent for the topic on screen; it decides which favourite-button drawable
     * is shown.
     */
    private Boolean dataPresence;
    private String chaptertopics,booknameFav;
    private String currentTopicId;
    private View favbuttontopbar;
    private String BookNameString;
    private DropDown menuContainer;
    private View Dropbutton;
    private View DropDowncontain;
    private SettingDataManger datamanager;
    private AppSetting appsetting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE stops screenshots and stops the window from showing on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, 
                WindowManager.LayoutParams.FLAG_SECURE);

        // Must come before every findViewById call below, or they return null.
        setContentView(R.layout.detailindex);
        
        //AdMob Banner
        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Despite the key name, this extra holds a topic id string, compared with
        // getTopic_id_topics in the search loop, not a list index.
        currentTopicId=getIntent().getStringExtra("currentPosition");
        booknameFav=getIntent().getStringExtra("booknamefav");
        datamanager=new SettingDataManger(this);
        appsetting=datamanager.getAppSetting();
        searchbuttonclick=findViewById(R.id.searchbuttonclick);
        searchbutton=(ImageView) findViewById(R.id.searchbutton);
        searchbutton.setImageResource(R.drawable.search_icon);
        searchbuttonclick.setOnClickListener(this);
        // The order matters: OBJectsCreation opens db and fills topicArray, topbarOBJects finds
        // BookName, Accessviews finds the text views that fontsstyling and setTextSize use, and
        // ButtonListners finds favButton, which checkfavdatapresence needs.
        OBJectsCreation();
        topbarOBJects();
        Accessviews();
        ButtonListners();
        fontsstyling();
        // TextView.setTextSize(float) reads the value in sp, and Color.parseColor throws
        // IllegalArgumentException if the stored colour string cannot be parsed.
        detailtext.setTextSize(appsetting.getArabicFont());
        detailtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
        titleheading.setTextSize(appsetting.getArabicFont());
        titleheading.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
        booknamedetail.setTextSize(appsetting.getArabicFont());
        booknamedetail.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
        chap.setTextSize(appsetting.getArabicFont());
        chap.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
        Dropbutton=findViewById(R.id.morebuttonlayout);
        Dropbutton.setOnClickListener(new OnClickListener() {				
            @Override
            public void onClick(View arg0) {
                menuContainer.showHideMenu();
            }
        });
        // Runs after topicArray is loaded, because the settings callback reads topicArray at
        // currentPosition.
        managemydropdown();
        favbuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
        // Linear search from index 0. If no topic id matches, the loop ends with currentPosition
        // equal to topicArray.size() and no text is set.
        while (currentPosition<topicArray.size()) {
            if (topicArray.get(currentPosition).getTopic_id_topics().equals(currentTopicId)) {
                SetTextToView();
                break;
            }
            currentPosition++;
        }
        detailtext.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning false after closing the menu lets the TextView still handle the touch
                // itself.
                menuContainer.hideMenu();
                return false;
            }
        });
    }

    /**
     * Picks an asset font by comparing the stored style name with string resources. Only the first
     * comparison ignores case. An unmatched name returns early, so all four views keep their
     * layout typefaces.
     */
    private void fontsstyling()
    {
        String defaultFont=getResources().getString(R.string.default_font);
        String regularFont=getResources().getString(R.string.regular);
        String bComposet=getResources().getString(R.string.BComposet);
        String kacstBook=getResources().getString(R.string.KacstBook);
        Typeface tf;
        if (defaultFont.equalsIgnoreCase(appsetting.getArabicFontStyle())){
            tf = Typeface.createFromAsset(getAssets(),"fonts/AdobeArabic-Regular234.otf");        
        }else if (regularFont.equals(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(getAssets(),                                           
                    "fonts/DroidNaskhRegular.ttf");
        } 
        else if (bComposet.equals(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(getAssets(),                                           
                    "fonts/BCompset.ttf");
        }
        else if (kacstBook.equals(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(getAssets(),                                           
                    "fonts/KacstBook.ttf");
        }
        else
        {
            return;
        }
        detailtext.setTypeface(tf);
        titleheading.setTypeface(tf);
        booknamedetail.setTypeface(tf);
        chap.setTypeface(tf);
    }

    private void Accessviews() 
    {
        detailtext=(TextView) findViewById(R.id.detailtext);
        titleheading=(TextView) findViewById(R.id.titleheading);
        booknamedetail=(TextView) findViewById(R.id.booknamedetail);
        chap=(TextView) findViewById(R.id.bookchap);
    }
    private void OBJectsCreation() 
    {
        db=new SqliteHelper(this);
        topicArray=db.getfavbooks();
    }
    private void ButtonListners()
    {
        nextButton=(Button)findViewById(R.id.next_btn);
        prevButton=(Button)findViewById(R.id.prev_btn);
        shareButton=(Button)findViewById(R.id.share_btn);
        favButton=(Button)findViewById(R.id.fav_btn_red);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favButton.setOnClickListener(this); 
    }
    /**
     * Fills every view for the topic at currentPosition. ".txt" is stripped from the detail and
     * title, so "Intro.txt" becomes "Intro". The top-bar text is the chapter name from the first
     * row of get_Chap, which assumes at least one row comes back for that chapter id.
     */
    private void SetTextToView() 
    {
        detailtext.setText(topicArray.get(currentPosition).getDetail_topics().replace(".txt",""));
        System.out.println("pos"+currentPosition);
        titleheading.setText(topicArray.get(currentPosition).getTopic_name_topics().replace(".txt", ""));
        String chapterID=topicArray.get(currentPosition).getChapter_id_topics();
        System.out.println("chapter_id-->"+chapterID);
        String get_chapter_name =String.valueOf(db.get_Chap(chapterID).get(0).getChapter_name_chapterbook());
        System.out.println("get_chapter_name-->"+get_chapter_name); 
        BookName.setText(get_chapter_name);
            checkfavdatapresence();

    }

    private void checkfavdatapresence() 
    {
        // When the topic is already a favourite, selectunfav is shown and the button acts as
        // remove; otherwise selectfav is shown.
        dataPresence=db.favdatapresent(topicArray.get(currentPosition).getTopic_id_topics());
        if (dataPresence) {
            favButton.setBackgroundResource(R.drawable.selectunfav);
        }
        else
        {
            favButton.setBackgroundResource(R.drawable.selectfav);
        }
    }

    /**
     * Checks the stored value for substrings in the order 2, 4, 6, 8, 10, so the first match wins.
     * "6" gives 0.6f; "10" contains none of the single digits before it and gives 0.99f. Every
     * match also starts RefreshScreen.
     */
    private void brightnessCheck()
    {
        if(appsetting.getBrightnessvalue().contains("2")){
            LayoutParams lp=getWindow().getAttributes();
            lp.screenBrightness=0.2f;
            getWindow().setAttributes(lp);
            Intent refresh = new Intent(this, RefreshScreen.class);
            startActivity(refresh);
        }
        else if(appsetting.getBrightnessvalue().contains("4")){
            LayoutParams lp=getWindow().getAttributes();
            lp.screenBrightness=0.4f;
            getWindow().setAttributes(lp);
            Intent refresh = new Intent(this, RefreshScreen.class);
            startActivity(refresh);
        }
        else if(appsetting.getBrightnessvalue().contains("6")){
            LayoutParams lp=getWindow().getAttributes();
            lp.screenBrightness=0.6f;
            getWindow().setAttributes(lp);
            Intent refresh = new Intent(this, RefreshScreen.class);
            startActivity(refresh);
        }
        else if(appsetting.getBrightnessvalue().contains("8")){
            LayoutParams lp=getWindow().getAttributes();
            lp.screenBrightness=0.8f;
            getWindow().setAttributes(lp);
            Intent refresh = new Intent(this, RefreshScreen.class);
            startActivity(refresh);
        }
        else if(appsetting.getBrightnessvalue().contains("10")){
            LayoutParams lp=getWindow().getAttributes();
            lp.screenBrightness=0.99f;
            getWindow().setAttributes(lp);
            Intent refresh = new Intent(this, RefreshScreen.class);
            startActivity(refresh);
        }
    }

    /**
     * Moves within 0 to size-1. At either end the index stays put and a toast shows the string for
     * the direction still open.
     */
    private void PrevNextButtonClick(Boolean forward)
    {
        // "forward" (Next) moves to the higher index and "backward" (Prev) to the lower one.
        if (!forward)
        {
            if (currentPosition>0)
            {
                currentPosition--;
                SetTextToView();
            }            
            else
            {
                Toast.makeText(this, ""+getResources().getString(R.string.move_forward), Toast.LENGTH_SHORT).show();
            }        
        }
        else
        {
            // For example, with three favourites the valid positions are 0 to 2; Next at 2 shows
            // the move_backword toast instead.
            if (currentPosition < (topicArray.size()-1))
            {
                currentPosition++;
                SetTextToView();
            }
            else
            {
                Toast.makeText(this, ""+getResources().getString(R.string.move_backword), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.fav_btn_red:
            // With one favourite left, deleting it goes to the chapter index and ends there.
            if (topicArray.size()==1) 
            {
                db.deletfavdata(topicArray.get(currentPosition).getTopic_id_topics());
                // Relies on FavIndex having set favoruit_context statically; this finishes the
                // list, which is now empty.
                FavIndex.favoruit_context.finish();
                Intent iffav=new Intent(this,BookChapterIndex.class);
                finish();
                startActivity(iffav);
                break;
            }
            // topicArray still holds the deleted entry because it is not reloaded, so
            // getBooknamefav below still reads the removed topic's book name for the reopened
            // FavIndex.
            db.deletfavdata(topicArray.get(currentPosition).getTopic_id_topics());
            FavIndex.favoruit_context.finish();
            Intent iffav=new Intent(this,FavIndex.class);
            iffav.putExtra("booknamefav",topicArray.get(currentPosition).getBooknamefav());
            // finish() only schedules the close, so the startActivity call on the next line still
            // launches from this activity.
            finish();
            startActivity(iffav);
            break;
        case R.id.next_btn:

            Boolean forward=true;
            PrevNextButtonClick(forward);
            break;
        case R.id.prev_btn:

            Boolean backward=false;
            PrevNextButtonClick(backward);
            break;
        case R.id.share_btn:
            // The shared text is the title, the detail value and the fixed literal in
            // get_chapter_name, joined by newlines.
            String titles=topicArray.get(currentPosition).getTopic_name_topics();
            String path=topicArray.get(currentPosition).getDetail_topics();
            String get_chapter_name="what is return over here";
            shareMsg(titles,path,get_chapter_name);
            break;
        case R.id.favbuttonlayout:
            // The top-bar favourite button goes back to the chapter index and closes this screen.
            Intent topbar=new Intent(this,BookChapterIndex.class);
            startActivity(topbar);
            FavDetailIndex.this.finish();
            break;
        case R.id.searchbuttonclick:
            Intent searchIntent=new Intent(this,SearchIndex.class);
            startActivity(searchIntent); 	
            break;
        }
    }

    /**
     * Single-text share used by onInviteFriendsClick; the subject is left empty.
     */
    private void shareMsg(String text) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * The value passed as subject goes into the body text, not into EXTRA_SUBJECT, which stays
     * empty. For example, ("T", "D", "M") shares "T\nD\nM".
     */
    private void shareMsg(String title, String subject, String msg) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(
                android.content.Intent.EXTRA_TEXT, 
                title + "\n"+ subject + "\n" + msg);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
    private void topbarOBJects()
    {
        BookName=(TextView) findViewById(R.id.topbartitle);
        favbuttontopbar=findViewById(R.id.favbuttonlayout);
        favbuttontopbarimg=(ImageView) findViewById(R.id.favbuttontopbar);
        favbuttontopbar.setOnClickListener(this);
    }
    /**
     * Builds the drop-down menu over the dropdowncontainer view and wires its entries to settings,
     * store links, sharing and the social page.
     */
    private void managemydropdown()
    {

        DropDowncontain=findViewById(R.id.dropdowncontainer);
        menuContainer = new DropDown(this, DropDowncontain);
        menuContainer.setOnbuttonListener(new OndropDownButtonListener() {
            @Override
            public void onSettingsClick() {
                menuContainer.hideMenu();
                Intent intent=new Intent(FavDetailIndex.this, SettingScreen.class);
                // Sends the current topic's book name to SettingScreen under the "bookname" key.
                intent.putExtra("bookname", topicArray.get(currentPosition).getBooknamefav());
                startActivity(intent);
            }                
            @Override
            public void onMoreAppClick() {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // The market scheme opens the store app. If no app can handle it, the
                // ActivityNotFoundException is caught and the tap does nothing.
                intent.setData(Uri.parse("market://search?q=pub:\"Example+Publisher\""));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

            }
            @Override
            public void onRatusClick() {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

            }
            @Override
            public void onInviteFriendsClick() {

                shareMsg("Sunan Abu Dawood Arabic" +"\n"+ "https://play.google.com/store/apps/details?id="+getPackageName());

            }
            @Override
            public void onFblikeClick() {
                // Unlike the market intents above, this call has no ActivityNotFoundException
                // handler.
                Intent intent = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("https://www.facebook.com/examplepublisher/"));
                startActivity(intent);

            }
        });
    }

}
