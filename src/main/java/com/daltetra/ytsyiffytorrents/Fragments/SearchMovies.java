/*
 * Adds a search box on top of LatestMovies' list handling, reusing the inherited recyclerView and
 * allData fields and the extractData step. Each button press builds a fresh Retrofit client whose
 * base URL comes from the "movies.api" system property, falling back to Global_Interface.BASE_URL,
 * so tests can redirect it. The request runs asynchronously, and every successful answer replaces
 * the list's adapter with a new SearchAdapter.
 */
package com.daltetra.ytsyiffytorrents.Fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daltetra.ytsyiffytorrents.Adapters.SearchAdapter;
import com.daltetra.ytsyiffytorrents.Interface.Global_Interface;
import com.daltetra.ytsyiffytorrents.Pojo.feed;
import com.daltetra.ytsyiffytorrents.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Searches movies by name and lists them with SearchAdapter. The answer is flattened by
 * LatestMovies.extractData, so a name that matches nothing ends in its "No torrent found" toast.
 */
public class SearchMovies extends LatestMovies {

    /**
     * The API takes a limit from 1 to 50.
     */
    private static final int SEARCH_LIMIT = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        final EditText movieName = view.findViewById(R.id.search_text);
        // Sets the field inherited from LatestMovies rather than a local, so the callback below
        // writes to the same list.
        recyclerView = view.findViewById(R.id.search_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("movies.api", Global_Interface.BASE_URL))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                // The name is read when the button is pressed, not when the view is made, and the
                // limit keeps each answer to at most 20 movies.
                Call<feed> call = retrofit.create(Global_Interface.class).search(movieName.getText().toString(), SEARCH_LIMIT);
                call.enqueue(new Callback<feed>() {
                    @Override
                    public void onResponse(Call<feed> call, Response<feed> response) {
                        // No match leaves out "movies": allData is then null and extractData
                        // shows its toast and gives no rows.
                        try {
                            allData = response.body().getData().getMovies();
                        } catch (Exception e) {
                            // Any failure to walk the answer, such as a null body on an error
                            // status, is treated like a no-match answer.
                            allData = null;
                        }
                        recyclerView.setAdapter(new SearchAdapter(getActivity(), extractData()));
                    }

                    @Override
                    public void onFailure(Call<feed> call, Throwable t) {
                        // Only logs, so the adapter is left as it was and earlier results stay on
                        // screen.
                        Log.d("Server", "Sorry. Server Down or No torrent of this movie. Try after sometime. Thanks!");
                    }
                });
            }
        });
        return view;
    }
}
