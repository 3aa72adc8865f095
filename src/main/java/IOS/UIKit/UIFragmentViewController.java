/*
 * Turns the fragment's visibility hint and its resume into the viewDidLoad and viewWillAppear
 * hooks, both through appear, with viewLoaded tracking whether the current view has been set up.
 */
package IOS.UIKit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A tab's base. viewDidLoad() runs once for each view, before its first viewWillAppear();
 * viewWillAppear() runs each time the tab comes into view: when its page becomes the pager's
 * current one, and on resume while it is current. A tab not yet shown gets neither.
 */
public class UIFragmentViewController extends Fragment {

	public Context context;
	private boolean viewLoaded;

	public String title() {
		return "";
	}

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	public void viewDidLoad() {
	}

	public void viewWillAppear() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint that arrives before resume is left to onResume, so each appearance calls appear
		// just once.
		if (isVisibleToUser && isResumed()) {
			appear();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			appear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that a rebuilt view gets viewDidLoad again.
		viewLoaded = false;
	}

	private void appear() {
		if (!viewLoaded) {
			viewLoaded = true;
			viewDidLoad();
		}
		viewWillAppear();
	}
}
