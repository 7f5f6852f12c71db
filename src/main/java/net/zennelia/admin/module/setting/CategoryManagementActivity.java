/*
 * Lets the user view, rename, reorder, add and delete the categories of one group (goods, client
 * or supplier), chosen by the intent action, with one tab per category key. Edits go straight into
 * the list that the adapter shares with this screen, and are tracked in pending added, removed and
 * edited lists. On save, the presenter receives the whole ordered list plus those lists; after
 * onCategorySave the lists are cleared and the list is reloaded from DataManager. The toolbar
 * buttons change meaning between normal and edit mode. On the fifth goods tab, categories are
 * added through a separate screen and come back through an RxBus event.
 */
package net.zennelia.admin.module.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig;
import net.zennelia.admin.module.setting.presenter.CategoryManagePresenter;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import com.zennelia.moudle.widget.NumberView;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.UndoBarController;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Category1688V2Response;

public class CategoryManagementActivity extends MvpBaseActivity<CategoryManagePresenter> implements
        SwipeRefreshLayout.OnRefreshListener, CategoryManagePresenter.CategoryManageView,
        DragSortListView.DragSortListener, AdapterView.OnItemClickListener{

    /**
     * Tab keys for goods categories; each key is both a DataManager category type and the key of
     * its tab title alias.
     */
    private static final String[] GOODS_KEYS = new String[] {
            "category",
            "brand",
            "year",
            "season"
    };

    /**
     * Chosen over GOODS_KEYS when plugin 199 is enabled; the extra fifth key "m_category" is the
     * tab whose categories are added through CategoryAdd1688Activity rather than the name dialog.
     */
    private static final String[] GOODS_KEYS_ADD_1688 = new String[] {
            "category",
            "brand",
            "year",
            "season",
            "m_category"
    };

    private static final String[] CLIENT_KEYS = new String[] {
            "client_cat1",
            "client_cat2",
            "client_cat3",
            "client_cat4"
    };

    private static final String[] SUPPLIER_KEYS = new String[] {
            "supplier_cat1",
            "supplier_cat2",
            "supplier_cat3",
            "supplier_cat4"
    };

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.lv_drag)
    public DragSortListView lvDrag;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tabs)
    public CustomTabView tabs;
    @BindView(R.id.name_layout)
    public LinearLayout nameLayout;
    @BindView(R.id.tabs_layout)
    public LinearLayout tabsLayout;


    private CategoryAdapter adapter;

    private InputMethodManager imm;

    private String type;

    /**
     * The same list instance is passed to CategoryAdapter, so adapter.insert/remove and the reload
     * in refreshCategoryList all change this list; it is created in setupToolBar.
     */
    private ArrayList<Category> categories;
    private boolean replenishmentEnable;
    private boolean inEditMode;
    private UndoBarController.UndoBar undoBar;
    /**
     * Pending changes since the last save, created lazily on first use and cleared in
     * onCategorySave; added holds new categories (id -1), removed holds deleted ones that already
     * had a positive id.
     */
    private List<Category> added;
    private List<Category> removed;
    /**
     * Rebuilt on every save from renamed categories whose id matches a stored category but whose
     * name differs.
     */
    private List<Category> edited;
    private String action;

    /**
     * Keys of the tabs in the current group; a tab's checked id is used directly as the index into
     * keys and titles.
     */
    private String[] keys;
    /**
     * Intent extra "from", -1 when absent; the value 1 opens the fifth tab on start and posts the
     * 1688 add event when leaving.
     */
    private int from;
    /**
     * Tab titles parallel to keys, sized in onCreate and filled from the DataManager aliases.
     */
    private String[] titles=null;

    /**
     * setupToolBar must run before switchToNormalMode, because it creates the adapter and undoBar
     * that switchToNormalMode uses.
     */
    private void initView() {
        setupToolBar();
        setupTabs();
        switchToNormalMode();
    }

    private void setupTabs() {

        // The tab strip width is the screen width minus 20 dp.
        tabs.setTotalWidth(DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(mContext, 20));
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs changes the category type, shows that tab's title in the editable
                // name field and reloads the list for that type.
                type = keys[checkedId];
                etName.setText(titles[checkedId]);
                // For goods, the alias of the first and fifth tabs (index 0 and 4) cannot be
                // edited; every tab of the other groups can.
                etName.setEnabled(!action.equals("net.zennelia.admin.goods_category_management") || (checkedId != 0 && checkedId != 4));
                // With replenishment on, the fifth client tab "client_cat5" also has a read-only
                // alias.
                if (action.equals("net.zennelia.admin.client_category_management")
                        && replenishmentEnable && "client_cat5".equals(type)) {
                    etName.setEnabled(false);
                }
                refreshCategoryList();
            }
        });

        // Runs after titles is allocated in onCreate; the adapter below reads titles, so the array
        // must be filled first.
        for (int i = 0; i < keys.length; i++) {
            titles[i] = DataManager.getInstance().getAlias(keys[i]);
        }

        tabs.setAdapter(new CustomTabView.TabAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public String getItem(int checkId) {
                return titles[checkId];
            }
        });
    }

    private void setupToolBar() {
        // The right toolbar button enters edit mode, and inside edit mode it saves.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inEditMode) {
                    onSaveClick();
                } else {
                    switchToEditMode();
                }
            }
        });

        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the left button creates a category; otherwise it leaves the screen.
                if (inEditMode) {
                    onCreateClick();
                } else {
                    if(from==1) {
                        // When opened with from == 1, the add event is posted before closing the
                        // screen.
                        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CATEGORY_1688_DATA_ADD));
                    }
                    CategoryManagementActivity.this.onBackPressed();
                }
            }
        });

        categories = new ArrayList<>();
        // Row delete clicks come back through this listener and go through justRemove, the same
        // path as the list's own remove callback.
        this.adapter = new CategoryAdapter(this, action, categories, new CategoryAdapter.OnCategoryAdapterListener() {
            @Override
            public void onItemRemoved(int position) {
                justRemove(position);
            }
        });

        lvDrag.setAdapter(adapter);
        lvDrag.setOnItemClickListener(this);
        lvDrag.setDragSortListener(this);
        lvDrag.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list is scrolled to the top and not in
                // edit mode, so a refresh cannot replace unsaved edits.
                View firstVisibleChild = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstVisibleChild == null || firstVisibleChild.getTop() == 0) && !inEditMode) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);

        undoBar = new UndoBarController.UndoBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_management;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to RxBus events before anything else; 1688 category data arrives through
        // onReceiveEvent.
        receiveEvent();

        action = getIntent().getAction();
        from=getIntent().getIntExtra("from",-1);
        // Replenishment requires both plugin 191 and the replenishment switch in DataManager; it
        // adds a fifth client tab and changes which client rows and aliases can be edited.
        replenishmentEnable = DataManager.getInstance().isPluginEnable(191) && DataManager.getInstance().isOpenReplenishment();
        // Without an action the method returns before keys, titles and views are set up.
        if (action == null) {
            return;
        }

        switch (action) {
            case "net.zennelia.admin.client_category_management":
                mDKToolbar.setTitle(getString(R.string.Option_clientClass));
                keys = CLIENT_KEYS;
                if (replenishmentEnable) {
                    // Grows the four client keys to five and puts "client_cat5" in the new last
                    // slot; CLIENT_KEYS itself is not changed.
                    keys = Arrays.copyOf(keys, keys.length + 1);
                    keys[keys.length - 1] = "client_cat5";
                }
                break;
            case "net.zennelia.admin.supplier_category_management":
                mDKToolbar.setTitle(getString(R.string.more_supplier_category));
                keys = SUPPLIER_KEYS;
                break;
            case "net.zennelia.admin.goods_category_management":
                mDKToolbar.setTitle(getString(R.string.Product_goodsCategory));
                if (DataManager.getInstance().isPluginEnable(199)) {
                    keys = GOODS_KEYS_ADD_1688;
                }else {
                    keys = GOODS_KEYS;
                }
                break;
            default:
                // Any other action stops the activity with an exception, so keys is never left
                // null past this point.
                throw new RuntimeException("action not accept");
        }

        // Must come before initView, because setupTabs writes the aliases into this array.
        titles =new String[keys.length];

        // Obtained before initView because switchToNormalMode queries it.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();

        // The first load runs about 100 ms later through onRefresh, which asks the presenter to
        // refresh all keys at once.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);

        if(from==1){
            // Selects the fifth tab (index 4), which exists only when keys has five entries.
            tabs.check(4);
        }
    }

    /**
     * Takes a row out of the list at once and keeps enough state for the undo bar to put it back
     * at the same position.
     */
    private void justRemove(final int position) {
        final Category item = adapter.getItem(position);
        if (removed == null) {
            removed = new ArrayList<>();
        }
        // A positive id marks a stored category, which must be deleted on save; an item with a
        // lower id was only created locally, so it is dropped from the pending added list instead.
        if (item.getId() > 0) {
            removed.add(adapter.getItem(position));
        } else {
            added.remove(item);
        }

        adapter.remove(position);

        // Clears any earlier undo bar, so only the latest delete can be undone.
        undoBar.clear();
        undoBar.message(item.getName() + " " + getString(R.string.is_delete))
                .listener(new UndoBarController.AdvancedUndoListener() {
                    long lastTime;

                    @Override
                    public void onHide(@Nullable Parcelable parcelable) {

                    }

                    @Override
                    public void onClear(@NonNull Parcelable[] parcelables) {

                    }

                    @Override
                    public void onUndo(@Nullable Parcelable parcelable) {
                        // Ignores an undo that comes within 2000 ms of the previous one. lastTime
                        // starts at 0, so the first undo is always accepted, and the time is
                        // updated even for ignored calls.
                        if (System.currentTimeMillis() - lastTime > 2000) {
                            if (item.getId() > 0) {
                                removed.remove(item);
                            } else {
                                added.add(item);
                            }

                            // Reinserts at the position the item had when it was deleted; the list
                            // may have changed since then.
                            adapter.insert(item, position);
                        }

                        lastTime = System.currentTimeMillis();
                    }
                })
                .show();
    }

    /**
     * 响应点击创建按钮
     */
    @SuppressLint("RestrictedApi")
    private void onCreateClick() {
        // On the fifth goods tab ("m_category"), creating opens CategoryAdd1688Activity with the
        // current list instead of the name dialog; the chosen categories come back through
        // onReceiveEvent.
        if("net.zennelia.admin.goods_category_management".equals(action)&&keys.length==5&&keys[4].equals(type)){
            Intent intent = new Intent(this, CategoryAdd1688Activity.class);
            CategoryAddConfig data=new CategoryAddConfig();
            for(Category category:categories) {
                category.getCategoryId();
            }
            data.setList(categories);
            intent.putExtra("category_1688_data",data);
            startActivity(intent);
            return;
        }
        final EditText editText = new EditText(this);
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(this)
                .setView(editText, padding, padding, padding, padding)
                .setTitle(R.string.create_category)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed; an empty result shows a toast and adds nothing.
                        String s = editText.getText().toString().trim();
                        if (!s.isEmpty()) {
                            if (checkName(s)) {
                                // Id -1 marks an unsaved category; it is appended at the end of
                                // the list and recorded in added.
                                Category category = new Category(-1, s);
                                adapter.insert(category, adapter.getCount());
                                if (added == null) {
                                    added = new ArrayList<>();
                                }
                                // The creation time in milliseconds becomes the alias, so
                                // categories created at different moments get different aliases.
                                category.setAlias(String.valueOf(System.currentTimeMillis()));
                                added.add(category);
                            } else {
                                toast(s + getString(R.string.is_exits));
                            }
                        } else {
                            toast(R.string.Option_categryNameNoNULL);
                            return;
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // The keyboard is requested 100 ms later, after the dialog has been shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * Compares the edited list with the stored categories of the current type to decide whether
     * anything needs to be sent. If nothing changed, it just leaves edit mode.
     */
    private void onSaveClick() {
        List<Category> categories = DataManager.getInstance().getCategories(type);
        if (edited != null) {
            edited.clear();
        }
        for (Category category : this.categories) {
            if (category.getId() > 0) {
                for (Category storedCategory : categories) {
                    // Only renames of stored categories (positive id) count as edits; each
                    // category is added at most once because of the break.
                    if (category.getId() == storedCategory.getId() && !category.getName().equals(storedCategory.getName())) {
                        if (edited == null) {
                            edited = new ArrayList<>();
                        }
                        edited.add(category);
                        break;
                    }
                }
            }
        }

        boolean orderChanged = false;
        // The list is in sort order after refreshCategoryList, so any moved row makes a sortOrder
        // differ from its index. Example: sortOrders 0,1,2; dragging the last row to the top gives
        // 2,0,1, and at i = 0 the check finds 2 != 0.
        for (int i = 0; i < this.categories.size(); i++) {
            if (this.categories.get(i).getSortOrder() != i) {
                orderChanged = true;
                break;
            }
        }
        // An alias change is saved separately through saveAliasChange, even when the category list
        // itself has no changes.
        if (!etName.getText().toString().equals(titles[tabs.getCheckedRadioButtonId()])) {
            mPresenter.saveAliasChange(type, etName.getText().toString());
        }
        boolean addedChanged = this.added != null && !this.added.isEmpty();
        boolean removedChanged = this.removed != null && !this.removed.isEmpty();
        boolean editedChanged = this.edited != null && !this.edited.isEmpty();
        if (!orderChanged && !addedChanged && !removedChanged && !editedChanged) {
            switchToNormalMode();
        } else {
            // The presenter receives the full ordered list plus the pending lists; on success it
            // calls onCategorySave, which clears them.
            mPresenter.saveChanges(this.categories, this.added, this.removed, this.edited, type);
        }
    }

    /**
     * Reloads the current type from DataManager and sorts it by Category's natural order, so any
     * unsaved local changes in the list are lost.
     */
    private void refreshCategoryList() {
        categories.clear();
        categories.addAll(DataManager.getInstance().getCategories(type));
        Collections.sort(categories);
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    /**
     * Exact, case-sensitive match against the names in the list currently shown.
     */
    private boolean checkName(String s) {
        for (Category category : categories) {
            if (category.getName().equals(s)) {
                return false;
            }
        }
        return true;
    }

    private void switchToNormalMode() {
        // Hides the keyboard if the input method is active for any view, before the name field is
        // hidden.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        undoBar.clear();
        inEditMode = false;
        lvDrag.setDragEnabled(false);
        mDKToolbar.customModeHandle(false, 1000);
        nameLayout.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.VISIBLE);
        adapter.setMode(inEditMode);
    }

    private void showBasicTip() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.Buhuobao_upgradeTip)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    private void switchToEditMode() {
        // Editing "client_cat5" under basic replenishment only shows an upgrade tip and stays in
        // normal mode.
        if ("client_cat5".equals(type) && DataManager.getInstance().isBasicReplenishment()) {
            showBasicTip();
        } else {
            inEditMode = true;
            lvDrag.setDragEnabled(true);
            mDKToolbar.customModeHandle(true, 1000);
            nameLayout.setVisibility(View.VISIBLE);
            tabsLayout.setVisibility(View.GONE);
            adapter.setMode(inEditMode);
        }
    }

    @Override
    public void onCategorySave() {
        // The pending lists are cleared but kept, so later edits reuse the same instances.
        if (removed != null) {
            removed.clear();
        }
        if (added != null) {
            added.clear();
        }
        if (edited != null) {
            edited.clear();
        }
        refreshCategoryList();
        switchToNormalMode();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!inEditMode) {
            return;
        }
        // Categories on the "m_category" tab of a five-key group cannot be renamed.
        if(keys.length==5&& "m_category".equals(type)) {
            return;
        }
        final Category category = adapter.getItem(position);
        // Ids 0 and -11 are the system categories that isSystemCategory protects, so they cannot
        // be renamed.
        if (category.getId() == 0 || category.getId() == -11L) {
            return;
        }
        final EditText editText = new EditText(this);
        editText.setText(category.getName());
        // Selects the whole current name so typing replaces it.
        editText.setSelection(0, editText.length());
        int padding = (int) getResources().getDimension(R.dimen.dp16);
        new AlertDialog.Builder(this)
                .setView(editText, padding, padding, padding, padding)
                .setTitle(R.string.modify_category)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = editText.getText().toString();
                        // An unchanged or empty name is ignored; unlike the create dialog, the
                        // text is not trimmed.
                        if (s.equals(category.getName()) || s.isEmpty()) {
                            return;
                        }
                        if (checkName(s)) {
                            // Only the name in memory changes; onSaveClick later finds the rename
                            // by comparing it with the stored name.
                            category.setName(s);
                            adapter.notifyDataSetChanged();
                        } else {
                            toast(s + getString(R.string.is_exits));
                        }
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    @Override
    public void drag(int from, int to) {

    }

    /**
     * Moves the item by removing it and inserting it at the drop index; the new order is sent only
     * on save.
     */
    @Override
    public void drop(int from, int to) {
        if (from != to) {
            Category item = adapter.getItem(from);
            adapter.remove(from);
            adapter.insert(item, to);
        }
    }

    @Override
    public void remove(int which) {
        justRemove(which);
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Sends every key of the group, serialized to JSON, so all tabs refresh in one request.
        mPresenter.refresh(SimpleGson.getInstance().toJson(keys));
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Rereads every alias and redraws the tab strip; used after an alias save and after a refresh.
     */
    private void resetTitles(){
        for(int index=0;index < keys.length; index++){
            titles[index] =DataManager.getInstance().getAlias(keys[index]);
        }
        tabs.notifyDataSetChange();
    }
    @Override
    public void onAliasSave(){
        resetTitles();
    }
    @Override
    public void onRefreshSuccess() {
        resetTitles();
        refreshCategoryList();
    }

    @Override
    public void onReceiveEvent(int type, BaseEvent event) {
        super.onReceiveEvent(type, event);
        // Each returned item becomes a new unsaved category (id -1) named by its full name,
        // carrying its category id and a timestamp alias, appended to the list and to added.
        if(Event.EVENT_CATEGORY_1688_DATA==type){
            List<Category1688V2Response.Data> data=(List<Category1688V2Response.Data>)event.getData();
            for(Category1688V2Response.Data item:data) {
                Category category = new Category(-1, item.getFullName());
                category.setCategoryId(item.getCategoryId());
                category.setAlias(String.valueOf(System.currentTimeMillis()));
                categories.add(category);
                if (added == null) {
                    added = new ArrayList<>();
                }
                added.add(category);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the list shared with the activity; in edit mode it shows drag and delete
     * handles and decides per row whether deletion is allowed.
     */
    public static class CategoryAdapter extends BaseAdapter{
        private List<Category> data;
        private boolean inEditMode = false;
        private Context context;
        private LayoutInflater inflater;
        private String type;
        private boolean isDemoShop;
        private String action = "";

        private net.zennelia.admin.module.setting.CategoryManagementActivity.CategoryAdapter.OnCategoryAdapterListener listener;

        public CategoryAdapter(Context context, String action, List<Category> data, OnCategoryAdapterListener listener) {
            this.data = data;
            this.context = context;
            inflater = LayoutInflater.from(context);
            // isDemoShop is true when the environment type is 0; such shops only get an
            // explanation dialog from the delete button.
            isDemoShop = DataManager.getInstance().getEnvironment().getType() == 0;
            this.listener=listener;
            this.action = action;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Category getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Reuses the ViewHolder stored in the tag of a recycled row view, so views are looked
            // up once per row view.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_simple_list_0, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final Category category = data.get(position);
            ViewGroup.LayoutParams lp = holder.rootLayout.getLayoutParams();

            // In edit mode, unauthorized rows on "client_cat5" are hidden by zero size as well as
            // GONE, so they take no space in the list.
            if (inEditMode && "client_cat5".equals(type) && category.isUnAuth()) {
                holder.rootLayout.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            } else {
                holder.rootLayout.setVisibility(View.VISIBLE);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            if (inEditMode) {
                holder.dragHandle.setVisibility(View.VISIBLE);
                holder.deleteHandle.setVisibility(View.VISIBLE);
                // The id is reset to 0 on every bind in edit mode, because a recycled view may
                // still carry R.id.delete_handle from an earlier row.
                holder.deleteHandle.setId(0);
                if (!isSystemCategory(category) && !isDemoShop) {
                    if (category.isUsed()) {
                        // The category is read again at click time; a used category needs a
                        // warning dialog and then the typed code before it is removed, while an
                        // unused one is removed at once.
                        holder.deleteHandle.setOnClickListener(v -> {
                            final Category deleteCategory=data.get(position);
                            if (deleteCategory.isUsed()) {
                                new AlertDialog.Builder(context)
                                        .setTitle(R.string.Option_categoryIsBelong)
                                        .setMessage(getContinueWarning())
                                        .setPositiveButton(R.string.Delete, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                confirmAgain(deleteCategory, position);
                                            }
                                        })
                                        .setNegativeButton(R.string.Cancel, null)
                                        .show();
                            } else {
                                if(listener!=null) {
                                    listener.onItemRemoved(position);
                                }
                            }
                        });
                    } else {
                        holder.deleteHandle.setClickable(false);
                        // Rows that can be deleted but are not in use get R.id.delete_handle back
                        // and no click handling from this adapter.
                        holder.deleteHandle.setId(R.id.delete_handle);
                    }
                } else {
                    holder.deleteHandle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = "";
                            // This branch runs only for demo shops or system categories, so
                            // exactly one of the two messages is set; the demo message takes
                            // precedence.
                            if (isDemoShop) {
                                s = ConstantKeyManager.INSTANCE.getKeyText(R.string.System_experiencementTips);
                            } else if (isSystemCategory(category)) {
                                s = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_devisnCategoryNODelete);
                            }
                            new AlertDialog.Builder(context)
                                    .setMessage(s)
                                    .setPositiveButton(R.string.Option_QR_sure, null)
                                    .show();
                        }
                    });
                }
            } else {
                holder.dragHandle.setVisibility(View.GONE);
                holder.deleteHandle.setVisibility(View.GONE);
            }

            holder.etName.setText(String.format("%s(%s)", category.getName(), category.getNum()));

            return convertView;
        }

        private boolean isSystemCategory(Category category) {
            // Ids -11 and 0 are the categories that cannot be deleted or renamed.
            return category.getId() == -11L ||  category.getId() == 0L;
        }

        private void confirmAgain(Category category, final int position) {
            // A random number is shown in the message, and removal goes ahead only when the number
            // typed in the NumberView equals it.
            int number = RandomUtils.generate1000to9999();
            final String codeText = String.valueOf(number);
            // The format arguments are the category name, its item count and the code, in that
            // order.
            String message = String.format(getContinueConfirmMessage(), category.getName(), category.getNum(), codeText);
            AlertDialogHelper.showAlertDialogWithInputType(
                    context,
                    InputType.TYPE_CLASS_NUMBER,
                    message,
                    codeText,
                    context.getString(R.string.confirm_again),
                    new AlertDialogHelper.OnClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, NumberView numberView) {
                            if (number == numberView.getNumber()) {
                                dialog.dismiss();
                                if(listener!=null) {
                                    listener.onItemRemoved(position);
                                }
                            } else{
                                new AlertDialog.Builder(context)
                                        .setMessage(R.string.verification_code_err)
                                        .setPositiveButton(R.string.Public_okay, null)
                                        .show();
                            }
                        }
                    });
        }

        private String getContinueConfirmMessage() {
            String message = context.getString(R.string.confirm_delete_category_unselected_please_input_confirm);
            // Goods management keeps the default message; supplier and client have their own
            // wording.
            switch (action) {
                case "net.zennelia.admin.supplier_category_management":
                    message = context.getString(R.string.confirm_delete_category_unselected_please_input_confirm_supplier);
                    break;
                case "net.zennelia.admin.client_category_management":
                    message = context.getString(R.string.confirm_delete_category_unselected_please_input_confirm_client);
                    break;
            }
            return message;
        }

        private String getContinueWarning() {
            String message = context.getString(R.string.continue_delete_will_remove_category_and_set_products_to_unselected);
            switch (action) {
                case "net.zennelia.admin.supplier_category_management":
                    message = context.getString(R.string.continue_delete_will_remove_category_and_set_products_to_unselected_supplier);
                    break;
                case "net.zennelia.admin.client_category_management":
                    message = context.getString(R.string.continue_delete_will_remove_category_and_set_products_to_unselected_client);
                    break;
            }

            return message;
        }

        /**
         * Writes through to the list shared with the activity and redraws.
         */
        public void insert(Category item, int position) {
            data.add(position, item);
            notifyDataSetChanged();
        }

        public void remove(int position) {
            data.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Switching modes redraws every row, since handles and hidden rows depend on it.
         */
        public void setMode(boolean mode) {
            inEditMode = mode;
            notifyDataSetChanged();
        }

        /**
         * No redraw here; refreshCategoryList calls notifyDataSetChanged right after setting it.
         */
        public void setType(String type) {
            this.type = type;
        }

        public interface OnCategoryAdapterListener{
            void onItemRemoved(int position);
        }
    }


    public static class ViewHolder{
        @BindView(R.id.root_layout)
        public LinearLayout rootLayout;

        @BindView(R.id.et_name)
        public TextView etName;

        @BindView(R.id.drag_handle)
        public ImageView dragHandle;

        @BindView(R.id.delete_handle)
        public View deleteHandle;

        /**
         * ButterKnife fills the four fields from the row view using the generated ViewBinding
         * class.
         */
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
