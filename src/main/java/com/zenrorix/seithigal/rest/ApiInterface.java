/*
 * Retrofit endpoint declarations: a paged posts fetch filtered by category, a POST that sends a
 * push token as a query parameter, and a fixed-size category listing.
 */
package com.zenrorix.seithigal.rest;

import com.zenrorix.seithigal.model.Categories;
import com.zenrorix.seithigal.model.GcmUpdate;
import com.zenrorix.seithigal.model.NewsData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("posts")
    Call<List<NewsData>> fetchNews(@Query("categories") String categories,
                                   @Query("page") int page,
                                   @Query("per_page") String per_page);

    @POST("wp-gcm-update.php")
    Call<GcmUpdate> updategcm(@Query("gcm_id") String gcmid);

    /**
     * Categories beyond the first hundred are never requested.
     */
    @GET("categories?page=1&per_page=100")
    Call<List<Categories>> getCategories();
}
