// Stands in for the Aliyun short-video recorder engine (com.aliyun.recorder.AliyunRecorderCreator): a camera with no picture.
package com.aliyun.recorder;

import android.content.Context;
import android.os.SystemClock;

import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AliyunRecorderCreator {
    /** The engine's code for an output that cannot be written. */
    public static final int ERROR_OUTPUT = -10001;

    private static StandInRecorder recorder;

    /** One recorder, as the SDK keeps one camera. */
    public static synchronized AliyunIRecorder getRecorderInstance(Context context) {
        if (recorder == null) {
            recorder = new StandInRecorder();
        }
        return recorder;
    }

    /**
     * Clips last from startRecording to stopRecording (uptime clock); finishRecording writes their
     * total length into the output file, in place of the encoded frames of a real camera.
     */
    private static final class StandInRecorder implements AliyunIRecorder {
        private String outputPath;
        private RecordCallback callback;
        private boolean previewing;
        private long clipStart = -1;
        private long recorded;

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void setCamera(CameraType cameraType) {
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void startPreview() {
            previewing = true;
        }

        @Override
        public void stopPreview() {
            previewing = false;
        }

        @Override
        public void startRecording() {
            if (previewing && clipStart < 0) {
                clipStart = SystemClock.uptimeMillis();
            }
        }

        @Override
        public void stopRecording() {
            if (clipStart < 0) {
                return;
            }
            long clip = SystemClock.uptimeMillis() - clipStart;
            clipStart = -1;
            recorded += clip;
            if (callback != null) {
                callback.onComplete(clip > 0, clip);
            }
        }

        @Override
        public void finishRecording() {
            stopRecording();
            File file = new File(outputPath);
            file.getParentFile().mkdirs();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeBytes("ftypmp42");
                out.writeLong(recorded);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError(ERROR_OUTPUT);
                }
                return;
            } finally {
                recorded = 0;
            }
            if (callback != null) {
                callback.onFinish(outputPath);
            }
        }

        @Override
        public void destroy() {
            previewing = false;
            clipStart = -1;
            recorded = 0;
            callback = null;
        }
    }
}
