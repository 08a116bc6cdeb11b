/*
 * Robolectric tests that follow a movie from a card of the Latest grid into Movie_Details and its
 * three quality pages, all served by ApiServer's local server. They check the extras a tap sends
 * and that a rebound card holder sends only its current movie's qualities. They also check the
 * header and per-quality texts, the download button with and without the storage permission and a
 * network, and the magnet button's chooser. Offline cases clear the emulated active network, and
 * downloads are read back from Robolectric's DownloadManager record.
 */
package com.daltetra.ytsyiffytorrents;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    private Application app;

    @Before
    public void setUp() {
        // Fetched per test, since Robolectric sets up the application again for each test.
        app = RuntimeEnvironment.getApplication();
    }

    private void goOffline() {
        // With no active network info, code that asks ConnectivityManager for the current network
        // finds none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Taps the card at the given position of the Latest grid and returns what it started.
     */
    private Intent tapLatestCard(int position) throws InterruptedException {
        RecyclerView grid = MainMenuTest.page(0).findViewById(R.id.recyclerView_cardView);
        grid.getChildAt(position).performClick();
        // Gives the intent the tap started, or null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Movie_Details as the tapped card opens it, on the given page.
     */
    private View details(Intent intent, int page) {
        Movie_Details activity = Robolectric.buildActivity(Movie_Details.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.detail_pager)).setCurrentItem(page, false);
        // Switching without animation creates the page's fragment, and idling the main looper then
        // lets its view be built.
        shadowOf(getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.detail_pager + ":" + page);
        return fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ShadowDownloadManager downloads() {
        // Robolectric's shadow records enqueued requests in the order they were made instead of
        // downloading them.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void tappingACardOpensMovieDetailsWithItsValues() throws InterruptedException {
        Intent intent = tapLatestCard(0);
        assertEquals(Movie_Details.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tidewater (2024)", intent.getStringExtra("title_long"));
        assertEquals("3.8", intent.getStringExtra("rate"));
        // The cover URL points to /covers/orange.png on the same local server, derived from BASE.
        assertEquals(ApiServer.BASE.replace("/api/v2/", "/covers/orange.png"), intent.getStringExtra("image_Large_path"));
        assertEquals("1080p", intent.getStringExtra("qual1"));
        assertEquals("3D", intent.getStringExtra("qual2"));
        assertEquals("101", intent.getStringExtra("seeds720"));
        assertTrue(intent.getStringExtra("url3D").startsWith(ApiServer.BASE.replace("/api/v2/", "/torrent/download/")));
    }

    @Test
    public void aRecycledCardSendsOnlyItsOwnMoviesQualities() throws InterruptedException {
        RecyclerView grid = MainMenuTest.page(0).findViewById(R.id.recyclerView_cardView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A holder made directly by the adapter is bound twice. This shows that values from movie
        // 0's 3D torrent do not stay behind when the holder is rebound to movie 2.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, 0);
        // "Summer at Kestrel Bay" has no 3D torrent.
        adapter.bindViewHolder(holder, 2);
        holder.itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("Summer at Kestrel Bay (2015)", intent.getStringExtra("title_long"));
        assertEquals("1080p", intent.getStringExtra("qual1"));
        for (String key : new String[]{"qual2", "url3D", "mag3D", "seeds3D", "peers3D", "size3D"}) {
            // Missing qualities are sent as empty strings, not null and not the earlier movie's
            // values.
            assertEquals(key, "", intent.getStringExtra(key));
        }
    }

    @Test
    public void tappingACardOfflineOnlyShowsTheNetworkToast() throws InterruptedException {
        RecyclerView grid = MainMenuTest.page(0).findViewById(R.id.recyclerView_cardView);
        // The network is cleared after the grid has loaded, so only the tap sees the offline
        // state.
        goOffline();
        grid.getChildAt(0).performClick();
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        // The tap must stop at the toast and start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void detailsShowTitleRatingAndEachQualitysSeedsPeersAndSize() throws InterruptedException {
        Intent intent = tapLatestCard(0);
        Movie_Details activity = Robolectric.buildActivity(Movie_Details.class, intent).setup().get();
        assertEquals("Tidewater (2024)", text(activity.findViewById(android.R.id.content), R.id.detail_title_long));
        assertEquals("3.8", text(activity.findViewById(android.R.id.content), R.id.detail_rating));

        // Each page shows seeds and peers with a word appended, for example 101 Seeds and 27 Peers
        // on the 720p page.
        View page720 = details(intent, 0);
        assertEquals("101 Seeds", text(page720, R.id.seeds720));
        assertEquals("27 Peers", text(page720, R.id.peers720));
        assertEquals("812.4 MB", text(page720, R.id.fragsize720));
        View page1080 = details(intent, 1);
        assertEquals("71 Seeds", text(page1080, R.id.seeds1080));
        assertEquals("17 Peers", text(page1080, R.id.peers1080));
        assertEquals("1.64 GB", text(page1080, R.id.fragsize1080));
        View page3d = details(intent, 2);
        assertEquals("41 Seeds", text(page3d, R.id.seeds3d));
        assertEquals("7 Peers", text(page3d, R.id.peers3d));
        assertEquals("1.92 GB", text(page3d, R.id.fragsize3d));
    }

    @Test
    public void torrentButtonEnqueuesTheDownloadOnEachPage() throws InterruptedException {
        // Granted first so the button goes straight to DownloadManager instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = tapLatestCard(0);
        int[] buttons = {R.id.lineartorrentbtn720, R.id.lineartorrentbtn, R.id.lineartorrentbtn3d};
        String[] urls = {"url720", "url1080", "url3D"};
        for (int page = 0; page < 3; page++) {
            details(intent, page).findViewById(buttons[page]).performClick();
            // Each click adds exactly one request, so the request at index page belongs to the
            // click just made.
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(page));
            assertEquals(intent.getStringExtra(urls[page]), request.getUri().toString());
            // The download title is Downloading... followed by title_long from the page arguments.
            assertEquals("Downloading...Tidewater (2024)", request.getTitle().toString());
        }
        assertEquals(3, downloads().getRequestCount());
    }

    @Test
    public void torrentButtonErrorPaths() throws InterruptedException {
        // Without the permission it is asked for and nothing is enqueued.
        Intent intent = tapLatestCard(0);
        View page1080 = details(intent, 1);
        page1080.findViewById(R.id.lineartorrentbtn).performClick();
        // The permission request is read from the details activity, the context the page's view
        // belongs to.
        ShadowActivity.PermissionsRequest asked = shadowOf((Activity) page1080.getContext()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(0, downloads().getRequestCount());

        // A quality the movie lacks: "Summer at Kestrel Bay" has no 3D torrent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // tapLatestCard opens a new Main_Menu. The 3D page of movie 2 gets empty values, which the
        // button must reject.
        details(tapLatestCard(2), 2).findViewById(R.id.lineartorrentbtn3d).performClick();
        assertEquals("This torrent has removed. Try another!!", ShadowToast.getTextOfLatestToast());

        // Offline.
        View page720 = details(intent, 0);
        // The page is built before going offline, so only the click meets the missing network.
        goOffline();
        page720.findViewById(R.id.lineartorrentbtn720).performClick();
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        // Still zero: the permission was granted, but the offline click must not enqueue anything.
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void magnetButtonStartsAChooserForTheMagnetWithoutQuotes() throws InterruptedException {
        Intent intent = tapLatestCard(0);
        details(intent, 2).findViewById(R.id.linearmagnetbtn3d).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_VIEW intent that carries the magnet link as its data.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String magnet = view.getData().toString();
        // The link must be mag3D from the extras with every single quote removed.
        assertEquals(intent.getStringExtra("mag3D").replace("'", ""), magnet);
        assertTrue(magnet.startsWith("magnet:?xt=urn:btih:"));
        assertFalse(magnet.contains("'"));
        // Spaces appear as + and the quality sits in URL-encoded brackets.
        assertTrue(magnet.contains("&dn=+Tidewater+%5B3D%5D+"));
    }
}
