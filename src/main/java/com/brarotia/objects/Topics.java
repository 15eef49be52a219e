package com.brarotia.objects;

/**
 * Holder for one topic row, linked to its book and chapter by string ids; nothing is validated or
 * defaulted, so every getter may return null.
 */
public class Topics {

	private String book_id_topics;
	private String topic_id_topics;
	private String chapter_id_topics;
	private String topic_name_topics;
	/**
	 * Holds the topic body text; its length is not limited here.
	 */
	private String detail_topics;
	private String chaptername_topics;
	/**
	 * Carries the book name when a topic is shown from a favourites list; otherwise it may stay
	 * null.
	 */
	private String booknamefav;

	/**
	 * @return the book_id_topics
	 */
	public String getBook_id_topics() {
		return book_id_topics;
	}

	/**
	 * @return the booknamefav
	 */
	public String getBooknamefav() {
		return booknamefav;
	}

	/**
	 * @return the chapter_id_topics
	 */
	public String getChapter_id_topics() {
		return chapter_id_topics;
	}

	/**
	 * @return the chaptername_topics
	 */
	public String getChaptername_topics() {
		return chaptername_topics;
	}

	/**
	 * @return the detail_topics
	 */
	public String getDetail_topics() {
		return detail_topics;
	}

	/**
	 * @return the topic_id_topics
	 */
	public String getTopic_id_topics() {
		return topic_id_topics;
	}

	/**
	 * @return the topic_name_topics
	 */
	public String getTopic_name_topics() {
		return topic_name_topics;
	}

	/**
	 * @param book_id_topics
	 *                the book_id_topics to set
	 */
	public void setBook_id_topics(String book_id_topics) {
		this.book_id_topics = book_id_topics;
	}

	/**
	 * @param booknamefav
	 *                the booknamefav to set
	 */
	public void setBooknamefav(String booknamefav) {
		this.booknamefav = booknamefav;
	}

	/**
	 * @param chapter_id_topics
	 *                the chapter_id_topics to set
	 */
	public void setChapter_id_topics(String chapter_id_topics) {
		this.chapter_id_topics = chapter_id_topics;
	}

	/**
	 * @param chaptername_topics
	 *                the chaptername_topics to set
	 */
	public void setChaptername_topics(String chaptername_topics) {
		this.chaptername_topics = chaptername_topics;
	}

	/**
	 * @param detail_topics
	 *                the detail_topics to set
	 */
	public void setDetail_topics(String detail_topics) {
		this.detail_topics = detail_topics;
	}

	/**
	 * @param topic_id_topics
	 *                the topic_id_topics to set
	 */
	public void setTopic_id_topics(String topic_id_topics) {
		this.topic_id_topics = topic_id_topics;
	}

	/**
	 * @param topic_name_topics
	 *                the topic_name_topics to set
	 */
	public void setTopic_name_topics(String topic_name_topics) {
		this.topic_name_topics = topic_name_topics;
	}

}
