/*
 * Makes the GameApi proxy from the inherited Retrofit in setup, which the ApiClient constructor
 * runs, and hands it out through getGameService.
 */
package com.jalrebex.teenkaati.api;

import android.content.Context;

public class GameClient extends ApiClient {

    private GameApi gameService;

    public GameClient(Context context, String baseUrl) {
        super(context, baseUrl);
    }

    @Override
    public void setup() {
        gameService = retrofit.create(GameApi.class);
    }

    public GameApi getGameService() {
        return gameService;
    }

}
