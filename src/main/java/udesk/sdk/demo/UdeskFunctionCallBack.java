package udesk.sdk.demo;

import android.content.Context;

/**
 * 客服聊天页面扩展功能的回调
 */
public interface UdeskFunctionCallBack {
    //点击"上传日志"
    void onUploadLog(Context context);
}
