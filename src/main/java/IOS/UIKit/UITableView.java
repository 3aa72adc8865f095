/*
 * Each getView makes a new cell from the registered class's public (LayoutInflater, ViewGroup,
 * View) constructor and lets the datasource fill it. The cell tags its view with itself, which is
 * how the click listeners get from a row view back to its cell. registerClass and setDatasource
 * must come before the first row is drawn; the delegate and filter delegate may stay null.
 * getFilter's Filter replaces listOfObject with the filter delegate's answer.
 */
package IOS.UIKit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView whose rows are instances of the registered cell class, filled by the datasource.
 * Taps and long presses reach the delegate with the row's cell and object.
 */
public class UITableView extends ListView {

	public interface UITableViewCellDatasource {
		UITableViewCell tableViewCell(UITableViewCell cell, Object object);
	}

	public interface UITableViewCellDelegate {
		void tableViewCellDidSelected(UITableViewCell cell, Object object);

		void tableViewCellLongPressed(UITableViewCell cell, Object object);
	}

	public interface UITableViewFilterDelegate {
		List tableViewFilterText(String searchText);
	}

	/**
	 * Made during field initialisation, before the constructor body runs, so setAdapter there
	 * already has it.
	 */
	public UITableViewAdapter adapter = new UITableViewAdapter();
	private Class<? extends UITableViewCell> cellClass;
	private UITableViewCellDatasource datasource;
	private UITableViewCellDelegate delegate;
	private UITableViewFilterDelegate filterDelegate;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (delegate != null) {
					delegate.tableViewCellDidSelected((UITableViewCell) view.getTag(), adapter.getItem(position));
				}
			}
		});
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (delegate != null) {
					delegate.tableViewCellLongPressed((UITableViewCell) view.getTag(), adapter.getItem(position));
				}
				// Returning true consumes the long press, so no tap is reported after it.
				return true;
			}
		});
	}

	public void registerClass(Class<? extends UITableViewCell> cellClass) {
		this.cellClass = cellClass;
	}

	public void setDatasource(UITableViewCellDatasource datasource) {
		this.datasource = datasource;
	}

	public void setDelegate(UITableViewCellDelegate delegate) {
		this.delegate = delegate;
	}

	public void setFilterDelegate(UITableViewFilterDelegate filterDelegate) {
		this.filterDelegate = filterDelegate;
	}

	public void reload() {
		adapter.notifyDataSetChanged();
	}

	public class UITableViewAdapter extends BaseAdapter implements Filterable {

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
			UITableViewCell cell;
			try {
				// A new cell is made even for a reused convertView; its constructor re-tags the
				// view, so the tag always names the latest cell.
				cell = cellClass.getConstructor(LayoutInflater.class, ViewGroup.class, View.class)
						.newInstance(LayoutInflater.from(getContext()), parent, convertView);
			} catch (ReflectiveOperationException e) {
				// A cell class without that public constructor fails here, at the first row drawn.
				throw new IllegalStateException(e);
			}
			cell.awakeFromActivity();
			// Set after awakeFromActivity, so that method still sees position 0.
			cell.position = position;
			return datasource.tableViewCell(cell, getItem(position)).view;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					// Runs on the filter's worker thread. A null constraint reaches the delegate
					// as the text "null", and with no delegate the list stays as it is.
					results.values = filterDelegate != null
							? filterDelegate.tableViewFilterText(String.valueOf(constraint)) : listOfObject;
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// The answer becomes the adapter's list, so the list before it is gone and the
					// delegate must work from its own source each time.
					listOfObject = (List) results.values;
					notifyDataSetChanged();
				}
			};
		}
	}
}
