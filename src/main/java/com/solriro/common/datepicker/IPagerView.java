/*
 * Contract for a date picker page: a load hook, a DateProperty input and a completion listener.
 */
package com.solriro.common.datepicker;

public interface IPagerView {

    public void load();


    /**
     * 设置时间
     */
    public void setProperty(DateProperty property);


    /**
     * 响应完成事件
     */
    void setListener(DatePickerDialog.OnDateChoiceListener l);
}
