package me.garsavio.widget.widget.wheel;

/**
 * The items a {@link WheelView} shows and picks from.
 */
public interface WheelAdapter {

    /**
     * @return how many items the wheel holds
     */
    int getItemsCount();

    /**
     * @return the text shown for the item at index
     */
    String getItem(int index);

    /**
     * @return the longest item text in characters, or 0 when unknown
     */
    int getMaximumLength();
}
