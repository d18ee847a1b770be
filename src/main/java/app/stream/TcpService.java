/*
 * Relays TCP data. setup builds a socket and a receiver and sender over it, and start connects and
 * launches both threads. run then loops, taking the receiver's latest packet and submitting it to
 * the sender, so each received chunk is written back over the same connection. setup must precede
 * start or run, and stop interrupts both threads. The Transport methods getFrame and send return
 * fixed values here.
 */
package app.stream;

import android.util.Log;

import thermal.core.ByteFrame;

public class TcpService implements Transport, Runnable {
    private Object lock;
    private TcpSocket socket;
    private TcpReceiver receiver;
    private TcpSender sender;
    public int setup(final String host,final int port) {
        socket = new TcpSocket();
        socket.setHost(host);
        socket.setPort(port);
        socket.createSocket();
        lock = new Object();
        receiver = new TcpReceiver(socket,this);
        sender = new TcpSender(socket);

        return 0;
    }
    public int start() {
        if(socket.connect() != 0) {
            Log.v("错误","网络连接失败");
            return -1;
        }
        receiver.start();
        sender.start();
        return 0;
    }
    @Override
    public ByteFrame getFrame() {
        return null;
    }
    public int flush() {
        return 0;
    }
    @Override
    public int send(byte[] data, int length) {
        return 0;
    }
    public int stop() {
        if(receiver != null) {
            receiver.interrupt();
        }
        if(sender != null) {
            sender.interrupt();
        }
        return 0;
    }



    /**
     * Returns at once if connecting fails, and otherwise polls without end.
     */
    public void run() {
        if(start() != 0) {
            Log.v("错误", "TCP服务端没有连接成功，退出线程");
            return;
        }
        while(true) {
            try {
                Packet packet = receiver.takeLatest();
                if (packet == null) {
                    continue;
                }
                // The sender writes this packet's data using the byte count the receiver recorded
                // from the read.
                sender.submit(packet);
            }
            catch(Exception e) {}
        }
    }




}
