package RenraVel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit for a base URL; its Gson reads only the fields the models mark with @Expose.
 */
public class RetrofitClient {

    public static Retrofit getClient(String baseUrl) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // A new Gson and Retrofit are built on every call and nothing is cached. Retrofit rejects
        // a base URL that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
