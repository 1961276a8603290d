package lorlatra.vistoenforocoches.presentation.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lorlatra.vistoenforocoches.R;

/**
 * Leaves the grid_spacing dimension around every card, so neighbouring cards are two spacings apart.
 */
public class GridItemDecorator extends RecyclerView.ItemDecoration {

	private final int mSpacing;

	public GridItemDecorator(Context context) {
		mSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(mSpacing, mSpacing, mSpacing, mSpacing);
	}
}
