/*
 * Shows seed, peer and size text for one torrent taken from the fragment's arguments, and wires
 * two buttons to it. The torrent button checks the network and the storage write permission, then
 * queues the torrent file URL with the system DownloadManager into the public Downloads folder.
 * The magnet button strips single quotes from the magnet string and opens it through an
 * ACTION_VIEW chooser. Every value is read from the arguments in onCreateView, so the fragment
 * must be created with a Bundle holding those keys.
 */
package com.daltetra.ytsyiffytorrents.Fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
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

public class Movies720 extends Fragment {

    DownloadManager downloadManager;
    LinearLayout torrents,mtorrents;
    TextView seeds720,peers720,size1,quality;

    String seed720,peer720,url720,mag720,magfinal720,size720,title_long,qual;
    /**
     * Request code handed to requestPermissions, so the result callback can tell this storage
     * request apart.
     */
    private static final int PARAMS_CODE = 998;
    public Movies720() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         View view = inflater.inflate(R.layout.fragment_movies720, container, false);

        // Looked up once per view creation; only the torrent button's listener enqueues into it.
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        seeds720=view.findViewById(R.id.seeds720);
        peers720=view.findViewById(R.id.peers720);
        size1=view.findViewById(R.id.fragsize720);

        torrents=view.findViewById(R.id.lineartorrentbtn720);
        mtorrents=view.findViewById(R.id.linearmagnetbtn720);

        // getArguments() must not be null here or this line throws; a missing key yields null,
        // which the setText calls below show as the text "null".
        seed720=getArguments().getString("seeds720");
        peer720=getArguments().getString("peers720");
        qual=getArguments().getString("qual");
        url720=getArguments().getString("url720");
        mag720=getArguments().getString("mag720");
        size720=getArguments().getString("size720");
        title_long=getArguments().getString("title_long");

        seeds720.setText(seed720 +" Seeds");
        size1.setText(size720);
        peers720.setText(peer720 +" Peers");

        torrents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception in this branch, such as a null url720 failing on isEmpty(), is
                // caught and logged under the 720error tag instead of crashing.
                try {
                    if(isOnline()){

                        if (!url720.isEmpty()){
                            // If WRITE_EXTERNAL_STORAGE is not granted, this tap only asks for it
                            // and queues nothing, so the user has to tap again.
                            if (hasPermissions()) {

                                Uri uri = Uri.parse(url720);
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                request.setTitle("Downloading..." +title_long);
                                request.setDescription(title_long);
                                // The file name in the public Downloads folder is title_long as
                                // given, with no extension added here.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title_long);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                downloadManager.enqueue(request);
                            } else
                            {
                                requestPermis();
                            }
                        }
                        else {
                            Toast.makeText(getContext(), "This torrent has removed. Try another!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e){
                    Log.i("720error", "onClick: 720"+e.toString());
                }
            }
        });

        mtorrents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every single quote, e.g. magnet:?xt=urn:btih:'ABC' becomes
                // magnet:?xt=urn:btih:ABC; this runs outside any try, so mag720 must be non-null.
                magfinal720=mag720.replaceAll("'", "");

                if(isOnline()){

                    if (!magfinal720.isEmpty()){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setType("application/x-bittorrent");
                        i.setData(Uri.parse(magfinal720));
                        startActivity(Intent.createChooser(i,"Please Select/Install Utorrent/Bittorrent to start!!!"));
                    }

                    else {
                        Toast.makeText(getContext(), "This torrent has removed. Try another!!", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    //check for network connection
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, which counts as offline;
        // a network still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Returns false at the first permission not granted and true only when each one in the list is
     * held; the list holds just WRITE_EXTERNAL_STORAGE.
     */
    public boolean hasPermissions() {

        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

            for (String permission : PERMISSIONS) {
                int res = PermissionChecker.checkCallingOrSelfPermission(getActivity().getApplicationContext(), permission);
                if (res != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }

        return true;
    }
    private void requestPermis() {

        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Runtime requests exist from Android M on; below that the permission is granted at
        // install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            requestPermissions(PERMISSIONS, PARAMS_CODE);
        }
    }
}
