package com.daltetra.ytsyiffytorrents.Pojo;

import java.util.ArrayList;

/**
 * The "data" object of the answer. movies stays null when the API leaves the key out, as it does
 * when nothing matches.
 */
public class data {
    public ArrayList<movies> movies;

    public ArrayList<com.daltetra.ytsyiffytorrents.Pojo.movies> getMovies() {
        return movies;
    }
}
