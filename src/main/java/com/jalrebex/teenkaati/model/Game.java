/*
 * Holds a game's id, name, slug and status as strings. Only id can be read.
 */
package com.jalrebex.teenkaati.model;

public class Game {


    private String id;
    private String name;
    private String slug;
    private String status;

    public String getId() {
        return id;
    }

}
