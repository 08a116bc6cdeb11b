/*
 * Binds movie records into rows with a poster, a long title and, for each of three torrent
 * qualities (720p, 1080p, 3D), its seeds, peers, quality label, URL, magnet and size. Most
 * per-quality views, plus the cover path and rating, are hidden in the holder but still hold the
 * bound text, and the click handler reads those texts back as Intent extras for Movie_Details. The
 * row views therefore act as the hand-off store: a field must be both bound in onBindViewHolder
 * and put as an extra in onClick to reach the details screen. A click opens the details screen
 * only when isOnline reports a network.
 */
package com.daltetra.ytsyiffytorrents.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetra.ytsyiffytorrents.Movie_Details;
import com.daltetra.ytsyiffytorrents.Pojo.Global_Pojo.Global_Pojo;
import com.daltetra.ytsyiffytorrents.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
    Context context;
    ArrayList<Global_Pojo> data;
    LayoutInflater inflater;

    /**
     * data must not be null, since its size is logged right away; the list is kept by reference.
     */
    public MoviesAdapter(Context context, ArrayList<Global_Pojo> data) {
        this.context = context;
        this.data = data;
        Log.i("adapter", "MoviesAdapter: aasa" + data.size());
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.movies_layout, parent, false);
        // Each holder gets the adapter's context, which it uses for Toasts and to start
        // Movie_Details.
        MyViewHolder holder = new MyViewHolder(view, context, data);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtMovieTitle.setText(data.get(position).getTitle_long());
        Log.d("Titltes", data.get(position).getTitle_long());

        // Picasso loads the cover URL asynchronously into the poster view.
        Picasso.with(context).load(data.get(position).getLarge_cover_image()).into(holder.movieposter);


        // Each quality block is written when that quality string is non-null. When it is null,
        // the six views for that quality are cleared, so a recycled row keeps no earlier movie's.
        String quality720p = data.get(position).getQuality720();
        String quality1080p = data.get(position).getQuality1080();
        String quality3D = data.get(position).getQuality3D();

        // These views are hidden but carry the cover URL and rating to onClick; concatenating with
        // a string literal turns the rating into text, so setText gets a CharSequence.
        holder.image_Large_path.setText(data.get(position).getLarge_cover_image());
        holder.title_long1.setText(data.get(position).getTitle_long());
        holder.rating.setText("" + data.get(position).getRating());

        if (quality720p != null) {

            holder.seed720.setText(data.get(position).getSeeds720());
            holder.peer720.setText(data.get(position).getPeers720());
            holder.quality.setText(data.get(position).getQuality720());
            holder.url.setText(data.get(position).getUrl720());
            holder.mag1.setText(data.get(position).getMag720());
            holder.size1.setText(data.get(position).getSize720());
        } else {
            holder.seed720.setText("");
            holder.peer720.setText("");
            holder.quality.setText("");
            holder.url.setText("");
            holder.mag1.setText("");
            holder.size1.setText("");
        }

        // 1080p values go into the second set of views (quality2, url2, mag2, size2), which
        // onClick sends as the 1080 extras.
        if (quality1080p != null) {

            holder.seed1080.setText(data.get(position).getSeeds1080());
            holder.peer1080.setText(data.get(position).getPeers1080());
            holder.quality2.setText(data.get(position).getQuality1080());
            holder.url2.setText(data.get(position).getUrl1080());
            holder.mag2.setText(data.get(position).getMag1080());
            holder.size2.setText(data.get(position).getSize1080());
        } else {
            holder.seed1080.setText("");
            holder.peer1080.setText("");
            holder.quality2.setText("");
            holder.url2.setText("");
            holder.mag2.setText("");
            holder.size2.setText("");
        }

        // 3D values fill the third set (quality3, url3, mag3, size3), which onClick sends as the
        // 3D extras.
        if (quality3D != null) {

            holder.seed3d.setText(data.get(position).getSeeds3D());
            holder.peers3d.setText(data.get(position).getPeers3D());
            holder.quality3.setText(data.get(position).getQuality3D());
            holder.url3.setText(data.get(position).getUrl3D());
            holder.mag3.setText(data.get(position).getMag3D());
            holder.size3.setText(data.get(position).getSize3D());
        } else {
            holder.seed3d.setText("");
            holder.peers3d.setText("");
            holder.quality3.setText("");
            holder.url3.setText("");
            holder.mag3.setText("");
            holder.size3.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns true when an active network is connected or connecting and false when there is none;
     * the holder's onClick calls it through the enclosing adapter.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView movieposter;
        TextView txtMovieTitle, seed720, peer720, quality, seed1080, peer1080, mag1, url,
                title_long1, quality2, seed3d, peers3d, mag2, quality3, url2, mag3, url3, size1, size2, size3,
                image_Large_path, rating;

        Context context;
        ArrayList<Global_Pojo> data = new ArrayList<>();

        /**
         * Looks up all row views once. Every data view except the poster, the two titles and the
         * three quality labels is made INVISIBLE, so it keeps its layout space and its text but is
         * not shown.
         */
        public MyViewHolder(View itemview, Context context, ArrayList<Global_Pojo> data) {
            super(itemview);
            this.data = data;
            this.context = context;

            // If any lookup or visibility call throws, the fields after it stay null, a Toast is
            // shown and the error is logged.
            try {
                // The whole row is the click target.
                itemview.setOnClickListener(this);
                movieposter = itemView.findViewById(R.id.fragementhumbnail);
                txtMovieTitle = itemView.findViewById(R.id.txtfragmenttitle);

                seed720 = itemView.findViewById(R.id.fs720);
                seed3d = itemView.findViewById(R.id.fs1080);
                seed1080 = itemView.findViewById(R.id.fs3d);
                seed720.setVisibility(View.INVISIBLE);
                seed1080.setVisibility(View.INVISIBLE);
                seed3d.setVisibility(View.INVISIBLE);
                peer720 = itemView.findViewById(R.id.fp720);

                peer1080 = itemView.findViewById(R.id.fp1080);
                peers3d = itemView.findViewById(R.id.fp3d);

                peer720.setVisibility(View.INVISIBLE);
                peer1080.setVisibility(View.INVISIBLE);
                peers3d.setVisibility(View.INVISIBLE);

                title_long1 = itemView.findViewById(R.id.ftitle_long);

                quality = itemView.findViewById(R.id.ffirst);
                quality2 = itemView.findViewById(R.id.fsecond);
                quality3 = itemView.findViewById(R.id.fthird);
                url = itemView.findViewById(R.id.furl1);
                url2 = itemView.findViewById(R.id.furl2);
                url3 = itemView.findViewById(R.id.furl3);
                url.setVisibility(View.INVISIBLE);
                url2.setVisibility(View.INVISIBLE);
                url3.setVisibility(View.INVISIBLE);
                mag1 = itemView.findViewById(R.id.fmag1);
                mag2 = itemView.findViewById(R.id.fmag2);
                mag3 = itemView.findViewById(R.id.fmag3);
                mag1.setVisibility(View.INVISIBLE);
                mag2.setVisibility(View.INVISIBLE);
                mag3.setVisibility(View.INVISIBLE);

                size1 = itemView.findViewById(R.id.fsize1);
                size2 = itemView.findViewById(R.id.fsize2);

                size3 = itemView.findViewById(R.id.fsize3);
                size1.setVisibility(View.INVISIBLE);
                size2.setVisibility(View.INVISIBLE);
                size3.setVisibility(View.INVISIBLE);

                image_Large_path = itemView.findViewById(R.id.fimage_Large_path);
                image_Large_path.setVisibility(View.INVISIBLE);
                rating = itemView.findViewById(R.id.frate);
                rating.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                Toast.makeText(context, "Server Error. Again open app. Thanks!!!", Toast.LENGTH_SHORT).show();
                Log.d("Server_error", e.toString());

            }
        }

        /**
         * Builds the details Intent only from the texts now in this row's views, so it reflects
         * the last onBindViewHolder for this holder.
         */
        @Override
        public void onClick(View view) {

            try {
                // Offline, only a Toast appears and no screen is opened.
                if (isOnline()) {
                    final Intent intent = new Intent(context, Movie_Details.class);
                    // Extra keys are the contract with Movie_Details; renaming a key here needs
                    // the same change where those extras are read.
                    intent.putExtra("title_long", title_long1.getText().toString());
                    intent.putExtra("rate", rating.getText().toString());
                    intent.putExtra("image_Large_path", image_Large_path.getText().toString());

                    intent.putExtra("seeds720", seed720.getText().toString());
                    intent.putExtra("peers720", peer720.getText().toString());

                    intent.putExtra("seeds1080", seed1080.getText().toString());
                    intent.putExtra("peers1080", peer1080.getText().toString());

                    intent.putExtra("seeds3D", seed3d.getText().toString());
                    intent.putExtra("peers3D", peers3d.getText().toString());

                    // The three quality labels go as "qual", "qual1" and "qual2" for 720p, 1080p
                    // and 3D in that order; when a quality was missing at bind time, its extras
                    // are empty strings because the views were cleared.
                    intent.putExtra("qual", quality.getText().toString());
                    intent.putExtra("url720", url.getText().toString());
                    intent.putExtra("mag720", mag1.getText().toString());
                    intent.putExtra("size720", size1.getText().toString());

                    intent.putExtra("qual1", quality2.getText().toString());
                    intent.putExtra("url1080", url2.getText().toString());
                    intent.putExtra("mag1080", mag2.getText().toString());
                    intent.putExtra("size1080", size2.getText().toString());

                    intent.putExtra("qual2", quality3.getText().toString());
                    intent.putExtra("url3D", url3.getText().toString());
                    intent.putExtra("mag3D", mag3.getText().toString());
                    intent.putExtra("size3D", size3.getText().toString());

                    // Starting from the stored context without FLAG_ACTIVITY_NEW_TASK works only
                    // when that context is an Activity.
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No Network Connection!!!", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                // Any exception while reading the views or starting the screen ends here, with a
                // Toast and an info log and no navigation.
                Toast.makeText(context, "Server Error. Again open app. Thanks!!!", Toast.LENGTH_SHORT).show();
                Log.i("error", "onClick: " + e.toString());
            }
        }
    }


}
