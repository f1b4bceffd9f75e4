package com.android.gmacs.album.view;

/**
 * Where the picture the viewer opens from stood on the screen (its card's size and position, in
 * pixels), how long the move between the card and the full screen takes, and whether the page is
 * still to move in from the card.
 */
public class AnimateParams {

    public final int width;
    public final int height;
    public final int x;
    public final int y;
    public final int duration;
    public final boolean animateIn;

    public AnimateParams(int width, int height, int x, int y, int duration, boolean animateIn) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.duration = duration;
        this.animateIn = animateIn;
    }
}
