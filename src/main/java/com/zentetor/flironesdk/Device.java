package com.zentetor.flironesdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import com.zentetor.flironesdk.usb.UsbCommunicator;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

/**
 * This is the abstract class for any type of camera device.
 *
 * In addition to the definitions here, Device is also responsible for
 * establishing connections to an attached camera or notifying a delegate
 * that a camera should be connecting.
 *
 * Devices share state in this class (like the currently connected device).
 */
public abstract class Device implements Closeable {

    /**
     * Static nested class, so the task holds no reference to a Device and works only through the
     * static state.
     */
    private static class CheckBlacklistTask extends AsyncTask<String, Void, Boolean> {
        private String packageName;
        @Override
        protected Boolean doInBackground(String... packageNames) {
            packageName = packageNames[0];
            InputStream is = null;
            try {
                URL url = new URL(BuildConfig.blacklistURL);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 10 s to read, 15 s to connect.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                // Start the query
                conn.connect();
                int response = conn.getResponseCode();
                // Only one redirect hop on 301 or 302 is followed by hand, carrying the first
                // response's cookies; the second response's body is read as is, whatever its
                // status.
                if (response == HttpURLConnection.HTTP_MOVED_PERM || response == HttpURLConnection.HTTP_MOVED_TEMP) {

                    String location = conn.getHeaderField("Location");

                    String cookies = conn.getHeaderField("Set-Cookie");

                    // open the new connection again
                    conn = (HttpURLConnection) new URL(location).openConnection();
                    conn.setRequestProperty("Cookie", cookies);
                }
                is = conn.getInputStream();

                // Convert the InputStream into a string
                Reader reader = new InputStreamReader(is, "UTF-8");
                // Each read fills a fresh 500-char buffer, and the whole buffer is appended
                // whatever count read() returned.
                int read_size = 500;
                char[] buffer = new char[read_size];
                StringBuilder builder = new StringBuilder(500);
                while (reader.read(buffer) > 0) {
                    builder.append(buffer);
                    buffer = new char[read_size];
                }

                // A match is any occurrence of the package name anywhere in the body, including
                // inside a longer entry.
                return builder.toString().contains(packageName);

            } catch (IOException ignored) {

            } finally {
                if ( is != null) {
                    try {
                        is.close();

                    } catch (IOException ignored) {
                        // A return inside finally replaces the try's result, so a failed close
                        // yields false even after a match.
                        return false;
                    }
                }
            }
            return false;
        }
        @Override
        protected void onPostExecute(Boolean blacklisted) {
            // Make UI changes in the UI thread
            if (blacklisted) {
                setBlacklisted();
            }
        }
    }

    /**
     * A Delegate class for the Device.discovery call. Once a specific Device
     * is found, the delegate will be called with it to be managed.
     */
    public interface Delegate {

        /**
         * Called when a camera has been connected.
         *
         * @param device The connected Device.
         * @see Device
         */
        void onDeviceConnected(Device device);
        /**
         * Called when a currently connected device is disconnected.
         *
         * @param device The specific device that was disconnected.
         * @see Device
         */
        void onDeviceDisconnected(Device device);
        /**
         * Called when a change in Automatic Tuning status is reported.
         *
         * @param nowEnabled True if Automatic Tuning has been enabled.
         *                   False if it was just disabled.
         * @see Device
         */
        void onAutomaticTuningChanged(boolean nowEnabled);
        /**
         * Called when the tuning state changes.
         * See the TuningState for what the possible values are.
         *
         * @param tuningState The current tuning state.
         * @see Device.TuningState
         */
        void onTuningStateChanged(TuningState tuningState);
    }

    public enum TuningState {
        /**
         * Manual tuning is required.
         **/
        TuningRequired,
        /**
         * Tuning is in progress.
         **/
        InProgress,
        /**
         * Tuning has been completed.
         **/
        Tuned,
        /**
         * A tuning is suggested, but not strictly necessary.
         **/
        TuningSuggested,
        /**
         * The tuning is approximately right.
         **/
        ApproximatelyTuned,
        /**
         * No information on the tuning state.
         **/
        Unknown
    }

