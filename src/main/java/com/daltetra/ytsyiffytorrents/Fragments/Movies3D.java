/*
 * Shows the 3D torrent of one movie with its seeds, peers and size. It offers the same two actions
 * as the 1080p screen: downloading the file at url3d with DownloadManager, or opening the magnet
 * link through a chooser. onCreateView reads every value from the argument bundle, so the fragment
 * needs arguments holding seeds3d, peers3d, qual3, url3d, mag3d, size3d and title_long. Each click
 * first checks connectivity with isOnline. The download also needs storage permission from
 * hasPermissions, and requestPermis asks for it when missing.
 */
package com.daltetra.ytsyiffytorrents.Fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetra.ytsyiffytorrents.R;

public class Movies3D extends Fragment {
    TextView seeds3d,peers3d,quality,size3;
    LinearLayout torrents,mtorrents;
    String title_long;

    String seed3d,peer3d,qual3,url3d,mag3d;
    /**
     * Request code for the storage permission request; the result arrives tagged with 998.
     */
    private static final int PARAMS_CODE=998;
    DownloadManager downloadManager;
    String magfinal3d,size3d;

    public Movies3D() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_movies3_d, container, false);

        // Obtained on each view creation, while the activity is attached.
        downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        //Initialise TextViews
        seeds3d=view.findViewById(R.id.seeds3d);
        peers3d=view.findViewById(R.id.peers3d);
        size3=view.findViewById(R.id.fragsize3d);
        torrents=view.findViewById(R.id.lineartorrentbtn3d);
        mtorrents=view.findViewById(R.id.linearmagnetbtn3d);

        //Receive Data from Bundle
        seed3d=getArguments().getString("seeds3d");
        // Every read throws if the fragment was created without a bundle. A missing key gives
        // null, and a null url3d or mag3d throws later inside the click handlers.
        peer3d=getArguments().getString("peers3d");
        qual3=getArguments().getString("qual3");
        url3d=getArguments().getString("url3d");
        mag3d=getArguments().getString("mag3d");
        size3d=getArguments().getString("size3d");
        title_long=getArguments().getString("title_long");


        //Set title on size
        size3.setText(size3d);
        //Set Title on Seeds
        seeds3d.setText(seed3d+" Seeds");
        //Set Title on Peers
        peers3d.setText(peer3d+" Peers");

        //Torrent Button Clicked
        torrents.setOnClickListener(new View.OnClickListener() {
            // Order matters: the network is checked, then the url, then permission. Without
            // permission this tap only asks for it, and the user must tap again to download.
            @Override
            public void onClick(View v) {
                //Check Network Connection(Online/Offline)
                if (isOnline()){
                    //Check Url
                    if(!(url3d.isEmpty())){
                        if(hasPermissions()){
                            //Initializing uri
                            Uri uri=Uri.parse(url3d);
                            // The download goes to the public Downloads directory under title_long
                            // as its name, with a notification that remains after completion.
                            Log.d("tprrent720",uri.toString());
                            //Creating a request
                            DownloadManager.Request request=new DownloadManager.Request(uri);
                            //Set Title to Request
                            request.setTitle("Downloading..."+title_long);
                            //Set Description to Request
                            request.setDescription(title_long);
                            //Set DestinatinInExternalPublicDir to Request
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,title_long);
                            //Set NotificationVisibilty to Request
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                            //Enqueue downloadManager
                            downloadManager.enqueue(request);
                        }else {
                            //Request Permission
                            requestPermis();

                        }

                    }else {
                        // An empty url from the bundle is reported as a removed torrent.
                        Toast.makeText(getContext(),"This torrent has removed. Try another!!",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getContext(),"No Network Connection!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Magnet Button Clicked
        mtorrents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("magnet720","clicked on magnetlink");
                // Strips the single quotes that wrap the hash and title in the stored link, e.g.
                // btih:'abc' becomes btih:abc. The stripped link is kept in magfinal3d.
                magfinal3d=mag3d.replaceAll("'","");
                Log.d("m720",magfinal3d);
                //Check Network Connection(Online/Offline)
                if (isOnline()){
                    //Check Url
                    if(!(magfinal3d.isEmpty())){

                        Uri magg =Uri.parse(magfinal3d);
                        Intent intent=new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setType("application/x-bittorrent");
                        intent.setData(magg);
                        // The chooser lets the user pick the app that opens the magnet link and
                        // reports when no app can handle it.
                        Intent chooser= Intent.createChooser(intent,"Please Select/Install Utorrent/Bittorrent to start!!!");
                        startActivity(chooser);

                    }else {
                        Toast.makeText(getContext(),"This torrent has removed. Try another!!",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getContext(),"No Network Connection!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    //Istantiate method for Internet Connectivity
    public boolean isOnline()
    {
        //Create Connectivity Manager
        ConnectivityManager cm= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        //Get All Network Information
        NetworkInfo netinfo=cm.getActiveNetworkInfo();
        //Return on or Off checking
        return netinfo != null && netinfo.isConnectedOrConnecting();
    }

    //Initialize hasPermission method for Permission
    public boolean hasPermissions(){
        //Initislise permission Array
        String[] PERMISSIONS={Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //Loop For Permission
        for(String permission:PERMISSIONS){
            //Check Permission either Asked or not
            if (PermissionChecker.checkCallingOrSelfPermission(getContext(),permission)
                    != PackageManager.PERMISSION_GRANTED){
                //Permission not granted
                return false;
            }


        }
        // Returned only after every listed permission is found granted.
        return true;
    }

    private void requestPermis() {
        String[] PERMISSIONS={Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            // Only from API 23 are permissions requested at runtime. On earlier versions storage
            // access is granted at install, so this method does nothing there.
            requestPermissions(PERMISSIONS,PARAMS_CODE);
        }
    }
}
