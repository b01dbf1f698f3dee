/*
 * Passes three String values, named for red, green and blue dice, in a single call.
 */
package com.jalrebex.teenkaati.listener;

public interface ResultListener {

    void onResult(String redDice, String greenDice, String blueDice);
}
