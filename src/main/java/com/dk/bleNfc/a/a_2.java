package com.dk.bleNfc.a;

import android.content.Context;

import com.dk.bleNfc.Exception.DeviceNoResponseException;
import com.dk.bleNfc.command.BleNfcReader;

/**
 * The NFC reader under the short names the main screen uses: b(String) connects to the reader at
 * that address, b() tells whether it is searching for cards, e() stops the search, f() switches the
 * RF field off, b(on, off, count) beeps, j() gives the link state (a BluetoothProfile state).
 */
public class a_2 extends BleNfcReader {

    public a_2(Context context) {
        super(context);
    }

    /**
     * Same as connectDevice; both pass the address to connect.
     */
    public boolean b(String address) {
        return connect(address);
    }

    public boolean connectDevice(String address) {
        return connect(address);
    }

    public boolean b() {
        return isAutoSearching();
    }

    public boolean e() throws DeviceNoResponseException {
        return stopAutoSearchCard();
    }

    public boolean f() throws DeviceNoResponseException {
        return closeRf();
    }

    /** Beeps count times, on ms on and off ms off. */
    public boolean b(int on, int off, int count) throws DeviceNoResponseException {
        // The arguments are on time, off time and count, in that order.
        return sendConfigWithArgs(on, off, count);
    }

    /**
     * Compare with BluetoothProfile.STATE_CONNECTED to learn whether the link is up.
     */
    public int j() {
        return getState();
    }
}
