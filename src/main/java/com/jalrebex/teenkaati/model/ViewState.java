/*
 * Tracks mutable state for one ImageView: current and previous integer positions, a Point location
 * and a player number. Each is changed through its own setter, and only the image view, current
 * position and player can be read back.
 */
package com.jalrebex.teenkaati.model;

import android.widget.ImageView;

public class ViewState {

    /**
     * Both positions start at -1, so getCurrentPosition returns -1 until setCurrentPosition is
     * called.
     */
    private int currentPosition = -1;
    private int previousPosition = -1;
    private Point pointXY;
    private ImageView imageView;
    /**
     * Defaults to 0 until setPlayer is called.
     */
    private int player;

    public ImageView getImageView() {
        return imageView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setPointXY(Point pointXY) {
        this.pointXY = pointXY;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }
}
