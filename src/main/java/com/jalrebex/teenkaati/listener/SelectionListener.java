package com.jalrebex.teenkaati.listener;

import com.jalrebex.teenkaati.model.Point;

/**
 * Reports the current and previous board positions of a move together with its Point.
 */
public interface SelectionListener {

    void onSelected(int currentPosition, int previousPosition, Point point);
}
