package me.garsavio.widget.widget;

/**
 * A view that draws its data with an animation that can be run one after another with others:
 * clear empties it, setDuration sets how long start takes to draw it, redraw shows it at once.
 */
public interface ChainableAnimator {

    void clear();

    void redraw();

    void setDuration(long duration);

    void start();
}
