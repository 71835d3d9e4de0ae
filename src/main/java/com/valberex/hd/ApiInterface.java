package com.valberex.hd;

import com.valberex.hd.model.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both paths are relative to BASE_URL. Each answer is a JSON array that Gson maps to Video.
 */
public interface ApiInterface {

    /**
     * One page of a category's videos; the category is read from the body.
     */
    @POST("videos")
    Call<List<Video>> getVideo(@Query("page") int page, @Body Video video);

    /**
     * The videos whose title holds key.
     */
    @GET("search")
    Call<List<Video>> search(@Query("key") String key);
}
