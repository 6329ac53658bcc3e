/*
 * Adapts an array to WheelAdapter. A null array counts as zero items, and a null element has no
 * text.
 */
package me.garsavio.widget.widget.wheel;

/**
 * Wheel adapter over an array: item i shows items[i].toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] mItems;

    public ArrayWheelAdapter(T[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indices and null elements return null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount() || mItems[index] == null) {
            return null;
        }
        return mItems[index].toString();
    }

    @Override
    public int getMaximumLength() {
        // Scans every item on each call; for example, {"a", null, "abc"} gives 3.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = getItem(i);
            if (item != null && item.length() > max) {
                max = item.length();
            }
        }
        return max;
    }
}
