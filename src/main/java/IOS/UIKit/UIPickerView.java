/*
 * Keeps the items in its adapter's listOfObject and has the datasource fill every TextView the
 * adapter hands out, with one callback for the closed spinner's row and one for the open list's
 * rows. register() must come before reload(), and the datasource must be set before the spinner
 * draws, since neither is checked for null.
 */
package IOS.UIKit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose shown row and drop-down rows are filled by the datasource.
 */
public class UIPickerView extends Spinner {

	public interface UIPickerViewDatasource {
		void pickerViewTitle(TextView textView, int index, Object object);

		void pickerViewDropdownCell(TextView textView, int index, Object object);
	}

	public UIPickerViewAdapter adapter;
	private UIPickerViewDatasource datasource;

	public UIPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void register() {
		// A new adapter starts empty, so calling this again drops items already added.
		adapter = new UIPickerViewAdapter();
		setAdapter(adapter);
	}

	public void setDatasource(UIPickerViewDatasource datasource) {
		this.datasource = datasource;
	}

	public void reload() {
		adapter.notifyDataSetChanged();
	}

	public class UIPickerViewAdapter extends BaseAdapter {

		/**
		 * Filled by the caller directly; the spinner sees changes only after reload().
		 */
		public List listOfObject = new ArrayList();

		@Override
		public int getCount() {
			return listOfObject.size();
		}

		@Override
		public Object getItem(int position) {
			return listOfObject.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = row(android.R.layout.simple_spinner_item, convertView, parent);
			datasource.pickerViewTitle(textView, position, getItem(position));
			return textView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView textView = row(android.R.layout.simple_spinner_dropdown_item, convertView, parent);
			datasource.pickerViewDropdownCell(textView, position, getItem(position));
			return textView;
		}

		private TextView row(int layout, View convertView, ViewGroup parent) {
			// A given convertView is reused as it is; the cast holds for the platform spinner
			// layouts, whose root is a TextView.
			return (TextView) (convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(layout, parent, false));
		}
	}
}
