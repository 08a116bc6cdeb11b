/*
 * Shows the 1080p torrent of one movie with its seeds, peers and size. It offers two actions:
 * downloading the file at url1080 through the system DownloadManager, or opening the magnet link
 * in an external app. All values are read from the argument bundle in onCreateView, so the
 * fragment must be created with arguments holding seeds1080, peers1080, url1080, mag1080,
 * size1080, qual1 and title_long. Both click handlers check connectivity first. The download also
 * needs storage permission, which hasPermissions checks and requestPermis asks for.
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

public class Movies1080 extends Fragment {

    TextView seeds,peers,quality,sizes;
    LinearLayout torrents,mtorrents;
    String seed,peer,qual,url,mag;
    String title_long;
    /**
     * Request code passed to requestPermissions; the permission result comes back tagged with 998.
     */
    private static final int PARAMS_CODE=998;
    DownloadManager downloadManager;
    String magfinal1080,size;

    public Movies1080() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_movies1080, container, false);

        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        downloadManager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        //Initialize TextView or others.
        seeds= view.findViewById(R.id.seeds1080);
        peers= view.findViewById(R.id.peers1080);
        sizes=view.findViewById(R.id.fragsize1080);
        torrents= view.findViewById(R.id.lineartorrentbtn);
        mtorrents= view.findViewById(R.id.linearmagnetbtn);


        //Receive Data from Bundle.
        seed= getArguments().getString("seeds1080");
        // Each read throws when the fragment has no bundle. A missing key yields null, and a null
        // url makes the isEmpty check in the click handler throw.
        peer= getArguments().getString("peers1080");
        qual= getArguments().getString("qual1");
        url= getArguments().getString("url1080");
        Log.d("url1080",url);
        mag= getArguments().getString("mag1080");
        size= getArguments().getString("size1080");
        title_long=getArguments().getString("title_long");

        //Set Title on Seeds
        seeds.setText(seed+" Seeds");
        //Set Title on Sizes
        sizes.setText(size);
        //Set Title on Peers
        peers.setText(peer+" Peers");

        //Torrent Button Clicked
        torrents.setOnClickListener(new View.OnClickListener() {
            // Checks run in order: network, then a non-empty url, then permission. When permission
            // is missing it is only requested, and the download is not enqueued on this tap.
            @Override
            public void onClick(View v) {
                Log.d("clicked","click on linearlayout");
                //Check Network Connection(Online/Offline)
                if (isOnline()){
                    //Check Url
                    if(!(url.isEmpty())){
                        //Check Permission
                        if(hasPermissions()){
                            //Initializing uri
                            Uri uri=Uri.parse(url);

                            // The file is saved in the public Downloads directory under title_long
                            // as its name. The notification stays visible after the download
                            // completes.
                            Log.d("tprrent1080",uri.toString());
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
                        }else{
                            //Request Permission
                            requestPermis();
                        }

                    }else {
                        // An empty url from the bundle is treated as a removed torrent.
                        Toast.makeText(getContext(),"This torrent has removed. Try another!!",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    //Displayn No Network Status
                    Toast.makeText(getContext(),"No Network Connection!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });


        //Magnet Button Clicked
        mtorrents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("magnet1080","clicked on magnetlink");
                // The link built for the list wraps the hash and title in single quotes. Removing
                // every quote gives a usable URI: btih:'abc'&dn=+'Up' becomes btih:abc&dn=+Up.
                magfinal1080=mag.replaceAll("'","");
                Log.d("m1080",magfinal1080);
                //Check Network Connection(Online/Offline)
                if (isOnline()){
                    //Check Url
                    if(!(magfinal1080.isEmpty())){

                        Uri magg =Uri.parse(magfinal1080);
                        Intent intent=new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setType("application/x-bittorrent");
                        intent.setData(magg);
                        // A chooser is shown on every tap so the user picks the handling app. If
                        // no app can handle the link, the chooser says so.
                        Intent chooser= Intent.createChooser(intent,"Please Select/Install Utorrent/Bittorrent to start!!!");
                        startActivity(chooser);

                    }else {
                        Toast.makeText(getContext(),"This torrent has removed. Try another!!",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    //Display No Network status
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
        //On or Off checking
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
        // Reached only when every permission in the array is granted.
        return true;
    }

    /**
     * Runtime requests exist only from Android 6.0 (API 23). Older versions grant storage
     * permission at install, so nothing is requested there.
     */
    private void requestPermis() {
        String[] PERMISSIONS={Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            requestPermissions(PERMISSIONS,PARAMS_CODE);
        }
    }


}
