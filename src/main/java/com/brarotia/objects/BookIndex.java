package com.brarotia.objects;

/**
 * Plain holder for one book entry in an index listing; every value, including counts and ratings,
 * is kept as a String, so callers parse numbers themselves.
 */
public class BookIndex {

	private String book_id_index;
	private String book_title_index;
	private String book_image_index;
	private String book_type_index;
	/**
	 * Capitalized field name differs from its accessors; the setter assigns it without "this."
	 * because the parameter name is lowercase and does not shadow it.
	 */
	private String Avg_rating_Info;
	/**
	 * Stored as text, so any arithmetic on totals needs parsing and a check for null or
	 * non-numeric values.
	 */
	private String total_rates_index;
	private String user_rate_index;
	/**
	 * A String rather than a boolean, so callers compare against whatever text the source sends.
	 */
	private String rated_or_not;
	private String total_users_index;

	/**
	 * @return the avg_rating_Info
	 */
	public String getAvg_rating_Info() {
		return Avg_rating_Info;
	}

	/**
	 * @return the book_id_index
	 */
	public String getBook_id_index() {
		return book_id_index;
	}

	/**
	 * @return the book_image_index
	 */
	public String getBook_image_index() {
		return book_image_index;
	}

	/**
	 * @return the book_title_index
	 */
	public String getBook_title_index() {
		return book_title_index;
	}

	/**
	 * @return the book_type_index
	 */
	public String getBook_type_index() {
		return book_type_index;
	}

	/**
	 * @return the rated_or_not
	 */
	public String getRated_or_not() {
		return rated_or_not;
	}

	/**
	 * @return the total_rates_index
	 */
	public String getTotal_rates_index() {
		return total_rates_index;
	}

	/**
	 * @return the total_users_index
	 */
	public String getTotal_users_index() {
		return total_users_index;
	}

	/**
	 * @return the user_rate_index
	 */
	public String getUser_rate_index() {
		return user_rate_index;
	}

	/**
	 * @param avg_rating_Info
	 *                the avg_rating_Info to set
	 */
	public void setAvg_rating_Info(String avg_rating_Info) {
		Avg_rating_Info = avg_rating_Info;
	}

	/**
	 * @param book_id_index
	 *                the book_id_index to set
	 */
	public void setBook_id_index(String book_id_index) {
		this.book_id_index = book_id_index;
	}

	/**
	 * @param book_image_index
	 *                the book_image_index to set
	 */
	public void setBook_image_index(String book_image_index) {
		this.book_image_index = book_image_index;
	}

	/**
	 * @param book_title_index
	 *                the book_title_index to set
	 */
	public void setBook_title_index(String book_title_index) {
		this.book_title_index = book_title_index;
	}

	/**
	 * @param book_type_index
	 *                the book_type_index to set
	 */
	public void setBook_type_index(String book_type_index) {
		this.book_type_index = book_type_index;
	}

	/**
	 * @param rated_or_not
	 *                the rated_or_not to set
	 */
	public void setRated_or_not(String rated_or_not) {
		this.rated_or_not = rated_or_not;
	}

	/**
	 * @param total_rates_index
	 *                the total_rates_index to set
	 */
	public void setTotal_rates_index(String total_rates_index) {
		this.total_rates_index = total_rates_index;
	}

	/**
	 * @param total_users_index
	 *                the total_users_index to set
	 */
	public void setTotal_users_index(String total_users_index) {
		this.total_users_index = total_users_index;
	}

	/**
	 * @param user_rate_index
	 *                the user_rate_index to set
	 */
	public void setUser_rate_index(String user_rate_index) {
		this.user_rate_index = user_rate_index;
	}

}
