/*
 * Maps an integer selector to a base URL, stores it in the shared static BASE_URL, and builds an
 * APIService from it through RetrofitClient.
 */
package RenraVel;

public class ApiUtils {
    private ApiUtils() {}
    /**
     * Overwritten on every getAPIService call; a selector that matches no constant keeps the
     * previous value.
     */
    public static String BASE_URL ;



    public static final int ConProject_URL =1;
    public static final int InterostialAds_URL =2;
    public static final int ArabicProject_URL =3;

    public static APIService getAPIService(int ConnectionwithURL) {
        if(ConnectionwithURL==ConProject_URL)
        BASE_URL = "https://books.example/admin/";
        else if(ConnectionwithURL==InterostialAds_URL)
            BASE_URL = "https://www.books.example/admin/our_other_apps/our_other_apps_process.php/";
            else if(ConnectionwithURL==ArabicProject_URL)
            BASE_URL = "https://hosting.example/portal/admin/";
        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}
