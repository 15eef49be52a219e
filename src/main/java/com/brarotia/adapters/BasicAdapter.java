/*
 * Fills a list with one row per book: title, rater count, a cover loaded by Picasso, a three-star
 * average drawn in quarter steps, and a rate button for books not yet rated. Rating runs as a
 * chain: customrateDialog stores the book and chosen stars in fields, OK starts getLatestUser to
 * fetch the current rater count and star total, and its result starts SubmitRatingDetail to post
 * the new totals. That last task saves the count, total and average through SqliteHelper, updates
 * the matching BookIndex and refreshes the list. The steps share state only through adapter
 * fields, so they must run in this order.
 */
package com.brarotia.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotia.AbuDawood_arb_free.R;
import com.brarotia.database.SqliteHelper;
import com.brarotia.imagesDownloading.ImageLoader;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookIndex;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reads AppSetting once, in the constructor, and every row uses that object for its typeface
 * choice.
 */
public class BasicAdapter extends BaseAdapter {
	/**
	 * Holder of the row being bound; it is a field, so it only refers to the right row during one
	 * getView call.
	 */
	private MyViewContain containMyview;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ImageView firststar;
	private ImageView secstar;
	private ImageView thirdtstar;
	private ArrayList<BookIndex> bookindexArray;
	/**
	 * 1 while the first dialog star is lit by its own tap; only that star's listener reads or
	 * changes it.
	 */
	private int full_the_star=0;
	/**
	 * Stars chosen in the open dialog as "1", "2" or "3", or null when none are chosen; OK sends
	 * nothing while it is null.
	 */
	private String StartsGiven=null;
	/**
	 * Book id of the open dialog, read by both network tasks.
	 */
	private String Book_id_post;
	/**
	 * Rater count as text: taken from the list when the dialog opens, then replaced by the
	 * server's value before posting.
	 */
	private String User_who_rates;
	/**
	 * New star total, the server total plus StartsGiven, posted by SubmitRatingDetail and stored
	 * as the book's total.
	 */
	private String total_rating_star_post;
	private float Avg_Rating_of_book;
	private float Previous_Avg_Rating;
	private String previous_total_rating_star;
	private String checkforQuats;
	/**
	 * AfterFloat and beforeFloat are set as side effects of beforePointCaluclation: the rounded
	 * fraction and whole part of the last average it handled.
	 */
	private float AfterFloat;
	private int beforeFloat;
	/**
	 * One progress dialog, shown again by each getLatestUser run.
	 */
	private ProgressDialog pDialog;
	private String jsonStr;
	private String imgurl;
	private List<NameValuePair> params;
	private String finalPathUrl;
	private String allowRateorNot;
	public ImageLoader imageLoader;
	private SqliteHelper db;
	private  JsonParsingClass parsingOBJ;
	private ServiceHandler serviceHandler;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	public BasicAdapter(Context context,ArrayList<BookIndex> bookindexArray){
		mContext = context;
		this.bookindexArray = bookindexArray;
		serviceHandler=new ServiceHandler(mContext);
		imageLoader = new ImageLoader(context.getApplicationContext());
		db=new SqliteHelper(mContext);
		mLayoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pDialog = new ProgressDialog(mContext);
		parsingOBJ=new JsonParsingClass();
		datamanager=new SettingDataManger(mContext);
		appsetting=datamanager.getAppSetting();
	}

	/**
	 * Decodes a file into a 32-bit ARGB bitmap; BitmapFactory returns null when the file cannot be
	 * decoded.
	 */
	private Bitmap converttobitmap(String filepath){
		BitmapFactory.Options bitmapFatoryOptions = new BitmapFactory.Options();
		bitmapFatoryOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(filepath, bitmapFatoryOptions);
	}
	
	
	@Override
	public int getCount() {
		return bookindexArray.size();
	}

	@Override
	public BookIndex getItem(int position) {
		return bookindexArray.get(position);
	}

