/*
 * Full-screen search page: it reads the data list and config stored in SearchDataManager, filters
 * rows on each keystroke by a case-insensitive substring match on the listener's sort text, and
 * hands the matches to a SearchSectionAdapter in search mode. Events that reach onReceiveEvent
 * with the config's update code are merged into a map keyed by the listener's uniqueness value,
 * re-sorted by pinyin and pushed to the adapter. The optional enter and exit animation uses the
 * platform shared-element path from Lollipop on and the ActivityTransition library before it, and
 * back() picks the exit that matches.
 */
package com.solriro.common.letterSearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.base.ZenneliaBaseActivity;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.PinyinComparator;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;
import com.solriro.common.widget.ClearEditText;
import com.solriro.zennelia.common.rxBus.BaseEvent;
import com.solriro.zennelia.common.rxBus.RxBus;
import com.solriro.zennelia.common.utils.DensityUtil;
import com.solriro.zennelia.common.utils.StatusUtils;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ExitActivityTransition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 详情独立页
 */
public class SearchDetailActivity<T> extends ZenneliaBaseActivity {

    /**
     * Intent extra key; when true the page animates in and out around the search box, otherwise it
     * opens and finishes plainly.
     */
    public static final String HAS_ANIMATION = "has_animation";
    /**
     * 搜索取消
     */
    public TextView searchCancel;
    /**
     * 搜索框
     */
    public ClearEditText etSearch;
    /**
     * Divider that is hidden together with the cancel button and the list when the pre-Lollipop
     * exit animation starts.
     */
    public View line;
    /**
     * listView
     */
    public ListView listView;
    /**
     * 空布局，搜索无结果时显示
     */
    public TextView emptyView;

    private SearchSectionAdapter adapter;
    /**
     * 本地搜索到的数据
     */
    private ArrayList<SortModel> localList;
    /**
     * 原始数据集
     */
    private ArrayList<SortModel> sourceDateList;
    /**
     * 原始数据map集
     */
    private HashMap<String, SortModel> sourceDateMap;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Read from SearchDataManager in onCreate; if it is null the page finishes before init() runs.
     */
    private SearchConfig config;

    private boolean hasAnimation;

    /**
     * Set only on the animated pre-Lollipop path, which is also the only case in which back() uses
     * it.
     */
    private ExitActivityTransition exitTransition;


    @TargetApi(21)
    private boolean addTransitionListener() {
        final Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    StatusUtils.setStatusBarWhite(SearchDetailActivity.this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            return true;
        }

        return false;
    }

