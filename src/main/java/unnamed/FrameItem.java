/*
 * Holds two resource ids fixed at construction and read only through the getters; FrameAdapter
 * takes the thumbnail id of each.
 */
package unnamed;

/**
 * One entry of the frame list: the thumbnail it shows and the frame it lays over the picture.
 */
public class FrameItem {
    private final int thumbId;
    private final int imageId;

    public FrameItem(int thumbId, int imageId) {
        this.thumbId = thumbId;
        this.imageId = imageId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getImageId() {
        return imageId;
    }
}
