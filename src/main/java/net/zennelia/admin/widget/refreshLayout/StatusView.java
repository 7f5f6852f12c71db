/*
 * A RelativeLayout that RefreshContainer centers over its content for the loading, empty and error
 * states. It keeps the StatusConfig handed to it, and because its setup and setStatus bodies are
 * empty, it adds no children of its own.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StatusView extends RelativeLayout {

    private StatusConfig statusConfig;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {

    }

    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }

    public void setStatus(@RefreshContainer.STATUS int status) {
    }
}
