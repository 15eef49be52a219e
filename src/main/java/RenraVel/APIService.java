/*
 * Declares the form-encoded POST endpoints that Retrofit turns into network calls. Each method
 * returns an unexecuted Call whose response body is parsed into an ArrayList of model objects.
 * Each @POST value is an absolute URL, so Retrofit sends the request there rather than to the base
 * URL chosen in ApiUtils.
 */
package RenraVel;

import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Interstitial;
import com.brarotia.objects.Novel_Model_Main;
import com.brarotia.objects.Topics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {
    /**
     * Sends the "action" and "BID" form fields and expects a list of chapters.
     */
    @FormUrlEncoded
    @POST(" https://books.example/admin/arabic_books/books_process.php")
    Call<ArrayList<BookChapter>> GetChaptersData(@Field ("action") String action,@Field ("BID") String bookID);
    /**
     * The first parameter is named action but travels as the "data" form field, next to the
     * package, language, company and content fields.
     */
    @FormUrlEncoded
    @POST("https://www.books.example/admin/our_other_apps/our_other_apps_process.php")
    Call<ArrayList<Interstitial>> GetInterstitialAd(@Field ("data") String action,@Field ("pkg") String packageName,@Field ("lang") String langName,@Field("company") String company,@Field("content") String content);
    //Send the android Package name to the server to get the data base on the package
    @FormUrlEncoded
    @POST("https://hosting.example/portal/admin/our_other_apps/our_other_apps_process.php")
    Call<ArrayList<Novel_Model_Main>> GetExitAd(@Field ("action") String action,@Field ("type") String type,@Field ("pkg")String packageName,@Field ("lang") String language);
    /**
     * The parameter order is Cid first and then action, which travels as the "Data" field; this is
     * the reverse of the other methods.
     */
    @FormUrlEncoded
    @POST("https://hosting.example/portal/admin/urdu_books/books_process.php")
    Call<ArrayList<Topics>> GetTopicsData(@Field ("Cid") String Cid,@Field ("Data") String action);
}
