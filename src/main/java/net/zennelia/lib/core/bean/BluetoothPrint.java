/*
 * Bundles a BluetoothInfoResponse with a LogParameterResponse so both travel as one value. The
 * constructor stores the two references as given, null included. Each setter replaces one of them
 * without touching the other.
 */
package net.zennelia.lib.core.bean;

public class BluetoothPrint {
    private BluetoothInfoResponse bluetoothInfoResponse;
    private LogParameterResponse  logParameterResponse;

    /**
     * Neither argument is checked or copied, so later changes to either object show through this
     * holder.
     */
    public BluetoothPrint(
            BluetoothInfoResponse bluetoothInfoResponse,
            LogParameterResponse logParameterResponse) {
        this.bluetoothInfoResponse = bluetoothInfoResponse;
        this.logParameterResponse = logParameterResponse;
    }

    public BluetoothInfoResponse getBluetoothInfoResponse() {
        return bluetoothInfoResponse;
    }

    public LogParameterResponse getLogParameterResponse() {
        return logParameterResponse;
    }

    public void setBluetoothInfoResponse(BluetoothInfoResponse bluetoothInfoResponse) {
        this.bluetoothInfoResponse = bluetoothInfoResponse;
    }

    public void setLogParameterResponse(LogParameterResponse logParameterResponse) {
        this.logParameterResponse = logParameterResponse;
    }
}
