/*
 * getView builds one padded cell per id string and finds the drawable by name at run time. Each
 * cell gets its own click listener, which writes MainActivity's static brush and panel state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Alrelor.NameArtNameOnPic.activity.MainActivity;

import java.util.List;

/**
 * The pattern grid of the drawing screen: each cell shows drawable "pattern" + id, and a tap on it
 * makes that pattern the brush and closes the pattern panel.
 */
public class PatternGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> ids;

    public PatternGridAdapter(Context context, List<String> ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // Cells are 48dp tall with one twelfth of that as padding on each side: at density 2, 96
        // pixels tall with 8 pixels of padding.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setPadding(size / 12, size / 12, size / 12, size / 12);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An id of "03" gives "pattern03"; the ids are name suffixes, not resource ids.
        String name = "pattern" + ids.get(position);
        // getIdentifier returns 0 when no drawable has that name.
        imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        // Each call sets a fresh listener, because a recycled cell would otherwise keep the name
        // of the pattern it showed before.
        imageView.setOnClickListener(new PatternClickListener(name));
        return imageView;
    }

    class PatternClickListener implements View.OnClickListener {
        private String name;

        PatternClickListener(String name) {
            this.name = name;
        }

        @Override
        public void onClick(View v) {
            // patternName is set first because setColor is passed it. The panel is then hidden and
            // its flag cleared, so the two agree.
            MainActivity.patternName = name;
            MainActivity.drawingView.setColor(MainActivity.patternName);
            MainActivity.filterPanel.setVisibility(View.GONE);
            MainActivity.filterPanelVisible = false;
        }
    }
}
