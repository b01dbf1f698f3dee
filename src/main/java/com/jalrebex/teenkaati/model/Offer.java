/*
 * Holds one offer with every field kept as a string, including quantities and flags. Fields use
 * snake_case names, and the getters expose them under camel-case names. setEnrolled is the only
 * setter, so the enrolled state is the one value that can change after creation.
 */
package com.jalrebex.teenkaati.model;

import com.google.gson.annotations.SerializedName;

public class Offer {

    /**
     * Gson fills id from either an id or an offer_id key, so one class reads both payload shapes.
     */
    @SerializedName(value = "id", alternate = {"offer_id"})
    private String id;
    private String game_id;
    private String game_name;
    private String name;
    private String slug;
    private String is_special;
    private String image;
    private String rewards_text;
    private String status;
    private String start_date;
    private String end_date;
    private String enrol_datetime;
    /**
     * OfferTopListAdapter compares quantity with enrolled_users as text, ignoring case, to decide
     * whether an offer can still be enrolled in.
     */
    private String quantity;
    private String game_win_count;
    private String win_quantity;
    private String offer_status;
    private String enrolled_users;
    private String win_status;
    private String amount;
    /**
     * OfferTopListAdapter treats "1", in any case, as enrolled. Any other value, or null, shows as
     * not enrolled.
     */
    private String enrolled;
    private String claimed;


    public String getId() {
        return id;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
    }

    public String getGameId() {
        return game_id;
    }

    public String getName() {
        return name;
    }

    public String getRewardsText() {
        return rewards_text;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getEnrolledUsers() {
        return enrolled_users;
    }

    public String getIsSpecial() {
        return is_special;
    }

    public String getGameWinCount() {
        return game_win_count;
    }

    public String getWinStatus() {
        return win_status;
    }

    public String getWinQuantity() {
        return win_quantity;
    }

    public String getEnrolled() {
        return enrolled;
    }


    public String getClaimed() {
        return claimed;
    }
}
