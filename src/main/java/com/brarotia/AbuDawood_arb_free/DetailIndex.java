/*
 * Shows one topic's text at a time from a list loaded through SqliteHelper, with previous/next
 * navigation, a favourite toggle, sharing, a drop-down menu and an image ad overlay. onCreate
 * picks one of two database queries based on the "classname" intent extra, wires the views,
 * applies the saved font settings, then scans the list for the topic whose id matches the
 * "currentPosition" extra and displays it. After that, the handlers all work on the shared
 * topicArray and currentPosition fields. Navigation clicks also count up clickCount, and
 * ShowAdLayout and its image callbacks read and reset that count, while the ad rotation index is
 * kept in SharedPreferences between calls.
 */
package com.brarotia.AbuDawood_arb_free;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * A single onClick serves the search button, the top-bar favourites button and the four bottom
 * buttons, dispatching on view id.
 */
public class DetailIndex extends Activity implements View.OnClickListener {
    private TextView detailtext, titleheading;
    private Button nextButton, prevButton, shareButton, favButton;
    /**
     * Topics in the order the database returns them; currentPosition indexes into this list, and
     * the display, share and favourite code read the current topic from here.
     */
    private ArrayList<Topics> topicArray;
    private ArrayList<Topics> favArray;
    /**
     * Starts at 0, is set by the id scan at the end of onCreate, then moves one step per
     * navigation click, kept between 0 and size-1 by PrevNextButtonClick.
     */
    private int currentPosition;
    private TextView bookchap;
    /**
     * Cached result of favdatapresent for the current topic; both places that use it query the
     * database again first.
     */
    private Boolean dataPresence;
    private SqliteHelper db;
    /**
     * indexnumber and chaptertopics come from the intent on the non-search path and are the
     * arguments of gettopicsindexinfo in OBJectsCreation.
     */
    private String indexnumber;
    private String chaptertopics;
    private TextView BookName;
    private String BookNameString;
    private View searchbuttonclick;
    private ImageView searchbutton;
    private ImageView favbuttontopbarimg;
    private View favbuttontopbar;
    private String getChaptername;
    /**
     * Chapter id from the intent on the "searched" path, used to load that chapter's topics.
     */
    private String ChapterId;
    private String currentTopicId;
    private String value;
    private View DropDowncontain;
    private DropDown menuContainer;
    private SettingDataManger datamanager;
    private AppSetting appsetting;
    private View Dropbutton;
    /**
     * Sent as the "classname" extra when opening FavIndex.
     */
    private String ClassName="DetailIndex";
    ServiceHandler serviceHandler;
    /**
     * Counts navigation clicks, including ones refused at either end of the list; it is set back
     * to 0 only when the ad overlay is actually made visible.
     */
    int clickCount=0;
    /**
     * Index read from the "interad" preference at the latest ShowAdLayout call; the ad image click
     * handler reads it later to choose which link to open.
     */
    int adIndex=0;
    /**
     * Read from the "size" preference; this activity only reads it, and it bounds which stored
     * index may be shown.
     */
    int adSize=0;
    SharedPreferences prefs;
    /**
     * Must run before fontsstyling and SetTextToView, which both use these two views.
     */
    private void Accessviews() {
        detailtext = (TextView) findViewById(R.id.detailtext);
        titleheading = (TextView) findViewById(R.id.titleheading);
    }

    /**
     * favButton has to be assigned here before checkfavdatapresence changes its background.
     */
    private void ButtonListners() {
        this.nextButton = (Button) findViewById(R.id.next_btn);
        this.prevButton = (Button) findViewById(R.id.prev_btn);
        this.shareButton = (Button) findViewById(R.id.share_btn);
        this.favButton = (Button) findViewById(R.id.fav_btn_red);
        this.nextButton.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.favButton.setOnClickListener(this);
    }

    /**
     * Non-search path: loads topics using the chaptertopics and indexnumber extras read in
     * onCreate.
     */
    private void OBJectsCreation() {
        this.topicArray = this.db.gettopicsindexinfo(this.chaptertopics,
                this.indexnumber);
    }

