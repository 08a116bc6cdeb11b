/*
 * Fragment that fetches a movie list sorted by year and shows it as a three-column grid of cards.
 * onCreateView builds a Retrofit client and queues the request. The response callback stores the
 * movies in allData. extractData then turns each movie into a Global_Pojo with its title, cover
 * images, rating, at most one genre tag, and per-quality torrent details with a magnet link. The
 * result is handed to MoviesAdapter. onAttach must have stored the host activity in
 * fragmentActivity before the response arrives, since the adapter, layout manager and encoding
 * toast all use it as their context.
 */
package com.daltetra.ytsyiffytorrents.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.daltetra.ytsyiffytorrents.Adapters.MoviesAdapter;
import com.daltetra.ytsyiffytorrents.Interface.Global_Interface;
import com.daltetra.ytsyiffytorrents.Pojo.Global_Pojo.Global_Pojo;
import com.daltetra.ytsyiffytorrents.Pojo.feed;
import com.daltetra.ytsyiffytorrents.Pojo.movies;
import com.daltetra.ytsyiffytorrents.Pojo.torrents;
import com.daltetra.ytsyiffytorrents.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link LatestMovies.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class UpcomingMovies extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back; both values come from the same
     * arguments Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    MoviesAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private FragmentActivity fragmentActivity;
    ArrayList<Global_Pojo> receiveList;
    /**
     * Movies from the most recent response, written only in onResponse; stays null if the first
     * response body cannot be read, and is the sole input of extractData.
     */
    ArrayList<movies> allData;
    private String mParam1;
    private String mParam2;

    /**
     * Host callback typed with the LatestMovies interface; set in onAttach and cleared in
     * onDetach, so it is non-null only while attached.
     */
    private LatestMovies.OnFragmentInteractionListener mListener;

    public UpcomingMovies() {
        // Required empty public constructor
    }

    /**
     * Factory that keeps the two strings in the fragment's arguments, where onCreate picks them
     * up; the no-argument constructor alone leaves both params null.
     */
    public static UpcomingMovies newInstance(String param1, String param2) {
        UpcomingMovies fragment = new UpcomingMovies();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upcoming_movies, container, false);
        progressBar = view.findViewById(R.id.upcomeprogressbar);
        receiveList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView_cardView);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // Base URL is the "movies.api" system property when set, else Global_Interface.BASE_URL;
        // Gson maps the JSON body onto feed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("movies.api", Global_Interface.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();

        final Global_Interface interface_ = retrofit.create(Global_Interface.class);

        // Issues GET list_movies.json?sort_by=year against that base URL.
        retrofit2.Call<feed> callinterface = interface_.listMovies("year");

        // enqueue is asynchronous, so the view is returned right away and the progress bar stays
        // visible until one of the two callbacks hides it.
        callinterface.enqueue(new retrofit2.Callback<feed>() {
            @Override
            public void onResponse(retrofit2.Call<feed> call, Response<feed> response) {
                // A null body, data or movie list throws inside the chain; the exception is only
                // logged, and allData keeps its earlier value (null on the first call).
                try {
                    allData = response.body().getData().getMovies();

                } catch (Exception ex) {
                    Log.d("Ressponse_Body", ex.getMessage());
                }
                // Every path through onResponse hides the progress bar; the grid is built only
                // when at least one movie came back.
                if (allData != null && !allData.isEmpty()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    receiveList = extractData();
                    // Debug log of the second item's medium cover, guarded so lists of zero or one
                    // item do not throw.
                    if (receiveList.size() > 1) Log.d("recyclerlist", receiveList.get(1).medium_cover_image);
                    adapter = new MoviesAdapter(fragmentActivity, receiveList);
                    // Three cards per row.
                    recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 3));
                    recyclerView.setAdapter(adapter);
                    Log.d("adapters", adapter.toString());
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.d("Body", "Is Empty.");
                }
            }

            // Called for transport failures such as no network; HTTP error responses arrive in
            // onResponse with a null body instead.
            @Override
            public void onFailure(retrofit2.Call<feed> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Server", "Sorry. Server Down or No torrent of this movie. Try after sometime. Thanks!");
            }
        });


        return view;
    }

    /**
     * Builds one Global_Pojo per entry of allData, in the same order. Any exception in the loop
     * stops it and shows a toast, and the items already added are still returned; for example, a
     * failure on the third movie yields a list of two.
     */
    private ArrayList<Global_Pojo> extractData() {
        ArrayList<Global_Pojo> items = new ArrayList<>();
        ArrayList<torrents> torrent = new ArrayList<>();
        try {
            if (!allData.isEmpty() && allData != null) {
                String encodedHash = null;
                for (int i = 0; i < allData.size(); i++) {
                    Global_Pojo global = new Global_Pojo();
                    String title = allData.get(i).getTitle();
                    global.setTitle(title);
                    Log.d("title2", title);
                    String title_long = allData.get(i).getTitle_long();
                    global.setTitle_long(title_long);
                    Log.d("title_long", title_long);
                    String large = allData.get(i).getLarge_cover_image();
                    global.setLarge_cover_image(large);
                    Log.d("large", large);
                    String medium = allData.get(i).getMedium_cover_image();
                    global.setMedium_cover_image(medium);
                    Log.d("medium", medium);
                    String small = allData.get(i).getSmall_cover_image();
                    global.setSmall_cover_image(small);
                    Log.d("small", small);
                    global.setRating(allData.get(i).getRating());

                    // Only the first match in the order Action, Adventure, Sci-Fi, Horror is kept;
                    // genres {"Horror","Action"} sets only Action. A null genres array makes
                    // Arrays.asList throw, which ends up in the outer catch.
                    String s[] = allData.get(i).getGenres();
                    if (Arrays.asList(s).contains("Action")) {
                        global.setAction("Action");
                    } else if (Arrays.asList(s).contains("Adventure")) {
                        global.setAdventure("Adventure");
                    } else if (Arrays.asList(s).contains("Sci-Fi")) {
                        global.setScifi("Sci-Fi");
                    } else if (Arrays.asList(s).contains("Horror")) {
                        global.setHorror("Horror");
                    }
                    // Each torrent fills the field group of its quality, so a later torrent with
                    // the same quality overwrites the earlier one; qualities other than 720p,
                    // 1080p and 3D are skipped.
                    torrent = allData.get(i).getTorrents();
                    for (int j = 0; j < torrent.size(); j++) {
                        String quality = torrent.get(j).getQuality();
                        String url = torrent.get(j).getUrl();
                        String seed = torrent.get(j).getSeeds();
                        String peers = torrent.get(j).getPeers();
                        String size = torrent.get(j).getSize();
                        String hash = torrent.get(j).getHash();
                        try {
                            // The hash is URL-encoded as UTF-8 before it goes into the magnet
                            // link; encodedHash is declared outside both loops and is overwritten
                            // for each torrent.
                            encodedHash = URLEncoder.encode(hash, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Toast.makeText(fragmentActivity, "Error Occurred while encoding!!!", Toast.LENGTH_SHORT).show();
                        }
                        // A torrent with quality "1080p" skips this branch and fills the 1080
                        // setters below. A null quality throws here and aborts extraction through
                        // the outer catch.
                        if (quality.equals("720p")) {
                            // The three magnet branches differ only in the quality tag. The
                            // encoded hash and title and the fixed tracker list are shared.
                            String magnet720 = "magnet:?xt=urn:btih:" + "'" + encodedHash + "'" + "&dn=+" + "'" + URLEncoder.encode(title, "UTF-8") + "'" + "+%5B'720p'%5D+%5BYTS.AG%5D" + "&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";

                            Log.d("ye hy", magnet720);
                            global.setQuality720(quality);
                            global.setUrl720(url);
                            global.setMag720(magnet720);
                            global.setSize720(size);
                            global.setSeeds720(seed);
                            Log.d("seeds", seed);
                            global.setPeers720(peers);
                        } else if (quality.equals("1080p")) {
                            String magnet1080 = "magnet:?xt=urn:btih:" + "'" + encodedHash + "'" + "&dn=+" +"'"+ URLEncoder.encode(title, "UTF-8") + "'"+"+%5B'1080p'%5D+%5BYTS.AG%5D" + "&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";

                            global.setQuality1080(quality);
                            global.setUrl1080(url);
                            global.setMag1080(magnet1080);
                            global.setSize1080(size);
                            global.setSeeds1080(seed);
                            Log.d("seeds", seed);
                            global.setPeers1080(peers);
                        } else if (quality.equals("3D")) {
                            String magnet3D = "magnet:?xt=urn:btih:" + "'" + encodedHash+ "'" + "&dn=+" +"'"+ URLEncoder.encode(title, "UTF-8") + "'"+ "+%5B'3D'%5D+%5BYTS.AG%5D" + "&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";

                            global.setQuality3D(quality);
                            global.setUrl3D(url);
                            global.setMag3D(magnet3D);
                            global.setSize3D(size);
                            global.setSeeds3D(seed);
                            Log.d("seeds", seed);
                            Log.d("seed3d", seed);
                            global.setPeers3D(peers);
                        }

                    }

                    // The item is added even when none of its torrents matched a known quality,
                    // leaving those fields unset.
                    items.add(global);
                }
            }
        } catch (Exception ex) {
            // Also catches the UnsupportedEncodingException that the title encoding inside the
            // magnet strings can throw.
            Toast.makeText(getContext(), "Sorry. No torrent found with this name. Please Try only yts website movies. Thanks!!!", Toast.LENGTH_SHORT).show();
        }
        return items;
    }

    /**
     * Forwards the uri only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to FragmentActivity before the interface check, so a host that is
        // not a FragmentActivity fails with ClassCastException rather than the RuntimeException
        // below.
        this.fragmentActivity= (FragmentActivity) context;
        if (context instanceof LatestMovies.OnFragmentInteractionListener) {
            mListener = (LatestMovies.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so no callback reaches the activity after detach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