	/**
	 * Every row reports id 0, so ids do not tell rows apart; positions do.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Parses a formatted fraction such as "0.68"; the text uses a dot because the caller formats
	 * it with Locale.US.
	 */
	private Float afterFloat(String decimalAfter){
		float decimal=Float.parseFloat(decimalAfter);
		return decimal;	
	}
	/**
	 * Rounds the average to two places, returns its whole part and stores the fraction in
	 * AfterFloat. For example 2.678 becomes 2.68, returns 2 and leaves AfterFloat at 0.68;
	 * formatting the remainder again drops the float error the remainder can carry.
	 */
	private int beforePointCaluclation(float total_stars){
		total_stars=Float.parseFloat(String.format(Locale.US, "%.2f", total_stars));
		int decimalvalue=(int) total_stars;
		/* getAfter decimal to know where to show the quarted or half or third star*/
		float floatafter=total_stars%1;
		String afterfloatString=String.format(Locale.US, "%.2f", floatafter);
		AfterFloat=afterFloat(afterfloatString);
		return decimalvalue;
	}
	/**
	 * Picks the partial star for a fraction: above 0.25 a quarter, above about 0.49 a half, above
	 * about 0.74 three quarters; 0.25 or less, including 0, gives noPartials. For example 0.30
	 * gives firstquart and 0.68 gives secquartquart.
	 */
	private String checkDecimals(float afterfloat){
		if(afterfloat>0.25 && afterfloat<=0.49){
			return "firstquart";
		}else if(afterfloat>0.49 && afterfloat<=0.74)
		{
			return "secquartquart";

		}else if(afterfloat>0.74 && afterfloat<=0.99)
		{
			return "thirdquart";
		}
		return "noPartials";
	}