    private void PrevNextButtonClick(Boolean backward) {
        // Counted before the boundary checks, so a refused move still moves toward the ad.
        this.clickCount+=1;
        // The ad is requested only when the count is exactly 10 and ServiceHandler reports being
        // online; the image callbacks check for 10 again before showing the overlay.
        if (this.clickCount == 10 && serviceHandler.isOnline()) {
            ShowAdLayout();
        }

        if (backward) {
            // Example: with 5 topics at position 0, going back shows the move_forward toast and
            // leaves the position at 0.
            if (this.currentPosition > 0) {
                this.currentPosition -= 1;
                SetTextToView();
                return;
            }

            Toast.makeText(this, ""
                    + getResources().getString(R.string.move_forward),
                    Toast.LENGTH_SHORT).show();

            return;
        }

        // Example: with 5 topics, position 4 is the last one, so going forward shows the
        // move_backword toast instead.
        if (this.currentPosition < this.topicArray.size() - 1) {
            this.currentPosition += 1;
            SetTextToView();
            return;
        }

        Toast.makeText(
                this,
                ""
                        + getResources().getString(
                        R.string.move_backword), Toast.LENGTH_SHORT)
                .show();
    }

    private void SetTextToView() {
        // Every ".txt" in the detail text and topic name is removed before display.
        String title=topicArray.get(this.currentPosition).getDetail_topics().replace(".txt", "");
        String bookname=topicArray.get(this.currentPosition).getTopic_name_topics().replace(".txt", "");
        this.detailtext.setText(title);
        this.titleheading.setText(bookname);
        this.BookName.setText(topicArray.get(this.currentPosition)
                .getBooknamefav());
        // When the book name equals the topic's chapter name (ignoring case), the chapter name
        // passed in by the search intent is shown instead; getChaptername is only set on that
        // path, where bookchap is visible.
        if (topicArray.get(this.currentPosition).getBooknamefav().equalsIgnoreCase(topicArray.get(this.currentPosition).getChaptername_topics())) {
            this.bookchap.setText(getChaptername);
        } else {
            this.bookchap.setText(topicArray.get(this.currentPosition).getChaptername_topics());
        }
        // Keeps the favourite button in step with the topic just shown.
        checkfavdatapresence();
    }

