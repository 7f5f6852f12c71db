/*
 * Response extension pairing a BluetoothPrintConfig result with a LogParameter. Both are held by
 * reference and exposed through plain getters and setters.
 */
package net.zennelia.lib.core.bean;

import com.zennelia.bluetoothprint.bean.BluetoothPrintConfig;
import com.zennelia.bluetoothprint.log.bean.LogParameter;

public class BluetoothInfoResponse extends Response {

    /**
     * Both fields start null and stay null until a setter or deserialization assigns them.
     */
    private BluetoothPrintConfig result;
    private LogParameter logParameter;

    public LogParameter getLogParameter() {
        return logParameter;
    }

    public BluetoothPrintConfig getResult() {
        return result;
    }

    public void setLogParameter(LogParameter logParameter) {
        this.logParameter = logParameter;
    }

    public void setResult(BluetoothPrintConfig result) {
        this.result = result;
    }
}
