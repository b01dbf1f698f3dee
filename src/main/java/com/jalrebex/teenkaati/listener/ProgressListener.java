/*
 * Declares one no-argument callback, onDone, that returns nothing.
 */
package com.jalrebex.teenkaati.listener;

public interface ProgressListener {

    void onDone();
}
