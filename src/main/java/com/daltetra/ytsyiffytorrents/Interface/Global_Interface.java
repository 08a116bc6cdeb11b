package com.daltetra.ytsyiffytorrents.Interface;

import com.daltetra.ytsyiffytorrents.Pojo.feed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Global_Interface {
    String recent="date_added";
    /**
     * The API's base URL; the Java system property "movies.api" points the app elsewhere.
     */
    String BASE_URL="https://yts.ag/api/v2/";
    @GET("list_movies.json")
    Call<feed> search(@Query("query_term")String movies_name, @Query("limit")int size_l);

    /**
     * The given field name is sent unchanged as the sort_by query parameter.
     */
    @GET("list_movies.json")
    Call<feed> listMovies(@Query("sort_by") String sortBy);

}
