/*
 * Lint-checked int priorities for UploadTask.Builder.setPriority; the builder defaults to
 * PRIORITY_NORMAL (2).
 */
package net.zennelia.admin.upload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({UploadPriority.PRIORITY_LOW, UploadPriority.PRIORITY_NORMAL, UploadPriority.PRIORITY_HIGH})
@Retention(RetentionPolicy.SOURCE)
public @interface UploadPriority {
    int PRIORITY_LOW = 1;
    int PRIORITY_NORMAL = 2;
    int PRIORITY_HIGH = 3;
}