	/**
	 * Binds the book at position into a row, creating and tagging a holder only when no recycled
	 * view is passed in. The book's average must be numeric text, or parseFloat throws while the
	 * row is drawn.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Everything below the holder setup runs for every row, recycled or not.
		final BookIndex bookindobj=bookindexArray.get(position);
		if(convertView==null){
			containMyview=new MyViewContain();
			convertView=mLayoutInflater.inflate(R.layout.mainlistrow, null);   													 //inflating the list view and giving to getview
			containMyview.bookName=(TextView)convertView.findViewById(R.id.bookname);                            //taking the item reference from list view and putting in our list view
			containMyview.userWordFont=(TextView)convertView.findViewById(R.id.userwordfont);                 
			containMyview.totalUsers=(TextView)convertView.findViewById(R.id.total_users);      
			containMyview.ratingFont=(TextView)convertView.findViewById(R.id.ratingfont); 
			containMyview.ratingStars=(TextView)convertView.findViewById(R.id.ratingstars); 
			containMyview.gotoRate=convertView.findViewById(R.id.gotorate); 
			
			containMyview.bookImage=(ImageView)convertView.findViewById(R.id.bookimgs);
			containMyview.firstStar=(ImageView)convertView.findViewById(R.id.firsts);
			containMyview.secondStar=(ImageView)convertView.findViewById(R.id.seconds);
			containMyview.thirdStar=(ImageView)convertView.findViewById(R.id.thirds);
			convertView.setTag(containMyview);                      										//saving myviews in convertview
			// The rating text is kept unfocusable so it does not take focus from the row it sits
			// in.
			containMyview.ratingStars.setFocusable(false);
			containMyview.ratingStars.setFocusableInTouchMode(false);
		}
		else{
			containMyview=(MyViewContain) convertView.getTag();
		}
			// The rate button's listener and visibility are set for each row shown, so a recycled
			// view rates the book at this position, or hides the button when it is rated.
			if(bookindexArray.get(position).getRated_or_not().equalsIgnoreCase("0")){
			containMyview.gotoRate.setClickable(true);
			containMyview.gotoRate.setVisibility(View.VISIBLE);
			containMyview.gotoRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					customrateDialog(position);

				}
			});
			}
			else{
				containMyview.gotoRate.setClickable(false);
				containMyview.gotoRate.setVisibility(View.INVISIBLE);
				}


		// For example an average of "1.3" gives beforeFloat 1 and firstquart, so the first star is
		// full and the second shows a quarter.
		Previous_Avg_Rating=Float.parseFloat(bookindexArray.get(position).getAvg_rating_Info());

		// beforePointCaluclation must run before checkDecimals, since it is what sets AfterFloat.
		beforeFloat=beforePointCaluclation(Previous_Avg_Rating);
		checkforQuats=checkDecimals(AfterFloat);

		//loading star images accordingly; each star starts empty, so a recycled row shows none of
		// the stars of the book it showed before
		containMyview.firstStar.setImageResource(R.drawable.quart_empty_star);
		containMyview.secondStar.setImageResource(R.drawable.quart_empty_star);
		containMyview.thirdStar.setImageResource(R.drawable.quart_empty_star);
		// Only whole parts 1, 2 and 3 draw full stars; 0, negatives and values above 3 fall to the
		// last branch and show three empty stars.
		if(beforeFloat==3){
			containMyview.firstStar.setImageResource(R.drawable.quart_full_star);

			containMyview.secondStar.setImageResource(R.drawable.quart_full_star);
			containMyview.thirdStar.setImageResource(R.drawable.quart_full_star);
		}else if(beforeFloat==2){
			// With two whole stars the third carries the partial; with noPartials it keeps the
			// empty image set above.
			if(checkforQuats.equals("firstquart")){
				containMyview.secondStar.setImageResource(R.drawable.quart_full_star);
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
				containMyview.thirdStar.setImageResource(R.drawable.quat_star);}
			else if(checkforQuats.equals("secquartquart")){
				containMyview.secondStar.setImageResource(R.drawable.quart_full_star);
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
				containMyview.thirdStar.setImageResource(R.drawable.half_star);
			}
			else if(checkforQuats.equals("thirdquart")){
				containMyview.secondStar.setImageResource(R.drawable.quart_full_star);
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
				containMyview.thirdStar.setImageResource(R.drawable.third_quat_star);
			}else{
				containMyview.secondStar.setImageResource(R.drawable.quart_full_star);
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
			}
		}else if(beforeFloat==1){
			// With one whole star the second carries the partial and the third stays empty.
			if(checkforQuats.equals("firstquart")){
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
				containMyview.secondStar.setImageResource(R.drawable.quat_star);
			}
			else if(checkforQuats.equals("secquartquart")){
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
				containMyview.secondStar.setImageResource(R.drawable.half_star);
			}
			else if(checkforQuats.equals("thirdquart")){
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
				containMyview.secondStar.setImageResource(R.drawable.third_quat_star);
			}else{
				containMyview.firstStar.setImageResource(R.drawable.quart_full_star);
			}
		}else{
			containMyview.firstStar.setImageResource(R.drawable.quart_empty_star);
			containMyview.secondStar.setImageResource(R.drawable.quart_empty_star);
			containMyview.thirdStar.setImageResource(R.drawable.quart_empty_star);	
		}



		containMyview.bookName.setText(bookindobj.getBook_title_index());                                  //putting values in view
		containMyview.totalUsers.setText(" ("+bookindobj.getTotal_users_index()+") " );
		containMyview.ratingStars.setText(bookindobj.getUser_rate_index());

		// The cover URL is the imgurl string resource followed by the book's image path, and
		// Picasso loads it into this row's image view.
		imgurl=mContext.getResources().getString(R.string.imgurl);
		finalPathUrl=bookindobj.getBook_image_index();
		imgurl=imgurl+finalPathUrl;
		Picasso.get().load(imgurl).into(containMyview.bookImage);
		String font1 = (mContext.getResources().getString(R.string.default_font));
		String font2 = (mContext.getResources().getString(R.string.regular));
		String font3 = (mContext.getResources().getString(R.string.BComposet));
		String font4 = (mContext.getResources().getString(R.string.KacstBook));

		// The stored style is compared with four style names, the first ignoring case and the rest
		// exactly, and each match selects one bundled font file.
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
			// With no matching style the row returns early, so no typeface is set and its text
			// views keep the one they already had.
			return convertView;
		}
		containMyview.bookName.setTypeface(face);
		containMyview.userWordFont.setTypeface(face);
		containMyview.ratingFont.setTypeface(face);

		return convertView;
	}
	/**
	 * Caches a row's child views so rebinding skips findViewById; gotoRate is held as a plain
	 * View, so any view type can serve as the button.
	 */
	private static class MyViewContain{
		public TextView bookName;
		public TextView userWordFont;
		public TextView totalUsers;
		public TextView ratingFont;
		public TextView ratingStars;
		public View gotoRate;
		public ImageView bookImage;
		public ImageView firstStar;
		public ImageView secondStar;
		public ImageView thirdStar;
	}
	/**
	 * Opens a dialog with three empty stars for the book at position and records its id, rater
	 * count and star total in fields. It is not cancelable, so only Cancel or OK close it. OK
	 * sends a rating only when stars were chosen and ServiceHandler reports a connection;
	 * otherwise it just closes.
	 */
	private void customrateDialog(final int position){
		final Dialog dialog=new Dialog(mContext);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ratebook);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button cancel=(Button)dialog.findViewById(R.id.cancel);
		Button ok=(Button)dialog.findViewById(R.id.ok);
		cancel.setText(mContext.getResources().getString(R.string.cancel));
		ok.setText(mContext.getResources().getString(R.string.ok));
		firststar=(ImageView) dialog.findViewById(R.id.firststar);
		secstar=(ImageView) dialog.findViewById(R.id.secstar);
		thirdtstar=(ImageView) dialog.findViewById(R.id.thirdtstar);
		firststar.setImageResource(R.drawable.empty_star);
		secstar.setImageResource(R.drawable.empty_star);
		thirdtstar.setImageResource(R.drawable.empty_star);
		// Each dialog starts with no stars given, as its empty stars show.
		StartsGiven=null;
		full_the_star=0;

