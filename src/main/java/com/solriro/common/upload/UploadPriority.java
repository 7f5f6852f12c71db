/*
 * Priority levels for UploadTask; the manager's queue hands out larger values first, so HIGH (3)
 * runs before NORMAL (2), then LOW (1).
 */
package com.solriro.common.upload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务优先级
 */
@IntDef(value={
        UploadPriority.PRIORITY_HIGH,
        UploadPriority.PRIORITY_NORMAL,
        UploadPriority.PRIORITY_LOW,
})

@Retention(RetentionPolicy.SOURCE)
public @interface UploadPriority {
    int PRIORITY_HIGH = 3;
    /**
     * 默认优先级
     */
    int PRIORITY_NORMAL = 2;
    int PRIORITY_LOW = 1;
}
