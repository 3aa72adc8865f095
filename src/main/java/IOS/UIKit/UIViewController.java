/*
 * Maps activity lifecycle callbacks onto the loadView, viewDidLoad and viewWillAppear hooks that
 * subclasses override.
 */
package IOS.UIKit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The activities' base. loadView() runs inside onCreate, viewDidLoad() once after the subclass's
 * onCreate has finished, and viewWillAppear() each time the screen comes into view.
 */
public class UIViewController extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs inside super.onCreate, so a subclass that calls super first gets loadView before
		// the rest of its own onCreate.
		loadView();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		viewDidLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewWillAppear();
	}

	public void loadView() {
	}

	public void viewDidLoad() {
	}

	public void viewWillAppear() {
	}
}
