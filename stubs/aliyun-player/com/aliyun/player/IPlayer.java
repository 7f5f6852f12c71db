// Stands in for the Aliyun player's interface (com.aliyun.player.IPlayer): states and listeners.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setCacheConfig(CacheConfig config);

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnTrackChangedListener(OnTrackChangedListener listener);

    void setOnSnapShotListener(OnSnapShotListener listener);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnSubtitleDisplayListener {
        void onSubtitleShow(long id, String text);

        void onSubtitleHide(long id);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingEnd();

        void onLoadingProgress(int percent, float kbps);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnSnapShotListener {
        void onSnapShot(Bitmap bitmap, int width, int height);
    }
}