    /**
     * Checks the saved brightness string for "2", "4", "6", "8" and then "10", and the first one
     * it contains wins. For example, "6" gives 0.6, "10" contains none of the first four digits
     * and gives 0.99, and "12" would match "2" first. Only this window's brightness is changed,
     * and then RefreshScreen is started.
     */
    private void brightnessCheck() {

        if (appsetting.getBrightnessvalue().contains("2")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.2f;
            getWindow().setAttributes(lp);
            startActivity(new Intent(DetailIndex.this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("4")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.4f;
            getWindow().setAttributes(lp);
            startActivity(new Intent(DetailIndex.this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("6")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.6f;
            getWindow().setAttributes(lp);
            startActivity(new Intent(DetailIndex.this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("8")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.8f;
            getWindow().setAttributes(lp);
            startActivity(new Intent(DetailIndex.this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("10")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.99f;
            getWindow().setAttributes(lp);
            startActivity(new Intent(DetailIndex.this, RefreshScreen.class));
        }
    }

    private void checkfavdatapresence() {
        this.dataPresence = this.db.favdatapresent(topicArray.get(this.currentPosition).getTopic_id_topics());
        // A topic already stored as a favourite gets the selectunfav background, and any other
        // topic gets selectfav.
        if (this.dataPresence) {
            this.favButton.setBackgroundResource(R.drawable.selectunfav);
            return;
        }

        this.favButton.setBackgroundResource(R.drawable.selectfav);
    }

    /**
     * Compares the saved Arabic font setting with four string resources, the first ignoring case
     * and the rest exact, and loads the matching asset font into all four text views. If nothing
     * matches, the typefaces are left unchanged. BookName and bookchap must already be looked up,
     * which is why onCreate calls topbarOBJects first.
     */
    private void fontsstyling() {
        String defaultfont = getResources().getString(R.string.default_font);
        String regularfont = getResources().getString(R.string.regular);
        String BComposetfont = getResources().getString(R.string.BComposet);
        String KacstBookfont = getResources().getString(R.string.KacstBook);
        Typeface face = null;
        Typeface face1 = null;
        Typeface face2 = null;
        Typeface face3 = null;

        if(defaultfont.equalsIgnoreCase(appsetting.getArabicFontStyle())){
            face1 = Typeface.createFromAsset(getAssets(),
                    "fonts/AdobeArabic-Regular234.otf");
            detailtext.setTypeface(face1);
            titleheading.setTypeface(face1);
            BookName.setTypeface(face1);
            bookchap.setTypeface(face1);
        }
        else if(regularfont.equals(appsetting.getArabicFontStyle())){
            face = Typeface.createFromAsset(getAssets(),
                    "fonts/DroidNaskhRegular.ttf");
            detailtext.setTypeface(face);
            titleheading.setTypeface(face);
            BookName.setTypeface(face);
            bookchap.setTypeface(face);
        }else if(BComposetfont.equals(appsetting.getArabicFontStyle())){
            face2 = Typeface.createFromAsset(getAssets(),
                    "fonts/BCompset.ttf");
            detailtext.setTypeface(face2);
            titleheading.setTypeface(face2);
            BookName.setTypeface(face2);
            bookchap.setTypeface(face2);
        }else if(KacstBookfont.equals(appsetting.getArabicFontStyle())){
            face3 = Typeface.createFromAsset(getAssets(),
                    "fonts/KacstBook.ttf");
            detailtext.setTypeface(face3);
            titleheading.setTypeface(face3);
            BookName.setTypeface(face3);
            bookchap.setTypeface(face3);
        }

    }

    private void managemydropdown() {

        DropDowncontain=findViewById(R.id.dropdowncontainer);
        // DropDown is built over the container view; the listener below handles its five menu
        // actions.
        menuContainer = new DropDown(this,DropDowncontain);
        menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
            @Override
            public void onSettingsClick() {

                // The menu is closed before leaving so it is not still open when the user returns.
                menuContainer.hideMenu();
                Intent intent = new Intent(DetailIndex.this,SettingScreen.class);
                intent.putExtra("bookname",BookNameString);
                startActivity(intent);

            }

            @Override
            public void onFblikeClick() {

                // Opens a fixed web page with ACTION_VIEW; unlike the store actions, no
                // ActivityNotFoundException is caught here.
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse("https://www.facebook.com/brarotia/"));
                startActivity(myWebLink);

            }

            @Override
            public void onMoreAppClick() {

                Intent Url = new Intent(Intent.ACTION_VIEW);
                // market: URI searching the store by publisher name; with no app to handle it, the
                // exception is caught and nothing happens.
                String moreUrl = "market://search?q=pub:\"BraroTia+Islamic+Apps\"";
                Url.setData(Uri.parse(moreUrl));
                try {
                    startActivity(Url);
                } catch (ActivityNotFoundException e) {
                }

            }

            @Override
            public void onRatusClick() {

                Intent Url = new Intent(Intent.ACTION_VIEW);
                // Store page for this app, built from the package name.
                String Moreurl = "market://details?id="+getPackageName();
                Url.setData(Uri.parse(Moreurl));
                try {
                    startActivity(Url);
                } catch (ActivityNotFoundException e) {
                }

            }

            @Override
            public void onInviteFriendsClick() {

                // Shares the app name and its store link through the one-argument shareMsg.
                shareMsg("Sunan Abu Dawood Arabic\nhttps://play.google.com/store/apps/details?id="+getPackageName());

            }
        });
    }

    /**
     * Plain-text share with an empty subject and the text as the body, offered through a chooser.
     */
    private void shareMsg(String msgBody){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msgBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * The three parts are joined with newlines, e.g. "A", "B", "C" becomes "A\nB\nC".
     */
    private void shareMsg(String title, String cont,String link){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, title+"\n"+cont+"\n"+link);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Clicks on the top-bar favourites layout go to the favbuttonlayout case of onClick.
     */
    private void topbarOBJects() {

        this.BookName = (TextView) findViewById(R.id.topbartitle);
        this.favbuttontopbar=findViewById(R.id.favbuttonlayout);
        this.favbuttontopbarimg=(ImageView) findViewById(R.id.favbuttontopbar);
        favbuttontopbar.setOnClickListener(this);

    }

    TextView adTitleView;
    LinearLayout adLayout;
    ImageView closeAdButton;
    ImageView adImage;
    ImageView adPicView;
    /**
     * Reloaded from the database on each ShowAdLayout call; adIndex selects the entry shown.
     */
    ArrayList<Interstitial> interstitials;
    // shows the stored interstitial at the saved index and advances that index for the next time
    public void ShowAdLayout(){
        // The views are looked up on every call, so these fields stay unset until the first ad
        // request.
        adTitleView = (TextView)findViewById(R.id.titletext);
        closeAdButton=(ImageView)findViewById(R.id.crossadview);
        adImage=(ImageView)findViewById(R.id.adimage);
        adPicView=(ImageView)findViewById(R.id.Advancedpic);
        adLayout=(LinearLayout)findViewById(R.id.adviewlayout);

        // The fresh list is always empty, so clear never runs; the database result then replaces
        // it.
        interstitials=new ArrayList<>();
        if(interstitials.size()>0){
            interstitials.clear();
        }
        interstitials = db.getinterstitialData();
        // get settings

        prefs = getSharedPreferences("my pref",Context.MODE_PRIVATE);
        adIndex = prefs.getInt("interad", 0);
        adSize = prefs.getInt("size", 0);
        System.out.println("ad_size=="+adSize);
        SharedPreferences.Editor editor=null;
        // The first three branches move the stored index 0 to 1 to 2 to 0, each preloading the
        // next ad's image into adPicView. When the next index would not be below adSize, the
        // stored value is put back to 0 instead. Example: adSize 2 and stored 1 writes 2, then 2<2
        // fails and 0 is written, so the ads alternate 0 and 1.
        if(adIndex==0 && adIndex<adSize){
            System.out.println("ccc=="+adIndex);
            editor=prefs.edit();
            editor.putInt("interad", 1);
            editor.apply();
            System.out.println("ccc=="+adIndex);
            if(adIndex+1<adSize){
                Glide.with(this).asBitmap().load(interstitials.get(adIndex+1).getimageurl()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        adPicView.setImageBitmap(resource);
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        adPicView.setImageBitmap(resource);
                    }
                });
            }else{
                editor.putInt("interad", 0);
                editor.apply();
            }
        }
        else if(adIndex==1 && adIndex<adSize) {
            editor=prefs.edit();
            editor.putInt("interad", 2);
            editor.apply();
            System.out.println("sss=="+interstitials.size());
            System.out.println("sss=="+adSize);
            if(adIndex+1<adSize) {
                Glide.with(this).asBitmap().load(interstitials.get(adIndex+1).getimageurl()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        adPicView.setImageBitmap(resource);
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        adPicView.setImageBitmap(resource);
                    }
                });
            }else{
                editor.putInt("interad", 0);
                editor.apply();
            }
        }
        else if(adIndex==2 && adIndex<adSize) {
            editor=prefs.edit();
            editor.putInt("interad", 0);
            editor.apply();
            if(adIndex-1<adSize) {
                // After the last ad the cycle starts again at 0, so that ad is the one preloaded.
                Glide.with(this).asBitmap().load(interstitials.get(0).getimageurl()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        adPicView.setImageBitmap(resource);
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        adPicView.setImageBitmap(resource);
                    }
                });
            }
        }else{
            System.out.println("jjjj");
            editor=prefs.edit();
            editor.putInt("interad", 0);
            editor.apply();
        }

        System.out.println("ccc=="+adIndex);
        System.out.println("sss=="+interstitials.size());
        // The ad displayed is the one at adIndex as read at the start of this call, not the newly
        // stored index; a null image URL hides the overlay.
        if(adIndex<adSize) {
            if (interstitials.get(adIndex).getimageurl() != null) {
                String title=interstitials.get(adIndex).gettitle();
                adTitleView.setText(title);
                // This listener returns false, so Glide also hands the bitmap to the SimpleTarget
                // below, which repeats the same steps. Whichever runs first while clickCount is 10
                // shows the overlay and resets the count, so the other one skips that part.
                Glide.with(this).asBitmap().load(interstitials.get(adIndex).getimageurl()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // If loading fails, the overlay stays hidden.
                        adLayout.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Start an animation after the image has been loaded
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(adLayout,
                                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f),
                                PropertyValuesHolder.ofFloat("alpha", 1.0f, 1f));
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator arg0) {

                                // The ad image is disabled while the overlay grows, so it cannot
                                // be tapped mid-animation.
                                adImage.setEnabled(false);

                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                adImage.setEnabled(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {

                            }
                        });
                        anim.setDuration(500);
                        anim.start();

                        System.out.println("adad=="+clickCount);
                        // The overlay is made visible only if the count is still 10, and the reset
                        // keeps the duplicate delivery from showing it again.
                        if ( clickCount== 10) {

                            System.out.println("adad=="+clickCount);

                            adLayout.setVisibility(View.VISIBLE);
                            // show the downloaded image
                            adImage.setImageBitmap(resource);
                            clickCount=0;
                        }
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Same animation and visibility check as the listener above, run on the
                        // second delivery of the same bitmap.
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(adLayout,
                                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f),
                                PropertyValuesHolder.ofFloat("alpha", 1.0f, 1f));
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator arg0) {

                                adImage.setEnabled(false);

                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                adImage.setEnabled(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {

                            }
                        });
                        anim.setDuration(500);
                        anim.start();

