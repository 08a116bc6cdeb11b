/*
 * Robolectric tests of the search page against ApiServer's local server, covering a name with two
 * matches, a rebound row, and a name with no match. A row tap does not start Movie_Details right
 * away; the intent appears only after the main looper runs posted work. The tests check this by
 * reading the started activity before and after idling.
 */
package com.daltetra.ytsyiffytorrents;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Page 3 is SearchMovies. Both a match and a no-match answer set an adapter, so the wait ends
     * for either. A failed request leaves none, and the wait then runs out after 10 seconds.
     */
    private RecyclerView search(String name) throws InterruptedException {
        View page = MainMenuTest.page(3);
        ((EditText) page.findViewById(R.id.search_text)).setText(name);
        page.findViewById(R.id.search_button).performClick();
        final RecyclerView results = page.findViewById(R.id.search_results);
        ApiServer.await(() -> results.getAdapter() != null);
        return results;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsTheMatchesAndATapOpensMovieDetailsAfterTheAd() throws InterruptedException {
        RecyclerView results = search("star");
        assertEquals(2, results.getAdapter().getItemCount());
        View first = results.getChildAt(0);
        assertEquals("Falling Star (2016)", text(first, R.id.title_long));
        assertEquals("6.1", text(first, R.id.rate));
        assertEquals("720p", text(first, R.id.first));
        assertEquals("1080p", text(first, R.id.second));
        // Falling Star has no 3D torrent, so its third quality label is hidden.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.third).getVisibility());
        View second = results.getChildAt(1);
        assertEquals("Star Harbor (2019)", text(second, R.id.title_long));
        assertEquals("3D", text(second, R.id.third));

        second.performClick();
        // Nothing is started yet, because the tap defers the start until the looper is idled.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Movie_Details.class.getName(), intent.getComponent().getClassName());
        assertEquals("Star Harbor (2019)", intent.getStringExtra("title_long"));
        assertEquals("7.4", intent.getStringExtra("rate"));
        assertEquals("3D", intent.getStringExtra("qual2"));
        // The 3D magnet sent must equal the text shown in the row's mag3 view.
        assertEquals(text(second, R.id.mag3), intent.getStringExtra("mag3D"));

        // Taken offline after the results have loaded, so only the tap meets the missing network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        first.performClick();
        shadowOf(getMainLooper()).idle();
        // The toast too appears only once the deferred work runs.
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRecycledRowShowsAndSendsOnlyItsOwnMoviesQualities() throws InterruptedException {
        RecyclerView results = search("star");
        RecyclerView.Adapter adapter = results.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(results, 0);
        // "Falling Star" (0) has no 3D torrent, "Star Harbor" (1) has one.
        adapter.bindViewHolder(holder, 0);
        // Binding the 3D movie makes the third label visible, so rebinding movie 0 must clear what
        // it left.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.third).getVisibility());
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("Falling Star (2016)", intent.getStringExtra("title_long"));
        for (String key : new String[]{"qual2", "url3D", "mag3D", "seeds3D", "peers3D", "size3D"}) {
            // Values of Star Harbor's 3D torrent must not leak; each is sent as an empty string.
            assertEquals(key, "", intent.getStringExtra(key));
        }
    }

    @Test
    public void aNameThatMatchesNothingShowsTheNoTorrentToastAndNoRows() throws InterruptedException {
        RecyclerView results = search("no such movie");
        // A no-match answer still gets an adapter, with zero rows, plus the toast from
        // extractData.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("Sorry. No torrent found with this name. Please Try only yts website movies. Thanks!!!",
                ShadowToast.getTextOfLatestToast());
    }
}
