/*
 * Stores the app's book, chapter, topic, favourite, suggestion, promoted-app and interstitial
 * records in one local SQLite database through an SQLiteOpenHelper subclass. Write methods copy
 * lists of model objects into rows, mostly inside a single transaction. Read methods turn cursor
 * rows back into model objects by column position, so every reader depends on the column order
 * fixed in onCreate. Chapter rows carry a color value that starts as "0" and is changed by
 * updateChapterColor, and getunDowloadedChapter returns only rows still at "0". Search runs LIKE
 * over topic columns after nested SQL replace() calls delete a set of characters. Many methods
 * close the shared database when done, and the helper reopens it on the next get call.
 */
package com.brarotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brarotia.objects.BookChapter;
import com.brarotia.objects.BookIndex;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper {

	// Database Name
	private static final String DATABASE_NAME = "Sunan Abu Dawood Arabic";

	// Database Version

	private static final int DATABASE_VERSION = 1;

	// Table Names
	
	private static final String TABLE_PROMOTED_APPS = "promoted_apps";
	private static final String TABLE_BOOK_INDEX = "bookindex";
	private static final String TABLE_CHAPTER_INDEX = "chapterindex";
	private static final String TABLE_TOPIC_INDEX = "topicindex";
	private static final String TABLE_FAV_TOPICS = "favtopics";
	private static final String TABLE_SUGGESTIONS = "suggestions";
	private static final String TABLE_INTERSITITIAL_ADD="addinterstitial";

	// table_promoted_apps column names
	
	private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
	private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
	private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
	private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";
	private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
	private static final String KEY_PROMOTED_APPS_NAME = "app_name";
	private static final String KEY_PROMOTED_APPS_ID = "id";

	// TABLE_BOOK_INDEX column name
	private static final String KEY_BOOK_ID = "bookindexid";
	private static final String KEY_BOOK_TITLE = "booktitle";
	private static final String KEY_BOOK_TYPE = "booktype";
	private static final String KEY_RATE_TOTAL = "totalratevalue";
	private static final String KEY_IMAGE_NAME = "imgname";
	private static final String KEY_USER_TOTAL = "totaluser";
	private static final String KEY_Rating_Info = "ratinginfo";
	private static final String Avg_rating_Info = "avgrateinfo";
	private static final String KEY_USER_RATE_INDEX = "userratevalue";

	// TABLE_CHAPTER_INDEX column Names

	private static final String KEY_CHAPTER_ID_PRIMARYKEY = "chapter_id_chapterbook";
	private static final String KEY_BOOK_ID_CHAPTER = "book_id_chapterbook";
	private static final String KEY_CHAPTER_NAME = "chapter_name_chapterbook";
	private static final String KEY_COLOR_CHAPTER = "color";

	// TABLE_TOPIC_INDEX column Names

	private static final String KEY_TOPIC_ID_PRIMARYKEY = "topic_id_topics";
	private static final String KEY_BOOK_ID_TOPICS = "book_id_topics";
	private static final String KEY_CHAPTER_id_FORIEGN_TOPICS = "chapter_id_topics";
	private static final String KEY_TOPIC_NAME = "detail_topics";
	private static final String KEY_TOPIC_DETAIL = "topic_name_topics";
	private static final String KEY_CHAPTER_NAME_TOPICS = "chapter_name_topic";
	private static final String KEY_BOOKNAME_TOPICS = "bookname_topics_tab";

	// TABLE_FAV_TOPICS column name
	private static final String FAV_TOPIC_ID_PRIMARYKEY = "favtopicid";
	private static final String FAV_TOPIC_NAME = "favtopicname";
	private static final String FAV_TOPIC_DETAIL = "favtopicdetail";
	private static final String FAV_BOOK_NAME = "favbookname";
	private static final String FAV_CHAPTER_ID = "chapterid";
	
	// TABLE_SUGGESTIONS column name
		private static final String KEY_SUGGESTIONS_NAME = "sugges_name";
	
	// TABLE_INTERSITITIAL_ADD Column Name

		private static final String KEY_ADD_ID = "addid";
		private static final String KEY_ADD_TITLE = "title";
		private static final String KEY_ADD_IMAGEURL = "imageurl";
		private static final String KEY_ADD_GOTOLINK = "gotolink";

	/**
	 * Passing version 1 means onCreate runs the first time a new database file is opened, and
	 * onUpgrade runs only when an existing file has a lower stored version.
	 */
	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order here is the order "SELECT *" returns, and getPromotedAppsData reads
		// positions 0 to 6 in exactly this sequence. Because id is an INTEGER PRIMARY KEY, it
		// aliases the rowid.
		String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "("
				   
				+ KEY_PROMOTED_APPS_ID  + " INTEGER PRIMARY KEY,"
				+ KEY_PROMOTED_APPS_NAME + " TEXT," 
				+ KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT,"
				+ KEY_PROMOTED_APPS_APP_TYPE + " TEXT," 
				+ KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"
				+ KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT,"
				+ KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT"
				+")";
		
		// getbookindexinfo reads positions 0 to 8 in this order: id, title, type, total users,
		// user rate value, total rate value, image, rating info, average rating. Reordering
		// columns here shifts every field read there.
		String CREATE_BOOK_INDEX_TABLE = "CREATE TABLE " + TABLE_BOOK_INDEX
				+ "(" + KEY_BOOK_ID + " TEXT PRIMARY KEY," + KEY_BOOK_TITLE
				+ " TEXT," + KEY_BOOK_TYPE + " TEXT," + KEY_USER_TOTAL
				+ " TEXT," + KEY_USER_RATE_INDEX + " TEXT," + KEY_RATE_TOTAL
				+ " TEXT," + KEY_IMAGE_NAME + " TEXT," + KEY_Rating_Info
				+ " TEXT," + Avg_rating_Info + " TEXT" + ")";

		// Chapter id is the TEXT primary key, and readers map positions 0 to 3 to id, book id,
		// name and color.
		String CREATE_CHAPTER_INDEX_TABLE = "CREATE TABLE "
				+ TABLE_CHAPTER_INDEX
				+ "("
				+ KEY_CHAPTER_ID_PRIMARYKEY
				+ " TEXT PRIMARY KEY,"
				+ KEY_BOOK_ID_CHAPTER
				+ " TEXT,"
				+ KEY_CHAPTER_NAME
				+ " TEXT,"
				+ KEY_COLOR_CHAPTER
				+ " TEXT"
				+ ")";

		// The constant named for the topic name maps to the column "detail_topics", and the detail
		// constant maps to "topic_name_topics". Writers go by the constants and readers go by
		// position, so a topic's name and detail come back in the same fields they were written
		// from.
		String CREATE_TOPIC_INDEX_TABLE = "CREATE TABLE "
				+ TABLE_TOPIC_INDEX
				+ "("
				+ KEY_TOPIC_ID_PRIMARYKEY
				+ " TEXT PRIMARY KEY,"
				+ KEY_BOOK_ID_TOPICS
				+ " TEXT,"
				+ KEY_CHAPTER_id_FORIEGN_TOPICS
				+ " TEXT,"
				+ KEY_TOPIC_NAME
				+ " TEXT,"
				+ KEY_TOPIC_DETAIL
				+ " TEXT,"
				+ KEY_CHAPTER_NAME_TOPICS
				+ " TEXT,"
				+ KEY_BOOKNAME_TOPICS + " TEXT" + ")";

		// Only four columns are created: id, name, detail and chapter id. getfavbooks reads them
		// at positions 0 to 3.
		String CREATE_FAV_TOPICS_TABLE = "CREATE TABLE " + TABLE_FAV_TOPICS
				+ "(" + FAV_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY,"
				+ FAV_TOPIC_NAME + " TEXT," + FAV_TOPIC_DETAIL + " TEXT,"
				+ FAV_CHAPTER_ID + " TEXT " + ")";
		
		// The suggestion text itself is the primary key, so each distinct text is stored only
		// once.
		String CREATE_SUGGESTIONS_TABLE = "CREATE TABLE " + TABLE_SUGGESTIONS
				+ "(" + KEY_SUGGESTIONS_NAME + " TEXT PRIMARY KEY" + ")";

		// addid has no key constraint, so repeated ids are stored as separate rows.
		String CREATE_INTERSITiTIAL_TABLE = "CREATE TABLE "
				+ TABLE_INTERSITITIAL_ADD + "(" + KEY_ADD_ID + " INTEGER,"
				+ KEY_ADD_TITLE + " TEXT," + KEY_ADD_IMAGEURL + " TEXT,"
				+ KEY_ADD_GOTOLINK + " TEXT)";
						
		

		// onCreate runs once per database file, so changes to these statements reach existing
		// installs only through onUpgrade.
		db.execSQL(CREATE_PROMOTED_APPS_TABLE);
		db.execSQL(CREATE_BOOK_INDEX_TABLE);
		db.execSQL(CREATE_CHAPTER_INDEX_TABLE);
		db.execSQL(CREATE_TOPIC_INDEX_TABLE);
		db.execSQL(CREATE_FAV_TOPICS_TABLE);
		db.execSQL(CREATE_SUGGESTIONS_TABLE);
		db.execSQL(CREATE_INTERSITiTIAL_TABLE);
	

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Both branches end with an empty interstitial table of the current shape, and when the
		// table already exists its rows are dropped. No other table is touched on upgrade, so
		// their data and schema carry over unchanged.
		if (doesTableExist(db, TABLE_INTERSITITIAL_ADD)) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_INTERSITITIAL_ADD);

			String CREATE_INTERSITiTIAL_TABLE = "CREATE TABLE "
					+ TABLE_INTERSITITIAL_ADD + "(" + KEY_ADD_ID + " INTEGER,"
					+ KEY_ADD_TITLE + " TEXT," + KEY_ADD_IMAGEURL + " TEXT,"
					+ KEY_ADD_GOTOLINK + " TEXT)";
			db.execSQL(CREATE_INTERSITiTIAL_TABLE);
			System.out.println("table_exist");
		} else {

			String CREATE_INTERSITiTIAL_TABLE = "CREATE TABLE "
					+ TABLE_INTERSITITIAL_ADD + "(" + KEY_ADD_ID + " INTEGER,"
					+ KEY_ADD_TITLE + " TEXT," + KEY_ADD_IMAGEURL + " TEXT,"
					+ KEY_ADD_GOTOLINK + " TEXT)";
			db.execSQL(CREATE_INTERSITiTIAL_TABLE);
		}


	}

	/**
	 * Replaces the interstitial table's contents with the given list. The delete runs before the
	 * transaction begins, so it is committed on its own. An empty list leaves the table empty.
	 */
	public void addDataForIntersititial(ArrayList<Interstitial> list) {

		Interstitial item = null;
		SQLiteDatabase db = this.getWritableDatabase();

		if (doesTableExist(db,TABLE_INTERSITITIAL_ADD))
			db.delete(TABLE_INTERSITITIAL_ADD, null, null);
		db.beginTransaction();

		// One ContentValues is reused for every row. Each pass overwrites all four keys, so no
		// value carries over from one item into the next.
		ContentValues values = new ContentValues();

		for (int pos = 0; pos < list.size(); pos++) {
			item = list.get(pos);
			values.put(KEY_ADD_ID, item.getId());
			values.put(KEY_ADD_TITLE, item.gettitle());
			values.put(KEY_ADD_IMAGEURL, item.getimageurl());
			values.put(KEY_ADD_GOTOLINK, item.getgotolink());

			db.insert(TABLE_INTERSITITIAL_ADD, null, values);

		}

		db.setTransactionSuccessful();
		db.endTransaction();
		// This closes the helper's shared database, and the next getReadableDatabase or
		// getWritableDatabase call opens it again.
		db.close();

	}
	
	/**
	 * Returns true when at least one sqlite_master row has this tbl_name. The name is bound as a
	 * query parameter rather than concatenated into the SQL.
	 */
	public boolean doesTableExist(SQLiteDatabase db, String tableName) {
		Cursor cursor = db
				.rawQuery(
						"select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
						new String[] { String.valueOf(tableName) });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	/**
	 * Returns an empty list when the table is missing or has no rows, so callers never receive
	 * null.
	 */
	public ArrayList<Interstitial> getinterstitialData() {

		ArrayList<Interstitial> data = new ArrayList<Interstitial>();
		Interstitial add;
		int count = 0;
		String selectQuery = "Select * from " + TABLE_INTERSITITIAL_ADD;
		SQLiteDatabase db = this.getReadableDatabase();
		if (doesTableExist(db, TABLE_INTERSITITIAL_ADD)) {
			Cursor c = db.rawQuery(selectQuery, null);
			// moveToFirst returns false on an empty cursor, so the do-while body never runs for
			// zero rows.
			if (c.moveToFirst()) {
				do {

					add = new Interstitial();
					// count walks positions 0 to 3 (id, title, image url, go-to link). It is reset
					// to 0 after each row so the next row starts again at the first column.
					add.setId(c.getInt(count++));
					add.settitle(c.getString(count++));
					add.setimageurl(c.getString(count++));
					add.setgotolink(c.getString(count++));

					data.add(add);
					count = 0;
				} while (c.moveToNext());

			}
			c.close();
		}
		return data;
	}
	
	/**
	 * Rows are inserted without clearing the table first, so a second call with the same ids fails
	 * unless delete_all_promoted_apps empties the table beforehand.
	 */
	public void addPromotedAppsData(ArrayList<PromotedApps> list){
		PromotedApps item = null;
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		try {
		for (int pos = 0; pos < list.size(); pos++) {
			System.out.println("size="+list.size());
			item = list.get(pos);
			
			values.put(KEY_PROMOTED_APPS_ID, item.getId());
			values.put(KEY_PROMOTED_APPS_NAME, item.getApp_name());
			values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, item.getPacakge_name());
			values.put(KEY_PROMOTED_APPS_APP_TYPE, item.getApp_type());
			values.put(KEY_PROMOTED_APPS_APP_PRIORITY, item.getApp_priority());
			values.put(KEY_PROMOTED_APPS_IMAGE_PATH, item.getImage_path());
			values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, item.getMore_apps_link());
			
			// id is an INTEGER PRIMARY KEY, so a repeated id throws here instead of returning -1.
			// The exception leaves the method before setTransactionSuccessful, so the batch is not
			// committed; the transaction still ends and the database is closed.
			db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
		}

		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		db.close();
		}
	}
	
	/**
	 * Id and priority are read as strings and parsed with Integer.parseInt, so a null or
	 * non-numeric value in either column throws NumberFormatException. An empty table gives an
	 * empty list.
	 */
	public ArrayList<PromotedApps> getPromotedAppsData(){
		
		ArrayList<PromotedApps> promotedApps = new ArrayList<PromotedApps>();
		PromotedApps app;
		int count = 0;
		String selectQuery = "SELECT  * FROM " +TABLE_PROMOTED_APPS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				app = new PromotedApps();
				// Positions 0 to 6 follow the CREATE order: id, name, package, type, priority,
				// image path, more-apps link.
				app.setId(Integer.parseInt(c.getString(count++)));
				app.setApp_name(c.getString(count++));
				app.setPacakge_name(c.getString(count++));
				app.setApp_type(c.getString(count++));
				app.setApp_priority(Integer.parseInt(c.getString(count++)));
				app.setImage_path(c.getString(count++));
				app.setMore_apps_link(c.getString(count++));	
				promotedApps.add(app);
				count = 0;
			
			} while (c.moveToNext());
		}
		c.close();
		
		return promotedApps;
	}

	

	/**
	 * A null where clause deletes every row, and the table itself remains.
	 */
	public void delete_all_promoted_apps() {


		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(TABLE_PROMOTED_APPS, null, null);
		db.close();
	}
	
	//store book index data into db
	public void addBookIndex(ArrayList<BookIndex> ListBookIndex) {

		// All books are inserted in one transaction. db.insert returns -1 instead of throwing when
		// a book id already exists, so that row is skipped and the rest still commit.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		ContentValues values = new ContentValues();

		for (int pos = 0; pos < ListBookIndex.size(); pos++) {
			
			values.put(KEY_BOOK_ID, ListBookIndex.get(pos).getBook_id_index());
			values.put(KEY_BOOK_TITLE, ListBookIndex.get(pos)
					.getBook_title_index());
			values.put(KEY_BOOK_TYPE, ListBookIndex.get(pos)
					.getBook_type_index());
			values.put(KEY_USER_TOTAL, ListBookIndex.get(pos)
					.getTotal_users_index());
			values.put(KEY_USER_RATE_INDEX, ListBookIndex.get(pos)
					.getUser_rate_index());
			values.put(KEY_RATE_TOTAL,
					ListBookIndex.get(pos).getTotal_rates_index());
			values.put(KEY_IMAGE_NAME,
					ListBookIndex.get(pos).getBook_image_index());
			// New rows start with rating info "0", which updateRateInfo later overwrites.
			values.put(KEY_Rating_Info,"0");
			float avgRating=0;

			
			// The average is total rate value divided by user rate value, so "9" and "2" give 4.5.
			// When the user rate value is exactly "0", the else branch parses that same "0" and
			// the average is 0, so no division by zero happens. A string such as "0.0" is not
			// equal to "0" and goes through the division. Either string failing to parse throws
			// NumberFormatException.
			if(!ListBookIndex.get(pos).getUser_rate_index().equals("0")) {
				avgRating= Float.parseFloat(ListBookIndex.get(pos).getTotal_rates_index())/Float.parseFloat(ListBookIndex.get(pos).getUser_rate_index());
			}
			else
			{
				avgRating=Float.parseFloat(ListBookIndex.get(pos).getUser_rate_index());
			}
			
			// The float goes into a TEXT column, so SQLite stores it as text such as "4.5", which
			// getbookindexinfo reads back with getString.
			values.put(Avg_rating_Info,avgRating);

			// Inserting Row
			db.insert(TABLE_BOOK_INDEX, null, values);

		}

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	// store chapter data to sqlite local database
	public void addChapterInfodb(ArrayList<BookChapter> chapter) {

		// Chapter ids come from getTopic_id_chapterbook. A repeated primary key makes insert
		// return -1, and that row is skipped while the rest commit.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		ContentValues values = new ContentValues();

		for (int pos = 0; pos < chapter.size(); pos++) {
			values.put(KEY_CHAPTER_ID_PRIMARYKEY,
					chapter.get(pos).getTopic_id_chapterbook());
			values.put(KEY_BOOK_ID_CHAPTER, chapter
					.get(pos).getBook_id_chapterbook());
			values.put(KEY_CHAPTER_NAME, chapter
					.get(pos).getChapter_name_chapterbook());

			// Every new chapter starts with color "0", the value getunDowloadedChapter selects on.
			values.put(KEY_COLOR_CHAPTER, "0");
			System.out.print("\n This Is Chapter Data Insertion...");
			// Inserting Row
			db.insert(TABLE_CHAPTER_INDEX, null, values);

		}

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Returns the number of rows changed: 1 when the chapter exists, 0 otherwise. The int id is
	 * concatenated into the where clause, and because the column has TEXT affinity SQLite compares
	 * the number as text, so 12 matches "12". The color is stored the same way, so any value other
	 * than 0 removes the chapter from getunDowloadedChapter.
	 */
	public int updateChapterColor(int colorvalue, int chapterid) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_COLOR_CHAPTER, colorvalue);

		// updating row
		return db.update(TABLE_CHAPTER_INDEX, values, KEY_CHAPTER_ID_PRIMARYKEY
				+ "=" + chapterid, null);

	}

	/**
	 * Reads every book row by position in CREATE order, so index 7 is the rating info and index 8
	 * is the stored average as text.
	 */
	public ArrayList<BookIndex> getbookindexinfo() {

		ArrayList<BookIndex> bookindex = new ArrayList<BookIndex>();

		String selectQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		BookIndex index;

		if (c.moveToFirst()) {
			do {
				index = new BookIndex();
				index.setBook_id_index(c.getString(0));
				index.setBook_title_index(c.getString(1));
				index.setBook_type_index(c.getString(2));
				index.setTotal_users_index(c.getString(3));
				index.setUser_rate_index(c.getString(4));
				index.setTotal_rates_index(c.getString(5));
				index.setBook_image_index(c.getString(6));
				index.setRated_or_not(c.getString(7));
				index.setAvg_rating_Info(c.getString(8));

				bookindex.add(index);

			} while (c.moveToNext());

		}
		c.close();
		return bookindex;
	}

	/**
	 * Overwrites only the total-users column for the matching book id. It returns how many rows
	 * changed, which is 0 when the id is absent.
	 */
	public int updateUserInfo(String useroption, String bookid) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_USER_TOTAL, useroption);

		// updating user row
		return db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
				new String[] { bookid });

	}

	/**
	 * Sets four rating columns at once: user rate value, total rate value, average and rating
	 * info. The caller supplies the average, and nothing is recomputed here.
	 */
	public int updateRateInfo(String useroption, String overall_opt, String avg,
			String totalrate, String bookid) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_USER_RATE_INDEX, useroption);
		values.put(KEY_RATE_TOTAL, overall_opt);
		values.put(Avg_rating_Info, avg);
		values.put(KEY_Rating_Info, totalrate);

		// updating user row
		return db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
				new String[] { bookid });

	}

	/**
	 * Updates existing books by id using the same average rule as addBookIndex. Ids that are not
	 * already stored are not inserted. Rating info keeps its old value because it is not put into
	 * values. No transaction wraps the updates, so each one is applied on its own.
	 */
	public void updateBookInfo(ArrayList<BookIndex> BookInfo) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		

		for (int pos = 0; pos < BookInfo.size(); pos++) {

			values.put(KEY_BOOK_ID, BookInfo.get(pos).getBook_id_index());
			values.put(KEY_BOOK_TITLE, BookInfo.get(pos).getBook_title_index());
			values.put(KEY_BOOK_TYPE, BookInfo.get(pos).getBook_type_index());

			values.put(KEY_USER_TOTAL, BookInfo.get(pos).getTotal_users_index());

			values.put(KEY_USER_RATE_INDEX, BookInfo.get(pos)
					.getUser_rate_index());

			values.put(KEY_RATE_TOTAL, BookInfo.get(pos).getTotal_rates_index());
			values.put(KEY_IMAGE_NAME, BookInfo.get(pos).getBook_image_index());

			float avgRating = 0;
			if (!BookInfo.get(pos).getUser_rate_index().equals("0")) {
				avgRating = Float.parseFloat(BookInfo.get(pos).getTotal_rates_index())
						/ Float.parseFloat(BookInfo.get(pos)
								.getUser_rate_index());
			} else {
				avgRating = Float.parseFloat(BookInfo.get(pos).getUser_rate_index());

			}
			values.put(Avg_rating_Info, avgRating);
			// updating user row

			System.out.println("this is updating rows data");
			db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
					new String[] { BookInfo.get(pos).getBook_id_index() });

		}

	}

	/**
	 * Counts rows by running a full SELECT * and taking the cursor's count, which is 0 for an
	 * empty table.
	 */
	public int getCountBookIndex() {
		int x = 0;
		String countQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		x = cursor.getCount();
		cursor.close();
		return x;

	}
	
	//get chapter info
	public ArrayList<BookChapter> getchapterindexinfo(String bookID) {

		// Returns every chapter whose book id equals bookID, in storage order. A null bookID
		// becomes the string "null" through String.valueOf before binding.
		ArrayList<BookChapter> chapterinfo = new ArrayList<BookChapter>();
		String selectQuery = "Select * from " + TABLE_CHAPTER_INDEX
				+ " where " + KEY_BOOK_ID_CHAPTER + "=? ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor chapter = db.rawQuery(selectQuery, new String[] { String.valueOf(bookID) });

		BookChapter findChap;

		if (chapter.moveToFirst()) {

			do {
				findChap = new BookChapter();
				findChap.setTopic_id_chapterbook(chapter.getString(0));
				findChap.setBook_id_chapterbook(chapter.getString(1));
				findChap.setChapter_name_chapterbook(chapter.getString(2));
				findChap.setChaptercolor(chapter.getString(3));

				
				chapterinfo.add(findChap);

			} while (chapter.moveToNext());
		}
		chapter.close();

		return chapterinfo;
	}
	
	/**
	 * Uses the same row mapping as getchapterindexinfo but filters on the primary key, so the list
	 * holds at most one chapter.
	 */
	public ArrayList<BookChapter> get_Chap(String Chapter_id){
		
		ArrayList<BookChapter> chapterinfo = new ArrayList<BookChapter>();

		String selectQuery = "Select * from " + TABLE_CHAPTER_INDEX
				+ " where " + KEY_CHAPTER_ID_PRIMARYKEY + "=? ";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor chapter = db.rawQuery(selectQuery, new String[] { String.valueOf(Chapter_id) });

		BookChapter findChap;

		if (chapter.moveToFirst()) {

			do {
				findChap = new BookChapter();
				findChap.setTopic_id_chapterbook(chapter.getString(0));
				findChap.setBook_id_chapterbook(chapter.getString(1));
				findChap.setChapter_name_chapterbook(chapter.getString(2));
				findChap.setChaptercolor(chapter.getString(3));

				
				chapterinfo.add(findChap);

			} while (chapter.moveToNext());
		}
		chapter.close();

		return chapterinfo;
		
	}

	// store topic data of a book
	public void addTopicsInfodb(ArrayList<Topics> list, String bookName) {

		Topics topic;

		SQLiteDatabase db = this.getWritableDatabase();
		// All topics are inserted in one transaction. A repeated topic id makes insert return -1,
		// and that row is skipped.
		db.beginTransaction();

		ContentValues values = new ContentValues();

		for (int pos = 0; pos < list.size(); pos++) {
			topic = list.get(pos);
			values.put(KEY_TOPIC_ID_PRIMARYKEY, topic.getTopic_id_topics());
			values.put(KEY_BOOK_ID_TOPICS, topic.getBook_id_topics());
			values.put(KEY_CHAPTER_id_FORIEGN_TOPICS,
					topic.getChapter_id_topics());
			values.put(KEY_TOPIC_NAME, topic.getTopic_name_topics());

			values.put(KEY_TOPIC_DETAIL, topic.getDetail_topics());

			values.put(KEY_CHAPTER_NAME_TOPICS, topic.getChaptername_topics());

			Log.d("TOPIC INSERTION", "TOPICS INSERTION FOR SINGLE INDEX");

			// Every row gets the same bookName, and this column is one of the four that
			// getsearchindexinfo searches.
			values.put(KEY_BOOKNAME_TOPICS, bookName);

			// Inserting Row
			db.insert(TABLE_TOPIC_INDEX, null, values);

		}

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	//here we are get topics data
	public ArrayList<Topics> gettopicsindexinfo(String getbookchapterid_forTopicTable,
			String selectionType) {

		ArrayList<Topics> list = new ArrayList<Topics>();
		String selectQuery = "";
		SQLiteDatabase db = this.getReadableDatabase();

		// "singleindex" in any letter case filters topics by book id, and any other value filters
		// by chapter id. A null selectionType throws NullPointerException here.
		if (selectionType.equalsIgnoreCase("singleindex")) {

			selectQuery = "Select * from " + TABLE_TOPIC_INDEX + " where "
					+ KEY_BOOK_ID_TOPICS + "=? ";

		} else {
			selectQuery = "Select * from " + TABLE_TOPIC_INDEX + " where "
					+ KEY_CHAPTER_id_FORIEGN_TOPICS + "=? ";

		}

		Cursor data = db.rawQuery(selectQuery,
				new String[] { String.valueOf(getbookchapterid_forTopicTable) });

		Topics topic;

		if (data.moveToFirst()) {

			do {

				topic = new Topics();
				// Positions follow CREATE order. Position 3 is the column "detail_topics", which
				// is where addTopicsInfodb put the topic name, so name and detail land back in the
				// right fields.
				topic.setTopic_id_topics(data.getString(0));
				topic.setBook_id_topics(data.getString(1));
				topic.setChapter_id_topics(data.getString(2));
				topic.setTopic_name_topics(data.getString(3));

				topic.setDetail_topics(data.getString(4));
				topic.setChaptername_topics(data.getString(5));
				topic.setBooknamefav(data.getString(6));

				
				list.add(topic);

			} while (data.moveToNext());
		}
		data.close();

		return list;

	}

	public ArrayList<String> getSuggestionsArray() {

		ArrayList<String> suggestions = new ArrayList<String>();

		String selectquery = "Select * from " + TABLE_SUGGESTIONS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor data = db.rawQuery(selectquery, null);
		if (data.moveToFirst()) {

			do {
				// The table has one column, so position 0 is the suggestion text.
				suggestions.add(data.getString(0));

			} while (data.moveToNext());

		}
		data.close();
		return suggestions;
	}

	/**
	 * Repeated text hits the primary key, so insert returns -1 and the table is unchanged.
	 */
	public void addSuggestionstoTable(String suggText) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

		values.put(KEY_SUGGESTIONS_NAME, suggText);

		db.insert(TABLE_SUGGESTIONS, null, values);

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();

	}

	public ArrayList<Topics> getsearchindexinfo(String text) {

		ArrayList<Topics> topiclist = new ArrayList<Topics>();

		// Each of the four columns is wrapped by getReplace before LIKE, so the removed characters
		// are ignored on the stored side only. The search text is bound as given, so a row matches
		// only if the text appears in the stripped column value.
		String selectQuery = "Select * from " + TABLE_TOPIC_INDEX + " where "
				+ " " + getReplace(KEY_TOPIC_NAME) + " LIKE ?"
				+ " OR " + getReplace(KEY_TOPIC_DETAIL) + " LIKE ?"
				+ " OR  " + getReplace(KEY_CHAPTER_NAME_TOPICS)
				+ " LIKE ?" + " OR  "
				+ getReplace(KEY_BOOKNAME_TOPICS) + " LIKE ?";
		// Wrapping the text in % matches it anywhere in the column, so "abc" becomes "%abc%". Any
		// % or _ inside the text acts as a wildcard, and SQLite's LIKE ignores case only for ASCII
		// letters.
		String pattern = "%" + text + "%";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor data = db.rawQuery(selectQuery,
				new String[] { pattern, pattern, pattern, pattern });

		Topics topic;

		if (data.moveToFirst()) {
			do {

				topic = new Topics();
				
				topic.setTopic_id_topics(data.getString(0));
				topic.setBook_id_topics(data.getString(1));
				topic.setChapter_id_topics(data.getString(2));
				topic.setTopic_name_topics(data.getString(3));

				topic.setDetail_topics(data.getString(4));
				topic.setChaptername_topics(data.getString(5));
				topic.setBooknamefav(data.getString(6));

				topiclist.add(topic);
			} while (data.moveToNext());
		}
		data.close();
		return topiclist;

	}

	// wraps the column in replace() calls that strip Arabic diacritics before matching
	private String getReplace(String concted_key_value) {
		// Builds seventeen nested replace() calls, each deleting every occurrence of one
		// character, and the outermost call is returned as an SQL expression. The column name goes
		// into the SQL text unquoted, so callers pass the column constants.
		String a = "replace(" + concted_key_value + ",'\u0618','')";
		String b = "replace(" + a + ",'\u0619','')";
		String c = "replace(" + b + ",'\u061a','')";
		String d = "replace(" + c + ",'\u064e','')";
		String e = "replace(" + d + ",'\u064f','')";
		String f = "replace(" + e + ",'\u0650','')";
		String g = "replace(" + f + ",'\u0651','')";
		String h = "replace(" + g + ",'\u0652','')";
		String i = "replace(" + h + ",'\u0654','')";
		String j = "replace(" + i + ",'\u0655','')";
		String k = "replace(" + j + ",'\u064b','')";
		String l = "replace(" + k + ",'\u064d','')";
		String m = "replace(" + l + ",'\u064c','')";
		String n = "replace(" + m + ",'\u0652','')";
		String o = "replace(" + n + ",'\u0657','')";
		String p = "replace(" + o + ",'\u0652','')";
		String q = "replace(" + p + ",'\u0656','')";

		return q;
	}

	/**
	 * Only the id, name, detail and chapter id are copied from the topic. An id already in
	 * favourites makes insert return -1, and the existing entry is kept.
	 */
	public void addfavtopics(Topics favtopiclist) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();

		values.put(FAV_TOPIC_ID_PRIMARYKEY, favtopiclist.getTopic_id_topics());
		values.put(FAV_TOPIC_NAME, favtopiclist.getTopic_name_topics());
		values.put(FAV_TOPIC_DETAIL, favtopiclist.getDetail_topics());
		values.put(FAV_CHAPTER_ID, favtopiclist.getChapter_id_topics());

		db.insert(TABLE_FAV_TOPICS, null, values);

		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();

	}

	/**
	 * Removes the favourite with this id, and a missing id deletes nothing.
	 */
	public void deletfavdata(String id) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FAV_TOPICS, FAV_TOPIC_ID_PRIMARYKEY + " = ?",
				new String[] { id });

	}

	/**
	 * Returns true when at least one favourite row has this id and false when none does. The
	 * primary key keeps the count at 0 or 1.
	 */
	public Boolean favdatapresent(String id) {

		boolean present = true;

		String getCount = "Select * from " + TABLE_FAV_TOPICS + " where "
				+ FAV_TOPIC_ID_PRIMARYKEY + "=?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(getCount, new String[] { String.valueOf(id) });

		int x = cur.getCount();
		cur.close();

		if (x < 1) {

			present = false;

		}
		return present;

	}

	/**
	 * Returns favourites in storage order. Only the four stored fields are set on each Topics, and
	 * book id, chapter name and book name are not set here.
	 */
	public ArrayList<Topics> getfavbooks() {

		ArrayList<Topics> data = new ArrayList<Topics>();

		String selectdata = "Select * from " + TABLE_FAV_TOPICS;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectdata, null);

		Topics topic;

		if (c.moveToFirst()) {

			do {

				topic = new Topics();

				topic.setTopic_id_topics(c.getString(0));
				topic.setTopic_name_topics(c.getString(1));
				topic.setDetail_topics(c.getString(2));
				topic.setChapter_id_topics(c.getString(3));

				data.add(topic);

			} while (c.moveToNext());

		}
		c.close();

		return data;
	}

	/**
	 * Selects chapters whose color is still the text '0' written by addChapterInfodb. After
	 * updateChapterColor sets any other value, the chapter no longer appears.
	 */
	public ArrayList<BookChapter> getunDowloadedChapter() {

		ArrayList<BookChapter> chapters = new ArrayList<BookChapter>();

		String selectQuery = "Select * from " + TABLE_CHAPTER_INDEX
				+ " where " + KEY_COLOR_CHAPTER + "='0' ";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor chpinfo = db.rawQuery(selectQuery, null);

		BookChapter chapter;

		if (chpinfo.moveToFirst()) {
			do {
				chapter = new BookChapter();

				chapter.setTopic_id_chapterbook(chpinfo.getString(0));
				chapter.setBook_id_chapterbook(chpinfo.getString(1));
				chapter.setChapter_name_chapterbook(chpinfo.getString(2));
				chapter.setChaptercolor(chpinfo.getString(3));

				
				chapters.add(chapter);

			} while (chpinfo.moveToNext());
		}
		chpinfo.close();

		return chapters;
	}

}
