package com.jalrebex.teenkaati.listener;

/**
 * Four callbacks; an implementer must provide error, start, stop and refresh.
 */
public interface OfferStatusListener {

    public void onError2();
    void onStart2();

    void onStop2();

    void onRefresh();
}
