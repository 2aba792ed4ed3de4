package unnamed;

/**
 * The controls a sticker draws around itself: a border, a delete handle and a resize handle.
 */
public class StickerControls {

    /**
     * Handed to every sticker, so that a touch on any sticker can have the controls of all of them
     * hidden.
     */
    public interface Listener {
        void hideControls();
    }
}
