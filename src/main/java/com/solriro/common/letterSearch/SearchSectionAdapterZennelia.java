/*
 * Letter-section adapter that binds every row and draws letter headers whenever it is not in
 * search mode, with no hidden-row flag or header switch. The configured layout is inflated into
 * each row's content area, the SearchListener binds it with the search filter, and a click passes
 * the data and its initial-list index to the listener before the host search activity applies its
 * close rules. Header and divider choices compare the first sort letters of neighbouring rows, so
 * the list must be sorted with equal letters adjacent.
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

public class SearchSectionAdapterZennelia<T> extends MBaseAdapter<SortModel, SearchSectionAdapterZennelia.ViewHolder> implements SectionIndexer {

    private Context context;

    /**
     * Search mode: headers are suppressed and every row shows its divider.
     */
    private boolean fromSearch;//没有索引

    private SearchListener listener;

    /**
     * Filter text forwarded to the listener; only updateListView changes it.
     */
    private String mFilter = "";
    private int layoutId;


    public SearchSectionAdapterZennelia(List<SortModel> list, Context context, View headView) {
        super(list, context, R.layout.duokecommon_item_search_section);
        this.context = context;
    }


    @Override
    public ViewHolder getHolder(View convertView, int viewType) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        // Requires setLayoutAndListener first, since layoutId is inflated here.
        View.inflate(context, layoutId, viewHolder.itemLayout);
        return viewHolder;
    }

    @Override
    public void getItemView(ViewHolder viewHolder, final SortModel item) {

        if (fromSearch) {
            viewHolder.itemLetter.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            //根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(viewHolder.position);

            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (viewHolder.position == getPositionForSection(section)) {
                viewHolder.itemLetter.setVisibility(View.VISIBLE);
                // The header shows the whole sort-letters string, not only its first character.
                viewHolder.itemLetter.setText(item.getSortLetters());
                if (IsOnlyOneSectionItem(viewHolder.position, section)) {
                    viewHolder.line.setVisibility(View.GONE);
                } else {
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            } else if (viewHolder.position == getLastPositionForSection(section)) {
                viewHolder.itemLetter.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.itemLetter.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        View itemView = viewHolder.itemLayout.getChildAt(0);
        if (listener != null) {
            listener.setItemView(itemView, item.getData(), getRealPosition(viewHolder.position), mFilter, fromSearch, this);
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // This adapter does not refresh its rows after the listener runs.
                    listener.onItemClick(item.getData(), fromSearch, getRealPosition(viewHolder.position));
                }
                //关闭当前页面的方法
                if (mContext instanceof SearchDetailActivity) {
                    ((SearchDetailActivity) mContext).onItemClick();
                } else if (mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).onItemClick();
                }
            }
        });
    }

    /**
     * Returns the index of the identical data object in the config's initial list, falling back to
     * the row index; data that is element 4 there yields 4 whatever its row.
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
        return null;
    }

    /**
     * First row whose sort letter matches the char code, or -1 if none does.
     */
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

        // True for the final row or when the next row has another letter.
        if (curPosition + 1 >= getCount()) {
            return true;
        } else {
            char nextLetter = list.get(curPosition + 1).getSortLetters().charAt(0);
            return nextLetter != curSectionIndex;
        }
    }

    private int getLastPositionForSection(int section) {
        // Scans rows 1 to count-2 for one preceded by the section letter and followed by another;
        // failing that it returns the final index once count-2 is reached, or -1 when the list has
        // under three rows.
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

    /**
     * 更新选择数据
     *
     * @param list
     */
    public void setData(List<SortModel> list) {
        // Replaces the rows but keeps the filter.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 更新高亮显示的listview
     *
     * @param filterStr
     */
    public void updateListView(List<SortModel> list, String filterStr) {
        this.list = list;
        mFilter = filterStr;
        notifyDataSetChanged();
    }

    public void setLayoutAndListener(SearchListener listener, int layoutId) {
        this.listener = listener;
        this.layoutId = layoutId;
    }

    public static class ViewHolder extends BaseViewHolder {

        public TextView itemLetter;
        public LinearLayout itemLayout;
        public View line;


        public ViewHolder(View itemView) {
            super(itemView);
            itemLetter = itemView.findViewById(R.id.item_letter);
            itemLayout = itemView.findViewById(R.id.item_content);
            line = itemView.findViewById(R.id.item_line);
        }
    }

}
