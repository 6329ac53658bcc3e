/*
 * Uses the behaviour of AmateurViewHolder but inflates the amateur media cell layout for every
 * item, whatever the item holds.
 */
package me.garsavio.media.main.viewholder;

import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.MediaItem;

public class AmateurItemViewHolder extends AmateurViewHolder {

    @Override
    public int getViewLayout(MediaItem mediaItem) {
        return MediaResources.LayoutRes2.cell_media_item_amateur;
    }
}
