/*
 * Adapter over a list of drawable ids that reuses ImageViews; EffectAdapter and FrameAdapter
 * extend it and reach its fields directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One item per sticker drawable, for the sticker list of the edit screen.
 */
public class StickerAdapter extends BaseAdapter {
    Context context;
    /**
     * Package-private and kept by reference, so a subclass can fill it, as FrameAdapter does in
     * its constructor.
     */
    ArrayList<Integer> imageIds;

    public StickerAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public Object getItem(int position) {
        return imageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects convertView to come from this adapter, which only ever makes
        // ImageViews.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // 8dp of padding, which is 16 pixels at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(imageIds.get(position));
        return imageView;
    }
}
