/*
 * Immutable pair of integer x and y coordinates, set once in the constructor.
 */
package com.jalrebex.teenkaati.model;

public class Point {

    private int x;
    private int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

}
