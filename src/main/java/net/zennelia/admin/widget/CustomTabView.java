/*
 * A RadioGroup that builds one RadioButton tab for each adapter item, styled from the
 * CustomTabView attributes. setAdapter removes all children and rebuilds them. It keeps the
 * checked id, splits the width evenly, picks the head, centre or foot background by position, and
 * either shrinks or ellipsizes text. notifyDataSetChange rebuilds from the same adapter, and the
 * layout editor shows three placeholder tabs.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

public class CustomTabView extends RadioGroup {
 private CustomTabView.TabAdapter adapter;
 /**
  * Zero means the tab width is split from getWidth(); setTotalWidth overrides it.
  */
 private int maxWidth =0;
 private int left_margin;
 private int padding;
 private int tab_width;
 private int tab_text_size;
 private boolean autoFit;
 private int tab_text_selected;
 private int head_layout;
 private int foot_layout;
 private int center_layout;
 public CustomTabView(Context context) {
  super(context);
 }
 public  CustomTabView(Context context, AttributeSet attrs) {
  super(context, attrs);
  TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabView);
  int count = typedArray.getIndexCount();
  // getIndexCount visits only attributes present in XML, so the defaults passed below never apply
  // and absent attributes leave their fields at 0 or false.
  for(int i =0;i<count;++i){
   int attr = typedArray.getIndex(i);
   switch (attr){
    case R.styleable.CustomTabView_ctvPadding:
    padding = (int) typedArray.getDimension(attr,0);
    break;
    case R.styleable.CustomTabView_ctvLeftMargin:
     left_margin = (int) typedArray.getDimension(attr,2);
     break;
    case R.styleable.CustomTabView_ctvTextSize:
     tab_text_size=(int)typedArray.getDimension(attr,24);
     break;
    case R.styleable.CustomTabView_ctvTabWidth:
     tab_width=(int)typedArray.getDimension(attr,96);
     break;
    case R.styleable.CustomTabView_ctvHeadDrawable:
     head_layout = typedArray.getResourceId(attr,R.drawable.tab_left_selector);
     break;
    case R.styleable.CustomTabView_ctvCenterDrawable:
     center_layout = typedArray.getResourceId(attr,R.drawable.tab_center_selector);
     break;
    case R.styleable.CustomTabView_ctvFootDrawable:
     foot_layout = typedArray.getResourceId(attr,R.drawable.tab_right_selector);
     break;
    case R.styleable.CustomTabView_ctvTabTextColor:
     tab_text_selected=typedArray.getResourceId(attr,R.color.tab_text_selector_1);
     break;
    case R.styleable.CustomTabView_ctvAutoFit:
     autoFit=typedArray.getBoolean(attr,false);
     break;
   }
  }
  typedArray.recycle();
  if(isInEditMode()){
   setAdapter(new TabAdapter() {
    @Override
    public String getItem(int position) {
     return "tab"+position;
    }

    @Override
    public int getCount() {
     return 3;
    }
   });
  }
 }
 /**
  * setAdapter already sets each tab's text; the loop writes the same text again.
  */
 public void notifyDataSetChange(){
  if(adapter==null) {
   return;
  }
  setAdapter(adapter);
  for(int i=0;i<adapter.getCount();i++){
   RadioButton tab = (RadioButton) getChildAt(i);
   tab.setText(adapter.getItem(i));
  }
 }
 public void setAdapter(TabAdapter adapter){
  this.adapter=adapter;
  // Read before the children are removed so the selection carries into the rebuilt tabs; -1,
  // meaning none, checks the first tab.
  int checkedId = getCheckedRadioButtonId();
  removeAllViews();
  LayoutParams headAndFootLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
  LayoutParams centerParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
  centerParam.leftMargin = left_margin;
  int count = adapter.getCount();
  if(count==0)
   return;
  int width = getWidth();
  if(maxWidth!=0) {
   width=maxWidth;
  }
  // Integer division gives each tab an even share. For example, width 600 with 22dp at 44px and 3
  // tabs gives (600 - 44) / 3 = 185.
  int max_width=(width-DensityUtil.dip2px(getContext(),22f))/count;
  // With a total width set, the minimum width becomes the even share; otherwise it stays at the
  // ctvTabWidth value.
  if(maxWidth!=0)
    tab_width=max_width;
  for(int i=0;i<count;i++){
   RadioButton tab = new RadioButton(getContext());
   // The id equals the position, which is what getCheckedRadioButtonId returns and the checked
   // test compares against.
   tab.setId(i);
   // A transparent button drawable hides the radio circle so only the background marks selection.
   tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
   tab.setText(adapter.getItem(i));
   tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab_text_size);
   tab.setGravity(Gravity.CENTER);
   tab.setLines(1);
   tab.setTextColor(getResources().getColorStateList(tab_text_selected));
   tab.setPadding(padding,0,padding,0);
   tab.setWidth(max_width);
   tab.setMinWidth(tab_width);
   if(checkedId==-1&&i==0)
    tab.setChecked(true);
   else if(i==checkedId){
    tab.setChecked(true);
   }
   // The first tab gets params without the left margin and every later tab shares centerParam.
   // With a single tab only the head background is used.
   if(i==0) {
    tab.setLayoutParams(headAndFootLayoutParam);
    tab.setBackgroundResource(head_layout);
   }
   else if(i==(count-1)){
    tab.setLayoutParams(centerParam);
    tab.setBackgroundResource(foot_layout);
   }
   else {
    tab.setLayoutParams(centerParam);
    tab.setBackgroundResource(center_layout);
   }
   if(autoFit) {
    float textWidth = tab.getPaint().measureText(adapter.getItem(i));
    // The measure uses the paint at the size set above. For example, tab_width 200, text 220,
    // margin 4 and padding 8 give 240 > 200, so size = 200 / 240 * 24 = 20px.
    if(textWidth+left_margin+2*padding>tab_width){
     float size = tab_width/(float)(textWidth+left_margin+2*padding)*tab_text_size;
     tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
   }
   else
    tab.setEllipsize(TextUtils.TruncateAt.MIDDLE);
   addView(tab);
  }
 }
 /**
  * Takes effect at the next setAdapter call.
  */
 public void setTotalWidth(int width){
  this.maxWidth=width;
 }
 public interface TabAdapter{
  String getItem(int position);
  int getCount();
 }
}
