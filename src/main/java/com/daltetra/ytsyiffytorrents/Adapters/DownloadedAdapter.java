/*
 * Lists files as rows showing a name with video extensions removed, a total size in Kb or Mb, and
 * a thumbnail loaded from the file path; tapping a row opens the file in an external viewer
 * through a FileProvider content Uri. Every onCreateViewHolder builds and loads a new interstitial
 * into one shared field, and each holder's click reads that field, so the most recently created ad
 * is the one checked and shown. Holders receive the adapter's own list reference, so the adapter
 * position a click reports indexes the same list the adapter binds from.
 */
package com.daltetra.ytsyiffytorrents.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetra.ytsyiffytorrents.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import xyz.neocrux.suziloader.SuziLoader;

public class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.MyViewHolder> {

    Context context;
    String MY_PREFS_NAME = "Favourite_videos";
    SharedPreferences.Editor editor;
    ArrayList<File> recent_data;
    LayoutInflater inflater;
    /**
     * Replaced on every onCreateViewHolder; clicks from any holder use whichever instance was
     * created last.
     */
    private InterstitialAd AdsOnVideoClick;


    public DownloadedAdapter(Context context, ArrayList<File> recent_data) {
        this.context = context;
        this.recent_data = recent_data;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public DownloadedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.drecycle, parent, false);

        DownloadedAdapter.MyViewHolder holder = new DownloadedAdapter.MyViewHolder(view, context, recent_data);

        // The editor is only assigned here, so it stays null until the first row holder has been
        // created, and removeFavourite depends on that.
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();

        AdsOnVideoClick = new InterstitialAd(context);
        AdsOnVideoClick.setAdUnitId(context.getResources().getString(R.string.ADinterstitialgo));
        AdsOnVideoClick.loadAd(new AdRequest.Builder().build());

        return holder;
    }

    @Override
    public void onBindViewHolder(DownloadedAdapter.MyViewHolder holder, int position) {
        // Directories are summed recursively by getFolderSize, so a folder entry shows its total
        // content size.
        String str = getFolderSizeLabel(recent_data.get(position));
        Log.d("FileSize:",str);
        holder.size_recentDownloads.setText(str);
        // Each replace removes the extension text anywhere in the name, not only at the end:
        // "film.mkv" becomes "film" and "a.mp4.part" becomes "a.part". ".mpeg-4" is replaced
        // before ".mpeg", so its whole suffix goes.
        holder.title_recentDownloads.setText(recent_data.get(position).getName().replace(".mp4","").replace(".avi","").replace(".flv","")
                .replace(".mp4","").replace(".wmv","").replace(".webm","").replace(".mkv","").replace(".3gp","").replace(".avi","")
                .replace(".mpeg-4","").replace(".flv","").replace(".mpeg",""));

        Log.d("bitmapUrl", recent_data.get(position).getAbsolutePath());
        String bitmapUrl = recent_data.get(position).getAbsolutePath();
        // A new loader is built per bind; it makes a "mini" thumbnail from the absolute path and
        // puts it into the row's image view.
        SuziLoader suziLoader = new SuziLoader();
        suziLoader.with(context)
                .load(bitmapUrl)
                .into(holder.thumbnail_recentDownloads)
                .type("mini")
                .show();

    }

    /**
     * commit writes synchronously and returns only after the removal is stored.
     */
    private void removeFavourite(String fav_song) {
        editor.remove(fav_song);
        editor.commit();
    }

    @Override
    public int getItemCount() {
        return recent_data.size();
    }

    /**
     * True when there is an active network that is connected or connecting; false when there is no
     * active network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title_recentDownloads, size_recentDownloads;
        ImageView thumbnail_recentDownloads;
        Context context;
        ArrayList<File> data = new ArrayList<>();

        public MyViewHolder(View itemview, Context context, ArrayList<File> data) {
            super(itemview);
            this.data = data;
            this.context = context;

            try {

                itemview.setOnClickListener(this);

                title_recentDownloads = itemView.findViewById(R.id.title_rdownloads);
                size_recentDownloads = itemView.findViewById(R.id.size_rdownload);
                thumbnail_recentDownloads = itemView.findViewById(R.id.image_Thumbnails_rdownoads);


            } catch (Exception e) {
                Toast.makeText(context, "Server Error. Again open app. Thanks!!!", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onClick(View view) {

            // Captured as final so the ad-closed listener opens the row that was tapped, even
            // though the listener runs later.
            final int item = getAdapterPosition();
            // With a loaded ad, the viewer starts only from onAdClosed; the listener is set right
            // after show and replaces any earlier one on the shared ad.
            if (AdsOnVideoClick.isLoaded()) {
                AdsOnVideoClick.show();
                AdsOnVideoClick.setAdListener(new AdListener() {
                    public void onAdClosed() {
                          // setDataAndType replaces the data with the file's content Uri, which
                          // the viewer may read, and forces "video/mp4" whatever the extension.
                          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(MyViewHolder.this.data.get(item))));
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", data.get(item)), "video/mp4");
                        // Without this grant the receiving app cannot read the content Uri that
                        // this app's FileProvider hands out.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(MyViewHolder.this.data.get(item))));
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", data.get(item)), "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Integer division truncates at each step: 500,000 bytes gives 500,000/1024 = 488, which is
     * under 1024, so "488 Kb"; 5,000,000 bytes gives 4882, which is not, so 5,000,000/1024/1024 =
     * "4 Mb". Anything under 1024 bytes shows "0 Kb".
     */
    public static String getFolderSizeLabel(File file) {
        long size = getFolderSize(file);

        if (size / 1024 < 1024)
            return (size / 1024) + " Kb";
        else
            return (size / 1024 / 1024) + " Mb";
    }

    /**
     * Walks directories depth-first, adding each plain file's length; a plain file passed in
     * returns its own length directly.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            for (File child : file.listFiles()){
                size += getFolderSize(child);
            }
        } else {
            size = file.length();
        }

        return size;
    }
}
