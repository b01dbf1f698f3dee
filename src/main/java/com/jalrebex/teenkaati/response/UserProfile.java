/*
 * One profile entry inside UserProfileResponse, filled by Gson from JSON keys that match the field
 * names, so game_states must keep its snake-case name; only the game stats have a getter.
 */
package com.jalrebex.teenkaati.response;

import com.jalrebex.teenkaati.model.PlayerStats;

import java.util.List;

public class UserProfile {
    private String status;
    private String id;
    private String fbid;
    private String name;
    private String email;
    private Object mobile;
    private String city;
    private Object password;
    private String image;
    private String rank;
    private List<PlayerStats> game_states = null;

    /**
     * @return stats
     */

    public List<PlayerStats> getGameStates() {
        return game_states;
    }
}
