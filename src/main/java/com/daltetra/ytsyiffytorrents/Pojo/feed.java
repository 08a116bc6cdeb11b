package com.daltetra.ytsyiffytorrents.Pojo;

/**
 * The whole answer of list_movies.json. Gson fills the public field from the JSON key of the same
 * name.
 */
public class feed {
    public data data;

    public com.daltetra.ytsyiffytorrents.Pojo.data getData() {
        return data;
    }
}
