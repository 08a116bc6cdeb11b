/*
 * Builds the downloads page from one non-recursive listing of the public Downloads directory.
 * Entries are sorted and kept only if they are folders or end in one of the video extensions, then
 * handed to DownloadedAdapter in a vertical list. Nothing is cached, so files added later appear
 * only when the view is made again.
 */
package com.daltetra.ytsyiffytorrents.Fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltetra.ytsyiffytorrents.Adapters.DownloadedAdapter;
import com.daltetra.ytsyiffytorrents.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Lists the video files and the folders of the public Downloads directory, read again each time
 * the view is made.
 */
public class DownloadedVideos extends Fragment {

    /**
     * The extensions DownloadedAdapter strips from the names it shows.
     */
    private static final Pattern VIDEO = Pattern.compile("\\.(mp4|avi|flv|wmv|webm|mkv|3gp|mpeg-4|mpeg)$");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_downloads, container, false);
        ArrayList<File> videos = new ArrayList<>();
        // listFiles gives null when the directory is missing or cannot be read, and the page then
        // shows an empty list.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files != null) {
            // File order is path order, which is case-sensitive on Android, so names starting with
            // capitals sort before lowercase ones.
            Arrays.sort(files);
            for (File file : files) {
                // Folders are kept whatever they hold. The extension match is case-sensitive, so a
                // name ending in .MP4 is dropped.
                if (file.isDirectory() || VIDEO.matcher(file.getName()).find()) {
                    videos.add(file);
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DownloadedAdapter(getActivity(), videos));
        return recyclerView;
    }
}
