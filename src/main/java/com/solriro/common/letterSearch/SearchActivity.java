/*
 * Drives an abstract, letter-indexed list screen whose subclass supplies a SearchConfig, fetches
 * pages in getData and handles the right title click. onCreate finds the views, builds models from
 * the config's initial items, then wires the toolbar, search box, side bar, scroll syncing and
 * pull-to-refresh in that order. Items become SortModel entries keyed by the listener's uniqueness
 * value in sourceDateMap, and sourceDateList is the comparator-sorted list handed to
 * SearchSectionAdapter, rebuilt from the map after fetches, adds and removals. In multi-select
 * mode the search box filters the list in place; otherwise a tap hands the list to
 * SearchDataManager and opens SearchDetailActivity.
 */
package com.solriro.common.letterSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.zennelia.base.ZenneliaBaseActivity;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SideBar;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.common.refreshLayout.LoadingMoreView;
import com.solriro.common.refreshLayout.OnRefreshListenerAdapter;
import com.solriro.common.refreshLayout.RefreshLayout;
import com.solriro.common.widget.AlphaStateImageView;
import com.solriro.common.widget.ClearEditText;
import com.solriro.zennelia.common.rxBus.BaseEvent;
import com.solriro.zennelia.common.utils.DensityUtil;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class SearchActivity<T> extends ZenneliaBaseActivity implements SearchView<T> {
    public CompositeDisposable mSubscriptions;
    private RelativeLayout toolbarContainer;
    /**
     * 布局的父布局
     */
    private LinearLayout toolBarRight;
    public AppCompatTextView titleTextView;
    private ClearEditText etSearch;
    public AlphaStateImageView backImage;
    /**
     * 头布局
     */
    private LinearLayout headView;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * 右上角标题
     */
    private TextView rightView;

    /**
     * Created in init only when both config and default comparator exist; setAZMode,
     * refreshWithData and the add, remove and fetch paths all call it.
     */
    private SearchSectionAdapter sectionAdapter;

    /**
     * Sorted list shown by the adapter; replaced by a new list built from sourceDateMap on every
     * fetch, add or removal, so keep no long-lived reference to it.
     */
    private List<SortModel> sourceDateList;

    /**
     * One model per listener.checkedUniqueness key, so an item with an existing key replaces the
     * older model instead of being added twice.
     */
    private HashMap<String, SortModel<T>> sourceDateMap;

    /**
     * 排序
     */
    private SideBar sidebar;
    /**
     * 显示所选Item的字母
     */
    private TextView dialog;

    /**
     * Starts at 1; pull-to-refresh resets it to 1 and load-more increments it before calling
     * getData.
     */
    private int pageIndex = 1;
    public SearchConfig config;
    private SearchListener listener;
    private SearchDataManager manager;
    /**
     * Reused buffer for search-filter matches, cleared on every text change.
     */
    private ArrayList<SortModel> localList;
    private Comparator defaultComparator;
    private FrameLayout frameLayout;
    private String[] letters;

    public Comparator getDefaultComparator() {
        return defaultComparator;
    }

    private LinearLayout mDuokecommonSearchContainer;

    /**
     * Must run before init, because init attaches the adapter to the list view found here.
     */
    private void getView() {
        toolbarContainer = findViewById(R.id.toolbar_container);
        toolBarRight = findViewById(R.id.toolbar_right);
        titleTextView = findViewById(R.id.toolbar_title);
        rightView = findViewById(R.id.right_view);
        backImage = findViewById(R.id.toolbar_leftImage);
        headView = findViewById(R.id.layout_head);
        etSearch = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.lv);
        dialog = findViewById(R.id.dialog);
        sidebar = findViewById(R.id.sidebar);
        frameLayout = findViewById(R.id.frame_layout);
        mDuokecommonSearchContainer = findViewById(R.id.duokecommon_search_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_activity_search;
    }

    public AlphaStateImageView getBackImage() {
        return backImage;
    }

    /**
     * If getConfig returns null the screen finishes; if the config has no default comparator, it
     * returns before the listener, config hand-off and adapter are set up.
     */
    private void init() {
        localList = new ArrayList<>();
        sourceDateMap = new HashMap<>();
        sourceDateList = new ArrayList<>();
        manager = SearchDataManager.getInstance();
        config = getConfig();
        if (config == null) {
            finish();
            return;
        }
        defaultComparator = config.getDefaultComparator();
        if (defaultComparator == null)
            return;
        listener = config.getListener();
        manager.setConfig(config);
        initConfig();
        sectionAdapter = new SearchSectionAdapter<T>(sourceDateList, this, null, config.isShowLableFirstLetter());
        if (listener != null) {
            sectionAdapter.setLayoutAndListener(listener, config.getLayoutId());
        }
        listView.setAdapter(sectionAdapter);
    }

    /**
     * Items from the initial list go straight into sourceDateList and into the map, so two items
     * with the same uniqueness key both show in the list while the map keeps only the last. It
     * also runs again from refreshWithData, which is why the right-side toolbar views are cleared
     * first. A text color of 0 and a background resource of 0 mean "not set" and leave the
     * layout's defaults.
     */
    private void initConfig() {
        List<T> list = config != null ? config.getInitList() : null;
        if (list != null && list.size() > 0) {
            for (T item : list) {
                if (item != null) {
                    SortModel<T> sortModel = new SortModel<>();
                    sortModel.setName(listener.sortBy(item));
                    sortModel.setData(item);
                    setSortLetter(sortModel, listener.sortBy(item));
                    sourceDateList.add(sortModel);
                    sourceDateMap.put(listener.checkedUniqueness(item), sortModel);
                }
            }
            Collections.sort(sourceDateList, defaultComparator);
        }

        etSearch.setVisibility(config.isShowSearch() ? View.VISIBLE : View.GONE);
        if (config.getRightView() != null) {
            // Removing old children first leaves only the configured view, even when this method
            // runs a second time.
            if (toolBarRight.getChildCount() != 0) {
                toolBarRight.removeAllViews();
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            toolBarRight.addView(config.getRightView(), layoutParams);
        }
        if (!TextUtils.isEmpty(config.getRightTitle())) {
            rightView.setText(config.getRightTitle());
            rightView.setVisibility(View.VISIBLE);
        }
        if (config.getToolbarRightTitleTextColor() != 0) {
            rightView.setTextColor(config.getToolbarRightTitleTextColor());
        }
        if (getConfig().getSearchViewBackground() != 0) {
            mDuokecommonSearchContainer.setBackgroundResource(getConfig().getSearchViewBackground());
        }
        etSearch.setHint(config.getSearchHint());
    }

    /**
     * A letter tap jumps to the first row of that letter's section; -1 from the adapter means no
     * row has that letter and the list stays where it is.
     */
    private void initSideBar() {
        sidebar.setVisibility(config.isShowSideBar() ? View.VISIBLE : View.GONE);
        sidebar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onLetterChanged(String letter) {
                if (sectionAdapter != null) {
                    int position = sectionAdapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });
        sidebar.setTextView(dialog);
    }

    /**
     * Keeps the side bar's highlighted letter in step with the list while the user drags or
     * flings, but not while the side bar is moving on its own; when scrolling stops, the side bar
     * is told to end its motion.
     */
    private void initListView() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState = SCROLL_STATE_IDLE;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ((scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) && !sidebar.getIsFling()) {
                    updateSideBar(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int newScrollState) {
                scrollState = newScrollState;
                if (newScrollState == SCROLL_STATE_IDLE && !sidebar.getIsFling()) {
                    sidebar.OnStopFling();
                }
            }
        });
    }

    /**
     * Uses the first visible row's sort letters to find the matching side bar index, e.g. first
     * visible row sorted under "B" and side bar letters "A","B","C" gives index 1. The row is read
     * from sourceDateList by list position, and every matching index triggers OnStartFling.
     */
    public void updateSideBar(boolean isSmooth) {
        int selectPos = listView.getFirstVisiblePosition();

        String firstLetter = sourceDateList.get(selectPos).getSortLetters();
        //这里获取字母个数，动态生成字母表
        letters = sidebar.getLetters();
        for (int i = 0; i < letters.length; i++) {
            if (firstLetter.equals(letters[i])) {
                sidebar.OnStartFling(i, false, false);
            }
        }
    }

    /**
     * getData is expected to report back through onGetDataSuccess, whose isRefresh flag decides
     * whether the loaded page replaces or extends the data.
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(config.isRefresh());
        refreshLayout.setEnableLoadMore(config.isLoadMore());
        refreshLayout.setHeaderView(new ProgressLayout(mContext));
        refreshLayout.setBottomView(new LoadingMoreView(mContext));
        refreshLayout.setTargetView(listView);
        refreshLayout.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageIndex++;
                getData(pageIndex);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    /**
     * Builds the toolbar and the search box behavior from the config, which is read again through
     * getConfig here rather than through the cached field, so getConfig should keep returning the
     * same object.
     */
    private void initView() {
        titleTextView.setText(config.getTitle());
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarNavigationIconClicked();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightTitleClick();
            }
        });
        if (getConfig().getToolbarTitleTextColor() != 0) {
            titleTextView.setTextColor(ContextCompat.getColor(mContext, getConfig().getToolbarTitleTextColor()));
        }
        if (getConfig().getToolbarBackgroundColor() != 0) {
            toolbarContainer.setBackgroundResource(getConfig().getToolbarBackgroundColor());
        }
        if (getConfig().getToolbarNavigationIcon() != 0) {
            backImage.setImageResource(getConfig().getToolbarNavigationIcon());
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_icon_gray);
        // Bounds 5dp to 25dp wide and 0 to 20dp high give a 20×20dp icon inset 5dp from the left
        // edge.
        drawable.setBounds(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 20));
        etSearch.setCompoundDrawables(drawable, null, null, null);
        if (getConfig().isMultiSelectMode()) {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                // Matching is a case-insensitive substring test on the model name, e.g. typing
                // "li" keeps "Alice" because "ALICE" contains "LI". A non-empty filter hides the
                // side bar, since section jumps would not line up with the filtered rows; clearing
                // the text restores the full list and the configured side bar visibility.
                @Override
                public void afterTextChanged(Editable s) {
                    String filteredStr = s.toString().trim();
                    onSearchTextChange(filteredStr);
                    localList.clear();
                    if (TextUtils.isEmpty(filteredStr)) {
                        sidebar.setVisibility(config.isShowSideBar() ? View.VISIBLE : View.GONE);
                        sectionAdapter.setData(sourceDateList);
                    } else {
                        for (SortModel data : sourceDateList) {
                            if (data.getName().toUpperCase().contains(filteredStr.toUpperCase())) {
                                localList.add(data);
                            }
                        }
                        sidebar.setVisibility(View.GONE);
                        sectionAdapter.setData(localList);
                    }
                }
            });
        } else {
            etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen reads the list from the shared SearchDataManager, so it
                    // must be stored before the activity starts.
                    manager.setData(sourceDateList);
                    Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
                    //判断开启activity是否需要加动画
                    intent.putExtra(SearchDetailActivity.HAS_ANIMATION, true);
                    // Shared-element transitions exist from Lollipop on; older devices use the
                    // transition library's launcher anchored on the tapped view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(SearchActivity.this, etSearch, "shared_search");
                        startActivity(intent, transitionActivityOptions.toBundle());
                    } else {
                        ActivityTransitionLauncher.with(SearchActivity.this).from(view).launch(intent);
                    }
                }
            });
        }
        if (getConfig().getHeadView() != null) {
            headView.addView(getConfig().getHeadView());
        }
    }

    /**
     * Hook for subclasses, called with the trimmed text before the list is filtered.
     */
    public void onSearchTextChange(String filteredStr) {
    }

    /**
     * Stores the whole upper-cased short pinyin as the sort letters, but only its first character
     * decides the bucket: e.g. short pinyin "ab" gives first letter "A", which matches [A-Z], so
     * "AB" is stored. Empty input, a first character outside A–Z such as a digit, and a
     * PinyinException (which leaves sortLetter empty) all give "#".
     */
    public void setSortLetter(SortModel sortModel, String data) {
        //汉字转换成拼音
        String pinyin = "";
        String sortLetter = "";
        if (TextUtils.isEmpty(data)) {
            sortModel.setSortLetters("#");
            return;
        }
        try {
            pinyin = PinyinHelper.getShortPinyin(data);
            sortLetter = pinyin.substring(0, 1).toUpperCase();
        } catch (PinyinException e) {
            e.printStackTrace();
        }
        if (sortLetter.matches("[A-Z]")) {
            sortModel.setSortLetters(pinyin.toUpperCase());
        } else {
            sortModel.setSortLetters("#");
        }
    }

    /**
     * init can finish the activity, so the remaining setup is skipped when no config was obtained.
     * An empty initial list starts a refresh right away through the refresh layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        mSubscriptions = new CompositeDisposable();
        getView();
        init();
        if (config == null) {
            return;
        }
        initView();
        initSideBar();
        initListView();
        initRefreshLayout();
        if (sourceDateList != null && sourceDateList.size() < 1) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        // EVENT_ADD_OR_UPDATE adds or replaces one item taken from the event data. The cast is
        // unchecked, so the event must carry a T. EVENT_CLOSE_SEARCH_ACTIVITY closes the screen.
        if (code == SearchEvent.EVENT_ADD_OR_UPDATE) {
            T data = (T) event.getData();
            addOrUpdateItem(data);
        } else if (code == SearchEvent.EVENT_CLOSE_SEARCH_ACTIVITY) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Nulling the collections makes later add, update and remove calls no-ops through their null
     * checks; manager.freed releases the shared data handed to the detail screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }
        if (sourceDateList != null) {
            sourceDateList.clear();
            sourceDateList = null;
        }
        if (sourceDateMap != null) {
            sourceDateMap.clear();
            sourceDateMap = null;
        }
        manager.freed();
    }

    public void toolbarNavigationIconClicked() {
        onBackPressed();
    }

    /**
     * Deletes by uniqueness key, then rebuilds and resorts the list from the remaining map
     * entries; a key not in the map still causes a rebuild.
     */
    public void removeItem(T data) {
        if (data != null && sourceDateMap != null && listener != null) {
            sourceDateMap.remove(listener.checkedUniqueness(data));
            sourceDateList = new ArrayList(sourceDateMap.values());
            Collections.sort(sourceDateList, defaultComparator);
            sectionAdapter.setData(sourceDateList);
        }
    }

    /**
     * Builds a model the same way as for fetched items; an existing uniqueness key is overwritten,
     * so the call works as update or insert. The list is then rebuilt from the map and resorted.
     */
    public void addOrUpdateItem(T data) {
        if (data != null && sourceDateMap != null && listener != null) {
            SortModel<T> sortModel = new SortModel<>();
            sortModel.setName(listener.sortBy(data));
            sortModel.setData(data);
            setSortLetter(sortModel, listener.sortBy(data));
            sourceDateMap.put(listener.checkedUniqueness(data), sortModel);
            sourceDateList = new ArrayList(sourceDateMap.values());
            Collections.sort(sourceDateList, defaultComparator);
            sectionAdapter.setData(sourceDateList);
        }
    }

    /**
     * Clears the shown list and refills it from the config's initial list, then scrolls to the top
     * when items exist; map entries from earlier fetches are kept.
     */
    public void refreshWithData() {
        if (sourceDateList != null)
            sourceDateList.clear();
        initConfig();
        if (sourceDateList != null && sourceDateList.size() > 0)
            listView.smoothScrollToPosition(0);
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Turns section letters and the side bar on or off together so the side bar never shows
     * without section letters.
     */
    public void setAZMode(boolean isAZMode) {
        sectionAdapter.setShowFirstLetter(isAZMode);
        sidebar.setVisibility(isAZMode ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        refreshLayout.startRefresh();
    }

    public SearchSectionAdapter getSectionAdapter() {
        return sectionAdapter;
    }

    public List<SortModel> getSourceData() {
        return sourceDateList;
    }

    public TextView getRightView() {
        return rightView;
    }

    /**
     * Sorts the current list in place, then stores the comparator so later rebuilds from the map
     * use the same order.
     */
    public void reComparator(Comparator comparator) {
        Collections.sort(sourceDateList, comparator);
        sectionAdapter.notifyDataSetChanged();
        defaultComparator = comparator;
    }

    /**
     * A refresh clears the map so the page replaces all previous data; load-more merges into it.
     * Example: page 1 with keys a, b then page 2 with a, c leaves a, b, c, with a holding the
     * page-2 item. Because the list is always rebuilt from the map, initial-list items placed only
     * in sourceDateList disappear after the first fetch.
     */
    @Override
    public void onGetDataSuccess(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefreshing();
            sourceDateMap.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (listener != null && data != null && data.size() > 0) {
            for (T item : data) {
                if (item != null) {
                    SortModel<T> sortModel = new SortModel<>();
                    sortModel.setName(listener.sortBy(item));
                    sortModel.setData(item);
                    setSortLetter(sortModel, listener.sortBy(item));
                    sourceDateMap.put(listener.checkedUniqueness(item), sortModel);
                }
            }
        }
        sourceDateList = new ArrayList(sourceDateMap.values());
        Collections.sort(sourceDateList, defaultComparator);
        sectionAdapter.setData(sourceDateList);
    }

    @Override
    public void isLastPage() {

    }

    /**
     * Same hand-off as the search box tap, but the detail screen is told to skip its entry
     * animation.
     */
    public void toSearchDetailActivity() {
        manager.setData(sourceDateList);
        //跳转-无动画
        Intent intent = new Intent(this, SearchDetailActivity.class);
        //判断开启activity是否需要加动画
        intent.putExtra(SearchDetailActivity.HAS_ANIMATION, false);
        startActivity(intent);
    }

    public String getSearchText() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Closes this screen after an item click only when the config asks for it.
     */
    public void onItemClick() {
        if (config.isSearchItemFinish()) {
            finish();
        }
    }

    public void canRefresh(boolean refresh) {
        refreshLayout.setEnableRefresh(refresh);
    }

    public abstract void rightTitleClick();

    /**
     * Receives 1 on refresh and the incremented page on load-more; the result must come back
     * through onGetDataSuccess.
     */
    public abstract void getData(int pageIndex);

    /**
     * Called once in init and again in initConfig and initView; returning null makes the activity
     * finish.
     */
    public abstract SearchConfig getConfig();

}
