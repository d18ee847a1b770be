/*
 * Thread that writes the most recently submitted packet to a TcpSocket. submit stores the packet
 * and raises the volatile ready flag. run polls that flag, clears it and writes the pending
 * packet's used bytes. A packet submitted before the previous one has been written therefore
 * replaces it.
 */
package app.stream;

import android.util.Log;

public class TcpSender extends Thread {
    private TcpSocket socket;
    private Packet pending;
    public TcpSender(TcpSocket sock){
        socket = sock;
    }
    /**
     * Sets pending before ready, so the sender thread sees the new packet once it sees ready.
     */
    public void submit(Packet packet) {
        this.pending = packet;
        this.ready = true;
    }
    volatile boolean ready;
    public void run() {
        Log.i("消息","进入发送线程");
        while(!isInterrupted()) {
            synchronized (this) {
                try {
                    if(!ready) {
                        continue;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared before writing so that a submit arriving during the write is picked up on
            // the next pass.
            this.ready = false;
            socket.write(pending.data,pending.length);
        }
    }
    public void start() {
        if(socket == null) {
            return;
        }
        if(!socket.isConnected())
        {
            return;
        }
        super.start();
    }
}
