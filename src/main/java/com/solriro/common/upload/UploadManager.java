/*
 * Singleton that keeps upload tasks in a priority queue and runs each through an Uploader: the
 * file is compressed with Luban, uploaded, and the response becomes the task's status. init must
 * run first, since it creates the queue, preferences, Gson and disposable container that the other
 * methods use. UploadService drives it: each service start calls startUpload, which starts one
 * task, and each finished chain calls startNext to pull the next one. An empty queue stops the
 * service. When the service is destroyed, stop disposes running chains and saves cacheable waiting
 * tasks to SharedPreferences, and checkCacheAndUpload later puts them back in the queue.
 */
package com.solriro.common.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solriro.common.fresco.FrescoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.zennelia.lib.core.bean.UploadImageResponse;

import top.zibin.luban.Luban;

/**
 * 上传管理器
 */
public class UploadManager {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UploadManager instance;

    private static final String FILE_NAME = "upload.cache";
    private static final String CACHE_KEY = "upload.cache.key";
    /**
     * Only the initial capacity of the priority queue created in init; the queue still grows past
     * it.
     */
    private static final int MAX_UPLOAD_REQUEST = 10;
    private SharedPreferences sPreferences;
    /**
     * Holds every running upload chain so clearTask and stop can dispose them together; stop sets
     * it to null and startUpload recreates it.
     */
    private CompositeDisposable mSubscriptions;

    private Context appContext;
    private Uploader uploader;

    /**
     * 等待队列
     */
    private PriorityBlockingQueue<UploadTask> queue;
    private boolean hasResetQueueFromCache = false;
    private int uploadImageTimes;
    private Gson gson;
    /**
     * 最大并行实例数
     */
    private int maxRequestNumber = 10;

    /**
     * Count of chains treated as running: startUpload and startNext raise it before starting a
     * task, and startNext lowers it when a chain ends or a task is rejected.
     */
    private AtomicInteger mCurrentUploadingNumber = new AtomicInteger(0);

    private UploadManager() {
    }


