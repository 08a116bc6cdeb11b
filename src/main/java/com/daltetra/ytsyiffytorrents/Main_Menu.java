/*
 * Hosts five swipeable pages in a ViewPager whose FragmentPagerAdapter builds each page fragment
 * on first use. The adapter then keeps that fragment in the fragment manager under the tag
 * "android:switcher:<pager id>:<position>", which the tests look up. Page count and tab titles
 * both come from TITLES, so that array and the switch in getItem must list the pages in the same
 * order.
 */
package com.daltetra.ytsyiffytorrents;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.daltetra.ytsyiffytorrents.Fragments.DownloadedVideos;
import com.daltetra.ytsyiffytorrents.Fragments.LatestMovies;
import com.daltetra.ytsyiffytorrents.Fragments.SearchMovies;
import com.daltetra.ytsyiffytorrents.Fragments.TopMovies;
import com.daltetra.ytsyiffytorrents.Fragments.UpcomingMovies;

/**
 * Main screen opened from StartApp: the movie pages, the search page and the downloads page, one
 * tab each. The movie fragments' onAttach needs this host to implement their listener.
 */
public class Main_Menu extends AppCompatActivity implements LatestMovies.OnFragmentInteractionListener {

    private static final String[] TITLES = {"Latest", "Top", "Upcoming", "Search", "Downloads"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new LatestMovies();
                    case 1: return new TopMovies();
                    case 2: return new UpcomingMovies();
                    case 3: return new SearchMovies();
                    // Position 4, the last title, lands here, as would any page added to TITLES
                    // without a matching case.
                    default: return new DownloadedVideos();
                }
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
     * Calls from the movie fragments are accepted and ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
