/*
 * Serves ViewPager pages from a list of UIFragmentViewController instances, giving each one the
 * stored Context whenever the pager fetches it. The list is kept as passed, not copied, and also
 * records the live pages: setPrimaryItem writes back the instance the pager is showing, and reload
 * looks up the pager's current index in it to refresh that page.
 */
package IOS.UIKit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.List;

public class UIViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<UIFragmentViewController> listOfFragment;
	private Context mContext;
	private ViewPager viewPager;

	public UIViewPagerAdapter(FragmentManager fm,
			List<UIFragmentViewController> listOfObject, Context context,
			ViewPager viewPager) {
		super(fm);
		listOfFragment = listOfObject;
		mContext = context;
		this.viewPager = viewPager;

	}

	@Override
	public Fragment getItem(int postion) {

		// Returns the list's own instance rather than a new fragment, so repeated calls for one
		// position hand back the same object.
		UIFragmentViewController fragment = listOfFragment.get(postion);
		fragment.context = mContext;
		return fragment;
	}

	@Override
	public int getCount() {
		return listOfFragment.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return listOfFragment.get(position).title();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		super.destroyItem(container, position, object);

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// The pager can restore a different instance than the one first listed; storing the shown
		// one keeps reload and outside getItem callers pointed at the page on screen.
		UIFragmentViewController fragment = (UIFragmentViewController) object;
		listOfFragment.set(position, fragment);

	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	public void reload() {
		if (viewPager != null) {
			int position = viewPager.getCurrentItem();
			UIFragmentViewController fragment = listOfFragment.get(position);
			// A page without a context only receives one here; its viewWillAppear runs on a later
			// reload.
			if (fragment != null) {
				if (fragment.context != null) {
					fragment.viewWillAppear();
				} else {
					fragment.context = mContext;
				}

			}

		}
	}

}
