/*
 * Fetches a movie list by passing "rating" to listMovies and flattens each movie into a
 * Global_Pojo with its genre flag and its 720p, 1080p and 3D torrent details, including built
 * magnet links. The result is shown in a three-column grid through MoviesAdapter. onAttach must
 * run first: it stores the host activity used as the adapter's context and requires the host to
 * implement LatestMovies.OnFragmentInteractionListener. The network call is asynchronous; its
 * callback stores the movies in allData, and extractData reads that field to build receiveList.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TopMovies extends Fragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach; supplies the context for the adapter, the grid layout manager and the
     * encoding-error toast.
     */
    private FragmentActivity fragmentActivity;
    private String mParam1;
    private String mParam2;

    /**
     * Typed to the interface nested in LatestMovies, not the one declared at the bottom of this
     * class; onAttach fills it and onDetach clears it.
     */
    private LatestMovies.OnFragmentInteractionListener mListener;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    MoviesAdapter adapter;

    /**
     * Raw movies from the last response body that parsed; stays null until one does.
     */
    ArrayList<movies> allData;
    /**
     * Flattened rows handed to MoviesAdapter, rebuilt by extractData on each load that returns
     * movies.
     */
    ArrayList<Global_Pojo> receiveList;

    public TopMovies() {
        // Required empty public constructor
    }

    public static TopMovies newInstance(String param1, String param2) {
        TopMovies fragment = new TopMovies();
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
        View view = inflater.inflate(R.layout.fragment_top_movies, container, false);
        progressBar=view.findViewById(R.id.topmoviesprogressbar);


        // Starts empty so the field is non-null before the asynchronous callback replaces it.
        receiveList=new ArrayList<Global_Pojo>();
        recyclerView= view.findViewById(R.id.recyclerView_cardView);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The movies.api system property, when set, overrides the built-in base URL; Retrofit
        // rejects a base URL that does not end in a slash.
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(System.getProperty("movies.api", Global_Interface.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();


        Global_Interface globalInterface= retrofit.create(Global_Interface.class);
        Call<feed> call=globalInterface.listMovies("rating");
        // enqueue returns at once and runs the callback later, on the main thread on Android,
        // which is why the callback can touch views directly.
        call.enqueue(new Callback<feed>() {
            @Override
            public void onResponse(Call<feed> call, Response<feed> response) {
                // body() is null for an unsuccessful HTTP response, so the chained getters throw
                // here; the error is only logged and allData keeps its earlier value.
                try {

                    allData = response.body().getData().getMovies();

                }
                catch (Exception e)
                {
                    Log.d("Ressponse_Body", e.getMessage());
                }

                    // The progress bar is hidden on both branches, so it never keeps spinning once
                    // a response arrives.
                    if (allData != null && !allData.isEmpty()) {
                        progressBar.setVisibility(View.INVISIBLE);
                        receiveList = extractData();
                        // Guard for get(1), which needs at least two rows; a one-movie list skips
                        // the log.
                        if (receiveList.size() > 1) {
                            Log.d("recyclerlist", receiveList.get(1).medium_cover_image);
                        }
                        adapter = new MoviesAdapter(fragmentActivity, receiveList);
                        // Three cards per row.
                        recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity, 3));
                        recyclerView.setAdapter(adapter);
                        Log.d("adapters", adapter.toString());
                    }
                    else {

                        progressBar.setVisibility(View.INVISIBLE);

                        Log.d("Body", "Is Empty.");


                    }
            }

            @Override
            public void onFailure(Call<feed> call, Throwable t) {
                // A failed call only hides the progress bar and logs; the grid is left without an
                // adapter.
                progressBar.setVisibility(View.INVISIBLE);

                Log.d("Server", "Sorry. Server Down or No torrent of this movie. Try after sometime. Thanks!");

            }
        });

        return view;
    }

    /**
     * Forwards the URI to the host only while attached, since mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Builds one Global_Pojo per movie, in allData order. The single try around the whole loop
     * means the first exception ends extraction: the toast is shown and the rows added before the
     * failing movie are returned, e.g. an error on the third movie returns two rows.
     */
    private ArrayList<Global_Pojo> extractData() {
        ArrayList<Global_Pojo> recycleList=new ArrayList<Global_Pojo>();

            try {
                if(!allData.isEmpty())
                {
                    if(allData!=null)
                    {
                        for (int i=0; i<allData.size(); i++){


                            Global_Pojo pojo = new Global_Pojo();

                            //All Details
                            String title= allData.get(i).getTitle();
                            pojo.setTitle(title);
                            Log.d("title2",title);

                            String title_long= allData.get(i).getTitle_long();
                            pojo.setTitle_long(title_long);
                            Log.d("title_long",title_long);

                            String large= allData.get(i).getLarge_cover_image();
                            pojo.setLarge_cover_image(large);
                            Log.d("large",large);

                            String medium= allData.get(i).getMedium_cover_image();
                            pojo.setMedium_cover_image(medium);
                            Log.d("medium", medium);

                            String small= allData.get(i).getSmall_cover_image();
                            pojo.setSmall_cover_image(small);
                            Log.d("small",small);

                            pojo.setRating(allData.get(i).getRating());

                            String[] movgenre= allData.get(i).getGenres();
                            // Only the first match in the order Action, Adventure, Sci-Fi, Horror
                            // is recorded; genres {Adventure, Action} set just Action, and a movie
                            // with none of these sets no genre field.
                            if(Arrays.asList(movgenre).contains("Action"))
                            {
                               pojo.setAction("Action");
                            }
                            else if(Arrays.asList(movgenre).contains("Adventure"))
                            {
                                pojo.setAdventure("Adventure");
                            }
                            else if(Arrays.asList(movgenre).contains("Sci-Fi"))
                            {
                                pojo.setScifi("Sci-Fi");
                            }
                            else if(Arrays.asList(movgenre).contains("Horror"))
                            {
                                pojo.setHorror("Horror");
                            }
                            //Getting Torrents Data

                            String encodedTitle = URLEncoder.encode(title, "UTF-8");
                            ArrayList<torrents> torrent= allData.get(i).getTorrents();
                            // Each torrent is sorted into a slot by its quality string; a later
                            // torrent with the same quality overwrites the earlier one, and other
                            // qualities are skipped.
                            for (int j=0; j<torrent.size(); j++){
                                String quality= torrent.get(j).getQuality();
                                String url= torrent.get(j).getUrl();
                                String seeds= torrent.get(j).getSeeds();
                                String peers= torrent.get(j).getPeers();
                                String size= torrent.get(j).getSize();
                                String hash= torrent.get(j).getHash();

                                String encodedHash = null;
                                try {
                                    // UTF-8 is a charset every Java runtime must support, so this
                                    // catch is not expected to run. If it did, encodedHash would
                                    // stay null.
                                    encodedHash = URLEncoder.encode(hash, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    Toast.makeText(fragmentActivity, "Error Occurred while encoding!!!", Toast.LENGTH_SHORT).show();
                                }

                                    // Comparisons are exact and case-sensitive, and a null quality
                                    // throws, which ends extraction for the remaining movies.
                                    if (quality.equals("720p")) {
                                        // Hash and title are wrapped in single quotes, the
                                        // character the magnet button in Movies720 removes before
                                        // opening a link; %5B and %5D are encoded square brackets
                                        // around the quality tag, followed by a fixed list of
                                        // tracker parameters. With hash ABC and title Up the link
                                        // starts magnet:?xt=urn:btih:'ABC'&dn=+'Up'+%5B'720p'%5D.
                                        String mag = "magnet:?xt=urn:btih:" + "'"+encodedHash + "'" + "&dn=+" + "'"+encodedTitle+"'" + "+%5B" + "'720p'" + "%5D+%5BYTS.AG%5D&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";
                                        Log.d("ye hy", mag);
                                        pojo.setQuality720(quality);
                                        pojo.setUrl720(url);
                                        pojo.setMag720(mag);
                                        pojo.setSize720(size);
                                        pojo.setSeeds720(seeds);
                                        Log.d("seeds",seeds);
                                        pojo.setPeers720(peers);
                                    }
                                    else if (quality.equals("1080p")) {
                                        // Same layout as the 720p link, tagged '1080p' and stored
                                        // in the 1080 fields.
                                        String mag = "magnet:?xt=urn:btih:" + "'" + encodedHash + "'" + "&dn=+" + "'"+encodedTitle+"'" + "+%5B" + "'1080p'" + "%5D+%5BYTS.AG%5D&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";
                                        pojo.setQuality1080(quality);
                                        pojo.setUrl1080(url);
                                        pojo.setMag1080(mag);
                                        pojo.setSize1080(size);
                                        pojo.setSeeds1080(seeds);
                                        Log.d("seeds",seeds);
                                        pojo.setPeers1080(peers);
                                    }
                                    else if (quality.equals("3D")) {
                                        // Same layout again, tagged '3D' and stored in the 3D
                                        // fields.
                                        String mag = "magnet:?xt=urn:btih:" + "'" + encodedHash  +"'"+ "&dn=+" + "'"+encodedTitle+"'" + "+%5B" + "'3D'" + "%5D+%5BYTS.AG%5D&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";
                                        pojo.setQuality3D(quality);
                                        pojo.setUrl3D(url);
                                        pojo.setMag3D(mag);
                                        pojo.setSize3D(size);
                                        pojo.setSeeds3D(seeds);
                                        Log.d("seeds", seeds);
                                        Log.d("seed3d", seeds);
                                        pojo.setPeers3D(peers);
                                    }
                            }
                            // Added even when no torrent matched a known quality, leaving those
                            // fields unset.
                            recycleList.add(pojo);

                            }
                        }
                }

            }
            catch (Exception e)
            {
                // Shown for any exception during extraction, not only for a missing torrent.
                Toast.makeText(getContext(),"Sorry. No torrent found with this name. Please Try only yts website movies. Thanks!!!",Toast.LENGTH_SHORT).show();
            }

        return recycleList;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity, before the
        // listener check runs.
        fragmentActivity = (FragmentActivity) context;
        // A host without LatestMovies.OnFragmentInteractionListener fails fast with a
        // RuntimeException at attach time.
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
        // Dropped so onButtonPressed cannot call back into a detached host.
        mListener = null;
    }



    /**
     * onAttach checks for the LatestMovies interface of the same shape, not for this one.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
