package net.zennelia.admin.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 给数据加上选中状态，用于单选列表
 */
public class CheckWrap<T> {

    private final T data;
    private boolean checked;

    public CheckWrap(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 全部包装为未选中；list 为 null 时返回空列表
     */
    public static <T> List<CheckWrap<T>> convert(List<T> list) {
        List<CheckWrap<T>> wraps = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                wraps.add(new CheckWrap<>(t));
            }
        }
        return wraps;
    }

    public static <T> void allUnChecked(List<CheckWrap<T>> list) {
        for (CheckWrap<T> wrap : list) {
            wrap.setChecked(false);
        }
    }

    /**
     * 只选中 checked 这一项（按引用比较），其他都取消
     */
    public static <T> void singleCheckedOfOne(List<CheckWrap<T>> list, CheckWrap<T> checked) {
        for (CheckWrap<T> wrap : list) {
            wrap.setChecked(wrap == checked);
        }
    }
}
