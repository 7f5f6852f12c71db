/*
 * Callback that carries a single checked flag when a selection changes.
 */
package com.zennelia.moudle.template.adapter;

public interface OnSelectedListener {
    void onSelected(boolean checked);
}
