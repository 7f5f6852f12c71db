// Stands in for the Udesk SDK's callback (cn.udesk.callback.IFunctionItemClickCallBack) for taps on extra chat functions.
package cn.udesk.callback;

import android.content.Context;

import cn.udesk.aac.UdeskViewMode;

public interface IFunctionItemClickCallBack {
    /** id and name are those of the FunctionMode tapped. */
    void callBack(Context context, UdeskViewMode viewMode, int id, String name);
}
