/*
 * Reads the app rows from AppsProvider into AppListAdapter, ordered by a SQL clause built from the
 * saved sort preference and narrowed by a LIKE clause from the search box. onActivityCreated wires
 * things in order: sort clause, first query, adapter, listeners, then the activity's
 * SelectionManager. Selection mode lives in selectMode and allSelected, while the chosen items are
 * held by the SelectionManager; a row click either toggles an item or opens the APK.
 */
package com.evnevan.fx.fileselect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnevan.fx.R;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.db.AppsSyncListener;
import com.evnevan.fx.db.AppsDbManager;
import com.evnevan.fx.db.AppsProvider;
import com.evnevan.fx.db.ForceSyncRunnable;
import com.evnevan.fx.files.SelectionListener;
import com.evnevan.fx.files.SelectionManager;
import com.evnevan.fx.files.SortOrderDialog;
import com.evnevan.fx.files.TaskCallback;
import com.evnevan.fx.view.ScrollDetectableListView;
import com.evnevan.library.util.AndroidUtils;
import com.evnevan.library.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Lists installed apps as APK files for selection, with search, sorting and select-all.
 */
public class ApkSelectionFragment extends Fragment implements TaskCallback {
	/**
	 * Sort codes matching cases 0 to 2 of buildSortOrder.
	 */
	public static int SORT_APP_ASC = 0;
	public static int SORT_APP_DESC = 1;
	public static int SORT_SIZE_ASC = 2;
	public Handler handler;
	/**
	 * Current sort code, loaded from the SORTBY_APP preference before the first query.
	 */
	public int sortMode = 0;
	ProgressDialog progressDialog;
	ScrollDetectableListView listView;
	AppListAdapter adapter;
	SelectionManager selectionHandler;
	SelectionCallback host;
	EditText searchEdit;
	ImageView searchDelete;
	int searchBoxHeight;
	boolean allSelected = false;
	boolean selectMode = false;
	/**
	 * Observer registered with AppsDbManager by reloadData and removed in onDestroy.
	 */
	AppsSyncListener appsObserver = new ScanMessageListener(this);
	List selected = new ArrayList();
	/**
	 * ORDER BY clause passed to every query; the default equals buildSortOrder(0) apart from
	 * spacing.
	 */
	String sortClause = "type ASC, app  COLLATE LOCALIZED ASC ";
	/**
	 * Icon size and grid metrics stay 0 unless onActivityCreated runs while the fragment is added.
	 */
	int iconSize = 0;
	private RelativeLayout searchBoxLayout;
	private int columnWidth = 0;
	private int gridItemHeight = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                               Bundle savedInstanceState) {
		// Only inflates and looks up views; onActivityCreated relies on these fields being set
		// here.
		View rootView = inflater.inflate(R.layout.fragment_file_selection_apk, container, false);
		listView = (ScrollDetectableListView) rootView.findViewById(R.id.select_file_lv);
		searchBoxLayout = (RelativeLayout) rootView.findViewById(R.id.apk_search_box_layout);
		searchEdit = (EditText) rootView.findViewById(R.id.app_search_edit);
		searchDelete = (ImageView) rootView.findViewById(R.id.app_search_delete);

		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		searchBoxHeight = getResources().getDimensionPixelSize(R.dimen.search_box_layout_height);
		setHasOptionsMenu(true);
		Bundle arguments = getArguments();

		if (arguments != null) {
			try {
				FileExplorerActivity activity = (FileExplorerActivity) getActivity();
				// Lets the activity call back into this fragment; done only when arguments exist,
				// and any failure, such as a host of another type, is ignored.
				activity.refresher = new ActivityCallback(this, activity);
			} catch (Exception ex) {
			}
		}

		if (isAdded()) {
			handler = new AppHandler(this);
			int displayWidth = AndroidUtils.getScreenWidth(getActivity());
			int columnCount = getResources().getInteger(R.integer.apk_grid_col_num);
			int gridPadding = getResources().getDimensionPixelSize(R.dimen.apk_grid_padding);
			// Padding is counted on both sides of every column, e.g. a 1080 px screen, 3 columns
			// and 8 px padding give (1080 - 32) / 3 = 349 px.
			columnWidth = (displayWidth - gridPadding * (columnCount + 1)) / columnCount;
			gridItemHeight = getResources().getDimensionPixelSize(R.dimen.apk_grid_item_height);
			iconSize = getResources().getDimensionPixelSize(R.dimen.list_icon_size);
		}

		sortMode = Preferences.getInt("SORTBY_APP", 0);
		// The clause must be built before queryApps, which reads sortClause.
		this.buildSortOrder(sortMode);
		Cursor cursor = queryApps(null);
		// An adapter surviving from an earlier view is kept as it is.
		if (adapter == null) {
			adapter = new AppListAdapter(this, getActivity(), cursor);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(null);
		listView.setOnItemLongClickListener(null);

		// With no rows yet, mode 6 only registers the database observer without forcing a sync.
		if (cursor == null || cursor.getCount() == 0) {
			reloadData(6);
		}

		listView.setOnScrollListener(new ListScrollListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchDelete.setOnClickListener(new ClearSearchListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		// Without a SelectionListener host, selectionHandler stays null and onFileSelected does
		// nothing.
		if (this.getActivity() instanceof SelectionListener) {
			selectionHandler = ((SelectionListener) getActivity()).getSelectionManager();
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dismisses a visible progress dialog so it does not outlive the fragment.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Unregisters the observer added by reloadData.
		AppsDbManager.getInstance(getActivity()).removeListener(appsObserver);
	}

	final void hideList() {
		listView.setVisibility(View.GONE);
	}

	/**
	 * Mode 2 also starts ForceSyncRunnable on a new cached thread pool; mode 6 and others only
	 * register. Removing before adding keeps repeated calls from stacking duplicate registrations.
	 */
	final void reloadData(int mode) {
		if (isAdded()) {
			AppsDbManager dbManager = AppsDbManager.getInstance(getActivity());
			dbManager.removeListener(appsObserver);
			dbManager.listeners.add(appsObserver);
			switch (mode) {
				case 6:
					break;
				case 2:
					Executors.newCachedThreadPool().execute(new ForceSyncRunnable(dbManager));
				default:
			}
		}

	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_select_file, menu);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem selectAllItem = menu.findItem(R.id.menu_select_all);
		if (selectAllItem != null) {
			// The title switches to the deselect string while allSelected is set.
			selectAllItem.setTitle(allSelected ? R.string.deselect_all : R.string.select_all);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_refresh:
				// Refresh forces a database sync through mode 2.
				reloadData(2);
				break;
			case R.id.menu_sort:
				new SortOrderDialog(getActivity(), 2, new ApkSortChangeListener(this)).show();
				break;

			case R.id.menu_select_all:
				if (adapter != null) {
					// Select all switches select mode on and off along with it.
					allSelected = !allSelected;
					selectMode = allSelected;
					if (allSelected) {
						ArrayList list = new ArrayList();
						Cursor cursor = adapter.getCursor();
						if (cursor != null && cursor.moveToFirst()) {
							do {
								// Builds an item from each row like createFileItem, but derives
								// fileName, e.g. app Notes and version 1.2 give Notes_1.2.apk when
								// sanitizing leaves them unchanged.
								FileItem apkItem = new FileItem();
								apkItem.name = cursor.getString(cursor
										.getColumnIndexOrThrow("app"));
								apkItem.version = cursor.getString(cursor
										.getColumnIndexOrThrow("version"));
								apkItem.fileName =
										FileUtils.sanitizeFileName(apkItem.name)
												+ '_'
												+ FileUtils.sanitizeFileName(apkItem.version)
												+ ".apk";
								apkItem.size = cursor.getLong(cursor
										.getColumnIndexOrThrow("size_raw"));
								apkItem.type = 1;
								apkItem.path = cursor.getString(cursor
										.getColumnIndexOrThrow("apk_path"));
								apkItem.packageName = cursor.getString(cursor
										.getColumnIndexOrThrow("pkg"));
								list.add(apkItem);
							} while (cursor.moveToNext());
						}

						// The SelectionManager receives the whole list at once; toggling back
						// clears every selection.
						selectionHandler.selectAll(list);
					} else {
						selectionHandler.clearSelection();
					}

					adapter.notifyDataSetChanged();
				}
				break;
		}

		// Every item, handled here or not, also goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// host stays null when the activity does not implement SelectionCallback.
			host = (SelectionCallback) activity;
		} catch (ClassCastException e) {
		}

	}

	public final void reloadCursor() {
		// Requeries all rows, with no search filter, in the current sortClause order.
		Cursor cursor = queryApps(null);
		if (adapter != null) {
			adapter.changeCursor(cursor);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Returns null when the query throws, after printing the stack trace, so callers must check
	 * for null.
	 */
	final Cursor queryApps(String selection) {
		Cursor cursor = null;
		try {
			ContentResolver resolver = getActivity().getContentResolver();
			cursor = resolver.query(AppsProvider.CONTENT_URI, null, selection, null, this.sortClause);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Every clause starts with type so rows stay grouped by type, and the code picks the second
	 * key, e.g. 3 gives "type ASC, size_raw DESC ". The result is also stored in sortClause.
	 */
	final String buildSortOrder(int order) {
		sortClause = "type ASC, ";
		switch (order) {
			case 0:
				sortClause = sortClause + "app COLLATE LOCALIZED ASC ";
				break;
			case 1:
				sortClause = sortClause + "app COLLATE LOCALIZED DESC ";
				break;
			case 2:
				sortClause = sortClause + "size_raw ASC ";
				break;
			case 3:
				sortClause = sortClause + "size_raw DESC ";
				break;
			case 4:
				sortClause = sortClause + "last_modify_raw ASC ";
				break;
			case 5:
				sortClause = sortClause + "last_modify_raw DESC ";
			default:
				break;
		}

		return sortClause;
	}

	/**
	 * In select mode a click toggles the item and redraws the rows; otherwise it opens the file at
	 * apkPath. Does nothing before attach or without a SelectionManager.
	 */
	public final void onFileSelected(String appName, String versionName, String filePath, long fileSize, String apkPath, String packageName) {
		if (isAdded() && selectionHandler != null) {
			FileItem apkItem = createFileItem(appName, versionName, filePath, fileSize, apkPath, packageName);
			if (this.selectMode) {
				this.selectionHandler.toggleSelection(apkItem);
				this.adapter.notifyDataSetChanged();
			} else {
				AndroidUtils.openFile(getActivity(), apkItem.path);
			}
		}

	}

	/**
	 * Unlike select-all, fileName takes the given filePath as it is.
	 */
	static FileItem createFileItem(String appName, String versionName, String filePath, long fileSize, String apkPath,
	                               String packageName) {
		FileItem apkItem = new FileItem();
		apkItem.name = appName;
		apkItem.version = versionName;
		apkItem.fileName = filePath;
		apkItem.size = fileSize;
		apkItem.type = 1;
		apkItem.path = apkPath;
		apkItem.packageName = packageName;
		return apkItem;
	}

	@Override
	public final boolean isAborted() {
		// Reports selectMode to the TaskCallback caller; onAborted clears both selection flags.
		return this.selectMode;
	}

	@Override
	public final void onAborted() {
		allSelected = false;
		selectMode = false;
	}

	/**
	 * Filters the list by app name; hides the list when nothing matches.
	 */
	static void filterApps(ApkSelectionFragment fragment, String query) {
		// A null or empty query leaves the selection null, so every row returns. Quotes are
		// doubled, e.g. Bob's becomes app LIKE '%Bob''s%'.
		String selection = null;
		if (!TextUtils.isEmpty(query)) {
			selection = "app LIKE '%" + query.replace("'", "''") + "%'";
		}
		if (fragment.adapter != null) {
			Cursor cursor = fragment.queryApps(selection);
			// On no match the empty cursor is closed and the list hidden, while the adapter keeps
			// its previous cursor.
			if (cursor != null && cursor.getCount() > 0) {
				fragment.adapter.changeCursor(cursor);
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.setVisibility(View.VISIBLE);
			} else {
				if (cursor != null) {
					cursor.close();
				}
				fragment.listView.setVisibility(View.GONE);
			}
		}
	}

	final void showSearchBox() {
		searchBoxLayout.setVisibility(View.VISIBLE);
	}

	final void hideSearchBox() {
		searchBoxLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the row's checkbox in select mode, checked when the path is selected.
	 */
	static void updateCheckState(ApkSelectionFragment fragment, View view, String path) {
		// Rows without an AppViewHolder tag are left untouched.
		if (view.getTag() instanceof AppViewHolder) {
			AppViewHolder tag = (AppViewHolder) view.getTag();
			if (fragment.selectMode) {
				tag.moreIcon.setVisibility(View.GONE);
				tag.checkBox.setVisibility(View.VISIBLE);
				// The box is checked only when a checkbox layout exists, a SelectionManager is set
				// and it reports this path as selected.
				if (tag.checkboxLayout != null && fragment.selectionHandler != null
						&& fragment.selectionHandler.isSelected(path)) {
					tag.checkBox.setChecked(true);
				} else {
					tag.checkBox.setChecked(false);
				}
			} else {
				// The more icon is hidden in both modes.
				tag.moreIcon.setVisibility(View.GONE);
				tag.checkBox.setVisibility(View.GONE);
			}
		}
	}
}
