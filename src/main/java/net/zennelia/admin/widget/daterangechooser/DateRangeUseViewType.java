package net.zennelia.admin.widget.daterangechooser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

/**
 * 时间选择器使用页面，用于DateRangeChooser.setViewType(@DateRangeUseViewType int viewType);
 * <p>
 * 也可以自定义值，但需要>0，0用作无缓存
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface DateRangeUseViewType {

}
