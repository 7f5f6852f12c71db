/*
 * Shows one editable list of colors, delivery ways or payment methods, chosen by the intent
 * action, and collects changes until the presenter saves them. onCreate reads the action, then
 * initView builds the toolbar, list and adapter, fills rows from the DataManager cache and posts a
 * sync whose success reloads the list outside edit mode. In edit mode rows can be added, renamed,
 * dragged and removed. New and deleted rows are tracked as they happen, renames are found at save
 * time against the cache, and onSaveSuccess empties all three lists.
 */
package net.zennelia.admin.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.gmbase.bean.Plugin;
import com.pellavo.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.presenter.CommonManagePresenter;
import net.zennelia.admin.util.SimpleGson;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.UndoBarController;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.Delivery;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.Type1;

/**
 * <pre>
 *  通用管理
 * </pre>
 */
public class CommonManageActivity extends MvpBaseActivity<CommonManagePresenter> implements SwipeRefreshLayout.OnRefreshListener, CommonManagePresenter.CommonManageView, AdapterView.OnItemClickListener {

    /**
     * These three view fields are filled by the activity's view binding class.
     */
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.lv)
    public DragSortListView lv;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    /**
     * Read by the toolbar buttons, row taps, the scroll listener and onSyncSuccess; the adapter
     * keeps its own copy, updated through setInEditMode.
     */
    private boolean inEditMode = false;
    private GeneralAdapter adapter;

    /**
     * objects backs the adapter and holds the rows in display order. added holds rows created
     * since the last successful save, and removed holds deleted rows whose id is not -1. edited is
     * rebuilt from name differences on each save. The three change lists are created lazily and
     * may be null until first used.
     */
    private List<Type1> objects, added, edited, removed;
    /**
     * Intent action naming the managed list; each switch in this class compares it against the
     * same three strings.
     */
    private String action;
    /**
     * Created in setupToolBar, so it exists before switchToNormal first clears it.
     */
    private UndoBarController.UndoBar undoBar;
    private InputMethodManager imm;
    /**
     * Position of the row whose deletion waits for the DeleteCheckActivity result;
     * onActivityResult removes that position on RESULT_OK.
     */
    private int lastOne;
    /**
     * Called when the drag-sort list asks to remove a row.
     */
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            // An environment of type 0 only shows a notice, and the row stays in objects. A
            // payment method under the delete_payment_terms lock first redraws the adapter so the
            // row shows again, then opens the check screen. Every other row is removed at once.
            if (DataManager.getInstance().getEnvironment().getType() == 0) {
                String tips = ConstantKeyManager.INSTANCE.getKeyText(R.string.System_experiencementTips);
                new AlertDialog.Builder(CommonManageActivity.this).setMessage(tips).setPositiveButton(R.string.Option_QR_sure, null).show();
            } else {
                Type1 type = adapter.getItem(which);
                lastOne = which;
                if (type instanceof Payment && DataManager.getInstance().isLock("delete_payment_terms")) {
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(CommonManageActivity.this, DeleteCheckActivity.class);
                    intent.setAction("delete_payment_terms");
                    startActivityForResult(intent, Request.DELETE_PAYMENT_TERMS);
                } else {
                    CommonManageActivity.this.remove(which);
                }
            }
        }
    };
    /**
     * Moves the dragged row within objects. For example, dropping from 0 to 2 in [A, B, C] first
     * removes A, giving [B, C], then inserts it at 2, giving [B, C, A]. A drop onto the same
     * position changes nothing.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                Type1 item = adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
            }
        }
    };

    /**
     * Returns false if any current row, saved or not, already has exactly this name. The
     * comparison uses equals, so it is case sensitive.
     */
    private boolean checkName(String msg) {
        for (Type1 entity : objects) {
            if (entity.getName().equals(msg)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chooses the title of the new-item dialog. The default branch only covers actions that
     * setupToolBar already rejects by throwing.
     */
    private String getInputTitle(String action) {
        String title = "";
        switch (action) {
            case "net.zennelia.admin.color_management":
                title = getString(R.string.Option_newColor);
                break;
            case "distribution.way":
                title = getString(R.string.Option_allocShoppingWay);
                break;
            case "net.zennelia.admin.payment_methods_management":
                title = getString(R.string.Option_allocNewPayWay);
                break;
            default:
                title = getString(R.string.create_category);
                break;
        }
        return title;
    }

    /**
     * The order matters. setupToolBar creates undoBar and rejects unknown actions, and
     * setupListView creates objects and the adapter; only then can switchToNormal and
     * refreshListView use them. 100 ms later the spinner is shown and a sync starts; its result
     * arrives through onSyncSuccess.
     */
    private void initView() {
        setupToolBar();
        setupListView();
        switchToNormal();
        refreshListView();
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    /**
     * Asks for a new name. On confirm it is trimmed, and an empty or duplicate name is rejected
     * with a toast. Otherwise a row of the action's type is appended and recorded in added. Colors
     * and payments start with id -1, which remove uses to tell unsaved rows apart.
     */
    private void onCreateClick() {
        final EditText editText = new EditText(this);
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setView(editText, padding, padding, padding, padding)
                .setTitle(getInputTitle(action)).setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String msg = editText.getText().toString().trim();
                        if (!msg.isEmpty()) {
                            if (checkName(msg)) {
                                Type1 type1 = null;
                                switch (action) {
                                    case "net.zennelia.admin.color_management":
                                        type1 = new Color(-1L, msg);
                                        break;
                                    case "distribution.way":
                                        type1 = new Delivery(msg);
                                        break;
                                    case "net.zennelia.admin.payment_methods_management":
                                        type1 = new Payment(-1L, msg);
                                        break;
                                }
                                adapter.insert(type1, adapter.getCount());
                                if (added == null) {
                                    added = new ArrayList<>();
                                }
                                added.add(type1);
                            } else {
                                Toast.makeText(CommonManageActivity.this, msg + getString(R.string.is_exits), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CommonManageActivity.this, R.string.Option_categryNameNoNULL, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null);
        dialog.show();
        // Showing the keyboard 100 ms later lets the dialog put its field on screen before
        // showSoftInput is asked to focus it.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * Builds edited, then either leaves edit mode when there is nothing to send or passes every
     * list to the presenter, which answers through onSaveSuccess.
     */
    private void onSaveClick() {
        // edited is recomputed on every save, unlike added and removed, which persist until a save
        // succeeds.
        if (edited == null) edited = new ArrayList<>();
        else edited.clear();
        switch (action) {
            // A color or payment counts as edited when its id matches a cached entry whose name
            // differs. Matching is by id, so row order plays no part.
            case "net.zennelia.admin.color_management":
                List<Color> colors = DataManager.getInstance().getColors();
                for (Type1 object : objects) {
                    for (Color c : colors) {
                        if (object.getId() == c.getId() && !object.getName().equals(c.getName())) {
                            edited.add(object);
                        }
                    }
                }
                break;
            // Delivery ways carry only names: plugin 101 stores them as a JSON string array, and
            // rows are compared by position. For example, saved [A, B] against rows [B, A] after a
            // drag puts both rows into edited. Rows past the array's length, such as new ones, are
            // skipped here and are sent through added.
            case "distribution.way":
                Plugin plugin = DataManager.getInstance().getPlugin(101);
                // Without that plugin the save stops here and edit mode stays on.
                if (plugin == null) {
                    return;
                }
                String[] names = SimpleGson.getInstance().fromJson(plugin.getSetting(), String[].class);
                for (int i = 0; i < objects.size(); i++) {
                    if (i < names.length) {
                        if (!objects.get(i).getName().equals(names[i])) {
                            edited.add(objects.get(i));
                        }
                    }
                }
                break;
            case "net.zennelia.admin.payment_methods_management":
                List<Payment> payments = DataManager.getInstance().getPayments();
                for (Type1 object : objects) {
                    for (Payment p : payments) {
                        if (object.getId() == p.getId() && !object.getName().equals(p.getName())) {
                            edited.add(object);
                        }
                    }
                }
                break;

        }

        boolean hasAdded = added != null && !added.isEmpty();
        boolean hasEdited = edited != null && !edited.isEmpty();
        boolean hasRemoved = removed != null && !removed.isEmpty();
        // Payment methods go to the presenter even with nothing added, edited or removed: a drag
        // that only reorders them leaves all three lists empty, and objects carries the new order.
        if (!hasAdded && !hasEdited && !hasRemoved && !"net.zennelia.admin.payment_methods_management".equals(action)) {
            switchToNormal();
        } else {
            mPresenter.saveChange(action, added, edited, removed, objects);
        }
    }

    /**
     * Rebuilds objects from the DataManager cache. Colors and payments are sorted by their natural
     * order; delivery ways keep the order of the stored name array.
     */
    private void refreshListView() {
        objects.clear();
        // Clearing and redrawing first means a missing plugin leaves an empty list rather than the
        // old rows.
        adapter.notifyDataSetChanged();
        switch (action) {
            case "net.zennelia.admin.color_management":
                List<Color> colors = DataManager.getInstance().getColors();
                Collections.sort(colors);
                objects.addAll(colors);
                break;
            case "distribution.way":
                Plugin plugin = DataManager.getInstance().getPlugin(101);
                if (plugin == null) {
                    return;
                }
                String[] names = SimpleGson.getInstance().fromJson(plugin.getSetting(), String[].class);
                for (String name : names) {
                    objects.add(new Delivery(name));
                }
                break;
            case "net.zennelia.admin.payment_methods_management":
                List<Payment> payments = DataManager.getInstance().getPayments();
                Collections.sort(payments);
                objects.addAll(payments);
                break;

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the row and records it. A row whose id is not -1 goes to removed for the next save;
     * an unsaved row is taken out of added, so it is never sent.
     */
    private void remove(final int which) {
        final Type1 object = adapter.getItem(which);
        if (removed == null) removed = new ArrayList<>();
        adapter.remove(which);
        if (object.getId() != -1) {
            removed.add(object);
        } else {
            added.remove(object);
        }
        // Clearing the undo bar first means only the latest deletion can be undone. Undo puts the
        // same object back at its old position and reverses the bookkeeping.
        undoBar.clear();
        undoBar.message(object.getName() + " " + getString(R.string.is_delete)).listener(new UndoBarController.AdvancedUndoListener() {
            @Override
            public void onHide(@Nullable Parcelable parcelable) {
            }

            @Override
            public void onClear(@NonNull Parcelable[] parcelables) {
            }

            @Override
            public void onUndo(@Nullable Parcelable parcelable) {
                adapter.insert(object, which);
                if (object.getId() != -1) {
                    removed.remove(object);
                } else {
                    added.add(object);
                }
            }
        }).show();
    }

    private void setupListView() {
        lv.setRemoveListener(onRemove);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Pull-to-refresh is enabled only while the first row sits at the very top and the
            // list is not in edit mode; any scroll away or edit mode disables it.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View topChildOfListView = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (topChildOfListView == null || topChildOfListView.getTop() == 0) && !inEditMode) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        // The adapter gets this same list by reference, so changes through the adapter and through
        // refreshListView act on one list.
        objects = new ArrayList<>();
        adapter = new GeneralAdapter(this, objects, action);
        lv.setDropListener(onDrop);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    private void setupToolBar() {
        // Any action other than the three managed ones throws here, which ends onCreate.
        switch (action) {
            case "net.zennelia.admin.color_management":
                mDKToolbar.setTitle(getString(R.string.Option_Colors));
                break;
            case "distribution.way":
                mDKToolbar.setTitle(getString(R.string.Option_board_distributionMode));
                break;
            case "net.zennelia.admin.payment_methods_management":
                mDKToolbar.setTitle(getString(R.string.Option_payWay));
                break;
            default:
                throw new RuntimeException("action not accept");
        }

        undoBar = new UndoBarController.UndoBar(this);

        // Each toolbar control does two jobs: the left icon adds a row in edit mode and goes back
        // otherwise, and the right text saves in edit mode and enters it otherwise.
        mDKToolbar.setLeftIconListener(v -> onBackClick());
        mDKToolbar.setRightTextListener(v -> onButtonRightClick());
    }

    private void switchToEdit() {
        inEditMode = true;
        mDKToolbar.customModeHandle(true, 1000);
        adapter.setInEditMode(inEditMode);
    }

    private void switchToNormal() {
        // Clearing the undo bar means a deletion can no longer be undone once edit mode ends.
        undoBar.clear();
        inEditMode = false;
        mDKToolbar.customModeHandle(false, 1000);
        adapter.setInEditMode(inEditMode);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_manage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Only RESULT_OK from the check screen performs the deletion held back in onRemove, at
            // the stored lastOne position.
            case Request.DELETE_PAYMENT_TERMS:
                if (resultCode == RESULT_OK) {
                    remove(lastOne);
                }
                break;
            default:
                break;

        }
    }

    public void onBackClick() {
        if (inEditMode) {
            onCreateClick();
        } else {
            onBackPressed();
        }
    }

    public void onButtonRightClick() {
        if (inEditMode) {
            onSaveClick();
        } else {
            switchToEdit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // action is read before initView because every setup step switches on it.
        action = getIntent().getAction();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
    }

    /**
     * Works only in edit mode. It opens a dialog prefilled with the row's name, all of it
     * selected. A changed, non-empty, unused name is written into the row object itself and the
     * list is redrawn; onSaveClick later finds the rename by comparing with the cache.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!inEditMode) return;
        final Type1 type = adapter.getItem(position);
        final EditText editText = new EditText(this);
        final String title = type.getName();
        editText.setText(title);
        editText.setSelection(0, editText.length());
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setView(editText, padding, padding, padding, padding).setTitle(R.string.modify_category)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String msg = editText.getText().toString();
                        if (!msg.equals(title) && !msg.isEmpty()) {
                            if (checkName(msg)) {
                                type.setName(msg);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CommonManageActivity.this, msg + getString(R.string.is_exits), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null);
        dialog.show();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        // Each action starts its own presenter sync, which reports back through onSyncSuccess.
        switch (action) {
            case "net.zennelia.admin.color_management":
                mPresenter.syncColors();
                break;
            case "distribution.way":
                mPresenter.syncDistributions();
                break;
            case "net.zennelia.admin.payment_methods_management":
                mPresenter.syncPayment();
                break;
        }
    }

    @Override
    public void onSaveSuccess() {
        // After the presenter has stored the changes, the pending lists are emptied so the next
        // save starts fresh, and the screen leaves edit mode.
        if (added != null) {
            added.clear();
        }
        if (edited != null) {
            edited.clear();
        }
        if (removed != null) {
            removed.clear();
        }
        switchToNormal();
    }

    /**
     * A sync that answers while the list is edited (the one posted on opening) leaves the unsaved
     * rows as they are.
     */
    @Override
    public void onSyncSuccess() {
        if (!inEditMode) {
            refreshListView();
        }
    }

    @Override
    public void pullToRefresh() {

    }


    /**
     * Adapter over the activity's objects list. It draws each row's name with its drag and delete
     * handles according to the edit mode, the action and the row's quantity.
     */
    public static class GeneralAdapter extends BaseAdapter {

        private List<Type1> objects;
        private LayoutInflater inflater;
        private Context context;
        private boolean inEditMode;
        private String action;
        /**
         * True only for delivery ways and payment methods, so only those rows show a drag handle.
         */
        private final boolean canShowEdit;

        public GeneralAdapter(Context context, List<Type1> objects, String action) {
            this.objects = objects;
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.action = action;
            canShowEdit = "distribution.way".equals(action) || "net.zennelia.admin.payment_methods_management".equals(action);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Type1 getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes whenever rows are inserted, removed or moved.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Type1 object = getItem(position);
            String name = "";
            // Outside edit mode, colors show their total quantity after the name; a color Red with
            // 3 shows as Red(3). Inside edit mode only the name shows.
            if (object instanceof Color) {
                name = inEditMode ? object.getName() : String.format("%s(%s)", object.getName(), object.getTotalQuantity());
            } else if (object instanceof Delivery) {
                name = object.getName();
            } else if (object instanceof Payment) {
                name = object.getName();
            }

            ViewHolder holder;
            // A new row inflates the layout once and keeps its holder in the view's tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_simple_list_0, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.dragHandle.setVisibility(inEditMode && canShowEdit ? View.VISIBLE : View.GONE);
            if (inEditMode) {
                // Only rows whose total quantity is 0 carry the delete_handle id. Rows still in
                // use get id 0 and a click handler that, for colors, explains why they cannot be
                // deleted. Recycled views keep whatever id they last had, so the zero branch sets
                // delete_handle back each time.
                if (object.getTotalQuantity() == 0) {
                    holder.deleteHandle.setId(R.id.delete_handle);
                    holder.deleteHandle.setVisibility(View.VISIBLE);
                    holder.deleteHandle.setClickable(false);
                } else {
                    holder.deleteHandle.setVisibility(View.VISIBLE);
                    holder.deleteHandle.setId(0);
                    holder.deleteHandle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (object instanceof Color) {
                                String tips = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_sorryColorIsBelong);
                                new AlertDialog.Builder(context).setMessage(tips).setPositiveButton(R.string.Option_QR_sure, null).show();
                            }
                        }
                    });
                }
            } else {
                // Outside edit mode no row shows a delete handle.
                holder.deleteHandle.setVisibility(View.GONE);
            }
            holder.etName.setText(name);
            return convertView;
        }

        /**
         * insert and remove change the shared objects list and redraw at once; inserting at
         * getCount appends to the end.
         */
        public void insert(Type1 type1, int position) {
            objects.add(position, type1);
            notifyDataSetChanged();
        }

        public void remove(int which) {
            objects.remove(which);
            notifyDataSetChanged();
        }

        public void setInEditMode(boolean editMode) {
            inEditMode = editMode;
            notifyDataSetChanged();
        }

        /**
         * Holds one row's views, found once through ButterKnife when the row layout is inflated.
         */
        public static class ViewHolder {
            @BindView(R.id.et_name)
            public TextView etName;
            @BindView(R.id.drag_handle)
            public ImageView dragHandle;
            @BindView(R.id.delete_handle)
            public IconTextView deleteHandle;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