    /**
     * Checks which classes extending Device are supported on a particular system.
     *
     * @param context Valid application context, used to check for USB host support.
     *
     * @return A set of Class objects which extend Device that may be supported.
     */
    public static final Set<Class<? extends Device>> getSupportedDeviceClasses(Context context) {
        // Always contains SimulatedDevice. It has EmbeddedDevice or FlirUsbDevice, never both.
        Set<Class<? extends Device>> set = new HashSet<Class<? extends Device>>();

        // A simulated device should always work, even on an emulator!
        set.add(SimulatedDevice.class);

        if (EmbeddedDevice.deviceExists()) {
            set.add(EmbeddedDevice.class);
        } else{
            // USB devices need USB host support
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                // USB cameras need the USB host feature.
                set.add(FlirUsbDevice.class);
            }
        }

        return set;
    }

    /**
     * Process-wide state: one context, one delegate and at most one connected device.
     */
    protected static Context cachedContext;
    protected static Delegate cachedDelegate;
    protected static Device cachedDevice; // Used for if the constructor is attempted while a Device is already connected
    final static String LOG_TAG = Device.class.getSimpleName();

    /**
     * Sets cachedDevice before the subclass constructor body runs; if that body throws, the caller
     * has to reset cachedDevice.
     */
    protected Device() throws Exception {
        if (cachedDevice != null) {
            // Only one Device may be connected at a time
            throw new Exception("Attempted to connect a Device when another was already connected!");
        }
        if (appIsBlacklisted) {
            throw new Exception("App is blacklisted");
        }
        cachedDevice = this;
    }

    /**
     * Does nothing unless no device is connected and the receivers are registered.
     */
    protected static void connectToArbitraryDevice(Context context) {
        Log.i(LOG_TAG,"Attempting to connect to any valid USB device");
        if (cachedDevice != null) {
            Log.i(LOG_TAG,"Connection already active, doing nothing!");
            return;
        }
        if (!registeredReceiver) {
            Log.i(LOG_TAG,"Discovery not active, doing nothing!");
            return;
        }
        // There can be multiple devices available for a variety of reasons.
        // We arbitrarily connect to any one of them, preferring to connect
        // to one we already have permissions for.
        UsbManager manager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        boolean connectedToADevice = false;
        UsbDevice firstDeniedDevice = null;
        for (Map.Entry<String,UsbDevice> entry : manager.getDeviceList().entrySet()) {
            UsbDevice device = entry.getValue();

            if (!UsbCommunicator.deviceIsValid(device)) {
                // Invalid, ignore without comment
                continue;
            }

            // Devices that already have permission are opened first. The loop keeps going, and
            // later attempts throw because cachedDevice is set; the exception is logged.
            if (manager.hasPermission(device)) {
                try {
                    Device.connectToSpecificUSBDevice(context, device);
                    connectedToADevice = true;
                    // We keep scanning; further connection attempts fail
                    // while a device is connected.
                } catch (Exception e) {
                    Log.e(LOG_TAG,"Unable to connect to USB device: " + e.getMessage());
                    // Try another one some other way
                }
            } else {
                // Set a flag indicating we have a device but can't use it.
                // Only prompt once
                if (firstDeniedDevice == null) {
                    firstDeniedDevice = device;
                }
            }
        }
        // Prioritize already connected,
        // then the first device which is valid but needs permission
        if (!connectedToADevice) {
            if (firstDeniedDevice != null) {
                Log.i(LOG_TAG, "Requesting permission for valid USB device " + Device.usbDeviceString(firstDeniedDevice));
                // The answer arrives as an ACTION_USB_PERMISSION broadcast. mUsbReceiver handles
                // it and calls this method again, which then finds the granted device.
                PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
                manager.requestPermission(firstDeniedDevice, permissionIntent);
            }
        }
    }

    /**
     * Throws on every failure path; connectToArbitraryDevice catches and logs.
     */
    private static void connectToSpecificUSBDevice(Context context, UsbDevice device) throws Exception {
        Log.i(LOG_TAG, "Attempting to connect to USB device " + Device.usbDeviceString(device));
        if (cachedDevice != null) {
            throw new Exception("Another device is already connected");
        }
        if (device == null) {
            throw new Exception("Attempted to connect to a null device");
        }
        UsbManager manager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            throw new Exception("Unable to acquire UsbManager instance");
        }
        final UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            throw new Exception("Unable to open a UsbDeviceConnection");
        }
        // Device assigns cachedDevice in its constructor.
        FlirUsbDevice physicalDevice = new FlirUsbDevice(device, connection, cachedDelegate);
        physicalDevice.open();
    }

    /**
     * Uses cachedContext, so it must run after startDiscovery has stored it. It shuts down any
     * open device and leaves a marker file that startDiscovery checks on every later call, so the
     * app stays disabled across launches until its files are removed.
     */
    private static void setBlacklisted() {
        String message = cachedContext.getApplicationInfo().loadLabel(cachedContext.getPackageManager()) + " has been flagged for a potential violation of SDK licensing terms.";
        Toast toast = Toast.makeText(cachedContext, message, Toast.LENGTH_LONG);
        Toast toast2 = Toast.makeText(cachedContext, "Please contact the app developer.", Toast.LENGTH_LONG);
        toast2.setGravity(Gravity.CENTER, 0, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        toast2.show();

        if (cachedDevice != null) {
            cachedDevice.close();
            cachedDevice = null;
        }

        Log.e("CameraSDK", message);
        String filename = cachedContext.getFilesDir().getAbsolutePath() + File.separator + BuildConfig.blacklistFileName;
        File blacklistFile = new File(filename);
        try {
            // createNewFile returns false without error if the marker already exists; only the
            // file's presence matters.
            blacklistFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected static void updateCameraFiles(byte[] calibrationZipFile) {
        // Just a static pass through call because the logic
        // for accessing these is located with the FrameProcessor
        Log.d("DCF", "Device updateCameraFiles called");
        // The whole calibration archive is held in memory and read as a zip stream.
        ByteArrayInputStream source = new ByteArrayInputStream(calibrationZipFile);
                FrameProcessor.updateCameraFiles(new ZipInputStream(source));
    }

    /**
     * Is this an external camera?
     */
    public static boolean isExternal() {
        return false;
    }

    /**
     * Allow the user to start listening to attach/detach events
     *
     * @param context Context used for discovery and the blacklist check
     * @param delegate Delegate notified about connected devices
     * @throws IllegalStateException Thrown if discovery is already active.
     */
    public static synchronized void startDiscovery(Context context, Delegate delegate)
            throws IllegalStateException {
        // We have a context, check if Device should be disabled
        cachedContext = context;
        if (BuildConfig.blacklistEnabled) {
            String filename = cachedContext.getFilesDir().getAbsolutePath() + File.separator + BuildConfig.blacklistFileName;
            // With the marker present, discovery returns early: no delegate is stored, no receiver
            // is registered and no device is opened.
            if (new File( filename).exists()) {
                setBlacklisted();
                return;
            }

            String packageName = cachedContext.getApplicationInfo().packageName;
            // Asynchronous: discovery carries on at once, and a positive result can close a device
            // connected in the meantime.
            new CheckBlacklistTask().execute(packageName);
        }

        if (registeredReceiver) {
            throw new IllegalStateException("Device discovery already started");
        }

        Log.i(LOG_TAG, "Starting USB device discovery");

        cachedDelegate = delegate;

        boolean deviceConnected = false;

        Log.d("model",Build.MODEL);

        try
        {
            // An embedded camera is tried first, and USB discovery runs only if its constructor
            // throws.
            cachedDevice = new EmbeddedDevice(cachedDelegate);

            deviceConnected = true;
         }
        catch (Exception e)
        {
            // The Device constructor may already have set cachedDevice before the subclass threw,
            // so it is reset here.
            cachedDevice = null;

        }
        if (deviceConnected!=false)
        {
            cachedDevice.open();
        }
        else
        {
            if (registeredReceiver) {
                throw new IllegalStateException("Device discovery already started");
            }

            Log.i(LOG_TAG, "Starting USB device discovery");
            // The same receiver is registered once per action; a single unregisterReceiver call
            // removes it for all of them.
            cachedContext.registerReceiver(mUsbReceiver, new IntentFilter(Device.ACTION_USB_DISCONNECT));
            cachedContext.registerReceiver(mUsbReceiver, new IntentFilter(Device.ACTION_USB_PERMISSION));
            cachedContext.registerReceiver(mUsbReceiver, new IntentFilter(Device.ACTION_USB_CONNECT));

            registeredReceiver = true;

            // Could potentially be connected to a device already.
            connectToArbitraryDevice(context);
        }
    }

    /**
     * When USB devices are discovered, it will invoke the delegate responsible
     * for management of connecting the device if necessary.
     * This call stops that listening.
     */
    public static synchronized void stopDiscovery() {
        Log.i(LOG_TAG, "Stopping USB device discovery");
        if (registeredReceiver) {
            // The flag is cleared before unregistering, so discovery counts as stopped even if
            // unregistering throws.
            registeredReceiver = false;
            try {
                cachedContext.unregisterReceiver(mUsbReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(LOG_TAG,"Broadcast Receiver was not previously registered. This likely won't cause any problems");
                e.printStackTrace();
            }
        }
        if (cachedDevice != null)
        {
            cachedDevice.close();
            cachedDevice = null;
        }
    }

    public interface StreamDelegate {
        /**
         * Sends frames to a delegate as they are captured from the camera,
         * on the capturing thread. If this thread gets hung up, the
         * next frame may not arrive for a while.
         *
         * @param frame A frame from the camera.
         */
        void onFrameReceived(Frame frame);
    }

    /**
     * A Delegate for power updates from a connected device.
     */
    public interface PowerUpdateDelegate {
        /**
         * Invoked when the battery percentage is updated.
         *
         * @param batteryPercentage 0-100 battery level.
         */
        void onBatteryPercentageReceived(byte batteryPercentage);
        /**
         * Invoked when the charging state of the battery updates.
         *
         * @param batteryChargingState Current charging state
         */
        void onBatteryChargingStateReceived(Device.BatteryChargingState
                                                        batteryChargingState);
    }

    public enum BatteryChargingState {
        NO_CHARGING(1),
        MANAGED_CHARGING(2),
        FAULT(4),
        FAULT_HEAT(5),
        FAULT_BAD_CHARGER(6),
        CHARGING_SMART_PHONE_FAULT_HEAT(7),
        MANAGED_CHARGING_ONLY(8),
        CHARGING_SMART_PHONE_ONLY(9),
        BAD(255);

        /**
         * Capacity 10 covers the nine states.
         */
        private static final SparseArray<BatteryChargingState> lookup = new SparseArray<BatteryChargingState>(10);

        static
        {
            for (BatteryChargingState status : EnumSet.allOf((BatteryChargingState.class)))
            {
                lookup.put(status.getValue(), status);
            }
        }

        /**
         * Codes with no state, such as 3, map to BAD instead of null.
         */
        public static BatteryChargingState get(int i)
        {
            BatteryChargingState result = lookup.get(i);
            if (result == null) {
                Log.w(LOG_TAG,"Error: unknown battery charging state reported.");
                return BAD;
            }
            return result;
        }

        private final int value;

        private BatteryChargingState(int x)
        {
            value = x;
        }

        int getValue()
        {
            return value;
        }
    }

    static {

        // Loaded when the class initializes, before any native method such as initNativeBridge can
        // be called.
        System.loadLibrary("systemimage");
    }

    /**
     * The same action string is used for the PendingIntent and the receiver's filter, so the two
     * must match.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private static final String ACTION_USB_CONNECT = UsbManager.ACTION_USB_DEVICE_ATTACHED;
    private static final String ACTION_USB_DISCONNECT = UsbManager.ACTION_USB_DEVICE_DETACHED;

    private static boolean appIsBlacklisted;
    private static boolean unresolvedPermission = false;
    private static boolean registeredReceiver = false;


    // Handles USB attach, detach and permission events
    private static BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // usbDeviceString accepts null, so logging works when the extra is missing.
            final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (ACTION_USB_CONNECT.equals(action)) {
                // A new USB device was connected
                Log.i(LOG_TAG, "Received USB Device connect event " + Device.usbDeviceString(device));
                try {
                    // Calls back to USB permission if we don't have it already.
                    Device.connectToArbitraryDevice(context);
                } catch (SecurityException e) {
                    Log.e(LOG_TAG, "Error requesting permission for USB device!");
                    e.printStackTrace();
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                // Just received permission from the user (hopefully)
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    Log.i(LOG_TAG, "Permission granted for USB device " + Device.usbDeviceString(device));
                    Device.connectToArbitraryDevice(context);
                }
                else {
                    Log.w(LOG_TAG, "Permission denied for USB device " + Device.usbDeviceString(device));
                }
            } else if (ACTION_USB_DISCONNECT.equals(action)) {
                // The USB device was disconnected, shut down if ours
                if ((Device.cachedDevice != null) && (device.equals(Device.cachedDevice.usbDevice))) {
                    Log.i(LOG_TAG, "Received USB Device disconnect event for currently connected thermal camera device, shutting it down");
                    Device.cachedDevice.close();


                    connectToArbitraryDevice(context);



                } else {
                    Log.i(LOG_TAG, "Received irrelevant USB device disconnect event. Event device = " + Device.usbDeviceString(device) + ", Cached device = " + Device.usbDeviceString(Device.cachedDevice == null ? null : Device.cachedDevice.usbDevice));
                }
            }
        }
    };

    static String usbDeviceString(UsbDevice device) {
        if (device == null) {
            return "(null)";
        } else {
            // For example, product 0x6 and vendor 26 give "(ProductID = 0x6, VendorID = 0x1a)":
            // lowercase hex, no padding.
            return "(ProductID = 0x" + Integer.toHexString(device.getProductId()) + ", VendorID = 0x" + Integer.toHexString(device.getVendorId()) + ")";
        }
    }

    protected Delegate delegate;
    protected UsbDevice usbDevice;
    abstract void open();

    public abstract boolean hasBattery();

    /**
     * Closes this device.
     */
    @Override
    public abstract void close();

    public abstract void setPowerUpdateDelegate(PowerUpdateDelegate delegate);

    public abstract void startFrameStream(StreamDelegate streamDelegate);
    public abstract void stopFrameStream();

    public abstract void setAutomaticTuning(boolean onOrOff);
    public abstract void performTuning();

    /**
     * Read as kelvin, 273.15 and 393.15 are 0 °C and 120 °C.
     */
    public float getLowerAccuracyBound() {
        return 273.15f;
    }
    public float getUpperAccuracyBound() {
        return 393.15f;
    }
    /**
     * 0x78 = 120 pixels wide, 0xA0 = 160 pixels high.
     */
    int getThermalFrameWidth() {
        return 0x78;
    }
    int getThermalFrameHeight() {
        return 0xA0;
    }
    public boolean hasTorch() { return false; }
    public void setTorchMode(boolean mode) {}

    protected native void initNativeBridge(Delegate delegate);
}
