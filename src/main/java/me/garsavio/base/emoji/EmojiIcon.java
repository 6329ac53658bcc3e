package me.garsavio.base.emoji;

/**
 * One emoji of the picker: the text code that stands for it in a message and the URL of its
 * picture.
 */
public class EmojiIcon {
    private final String mUnicode;
    private final String mUrl;

    public EmojiIcon(String unicode, String url) {
        mUnicode = unicode;
        mUrl = url;
    }

    public String getUnicode() {
        return mUnicode;
    }

    public String getUrl() {
        return mUrl;
    }
}
