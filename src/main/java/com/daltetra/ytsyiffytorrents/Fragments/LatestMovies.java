/*
 * Fetches a list of recent movies from a web API with Retrofit and shows them as a three-column
 * grid of cards. onCreateView builds the client and starts an asynchronous call. Its callback
 * stores the parsed movies in allData, then extractData flattens each movie and its torrents into
 * one Global_Pojo row, and the rows are handed to MoviesAdapter. The callback uses
 * fragmentActivity, which onAttach sets before onCreateView runs, and the views found in
 * onCreateView. The host activity must implement OnFragmentInteractionListener or attaching fails.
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

public class LatestMovies extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Raw movie list from the latest response. extractData reads it, so it must be assigned before
     * that method runs.
     */
    ArrayList<movies> allData;
    /**
     * Rows shown by the adapter. Starts empty in onCreateView and is replaced by extractData's
     * result on each response that has movies.
     */
    ArrayList<Global_Pojo> receiveList;
    RecyclerView recyclerView;
    MoviesAdapter adapter;
    ProgressBar progressBar;

    /**
     * Host activity captured in onAttach. It is the Context for the adapter, the grid layout
     * manager and the encoding-error toast, all of which run after attachment.
     */
    private FragmentActivity fragmentActivity;

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed does nothing while the fragment
     * is detached.
     */
    private OnFragmentInteractionListener mListener;

    public LatestMovies() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2 so onCreate can
     * read them back; fragment arguments are kept when the system recreates the fragment.
     */
    public static LatestMovies newInstance(String param1, String param2) {
        LatestMovies fragment = new LatestMovies();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the public constructor has no bundle, so both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_latest_movies, container, false);

        progressBar=view.findViewById(R.id.latestprogressbar);

        //Initialize PoJo to handle data
        receiveList=new ArrayList<>();
        recyclerView=view.findViewById(R.id.recyclerView_cardView);
        //Set Base URL
        String base=System.getProperty("movies.api", Global_Interface.BASE_URL);

        //Build Retrofit
        OkHttpClient.Builder builder1= new OkHttpClient.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash, so a movies.api property
        // must keep that form. The Gson converter turns the JSON body into a feed object.
        Retrofit.Builder builder= new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder1.build());
        //Get Retrofit
        Retrofit retrofit=builder.build();
        //Create a Interface
        Global_Interface globalInterface=retrofit.create(Global_Interface.class);
        // Global_Interface.recent selects the listing. The call is asynchronous, so onCreateView
        // returns with the progress bar still visible and the grid is filled later.
        Call<feed> call=globalInterface.listMovies(Global_Interface.recent);
        call.enqueue(new Callback<feed>() {
            // On Android, Retrofit delivers this callback on the main thread, so views can be
            // changed directly. For a non-success HTTP status body() is null; the resulting
            // exception is caught, and allData keeps its earlier value.
            @Override
            public void onResponse(Call<feed> call, Response<feed> response) {

                //Check for Server Error or not
                try {
                    //Access all data and set store into List
                    allData=response.body().getData().getMovies();
                }
                catch (Exception e){
                    Log.d("Ressponse_Body",e.getMessage());
                }
                //Check whether Body has data or not?
                if(allData!=null && !allData.isEmpty()){
                    //Get extracted URl here (Call the method)....
                    progressBar.setVisibility(View.INVISIBLE);
                    // Must follow the assignment above because extractData reads allData. Its
                    // result replaces the empty list created in onCreateView.
                    receiveList=extractData();
                    // Index 1 exists only when the list holds at least two rows.
                    if(receiveList.size()>1) Log.d("recyclerlist",receiveList.get(1).medium_cover_image);
                    //Create Adapter
                    adapter=new MoviesAdapter(fragmentActivity,receiveList);
                    //Set Layout Manager for RecyclerView
                    recyclerView.setLayoutManager(new GridLayoutManager(fragmentActivity,3));

                    //Set Adapter for RecyclerView
                    recyclerView.setAdapter(adapter);
                    Log.d("adapters",adapter.toString());

                }else {
                    //Oops , Something Wrong
                    progressBar.setVisibility(View.INVISIBLE);
                    //Print Server Failed
                    Log.d("Body","Is Empty.");
                }
            }

            // Reached for network or body-conversion errors rather than HTTP error statuses. It
            // only hides the spinner and logs, so the grid stays empty.
            @Override
            public void onFailure(Call<feed> call, Throwable t) {
                //Oops, Something Wrong
                progressBar.setVisibility(View.INVISIBLE);
                Log.d("Server","Sorry. Server Down or No torrent of this movie. Try after sometime. Thanks!");
            }
        });



        // Returned before the request completes; the callback fills recyclerView later.
        return view;
    }

    /**
     * Builds one Global_Pojo per entry of allData, copying the titles, cover images, rating, one
     * genre flag and the per-quality torrent details. Any exception in the loop, such as a null
     * genres array reaching Arrays.asList or a null quality string, stops all processing, shows a
     * toast and returns the rows built so far. For example, if the third of five movies fails, two
     * rows are returned.
     */
    ArrayList<Global_Pojo> extractData() {
        ArrayList<Global_Pojo> recycleList=new ArrayList<Global_Pojo>();

        // Reassigned to each movie's torrent list inside the loop.
        ArrayList<torrents> list=new ArrayList<>();

        try
        {

            //Check is there any torrent available
            if (!allData.isEmpty() && !(allData==null))
            {

                for(int data=0;data<allData.size();data++){
                    Global_Pojo gPoJo=new Global_Pojo();

                    //Get title from ArrayList
                    String title=allData.get(data).getTitle();
                    gPoJo.setTitle(title);
                    Log.d("title2",title);
                    //Get title_long from ArrayList
                    String long_title=allData.get(data).getTitle_long();
                    gPoJo.setTitle_long(long_title);
                    Log.d("title_long",long_title);
                    //Get  large image from ArrayList
                    String large=allData.get(data).getLarge_cover_image();
                    gPoJo.setLarge_cover_image(large);
                    Log.d("large",large);

                    //Get medium image from ArrayList
                    String medium=allData.get(data).getMedium_cover_image();
                    gPoJo.setMedium_cover_image(medium);
                    Log.d("medium",medium);
                    //Get small image from ArrayList
                    String small=allData.get(data).getSmall_cover_image();
                    gPoJo.setSmall_cover_image(small);
                    Log.d("small",small);
                    //Get rating from ArrayList
                    gPoJo.setRating(allData.get(data).getRating());
                    String[] genstr=allData.get(data).getGenres();
                    // Only the first match, in the order Action, Adventure, Sci-Fi, Horror, is
                    // recorded. For genres [Horror, Adventure] only setAdventure is called, and a
                    // movie with none of the four gets no genre flag.
                    if (Arrays.asList(genstr).contains("Action")) {
                        gPoJo.setAction("Action");
                    } else if (Arrays.asList(genstr).contains("Adventure")) {
                        gPoJo.setAdventure("Adventure");
                    } else if (Arrays.asList(genstr).contains("Sci-Fi")) {
                        gPoJo.setScifi("Sci-Fi");
                    } else if (Arrays.asList(genstr).contains("Horror")) {
                        gPoJo.setHorror("Horror");
                    }
                    // Torrents tagged 720p, 1080p and 3D each fill their own set of fields, and
                    // any other quality is skipped. A second torrent with the same quality
                    // overwrites the first.
                    list = allData.get(data).getTorrents();
                    //set quality,url,seeds,peers,size,mag1080,mag3d and mag720 etc here...
                    for(int quality=0;quality<list.size();quality++){
                        //Fidn Qualties
                        String qual=list.get(quality).getQuality();
                        //Find Url
                        String url=list.get(quality).getUrl();
                        //Find seeds
                        String seeds=list.get(quality).getSeeds();
                        //Find Peers
                        String peers=list.get(quality).getPeers();
                        //Find Size
                        String size=list.get(quality).getSize();
                        String hash_value=list.get(quality).getHash();
                        String encoded_hash=null;
                        try {
                            // UTF-8 is a charset that every Java platform must support, so the
                            // catch branch is not expected to run. If it did, encoded_hash stays
                            // null and "'null'" ends up in the link.
                            encoded_hash=URLEncoder.encode(hash_value,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Toast.makeText(fragmentActivity,"Error Occurred while encoding!!!",Toast.LENGTH_SHORT).show();
                        }
                        //Checking for Qualities
                        if(qual.equals("720p")){
                            //Set Magnet Link
                            String maglink1="magnet:?xt=urn:btih:"
                                    +"'"+encoded_hash+"'"
                                    +"&dn=+"
                                    +"'"+URLEncoder.encode(title,"UTF-8")+"'"
                                    +"+%5B'720p'%5D+%5BYTS.AG%5D&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";
                            // The link is the magnet prefix, the quoted encoded hash, a display
                            // name made from the quoted encoded title and the quality tag, and a
                            // fixed list of tracker parameters.
                            Log.d("ye hy",maglink1);
                            //Set Quality
                            gPoJo.setQuality720(qual);
                            //Set Url
                            gPoJo.setUrl720(url);
                            //SetMag720
                            gPoJo.setMag720(maglink1);
                            //Set Size gPoJo
                            gPoJo.setSize720(size);
                            //Set Seeds720 gPoJo
                            gPoJo.setSeeds720(seeds);
                            Log.d("seeds",seeds);
                            //Set Peers720 gPoJo
                            gPoJo.setPeers720(peers);

                        }
                        // Same link layout as the 720p branch. The single quotes around the hash
                        // and title are removed by the detail fragments before the link is opened.
                        // URLEncoder turns a title such as "Up Movie" into Up+Movie.
                        if(qual.equals("1080p")){
                            //Set Magnet Link
                            String maglink1="magnet:?xt=urn:btih:"
                                    +"'"+encoded_hash+"'"
                                    +"&dn=+"
                                    +"'"+URLEncoder.encode(title,"UTF-8")+"'"
                                    +"+%5B'1080p'%5D+%5BYTS.AG%5D&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";
                            gPoJo.setQuality1080(qual);
                            //Set Url
                            gPoJo.setUrl1080(url);
                            //SetMag1080
                            gPoJo.setMag1080(maglink1);
                            //Set Size gPoJo
                            gPoJo.setSize1080(size);
                            //Set Seeds1080 gPoJo
                            gPoJo.setSeeds1080(seeds);
                            Log.d("seeds",seeds);
                            //Set Peers1080 gPoJo
                            gPoJo.setPeers1080(peers);
                        }
                        // Fills the 3D fields in the same way as the 720p and 1080p branches.
                        if(qual.equals("3D")){
                            //Set Magnet Link
                            String maglink1="magnet:?xt=urn:btih:"
                                    +"'"+encoded_hash+"'"
                                    +"&dn=+"
                                    +"'"+URLEncoder.encode(title,"UTF-8")+"'"
                                    +"+%5B'3D'%5D+%5BYTS.AG%5D&tr=udp%3A%2F%2Fglotorrents.pw%3A6969%2Fannounce&tr=udp%3A%2F%2Ftracker.openbittorrent.com%3A80&tr=udp%3A%2F%2Ftracker.coppersurfer.tk%3A6969&tr=udp%3A%2F%2Ftracker.leechers-paradise.org%3A6969&tr=udp%3A%2F%2Fp4p.arenabg.ch%3A1337&tr=udp%3A%2F%2Ftracker.internetwarriors.net%3A1337";
                            //Set Quality
                            gPoJo.setQuality3D(qual);
                            //Set Url
                            gPoJo.setUrl3D(url);
                            //SetMag3D
                            gPoJo.setMag3D(maglink1);
                            //Set Size gPoJo
                            gPoJo.setSize3D(size);
                            //Set Seeds3D gPoJo
                            gPoJo.setSeeds3D(seeds);
                            Log.d("seeds",seeds);
                            Log.d("seed3d",seeds);
                            //Set Peers3D gPoJo
                            gPoJo.setPeers3D(peers);
                        }


                    }
                    // Added even when no torrent matched a known quality, so each movie processed
                    // without an exception yields a row, with its quality fields left unset.
                    recycleList.add(gPoJo);

                }
            }

        }
        catch (Exception e){
            //Display Toast Message
            Toast.makeText(getContext(),"Sorry. No torrent found with this name. Please Try only yts website movies. Thanks!!!",Toast.LENGTH_SHORT).show();
        }
        // Empty when allData is empty or when the first movie throws.
        return recycleList;
    }

    /**
     * Forwards the URI to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs before the listener check. A context that is not a FragmentActivity
        // therefore fails with a ClassCastException rather than the message below.
        fragmentActivity= (FragmentActivity) context;

        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time, so the host must implement the interface before any view is
            // created.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops onButtonPressed from calling into an activity that is no
        // longer attached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
