package com.jalrebex.teenkaati.response;

import com.jalrebex.teenkaati.model.Game;

import java.util.List;

/**
 * Reply holding a list of games under response; the list stays null if the JSON lacks it.
 */
public class GamesResponse extends BaseResponse {
    private List<Game> response = null;

    /**
     * @return games
     */

    public List<Game> getResponse() {
        return response;
    }

}
