package net.zennelia.admin.testing;

import java.io.IOException;
import java.lang.reflect.Field;

import backend.BackendServer;
import backend.Store;
import net.zennelia.admin.App;
import net.zennelia.admin.util.AndroidUtil;

/**
 * The app as the tests run it: before App starts, the backend stand-in runs on 127.0.0.1 with an
 * empty store, and the app's own base-domain and H5-package settings point at it.
 */
public class TestApp extends App {

    private static BackendServer backend;

    /** The stand-in that this test's app talks to. */
    public static BackendServer backend() {
        return backend;
    }

    public static Store store() {
        return backend.store();
    }

    @Override
    public void onCreate() {
        try {
            if (backend == null) {
                backend = new BackendServer().start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.store().clear();
        // The app's double-click guard keeps the last click time in a static, which outlives a test while Robolectric's clock starts over
        try {
            Field last = AndroidUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("zennelia.main", MODE_PRIVATE).edit()
                .putString("base_domain_url", backend.url())
                .putString("h5_zip_url", backend.url() + "file/download?name=RPro-H5.zip").commit();
        // Fresco's SoLoader reads the native library folder, which Robolectric leaves unset.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