                        System.out.println("adad2=="+clickCount);
                        if ( clickCount== 10) {

                            System.out.println("adad2=="+clickCount);

                            adLayout.setVisibility(View.VISIBLE);
                            // show the downloaded image
                            adImage.setImageBitmap(resource);
                            clickCount=0;
                        }
                    }
                });
            }else{
                adLayout.setVisibility(View.GONE);
            }
        }else{
            // With no valid index to show, nothing is displayed and the stored rotation restarts
            // at 0.
            editor=prefs.edit();
            editor.putInt("interad", 0);
            editor.apply();
        }

        closeAdButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The overlay is shrunk to zero about its centre over 500 ms and only marked GONE
                // when the animator ends, so it disappears after the shrink.
                Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                adLayout.setAnimation(animation);
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(adLayout,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.0f),
                        PropertyValuesHolder.ofFloat("alpha", 1.0f, 1f));
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {

                        adImage.setEnabled(false);

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        adLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                anim.setDuration(500);
                anim.start();            }
        });

        adImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // adIndex still holds the index read at the latest ShowAdLayout call, so the link
                // matches the ad that was displayed.
                String url=interstitials.get(adIndex).getgotolink();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);

                Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                adLayout.setAnimation(animation);
                // The overlay is hidden right after the link is launched.
                adLayout.setVisibility(View.GONE);
            }
        });


    }


    @Override
    public void onBackPressed() {
        // Looked up again here because the adLayout field is only set inside ShowAdLayout, which
        // may not have run yet.
        adLayout=(LinearLayout)findViewById(R.id.adviewlayout);
        // The first back press only closes an open ad, and a second press leaves the screen.
        if (this.adLayout.getVisibility() == View.VISIBLE) {
            this.adLayout.setVisibility(View.GONE);
            return;
        }

        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchbuttonclick:
                startActivity(new Intent(this, SearchIndex.class));
                return;

            case R.id.favbuttonlayout:
                // The favourites list is fetched on each click: if it is empty, a toast is shown,
                // and otherwise FavIndex opens with the current topic's chapter id and book name.
                this.favArray = this.db.getfavbooks();
                if (this.favArray.size()==0) {
                Toast toast = Toast.makeText(DetailIndex.this,getResources().getString(R.string.empty_favoruit_list),Toast.LENGTH_LONG);
                toast.show();
                } else {
                Intent myIntent = new Intent(this, FavIndex.class);
                myIntent.putExtra("classname",ClassName);
                myIntent.putExtra("chapid",topicArray.get(this.currentPosition).getChapter_id_topics());
                myIntent.putExtra("booknamefav",topicArray.get(this.currentPosition).getBooknamefav());
                startActivity(myIntent);
                }
                return;

            case R.id.next_btn:
                PrevNextButtonClick(false);
                return;

            case R.id.share_btn:
                // Shares the topic name, its detail text and a fixed third line.
                String bookname = topicArray.get(this.currentPosition).getTopic_name_topics();
                String hadiths = topicArray.get(this.currentPosition).getDetail_topics();
                String link = "what is return over here";
                shareMsg(bookname,hadiths, link);
                return;

            case R.id.prev_btn:
                PrevNextButtonClick(true);
                return;
            case R.id.fav_btn_red:
                // The database is checked again rather than relying on the cached flag, so the
                // toggle matches what is actually stored.
                this.dataPresence = this.db.favdatapresent(
                        topicArray.get(this.currentPosition).getTopic_id_topics());
                if (!this.dataPresence) {
                    // The new favourite copies the id, name, detail text and chapter id of the
                    // current topic.
                    Topics topics = new Topics();
                    topics.setTopic_id_topics(
                            topicArray.get(this.currentPosition).getTopic_id_topics());
                    System.out.println("topicId-->"
                            + this.topicArray.get(this.currentPosition).getTopic_id_topics());
                    topics.setTopic_name_topics(
                            topicArray.get(this.currentPosition).getTopic_name_topics());
                    System.out.println("topicName-->"
                            + this.topicArray.get(this.currentPosition).getTopic_name_topics());
                    topics.setDetail_topics(
                            topicArray.get(this.currentPosition).getDetail_topics());
                    System.out.println("detail-->"
                            + this.topicArray.get(this.currentPosition).getDetail_topics());
                    topics.setChapter_id_topics(
                            topicArray.get(this.currentPosition).getChapter_id_topics());
                    System.out.println("chapid-->"
                            + this.topicArray.get(this.currentPosition).getChapter_id_topics());
                    this.db.addfavtopics(topics);
                } else {
                    System.out.println("dele-->");
                    this.db.deletfavdata(
                            topicArray.get(this.currentPosition).getTopic_id_topics());
                }
                // Refreshes the button background to match the new state.
                checkfavdatapresence();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.detailindex);
        serviceHandler=new ServiceHandler(this);

        // Banner ad with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Settings are loaded once; fontsstyling and the size and colour calls below depend on
        // them.
        this.datamanager = new SettingDataManger(this);
        this.appsetting = this.datamanager.getAppSetting();
        this.db = new SqliteHelper(this);
        this.searchbuttonclick = findViewById(R.id.searchbuttonclick);
        this.searchbutton = (ImageView) findViewById(R.id.searchbutton);
        this.searchbutton.setImageResource(R.drawable.search_icon);
        this.searchbuttonclick.setOnClickListener(this);
        this.bookchap = (TextView) findViewById(R.id.bookchap);
        // The "classname" extra must be present. The value "searched" loads a whole chapter by id
        // and shows bookchap, and any other value uses the chapter/index extras and hides it.
        if (getIntent().getStringExtra("classname").equals("searched")) {
            this.currentTopicId = getIntent().getStringExtra("currentPosition");
            this.getChaptername=getIntent().getStringExtra("chapname"); //chap name
            this.ChapterId = getIntent().getStringExtra("ChapterId");
            System.out.println("111=="+ChapterId);
            this.value=getIntent().getStringExtra("value");
            System.out.println("111=="+currentTopicId);
            System.out.println("111=="+getChaptername);
            System.out.println("111=="+value);
            // The search path queries with the fixed "doubleindex" argument instead of an
            // intent-supplied index.
            this.topicArray = this.db.gettopicsindexinfo(this.ChapterId, "doubleindex");
            this.bookchap.setVisibility(View.VISIBLE);
        } else {
            this.currentTopicId = getIntent().getStringExtra("currentPosition");
            System.out.println("222=="+this.currentTopicId);
            this.chaptertopics = getIntent().getStringExtra("chaptertopics");
            System.out.println("222=="+this.chaptertopics);
            this.indexnumber = getIntent().getStringExtra("indexnumber");
            System.out.println("222=="+this.indexnumber);
            this.bookchap.setVisibility(View.GONE);
            OBJectsCreation();
        }
        // These lookups must happen before fontsstyling and before SetTextToView runs in the scan
        // below.
        topbarOBJects();
        Accessviews();
        ButtonListners();
        fontsstyling();

        detailtext.setTextSize(appsetting.getArabicFont());
        // Color.parseColor throws IllegalArgumentException if the saved colour string is not a
        // colour it can parse.
        detailtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));

        titleheading.setTextSize(appsetting.getArabicFont());
        titleheading.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));

        Dropbutton=findViewById(R.id.morebuttonlayout);
        // menuContainer is created by managemydropdown just below, and a click can only arrive
        // after onCreate finishes.
        Dropbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuContainer.showHideMenu();
            }
        });
        managemydropdown();

        this.favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
        // Linear search for the topic whose id equals the "currentPosition" extra. For example,
        // with ids "7", "9", "12" and the extra "9", the position ends at 1. If nothing matches,
        // no text is set and currentPosition is left equal to the list size.
        while (this.currentPosition < this.topicArray.size()) {
            if (topicArray.get(this.currentPosition).getTopic_id_topics().equals(currentTopicId)) {

                SetTextToView();
                break;
            }
            this.currentPosition++;
        }
        // Touching the text closes the menu, and returning false lets the view still handle the
        // touch itself.
        this.detailtext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                menuContainer.hideMenu();
                return false;
            }
        });
    }
}
