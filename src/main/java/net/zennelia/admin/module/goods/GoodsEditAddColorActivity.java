/*
 * Shows a list of colors on top of a generic search activity, in one of two modes chosen by the
 * "COLOR_MANAGER" intent extra. In manager mode the right title switches edit mode on and off.
 * While editing, new colors, renames, unit-number changes and deletions are staged in colorData
 * and the added and removed lists. Leaving edit mode compares colorData with DataManager's cached
 * colors to fill edited, then sends every staged change as one batch of add, edit and del
 * operations. In the other mode, rxBus events open a sort chooser or a create dialog, and each new
 * color is saved at once and shown selected.
 */
package net.zennelia.admin.module.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.common.letterSearch.SearchActivity;
import com.solriro.common.letterSearch.comment.PinyinComparator;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.pellavo.lib.ui.widget.IconTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.ColorResponse;

public class GoodsEditAddColorActivity extends SearchActivity<Color> {


    /**
     * Turned on by rightTitleClick and back off by switchToNormal; setItemView reads it to decide
     * which parts of each row to show.
     */
    private boolean editMode = false;
    /**
     * Read from the intent in onCreate before super.onCreate runs; getConfig, rightTitleClick and
     * createColor all branch on it.
     */
    private boolean fromColorManager = false;
    private boolean unitPluginEnable;

    /**
     * Working list of colors that edit mode changes. It stays null until rightTitleClick first
     * enters edit mode and takes DataManager's colors.
     */
    private List<Color> colorData;

    /**
     * New colors not yet saved (id -1), created lazily. saveColorChange turns each one into an
     * "add" operation.
     */
    private List<Color> added;
    /**
     * Saved colors (id >= 0) that the user deleted; each becomes a "del" operation.
     */
    private List<Color> removed;
    /**
     * Rebuilt by saveColorClick on every save from differences against the cached colors, so it
     * never carries entries from an earlier save.
     */
    private List<Color> edited;
    private InputMethodManager imm;
    /**
     * Set only outside manager mode. The index of the chosen dialog item (0 for A~Z, 1 for
     * frequently selected) is passed straight to changeColorSort.
     */
    private String[] sortStrs;

    /**
     * Refuses a name already in colorData, using an exact, case-sensitive match. Otherwise it
     * stages the color in added, the adapter and colorData together, so all three stay in step.
     */
    private void addColor(String name) {
        if (!checkName(name)) {
            ToastUtils.showShort(mContext, R.string.color_exits);
            return;
        }
        if (added == null) {
            added = new ArrayList<>();
        }
        // The id of -1 marks the color as unsaved. removeColor, checkedUniqueness and the save
        // response's id matching all test for it.
        Color color = new Color(-1, name);
        added.add(color);
        addOrUpdateItem(color);
        colorData.add(color);
    }

    /**
     * Changes the comparator only when the current one differs from the one asked for. Index 0
     * switches to A-Z mode, and only when the config's default comparator is a PinyinComparator.
     * Any other index switches off A-Z mode, and only when the config holds exactly one comparator
     * and it is a NormalColorComparator. Example: stored sort 1, current PinyinComparator and
     * comparators [NormalColorComparator] turn A-Z mode off and re-sort. Any other config shape
     * leaves the list unchanged.
     */
    private void changeColorSort(int index) {
        if (index == 0) {
            if (getDefaultComparator() instanceof GoodsEditActivity.NormalColorComparator) {
                if (config.getDefaultComparator() instanceof PinyinComparator) {
                    setAZMode(true);
                    reComparator(config.getDefaultComparator());
                }
            }
        } else {
            if (getDefaultComparator() instanceof PinyinComparator) {
                List comparators = config.getComparators();
                if (comparators != null && comparators.size() == 1) {
                    if (comparators.get(0) instanceof GoodsEditActivity.NormalColorComparator) {
                        setAZMode(false);
                        reComparator((Comparator) comparators.get(0));
                    }
                }
            }
        }
    }

