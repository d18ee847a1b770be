/*
 * Sends byte data to a BLE device through the ViseBle mirror pool, splitting it into packets of at
 * most 20 bytes and writing them one at a time on the main looper. init (or start/refreshState)
 * must run first, since the bind, read, notify and write paths use the pool without checking it.
 * sendData replaces the shared packet queue and posts the single WriteTask; each run writes one
 * packet and reposts the task 100 ms later while packets remain. findConnectedMirror picks the
 * connected device whose GATT exposes the fff0 service with both its write and notify
 * characteristics.
 */
package com.calratro.iot.user.activity.devicefeedback.ble2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.core.DeviceMirrorPool;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * One shared instance holds one packet queue and one write task, so a later send from any caller
 * takes over the current write chain.
 */
public class BleManager {
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_CHARACTERISTIC_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";

    private static BleManager instance;
    private DeviceMirrorPool mirrorPool;
    /**
     * Replaced wholesale by each sendData and drained one packet per WriteTask run on the main
     * looper.
     */
    private Queue<byte[]> packetQueue = new LinkedList<>();
    private WriteTask writeTask;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BleManager() {
    }

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads that both passed the outer check from each creating one.
     */
    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        mirrorPool = ViseBle.getInstance().getDeviceMirrorPool();
    }

    /**
     * Callers name the same steps otherwise: start and refreshState take the mirror pool (init),
     * write sends in packets (sendData), getDeviceMirror finds the connected device
     * (findConnectedMirror).
     */
    public void start() {
        init();
    }

    public void refreshState() {
        init();
    }

    public void write(BluetoothLeDevice dev, byte[] bytes) {
        sendData(dev, bytes);
    }

    public DeviceMirror getDeviceMirror() {
        return findConnectedMirror();
    }

    /**
     * Does nothing when the pool has no mirror for dev, so the callback is not registered in that
     * case.
     */
    public void bindChannel(BluetoothLeDevice dev, PropertyType property, UUID servicesUuid,
                            UUID characteristicUuid, UUID descriptorUuid,
                            IBleCallback bleCallback) {
        DeviceMirror deviceMirror = mirrorPool.getDeviceMirror(dev);
        if (deviceMirror != null) {
            deviceMirror.bindChannel(bleCallback, new BluetoothGattChannel.Builder()
                    .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                    .setPropertyType(property)
                    .setServiceUUID(servicesUuid)
                    .setCharacteristicUUID(characteristicUuid)
                    .setDescriptorUUID(descriptorUuid)
                    .builder());
        }
    }

    /**
     * Packets left from an earlier send are dropped, and removeCallbacks cancels a pending delayed
     * write so only one write chain runs; the first packet goes out on the next main-loop turn.
     * Null bytes give an empty queue, so the posted task returns at once.
     */
    public void sendData(BluetoothLeDevice dev, byte[] bytes) {
        if (packetQueue != null) {
            packetQueue.clear();
            packetQueue = splitPackets(bytes);
            if (writeTask == null) {
                writeTask = new WriteTask();
            }
            writeTask.setDevice(dev);
            handler.removeCallbacks(writeTask);
            handler.post(writeTask);
        }
    }

    public void readData(BluetoothLeDevice dev) {
        DeviceMirror deviceMirror = mirrorPool.getDeviceMirror(dev);
        if (deviceMirror != null) {
            deviceMirror.readData();
        }
    }

    public void setNotify(BluetoothLeDevice dev, boolean enable) {
        DeviceMirror deviceMirror = mirrorPool.getDeviceMirror(dev);
        if (deviceMirror != null) {
            deviceMirror.registerNotify(enable);
        }
    }

    /**
     * Writes at most one packet per run. If dev has no mirror in the pool, the head packet is kept
     * rather than polled and the task is reposted, so it retries every 100 ms until the mirror
     * appears or a new sendData replaces the queue. Example: 45 bytes queue as 20, 20 and 5,
     * written at about 0, 100 and 200 ms.
     */
    private void writeNextPacket(BluetoothLeDevice dev) {
        if (packetQueue == null) {
            return;
        }
        if (packetQueue.isEmpty()) {
            return;
        }
        DeviceMirror deviceMirror = mirrorPool.getDeviceMirror(dev);
        if (packetQueue.peek() != null && deviceMirror != null) {
            deviceMirror.writeData(packetQueue.poll());
        }
        if (packetQueue.peek() != null) {
            if (writeTask == null) {
                writeTask = new WriteTask();
            }
            writeTask.setDevice(dev);
            handler.postDelayed(writeTask, 100);
        }
    }

    class WriteTask implements Runnable {

        private BluetoothLeDevice device;

        public void setDevice(BluetoothLeDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            writeNextPacket(device);
        }
    }

    /**
     * 按 20 字节分割数据
     */
    private Queue<byte[]> splitPackets(byte[] bytes) {
        Queue<byte[]> splits = new LinkedList<>();
        if (bytes != null) {
            int index = 0;//记录当前拆分的起始位置
            // Each pass takes the next min(20, remaining) bytes. Because the body runs before the
            // test, an empty array still yields one zero-length packet, while null yields an empty
            // queue.
            do {
                //复制剩未拆分数据到另一个数组
                byte[] surpluss = new byte[bytes.length - index];
                System.arraycopy(bytes, index, surpluss, 0, bytes.length - index);
                if (surpluss.length <= 20) {//剩余字节量<=20
                    byte[] newbs = new byte[surpluss.length];
                    System.arraycopy(surpluss, 0, newbs, 0, surpluss.length);
                    index += surpluss.length;
                    splits.offer(newbs);
                } else {//剩余字节量>20
                    byte[] newbs = new byte[20];
                    System.arraycopy(bytes, index, newbs, 0, 20);
                    index += 20;
                    splits.offer(newbs);
                }
            } while (index < bytes.length);

        }
        return splits;
    }

    /**
     * 获取已连接的蓝牙设备
     */
    public DeviceMirror findConnectedMirror() {
        // Returns null before init. Otherwise returns the first connected mirror whose discovered
        // services include fff0 with both fff2 and fff1 characteristics; a connected device whose
        // services are not yet discovered has none and is passed over.
        if (mirrorPool == null) {
            return null;
        }
        List<DeviceMirror> mirrorList =mirrorPool.getDeviceMirrorList();
        if (mirrorList != null && mirrorList.size() > 0) {
            boolean btn = false;
            for (DeviceMirror mirror : mirrorList) {
                btn = mirror.isConnected();
                if (btn){
                    //获取服务列表
                    BluetoothGatt gatt = mirror.getBluetoothGatt();
                    // Below API 18 (JELLY_BEAN_MR2) this check fails, so no mirror can match.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && gatt != null && gatt.getServices() != null) {
                        for (BluetoothGattService service : gatt.getServices()) {
                            //服务UUID
                            String serviceuuid = service.getUuid() == null ? "" : service.getUuid().toString();
                            if (serviceuuid.equals(BleManager.SERVICE_UUID)) {
                                //写特征值
                                BluetoothGattCharacteristic writeBGC = service.getCharacteristic(UUID.fromString(BleManager.WRITE_CHARACTERISTIC_UUID));
                                //通知特征值
                                BluetoothGattCharacteristic notifyBGC = service.getCharacteristic(UUID.fromString(BleManager.NOTIFY_CHARACTERISTIC_UUID));
                                if (writeBGC != null && notifyBGC != null) {
                                    return mirror;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
