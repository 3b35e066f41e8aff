package com.mobile.cleaner.data.junk.base;

import android.content.Context;
import android.widget.ImageView;

import lombok.Getter;
import lombok.Setter;

public abstract class JunkItem {
    protected Context context;

    protected long size = -1;
    @Getter
    protected JunkType type = JunkType.APP_CACHE;
    @Getter
    private boolean selected = false;
    @Getter
    @Setter
    private boolean isCleanable = true;

    /**
     * Cleans the junk file
     */
    public abstract void clean();

    /**
     * Gets the size of this junk. Depending on the junk type, fetching this
     * size can be a heavy task (for example it involves calculating size of
     * a folder). In such cases, this method will return a cached size if
     * available, and negative value if the size could not be retrieved from cache.
     *
     * @see #getCachedSize(boolean)
     */
    public long getSize() {
        return getCachedSize(false);
    }

    public long getCachedSize(boolean forceUpdate){
        return size;
    }

    /**
     * Gets the title of this junk.
     */
    public abstract String getName();

    /**
     * Loads icon of this junk into the target image view. This may be asynchronous.
     */
    public abstract void loadIcon(ImageView iv);

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
