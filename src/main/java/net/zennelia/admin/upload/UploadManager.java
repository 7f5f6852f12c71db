/*
 * Runs file uploads from one process-wide priority queue. Callers add UploadTask objects, an
 * UploadService start command calls startUpload, and each finished upload calls startNext to pull
 * the following task, until the queue is empty and the service is stopped. Each upload compresses
 * the image, posts it as multipart form data, retries on IOException and reports the outcome
 * through the task's status. When the service is destroyed, stop cancels running uploads and saves
 * still-queued cacheable tasks as JSON; checkCacheAndUpload restores them. The queue, the
 * running-upload counter and the subscription container are the state these methods share.
 */
package net.zennelia.admin.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.zennelia.admin.App;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxBiPredicate;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class UploadManager {

    /**
     *最大同时上传数量
     */
    private static final int MAX_UPLOAD_REQUEST = 10;

    /**
     * Preferences file and key under which stop writes the queued tasks as a JSON array and
     * getCacheTaskList reads them back.
     */
    private static final String FILE_NAME = "upload.cache";
    private static final String CACHE_KEY = "upload.cache.key";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile UploadManager instance;

    private boolean hasResetQueueFromCache = false;

    private int maxRequestNumber = MAX_UPLOAD_REQUEST;
    /**
     * Number of uploads started and not yet ended: it is incremented for each task polled and
     * decremented in startNext once per finished or rejected task.
     */
    private AtomicInteger mCurrentUploadingNumber = new AtomicInteger(0);
    private Gson gson;

    private SharedPreferences sPreferences;

    private int uploadImageTimes;
    /**
     * 上传task
     */
    private PriorityBlockingQueue<UploadTask> queue;
    /**
     * Holds each running upload's disposable so clearTask(true) and stop can cancel them; stop
     * sets it to null and startUpload recreates it.
     */
    private CompositeDisposable mSubscriptions;


    private UploadManager() {
        gson = new Gson();
        sPreferences = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The capacity of 10 is only a sizing hint, since the queue grows without limit. The
        // comparator sorts ascending by priority value, so poll returns the smallest value first,
        // e.g. a priority-1 task before a priority-3 task.
        queue = new PriorityBlockingQueue<>(MAX_UPLOAD_REQUEST, new Comparator<UploadTask>() {
            @Override
            public int compare(UploadTask task1, UploadTask task2) {
                return task1.getPriority() - task2.getPriority();
            }
        });
        mSubscriptions = new CompositeDisposable();
    }


    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the task failed and returns false when the path or type is empty, or the file is
     * missing or a directory (then the next task starts). Otherwise it starts the upload
     * asynchronously and returns true before the upload finishes.
     */
    private boolean doUploadFile(final UploadTask uploadTask) {

        // Rejected tasks still call startNext, which frees the slot taken when this task was
        // polled and moves on to the next.
        if (TextUtils.isEmpty(uploadTask.getFilePath()) || TextUtils.isEmpty(uploadTask.getFileType())) {
            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_FAILED);
            startNext();
            return false;
        }


        final File uploadFile = new File(uploadTask.getFilePath());

        if (!uploadFile.exists() || uploadFile.isDirectory()) {
            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_FAILED);
            startNext();
            return false;
        }

        // Nothing is compressed or sent until the subscribe below, and this method returns true
        // before any of it completes.
        Observable.just(uploadFile)
                .doOnSubscribe(new RxConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Registers the upload so it can be cancelled; each retry resubscribes and
                        // registers again.
                        mSubscriptions.add(disposable);
                    }
                })
                .map(new RxFunction<File, File>() {

                    @Override
                    public File call(File file) {
                        try {
                            // Sends the first compressed result; if compression throws
                            // IOException, the original file is sent instead.
                            return Luban.with(App.getContext()).load(file).get().get(0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return file;
                    }
                })
                .flatMap(new RxFunction<File, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(File file) {
                        // Form fields: user key, business tag "user", the file under "file" named
                        // by fileUploadName as image/jpeg, the current time in milliseconds and
                        // API version 1.0.
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey()));//用户key
                        parts.add(MultipartBody.Part.createFormData("for", "user"));//图片所属业务，用户端用user
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", uploadTask.getFileUploadName(), requestBody);

                        MultipartBody.Part timePart = MultipartBody.Part.createFormData("api_time", String.valueOf(System.currentTimeMillis()));
                        MultipartBody.Part versionPart = MultipartBody.Part.createFormData("api_version", "1.0");
                        parts.add(imagePart);
                        parts.add(timePart);
                        parts.add(versionPart);

                        // The request issued here is not postponed by the delay operator that
                        // follows, which delays only delivery of the response.
                        return Zennelia.getInstance().attachment().upload(parts);
                    }
                })
                .delay(uploadTask.getDelay(), uploadTask.getTimeUnit())
                .compose(RxUtils.<Response>applySchedulers())
                .retry(new RxBiPredicate<Integer, Throwable>() {
                    @Override
                    public boolean call(Integer retryCount, Throwable throwable) {
                        // While the error is an IOException and the count is below retryTimes, the
                        // whole chain reruns: it compresses again and sends a new request with a
                        // fresh api_time. Other errors go straight to the error consumer.
                        return throwable instanceof IOException && retryCount < uploadTask.getRetryTimes();
                    }
                })
                .subscribe(new RxConsumer<Response>() {
                    @Override
                    public void call(Response response) {
                        // A response that reports failure gives FAILED, whereas a thrown error
                        // left after retries gives EXCEPTION below.
                        if (response.isSuccess()) {
                            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_COMPLETE);
                            // Deletes the original file, not the compressed copy that was sent.
                            if (uploadTask.isDeleteAfterUpload()) {
                                if (uploadFile.exists()) {
                                    uploadFile.delete();
                                }
                            }

                        } else {
                            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_FAILED);
                        }

                        ++uploadImageTimes;
                        new StringBuilder().append(uploadImageTimes).append("");


                        // Both outcomes call startNext so the next queued task takes this slot.
                        startNext();
                    }
                }, new RxConsumer<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_EXCEPTION);
                        throwable.printStackTrace();
                        new StringBuilder().append("file  is upload error :").append(throwable.getMessage());

                        startNext();
                    }
                });


        return true;
    }

    private void startNext() {
        // Releases the slot of the task that just ended before deciding whether to reuse it.
        mCurrentUploadingNumber.decrementAndGet();
        if (queue.size() > 0) {
            UploadTask uploadTask = queue.poll();
            if (uploadTask != null) {
                // Retakes the slot for the polled task; the null check covers another thread
                // emptying the queue between size and poll.
                mCurrentUploadingNumber.incrementAndGet();
                doUploadFile(uploadTask);
            }
        } else {
            // With nothing queued the service is stopped, and its onDestroy calls stop.
            stopService();
        }
    }

    /**
     * Only enqueues, so nothing uploads until startService or startUpload runs. Null is ignored,
     * and a task whose path is already queued is added a second time.
     */
    public void addUploadTask(UploadTask uploadTask) {
        if (uploadTask != null) {
            queue.add(uploadTask);
        }
        new StringBuilder().append("queue size ").append(queue.size());
    }

    /**
     * Uses the Builder defaults apart from the four given values, and does not start uploading.
     */
    public void addUploadTaskByPath(String fileType, String filePath, String fileName,  boolean isDelete) {
        UploadTask task = UploadTask.newBuilder()
                .fileUploadName(fileName)
                .filePath(filePath)
                .deleteAfterUpload(isDelete)
                .fileType(fileType)
                .builder();
        addUploadTask(task);
    }

    /**
     * 从缓存恢复任务并开始上传
     */
    public void checkCacheAndUpload() {
        hasResetQueueFromCache = true;
        List<UploadTask> tasks = getCacheTaskList();
        // The service is started only when the cache held tasks.
        if (tasks != null && tasks.size() > 0) {
            queue.addAll(tasks);
            startService();
        }

        // Cleared whether or not tasks were restored, so each saved list is restored at most once.
        sPreferences.edit().clear().apply();
    }

    /**
     * Drops all queued tasks; running uploads continue unless isClearSubscription is true, in
     * which case they are disposed.
     */
    public void clearTask(boolean isClearSubscription) {
        queue.clear();
        if (isClearSubscription && mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * A missing or empty entry gives an empty list; otherwise Gson rebuilds the tasks from the
     * JSON that stop wrote.
     */
    public List<UploadTask> getCacheTaskList() {
        String json = sPreferences.getString(CACHE_KEY, "");
        new StringBuilder().append("read task from cache : ").append(json);

        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<UploadTask>>() {
        }.getType());
    }

    /**
     * Returns a new list, never null, of queued tasks not marked COMPLETE; tasks already polled
     * for upload are not in it. The PriorityBlockingQueue iterator does not follow priority order.
     */
    public List<UploadTask> getUnUploadList() {
        List<UploadTask> list = null;
        if (queue.size() > 0) {
            list = new ArrayList<>();
            for (UploadTask task : queue) {
                if (task != null && task.getStatus() != UploadTaskStatus.TASK_STATUS_COMPLETE) {
                    list.add(task);
                }
            }
        }
        if (list == null) {
            list = new ArrayList<>(0);
        }
        return list;
    }

    /**
     * Linear search by exact path; returns null for an empty path or when no queued task matches,
     * including tasks already taken for upload.
     */
    @Nullable
    public UploadTask getUploadTask(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        for (UploadTask task : queue) {
            if (task != null && TextUtils.equals(task.getFilePath(), filePath)) {
                return task;
            }
        }
        return null;
    }


    /**
     * 删除任务
     *
     * @param uploadTask
     */
    public void removeTask(UploadTask uploadTask) {
        if (uploadTask != null) {
            // remove matches through UploadTask.equals, so it removes one queued task with the
            // same file path.
            queue.remove(uploadTask);
        }
    }

    public void removeTaskByPath(String filePath) {
        removeTask(getUploadTask(filePath));
    }

    /**
     * 批量删除任务
     *
     * @param uploadTasks
     */
    public void removeTaskList(List<UploadTask> uploadTasks) {
        if (uploadTasks != null && uploadTasks.size() > 0) {
            for (UploadTask task : uploadTasks) {
                removeTask(task);
            }
        }
    }

    /**
     * UploadService.onStartCommand calls startUpload, so every start command launches one queued
     * upload.
     */
    public void startService() {
        Intent intent = new Intent(App.getContext(), UploadService.class);
        App.getContext().startService(intent);
    }

    /**
     * Starts at most one task per call; further tasks start one by one from startNext as uploads
     * end.
     */
    public void startUpload() {
        int threadNums = Math.min(
                MAX_UPLOAD_REQUEST - mCurrentUploadingNumber.get() < 0 ? 0 : MAX_UPLOAD_REQUEST - mCurrentUploadingNumber.get(),
                queue.size());

        if (queue.size() > 0) {
            // Recreated here because stop sets it to null.
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeDisposable();
            }
            mCurrentUploadingNumber.incrementAndGet();
            UploadTask uploadTask = queue.poll();
            doUploadFile(uploadTask);
        } else {
            stopService();
        }
    }

    /**
     * 停止上传，并把需要缓存的任务写入缓存
     */
    public void stop() {
        // Cancels running uploads; those tasks were already polled, so they are not cached below.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }

        List<UploadTask> cacheTasks = new ArrayList<>();
        for (UploadTask task : queue) {
            // Keeps only cacheable tasks whose type and path pass the same emptiness checks as
            // doUploadFile.
            if (task != null && task.isCache()
                    && !TextUtils.isEmpty(task.getFileType())
                    && !TextUtils.isEmpty(task.getFilePath())) {
                cacheTasks.add(task);
            }
        }

        String json = gson.toJson(cacheTasks);
        new StringBuilder().append("write task to cache : ").append(json);
        // An empty list is written as "[]", which getCacheTaskList reads back as an empty list.
        sPreferences.edit().putString(CACHE_KEY, json).apply();

    }

    public void stopService() {
        App.getContext().stopService(new Intent(App.getContext(), UploadService.class));
    }

    /**
     * Like startService() but adds the "from" extra; UploadService posts the upload-finish event
     * on destroy when it is 1.
     */
    public void startService(int from){
        Intent intent = new Intent(App.getContext(), UploadService.class);
        intent.putExtra("from",from);
        App.getContext().startService(intent);
    }
}
