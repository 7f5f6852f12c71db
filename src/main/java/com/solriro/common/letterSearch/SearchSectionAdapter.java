/*
 * ListView adapter for SortModel rows that inflates the configured item layout into each row's
 * content area and lets the SearchListener bind it, optionally drawing a letter header at the
 * start of each group. Sections are the char codes of each row's first sort letter, so header and
 * divider choices rely on the list being sorted with equal letters adjacent. A row click reports
 * the data and its index in the config's initial list to the listener, then asks the hosting
 * search activity to apply its close rules.
 */
package com.solriro.common.letterSearch;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennelia.base.BaseViewHolder;
import com.zennelia.base.MBaseAdapter;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.SearchConfig;
import com.solriro.common.letterSearch.comment.SearchDataManager;
import com.solriro.common.letterSearch.comment.SearchListener;
import com.solriro.common.letterSearch.comment.SortModel;

import java.util.List;

public class SearchSectionAdapter<T> extends MBaseAdapter<SortModel, SearchSectionAdapter.ViewHolder> implements SectionIndexer {

    private Context context;

    /**
     * When true, letter headers are never drawn.
     */
    private boolean fromSearch;//没有索引

    /**
     * Defaults to false, so the three-argument constructor shows no headers until
     * setShowFirstLetter(true).
     */
    private boolean isShowFirstLetter;

    private SearchListener listener;

    /**
     * Current search text handed to the listener for every row; empty outside a search.
     */
    private String mFilter = "";
    private int layoutId;


    public SearchSectionAdapter(List<SortModel> list, Context context, View headView) {
        super(list, context, R.layout.duokecommon_item_search_section);
        this.context = context;
    }

    public SearchSectionAdapter(List<SortModel> list, Context context, View headView, boolean isShowFirstLetter) {
        super(list, context, R.layout.duokecommon_item_search_section);
        this.context = context;
        this.isShowFirstLetter = isShowFirstLetter;
    }


    @Override
    public ViewHolder getHolder(View convertView, int viewType) {
        // layoutId is read here, so setLayoutAndListener must be called before the first row is
        // created; the inflated view becomes child 0 of itemLayout.
        ViewHolder viewHolder = new ViewHolder(convertView);
        View.inflate(context, layoutId, viewHolder.itemLayout);
        return viewHolder;
    }

    @Override
    public void getItemView(ViewHolder viewHolder, final SortModel item) {

        // Rows flagged hidden collapse their whole container but keep their place in the list.
        if (item.isShowItem()) {
            viewHolder.llContainer.setVisibility(View.VISIBLE);
            if (fromSearch || !isShowFirstLetter) {
                viewHolder.itemLetter.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                //根据position获取分类的首字母的Char ascii值
                int section = getSectionForPosition(viewHolder.position);

                //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                if (viewHolder.position == getPositionForSection(section)) {
                    viewHolder.itemLetter.setVisibility(View.VISIBLE);
                    viewHolder.itemLetter.setText(item.getSortLetters().substring(0, 1));
                    if (IsOnlyOneSectionItem(viewHolder.position, section)) {
                        viewHolder.line.setVisibility(View.GONE);
                    } else {
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                } else if (viewHolder.position == getLastPositionForSection(section)) {
                    // The last row of a group drops its divider; for letters A, A, B, B the rows
                    // at 1 and 3 end their groups.
                    viewHolder.itemLetter.setVisibility(View.GONE);
                    viewHolder.line.setVisibility(View.GONE);//可以放置1dp的蓝线
                } else {
                    viewHolder.itemLetter.setVisibility(View.GONE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            }

            View itemView = viewHolder.itemLayout.getChildAt(0);
            if (listener != null) {
                // The position passed on is the index in the config's initial list, not the row
                // index.
                listener.setItemView(itemView, item.getData(), getRealPosition(viewHolder.position), mFilter, fromSearch, this);
            }

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(item.getData(), fromSearch, getRealPosition(viewHolder.position));
                        // Redraws all rows after the listener runs, so changes it makes to item
                        // state show at once.
                        notifyDataSetChanged();
                    }
                    //关闭当前页面的方法
                    if (mContext instanceof SearchDetailActivity) {
                        ((SearchDetailActivity) mContext).onItemClick();
                    } else if (mContext instanceof SearchActivity) {
                        ((SearchActivity) mContext).onItemClick();
                    }
                }
            });

        } else {


            viewHolder.llContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Matches by object identity against the initial list: a search hit at row 0 whose data is the
     * third element there gives 2; with no initial list, or no identical element, the row index is
     * returned.
     */
    private int getRealPosition(int position) {
        //更改为真实数据的位置
        SearchConfig config = SearchDataManager.getInstance().getConfig();
        List initList = null;
        if (config != null) {
            initList = config.getInitList();
        }
        if (initList != null && initList.size() > 0) {
            Object data = list.get(position).getData();
            for (int i = 0; i < initList.size(); i++) {
                if (initList.get(i) == data) {
                    return i;
                }
            }
        }
        return position;
    }


    @Override
    public Object[] getSections() {
        // No section labels are offered; sections are used only through the two lookup methods
        // below.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        int itemCount = getCount();
        for (int i = 0; i < itemCount; i++) {
            SortModel item = list.get(i);
            char firstChar = item.getSortLetters().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSortLetters().charAt(0);
    }

    //判断当前分类中是否只有一项数据
    private boolean IsOnlyOneSectionItem(int curPosition, int curSectionIndex) {

        // The final row, or a row whose successor has another letter, counts as alone in its
        // group.
        if (curPosition + 1 >= getCount()) {
            return true;
        } else {
            char nextLetter = list.get(curPosition + 1).getSortLetters().charAt(0);
            return nextLetter != curSectionIndex;
        }
    }

    private int getLastPositionForSection(int section) {
        // Only rows 1 to count-2 are examined; a row qualifies when the row before has the letter
        // and the row after does not. With no match by row count-2 the final row is returned, and
        // with fewer than three rows -1 results; for A, A, B, B, section B reaches row 2 unmatched
        // and returns 3.
        for (int i = 0, itemCount = getCount(); i < itemCount; i++) {
            if (i < 1 || i + 1 >= itemCount) {
                continue;
            }

            char preLetter = list.get(i - 1).getSortLetters().charAt(0);
            char nextLetter = list.get(i + 1).getSortLetters().charAt(0);
            if (preLetter == section && section != nextLetter) {
                return i;
            } else if (i == itemCount - 2) {
                return i + 1;
            }
        }
        return -1;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }


    public void setShowFirstLetter(boolean showFirstLetter) {
        isShowFirstLetter = showFirstLetter;
    }

    /**
     * 更新选择数据
     *
     * @param list
     */
    public void setData(List<SortModel> list) {
        // Keeps the current filter string, unlike updateListView.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 更新高亮显示的listview
     *
     * @param filterStr
     */
    public void updateListView(List<SortModel> list, String filterStr) {
        // SearchDetailActivity passes null here when the search text is emptied.
        this.list = list;
        mFilter = filterStr;
        notifyDataSetChanged();
    }

    public void setLayoutAndListener(SearchListener listener, int layoutId) {
        this.listener = listener;
        this.layoutId = layoutId;
    }

    public static class ViewHolder extends BaseViewHolder {
        public LinearLayout llContainer;
        public TextView itemLetter;
        public LinearLayout itemLayout;
        public View line;


        public ViewHolder(View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.ll_container);
            itemLetter = itemView.findViewById(R.id.item_letter);
            itemLayout = itemView.findViewById(R.id.item_content);
            line = itemView.findViewById(R.id.item_line);
        }
    }

}
