/*
 * Robolectric tests for the downloads page. One fills the emulated public Downloads folder, opens
 * Main_Menu on that page, and checks both the rows and the view intent a tap starts. The other
 * checks the Kb-to-Mb switch of DownloadedAdapter.getFolderSizeLabel on a nested folder.
 */
package com.daltetra.ytsyiffytorrents;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltetra.ytsyiffytorrents.Adapters.DownloadedAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Makes the parent folders, then creates the file or resizes an existing one to exactly size
     * bytes; contents are never written.
     */
    private static File file(File dir, String name, long size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsPageListsVideosAndFoldersAndATapPlaysTheVideo() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // As on a device, the public Downloads folder lies in the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        File clip = file(downloads, "Clip One.mp4", 2048);
        file(downloads, "Film.mkv", 3 * 1024 * 1024);
        file(new File(downloads, "Series"), "part.avi", 5000);
        // Not a video extension, so the page must skip it, leaving three of the four entries.
        file(downloads, "notes.txt", 10);

        RecyclerView list = (RecyclerView) MainMenuTest.page(4);
        // Runs pending main-thread work so the list lays out its rows before getChildAt is used.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        // Expected labels: 2048 bytes show as 2 Kb, 3 MiB as 3 Mb, and the folder's 5000 bytes as
        // 4 Kb, rounded down from 4.88.
        String[][] rows = {{"Clip One", "2 Kb"}, {"Film", "3 Mb"}, {"Series", "4 Kb"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.title_rdownloads));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.size_rdownload));
        }

        list.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        // Masks the flag out, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Resolving the content URI must describe the tapped file itself, giving its name and byte
        // length.
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(intent.getData(), null, null, null, null)) {
            file.moveToFirst();
            assertEquals(clip.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(clip.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void folderSizeLabelTurnsToMbAtOneMegabyte() throws IOException {
        File folder = temp.newFolder();
        file(folder, "a.mp4", 512 * 1024);
        File second = file(new File(folder, "inner"), "b.mp4", 512 * 1024 - 1);
        // 512 KiB plus one byte less than 512 KiB, summed through the inner folder, is 1048575
        // bytes, which shows as 1023 Kb.
        assertEquals("1023 Kb", DownloadedAdapter.getFolderSizeLabel(folder));
        // Reusing the path resizes b.mp4 to 512 KiB, so the total reaches exactly 1048576 bytes
        // and the label becomes 1 Mb.
        file(second.getParentFile(), "b.mp4", 512 * 1024);
        assertEquals("1 Mb", DownloadedAdapter.getFolderSizeLabel(folder));
    }
}
