/*
 * Sets each cell's offsets from its adapter position alone: the column decides left and right, and
 * only the first row gets a top offset.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around and between the cells of a grid with spanCount columns.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;

    public GridItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = (int) (8 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell takes its share of the spacing, so all columns keep the same width.
        outRect.left = spacing - column * spacing / spanCount;
        // With 3 columns and 24 px spacing, column 0 gets 24 and 8, column 1 gets 16 and 16, and
        // column 2 gets 8 and 24, so every gap between cells is 24.
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
