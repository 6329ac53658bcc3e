package me.garsavio.widget.widget.wheel;

/**
 * Told each time the current item of a {@link WheelView} changes.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel that changed
     * @param oldValue the index picked before
     * @param newValue the index picked now
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
