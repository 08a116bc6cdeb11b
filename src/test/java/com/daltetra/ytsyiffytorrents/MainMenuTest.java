/*
 * Robolectric tests for the three movie grids of Main_Menu, plus the helpers page and openPage
 * that the other test classes use to reach any page. openPage builds and resumes Main_Menu,
 * switches the pager, finds the page fragment by its FragmentPagerAdapter tag, and waits on the
 * main looper until its grid has an adapter. The grid tests run against ApiServer's local server.
 * Two tests point the "movies.api" property elsewhere: once at a proxy giving a one-movie answer,
 * and once at a port with no listener.
 */
package com.daltetra.ytsyiffytorrents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Opens Main_Menu, pointed at the API stand-in, on the given page and returns that page's view
     * once its list has arrived.
     */
    static View page(int position) throws InterruptedException {
        // The property is global to the test JVM and never reset, so tests that set their own
        // value must not go through page.
        ApiServer.use();
        return openPage(position);
    }

    /**
     * Same as page, against whatever base URL the "movies.api" setting holds.
     */
    private static View openPage(int position) throws InterruptedException {
        Main_Menu activity = Robolectric.buildActivity(Main_Menu.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Passing false switches without a scroll animation, so the pager creates the fragment for
        // that position at once.
        pager.setCurrentItem(position, false);
        final Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // Pages whose view has no recyclerView_cardView end the wait at once. The others wait for
        // the answer to set an adapter, for at most 10 seconds.
        ApiServer.await(() -> fragment.getView().findViewById(R.id.recyclerView_cardView) == null
                || ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView_cardView)).getAdapter() != null);
        return fragment.getView();
    }

    private static void assertGrid(View page, int progressBar, String... titles) throws InterruptedException {
        assertEquals(View.INVISIBLE, page.findViewById(progressBar).getVisibility());
        final RecyclerView grid = page.findViewById(R.id.recyclerView_cardView);
        // The grid must use three columns and hold 12 movies; only the leading titles given are
        // compared.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(12, grid.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txtfragmenttitle)).getText().toString());
        }
        // Picasso fills the first thumbnail from another thread, so the test polls for it rather
        // than checking right away.
        ApiServer.await(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.fragementhumbnail)).getDrawable() != null);
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.fragementhumbnail)).getDrawable());
    }

    @Test
    public void latestPageShowsTheNewestMoviesFirst() throws InterruptedException {
        assertGrid(page(0), R.id.latestprogressbar, "Tidewater (2024)", "Hollow Crown Road (2017)", "Summer at Kestrel Bay (2015)");
    }

    @Test
    public void topPageShowsTheBestRatedFirst() throws InterruptedException {
        assertGrid(page(1), R.id.topmoviesprogressbar, "The Last Cartographer (2020)", "The Quiet Engine (2021)", "Paper Lanterns (2013)");
    }

    @Test
    public void upcomingPageShowsTheLatestYearFirst() throws InterruptedException {
        View page = page(2);
        assertGrid(page, R.id.upcomeprogressbar, "Tidewater (2024)", "Midnight Orchard (2023)", "Cold Signal (2022)");
        RecyclerView grid = page.findViewById(R.id.recyclerView_cardView);
        // The first card's magnet text carries the title and quality in quotes, with the brackets
        // URL-encoded as %5B and %5D.
        assertTrue(((TextView) grid.getChildAt(0).findViewById(R.id.fmag1)).getText().toString().contains("&dn=+'Tidewater'+%5B'720p'%5D"));
    }

    @Test
    public void upcomingPageShowsAOneMovieAnswer() throws Exception {
        HttpServer oneMovie = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        oneMovie.createContext("/api/v2/list_movies.json", exchange -> {
            byte[] body;
            // Each request is answered with the main server's year-sorted list cut to one movie,
            // whatever query the app sent.
            try (InputStream in = new URL(ApiServer.BASE + "list_movies.json?sort_by=year&limit=1").openStream()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        oneMovie.start();
        try {
            System.setProperty("movies.api", "http://127.0.0.1:" + oneMovie.getAddress().getPort() + "/api/v2/");
            // Uses openPage, not page, so the property set above is not replaced by
            // ApiServer.BASE.
            RecyclerView grid = openPage(2).findViewById(R.id.recyclerView_cardView);
            assertEquals(1, grid.getAdapter().getItemCount());
        } finally {
            oneMovie.stop(0);
        }
    }

    @Test
    public void failedRequestHidesTheSpinnerAndLeavesTheGridEmpty() throws Exception {
        int closedPort;
        // Binding to port 0 and closing again yields a local port with nothing listening, so the
        // app's request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("movies.api", "http://127.0.0.1:" + closedPort + "/api/v2/");
        Main_Menu activity = Robolectric.buildActivity(Main_Menu.class).setup().get();
        final View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        // The test waits on the spinner instead of the adapter, because a failed request never
        // sets one.
        ApiServer.await(() -> page.findViewById(R.id.latestprogressbar).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.latestprogressbar).getVisibility());
        assertNull(((RecyclerView) page.findViewById(R.id.recyclerView_cardView)).getAdapter());
    }
}
