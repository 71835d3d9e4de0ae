package com.valberex.hd.model;

import java.io.Serializable;

/**
 * One video as the API's JSON names it. A Video built with only a category is the request body
 * that asks for that category's list.
 */
public class Video implements Serializable {

    private int id;
    private String title;
    private String thumbnail;
    private String url;
    /**
     * Fields keep the JSON key names, since Gson maps by them.
     */
    private int category;

    /**
     * Gson builds parsed Videos without this constructor, so absent keys stay null or 0. As a
     * body, new Video(3) serializes as {"id":0,"category":3}.
     */
    public Video(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public int getCategory() {
        return category;
    }
}
