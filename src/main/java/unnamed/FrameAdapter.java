/*
 * Copies each FrameItem's thumbnail id into StickerAdapter's id list in order, so list position i
 * shows item i's thumbnail; the frame image ids are not kept here.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * One thumbnail per frame, for the frame list of the edit screen.
 */
public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Context context, ArrayList<FrameItem> frameItems) {
        super(context, new ArrayList<Integer>());
        for (FrameItem item : frameItems) {
            imageIds.add(item.getThumbId());
        }
    }
}
