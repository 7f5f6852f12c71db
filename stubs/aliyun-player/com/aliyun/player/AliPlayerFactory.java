// Stands in for the Aliyun player engine (com.aliyun.player.AliPlayerFactory): a player with states but no decoder.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;

public class AliPlayerFactory {
    /** The engine's code for a source it cannot open. */
    public static final int ERROR_SOURCE = 0x20030001;

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    /**
     * Moves through the states as the engine does and reports on the main thread: a source needs
     * a vid and a play auth to prepare; start plays from prepared or paused; release ends it.
     */
    private static final class StandInPlayer implements AliPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private VidAuth source;
        private boolean autoPlay;
        private int state = idle;
        private OnPreparedListener onPrepared;
        private OnErrorListener onError;
        private OnStateChangedListener onStateChanged;

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void redraw() {
        }

        @Override
        public void setCacheConfig(CacheConfig config) {
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void setLoop(boolean loop) {
        }

        @Override
        public void setDataSource(VidAuth vidAuth) {
            source = vidAuth;
            moveTo(initalized);
        }

        @Override
        public void prepare() {
            if (state != initalized && state != stopped) {
                return;
            }
            if (source == null || TextUtils.isEmpty(source.getVid()) || TextUtils.isEmpty(source.getPlayAuth())) {
                moveTo(error);
                main.post(() -> {
                    if (onError != null) {
                        onError.onError(new ErrorInfo(ERROR_SOURCE, "No vid or play auth"));
                    }
                });
                return;
            }
            moveTo(prepared);
            main.post(() -> {
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            });
        }

        @Override
        public void start() {
            if (state == prepared || state == paused || state == completion) {
                moveTo(started);
            }
        }

        @Override
        public void pause() {
            if (state == started) {
                moveTo(paused);
            }
        }

        @Override
        public void stop() {
            if (state != idle && state != error) {
                moveTo(stopped);
            }
        }

        @Override
        public void release() {
            onPrepared = null;
            onError = null;
            onStateChanged = null;
            state = idle;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            onPrepared = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            onError = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            onStateChanged = listener;
        }

        // No decoder: no subtitles, frames, tracks, buffering or seeks to report, and playback never reaches the end.
        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        }

        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        }

        @Override
        public void setOnSnapShotListener(OnSnapShotListener listener) {
        }

        private void moveTo(int newState) {
            state = newState;
            OnStateChangedListener listener = onStateChanged;
            if (listener != null) {
                main.post(() -> listener.onStateChanged(newState));
            }
        }
    }
}
