/*
 * Reads the movie sent by a card tap from the launching intent, fills the header views, and copies
 * each quality's extras into its own argument Bundle. The three Bundles are built once in
 * onCreate, and the pager's getItem attaches the one for its position whenever it makes that
 * page's fragment, so a recreated page gets the same values. Extras that are absent end up as null
 * arguments.
 */
package com.daltetra.ytsyiffytorrents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltetra.ytsyiffytorrents.Fragments.Movies1080;
import com.daltetra.ytsyiffytorrents.Fragments.Movies3D;
import com.daltetra.ytsyiffytorrents.Fragments.Movies720;
import com.squareup.picasso.Picasso;

/**
 * One movie: cover, long title and rating, with a page per quality. The adapters send the 3D
 * values as "seeds3D", "qual2", "url3D"..., which Movies3D reads as "seeds3d", "qual3", "url3d"...
 */
public class Movie_Details extends AppCompatActivity {

    private static final String[] TITLES = {"720p", "1080p", "3D"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        final Intent intent = getIntent();
        String title_long = intent.getStringExtra("title_long");
        ((TextView) findViewById(R.id.detail_title_long)).setText(title_long);
        ((TextView) findViewById(R.id.detail_rating)).setText(intent.getStringExtra("rate"));
        // Picasso fetches the cover off the main thread and sets it on the poster when it arrives.
        Picasso.with(this).load(intent.getStringExtra("image_Large_path")).into((ImageView) findViewById(R.id.detail_poster));

        // For 720p and 1080p the argument keys equal the extra keys; only the 3D set renames them.
        final Bundle args720 = arguments(intent, title_long,
                "seeds720", "seeds720", "peers720", "peers720", "qual", "qual", "url720", "url720",
                "mag720", "mag720", "size720", "size720");
        final Bundle args1080 = arguments(intent, title_long,
                "seeds1080", "seeds1080", "peers1080", "peers1080", "qual1", "qual1", "url1080", "url1080",
                "mag1080", "mag1080", "size1080", "size1080");
        final Bundle args3d = arguments(intent, title_long,
                "seeds3d", "seeds3D", "peers3d", "peers3D", "qual3", "qual2", "url3d", "url3D",
                "mag3d", "mag3D", "size3d", "size3D");

        ViewPager pager = findViewById(R.id.detail_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 gives the 3D page, and getCount limits positions to 0
                // through 2.
                Fragment fragment = position == 0 ? new Movies720() : position == 1 ? new Movies1080() : new Movies3D();
                fragment.setArguments(position == 0 ? args720 : position == 1 ? args1080 : args3d);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    /**
     * Copies extras into fragment arguments: pairs of (argument key, extra key), plus title_long.
     */
    private static Bundle arguments(Intent intent, String title_long, String... keys) {
        Bundle args = new Bundle();
        // Keys are read two at a time, so an odd count would throw when reading keys[i + 1]. An
        // absent extra is stored as null.
        for (int i = 0; i < keys.length; i += 2) {
            args.putString(keys[i], intent.getStringExtra(keys[i + 1]));
        }
        // Put last, so it would overwrite a pair that used the same key.
        args.putString("title_long", title_long);
        return args;
    }
}
