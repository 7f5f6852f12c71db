/*
 * Singleton that reads the phone's current Wi-Fi connection into a StateResult and, for model 2,
 * runs a touch.sdk task that sends the SSID, BSSID and password to a device and reports the
 * outcome. Its state is static and shared: context is set by getInstance(Context), which must run
 * before getStateResult or the task; mTask holds the running task; mCallback receives results. The
 * usual order is getInstance(Context), setCallback, getStateResult, then startConfig with that
 * result; onPostExecute runs on the main thread and ends with success(host address) or
 * failure(code).
 */
package com.brinovia.wifi.simple;

import touch.sdk.core.DefaultTouchTask;
import touch.sdk.core.TouchResult;
import touch.sdk.core.TouchTask;
import touch.sdk.core.util.BssidUtil;
import touch.sdk.core.util.ByteUtil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.brinovia.wifi.bean.StateResult;
import com.brinovia.wifi.utils.NetUtils;

import java.util.List;

public class ConfigNetworkApiImp implements ConfigNetworkApi {

    private final static String TAG = "ConfigNetworkApiImp";
    private MutableLiveData<String> mBroadcastData;
    private static ConfigNetworkApiImp instance;
    private static Context context;
    private static EsptouchTask mTask;
    private static ConfigNetworkCallback mCallback;
    private StateResult result;
    private int model;


    private ConfigNetworkApiImp() {
    }

    @Override
    public StateResult getStateResult() {
        // Returns null when Wi-Fi is not connected. Uses the static context, so it throws if
        // getInstance(Context) was never called.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (NetUtils.INSTANCE.isWifiConnected(wifiManager)) {
            StateResult stateResult = new StateResult();
            stateResult.wifiConnected = false;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssidString = NetUtils.INSTANCE.getSsidString(wifiInfo);
            String strAddress;
            // WifiInfo reports 0 when it has no IPv4 address; the address is then taken from
            // NetUtils, IPv4 first and IPv6 if that gives null.
            if (wifiInfo.getIpAddress() != 0) {
                strAddress = NetUtils.INSTANCE.getAddress(wifiInfo.getIpAddress());
            } else {
                strAddress = NetUtils.INSTANCE.getIPv4Address();
                if (strAddress == null) {
                    strAddress = NetUtils.INSTANCE.getIPv6Address();
                }
            }
            stateResult.address = strAddress;
            stateResult.wifiConnected = true;
            stateResult.message = "";
            // getFrequency exists only from API 21, so older devices always report not 5 GHz.
            stateResult.is5G = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? NetUtils.INSTANCE.is5G(wifiInfo.getFrequency()) : false;
            stateResult.ssid = ssidString;
            // Prefers the raw SSID bytes from WifiInfo, falling back to the string encoded in the
            // platform default charset.
            stateResult.ssidBytes = NetUtils.INSTANCE.getRawSsidBytesOrElse(wifiInfo, ssidString.getBytes());
            stateResult.bssid = wifiInfo.getBSSID();
            return stateResult;
        } else {
            return null;
        }
    }

    /**
     * Overwrites the static context on every call, even when the instance already exists, so the
     * most recent caller's context is the one used.
     */
    public static ConfigNetworkApiImp getInstance(Context base) {
        ConfigNetworkApiImp.context = base;
        if (instance == null) {
            instance = new ConfigNetworkApiImp();
        }
        return instance;
    }

    public static ConfigNetworkApiImp getInstance() {
        if (instance == null) {
            instance = new ConfigNetworkApiImp();
        }
        return instance;
    }

    @Override
    public void setCallback(ConfigNetworkCallback callback) {
        ConfigNetworkApiImp.mCallback = callback;
    }

    /**
     * Stores the state and model for executeEsptouch and stopConfig; model 2 needs a non-null
     * stateResult with ssid and bssid. Values other than 0, 1 and 2 do nothing.
     */
    @Override
    public void startConfig(int model, StateResult stateResult, String password) {
        this.result = stateResult;
        this.model = model;
        switch (model) {
            case 0:
                configBW226();
                break;
            case 1:
                configBW236();
                break;
            case 2:
                executeEsptouch(password);
                break;
        }
    }

    @Override
    public void stopConfig() {
        if (model == 2) {
            if (mTask != null) {
                mTask.stop();
            }
        }
    }

    /**
     * Any previous task is stopped first, so only one runs at a time. The argument order ssid,
     * bssid, password, count, broadcast flag is the index order doInBackground reads;
     * broadcastData {1} turns broadcast mode on.
     */
    private void executeEsptouch(String pwd) {
        byte[] ssid = ByteUtil.toBytes(result.ssid);
        byte[] password = ByteUtil.toBytes(pwd);
        byte[] bssid = BssidUtil.parseBssid(result.bssid);
        byte[] deviceCountData = "1".getBytes();
        byte[] broadcastData = new byte[]{1};

        if (mTask != null) {
            mTask.stop();
        }
        mTask = new EsptouchTask();
        mTask.execute(ssid, bssid, password, deviceCountData, broadcastData);
    }


    private void configBW226() {

    }


    private void configBW236() {

    }


    public static class EsptouchTask extends AsyncTask<byte[], TouchResult, List<TouchResult>> {
        public final Object lock = new Object();

        public TouchTask task;

        public EsptouchTask() {
        }

        @Override
        public List<TouchResult> doInBackground(byte[]... addresses) {
            synchronized (lock) {
                byte[] apSsid = addresses[0];
                byte[] apBssid = addresses[1];
                byte[] apPassword = addresses[2];
                byte[] broadcastData = addresses[4];

                task = new DefaultTouchTask(apSsid, apBssid, apPassword, context);
                task.setBroadcast(broadcastData[0] == 1);
                task.setResultListener((TouchResult result) -> publishProgress(result));
            }
            return task.executeForResults(1);
        }


        /**
         * Cancels the AsyncTask with thread interruption and also interrupts the TouchTask; before
         * doInBackground has assigned task, only the cancel applies.
         */
        public void stop() {
            cancel(true);
            if (task != null) {
                task.interrupt();
            }
        }

        @Override
        public void onPostExecute(List<TouchResult> results) {
            super.onPostExecute(results);
            // With no callback the result is dropped and mTask stays set.
            if (mCallback == null) {
                return;
            }
            // Clears the shared task so a later stopConfig has nothing to stop. Outcomes: a null
            // list gives failure 4, a cancelled first result gives no callback, an unsuccessful
            // one gives failure 5, and otherwise success gets the first device's host address.
            mTask = null;
            if (results == null) {
                mCallback.failure(4);
                return;
            }
            TouchResult firstResult = results.get(0);
            if (firstResult.isCancelled()) {
                return;
            }
            if (!firstResult.isSuccess()) {
                mCallback.failure(5);
                return;
            }
            mCallback.success(results.get(0).getInetAddress().getHostAddress());
        }

        @Override
        public void onProgressUpdate(TouchResult... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

}
