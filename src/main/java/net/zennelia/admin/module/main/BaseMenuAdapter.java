/*
 * Drives a drawer of filter sections, each stored in mSections under an integer key as a Tuple2 of
 * the selected FilterBean and its option list. Subclasses fill the sections through FilterData in
 * addSection, clear them in removeSection and turn the selections into request parameters in
 * addParams. prepare chains removeSection, addSection and a parameter snapshot; it runs from each
 * constructor and again on every refresh. getView renders each section with an expandable sub
 * list, where tapping an option swaps it into the selected slot, and tapping the search entry
 * hands the section to FilterSearchActivity through a sticky RxBus event that comes back via
 * setSearchResult.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pellavo.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.module.search.FilterSearchActivity;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.FilterBean;
import net.zennelia.lib.core.bean.SearchBean;

abstract public class BaseMenuAdapter extends MenuAdapter implements IMenuAdapter {
    /**
     * Option lists longer than this get a SearchBean inserted at index 0 by prepare, so a 21-entry
     * list grows to 22 with the search entry first.
     */
    final private int SEARCH_SHOW_LIMIT_COUNT = 20;
    public long customerClientGroupId;//顾客分组id
    public Map<String, String> params;
    /**
     * Copy of the parameters taken at the last prepare or changed isFilter; it is a separate map
     * because getParams refills one shared map, and holding that map itself would make every
     * comparison equal.
     */
    private Map<String, String> lastParams;
    public SparseArray<Tuple2> mSections;//抽屉目录List
    public boolean fromStatement = false;//检索来源是否来自结算单
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Wraps the same mSections instance, so the sections FilterData adds are the ones this adapter
     * renders.
     */
    public FilterData filterData;

    /**
     * fromStatement is assigned before prepare so that addSection in a subclass can already read
     * it; the other constructor leaves it false.
     */
    public BaseMenuAdapter(Context context, boolean fromStatement) {
        this.fromStatement = fromStatement;
        mContext = context;
        inflater = LayoutInflater.from(context);
        prepare();
    }

    public BaseMenuAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        prepare();
    }

    /**
     * Puts the selected bean's id of section id under key, skipping a missing section and the -1
     * selection, which adds no filter; e.g. a selected id of 15 yields key -> "15".
     */
    public <T extends FilterBean> void addParams(int id, String key, Map<String, String> map) {
        Tuple2 section = mSections.get(id);
        if (section != null) {
            FilterBean filterBean = (FilterBean) section._1;
            if (filterBean.getId() != -1) {
                map.put(key, String.valueOf(filterBean.getId()));
            }
        }
    }

    public abstract void addParams(Map<String, String> map);

    public abstract void addSection();

    public <T extends FilterBean> void appendTitle(int id, StringBuilder title) {
        appendTitle(id, title, false);
    }

    /**
     * Calls refresh first, which rebuilds every section before reading. Appends the selected name
     * of section id, preceded by "·" when title already has text; a -1 selection is only appended
     * when isAppend is true. E.g. title "A" and a selected "B" give "A·B".
     */
    public <T extends FilterBean> void appendTitle(int id, StringBuilder title, boolean isAppend) {
        refresh();
        Tuple2 fb = mSections.get(id);
        if (fb != null && ((FilterBean) fb._1).getId() != -1) {
            if (title.length() > 0) {
                title.append("·");
            }
            title.append(((FilterBean) fb._1).getName());
        } else if (fb != null && isAppend) {
            if (title.length() > 0) {
                title.append("·");
            }
            title.append(((FilterBean) fb._1).getName());
        }


    }

    @Override
    public int getCount() {
        return mSections.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public Map<String, String> getLastParams() {
        return lastParams;
    }

    /**
     * Reuses and refills the single params map on every call, so a caller holding an earlier
     * result sees it overwritten.
     */
    public Map<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
        } else {
            params.clear();
        }
        addParams(params);
        return params;
    }

    @Override
    public String getSubTitle() {
        // Rebuilds the sections, then returns the selected name of key 0, or an empty string when
        // that section does not exist.
        refresh();
        Logger.d("OrderFilterAdapter getSubTitle");
        Tuple2 tc = mSections.get(0);
        if (tc == null) {
            return "";
        }
        FilterBean fb = (FilterBean) tc._1;
        return fb.getName();
    }

    public int getMipmapRes(FilterBean fb) {
        return R.mipmap.ic_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored under the R.id.holder tag so recycled rows reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_expandable, parent, false);
            convertView.setTag(R.id.holder, new ExpandViewHolder(convertView));
        }
        final ExpandViewHolder holder = (ExpandViewHolder) convertView.getTag(R.id.holder);
        // The position is mapped to a key through keyAt, so rows follow the ascending key order of
        // the SparseArray, not the order sections were added.
        final int key = mSections.keyAt(position);
        Tuple2<FilterBean, List<FilterBean>> section = mSections.get(key);
        FilterBean fb = section._1;

        String title = fb.getName();
        Integer icon = fb.getIcon();
        final List<Tuple2<Integer, FilterBean>> subData = new ArrayList<>();
        // Pairs each shown option with this section's key, capped at 40 by setSubData.
        setSubData(section, subData, key);
        final SubAdapter adapter = new SubAdapter(subData, mContext);
        holder.list.setAdapter(adapter);
        holder.mIvIc.setVisibility(View.VISIBLE);
        // Without an icon of its own, the type-based drawable from getMipmapRes is set as
        // background and the image cleared; otherwise the background is cleared, so a recycled row
        // never shows both.
        if (icon == null || icon == 0) {
            int id = getMipmapRes(fb);

            holder.mIvIc.setImageDrawable(null);
            holder.mIvIc.setBackgroundResource(id);
        } else {
            holder.mIvIc.setBackgroundResource(0);
            holder.mIvIc.setImageResource(icon);
        }
        holder.text.setText(title);

        holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tuple2<Integer, FilterBean> tf = (Tuple2<Integer, FilterBean>) adapter.getItem(position);
                // The search entry selects nothing itself: it posts the section key, row holder
                // and this adapter as a sticky event for FilterSearchActivity, and the choice
                // comes back through setSearchResult.
                if (tf._2 instanceof SearchBean) {
                    FilterSearchBean filterSearchBean = new FilterSearchBean();
                    filterSearchBean.mSectionsKey = key;
                    filterSearchBean.holder = holder;
                    filterSearchBean.baseMenuAdapter = BaseMenuAdapter.this;
                    filterSearchBean.mSections = BaseMenuAdapter.this.mSections;
                    RxBus.getDefault().postSticky(new BaseEventSticky(Event.EVENT_FILTER_SEARCH,
                            filterSearchBean));
                    mContext.startActivity(new Intent(mContext, FilterSearchActivity.class));
                } else {
                    // The key read back from the tapped pair names the same section as the outer
                    // key.
                    int key = ((Tuple2<Integer, FilterBean>) ((SubAdapter) holder.list.getAdapter()).getItem(position))._1;
                    // Swaps the tapped option into the selected slot, then redraws the list,
                    // notifies observers and collapses the row.
                    BaseMenuAdapter.this.resortSubData(key, position);
                    //子级界面刷新
                    holder.list.invalidate();
                    //父级界面及外层界面刷新
                    BaseMenuAdapter.this.notifyDataSetChanged();
                    //收起
                    holder.row.hide();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isFilter() {
        //对比两次参数
        if (lastParams.equals(getParams())) {
            return false;
        } else {
            setLastParams(getParams());
            return true;
        }
    }

    //是否为调拨订单
    public boolean isTransferOrder() {
        String orderType = lastParams.get("order_type");
        // True for order_type "7", or for order_type "2" together with trans_id "1", both read
        // from the last snapshot rather than the live selection.
        return !TextUtils.isEmpty(orderType) &&
                (String.valueOf(7).equals(orderType) ||
                        (String.valueOf(2).equals(orderType) && "1".equals(lastParams.get("trans_id"))));
    }

    //是否为调拨出订单
    public boolean isTransferOutOrder() {
        String orderType = lastParams.get("order_type");
        return String.valueOf(7).equals(orderType);
    }

    public void prepare() {
        // The first call creates the section array and FilterData; later calls first have
        // FilterData record the selection, then have the subclass remove its sections before they
        // are added again.
        if (mSections == null) {
            mSections = new SparseArray<>();
            filterData = new FilterData(mSections);
        } else {
            filterData.recordSelectItem();
            removeSection();
        }
        addSection();
        // The snapshot is retaken here, so isFilter compares against the state at the latest
        // prepare or changed isFilter call.
        setLastParams(getParams());
        //插入搜索bean
        for (int i = 0; i < mSections.size(); i++) {
            int key = mSections.keyAt(i);
            List subData = (List) mSections.get(key)._2;
            // A long list already starting with a SearchBean gets no second one, and the scan ends
            // at that list.
            if (subData.size() > SEARCH_SHOW_LIMIT_COUNT) {
                if (!(((FilterBean) subData.get(0)) instanceof SearchBean)) {
                    ((List<FilterBean>) subData).add(0, new SearchBean());
                } else {
                    break;
                }
            }
        }
    }

    public void refresh() {
        prepare();
        notifyDataSetChanged();
    }

    public abstract void removeSection();

    /**
     * Example: selected A with options [B, C, D] and selectPosition 1 gives selected C and options
     * [A, B, D] after sorting; the old selection takes the tapped slot, and the order comes from
     * FilterBean's own comparison. The tuple from replace is stored back under the same key.
     */
    public <T extends FilterBean> void resortSubData(int key, int selectPosition) {
        Tuple2<FilterBean, List<FilterBean>> targetChild = mSections.get(key);
        if (targetChild == null) {
            return;
        }
        List<FilterBean> subList = targetChild._2;
        FilterBean clickedBean = subList.get(selectPosition);
        subList.set(selectPosition, (T) targetChild._1);
        Collections.sort(subList);

        Tuple2<T, List<T>> newTuple = targetChild.replace((T) clickedBean, (List<T>) subList);
        mSections.put(key, newTuple);
    }

    /**
     * Copies the entries into its own map, so later changes to the passed map do not affect the
     * snapshot.
     */
    public void setLastParams(Map<String, String> params) {
        if (lastParams == null) {
            lastParams = new HashMap<>();
        } else {
            lastParams.clear();
        }
        lastParams.putAll(params);
    }

    //设置搜索结果
    @Override
    public void setSearchResult(FilterSearchBean filterSearchBean) {
        Tuple2<FilterBean, List<FilterBean>> tuple = mSections.get(filterSearchBean.mSectionsKey);
        // Acts on the first option whose name equals the search choice; with no match nothing
        // changes and the row stays open.
        for (int i = 0; i < tuple._2.size(); i++) {
            if (TextUtils.equals(tuple._2.get(i).getName(), filterSearchBean.selectedFilterBean.getName())) {
                resortSubData(filterSearchBean.mSectionsKey, i);
                //子级界面刷新
                filterSearchBean.holder.list.invalidate();
                //父级界面及外层界面刷新
                notifyDataSetChanged();
                //收起
                filterSearchBean.holder.row.hide();
                break;
            }
        }
    }

    /**
     * Stops at 40 entries, search entry included, so options past the 40th are not listed.
     */
    public void setSubData(Tuple2<FilterBean, List<FilterBean>> section, List<Tuple2<Integer, FilterBean>> subData, int key) {
        for (FilterBean s : section._2) {
            subData.add(Tuple2.create(key, s));
            if (subData.size() == 40) {
                break;
            }
        }
    }

    /**
     * Carries the section key, row holder, adapter and section array through the sticky event to
     * the search screen; selectedFilterBean is the choice setSearchResult matches by name.
     */
    public static class FilterSearchBean {
        public BaseMenuAdapter baseMenuAdapter;
        public ExpandViewHolder holder;
        public SparseArray<Tuple2> mSections;//抽屉目录List
        public int mSectionsKey;
        public FilterBean selectedFilterBean;
    }
}
