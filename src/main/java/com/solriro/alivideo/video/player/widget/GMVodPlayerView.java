package com.solriro.alivideo.video.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player of the attachment screens: the big play button over the cover starts playback and
 * tells its own listener.
 */
public class GMVodPlayerView extends AliyunVodPlayerView {
    private View.OnClickListener subPlayBtnClickListener;

    public GMVodPlayerView(Context context) {
        this(context, null);
    }

    public GMVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GMVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPlayView.setOnClickListener(v -> {
            player.start();
            if (subPlayBtnClickListener != null) {
                subPlayBtnClickListener.onClick(v);
            }
        });
    }

    public void setSubPlayBtnClickListtener(View.OnClickListener listener) {
        this.subPlayBtnClickListener = listener;
    }
}
