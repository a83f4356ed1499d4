/*
 * Base activity that turns the current file selection into actions. SelectionManager reports each
 * change through the SelectionListener callbacks, and every one of them calls updateActionBar.
 * That method shows either a bottom sheet of ContextMenuFactory items or, when the content reports
 * an action mode, the inline row of action buttons. Button taps, sheet picks and popup picks all
 * read the selection at that moment and hand it to FileOperations, often with completionListener
 * so that a reported completion reloads through refresher. Subclasses supply the layout through
 * getLayoutId, and it must contain every view id looked up in onCreate.
 */
package com.evnevan.fx.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evnevan.fx.R;
import com.evnevan.fx.actions.ContextMenuFactory;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.fileselect.FileSelectionFragment;
import com.evnevan.fx.files.Dismissible;
import com.evnevan.fx.files.FileOperations;
import com.evnevan.fx.files.ListItemClickListener;
import com.evnevan.fx.files.OperationCallback;
import com.evnevan.fx.files.SelectionListener;
import com.evnevan.fx.files.SelectionManager;
import com.evnevan.fx.files.ShareFilesHelper;
import com.evnevan.fx.files.TaskCallback;
import com.evnevan.fx.view.ActionItem;
import com.evnevan.fx.view.ActionSheetBuilder;
import com.evnevan.fx.view.ActionSheetView;

import java.util.ArrayList;
import java.util.List;

public abstract class FileActionActivity extends AppCompatActivity implements SelectionListener, View.OnClickListener {
	protected FragmentManager fragmentManager;
	SelectionManager selectionManager;
	BottomSheetLayout bottomSheet;
	private  LinearLayout actionLayout;
	private LinearLayout openLayout;
	private LinearLayout copyLayout;
	private LinearLayout cutLayout;
	private LinearLayout shareLayout;
	private LinearLayout deleteLayout;
	private LinearLayout uninstallLayout;
	private LinearLayout moreLayout;
	private LinearLayout backupLayout;
	FileOperations actionHandler;
	ShareFilesHelper shareHandler;
	/**
	 * Created with the activity, but it reads refresher only when an operation finishes, so
	 * refresher may be assigned later.
	 */
	OperationCallback completionListener = new RefreshCompletionListener(
			this);

	/**
	 * These public fields are set from outside. contentFragment takes precedence over the fragment
	 * in content_frame when checking for an action mode, and backHandler gets a say on the back
	 * key.
	 */
	public Refresher refresher;
	public TaskCallback contentFragment;
	public Dismissible backHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below. A missing id yields null,
		// and the setOnClickListener calls then fail.
		setContentView(getLayoutId());
		fragmentManager = getSupportFragmentManager();
		selectionManager = new SelectionManager(this);
		shareHandler = new ShareFilesHelper(this);
		actionHandler = new FileOperations(this);
		bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
		bottomSheet.setPeekSheetTranslation(getResources()
				.getDimensionPixelSize(R.dimen.bottomsheet_default_peek_height));
		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		openLayout = (LinearLayout) findViewById(R.id.action_open_layout);
		copyLayout = (LinearLayout) findViewById(R.id.action_copy_layout);
		cutLayout = (LinearLayout) findViewById(R.id.action_cut_layout);
		shareLayout = (LinearLayout) findViewById(R.id.action_share_layout);
		deleteLayout = (LinearLayout) findViewById(R.id.action_delete_layout);
		uninstallLayout = (LinearLayout) findViewById(R.id.action_uninstall_layout);
		moreLayout = (LinearLayout) findViewById(R.id.action_more_layout);
		backupLayout = (LinearLayout) findViewById(R.id.action_backup_layout);

