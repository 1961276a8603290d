/*
 * Supplies two pages of grid fragments, with titles taken from string resources. Position 0 is the
 * trending page and any other position is the recent page. Each fragment is created on first
 * request and kept in a field, which lets updateItems push new lists into whichever fragments
 * already exist.
 */
package lorlatra.vistoenforocoches.presentation.list;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import lorlatra.vistoenforocoches.R;
import lorlatra.vistoenforocoches.datamodel.Item;

public class GridPagerAdapter extends FragmentStatePagerAdapter {

	private GridFragment mTrendingFragment;
	private GridFragment mRandomFragment;
	private Context mContext;

	public GridPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		mContext = context;
	}

	@Override
	public int getCount() {
		// The page count is fixed at two, matching the two cached fragment fields.
		return 2;
	}

	@Override
	public GridFragment getItem(int position) {
		// Every position other than 0, not only 1, maps to the second fragment.
		if (position == 0) {
			if (mTrendingFragment == null) {
				mTrendingFragment = GridFragment.newInstance();
			}
			return mTrendingFragment;
		} else {
			if (mRandomFragment == null) {
				mRandomFragment = GridFragment.newInstance();
			}
			return mRandomFragment;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return mContext.getString(R.string.tab_trending);
		} else {
			// The second page's title reads as recent although its field is named mRandomFragment;
			// both refer to the same page.
			return mContext.getString(R.string.tab_recent);
		}
	}

	public void updateItems(List<Item> trending, List<Item> recent){
		//Check is item lists or fragments don't have time to load and ignore update
		if (trending != null && recent != null) {
			if (mTrendingFragment != null) {
				mTrendingFragment.updateItemList(trending);
			}
			if (mRandomFragment != null) {
				mRandomFragment.updateItemList(recent);
			}
		}
	}
}
