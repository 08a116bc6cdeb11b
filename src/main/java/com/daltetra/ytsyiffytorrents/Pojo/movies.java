/*
 * Plain record for one movie in the list response, filled by Gson from the JSON keys that match
 * its public field names. UpcomingMovies reads it through the getters, which only return or set
 * the fields. toString shows only the title.
 */
package com.daltetra.ytsyiffytorrents.Pojo;

import java.util.ArrayList;

public class movies {
    public int id;
    public String title;
    public String title_long;
    public double rating;
    /**
     * One entry per available release quality; extractData walks this list to build magnet links,
     * and it is null when the key is absent from the JSON.
     */
    public ArrayList<torrents> torrents;
    public String large_cover_image;
    public String small_cover_image;
    public String medium_cover_image;
    /**
     * Genre names as sent by the API; extractData checks them with Arrays.asList, so a null array
     * makes that movie's extraction fail.
     */
    public String[] genres;

    @Override
    public String toString() {
        return "movies{" +
                "title='" + title + '\'' +
                '}';
    }

    public String[] getGenres() {
        return genres;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public String getLarge_cover_image() {
        return large_cover_image;
    }

    public void setLarge_cover_image(String large_cover_image) {
        this.large_cover_image = large_cover_image;
    }

    public String getSmall_cover_image() {
        return small_cover_image;
    }

    public void setSmall_cover_image(String small_cover_image) {
        this.small_cover_image = small_cover_image;
    }

    public String getTitle_long() {
        return title_long;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getMedium_cover_image() {
        return medium_cover_image;
    }

    public void setMedium_cover_image(String medium_cover_image) {
        this.medium_cover_image = medium_cover_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<com.daltetra.ytsyiffytorrents.Pojo.torrents> getTorrents() {
        return torrents;
    }

    public void setTorrents(ArrayList<com.daltetra.ytsyiffytorrents.Pojo.torrents> torrents) {
        this.torrents = torrents;
    }
}
