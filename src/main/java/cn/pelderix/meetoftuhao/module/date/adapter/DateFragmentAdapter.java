/*
 * Pages a list of fragments for a ViewPager and makes the pager rebuild every page after a data
 * change. It does this by counting down a number of POSITION_NONE answers that is set when the
 * data changes.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class DateFragmentAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private int pendingRefresh = 0;
    public DateFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int posion) {
        // With fewer than two fragments no page is supplied and null is returned, even though
        // getCount can still report one.
        if(fragments != null && fragments.size() >= 2){
            return fragments.get(posion);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }



    @Override
	public void notifyDataSetChanged() {
		// The counter is taken at the moment of the change. For example, with 3 pages the next 3
		// getItemPosition calls answer POSITION_NONE.
		pendingRefresh = getCount();
		super.notifyDataSetChanged();
	}

	// after a data change, report every page as gone once so the pager rebuilds them
	@Override
	public int getItemPosition(Object object) {
		if(pendingRefresh > 0){
			--pendingRefresh;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
}