    /**
     * Must mirror the enter path chosen in onCreate: an animated page on Lollipop or later
     * reverses the shared-element transition, while an older one plays the library exit on
     * exitTransition, which exists only in that case.
     */
    private void back() {
        if (hasAnimation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                exitTransition.exit(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_activity_detail_search;
    }

    private void init() {
        etSearch.setHint(config.getSearchHint());//这里hint
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_icon_gray);
        // Bounds run from 5dp to 25dp across and from 0 to 20dp down, giving a 20dp square icon
        // set 5dp in from the left edge.
        drawable.setBounds(DensityUtil.dip2px(SearchDetailActivity.this, 5), 0, DensityUtil.dip2px(SearchDetailActivity.this, 25), DensityUtil.dip2px(SearchDetailActivity.this, 20));
        etSearch.setCompoundDrawables(drawable, null, null, null);
        //删除图标，尺寸统一一下
        int deleteSize = DensityUtil.dip2px(SearchDetailActivity.this, 15);
        etSearch.setDrawable(ContextCompat.getDrawable(mContext, R.mipmap.duokecommon_search_ic_delete),
                deleteSize, deleteSize);

        //根据输入框输入值的改变来过滤搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                //过滤出搜索索引
                String searchString = s.toString();
                // Non-empty text rebuilds localList from the full source on every change, so
                // deleting characters widens the results again; typing "ab" keeps a row whose sort
                // text is "Cab", because both sides are upper-cased before contains().
                if (!TextUtils.isEmpty(searchString)) {
                    localList.clear();
                    for (SortModel sortModel : sourceDateList) {
                        String byStr = config.getListener().sortBy(sortModel.getData());
                        if (!TextUtils.isEmpty(byStr) && byStr.toUpperCase().contains(searchString.toUpperCase())) {
                            localList.add(sortModel);
                        }
                    }
                    // The typed text goes along as the filter string that the adapter passes to
                    // the listener for each row.
                    adapter.updateListView(localList, searchString);
                } else {
                    // Empty text shows no rows at all rather than the full list.
                    adapter.updateListView(null, "");
                }

                //有输入但搜索不到结果时显示空view
                if (adapter.getDataList() != null && adapter.getDataList().size() > 0
                        || TextUtils.isEmpty(searchString)) {
                    // Also reached when the text is cleared and the adapter list is null, so the
                    // empty view stays hidden then.
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Must run before the visibility calls in onCreate, which touch these fields.
     */
    private void getView() {
        searchCancel = findViewById(R.id.search_cancel);
        etSearch = findViewById(R.id.et_search);
        line = findViewById(R.id.item_line);
        listView = findViewById(R.id.lv);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        getView();
        if (getIntent() != null) {
            // Defaults to false when the extra is absent.
            hasAnimation = getIntent().getBooleanExtra(HAS_ANIMATION, false);
        }
        // From Lollipop on, the window's shared-element transition animates the box, so the other
        // views show at once; older versions wait for the library animation to end before
        // showView().
        if (hasAnimation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showView();
        } else if (hasAnimation) {
            initEtSearchAnimation(savedInstanceState);
        } else {
            showView();
        }
        config = SearchDataManager.getInstance().getConfig();

        localList = new ArrayList<>();
        sourceDateMap = new HashMap<>();

        pinyinComparator = new PinyinComparator();//搜索结果排序后的
        // Without a config there is no listener or item layout, so the page closes before the
        // adapter is built.
        if (config == null) {
            finish();
            return;
        }
        adapter = new SearchSectionAdapter(sourceDateList, this, null);
        adapter.setFromSearch(true);
        if (config != null) {
            adapter.setLayoutAndListener(config.getListener(), config.getLayoutId());
        }
        listView.setAdapter(adapter);

        // Raw cast of the shared data; each element must be a SortModel, since the loops below
        // iterate it as one.
        sourceDateList = (ArrayList) SearchDataManager.getInstance().getData();
        SearchListener initListener = config.getListener();
        if (sourceDateList != null && initListener != null) {
            for (SortModel sortModel : sourceDateList) {
                // Keyed by the listener's uniqueness value, so two items with the same key leave
                // only the later one in the map, though both stay in sourceDateList.
                sourceDateMap.put(initListener.checkedUniqueness(sortModel.getData()), sortModel);
            }
        }

        init();
    }

    private void initEtSearchAnimation(Bundle savedInstanceState) {
        // The 300ms enter animation targets the search box; the cancel button, divider and list
        // appear only when it ends.
        exitTransition = ActivityTransition.with(getIntent()).duration(300).
                enterListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showView();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                }).to(findViewById(R.id.et_search)).start(savedInstanceState);
        exitTransition.exitListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);

            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Hiding these as the exit starts leaves only the search box animating back.
                searchCancel.setVisibility(View.INVISIBLE);
                line.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showView() {
        searchCancel.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the fields makes addOrUpdateItem, which checks sourceDateMap, ignore updates
        // that arrive after destruction.
        if (localList != null) {
            localList.clear();
            localList = null;
        }
        if (sourceDateMap != null) {
            sourceDateMap.clear();
            sourceDateMap = null;
        }
    }

    /**
     * Called by the adapter after a row click; the two config flags are independent, so both the
     * earlier search page and this one may close.
     */
    public void onItemClick() {
        if (config.isSearchItemFinish()) {
            //关闭前一个页面
            RxBus.getInstance().post(new BaseEvent(SearchEvent.EVENT_CLOSE_SEARCH_ACTIVITY));
        }
        if (config.isSearchDetailItemFinish()) {
            //关闭当前页
            finish();
        }
    }

    @Override
    public void onReceiveEvent(int eventCode, BaseEvent event) {
        super.onReceiveEvent(eventCode, event);
        // The cast to T is unchecked at runtime because of erasure, so the payload's type is first
        // tested when the listener uses it.
        if (eventCode == config.getUpdateEventCode()) {
            addOrUpdateItem((T) event.getData());
        }
    }

    public void addOrUpdateItem(T t) {
        SearchListener searchListener = config.getListener();
        if (!(t == null || sourceDateMap == null || searchListener == null)) {
            SortModel sortModel = new SortModel();
            sortModel.setName(searchListener.sortBy(t));
            sortModel.setData(t);
            setSortLetter(sortModel, searchListener.sortBy(t));
            // Reusing the uniqueness key makes this an update when the item already exists and an
            // insert otherwise.
            sourceDateMap.put(searchListener.checkedUniqueness(t), sortModel);
            // Map values come out in no set order, so the rebuilt list is sorted before the
            // adapter gets it; the adapter then shows this whole list in place of the current
            // search matches.
            sourceDateList = new ArrayList(sourceDateMap.values());
            Collections.sort(sourceDateList, pinyinComparator);//重新排序并且刷新adapter
            adapter.setData(sourceDateList);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * Takes the first letter of the short pinyin in upper case; an empty name makes substring
     * throw and yields "#", as does any result outside A-Z.
     */
    public void setSortLetter(SortModel sortModel, String name) {
        String sortString;
        try {
            sortString = PinyinHelper.getShortPinyin(name).substring(0, 1).toUpperCase();
        } catch (PinyinException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            sortString = "#";
        }
        if (sortString.matches("[A-Z]")) {
            sortModel.setSortLetters(sortString);
        } else {
            sortModel.setSortLetters("#");
        }
    }
}
