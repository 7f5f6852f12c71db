/*
 * Shows country entries grouped by first letter. The first row of each group gets a letter header,
 * and rows inside a group are separated by dividers. Sections are character codes:
 * getSectionForPosition returns a row's first sort letter as an int, and two scans look up the
 * first and last row with that letter. getItemView uses those positions to decide whether the
 * header and divider show, colours checked entries, and wires the row container to report the
 * country to the listener.
 */
package net.zennelia.admin.module.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.gmbase.bean.CountryAreaBean;
import com.solriro.common.letterSearch.comment.SortModel;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.module.account.OnItemClickListener;

public class CountryListAdapter extends MBaseAdapter<SortModel, CountryListAdapter.ViewHolder> implements SectionIndexer  {

    private OnItemClickListener itemClickListener;
    private int type;
    private int selectColor;

    public void setOnCountryItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public CountryListAdapter(int type,List<SortModel> mlist, Context context) {
        super(mlist, context, R.layout.item_country_list);
        this.type = type;
        selectColor =ContextCompat.getColor(mContext, R.color.primary_normal);
    }

    //判断是否是同一个组下面只有一个子项目
    private boolean IsOnlyOneSectionItem(int position, int section){
        // Only called for the first row of a section. If the next row is past the end or starts
        // with another letter, the group has one item; e.g. letters A,B at position 0 with section
        // 'A' gives true.
        int nextPos = position+1;
        if(nextPos>=getCount()) return true;
        char firstChar = list.get(nextPos).getSortLetters().charAt(0);
        if(firstChar != section) return true;
        return false;
    }

     private String getAlpha(String str) {
         // For example, " india" gives "I" and "1x" gives "#"; a blank string makes substring
         // throw.
         String sortStr = str.trim().substring(0, 1).toUpperCase();
         // 正则表达式，判断首字母是否是英文字母
         if (sortStr.matches("[A-Z]")) {
             return sortStr;
         } else {
             return "#";
         }
     }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan over the whole list. With letters A,A,B, section 66 ('B') returns 2, and a
        // letter that is not present returns -1.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = list.get(i).getSortLetters().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    private int getLastPositionForSection(int sectionIndex){
        int total = getCount();
        for (int i = 0; i < total; i++) {
            // The first and last rows are skipped, so a list of fewer than three rows returns -1.
            if(i < 1 || i + 1 >= total) continue;
            char prev = list.get(i - 1).getSortLetters().charAt(0);
            char next = list.get(i + 1).getSortLetters().charAt(0);
            // Example with letters A,A,B,B,C: section 'A' returns 1 (previous A, next B) and
            // section 'B' returns 3. If no row matches by the second-to-last row, the last index
            // is returned.
            if(prev == sectionIndex && sectionIndex != next) return i;
            if(i == total - 2) return i+1;
        }
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void updateListView(List<SortModel> list,String filterStr) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getHolder(View v, int type) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(final ViewHolder viewHolder, SortModel object) {
        int section = getSectionForPosition(viewHolder.position);

        // With letters A,A,B, row 0 gets a header and a divider. Row 1 matches the last-position
        // scan for 'A' and shows neither. Row 2 gets a header and no divider, because it is alone
        // in its group.
        if (viewHolder.position == getPositionForSection(section)) {
            viewHolder.itemLetter.setVisibility(View.VISIBLE);
            viewHolder.itemLetter.setText(object.getSortLetters());
            if(IsOnlyOneSectionItem(viewHolder.position,section)){
                viewHolder.line.setVisibility(View.GONE);
            }else{
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        } else if(viewHolder.position == getLastPositionForSection(section)){
            viewHolder.itemLetter.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.itemLetter.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.itemTitle.setText(object.getName());
        //如果已选中则文字颜色为选中色
        viewHolder.itemTitle.setTextColor(object.isChecked() ? selectColor : Color.BLACK);

        //国家对象
        final CountryAreaBean country = (CountryAreaBean) object.getData();

        //如果是国家区号选择
        if(type == CountrySelectActivity.CountryNumber){
            // Only the area-code mode writes this text, e.g. area code 86 shows "+86".
            viewHolder.itemAreaCode.setText("+"+country.getArea_code());
            viewHolder.itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // position is read when the click happens, so it reflects whichever row
                        // the holder is bound to at that moment.
                        itemClickListener.onItemClick(viewHolder.position, country);
                    }
                }
            });
        }else{
            viewHolder.itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(viewHolder.position, country);
                    }
                }
            });
        }
    }


    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_letter)
        public TextView itemLetter;
        @BindView(R.id.item_title)
        public TextView itemTitle;
        @BindView(R.id.item_area_code)
        public TextView itemAreaCode;
        @BindView(R.id.item_content)
        public LinearLayout itemContent;
        @BindView(R.id.item_line)
        public View line;

        public ViewHolder(View view) {
            super(view);
            // Fills the five annotated fields, so the layout must contain every one of those IDs.
            ButterKnife.bind(this, view);
        }
    }
}
