/*
 * Callback reporting a task's progress, failure and success through three no-argument methods.
 */
package net.zennelia.admin.module.flutter.methodHander;

public interface TaskListener {

    /**
     * 开始处理任务
     */
    void onTaskProgressing();

    /**
     * 任务失败
     */
    void onTaskFailed();

    /**
     * 任务成功
     */
    void onTaskSuccess();
}
