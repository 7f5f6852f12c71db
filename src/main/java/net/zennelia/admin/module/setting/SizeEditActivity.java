/*
 * Lets the user edit one size group, or build a new one, as an ordered list of size names, and
 * then saves the whole group list. onCreate reads the intent action, initData picks the edited
 * group from DataManager, and initView fills a drag-sort list whose adapter shares the activity's
 * data list. Rows change through in-place editing, drag moves, swipe removal, a text dialog, or a
 * Flutter screen whose result replaces the list in onActivityResult. saveChange normalizes the
 * rows, merges them into sizeGroups and hands the serialized groups to the presenter, whose
 * goodsSaveSizes callback closes the screen with RESULT_OK.
 */
package net.zennelia.admin.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.L;
import com.pellavo.lib.ui.widget.IconTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.SizeEditPresenter;
import net.zennelia.admin.util.AllCapTransformationMethod;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.widget.TextWatcherEditText;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class SizeEditActivity extends MvpBaseActivity<SizeEditPresenter>
        implements SizeEditPresenter.SizeEditView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.lv_drag)
    public DragSortListView lvDrag;
    @BindView(R.id.tv_select_size)
    public TextView mTvSelectSize;
    /**
     * All size groups, taken from DataManager and changed in place by saveChange before they are
     * passed to the presenter; initData makes it non-null.
     */
    private List<List<String>> sizeGroups;
    /**
     * Rows shown in the list. The adapter holds this same list object, so edits made through
     * either side are seen by both.
     */
    private ArrayList<String> data = new ArrayList<>();
    private InputMethodManager imm;
    /**
     * The group at position when that index is valid, used to detect a save with no change; null
     * when adding a group.
     */
    private List<String> editSize;
    private SizeAdapter adapter;
    /**
     * Intent action; only "edit.size" preloads the chosen group and uses the edit title.
     */
    private String action;
    /**
     * Index of the group being edited, or -1 (the intent default) when a new group is added.
     */
    private int position;

    public void saveChange() {
        Tuple2<Boolean, List<String>> tuple2 = getRealData();
        // A duplicate found by getRealData stops the save here; getRealData has already shown the
        // toast.
        if (!tuple2._1) return;
        List<String> newSizes = tuple2._2;
        // Unchanged rows just close the screen with no request and no RESULT_OK: original [S, M]
        // and rows [" s", "M"] normalize to [S, M], which is equal.
        if (editSize != null && editSize.equals(newSizes)) {
            finish();
            return;
        }
        // With position -1, a non-empty list is appended as a new group and an empty one is
        // dropped; otherwise the group is replaced, or removed when every row was blank.
        if (position == -1) {
            if (newSizes.size() > 0) {
                sizeGroups.add(newSizes);
            }
        } else {
            if (newSizes.size() > 0) {
                sizeGroups.set(position, newSizes);
            } else {
                sizeGroups.remove(position);
            }
        }
        // The full group list, not only the edited group, is sent as JSON under size_group.
        String size_group = SimpleGson.getInstance().toJson(sizeGroups);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("size_group", size_group);
        mPresenter.goodsSaveSizes(paramsBuilder.build(), sizeGroups);
    }

    @Override
    public void goodsSaveSizes(Response it) {
        // Called back by the presenter once the save has gone through; the caller sees RESULT_OK
        // only on this path.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Returns false when any current row matches name ignoring case, so "xl" collides with an
     * existing "XL"; rows are compared as stored, without trimming.
     */
    private boolean checkName(String name) {
        for (String s : adapter.getData()) {
            if (s.equalsIgnoreCase(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips blank rows, trims and upper-cases the rest, and stops at the first repeat: [" m", "L",
     * "M "] gives M, then L, then M again, which shows the toast and returns (false, [M, L]).
     */
    private Tuple2<Boolean, List<String>> getRealData() {
        List<String> newSizes = new ArrayList<>();
        List<String> data = adapter.getData();
        if (data.size() > 0) {
            for (String s : data) {
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                    continue;
                }
                String normalized = s.trim().toUpperCase();
                if (newSizes.contains(normalized)) {
                    toast(String.format(getString(R.string.Option_detail_sizeYesAleart), normalized));
                    return Tuple2.create(false, newSizes);
                }
                newSizes.add(normalized);
            }
        }
        return Tuple2.create(true, newSizes);
    }

    private void initData() {
        sizeGroups = DataManager.getInstance().getSizeGroup();
        if (sizeGroups == null) {
            sizeGroups = new ArrayList<>();
        }
        // A missing extra yields -1, which saveChange treats as adding a new group.
        position = getIntent().getIntExtra("position", -1);
        // editSize is assigned here only when groups exist and position is a valid index;
        // otherwise it keeps its null default.
        if (sizeGroups.size() > 0) {
            if (position < sizeGroups.size() && position > -1) {
                editSize = sizeGroups.get(position);
            } else {
                editSize = null;
            }
        }
    }

    private void initView() {
        setupToolBar();
        setupSizeList();
    }

    private void onInsertClicked() {
        // Sends the current rows to the Flutter size screen; the chosen names come back in
        // onActivityResult under Request.ADD_SIZE.
        FlutterJumpHelper.jumpSizeGroupSet(mContext, data, Request.ADD_SIZE);
    }

    private void setupSizeList() {
        // Rows are preloaded from the edited group only for the "edit.size" action; any other
        // action starts with an empty list.
        if (action.equals("edit.size")) {
            if (editSize != null) {
                data.addAll(editSize);
            }
        }
        adapter = new SizeAdapter(this, data);
        lvDrag.setDropListener(onDrop);
        lvDrag.setRemoveListener(onRemove);
        lvDrag.setAdapter(adapter);
        // Runs after data is filled, so the empty-list hint matches the preloaded rows.
        showSelectSize();
    }

    private void setupToolBar() {
        if (action.equals("edit.size")) {
            mDKToolbar.setTitle(getString(R.string.Option_detail_editSize));
        } else {
            mDKToolbar.setTitle(getString(R.string.Option_detail_addSizeGroup));
        }
        // The left text leaves without saving and without setting a result.
        mDKToolbar.setLeftText(getString(R.string.Cancel));
        mDKToolbar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDKToolbar.setRightSecondIconResource(R.mipmap.ic_add);
        mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInsertClicked();
            }
        });
        // The right text action runs saveChange, which validates the rows before anything is sent.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChange();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case Request.ADD_SIZE:
                if (null != data) {
                    // The extras carry a map under "ActivityResult"; only when its err value is
                    // the string "0" does params.selectedNames replace every current row.
                    Serializable activityResult = data.getExtras().getSerializable("ActivityResult");
                    L.i("onActivityResult FlutterActivityLaunchConfigs.ACTIVITY_RESULT_KEY: " + GsonUtils.getInstance().beanToJson(activityResult));
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) activityResult;
                    if ("0".equals(resultMap.get("err"))) {
                        Map<String, Object> paramsMap = (Map<String, Object>) resultMap.get("params");
                        List<String> workScheduleSetList = (List) paramsMap.get("selectedNames");
                        // The shared list is cleared and refilled rather than replaced, so the
                        // adapter still points at the same object.
                        this.data.clear();
                        this.data.addAll(workScheduleSetList);
                        showSelectSize();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_size_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // action is read before initData and initView because setupToolBar and setupSizeList
        // branch on it.
        action = getIntent().getAction();
        initData();
        initView();
        // imm is read only by the delayed keyboard request in onInsertClick, which runs after
        // onCreate has finished.
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
    }

    public void onBackClick() {
        onBackPressed();
    }

    public void onInsertClick() {
        final EditText editText = new EditText(this);
        int pandding = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(SizeEditActivity.this)
                .setView(editText, pandding, pandding, pandding, pandding)
                .setTitle(R.string.Option_detail_addSize)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, empty input is ignored, and every "/" is removed
                        // before the name check, so "x/l" becomes "xl"; it is rejected if any row
                        // reads XL in any case, otherwise it is appended as "XL".
                        String newName = editText.getText().toString().trim();
                        if (newName.isEmpty()) {
                            return;
                        }
                        newName = newName.replace("/", "");
                        if (checkName(newName)) {
                            adapter.insert(newName.toUpperCase(), adapter.getCount());
                        } else {
                            toast(newName + " " + getString(R.string.is_exits));
                        }
                    }
                }).setNegativeButton(R.string.Cancel, null)
                .show();
        // The keyboard request is posted 100 ms after show() rather than made at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);

    }

    /**
     * Opens the same Flutter size screen as the toolbar add icon; the View argument is not used.
     */
    public void selectSize(View view) {
        onInsertClicked();
    }

    private void showSelectSize() {
        // The hint shows only while the list is empty; with one or more rows it is GONE.
        int size_invisible = data.size() == 0 ? View.VISIBLE : View.GONE;
        mTvSelectSize.setVisibility(size_invisible);
    }

    private DragSortListView.DropListener onDrop =
            (from, to) -> {
                // A move is a remove followed by an insert: with [A, B, C], from 0 to 2 gives [B,
                // C], then [B, C, A].
                if (from != to) {
                    String item = adapter.getItem(from).toString();
                    adapter.remove(from);
                    adapter.insert(item, to);
                }
            };


    private DragSortListView.RemoveListener onRemove = (which) -> {
        // When the environment type is 0, the row stays and a tip dialog is shown instead; any
        // other type removes the row through the adapter.
        boolean isTest = DataManager.getInstance().getEnvironment().getType() == 0;
        if (isTest) {
            String message = getString(R.string.System_experiencementTips);
            new AlertDialog.Builder(SizeEditActivity.this).setMessage(message)
                    .setPositiveButton(R.string.Option_QR_sure, null).show();
        } else {
            adapter.remove(which);
        }
    };

    /**
     * Adapter over the activity's row list; remove and insert change that list, refresh the hint
     * and redraw the list.
     */
    public class SizeAdapter extends BaseAdapter {
        public List<String> data;
        public LayoutInflater inflater;

        public SizeAdapter(Context context, List<String> data) {
            this.data = data;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids shift whenever rows move or are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_size_edit, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled row still carries the watcher bound to the position it showed before;
            // removing it first stops setText and later typing from writing into that old index.
            holder.etName.removeAllTextChangedListener();
            holder.etName.setText(data.get(position));
            holder.deleteHandle.setVisibility(View.VISIBLE);
            holder.etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke writes the raw text back into data at this position; trimming
                    // and upper-casing wait for getRealData.
                    data.set(position, s.toString());
                }
            });
            final ViewHolder holder2 = holder;
            holder.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Gaining focus selects the whole name, so typing replaces it.
                        holder2.etName.setSelection(0, holder2.etName.getText().toString().length());
                    }
                }
            });
            holder.etName.setTransformationMethod(new AllCapTransformationMethod());
            return convertView;
        }

        private void remove(int which) {
            data.remove(which);
            showSelectSize();
            notifyDataSetChanged();
        }

        /**
         * showSelectSize runs after the add, so it sees the list size from after the insertion.
         */
        private void insert(String newName, int count) {
            data.add(count, newName);
            showSelectSize();
            notifyDataSetChanged();
        }

        public List<String> getData() {
            return data;
        }
    }

    /**
     * Holds one row's views, bound by id in the constructor; getView keeps it in the row's tag so
     * recycled rows reuse it.
     */
    public static class ViewHolder {
        @BindView(R.id.delete_handle)
        public IconTextView deleteHandle;
        @BindView(R.id.et_name)
        public TextWatcherEditText etName;
        @BindView(R.id.drag_handle)
        public ImageView dragHandle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
