/*
 * Declares the callbacks a list uses to load data and handle taps.
 */
package me.garsavio.cybase.block.listview.listener;

public class ListCallbacks {
    public interface Callback<T> {
        void loadData(boolean refresh);

        void onItemClick(int pos);
    }
}
