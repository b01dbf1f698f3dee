package com.jalrebex.teenkaati.listener;

/**
 * Four callbacks; an implementer must provide replay, leave game, share and close game.
 */
public interface OfferStatusListener {

    public void onReplay();
    void onLeaveGame();

    void onShare();

    void onCloseGame();
}
