package com.daltetra.ytsyiffytorrents.Pojo;

/**
 * One torrent of a movie. seeds and peers are numbers in the JSON; Gson reads them into these
 * Strings as their text.
 */
public class torrents {
    public String url;
    public String hash;
    public String quality;
    public String seeds;
    public String peers;
    public String size;

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public String getQuality() {
        return quality;
    }

    public String getSeeds() {
        return seeds;
    }

    public String getPeers() {
        return peers;
    }

    public String getSize() {
        return size;
    }
}
