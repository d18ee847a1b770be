/*
 * Background thread that reads from a connected TcpSocket and hands one packet at a time to a
 * consumer. Each read is copied into a new Packet, stored as latest, and the ready flag is set.
 * While ready stays set, further reads are dropped, so takeLatest returns at most one packet per
 * handoff and clears the flag. Both sides synchronize on the receiver itself, and the queue keeps
 * the last three published packets.
 */
package app.stream;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

public class TcpReceiver extends Thread {
    private TcpSocket socket=null;
    public Queue<Packet> queue =new ArrayDeque<Packet>();
    private boolean ready;
    public Packet latest;
    public TcpReceiver(TcpSocket sock,Object l)
    {
        socket = sock;
    }
    /**
     * Returns null when nothing new has arrived since the last call.
     */
    public synchronized Packet takeLatest() {
        Packet packet=null;
        if(ready){
            packet = latest;
            ready = false;
        }
        return packet;
    }
    public void run() {
        Log.i("信息","进入接受线程");
        this.ready = false;
        byte[] buffer;
        while(!isInterrupted()) {
            buffer = socket.read();
            if(buffer == null) {
                continue;
            }
            Log.v("消息",new String(buffer,0,11));
            synchronized (this) {
                // Drops this read while the previous packet has not yet been taken.
                if (ready) {
                    continue;
                }
                Packet packet = new Packet();
                // Cloned because socket.read returns the socket's own buffer, which the next read
                // overwrites.
                packet.data = buffer.clone();
                packet.length = socket.getReadLength();
                packet.host = socket.getHost();
                packet.port = socket.getPort();
                try {
                    ready = true;
                    latest = packet;
                    queue.add(packet);
                    // Caps the history at three packets by dropping the oldest.
                    if(queue.size() > 3) {
                        queue.poll();
                    }
                    notify();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Starts the thread only for a non-null, connected socket, and otherwise returns silently.
     */
    public void start() {
        if(socket == null){
            return;
        }
        if(!socket.isConnected()) {
            return;
        }
        super.start();
    }
}
