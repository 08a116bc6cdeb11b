/*
 * Binds a list of movie search results to RecyclerView rows and opens a details screen when a row
 * is tapped. onBindViewHolder copies each movie's title, rating, cover URL and its 720, 1080 and
 * 3D seeds, peers, url, magnet and size into the row's TextViews, most of which the holder hides,
 * so the row itself carries every value a tap needs. On a tap the holder checks connectivity and
 * loads an interstitial ad. Only when that ad is dismissed or fails does it start Movie_Details,
 * reading the extras back from the same TextViews. All holders share one adapter-level
 * InterstitialAd, which onCreateViewHolder replaces each time it runs.
 */
package com.daltetra.ytsyiffytorrents.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder>
{
    Context context;
    LayoutInflater inflater;
    ArrayList<Global_Pojo> data;
    String    seeds720,seeds1080,seeds3D,peers720,peers1080,peers3D;
    /**
     * A single ad shared by every holder. It is set in onCreateViewHolder and read only in
     * MyViewHolder.onClick, so a tap always uses whichever instance was created most recently.
     */
    private InterstitialAd interstitialAd;
    /**
     * The adapter keeps a reference to data rather than a copy, so changes to that list show here
     * once the adapter is notified.
     */
    public SearchAdapter(Context context, ArrayList<Global_Pojo> data)
    {
        this.context=context;
        this.data=data;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Passing false leaves attaching the row to the RecyclerView, which adds and recycles it
        // itself.
        View view = inflater.inflate(R.layout.search_item_layout,viewGroup,false);
        // Runs once per created holder, not per bind, so each new holder replaces the shared ad
        // field.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.FBinterstitialMovie));
        // The holder gets the adapter's context and the same list reference, not a copy.
        MyViewHolder myViewHolder = new SearchAdapter.MyViewHolder(view,context,data);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i)
    {
        myViewHolder.title_long1.setText(data.get(i).getTitle_long());
        String quality1=data.get(i).getQuality720();
        String quality2=data.get(i).getQuality1080();
        String quality3=data.get(i).getQuality3D();
        // Double.toString turns a rating such as 7.5 into the text "7.5". onClick passes that text
        // on as the "rate" extra.
        myViewHolder.rating.setText(Double.toString(data.get(i).getRating()));
        // Picasso fetches the cover in the background and puts it into the thumbnail when it
        // arrives.
        Picasso.with(context).load(data.get(i).getLarge_cover_image()).into(myViewHolder.thumbnail);
        // The cover URL is also kept as text in a hidden view, because onClick reads every extra
        // from the row's views rather than from data.
        myViewHolder.image_Large_path.setText(data.get(i).getLarge_cover_image());
        // The 720 fields are set when a 720 quality exists and cleared otherwise. Unlike 1080 and
        // 3D, nothing here hides the 720 label.
        if(quality1!=null)
        {
            myViewHolder.seed720.setText(data.get(i).getSeeds720());
            myViewHolder.peer720.setText(data.get(i).getPeers720());
            myViewHolder.quality.setText(data.get(i).getQuality720());
            myViewHolder.url.setText(data.get(i).getUrl720());
            myViewHolder.mag1.setText(data.get(i).getMag720());
            myViewHolder.size1.setText(data.get(i).getSize720());
        }
        else
        {
            myViewHolder.seed720.setText("");
            myViewHolder.peer720.setText("");
            myViewHolder.quality.setText("");
            myViewHolder.url.setText("");
            myViewHolder.mag1.setText("");
            myViewHolder.size1.setText("");
        }
        // Each branch also clears its fields when the quality is null because holders are
        // recycled. Without the else branch, a row that earlier showed a movie with 1080 would
        // keep that movie's url and magnet, and onClick would send them for the new movie.
        if(quality2!=null)
        {
            myViewHolder.seed1080.setText(data.get(i).getSeeds1080());
            myViewHolder.peer1080.setText(data.get(i).getPeers1080());
            myViewHolder.quality2.setText(data.get(i).getQuality1080());
            myViewHolder.url2.setText(data.get(i).getUrl1080());
            myViewHolder.mag2.setText(data.get(i).getMag1080());
            myViewHolder.size2.setText(data.get(i).getSize1080());
            // VISIBLE here and INVISIBLE in the else branch show or hide the 1080 label and its
            // separator. INVISIBLE still keeps their space in the layout, so the other labels stay
            // where they are.
            myViewHolder.quality2.setVisibility(View.VISIBLE);
            myViewHolder.slash1.setVisibility(View.VISIBLE);
        }
        else
        {
            myViewHolder.seed1080.setText("");
            myViewHolder.peer1080.setText("");
            myViewHolder.quality2.setText("");
            myViewHolder.url2.setText("");
            myViewHolder.mag2.setText("");
            myViewHolder.size2.setText("");
            myViewHolder.quality2.setVisibility(View.INVISIBLE);
            myViewHolder.slash1.setVisibility(View.INVISIBLE);
        }
        // The same pattern as the 1080 block, using the 3D label and the second separator.
        if(quality3!=null)
        {
            myViewHolder.seed3d.setText(data.get(i).getSeeds3D());
            myViewHolder.peers3d.setText(data.get(i).getPeers3D());
            myViewHolder.quality3.setText(data.get(i).getQuality3D());
            myViewHolder.url3.setText(data.get(i).getUrl3D());
            myViewHolder.mag3.setText(data.get(i).getMag3D());
            myViewHolder.size3.setText(data.get(i).getSize3D());
            myViewHolder.quality3.setVisibility(View.VISIBLE);
            myViewHolder.slash2.setVisibility(View.VISIBLE);
        }
        else
        {
            myViewHolder.seed3d.setText("");
            myViewHolder.peers3d.setText("");
            myViewHolder.quality3.setText("");
            myViewHolder.url3.setText("");
            myViewHolder.mag3.setText("");
            myViewHolder.size3.setText("");
            myViewHolder.quality3.setVisibility(View.INVISIBLE);
            myViewHolder.slash2.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public int getItemCount()
    {
        return data.size();
    }
    /**
     * Holds the row's views and handles taps on the whole row. The hidden views it looks up act as
     * the row's storage for the values onClick forwards.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView title_long1,rating,quality,quality2,quality3,url,url2,url3,mag1,mag2,mag3,image_Large_path,size1,size2,size3;
        TextView seed720,seed1080,seed3d,peer720,peer1080,peers3d,slash1,slash2;
        ImageView thumbnail;
        Context context;
        /**
         * The new list from this initializer is replaced straight away by the constructor
         * argument.
         */
        ArrayList<Global_Pojo> data = new ArrayList<>();
        public MyViewHolder(View view,Context ctx, ArrayList<Global_Pojo> data)
        {
            super(view);
            this.data = data;
            this.context = ctx;
            // If any lookup or visibility call throws, the remaining view fields stay null. A
            // later bind or click on this holder would then fail on them.
            try
            {
                // The listener is registered on the root view, so a tap anywhere on the row
                // reaches onClick.
                view.setOnClickListener(this);
                slash1=view.findViewById(R.id.dash);
                slash2=view.findViewById(R.id.dashleft);
                seed720=view.findViewById(R.id.s720);
                seed3d=view.findViewById(R.id.s1080);
                seed1080=view.findViewById(R.id.s3d);
                // Seeds, peers, urls, magnets, sizes and the cover path are hidden once here and
                // never shown by the bind code. They only carry text for the Intent extras.
                seed720.setVisibility(View.INVISIBLE);
                seed1080.setVisibility(View.INVISIBLE);
                seed3d.setVisibility(View.INVISIBLE);
                peer720=view.findViewById(R.id.p720);
                peer1080=view.findViewById(R.id.p1080);
                peers3d=view.findViewById(R.id.p3d);
                peer720.setVisibility(View.INVISIBLE);
                peer1080.setVisibility(View.INVISIBLE);
                peers3d.setVisibility(View.INVISIBLE);
                title_long1=view.findViewById(R.id.title_long);
                quality=view.findViewById(R.id.first);
                quality2=view.findViewById(R.id.second);
                quality3=view.findViewById(R.id.third);
                url=view.findViewById(R.id.url1);
                url2=view.findViewById(R.id.url2);
                url3=view.findViewById(R.id.url3);
                url.setVisibility(View.INVISIBLE);
                url2.setVisibility(View.INVISIBLE);
                url3.setVisibility(View.INVISIBLE);
                mag1=view.findViewById(R.id.mag1);
                mag2=view.findViewById(R.id.mag2);
                mag3=view.findViewById(R.id.mag3);
                mag1.setVisibility(View.INVISIBLE);
                mag2.setVisibility(View.INVISIBLE);
                mag3.setVisibility(View.INVISIBLE);
                size1=view.findViewById(R.id.size1);
                size2=view.findViewById(R.id.size2);
                size3=view.findViewById(R.id.size3);
                size1.setVisibility(View.INVISIBLE);
                size2.setVisibility(View.INVISIBLE);
                size3.setVisibility(View.INVISIBLE);
                image_Large_path=view.findViewById(R.id.image_Large_path);
                image_Large_path.setVisibility(View.INVISIBLE);
                thumbnail=view.findViewById(R.id.thumbnail);
                rating=view.findViewById(R.id.rate);
            } catch (Exception e) {
                // The failure is reported to the user as a short toast and logged under the
                // "Server error" tag. Construction then finishes with whatever views were found.
                Toast.makeText(ctx,"Server Error. Again open app. Thanks!!!",Toast.LENGTH_SHORT).show();
                Log.d("Server error",""+e.toString());
            }
        }
        @Override
        public void onClick(View view)
        {
            try
            {
                // The ad is only requested when isOnline reports a network. Otherwise the user
                // gets a toast and the details screen does not open.
                if(isOnline())
                {
                    // Each tap installs a new listener on the shared ad, replacing any earlier
                    // one, so only the latest tapped row's views feed the Intent.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Intent intent = new Intent(context, Movie_Details.class);
                            // The keys are the names Movie_Details gets its data by. "qual",
                            // "qual1" and "qual2" carry the 720, 1080 and 3D labels, and any
                            // quality the movie lacks arrives as an empty string because the bind
                            // code cleared it.
                            intent.putExtra("title_long", title_long1.getText().toString());
                            intent.putExtra("rate", rating.getText().toString());
                            intent.putExtra("image_Large_path", image_Large_path.getText().toString());
                            intent.putExtra("seeds720", seed720.getText().toString());
                            intent.putExtra("peers720", peer720.getText().toString());
                            intent.putExtra("seeds1080", seed1080.getText().toString());
                            intent.putExtra("peers1080", peer1080.getText().toString());
                            intent.putExtra("seeds3D", seed3d.getText().toString());
                            intent.putExtra("peers3D", peers3d.getText().toString());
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
                            context.startActivity(intent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Intent intent = new Intent(context, Movie_Details.class);
                            // A failed ad load builds the same Intent as a dismissal, so the
                            // details screen still opens when no ad can be shown.
                            intent.putExtra("title_long", title_long1.getText().toString());
                            intent.putExtra("rate", rating.getText().toString());
                            intent.putExtra("image_Large_path", image_Large_path.getText().toString());
                            intent.putExtra("seeds720", seed720.getText().toString());
                            intent.putExtra("peers720", peer720.getText().toString());
                            intent.putExtra("seeds1080", seed1080.getText().toString());
                            intent.putExtra("peers1080", peer1080.getText().toString());
                            intent.putExtra("seeds3D", seed3d.getText().toString());
                            intent.putExtra("peers3D", peers3d.getText().toString());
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
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Showing the ad here means it appears only once loading finishes. The
                            // details screen follows from onInterstitialDismissed after the user
                            // closes it.
                            interstitialAd.show();
                            // Ad loaded callback
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                    // Loading happens after setAdListener so that the load callbacks reach the
                    // listener installed for this tap.
                    interstitialAd.loadAd();
                }
                else
                {
                    Toast.makeText(context,"No Network Connection!!!",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e)
            {
                // Any exception thrown while setting up or loading the ad ends with this toast and
                // a log entry under the "error" tag, and no navigation happens.
                Toast.makeText(context,"Server Error. Again open app. Thanks!!!",Toast.LENGTH_SHORT).show();
                Log.i("error","onClick: "+e.toString());
            }
        }
    }
    /**
     * Returns false when getActiveNetworkInfo returns null, which happens when there is no active
     * network.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting as online, so the
        // ad load may start before the connection is usable.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
