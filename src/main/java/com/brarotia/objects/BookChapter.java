package com.brarotia.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds one chapter of a book; only the three exposed fields are filled from JSON by Gson, while
 * the color and topic list are set in code.
 */
public class BookChapter {
//chapter_book
	@Expose
	@SerializedName("Id")
	private String topic_id_chapterbook;

	/**
	 * Not exposed to Gson, so it stays null after parsing until setChaptercolor is called.
	 */
	private String chaptercolor;
	@Expose
	@SerializedName("B_Id")
	private String book_id_chapterbook;
	@Expose
	@SerializedName("Chapter_Name")
	private String chapter_name_chapterbook;

	/**
	 * Null until set; callers must check before iterating, since no empty list is created here.
	 */
	private ArrayList<Topics> topicsArray_chapterbook;

	/**
	 * @return the book_id_chapterbook
	 */
	public String getBook_id_chapterbook() {
		return book_id_chapterbook;
	}

	/**
	 * @return the chapter_name_chapterbook
	 */
	public String getChapter_name_chapterbook() {
		return chapter_name_chapterbook;
	}

	/**
	 * @return the chaptercolor
	 */
	public String getChaptercolor() {
		return chaptercolor;
	}

	/**
	 * @return the topic_id_chapterbook
	 */
	public String getTopic_id_chapterbook() {
		return topic_id_chapterbook;
	}

	/**
	 * @return the topicsArray_chapterbook
	 */
	public ArrayList<Topics> getTopicsArray_chapterbook() {
		return topicsArray_chapterbook;
	}

	/**
	 * @param book_id_chapterbook
	 *            the book_id_chapterbook to set
	 */
	public void setBook_id_chapterbook(String book_id_chapterbook) {
		this.book_id_chapterbook = book_id_chapterbook;
	}

	/**
	 * @param chapter_name_chapterbook
	 *            the chapter_name_chapterbook to set
	 */
	public void setChapter_name_chapterbook(String chapter_name_chapterbook) {
		this.chapter_name_chapterbook = chapter_name_chapterbook;
	}

	/**
	 * @param chaptercolor
	 *            the chaptercolor to set
	 */
	public void setChaptercolor(String chaptercolor) {
		this.chaptercolor = chaptercolor;
	}

	/**
	 * @param topic_id_chapterbook
	 *            the topic_id_chapterbook to set
	 */
	public void setTopic_id_chapterbook(String topic_id_chapterbook) {
		this.topic_id_chapterbook = topic_id_chapterbook;
	}

	/**
	 * @param topicsArray_chapterbook
	 *            the topicsArray_chapterbook to set
	 */
	public void setTopicsArray_chapterbook(
			ArrayList<Topics> topicsArray_chapterbook) {
		this.topicsArray_chapterbook = topicsArray_chapterbook;
	}

}