    /**
     * Returns true when no color in colorData has exactly this name. A null or empty colorData
     * always passes.
     */
    private boolean checkName(String name) {
        if (colorData != null && colorData.size() > 0) {
            for (Color c : colorData) {
                if (c.getName().equals(name)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void colorSort() {
        // The choice is stored in DataManager, and onCreate passes the stored value to
        // changeColorSort on the next launch.
        new AlertDialog.Builder(mContext).setItems(sortStrs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeColorSort(which);
                DataManager.getInstance().setProductColorSort(which);
            }
        }).show();
    }

    /**
     * Empty input is ignored. In manager mode the name is only staged through addColor. Otherwise
     * it is checked against the list's current source data, which holds SortModel wrappers around
     * colors, and saved immediately through createColor(String).
     */
    private void createColor() {
        View view = getLayoutInflater().inflate(R.layout.alert_edit_layout, null);
        EditText edit = view.findViewById(R.id.edit_text);
        new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = edit.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    if (fromColorManager) {
                        addColor(name);
                    } else {
                        List<?> sourceData = getSourceData();
                        boolean contains = false;
                        for (Object item : sourceData) {
                            SortModel model = (SortModel) item;
                            if (((Color) model.getData()).getName().equals(name)) {
                                ToastUtils.showShort(mContext, R.string.color_exits);
                                contains = true;
                                break;
                            }
                        }
                        if (!contains) {
                            createColor(name);
                        }
                    }
                }
            }
        }).setTitle(R.string.Product_addColor).setNegativeButton(R.string.Cancel, null).show();
    }

    /**
     * The old name is preselected so that typing replaces it. An unchanged or empty name closes
     * the dialog without any change. A name taken by another color shows a toast and leaves the
     * color as it was.
     */
    @SuppressLint("RestrictedApi")
    private void editColor(final Color color) {
        final EditText editText = new EditText(this);
        final String oldName = color.getName();
        int space = (int) getResources().getDimension(R.dimen.dp16);
        editText.setText(oldName);
        editText.setSelection(0, editText.length());
        new AlertDialog.Builder(this).
                setView(editText, space, space, space, space)
                .setTitle(R.string.modify_category).setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = editText.getText().toString();
                if (!newName.equals(oldName) && !newName.isEmpty()) {
                    if (checkName(newName)) {
                        replaceColor(color, newName);
                        addOrUpdateItem(color);
                        getSectionAdapter().notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(newName + getString(R.string.is_exits));
                    }
                }
            }
        }).setNegativeButton(R.string.Cancel, null).show();
        // Asks for the soft keyboard 100 ms after the dialog is shown, using the manager obtained
        // in onCreate.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * A saved color (id >= 0) is queued for a "del" operation. An unsaved one is only taken out of
     * added, so no operation is ever sent for it. For example, adding "Red" and deleting it before
     * saving leaves added and removed empty for Red. In both cases the row leaves the adapter and
     * colorData.
     */
    private void removeColor(Color color) {
        if (removed == null) {
            removed = new ArrayList<>();
        }
        if (color.getId() >= 0) {
            removed.add(color);
        } else {
            if (added == null) {
                added = new ArrayList<>();
            }
            added.remove(color);
        }
        removeItem(color);
        colorData.remove(color);
    }

    /**
     * Finds the entry by the color's current name rather than by id. Both the listed entry and the
     * passed object are renamed, and they may be the same object. Only the first match changes.
     */
    private void replaceColor(Color color, String name) {
        if (colorData != null && colorData.size() > 0) {
            for (Color listed : colorData) {
                if (listed.getName().equals(color.getName())) {
                    listed.setName(name);
                    color.setName(name);
                    break;
                }
            }
        }
    }

    /**
     * An empty or blank entry is stored as "0". The match is by name, as in replaceColor. Each
     * text change in a row's unit field calls this.
     */
    private void replaceUnitNumber(Color color, String number) {
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        if (colorData != null && colorData.size() > 0) {
            for (Color listed : colorData) {
                if (listed.getName().equals(color.getName())) {
                    listed.setUnit_number(number);
                    color.setUnit_number(number);
                    break;
                }
            }
        }
    }

    /**
     * Builds one JSON array in a fixed order: adds, then edits, then deletes. It is sent as a
     * string under "data". unit_number is included in edits only when the unit plugin is on.
     * Example: added "Red" and removed id 12 give
     * [{"op":"add","name":"Red"},{"op":"del","id":12}].
     */
    private void saveColorChange(final List<Color> added, List<Color> edited, List<Color> removed, List<Color> colorData) {
        final JsonArray array = new JsonArray();
        if (added != null && !added.isEmpty()) {
            for (Color c : added) {
                JsonObject object = new JsonObject();
                object.addProperty("op", "add");
                object.addProperty("name", c.getName());
                array.add(object);
            }
        }
        if (edited != null && !edited.isEmpty()) {
            for (Color c : edited) {
                JsonObject object = new JsonObject();
                object.addProperty("op", "edit");
                object.addProperty("id", c.getId());
                object.addProperty("name", c.getName());
                if (unitPluginEnable) {
                    object.addProperty("unit_number", c.getUnit_number());
                }
                array.add(object);
            }
        }
        if (removed != null && !removed.isEmpty()) {
            for (Color c : removed) {
                JsonObject object = new JsonObject();
                object.addProperty("op", "del");
                object.addProperty("id", c.getId());
                array.add(object);
            }
        }
        Zennelia.getInstance().user().saveColor(new ParamsBuilder().put("data", array.toString()).build()).compose(RxUtils.applySchedulers())
                .subscribe(new Observer<ColorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showProgress(false);

                    }

                    @Override
                    public void onNext(ColorResponse colorResponse) {
                        if (!colorResponse.isSuccess()) {
                            ToastUtils.showLong(App.getContext(), colorResponse.getMessage());
                            return;
                        }
                        List<Color> colorList = new ArrayList<>();
                        for (Color color : colorData) {
                            colorList.add(color);
                            if (colorResponse.getColors() != null && !colorResponse.getColors().isEmpty()) {
                                if (color.getId() == -1) {
                                    for (Color returned : colorResponse.getColors()) {
                                        if (color.getName().equals(returned.getName())) {
                                            color.setId(returned.getId());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        DataManager.getInstance().onColorSync(colorList);
                        // The list is shown again under the colors' ids.
                        onGetDataSuccess(colorList, true);
                        if (added != null) added.clear();
                        if (edited != null) edited.clear();
                        if (removed != null) removed.clear();
                        switchToNormal();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden here as well as in onComplete, because an errored
                        // stream never reaches onComplete.
                        ToastUtils.showLong(App.getContext(), e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * A color counts as edited when a cached color has the same id but a different name, or, with
     * the unit plugin on, a different unit number. New colors (id -1) match no cached id and go
     * through added instead. When nothing is staged, edit mode ends without any request.
     */
    private void saveColorClick() {
        if (edited == null) {
            edited = new ArrayList<>();
        }
        edited.clear();
        List<Color> colors = DataManager.getInstance().getColors();
        for (Color color : colorData) {
            for (Color saved : colors) {
                if (color.getId() == saved.getId()) {
                    if (!color.getName().equals(saved.getName())
                            || (unitPluginEnable && !color.getUnit_number().equals(saved.getUnit_number()))) {
                        edited.add(color);
                    }
                }
            }
        }
        boolean addFlag = added != null && !added.isEmpty();
        boolean editFlag = edited != null && !edited.isEmpty();
        boolean removeFlag = removed != null && !removed.isEmpty();
        if (!addFlag && !editFlag && !removeFlag) {
            switchToNormal();
        } else {
            saveColorChange(added, edited, removed, colorData);
        }
    }

    /**
     * Toggles editMode instead of setting it to false. Both callers run only while editMode is
     * true, so the result is always normal mode. The title text and the back icon are switched
     * back as well.
     */
    private void switchToNormal() {
        editMode = !editMode;
        getRightView().setText(R.string.Login_Apply_Modify);
        getBackImage().setImageResource(R.mipmap.ic_back);
        getSectionAdapter().notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Outside manager mode, any config already held by SearchDataManager is reused. Only when none
     * exists is one built, with a comparator on toString(). Manager mode builds a fresh config on
     * every call and replaces whatever the singleton held.
     */
    @Override
    public SearchConfig getConfig() {
        boolean showColorManager = DataManager.getInstance().showSearchColorManager();
        if (!fromColorManager){
            if (SearchDataManager.getInstance().getConfig() == null){
                SearchConfig config = new SearchConfig.Builder()
                    .setDefaultComparator(new Comparator() {
                        @Override
                        public int compare(Object s, Object s2) {
                            // If either side is null the two are treated as equal, which keeps the
                            // comparison from throwing.
                            if (s!= null && s2!= null){
                                return s.toString().compareTo(s2.toString());
                            }
                            return 0;
                        }
                    })
                    .build();
                SearchDataManager.getInstance().setConfig(config);
            }
            return SearchDataManager.getInstance().getConfig();
        }
        SearchConfig config = new SearchConfig.Builder()
                .setLayoutId(R.layout.item_color_edit)
                .showSearchView(showColorManager)
                .setSearchHint(getString(R.string.Search))
                .setTitle(getString(R.string.Option_Colors))
                .setSearchItemFinish(false)
                .setSearchDetailItemFinish(false)
                .showSideBar(showColorManager)
                .canRefresh(true)
                .canLoadMore(false)
                .setRightTitle(getString(R.string.Login_Apply_Modify))
                .setShowLableFirstLetter(true)
                .setMultiSelectMode(true)
                .setSearchViewBackground(R.color.white)
                .setToolbarTitleTextColor(R.color.white)
                .setToolbarRightTitleTextColor(0xffffffff)
                .setToolbarBackgroundColor(R.color.gray_nav_bar)
                .setToolbarNavigationIcon(R.mipmap.back_button_inverse)
                .setListener(new SearchListener<Color>() {
                    @Override
                    public void setItemView(View view, final Color c, int position, String tag, boolean flag, BaseAdapter adapter) {
                        if (view != null && c != null) {
                            IconTextView delete = view.findViewById(R.id.delete_handle);
                            TextView name = view.findViewById(R.id.et_title);
                            View layout = view.findViewById(R.id.layout_edit_unit);
                            final EditText edit = view.findViewById(R.id.edit_unit_number);
                            layout.setVisibility(editMode && unitPluginEnable ? View.VISIBLE : View.GONE);
                            delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A color that still has stock (total quantity above 0) can't
                                    // be deleted; a message dialog is shown instead.
                                    if (c.getTotalQuantity() > 0) {
                                        String string = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_sorryColorIsBelong);
                                        new AlertDialog.Builder(mContext).setMessage(string).setPositiveButton(R.string.Option_QR_sure, null).show();
                                    } else {
                                        removeColor(c);
                                    }
                                }
                            });
                            name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (editMode) {
                                        editColor(c);
                                    }
                                }
                            });
                            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                }
                            });
                            edit.removeTextChangedListener((TextWatcher) edit.getTag());
                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    replaceUnitNumber(c, s.toString().trim());
                                }
                            };
                            edit.addTextChangedListener(watcher);
                            edit.setTag(watcher);
                            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        edit.setSelection(edit.getText().length());
                                    }
                                }
                            });
                            // Setting the text fires the watcher just attached, so
                            // replaceUnitNumber runs with the color's own value. An empty value
                            // may be written back as "0".
                            edit.setText(c.getUnit_number());
                            if (editMode) {
                                name.setText(c.getName());
                            } else {
                                if (unitPluginEnable) {
                                    // Outside edit mode with the unit plugin on, name Red, unit 6
                                    // and quantity 30 show as "Red,x6(30)". Without the plugin
                                    // they show as "Red(30)".
                                    name.setText(String.format("%s,x%s(%s)", c.getName(), c.getUnit_number(), c.getTotalQuantity()));
                                } else {
                                    name.setText(String.format("%s(%s)", c.getName(), c.getTotalQuantity()));
                                }
                            }
                        }
                    }

                    @Override
                    public String checkedUniqueness(Color item) {
                        // Colors not saved yet all have id -1, so each keeps an entry of its own
                        // until the save gives it an id.
                        return item.getId() == -1 ? "-1@" + System.identityHashCode(item) : String.valueOf(item.getId());
                    }

                    @Override
                    public void onItemClick(Color proColor, boolean isTop, int sign) {

                    }

                    // Rows are sorted and grouped by color name.
                    @Override
                    public String sortBy(Color item) {
                        return item.getName();
                    }
                })
                .build();
        SearchDataManager.getInstance().setConfig(config);
        return SearchDataManager.getInstance().getConfig();
    }

    @Override
    public void getData(int page) {
        Zennelia.getInstance().user().syncColor(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<ColorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        showProgress(false);

                    }

                    @Override
                    public void onNext(ColorResponse colorResponse) {
                        if (colorResponse.isSuccess()) {
                            DataManager.getInstance().onColorSync(colorResponse.getColors());
                            onGetDataSuccess(colorResponse.getColors(),true);

                        } else {
                            ToastUtils.showLong(App.getContext(), colorResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(App.getContext(), e.getMessage());
                        // Progress is closed here too, because onComplete does not run after an
                        // error.
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned whether or not anything was saved.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are ready for anything the base class
        // runs during its setup.
        fromColorManager = getIntent().getBooleanExtra("COLOR_MANAGER", false);
        // 233: unit plugin
        unitPluginEnable = DataManager.getInstance().isPluginEnable(233);
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!fromColorManager) {
            sortStrs = new String[]{"A~Z", ConstantKeyManager.INSTANCE.getKeyText(R.string.frequently_selected)};
            getDisposables().add(RxUtils.receiverEvent(new Consumer<BaseEvent>() {
                @Override
                public void accept(BaseEvent baseEvent) {
                    int eventCode = baseEvent.getEventCode();
                    if (eventCode == Event.EVENT_COLOR_SORT_IC_CLICK) {
                        colorSort();
                    } else if (eventCode == Event.EVENT_COLOR_ADD_IC_CLICK) {
                        createColor();
                    }
                }
            }));

            // Restores the sort order last picked in colorSort.
            changeColorSort(DataManager.getInstance().getProductColorSort());
        }
    }

    @Override
    public void onDestroy() {
        // Empties the working and staged lists when the screen is destroyed.
        if (colorData != null) {
            colorData.clear();
        }
        if (added != null) {
            added.clear();
        }
        if (removed != null) {
            removed.clear();
        }
        if (edited != null) {
            edited.clear();
        }
        super.onDestroy();

    }

    @Override
    public void onSearchTextChange(String newText) {
        super.onSearchTextChange(newText);
        // Pull-to-refresh is allowed only outside edit mode and with an empty search box, so a
        // refresh cannot replace the list while edits are staged or results are filtered.
        if (!editMode && TextUtils.isEmpty(newText)) {
            canRefresh(true);
        } else {
            canRefresh(false);
        }
    }

    @Override
    public void rightTitleClick() {
        if (fromColorManager){
            if (!editMode) {
                    canRefresh(false);
                    colorData = DataManager.getInstance().getColors();
                    getRightView().setText(R.string.Done);
                    getBackImage().setImageResource(R.mipmap.ic_color_add);
                    getSectionAdapter().notifyDataSetChanged();
                    editMode = !editMode;
            } else {
                if (TextUtils.isEmpty(getSearchText())) {
                    canRefresh(true);
                }
                saveColorClick();
                View v = getCurrentFocus();
                if (v == null) {
                    v = new View(this);
                }
                AndroidUtil.hideKeyBoard(v);
            }
        }
    }

    @Override
    public void toolbarNavigationIconClicked() {
        if (editMode){
            createColor();
        }else {
            super.toolbarNavigationIconClicked();
        }
    }

    /**
     * Adds the returned colors to the cache. It expects at least one color in the response: the
     * first one is put into the config's initial list, marked selected and shown.
     */
    public void userSaveColorResult(ColorResponse response) {
            List<Color> colors = DataManager.getInstance().getColors();
            colors.addAll(response.getColors());
            DataManager.getInstance().onColorSync(colors);
            Color color = response.getColors().get(0);
            getConfig().getInitList().add(color);
            color.setSelectedItem(true);
            addOrUpdateItem(color);
    }

    /**
     * Sends a single "add" operation for the name, and does not wait for the user to leave edit
     * mode.
     */
    private void createColor(String name) {
        ParamsBuilder builder = new ParamsBuilder();
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("op", "add");
        object.addProperty("name", name);
        array.add(object);
        builder.put("data", array);
        Zennelia.getInstance().user().saveColor(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new Observer<ColorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                showProgress(false);

            }

            @Override
            public void onNext(ColorResponse colorResponse) {
                if (colorResponse.isSuccess()) {
                    userSaveColorResult(colorResponse);
                } else {
                    ToastUtils.showLong(App.getContext(), colorResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(App.getContext(), e.getMessage());
                hideProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

}
