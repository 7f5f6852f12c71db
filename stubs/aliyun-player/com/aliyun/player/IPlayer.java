// Stands in for the Aliyun player's interface (com.aliyun.player.IPlayer): states and listeners.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;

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

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
