/*
 * Gallery that adds nothing but a zero snap animation; it can only be built from layout XML, since
 * its sole constructor takes an AttributeSet.
 */
package com.Alrelor.NameArtNameOnPic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list of its adapter's items; a tap on an item reaches the item click
 * listener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items snap into place at once: the snap animation posts itself until the clock moves on,
        // which never happens while a paused looper (Robolectric's) runs its queue.
        setAnimationDuration(0);
    }
}
