/*
 * Adds one marked position to StickerAdapter's icon items; setSelected stores it, and getView
 * paints the background of each item it builds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.Alrelor.NameArtNameOnPic.R;

import java.util.ArrayList;

/**
 * One item per effect icon; the selected position has a coloured background.
 */
public class EffectAdapter extends StickerAdapter {
    /**
     * -1 marks no item, since positions start at 0.
     */
    private int selected = -1;

    public EffectAdapter(Context context, ArrayList<Integer> iconIds) {
        super(context, iconIds);
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both branches set a background, because a recycled view may still carry the mark of
        // another position.
        view.setBackgroundColor(position == selected ? context.getResources().getColor(R.color.selected) : Color.TRANSPARENT);
        return view;
    }
}
