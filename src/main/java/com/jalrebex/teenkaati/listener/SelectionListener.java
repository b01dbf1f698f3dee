package com.jalrebex.teenkaati.listener;

import com.jalrebex.teenkaati.model.Point;

/**
 * Reports a selection's number and amount together with its Point.
 */
public interface SelectionListener {

    void onSelected(int selectionNumber, int selectionAmount, Point point);
}
