/*
 * Owns the BLE link to the reader and turns it into request/reply calls and events. Outgoing
 * requests go through send, which queues the reply handler under its command code and writes an
 * encoded frame. Incoming notification bytes pass through FrameDecoder to dispatch, which routes
 * event frames to the BaseCallback and any other frame to the oldest waiting handler of its code.
 * A disconnect fails every waiting handler. Most public methods build a payload and adapt the
 * reply to a small callback; the auto-search and RF calls block for up to SYNC_TIMEOUT_MS.
 */
package com.dk.bleNfc.device;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dk.bleNfc.BleManager.BleManager;
import com.dk.bleNfc.Exception.DeviceNoResponseException;
import com.dk.bleNfc.command.BaseCallback;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Talks to the NFC reader over its BLE link.
 * <p>
 * Frames: a start byte (0x55 to the reader, 0xAA from it), the command code, the payload length
 * (two bytes, high first), the payload, and the XOR of the code, length and payload bytes. A reply
 * carries the request's code and a payload whose first byte is the status (0 = done) followed by
 * its data. Replies are matched to requests of the same code in the order sent. The reader also
 * sends frames of its own: a card in the field ({@link #EVT_CARD}: card type, uid length, uid,
 * ats), a button press ({@link #EVT_BUTTON}: 1 short, 2 long) and data ({@link #EVT_DATA}).
 */
public class DeviceManager {
    public static final byte START_TO_READER = 0x55;
    public static final byte START_FROM_READER = (byte) 0xAA;

    /**
     * Codes below 0x80 are requests that get replies; the 0x8x codes are frames the reader sends
     * unasked, and dispatch never pairs them with a request.
     */
    public static final int CMD_VERSION = 0x01;
    public static final int CMD_BATTERY = 0x02;
    public static final int CMD_SET_FLAG = 0x03;
    public static final int CMD_SET_FLAG_ALT = 0x04;
    public static final int CMD_READ_FLAG = 0x05;
    public static final int CMD_CONFIG = 0x06;
    public static final int CMD_BYTE_PAIR = 0x07;
    public static final int CMD_WRITE_STRING = 0x08;
    public static final int CMD_CARD_SEQUENCE = 0x10;
    public static final int CMD_CARD_RAW = 0x11;
    public static final int CMD_CARD_DATA = 0x12;
    public static final int CMD_CARD_OPERATE = 0x13;
    public static final int CMD_APDU = 0x14;
    public static final int CMD_CARD_REQUEST = 0x15;
    public static final int CMD_CARD_BYTES = 0x16;
    public static final int CMD_CARD_MODE = 0x17;
    public static final int CMD_AUTO_SEARCH = 0x20;
    public static final int CMD_CLOSE_RF = 0x21;
    public static final int EVT_CARD = 0x81;
    public static final int EVT_BUTTON = 0x82;
    public static final int EVT_DATA = 0x83;

    /** How long the blocking calls of this class wait for the reader. */
    public static final int SYNC_TIMEOUT_MS = 1000;

    public interface BoolCallback {
        void onResult(boolean isOk);
    }

    public interface ByteDataCallback {
        void onReply(boolean isOk, byte[] recvData);
    }

    public interface ByteResultCallback {
        void onResult(byte result);
    }

    /** The result of a card command; implement either form. */
    public interface CommandCallback {
        /**
         * The two defaults call one way only: this class calls the two-argument form, which
         * forwards to the one-argument form, so overriding either works and overriding neither is
         * a no-op.
         */
        default void onCommandResult(boolean success, byte[] data) {
            onCommandResult(success);
        }

        default void onCommandResult(boolean success) {
        }
    }

    /** Data from the card; implement either name. */
    public interface DataCallback {
        /**
         * sendCardData calls onReply, whose default forwards to onData, so either may be
         * overridden.
         */
        default void onReply(boolean isSuccess, byte[] data) {
            onData(isSuccess, data);
        }

        default void onData(boolean isSuccess, byte[] data) {
        }
    }

    public interface DoubleResultCallback {
        void onResult(double result);
    }

    public interface ParamCallback {
        void onResult(boolean isOk);
    }

    public interface RawCommandCallback {
        void onRawCommandResult(boolean success, byte[] response);
    }

    public interface RawDataCallback {
        void onReply(boolean isOk, byte[] recvData);
    }

    public interface ReadFlagCallback {
        void onResult(boolean result);
    }

    public interface ResultCallback {
        void onResult(boolean isSuc);
    }

    public interface SendBytePairCallback {
        void onResult(boolean result);
    }

    public interface SendConfigCallback {
        void onResult(boolean result);
    }

    public interface SetFlagAltCallback {
        void onResult(boolean result);
    }

    public interface SetFlagCallback {
        void onResult(boolean result);
    }

    public interface StatusCallback {
        void onResult(boolean isOk);
    }

    public interface TransmitCallback {
        void onReply(boolean isOk, byte[] recvData);
    }

    public interface WriteStringCallback {
        void onResult(boolean result);
    }

    /** A reply to one request: ok when the status byte is 0; data is the rest (null when none came). */
    interface Reply {
        void handle(boolean ok, byte[] data);
    }

    /** One frame: its code and payload. */
    public static class Frame {
        public final int cmd;
        public final byte[] payload;

        public Frame(int cmd, byte[] payload) {
            this.cmd = cmd;
            this.payload = payload;
        }
    }

    /** Builds a frame: start, code, length (high, low), payload, XOR check. */
    public static byte[] encodeFrame(byte start, int cmd, byte[] payload) {
        // Example: code 0x01 with no payload gives 55 01 00 00 01, the check being 01 ^ 00 ^ 00.
        // The length has two bytes, so payloads must stay at or below 65535 bytes.
        byte[] body = payload == null ? new byte[0] : payload;
        byte[] frame = new byte[body.length + 5];
        frame[0] = start;
        frame[1] = (byte) cmd;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        byte check = 0;
        // The check covers the bytes from the code to the last payload byte; the start byte is
        // left out.
        for (int i = 1; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        return frame;
    }

    /**
     * Collects the bytes of the notifications (a frame may come in several) and takes whole frames
     * out. Bytes before a start byte, and frames whose check fails, are dropped.
     */
    public static class FrameDecoder {
        private final byte start;
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        public FrameDecoder(byte start) {
            this.start = start;
        }

        /**
         * Each call appends the chunk and rescans the whole buffer from its start; what is left
         * unparsed stays for the next call. chunk must not be null.
         */
        public synchronized List<Frame> push(byte[] chunk) {
            buffer.write(chunk, 0, chunk.length);
            byte[] bytes = buffer.toByteArray();
            List<Frame> frames = new ArrayList<>();
            int pos = 0;
            while (pos < bytes.length) {
                if (bytes[pos] != start) {
                    pos++;
                    continue;
                }
                // Fewer than 5 bytes cannot hold even the header and check, so the decoder waits
                // for more.
                if (bytes.length - pos < 5) {
                    break;
                }
                int length = ((bytes[pos + 2] & 0xff) << 8) | (bytes[pos + 3] & 0xff);
                // Example: the header AA 83 00 02 needs 2 + 5 = 7 bytes from pos.
                if (bytes.length - pos < length + 5) {
                    break;
                }
                byte check = 0;
                for (int i = pos + 1; i < pos + 4 + length; i++) {
                    check ^= bytes[i];
                }
                if (check != bytes[pos + 4 + length]) {
                    // A bad check skips only the start byte, so a real frame that starts inside
                    // the rejected bytes can still be found.
                    pos++;
                    continue;
                }
                frames.add(new Frame(bytes[pos + 1] & 0xff, Arrays.copyOfRange(bytes, pos + 4, pos + 4 + length)));
                pos += length + 5;
            }
            // Keeps the bytes from pos on, which are either a partial frame or nothing; stray
            // bytes before it were already skipped.
            buffer.reset();
            buffer.write(bytes, pos, bytes.length - pos);
            return frames;
        }
    }

    protected final Context context;
    protected final BleManager connection;
    protected volatile boolean ready;
    protected BaseCallback callback;
    private final FrameDecoder decoder = new FrameDecoder(START_FROM_READER);
    /**
     * Reply handlers waiting for each command code, oldest first; guarded by synchronizing on the
     * map itself.
     */
    private final Map<Integer, Deque<Reply>> pending = new HashMap<>();
    private volatile boolean autoSearching;
    /**
     * The last card event's data, written on the receive path and read from any thread, hence
     * volatile.
     */
    private volatile int cardType;
    private volatile byte[] cardUid;
    private volatile byte[] cardAts;

    public DeviceManager(Context context) {
        this.context = context;
        this.connection = new BleManager(context);
        this.connection.setListener(new BleManager.Listener() {
            @Override
            public void onConnected() {
                ready = true;
                if (callback != null) {
                    callback.onConnectResult(true);
                    callback.onConnectionStatus(true);
                    callback.onInitResult(true);
                }
            }

            @Override
            public void onConnectFailed() {
                ready = false;
                if (callback != null) {
                    callback.onConnectResult(false);
                }
            }

            @Override
            public void onDisconnected() {
                ready = false;
                autoSearching = false;
                // Waiting handlers fail before the callback hears of it, so their callers get
                // false before onConnectionStatus(false).
                failAll();
                if (callback != null) {
                    callback.onDisconnectResult(true);
                    callback.onConnectionStatus(false);
                }
            }

            @Override
            public void onReceive(byte[] data) {
                // One notification may hold several frames or only part of one; each whole frame
                // is dispatched in arrival order.
                for (Frame frame : decoder.push(data)) {
                    dispatch(frame);
                }
            }
        });
    }

    /**
     * While callback is null, connection events, card events and unpaired replies reach no one, so
     * set it before connecting.
     */
    public void setCallBack(BaseCallback callback) {
        this.callback = callback;
    }

    /** The BLE link to the reader. */
    public BleManager getBleManager() {
        return connection;
    }

    public boolean connect(String address) {
        return connection.connect(address);
    }

    public void disconnect() {
        connection.disconnect();
    }

    /** BluetoothProfile.STATE_DISCONNECTED, STATE_CONNECTING or STATE_CONNECTED. */
    public int getState() {
        return connection.getState();
    }

    /**
     * send uses this state, not ready, to decide whether to write.
     */
    public boolean isConnected() {
        return connection.getState() == BluetoothProfile.STATE_CONNECTED;
    }

    /** The type of the card last found in the field (0 for none). */
    public int getCardType() {
        return cardType;
    }

    /** The uid of the card last found in the field, or null. */
    public byte[] getCardUid() {
        return cardUid;
    }

    public byte[] getCardAts() {
        return cardAts;
    }

    public boolean isAutoSearching() {
        return autoSearching;
    }

    // ------------------------------------------------------------------ framing

    /** Sends a request; reply gets the answer, or a failure when the link is down or goes down. */
    void send(int cmd, byte[] payload, Reply reply) {
        // With no link the reply fails at once on the calling thread, and nothing is queued or
        // written.
        if (!isConnected()) {
            if (reply != null) {
                reply.handle(false, null);
            }
            return;
        }
        if (reply != null) {
            synchronized (pending) {
                Deque<Reply> queue = pending.get(cmd);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    pending.put(cmd, queue);
                }
                // The handler is queued before the write, so a reply arriving right after the
                // write always finds it.
                queue.addLast(reply);
            }
        }
        // With a null reply the frame is still sent, and its answer goes to the oldest handler of
        // the same code, if any.
        connection.write(encodeFrame(START_TO_READER, cmd, payload));
    }

    /**
     * Handlers are copied out under the lock and run after it, so the map is already empty when
     * they run and anything they send goes into a fresh queue.
     */
    private void failAll() {
        List<Reply> replies = new ArrayList<>();
        synchronized (pending) {
            for (Deque<Reply> queue : pending.values()) {
                replies.addAll(queue);
            }
            pending.clear();
        }
        for (Reply reply : replies) {
            reply.handle(false, null);
        }
    }

    /** Hands a frame from the reader to the request waiting for it, or to the callback. */
    void dispatch(Frame frame) {
        // Example: payload 01 04 A1 B2 C3 D4 E5 gives type 1, uid A1 B2 C3 D4, ats E5. Lengths are
        // clipped to the payload, so a short or empty payload gives type 0 and empty arrays
        // instead of an exception.
        if (frame.cmd == EVT_CARD) {
            byte[] p = frame.payload;
            int type = p.length > 0 ? p[0] & 0xff : 0;
            int uidLength = p.length > 1 ? Math.min(p[1] & 0xff, p.length - 2) : 0;
            byte[] uid = Arrays.copyOfRange(p, Math.min(2, p.length), Math.min(2, p.length) + uidLength);
            byte[] ats = Arrays.copyOfRange(p, Math.min(2 + uidLength, p.length), p.length);
            cardType = type;
            // Type 0 means no card: the stored uid and ats are cleared, yet the callback still
            // gets the arrays, which may be empty.
            cardUid = type != 0 ? uid : null;
            cardAts = type != 0 ? ats : null;
            if (callback != null) {
                callback.onCardActivated(type != 0, type, uid, ats);
            }
            return;
        }
        if (frame.cmd == EVT_BUTTON) {
            // An empty button frame is ignored.
            if (callback != null && frame.payload.length > 0) {
                callback.onButtonPressed(frame.payload[0]);
            }
            return;
        }
        if (frame.cmd == EVT_DATA) {
            if (callback != null) {
                callback.onDataReceived(frame.payload);
            }
            return;
        }
        Reply reply;
        synchronized (pending) {
            Deque<Reply> queue = pending.get(frame.cmd);
            // Replies are paired by order alone: the first queued handler of this code takes the
            // frame.
            reply = queue == null ? null : queue.pollFirst();
        }
        // Example: payload 00 12 34 is ok with data 12 34; payload 01 is not ok with empty data;
        // an empty payload is not ok.
        boolean ok = frame.payload.length > 0 && frame.payload[0] == 0;
        byte[] data = frame.payload.length > 1 ? Arrays.copyOfRange(frame.payload, 1, frame.payload.length) : new byte[0];
        // APDU replies also reach the callback, but only when ok; close-RF replies reach it in
        // either case. Both happen before the request's own handler runs.
        if (frame.cmd == CMD_APDU && callback != null && ok) {
            callback.onApduResponse(data);
        }
        if (frame.cmd == CMD_CLOSE_RF && callback != null) {
            callback.onCloseResult(ok);
        }
        if (reply != null) {
            reply.handle(ok, data);
        }
    }

    /**
     * A null on either side counts as empty, so callers may pass optional parts as null.
     */
    private static byte[] concat(byte[] head, byte[] tail) {
        byte[] h = head == null ? new byte[0] : head;
        byte[] t = tail == null ? new byte[0] : tail;
        byte[] all = Arrays.copyOf(h, h.length + t.length);
        System.arraycopy(t, 0, all, h.length, t.length);
        return all;
    }

    // ------------------------------------------------------------------ reader requests

    /** The reader's firmware version byte. */
    public void requestByte(final ByteResultCallback cb) {
        // ok is tested first because a failed send hands over null data; a failure reports 0.
        send(CMD_VERSION, null, (ok, data) -> cb.onResult(ok && data.length > 0 ? data[0] : 0));
    }

    /** The battery voltage, sent by the reader in millivolts (two bytes, high first). */
    public void requestDouble(final DoubleResultCallback cb) {
        // Example: data 0F A0 is 4000 mV, reported as 4.0; a failure or a reply shorter than two
        // bytes reports 0.0.
        send(CMD_BATTERY, null, (ok, data) ->
                cb.onResult(ok && data.length >= 2 ? (((data[0] & 0xff) << 8) | (data[1] & 0xff)) / 1000.0 : 0.0));
    }

    public void requestSetFlag(boolean flag, final SetFlagCallback cb) {
        send(CMD_SET_FLAG, new byte[]{(byte) (flag ? 1 : 0)}, (ok, data) -> cb.onResult(ok));
    }

    public void requestSetFlagAlt(boolean flag, final SetFlagAltCallback cb) {
        send(CMD_SET_FLAG_ALT, new byte[]{(byte) (flag ? 1 : 0)}, (ok, data) -> cb.onResult(ok));
    }

    /** The reader's busy flag. */
    public void requestReadFlag(final ReadFlagCallback cb) {
        // Any nonzero first byte counts as set; a failure or an empty reply counts as not set.
        send(CMD_READ_FLAG, null, (ok, data) -> cb.onResult(ok && data.length > 0 && data[0] != 0));
    }

    /** Buzzer and light: on time (ms), off time (ms) and repeat count. */
    public void requestSendConfig(int onMs, int offMs, int count, final SendConfigCallback cb) {
        // Each time is sent as two bytes, high first, so 0..65535 ms; count is one byte. Example:
        // on 200, off 100, count 3 sends 00 C8 00 64 03.
        byte[] payload = {(byte) (onMs >> 8), (byte) onMs, (byte) (offMs >> 8), (byte) offMs, (byte) count};
        send(CMD_CONFIG, payload, (ok, data) -> cb.onResult(ok));
    }

    public void requestSendBytePair(boolean enable, byte first, byte second, final SendBytePairCallback cb) {
        // Payload: enable flag, then the two bytes in the order given.
        send(CMD_BYTE_PAIR, new byte[]{(byte) (enable ? 1 : 0), first, second}, (ok, data) -> cb.onResult(ok));
    }

    public void requestWriteString(String text, final WriteStringCallback cb) {
        // Sent as UTF-8; a null text sends an empty payload.
        byte[] bytes = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
        send(CMD_WRITE_STRING, bytes, (ok, data) -> cb.onResult(ok));
    }

    // ------------------------------------------------------------------ card requests

    /** One step of a card command sequence: flag (two bytes), count and data. */
    public void sendCommand(int flag, int count, byte[] data, final CommandCallback cb) {
        // Example: flag 0x0102, count 5 and data AB send 01 02 05 AB; flag bits above 16 are
        // dropped.
        byte[] head = {(byte) (flag >> 8), (byte) flag, (byte) count};
        send(CMD_CARD_SEQUENCE, concat(head, data), (ok, reply) -> cb.onCommandResult(ok, reply));
    }

    /** Bytes passed to the card as they are; the card's answer comes back. */
    public void sendRawCommand(byte[] command, final RawCommandCallback cb) {
        send(CMD_CARD_RAW, command, (ok, reply) -> cb.onRawCommandResult(ok, reply));
    }

    public void sendCardData(byte[] rawData, final DataCallback cb) {
        send(CMD_CARD_DATA, rawData, (ok, reply) -> cb.onReply(ok, reply));
    }

    /** A command on one area of the card with this uid. */
    public void sendCardCommand(byte command, byte area, byte[] data, byte[] uid, final CommandCallback cb) {
        byte[] u = uid == null ? new byte[0] : uid;
        // Payload: command, area, uid length, uid, then data; a null uid sends length 0 and no uid
        // bytes.
        byte[] head = concat(new byte[]{command, area, (byte) u.length}, u);
        send(CMD_CARD_OPERATE, concat(head, data), (ok, reply) -> cb.onCommandResult(ok, reply));
    }

    /** An APDU to the card in the field; its answer comes back. */
    public void startTransmit(byte[] apdu, final TransmitCallback cb) {
        send(CMD_APDU, apdu, (ok, reply) -> cb.onReply(ok, reply));
    }

    private void cardRequest(int cardType, byte type, byte[] args, Reply reply) {
        // (byte) cardType keeps only the low byte. All card requests share one code, so their
        // replies are paired in the order these methods are called.
        send(CMD_CARD_REQUEST, concat(new byte[]{(byte) cardType, type}, args), reply);
    }

    public void requestRawData(int cardType, byte type, final RawDataCallback cb) {
        cardRequest(cardType, type, null, (ok, reply) -> cb.onReply(ok, reply));
    }

    public void requestByteData(int cardType, byte type, byte value, final ByteDataCallback cb) {
        // Payload: card type, type, value.
        cardRequest(cardType, type, new byte[]{value}, (ok, reply) -> cb.onReply(ok, reply));
    }

    public void requestWithData(int cardType, byte type, byte[] data, final BoolCallback cb) {
        cardRequest(cardType, type, data, (ok, reply) -> cb.onResult(ok));
    }

    public void requestWithParam(int cardType, byte type, byte value, byte[] data, final ParamCallback cb) {
        // Payload: card type, type, value, then data.
        cardRequest(cardType, type, concat(new byte[]{value}, data), (ok, reply) -> cb.onResult(ok));
    }

    public void requestStatus(int cardType, byte type, final StatusCallback cb) {
        cardRequest(cardType, type, null, (ok, reply) -> cb.onResult(ok));
    }

    void requestBytes(byte kind, int length, final Reply reply) {
        // length is sent as two bytes, high first.
        send(CMD_CARD_BYTES, new byte[]{kind, (byte) (length >> 8), (byte) length}, reply);
    }

    void sendWithMode(byte mode, byte[] request, final Reply reply) {
        // Payload: mode followed by request.
        send(CMD_CARD_MODE, concat(new byte[]{mode}, request), reply);
    }

    // ------------------------------------------------------------------ card search

    private void dropReply(int cmd, Reply reply) {
        // Removes this exact handler by reference; a late answer to it then goes to the next
        // waiting handler of the code, if any.
        synchronized (pending) {
            Deque<Reply> queue = pending.get(cmd);
            if (queue != null) {
                queue.remove(reply);
            }
        }
    }

    private boolean sendSync(int cmd, byte[] payload) throws DeviceNoResponseException {
        // done[0] marks that a reply came and done[1] holds its status; the arrays let the lambda
        // write them.
        final boolean[] done = new boolean[2];
        final Semaphore semaphore = new Semaphore(0);
        final Reply reply = (ok, data) -> {
            done[0] = true;
            done[1] = ok;
            semaphore.release();
        };
        // If the link is down, send runs the reply at once, so the semaphore is already released
        // and the call returns false without waiting.
        send(cmd, payload, reply);
        try {
            // Waits up to SYNC_TIMEOUT_MS; if no reply comes, done[0] stays false and the check
            // below throws.
            semaphore.tryAcquire(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            dropReply(cmd, reply);
            throw new DeviceNoResponseException("设备无响应");
        }
        if (!done[0]) {
            dropReply(cmd, reply);
            throw new DeviceNoResponseException("设备无响应");
        }
        return done[1];
    }

    /**
     * Makes the reader look for a card every interval ms (card type 1: ISO14443-A); a card found
     * comes to onCardActivated.
     */
    public boolean startAutoSearchCard(byte interval, byte cardType) throws DeviceNoResponseException {
        // Payload: on flag 1, interval, card type. autoSearching follows the reply, so a refusal
        // also clears it.
        boolean ok = sendSync(CMD_AUTO_SEARCH, new byte[]{1, interval, cardType});
        autoSearching = ok;
        return ok;
    }

    public boolean stopAutoSearchCard() throws DeviceNoResponseException {
        // Only a confirmed stop clears the flag; a refusal leaves it as it was.
        boolean ok = sendSync(CMD_AUTO_SEARCH, new byte[]{0, 0, 0});
        if (ok) {
            autoSearching = false;
        }
        return ok;
    }

    /** Switches the RF field off. */
    public boolean closeRf() throws DeviceNoResponseException {
        // When the reply comes, dispatch calls the callback's onCloseResult before releasing this
        // wait, so it fires before this returns.
        return sendSync(CMD_CLOSE_RF, null);
    }
}
