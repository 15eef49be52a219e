/*
 * Turns the backend's JSON text into BookIndex, Topics and BookChapter objects. Each public method
 * creates its result before parsing inside a try block. A JSONException at any point therefore
 * returns the result as far as it was filled, and entries added before the failure stay in it.
 * readChapter and readTopics are shared by the chapter methods. readTopics stamps every topic with
 * the chapter name passed in, because the topic JSON carries only ids.
 */
package com.brarotia.internet;

import com.brarotia.objects.BookChapter;
import com.brarotia.objects.BookIndex;
import com.brarotia.objects.Topics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the backend's JSON replies into the app's objects. A reply that is not JSON gives back
 * what could be read (an empty list, an unfilled BookIndex), never an exception.
 */
public class JsonParsingClass {

	/**
	 * All three counts are read as strings; if a later key is missing, the earlier fields are
	 * already set and the rest stay null.
	 */
	public BookIndex GetLatestUserInfo(String json) {
		BookIndex book = new BookIndex();
		try {
			JSONObject counts = new JSONObject(json);
			book.setTotal_users_index(counts.getString("Total_Users"));
			book.setUser_rate_index(counts.getString("Rating_Users"));
			book.setTotal_rates_index(counts.getString("Total_Stars"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return book;
	}

	public ArrayList<Topics> TopicsForSpeChap(String json, String chapterName) {
		ArrayList<Topics> topics = new ArrayList<Topics>();
		try {
			// Expects a top-level JSON array of topics; every topic gets the chapterName given by
			// the caller.
			readTopics(new JSONArray(json), chapterName, topics);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topics;
	}

	public ArrayList<BookChapter> doubleindexchapterparsing(String json) {
		ArrayList<BookChapter> chapters = new ArrayList<BookChapter>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// Reads only the chapter fields; any "Topics" array in an item is ignored here, so
				// the chapters carry no topic list.
				chapters.add(readChapter(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chapters;
	}

	public ArrayList<BookChapter> spesificbookjsonparsing(String json) {
		ArrayList<BookChapter> chapters = new ArrayList<BookChapter>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				BookChapter chapter = readChapter(item);
				ArrayList<Topics> topics = new ArrayList<Topics>();
				// The topic list is attached and the chapter added before its topics are read. If
				// a topic fails to parse, that chapter is still returned, holding the topics read
				// before the failure.
				chapter.setTopicsArray_chapterbook(topics);
				chapters.add(chapter);
				// Each chapter's topics are named after that chapter, not after the first one or
				// the one a caller picked.
				readTopics(item.getJSONArray("Topics"), chapter.getChapter_name_chapterbook(), topics);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chapters;
	}

	private BookChapter readChapter(JSONObject item) throws JSONException {
		BookChapter chapter = new BookChapter();
		chapter.setTopic_id_chapterbook(item.getString("Id"));
		chapter.setBook_id_chapterbook(item.getString("B_Id"));
		chapter.setChapter_name_chapterbook(item.getString("Chapter_Name"));
		return chapter;
	}

	/**
	 * Appends to the given list rather than replacing it, so a caller's list can be attached to a
	 * chapter before it is filled.
	 */
	private void readTopics(JSONArray array, String chapterName, ArrayList<Topics> topics)
			throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Topics topic = new Topics();
			topic.setTopic_id_topics(item.getString("Id"));
			topic.setBook_id_topics(item.getString("B_Id"));
			topic.setChapter_id_topics(item.getString("C_Id"));
			topic.setTopic_name_topics(item.getString("Topic_Name"));
			topic.setDetail_topics(item.getString("Topic_Detail"));
			topic.setChaptername_topics(chapterName);
			topics.add(topic);
		}
	}
}
