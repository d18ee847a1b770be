/*
 * Thread that pulls packets from a UdpSocket and offers one at a time through takeLatest. A
 * received packet is stored in current and the volatile ready flag is set. While ready is set, new
 * packets are dropped, and takeLatest returns current and clears the flag. The queue keeps up to
 * the last three accepted packets, guarded by its own monitor.
 */
package app.stream;

import java.util.LinkedList;
import java.util.Queue;

public class UdpReceiver extends Thread{
    private UdpSocket udpSocket;
    public Queue<Packet> queue=new LinkedList<Packet>();
    private volatile boolean ready;
    public Packet current;
    private Object lock;

    public UdpReceiver(UdpSocket udpSocket) {
        this.udpSocket = udpSocket;
    }
    /**
     * Not synchronized. It relies on ready being volatile and being set only after current is
     * assigned.
     */
    public Packet takeLatest() {
        Packet packet=null;
        if(ready){
            packet = current;
            ready = false;
        }
        return packet;
    }
    public void run() {
        Packet packet;
        while(!isInterrupted()) {
            packet = udpSocket.receivePacket();
            if(packet == null) {
                continue;
            }
            synchronized (queue) {
                if (ready) {
                    continue;
                }
                try {
                    queue.add(packet);
                    if(queue.size() > 3) {
                        queue.poll();
                    }
                    current = packet;
                    ready = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void start() {
        if(udpSocket == null &&  lock == null){
            return;
        }
        super.start();
    }
}