		// Only the eight buttons route taps to onClick; the container actionLayout itself only has
		// its visibility toggled.
		shareLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		uninstallLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		cutLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		final List<FileItem> selected = selectionManager.getSelectedItems();
		// With nothing selected, a tap on any button is ignored.
		if (!selected.isEmpty()) {
			switch (v.getId()) {
			case R.id.action_copy_layout:
				actionHandler.showCopyDialog(selected,
						completionListener);
				break;
			case R.id.action_cut_layout:
				actionHandler.showMoveDialog(selected,
						completionListener);
				break;
			case R.id.action_delete_layout:
				actionHandler.confirmDelete(selected,
						completionListener);
				break;
			// Opens a popup anchored to the tapped button instead of running an action. Its rows
			// are the titles of the same menu items the bottom sheet would show.
			case R.id.action_more_layout:
				FileOperations fileOperations = actionHandler;
				PopupActionListener popupListener = new PopupActionListener(
						this);
				if (!selected.isEmpty()) {
					List<ActionItem> list = ContextMenuFactory.buildMenuItems(
							this, selected);
					if (list != null && !list.isEmpty()) {
						List<String> actions = new ArrayList<String>();
						// Titles are added in list order, so popup row n matches list.get(n), and
						// that list is also given to ListItemClickListener.
						for (ActionItem actionItem : list) {
							actions.add(actionItem.title);
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								this,
								android.R.layout.simple_list_item_1, actions);
						final ListPopupWindow popup = new ListPopupWindow(
								this);
						popup.setAdapter(adapter);
						popup.setAnchorView(v);
						popup.setWidth(getResources()
								.getDimensionPixelSize(
										R.dimen.pop_window_width));
						popup.setHeight(LayoutParams.WRAP_CONTENT);
						// A modal popup takes all touch and key input while it is shown.
						popup.setModal(true);
						popup.setOnItemClickListener(new ListItemClickListener(
								fileOperations, popupListener, list, popup));
						popup.show();
					}
				}

				break;
			case R.id.action_open_layout:
				actionHandler.openFirstItem(selected);
				break;
			case R.id.action_share_layout:
				actionHandler.shareFiles(selected, shareHandler);
				break;
			case R.id.action_uninstall_layout:
				actionHandler.uninstallPackage(selected);
				break;
			case R.id.action_backup_layout:
				actionHandler.backupApp(selected);
				break;
			default:
				break;
			}
			// Every other action clears the selection right after dispatch. The "more" popup is
			// left alone because its later pick still reads the selection.
			if (v.getId() != R.id.action_more_layout) {
				clearSelection();
			}
		}
	}

	@Override
	public final void onSelected() {
		updateActionBar();
	}

	@Override
	public final void onDeselected() {
		updateActionBar();
	}

	@Override
	public final void onSelectionChanged() {
		updateActionBar();
	}

	@Override
	public final void onSelectionCleared() {
		updateActionBar();
	}

	@Override
	public final SelectionManager getSelectionManager() {
		return selectionManager;
	}

	/**
	 * Rebuilds the action UI from the current selection: the bottom sheet when there is no content
	 * action mode, the inline row when there is, and a hidden row when the selection is empty.
	 */
	private void updateActionBar() {
		final List<FileItem> selected = selectionManager.getSelectedItems();
		if (selected.size() > 0) {
			if (!hasContentActionMode()) {
				// show the actions in a bottom sheet when the content fragment
				// has no action mode

				BottomSheetLayout layout = bottomSheet;
				SheetActionListener actionListener = new SheetActionListener(
						this);
				SheetDismissListener dismissListener = new SheetDismissListener(
						this);
				try {
					if (layout != null) {
						List<ActionItem> menuItems = ContextMenuFactory
								.buildMenuItems(this, selected);
						if (menuItems != null && !menuItems.isEmpty()) {
							// With three items selected the title is the multi-item string
							// formatted with 3; with one item it is that item's name.
							String sheetTitle = selected.size() > 1 ? getString(
									R.string.bottom_sheet_list_title_multi,
									selected.size()) : selected.get(0).name;
							ActionSheetBuilder builder = new ActionSheetBuilder(
									this);
							builder.title = sheetTitle;
							// The icon stays -1 when several items are selected or when the single
							// item's type is outside 0 to 4.
							int icon = -1;
							if (selected.size() == 1) {
								final FileItem info = selected.get(0);
								if (info != null) {
									switch (info.type) {
									case 0:
										icon = R.drawable.ic_file_unknown;
										break;
									case 1:
										icon = R.drawable.ic_app;
										break;
									case 2:
										icon = R.drawable.ic_image;
										break;
									case 3:
										icon = R.drawable.icon_audio;
										break;
									case 4:
										icon = R.drawable.ic_video;
										break;
									default:
										break;
									}
								}
							}
							builder.iconRes = icon;
							builder.items = menuItems;
							builder.listener = actionListener;
							ActionSheetView sheetView = builder.build();
							layout.addOnSheetDismissedListener(dismissListener);
							layout.showWithSheetView(sheetView);
						}
					}
				} catch (Exception e) {
					// An exception while building or showing the sheet is only printed, so the
					// selection remains without any sheet on screen.
					e.printStackTrace();
				}
			} else {
				// Button visibility is decided from the first selected item's type alone. For
				// example, two selected apps hide uninstall and open but show backup and share.
				showActionLayout();
				final FileItem info = selected.get(0);
				if (info != null) {
					shareLayout.setVisibility(View.VISIBLE);
					// type 1 is an application package
					if (info.type == 1) {
						uninstallLayout.setVisibility(selected.size() > 1 ? View.GONE
								: View.VISIBLE);
						backupLayout.setVisibility(View.VISIBLE);
						moreLayout.setVisibility(View.GONE);
						deleteLayout.setVisibility(View.GONE);
						cutLayout.setVisibility(View.GONE);
						openLayout.setVisibility(selected.size() > 1 ? View.GONE
								: View.VISIBLE);
					}else {
						deleteLayout.setVisibility(View.VISIBLE);
						backupLayout.setVisibility(View.GONE);
						uninstallLayout.setVisibility(View.GONE);
						moreLayout.setVisibility(View.VISIBLE);
						cutLayout.setVisibility(View.VISIBLE);
					}
				}
			}

		}else {
			// An empty selection hides the inline row; a showing sheet is not touched here.
			hideActionLayout();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in order: clear a non-empty selection, then let backHandler consume it,
		// then let the file list navigate. Anything left over goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (selectionManager.selectedItems.size() > 0) {
				clearSelection();
				return true;
			}
			if (backHandler != null && backHandler.canDismiss()) {
				return true;
			}
			Fragment f = fragmentManager
					.findFragmentByTag(FileSelectionFragment.class.getName());
			if (f != null && f instanceof FileSelectionFragment) {
				FileSelectionFragment fs = (FileSelectionFragment) f;
				// navigateUp returning false consumes the key; true falls through to
				// super.onKeyDown.
				if (!fs.navigateUp()) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * After clearing, updateActionBar hides the inline row because the selection is now empty.
	 * Both the content_frame fragment and contentFragment are then told through onAborted.
	 */
	public final void clearSelection() {
		selectionManager.clearSelection();
		updateActionBar();
		Fragment f = fragmentManager.findFragmentById(R.id.content_frame);
		if (f != null && f instanceof TaskCallback) {
			((TaskCallback) f).onAborted();
		}
		if (contentFragment != null) {
			contentFragment.onAborted();
		}
	}

	/**
	 * The answer comes from isAborted: from contentFragment when it is set, otherwise from a
	 * TaskCallback in content_frame, and false when neither exists. True selects the inline row in
	 * updateActionBar; false selects the sheet.
	 */
	final boolean hasContentActionMode() {
		boolean hasMode = false;
		if (contentFragment != null) {
			hasMode = contentFragment.isAborted();
		} else {
			Fragment f = fragmentManager.findFragmentById(R.id.content_frame);
			if (f != null && f instanceof TaskCallback) {
				hasMode = ((TaskCallback) f).isAborted();
			}
		}
		return hasMode;
	}

	public abstract int getLayoutId();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (selectionManager != null) {
			// Empties the list directly, so no selection callbacks run during teardown.
			selectionManager.selectedItems.clear();
		}
	}

	protected void showActionLayout(){
		actionLayout.setVisibility(View.VISIBLE);
	}
	
	protected void hideActionLayout(){
		actionLayout.setVisibility(View.GONE);
	}
}
