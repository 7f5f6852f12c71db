// Stands in for the transport of the Bluetooth printer SDK (com.brinovia.ble / spp): Android's classic Bluetooth.
package com.brinovia.common;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brinovia.common.bean.FscDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans with discovery (each ACTION_FOUND is a device found), connects an RFCOMM socket on the
 * serial port profile and writes the bytes sent in packets, reporting progress. Every callback
 * runs on the main thread, as the SDK's do.
 */
@SuppressLint("MissingPermission")
public abstract class FscCentral {
    /** The serial port profile. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int PACKET_SIZE = 512;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Map<String, BluetoothDevice> found = new HashMap<>();
    private BluetoothAdapter adapter;
    private BluetoothSocket socket;
    private String connectedAddress;
    private boolean scanning;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            found.put(device.getAddress(), device);
            onFound(new FscDevice(device.getName(), device.getAddress(), rssi), rssi);
        }
    };

    protected FscCentral(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean initialize() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }

    public void startScan() {
        if (adapter == null || scanning) {
            return;
        }
        scanning = true;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        adapter.startDiscovery();
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        adapter.cancelDiscovery();
        context.unregisterReceiver(receiver);
    }

    /** Connects to a device found by the scan; a failed connection is reported as a disconnect. */
    public void connect(final String address) {
        final BluetoothDevice device = found.containsKey(address) ? found.get(address) : adapter.getRemoteDevice(address);
        io.execute(() -> {
            try {
                BluetoothSocket opened = device.createRfcommSocketToServiceRecord(SPP_UUID);
                opened.connect();
                synchronized (this) {
                    socket = opened;
                    connectedAddress = address;
                }
                main.post(() -> onConnected(device));
            } catch (IOException e) {
                main.post(() -> onDisconnected(address));
            }
        });
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public void disconnect() {
        final String address;
        synchronized (this) {
            if (socket == null) {
                return;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed either way
            }
            socket = null;
            address = connectedAddress;
            connectedAddress = null;
        }
        main.post(() -> onDisconnected(address));
    }

    /** Writes in packets of PACKET_SIZE bytes; a write error drops the link. */
    public void send(final byte[] data) {
        io.execute(() -> {
            BluetoothSocket current;
            String address;
            synchronized (this) {
                current = socket;
                address = connectedAddress;
            }
            if (current == null || data == null) {
                return;
            }
            try {
                OutputStream out = current.getOutputStream();
                for (int sent = 0; sent < data.length; ) {
                    byte[] packet = Arrays.copyOfRange(data, sent, Math.min(data.length, sent + PACKET_SIZE));
                    out.write(packet);
                    out.flush();
                    sent += packet.length;
                    int progress = sent * 100 / data.length;
                    main.post(() -> onPacketSent(address, packet, progress));
                }
            } catch (IOException e) {
                disconnect();
            }
        });
    }

    protected abstract void onFound(FscDevice device, int rssi);

    protected abstract void onConnected(BluetoothDevice device);

    protected abstract void onDisconnected(String address);

    protected abstract void onPacketSent(String address, byte[] packet, int progress);
}
