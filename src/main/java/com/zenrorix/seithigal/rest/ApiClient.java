/*
 * Lazily builds and caches two Retrofit clients with Gson conversion, one per base URL read from
 * string resources. The first call needs MainApplication.onCreate to have run, because the URL is
 * read through its stored context.
 */
package com.zenrorix.seithigal.rest;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.main.MainApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    static Retrofit retrofit = null;
    static Retrofit retrofit2 = null;

    /**
     * The site's REST root, wp-json/wp/v2/.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(R.string.api_base_url);
        }
        return retrofit;
    }

    /**
     * The site's root, where wp-gcm-update.php stands.
     */
    public static Retrofit getClient2() {
        if (retrofit2 == null) {
            retrofit2 = build(R.string.site_base_url);
        }
        return retrofit2;
    }

    /**
     * Takes a string resource id, not the URL itself; Retrofit rejects a base URL that does not
     * end in a slash.
     */
    static Retrofit build(int baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(MainApplication.getGlobalContext().getString(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
