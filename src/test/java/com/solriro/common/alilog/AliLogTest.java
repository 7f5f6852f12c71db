package com.solriro.common.alilog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.helper.JournalHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.UploadJournalType;

/**
 * The app's own logs go to the Aliyun log service with the temporary keys the backend hands out
 * when the main screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AliLogTest {

    @Test
    public void journalReachesTheLogStoreWithTheHandedOutKeys() {
        Application app = ApplicationProvider.getApplicationContext();
        Store store = TestApp.store();
        LoggedIn login = LoggedIn.company("Shop", 1);
        // The account login and mask token as the app keeps them after a login (AccountCenterPresenter)
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", store.newToken(Store.ACCOUNT_KEY, login.account.get("id").getAsLong()));
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", store.newToken(Store.MASK_TOKEN, login.staffId));
        JsonObject logStore = new JsonObject();
        logStore.addProperty("project", "mc12");
        logStore.addProperty("logStore", "native");
        logStore.addProperty("endpoint", TestApp.backend().url() + "sls/put_logs");
        store.table("log_store").insert(logStore);

        Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> "mc12native".equals(DataManager.getInstance().getAliNativeLogType()));
        JournalHelper.INSTANCE.postJournalToService("printer offline", UploadJournalType.JOURNAL_NET.getKey());

        Screens.waitFor(() -> store.table("sls_log").size() > 0);
        JsonObject log = store.table("sls_log").all().get(0);
        assertEquals("native", log.get("logstore").getAsString());
        assertTrue(log.get("content").getAsString().contains("printer offline"));
    }
}
