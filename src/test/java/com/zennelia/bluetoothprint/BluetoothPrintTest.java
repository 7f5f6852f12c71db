package com.zennelia.bluetoothprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.zennelia.bluetoothprint.service.AutoConnectService;
import com.zennelia.bluetoothprint.utils.TransferUitls;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Store;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * Cloud printing: the print config from the backend names the printer and the broker; the job that
 * the backend publishes on "<sn>/v2" reaches the Bluetooth printer, and the app reports it printed.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {
    private static final String SN = "SN0001";
    private static final String KEY = "printer-key";
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Application app;
    private Store store;
    private MosquittoBroker broker;
    private MqttClient backendClient;
    private ServiceController<AutoConnectService> connectService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        store = TestApp.store();
        broker = MosquittoBroker.start(Map.of(SN, KEY, "backend", "backend-pw"));
        backendClient = new MqttClient(broker.url(), "backend", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("backend");
        options.setPassword("backend-pw".toCharArray());
        backendClient.connect(options);

        LoggedIn login = LoggedIn.company("Shop", 1);
        JsonObject company = login.company;
        // The account login and mask token as the app keeps them after a login (AccountCenterPresenter)
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", store.newToken(Store.ACCOUNT_KEY, 1));
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", store.newToken(Store.MASK_TOKEN, login.staffId));
        JsonObject mqttServer = new JsonObject();
        mqttServer.addProperty("server_address", "127.0.0.1");
        mqttServer.addProperty("port", String.valueOf(broker.port));
        company.add("mqtt_server", mqttServer);

        // The host: Bluetooth on, and the Paho service for MqttAndroidClient to bind to
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MqttService mqttService = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqttService.onBind(new Intent(app, MqttService.class)));
    }

    @After
    public void tearDown() throws Exception {
        BluetoothPrintManager.getInstance().release();
        if (connectService != null) {
            connectService.destroy();
        }
        if (backendClient.isConnected()) {
            backendClient.disconnect();
        }
        broker.close();
    }

    @Test
    public void printJobFromTheBrokerReachesTheBluetoothPrinter() throws Exception {
        addPrinter("GP-58", true);
        BlockingQueue<Map<String, String>> responses = subscribe("system/response");

        // MainActivity's start fetches the print config, which starts the connect service
        Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AutoConnectService.class.getName(), start.getComponent().getClassName());
        connectService = Robolectric.buildService(AutoConnectService.class, start).create().startCommand(0, 1);

        // The printer is found by the scan, paired, and its MQTT link comes up
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("GP-58");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, printer)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        String connected = app.getString(R.string.connect_success);
        Screens.waitFor(() -> connected.equals(BluetoothPrintManager.getInstance().getMqttConnectStatus()));
        assertEquals(SN, BluetoothPrintManager.getInstance().getTarget().getSn());

        byte[] receipt = "Receipt 42\n\n".getBytes("UTF-8");
        publishJob("job-1", "order-42", receipt);
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(SPP)).getOutputStreamSink();
        assertArrayEquals(receipt, readWithin(paper, receipt.length, 15_000));

        Map<String, String> report = waitForMessage(responses);
        assertEquals("job-1", report.get("id"));
        assertEquals("0", report.get("code"));
    }

    @Test
    public void noAvailablePrinterStartsNoConnectService() {
        addPrinter("GP-58", false);
        Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> BluetoothPrintManager.getInstance().getBluetoothPrintConfig() != null
                && BluetoothPrintManager.getInstance().getBluetoothPrintConfig().getList().size() == 1);
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void printJobIsReadFromItsMessagePackMap() throws IOException {
        byte[] data = {0x1b, 0x40, 'h', 'i'};
        PrintMessageBean bean = TransferUitls.byte2PrintMessageBean(job("j-9", "o-3", data));
        assertEquals("j-9", bean.getId());
        assertEquals("o-3", bean.getOrderId());
        assertArrayEquals(data, bean.getPrintData());

        // A broken message keeps what was read before the break
        byte[] whole = job("j-9", "o-3", data);
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 3);
        PrintMessageBean partial = TransferUitls.byte2PrintMessageBean(cut);
        assertEquals("j-9", partial.getId());
        assertNull(partial.getPrintData());
    }

    private void addPrinter(String name, boolean available) {
        JsonObject printer = new JsonObject();
        printer.addProperty("company_id", store.table("company").all().get(0).get("id").getAsLong());
        printer.addProperty("printer_name", name);
        printer.addProperty("sn", SN);
        printer.addProperty("key", KEY);
        printer.addProperty("available", available);
        store.table("printer").insert(printer);
    }

    /** As the backend sends a job: a MessagePack map of id, order_id and the printer's bytes. */
    private static byte[] job(String id, String orderId, byte[] data) throws IOException {
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        packer.packMapHeader(3);
        packer.packString("id").packString(id);
        packer.packString("order_id").packString(orderId);
        packer.packString("data").packBinaryHeader(data.length).writePayload(data);
        packer.close();
        return packer.toByteArray();
    }

    private void publishJob(String id, String orderId, byte[] data) throws Exception {
        backendClient.publish(SN + "/v2", job(id, orderId, data), 2, false);
    }

    private BlockingQueue<Map<String, String>> subscribe(String topic) throws Exception {
        BlockingQueue<Map<String, String>> queue = new LinkedBlockingQueue<>();
        backendClient.subscribe(topic, 2, (received, message) -> {
            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(message.getPayload());
            Map<String, String> map = new HashMap<>();
            for (int i = unpacker.unpackMapHeader(); i > 0; i--) {
                map.put(unpacker.unpackString(), unpacker.unpackString());
            }
            queue.add(map);
        });
        return queue;
    }

    /** Keeps the main looper running while the message is awaited. */
    private static Map<String, String> waitForMessage(BlockingQueue<Map<String, String>> queue) {
        Map<String, String>[] message = new Map[1];
        Screens.waitFor(() -> (message[0] = queue.poll()) != null);
        return message[0];
    }

    /** Reads length bytes on another thread while the main looper runs the app. */
    private static byte[] readWithin(InputStream in, int length, long millis) throws Exception {
        byte[] bytes = new byte[length];
        Thread reader = new Thread(() -> {
            try {
                for (int read = 0; read < length; ) {
                    read += in.read(bytes, read, length - read);
                }
            } catch (IOException ignored) {
                // the assertion shows what arrived
            }
        });
        reader.start();
        long end = System.currentTimeMillis() + millis;
        while (reader.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            reader.join(20);
        }
        return bytes;
    }
}
