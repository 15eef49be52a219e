/*
 * Shows chapters or topics as rows with a name and icon, sliding each row in whenever it is drawn.
 * Text color, size and typeface come from AppSetting, read once in the constructor. Rows flagged
 * with chapter color "1" get a second icon, and the one whose topic id matches the position saved
 * in shared preferences for the current book gets a fixed highlight color.
 */
package com.brarotia.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotia.AbuDawood_arb_free.R;
import com.brarotia.objects.BookChapter;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;

import java.util.ArrayList;

public class ChapterAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<BookChapter> chapterortopicArray;
	private int chapbookmark;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private String ClassName;
	/**
	 * sharedPrefs, prefsEditor, savedKey and bookId are filled again from preferences for each
	 * flagged row, not kept between calls.
	 */
	SharedPreferences sharedPrefs;
	SharedPreferences.Editor prefsEditor;
	
	int savedKey;
	String bookId;
	public ChapterAdapter(Context context,ArrayList<BookChapter> chapterortopic){
		mContext = context;
		this.chapterortopicArray = chapterortopic;
		mLayoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datamanager=new SettingDataManger(mContext);
		appsetting=datamanager.getAppSetting();
	}

	@Override
	public int getCount() {
		return chapterortopicArray.size();
	}

	@Override
	public BookChapter getItem(int position) {
		return chapterortopicArray.get(position);
	}

	/**
	 * Every row reports id 0, so ids do not tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BookChapter chapterorobj=chapterortopicArray.get(position);
		MyViewContain containMyview;
		if(convertView==null){
			containMyview=new MyViewContain();
			convertView=mLayoutInflater.inflate(R.layout.bookchapterrow, null);   													 //inflating the list view and giving to getview
			containMyview.chapterName=(TextView)convertView.findViewById(R.id.chapterortitlename);                            //taking the item reference from list view and putting in our list view
			containMyview.leftIcon=(ImageView)convertView.findViewById(R.id.lefticon);
			convertView.setTag(containMyview);   
		}
		else {
			containMyview=(MyViewContain) convertView.getTag();
		}
		// The animation is loaded and started on every call, so rows slide in again each time they
		// are rebound while scrolling.
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
        convertView.startAnimation(animation);    
		containMyview.chapterName.setText(chapterorobj.getChapter_name_chapterbook());
		
		// The default icon is set first so a recycled row that showed a flagged chapter does not
		// keep the second icon.
		containMyview.leftIcon.setImageResource(R.drawable.chapter_icon);
		
		
		// Only rows whose chapter color is "1" are checked against the saved position; others use
		// the configured text color.
		if(chapterortopicArray.get(position).getChaptercolor().equalsIgnoreCase("1")){
			
			containMyview.leftIcon.setImageResource(R.drawable.chapter_icon_new_changed);
			 /*SAVE MODE OF APP: Start */
			sharedPrefs = mContext.getSharedPreferences("my pref", Context.MODE_PRIVATE);                
			// The "my pref" file holds the current book id under book_id and, per book, the saved
			// offset under "key" plus id and the first chapter id under "first_chapter_id" plus
			// id; missing entries read as an empty id or 0.
			prefsEditor = sharedPrefs.edit();
			/*To get book id instance for save mode*/
			 bookId = sharedPrefs.getString("book_id","");
			/*To get the saved key for save mode*/    
			 savedKey = sharedPrefs.getInt("key"+bookId,0);
			 /*To get the saved chaptr id */    
			 int savedChapterId = sharedPrefs.getInt("first_chapter_id"+bookId,0);
			 // The saved chapter id is the first chapter id plus the saved offset. For example,
			 // first id 120 and key 3 match the chapter with id 123.
			 savedChapterId=savedKey + savedChapterId;
			 System.out.println("keynew=="+savedKey);
			 System.out.println("posss2=="+position);
			 System.out.println("b=="+savedChapterId);
			 String chapterIdText=chapterortopicArray.get(position).getTopic_id_chapterbook();
			 // The chapter id must be numeric text, or parseInt throws and the row cannot be drawn.
			 int chapterId=Integer.parseInt(chapterIdText);
			 if(savedChapterId==chapterId){
				 System.out.println("posss3=="+position);
				 System.out.println("b=="+savedChapterId);
				 // Every flagged row that is not the match gets the setting's color in the else
				 // branch, which also clears this highlight from a recycled row.
				 containMyview.chapterName.setTextColor(Color.parseColor("#003F60"));
			 	}
			 	else{
			 		// Color.parseColor throws IllegalArgumentException if the stored color text is
			 		// not a color it can parse.
			 		containMyview.chapterName.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
			 	} 
			/* END*/ 			
		}
		else{
			containMyview.chapterName.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		}
		// setTextSize with one argument takes scaled pixels, so the stored size also follows the
		// system font scale.
		containMyview.chapterName.setTextSize(appsetting.getArabicFont());
       
		String font1 = (mContext.getResources().getString(R.string.default_font));
		String font2 = (mContext.getResources().getString(R.string.regular));
		String font3 = (mContext.getResources().getString(R.string.BComposet));
		String font4 = (mContext.getResources().getString(R.string.KacstBook));
		
		// As in the book list, the first style name is matched ignoring case and the other three
		// exactly, each picking one bundled font file.
		Typeface face = null;
		if(font1.equalsIgnoreCase(appsetting.getArabicFontStyle())){
			face = Typeface.createFromAsset(mContext.getAssets(), "fonts/AdobeArabic-Regular234.otf");
		}
		else if(font2.equals(appsetting.getArabicFontStyle())){
			face = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidNaskhRegular.ttf");
		}
		else if(font3.equals(appsetting.getArabicFontStyle())){
			face = Typeface.createFromAsset(mContext.getAssets(), "fonts/BCompset.ttf");
		}
		else if(font4.equals(appsetting.getArabicFontStyle())){
			face = Typeface.createFromAsset(mContext.getAssets(), "fonts/KacstBook.ttf");
		}else{
			// With no matching style the row returns without setting a typeface, so the name keeps
			// the one it already had.
			return convertView;
		}
		containMyview.chapterName.setTypeface(face);
		
		return convertView;
	}
	/**
	 * Caches the name and icon views of a row so rebinding skips findViewById.
	 */
	private static class MyViewContain{
		public TextView chapterName;
		public ImageView leftIcon;
	}
}