    /**
     * 执行图片上传
     */
    private boolean doUploadFile(final UploadTask uploadTask) {
        if (uploader == null) {
            throw new IllegalArgumentException("图片上传执行者不能为空！");
        }
        final String filePath = uploadTask.getFilePath();
        // A task without a path or file type is rejected at once; marking it FAILED fires the
        // listener's onUploadFailed, and the false return tells the caller to move on through
        // startNext.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(uploadTask.getFileType())) {
            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_FAILED);
            return false;
        }
        final File uploadFile = new File(filePath);
        // Missing files and directories are rejected the same way, before any compression work is
        // scheduled.
        if (!uploadFile.exists() || uploadFile.isDirectory()) {

            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_FAILED);
            return false;
        }
        // The chain is only assembled and subscribed here: compression and upload run on an io
        // thread, result callbacks run on the main thread, so returning true means the upload
        // started, not that it succeeded.
        Disposable disposable = Observable.just(uploadFile)
                .map(new Function<File, File>() {
                    @Override
                    public File apply(@io.reactivex.annotations.NonNull File file) throws Exception {
                        // The first compressed file is what gets uploaded; uploadFile still points
                        // at the original, which is the file deleted or cached after success.
                        List<File> files = Luban.with(appContext).load(file).get();
                        return files.get(0);
                    }
                })
                .flatMap(new Function<File, Observable<UploadImageResponse>>() {
                    @Override
                    public Observable<UploadImageResponse> apply(@io.reactivex.annotations.NonNull File file) throws Exception {
                        return uploader.doUpload(file, uploadTask);
                    }
                })
                .subscribeOn(Schedulers.io())
                .delay(uploadTask.getDelay(), uploadTask.getTimeUnit())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(new BiPredicate<Integer, Throwable>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Integer retryCount, @io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        //遇到IO异常时重试，次数不超过任务的重试次数
                        return throwable instanceof IOException
                                && retryCount < uploadTask.getRetryTimes();
                    }
                })
                .subscribe(new Consumer<UploadImageResponse>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull UploadImageResponse uploadImageResponse) throws Exception {
                        // A response that arrives but reports failure makes the task FAILED, as
                        // distinct from EXCEPTION, which the error consumer sets for thrown
                        // errors.
                        if (uploadImageResponse.isSuccess()) {
                            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_COMPLETE);
                            if (uploadTask.isDeleteAfterUpload()) {
                                //如果选择删除原文件
                                if (uploadFile.exists()) {
                                    uploadFile.delete();
                                }
                            } else {
                                //将原文件缓存至对应显示的地方
                                FrescoUtils.setCachedImageOnDisk(uploadImageResponse.getAvatarUrl(), uploadImageResponse.getAvatarUrl(), uploadFile);
                            }
                        } else {
                            uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_FAILED);
                        }
                        uploadImageTimes++;
                        // Whatever the response, the finished chain gives its slot to the next
                        // waiting task.
                        startNext();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                        // Reached for non-IO errors and for IO errors once the retries are used
                        // up.
                        uploadTask.setStatus(UploadTaskStatus.TASK_STATUS_EXCEPTION);
                        throwable.printStackTrace();
                        startNext();
                    }
                });
        mSubscriptions.add(disposable);
        return true;
    }

    public static UploadManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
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
     * 开启下个任务
     */
    private void startNext() {
        // Called when a chain ends or a task is rejected, so the running count drops first. A
        // rejected task recurses here to try the next one, so a run of invalid tasks drains in one
        // call; an empty queue stops the service.
        mCurrentUploadingNumber.decrementAndGet();
        if (queue.size() > 0) {
            UploadTask task = queue.poll();
            if (task != null) {
                mCurrentUploadingNumber.incrementAndGet();
                if (!doUploadFile(task)) {
                    startNext();
                }
            }
        } else {
            stopService();
        }
    }


    /**
     * 添加上传任务
     *
     * @param task see {@link UploadTask}
     */
    public void addUploadTask(UploadTask task) {
        if (task != null) {
            // Only queues the task; nothing runs until the service starts and startUpload polls
            // it. A task with the same path as a queued one is still added.
            queue.add(task);
        }
    }

    /**
     * 添加上传任务
     *
     * @param fileType 文件类型 see {@link UploadFileType}
     * @param filePath 要上传文件的路径
     * @param fileName 文件名
     */
    public void addUploadTaskByPath(String fileType, String filePath, String fileName) {
        // Builder defaults apply (normal priority, cached on stop, three retries, original kept),
        // plus a 100 ms delay.
        UploadTask uploadTask = UploadTask.newBuilder()
                .fileUploadName(fileName)
                .filePath(filePath)
                .fileType(fileType)
                .delay(100L, TimeUnit.MILLISECONDS)
                .builder();
        addUploadTask(uploadTask);
    }

    /**
     * 缓存任务，上次没有执行完成的任务，重新执行
     */
    public void checkCacheAndUpload() {
        hasResetQueueFromCache = true;
        // Saved tasks go back into the queue by priority and the service starts only if any were
        // restored. The whole preferences file is then cleared, even for an empty list, so saved
        // tasks are restored at most once.
        List<UploadTask> list = getCacheTaskList();

        if (list != null && list.size() > 0) {
            queue.addAll(list);
            startService();
        }
        //移除缓存
        sPreferences.edit().clear().apply();
    }

    /**
     * 将文件等待队列 清空
     *
     * @param cancelRunningTask 为 true 时同时取消正在执行的任务
     */
    public void clearTask(boolean cancelRunningTask) {
        // Drops only waiting tasks; cancelRunningTask also disposes the chains already in flight.
        queue.clear();

        if (cancelRunningTask && mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 从缓存中 获取 未完成的任务列表
     *
     * @return {@link UploadTask} list
     */
    public List<UploadTask> getCacheTaskList() {

        // An absent or empty entry gives a new empty list; otherwise Gson rebuilds the list
        // written by stop.
        String taskList = sPreferences.getString(CACHE_KEY, "");
        if (TextUtils.isEmpty(taskList)) {
            return new ArrayList<>();
        }
        return gson.fromJson(taskList, new TypeToken<ArrayList<UploadTask>>() {
        }.getType());
    }


    /**
     * 获取等待上传的任务列表
     *
     * @return 队列中未完成的任务列表
     */
    public List<UploadTask> getUnUploadList() {
        // Always a fresh, non-null list of queued tasks not marked COMPLETE; running tasks are
        // absent because poll already removed them. The queue's iterator has no guaranteed order,
        // so the list is not sorted by priority.
        List<UploadTask> list = null;
        if (queue.size() > 0) {
            list = new ArrayList<>();
            for (UploadTask task : queue) {
                if (task != null && task.getStatus() != UploadTaskStatus.TASK_STATUS_COMPLETE) {
                    list.add(task);
                }
            }
        }
        return list == null ? new ArrayList<UploadTask>(0) : list;

    }


    /**
     * @return uploadTask 根据文件路径找到对应的uploadTask
     */
    @Nullable
    public UploadTask getUploadTask(String filePath) {
        // Searches only the waiting queue and returns the first task with that path; null for an
        // empty path or no match.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        UploadTask task = null;
        for (UploadTask uploadTask : queue) {
            if (uploadTask != null && TextUtils.equals(uploadTask.getFilePath(), filePath)) {
                task = uploadTask;
                break;
            }
        }
        return task;
    }

    public void init(Context context, Uploader uploader) {
        // Must run before any other method uses the queue, preferences or Gson. Calling it again
        // builds a new queue, dropping waiting tasks.
        this.appContext = context;
        this.uploader = uploader;
        gson = new Gson();

        sPreferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // 优先级高的任务先出队
        queue = new PriorityBlockingQueue<>(MAX_UPLOAD_REQUEST, new Comparator<UploadTask>() {
            @Override
            public int compare(UploadTask o1, UploadTask o2) {
                // Larger priority sorts first: HIGH (3) against LOW (1) gives 1 - 3 = -2, so HIGH
                // leaves the queue first. Equal priorities have no set order.
                return o2.getPriority() - o1.getPriority();
            }
        });

        mSubscriptions = new CompositeDisposable();
    }


    /**
     * 从等待队列中移除 该任务
     */
    public void removeTask(UploadTask uploadTask) {
        if (uploadTask != null) {
            // The queue matches through UploadTask.equals, which compares file paths, so another
            // instance with the same path removes one queued task.
            queue.remove(uploadTask);
        }
    }


    /**
     * 从等待队列中移除 该任务 ，根据filePath 查询对应的任务
     */
    public void removeTaskByPath(String filePath) {
        // A path with no queued task gives null, which removeTask ignores.
        removeTask(getUploadTask(filePath));
    }

    /**
     * 从等待队列中 移除 此列表中的任务
     */
    public void removeTaskList(List<UploadTask> list) {
        if (list != null && list.size() > 0) {
            for (UploadTask task : list) {
                removeTask(task);
            }

        }
    }


    /**
     * 开启上传服务
     */
    public void startService() {
        appContext.startService(new Intent(appContext, UploadService.class));
    }


    public void startUpload() {
        int needNumber = maxRequestNumber - mCurrentUploadingNumber.get();

        needNumber = Math.min(needNumber < 0 ? 0 : needNumber, queue.size());
        // Starts at most one task per call; the count is raised before polling so startNext can
        // lower it again if doUploadFile rejects the task. Later tasks follow as each chain ends
        // and calls startNext.
        if (queue.size() > 0) {
            // stop leaves the container null, so a restart recreates it before any chain is added.
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeDisposable();
            }
            mCurrentUploadingNumber.incrementAndGet();
            UploadTask task = queue.poll();
            if (!doUploadFile(task)) {
                startNext();
            }
        } else {
            stopService();
        }


    }


    /**
     * 取消所有正在执行的任务，并将队列中需要缓存的任务写入缓存
     */
    public void stop() {
        // Disposing first means running chains report nothing more, and since they were already
        // polled, files that were mid-upload are not written to the cache.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }

        List<UploadTask> cacheList = new ArrayList<>();
        for (UploadTask task : queue) {
            // Only tasks marked for caching that still have a path and file type are saved, since
            // doUploadFile would reject the rest anyway.
            if (task != null && task.isCache() && !TextUtils.isEmpty(task.getFileType()) && !TextUtils.isEmpty(task.getFilePath())) {
                cacheList.add(task);
            }
        }
        String json = gson.toJson(cacheList);
        // The saved JSON replaces any earlier entry under the same key.
        sPreferences.edit().putString(CACHE_KEY, json).apply();
    }


    /**
     * 结束上传服务
     */
    public void stopService() {
        appContext.stopService(new Intent(appContext, UploadService.class));

    }

}
