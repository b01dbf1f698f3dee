/*
 * Holds a top user record of string fields, exposing only name and image. TopListAdapter shows the
 * name and loads the image through Glide.
 */
package com.jalrebex.teenkaati.model;

public class TopUser {

    private String user_id;
    private String points;
    private String name;
    private String email;
    private String mobile;
    private String city;
    private String image_url;
    private String image;
    private String default_image_url;

    public String getName() {
        return name;
    }


    public String getImage() {
        return image;
    }
}
