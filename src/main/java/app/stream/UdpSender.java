/*
 * Thread that sends queued packets through UdpSocket.sendBytes to the socket's resolved remote
 * address. enqueue accepts a packet only while no batch is pending, then raises the pending flag.
 * run drains the queue and clears the flag, so further enqueue calls are ignored until that batch
 * is sent.
 */
package app.stream;

import java.util.ArrayDeque;
import java.util.Queue;

public class UdpSender extends Thread {
    private UdpSocket udpSocket;
    private Object lock;
    private volatile boolean pending;
    public Queue<Packet> queue=new ArrayDeque<Packet>();
    public UdpSender(UdpSocket udpSocket){
        this.udpSocket = udpSocket;
    }
    public void enqueue(Packet packet){
        if(!pending) {
            queue.add(packet);
            pending = true;
        }
   }
    public void run() {
        while(!isInterrupted()) {
            if(!pending) {
                continue;
            }
            for(int i=0;i< queue.size();i++) {
                Packet p;
                synchronized (queue) {
                    p = queue.poll();
                }
                udpSocket.sendBytes(p.data,p.length);
            }
            pending = false;
        }
    }
    public void start() {
        if(udpSocket == null) {
            return;
        }
        super.start();
    }
}
