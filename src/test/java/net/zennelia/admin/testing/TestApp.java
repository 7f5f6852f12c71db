package net.zennelia.admin.testing;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import backend.BackendServer;
import backend.Store;
import net.zennelia.admin.App;
import net.zennelia.admin.core.Zennelia;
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

    /** The requests of the app's shared client. */
    public static okhttp3.Dispatcher calls() {
        try {
            Field retrofit = Zennelia.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(Zennelia.getInstance())).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            if (backend == null) {
                backend = new BackendServer().start(0);
            } else {
                // The last test's screens may still wait on requests: cancelled before the store is emptied, so that no
                // late answer (its login gone with the store: err 6011) reaches this test's app through the shared client
                calls().cancelAll();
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
        // So does the date the goods analysis last chose, which the customer's goods history opened from it sends
        net.zennelia.admin.module.goods.GoodsManager.getInstance().setDate(null);
        getSharedPreferences("zennelia.main", MODE_PRIVATE).edit()
                .putString("base_domain_url", backend.url())
                .putString("h5_zip_url", backend.url() + "file/download?name=RPro-H5.zip").commit();
        // Fresco's SoLoader reads the native library folder, which Robolectric leaves unset.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
