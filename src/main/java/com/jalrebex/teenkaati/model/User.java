/*
 * Holds a user's account fields as strings. Getters expose only id, fbid, name, email and image,
 * and nothing can be set after creation.
 */
package com.jalrebex.teenkaati.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    private String id;
    private String name;
    private String fbid;
    private String email;
    private String password;
    private String city;
    private String mobile;
    private String image;
    private String status;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;


    public String getId() {
        return id;
    }

    public String getFbid() {
        return fbid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }
}
