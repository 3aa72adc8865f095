/*
 * Pairs a row view with a cell object through the view's tag, which UITableView's listeners read
 * back.
 */
package IOS.UIKit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a UITableView: the view inflated from onCreateViewLayout(), or the reused
 * convertView. Subclasses look their views up in awakeFromActivity().
 */
public abstract class UITableViewCell {

	public View view;
	public int position;

	public UITableViewCell(LayoutInflater inflater, ViewGroup parent, View convertView) {
		// onCreateViewLayout runs from this constructor, before the subclass's own fields are set,
		// so it must not read them.
		view = convertView != null ? convertView : inflater.inflate(onCreateViewLayout(), parent, false);
		view.setTag(this);
	}

	public abstract int onCreateViewLayout();

	public void awakeFromActivity() {
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}
}
