/*
 * Holds one player's statistics as strings: points, rank, slug, name, win, loose and percentage.
 * Only win, loose, slug and rank have getters.
 */
package com.jalrebex.teenkaati.model;

public class PlayerStats {

    private String points;
    private String rank;
    private String slug;
    private String name;
    private String win;
    private String loose;
    private String percentage;

    public String getWin() {
        return win;
    }

    public String getLoose() {
        return loose;
    }

    public String getSlug() {
        return slug;
    }

    public String getRank() {
        return rank;
    }
}
