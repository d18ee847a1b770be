/*
 * Keeps a TcpSocket that setSocket supplies, copies a host and port into it, and opens the
 * connection. configure returns -1 until a socket has been set, and 0 otherwise.
 */
package app.stream;

public class TcpBootstrap implements Runnable {
    private TcpSocket socket =null;
    public int configure(String host,int port) {
        if(socket==null){
            return -1;
        }
        socket.setHost(host);
        socket.setPort(port);
        return 0;
    }
    public void setSocket(final TcpSocket sock){
        this.socket = sock;
    }

    /**
     * Needs setSocket first. It creates a fresh socket, then returns -1 when connect fails and 0
     * otherwise.
     */
    public int start() {
        socket.createSocket();
        if(socket.connect()!=0)
        {
            return -1;
        }
        return 0;
    }
    public void run(){
        while(true){
        }
    }
}