		Book_id_post=bookindexArray.get(position).getBook_id_index();
		User_who_rates=bookindexArray.get(position).getUser_rate_index();
		previous_total_rating_star=bookindexArray.get(position).getTotal_rates_index();

		firststar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first star toggles. Clearing it also clears StartsGiven, so OK then sends nothing.
				if(full_the_star==0){

					firststar.setImageResource(R.drawable.full_star);
					secstar.setImageResource(R.drawable.empty_star);
					thirdtstar.setImageResource(R.drawable.empty_star);
					full_the_star=1;
					StartsGiven="1";
				}else{
					full_the_star=0;
					StartsGiven=null;
					firststar.setImageResource(R.drawable.empty_star);
					secstar.setImageResource(R.drawable.empty_star);
					thirdtstar.setImageResource(R.drawable.empty_star);
				}
			}
		});
		// The second and third stars light themselves and all before them but leave full_the_star
		// as it was; if the first star was lit by its own tap, tapping it next clears every star.
		secstar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firststar.setImageResource(R.drawable.full_star);
				secstar.setImageResource(R.drawable.full_star);
				thirdtstar.setImageResource(R.drawable.empty_star);
				StartsGiven="2";
			}
		});
		thirdtstar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firststar.setImageResource(R.drawable.full_star);
				secstar.setImageResource(R.drawable.full_star);
				thirdtstar.setImageResource(R.drawable.full_star);
				StartsGiven="3";

			}
		});

		// Cancelling leaves StartsGiven and the book fields as they are; the next dialog resets
		// them.
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();
				if(StartsGiven!=null){
					if(serviceHandler.isOnline()){
						// Clearing these means only counts fetched from the server reach the post;
						// if the fetch fails they stay null and getLatestUser shows an error.
						User_who_rates=null;
						previous_total_rating_star=null;
						new getLatestUser(Book_id_post).execute(mContext.getResources().getString(R.string.latestuser_link));
					}
				}

			}
		});
		dialog.show();
	}
	/**
	 * Posts the new rating and, when the response lacks "!Failed!", folds it into local data. It
	 * needs User_who_rates to hold the server's count and total_rating_star_post to be set, which
	 * getLatestUser does before starting it.
	 */
	private class SubmitRatingDetail extends AsyncTask<Void, Void, Void>{
		private String responseText;
		private List<NameValuePair> postParams=new ArrayList<NameValuePair>();
		@Override
		protected void onPreExecute() {
			postParams.add(new BasicNameValuePair("BID", Book_id_post));
			// Adds this rating to the count, so "4" is sent as "5"; a non-numeric count makes
			// parseInt throw here.
			postParams.add(new BasicNameValuePair("RatingUsers", String.valueOf(Integer.parseInt(User_who_rates)+1)));
			postParams.add(new BasicNameValuePair("TotalStars", total_rating_star_post));
		}

		@Override
		protected Void doInBackground(Void... params) {
			responseText=serviceHandler.makeServiceCall(mContext.getResources().getString(R.string.ratepost_link), ServiceHandler.POST, postParams);	
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(responseText.contains("!Failed!")){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.please_connect_internet_rating),Toast.LENGTH_LONG).show();
			}else{
				if(User_who_rates!="0"){
					// For example a total of 16 stars with 4 earlier raters gives 16 / 5 = 3.2,
					// which later draws three full stars.
					Avg_Rating_of_book=(Float.parseFloat(total_rating_star_post)/(Float.parseFloat(User_who_rates)+1));
				}else{
					Avg_Rating_of_book=Float.parseFloat(total_rating_star_post);
				}
				// Refreshes beforeFloat and AfterFloat; getView computes both again for each row
				// it draws.
				beforeFloat=beforePointCaluclation(Avg_Rating_of_book);
				// Saves the new count, total, average and a rated flag of "1" under this book id.
				db.updateRateInfo(String.valueOf(Integer.parseInt(User_who_rates)+1), total_rating_star_post, String.valueOf(Avg_Rating_of_book), "1", Book_id_post);
				// The list row takes the same values, so it shows the new count and stars and
				// offers no second rating.
				for(BookIndex book:bookindexArray){
					if(book.getBook_id_index().equals(Book_id_post)){
						book.setUser_rate_index(String.valueOf(Integer.parseInt(User_who_rates)+1));
						book.setTotal_rates_index(total_rating_star_post);
						book.setAvg_rating_Info(String.valueOf(Avg_Rating_of_book));
						book.setRated_or_not("1");
					}
				}
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * Fetches the book's current rater count and star total before a rating is posted, so the new
	 * totals build on the server's numbers rather than the list's. A progress dialog covers the
	 * screen while it runs.
	 */
	private class getLatestUser extends AsyncTask<String, Void, Void>{
		String bookId;
		public getLatestUser(String bookId){
			this.bookId=bookId;
		}
		@Override
		protected Void doInBackground(String... url) {
			// Posts BID from Book_id_post and action UsersRating to the URL given to execute.
			params=new ArrayList<NameValuePair>();
			params .add(new BasicNameValuePair("BID", Book_id_post));
			params .add(new BasicNameValuePair("action", "UsersRating"));
			String urllink=url[0];
			jsonStr = serviceHandler.makeServiceCall(urllink, ServiceHandler.POST, params);
			BookIndex bookObj=new BookIndex();
			// A response containing "!Failed!" leaves both fields null, which onPostExecute
			// reports as an error.
			if(!jsonStr.contains("!Failed!")){
				bookObj=parsingOBJ.GetLatestUserInfo(jsonStr);
				User_who_rates=bookObj.getUser_rate_index();
				previous_total_rating_star=bookObj.getTotal_rates_index();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void resultBack) {
			super.onPostExecute(resultBack);
			pDialog.cancel();
			pDialog.dismiss();
			try{
				if(User_who_rates!=null && previous_total_rating_star!=null ){
					// The new total is the server total plus the chosen stars, so "14" and "2"
					// give "16". Non-numeric text makes parseInt throw, and the catch shows the
					// same error toast.
					total_rating_star_post=String.valueOf(Integer.parseInt(previous_total_rating_star)+Integer.parseInt(StartsGiven));
					new SubmitRatingDetail().execute();
				}else{
					Toast.makeText(mContext, "Unable to get Respnce from Server Plx Try Again", Toast.LENGTH_LONG).show();
				}

			}catch(Exception e){
				
				Toast.makeText(mContext, "Unable to get Respnce from Server Plx Try Again", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Shows the wait dialog before the request; the user cannot dismiss it, and onPostExecute
		 * closes it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setMessage(mContext.getResources().getString(R.string.waits_message));
			pDialog.setCancelable(false);
			pDialog.show();

		}
	}
	/**
	 * Decodes every file in the .ArabicBookShelf folder on external storage into a bitmap, in the
	 * order listFiles returns them, logging the path, count and each name.
	 */
	private ArrayList<Bitmap> getImgFiles(){
		ArrayList<Bitmap> imgArray=new ArrayList<Bitmap>();
		String path = Environment.getExternalStorageDirectory().toString()+ "/.ArabicBookShelf";
		Log.d("Files", "Path: " + path);
		File directory=new File(path);
		File[] filesPath= directory.listFiles();
		Log.d("Files", "Size: "+filesPath.length);
		for (int i=0;i<filesPath.length; i++) {
			Log.d("Files", "FileName:" + filesPath[i].getName());
			imgArray.add(converttobitmap(filesPath[i].getPath()));
		}
		return imgArray;
	}

}
