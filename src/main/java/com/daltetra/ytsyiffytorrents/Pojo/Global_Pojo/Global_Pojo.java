/*
 * A plain data holder for one title's details: titles, a hash, cover image links, a numeric
 * rating, four genre strings, and one group of fields for each of the 720, 1080 and 3D variants.
 * Each variant has a quality label, url, mag, size, seeds and peers. Every field is public and
 * also has a getter and setter that read or write that same field directly, with no checks or
 * conversion. Callers may mix direct field access and accessors, and both see the same value.
 */
package com.daltetra.ytsyiffytorrents.Pojo.Global_Pojo;

public class Global_Pojo {
    /**
     * Object fields start as null until something sets them; no constructor fills them in.
     */
    public String hash;
    public String title_long;
    public String quality;
    public String url;
    public String title;
    /**
     * The per-variant quality labels are separate from the general quality field, so setting one
     * leaves the others unchanged.
     */
    public String quality1080;
    public String quality3D;

    /**
     * Seed and peer counts are held as String, so a caller that sorts or compares them must parse
     * them first; a null or non-numeric value parses to an exception, not zero.
     */
    public String getSeeds1080() {
        return seeds1080;
    }

    public void setSeeds1080(String seeds1080) {
        this.seeds1080 = seeds1080;
    }

    public String getPeers1080() {
        return peers1080;
    }

    public void setPeers1080(String peers1080) {
        this.peers1080 = peers1080;
    }

    public String getSeeds3D() {
        return seeds3D;
    }

    public void setSeeds3D(String seeds3D) {
        this.seeds3D = seeds3D;
    }

    public String getPeers3D() {
        return peers3D;
    }

    public void setPeers3D(String peers3D) {
        this.peers3D = peers3D;
    }

    public String getSeeds720() {
        return seeds720;
    }

    public void setSeeds720(String seeds720) {
        this.seeds720 = seeds720;
    }

    public String getPeers720() {
        return peers720;
    }

    public void setPeers720(String peers720) {
        this.peers720 = peers720;
    }

    /**
     * These fields are declared after their accessors, which Java permits because fields are
     * visible anywhere in the class body.
     */
    public String seeds1080;
    public String peers1080;
    public String seeds3D;
    public String peers3D;
    public String seeds720;
    public String peers720;
    /**
     * Each genre is its own String field rather than a collection, so adding a genre means adding
     * a field and its getter and setter here.
     */
    public String action;
    public String adventure;
    public String scifi;
    public String horror;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAdventure() {
        return adventure;
    }

    public void setAdventure(String adventure) {
        this.adventure = adventure;
    }

    public String getScifi() {
        return scifi;
    }

    public void setScifi(String scifi) {
        this.scifi = scifi;
    }

    public String getHorror() {
        return horror;
    }

    public void setHorror(String horror) {
        this.horror = horror;
    }

    public String getLarge_cover_image() {
        return large_cover_image;
    }

    public void setLarge_cover_image(String large_cover_image) {
        this.large_cover_image = large_cover_image;
    }

    public String getSize720() {
        return size720;
    }

    public void setSize720(String size720) {
        this.size720 = size720;
    }

    public String getSize1080() {
        return size1080;
    }

    public void setSize1080(String size1080) {
        this.size1080 = size1080;
    }

    public String getSize3D() {
        return size3D;
    }

    public void setSize3D(String size3D) {
        this.size3D = size3D;
    }

    public String getSmall_cover_image() {
        return small_cover_image;
    }

    public void setSmall_cover_image(String small_cover_image) {
        this.small_cover_image = small_cover_image;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTitle_long() {
        return title_long;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }

    public String getMag720() {
        return mag720;
    }

    public void setMag720(String mag720) {
        this.mag720 = mag720;
    }

    public String getMag1080() {
        return mag1080;
    }

    public void setMag1080(String mag1080) {
        this.mag1080 = mag1080;
    }

    public String getMag3D() {
        return mag3D;
    }

    public void setMag3D(String mag3D) {
        this.mag3D = mag3D;
    }

    /**
     * The mag, url and size fields for a variant are set independently, so any of them may be null
     * while others in the same group are filled.
     */
    public String mag720;
    public String mag1080;
    public String mag3D;
    /**
     * A primitive double defaults to 0.0, so an object whose rating was never set reads the same
     * as one explicitly rated 0.0.
     */
    public double rating;
    public String url720;
    public String url1080;
    public String url3D;
    public String large_cover_image;
    public String size720;
    public String size1080;
    public String size3D;
    public String small_cover_image;

    public double getRating() {
        return rating;
    }

    /**
     * Any double is stored as given, including negatives or NaN; no range is enforced here.
     */
    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getUrl720() {
        return url720;
    }

    public void setUrl720(String url720) {
        this.url720 = url720;
    }

    public String getUrl1080() {
        return url1080;
    }

    public void setUrl1080(String url1080) {
        this.url1080 = url1080;
    }

    public String getUrl3D() {
        return url3D;
    }

    public void setUrl3D(String url3D) {
        this.url3D = url3D;
    }

    public String getMedium_cover_image() {
        return medium_cover_image;
    }

    public void setMedium_cover_image(String medium_cover_image) {
        this.medium_cover_image = medium_cover_image;
    }

    public String medium_cover_image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * quality720 follows the same pattern as quality1080 and quality3D, though its field is
     * declared further down the class.
     */
    public String getQuality720() {
        return quality720;
    }

    public void setQuality720(String quality720) {
        this.quality720 = quality720;
    }

    public String getQuality1080() {
        return quality1080;
    }

    public void setQuality1080(String quality1080) {
        this.quality1080 = quality1080;
    }

    public String getQuality3D() {
        return quality3D;
    }

    public void setQuality3D(String quality3D) {
        this.quality3D = quality3D;
    }

    public String quality720;


    /**
     * This general url is distinct from url720, url1080 and url3D; setting one does not change the
     * others.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
