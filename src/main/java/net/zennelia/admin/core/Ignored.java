/*
 * Serves as an RxJava error consumer that prints each received throwable's stack trace and then
 * hands it to the crash report utility.
 */
package net.zennelia.admin.core;

import io.reactivex.functions.Consumer;

import net.zennelia.admin.util.CrashReportUtil;

public class Ignored implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        call(throwable);
    }

    public void call(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        CrashReportUtil.recErrorMsg(throwable);
    }
}
