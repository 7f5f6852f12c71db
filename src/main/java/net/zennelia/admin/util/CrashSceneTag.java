package net.zennelia.admin.util;

import org.jetbrains.annotations.NotNull;

/**
 * 统计上报，实际上就是一个tag,
 * 如果有交叉页面重写方法的情况，有必要设置tag区分
 */

public interface CrashSceneTag {
    /**
     * These must stay equal to the Companion copies below, where ORDER and FLOW are derived as
     * MORE + 1 and MORE + 2.
     */
    int FLOW = 97672;
    int MORE = 97670;
    int ORDER = 97671;
    int TEST = 92929;
    public static final @NotNull Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final int MORE = 97670;
        public static final int ORDER = MORE + 1;
        public static final int FLOW = ORDER + 1;
        public static final int TEST = 92929;
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
