/*
 * Wraps a java.net Socket for blocking TCP I/O. createSocket makes a socket with a 60 second read
 * timeout, and connect opens it to host and port and takes its streams. write and read then move
 * bytes over those streams. The socket field is static, so every TcpSocket instance shares the
 * most recently created socket. read reuses one internal buffer and records the byte count in
 * readLength.
 */
package app.stream;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpSocket{
    private OutputStream output;
    private InputStream input;
    private String host = "192.168.1.105";
    private int port = 4000;
    private int readLength;
    public static Socket socket;//定义一个client Socket
    byte[] buffer = new byte[10240];
    public TcpSocket(){
    }
    public void setHost(String host){
        this.host=host;
    }
    public String getHost(){
        return host;
    }
    public void setPort(int port){
        this.port=port;
    }
    public int getPort(){
        return port;
    }
    public int getReadLength(){
        return readLength;
    }

    public int createSocket() {
        try{
            socket = new Socket();
            // A read that waits this long throws, which read turns into a null return.
            socket.setSoTimeout(60 *1000);
            return 0;
        }
        catch (Exception e) {
            Log.e("错误","Socket 创建失败\n");
            return -1;
        }
    }
    public int connect() {
        try{
            // Connects to the port field set through setPort or connectTo.
            InetSocketAddress address=new InetSocketAddress(this.host,this.port);
            // A refused connection or an expired wait throws here, so the method logs and returns
            // -1.
            socket.connect(address,60 * 1000); //超时60s
            if (socket.isConnected()) {
                output = socket.getOutputStream(); //向服务器写
                input = socket.getInputStream(); //从流中读取服务器传回的数据
            }
            return 0;
        }
        catch(Exception e){
            Log.e("错误:","连接失败\n");
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Stores the endpoint before connecting, so getHost and getPort report it afterwards.
     */
    public int connectTo(String host, int port) {
        this.host = host;
        this.port = port;
        return connect();
    }
    public boolean isConnected(){
        return socket.isConnected();
    }
    /**
     * Returns -1 without a connected socket and 0 when writing throws. On success it returns
     * bytes.length.
     */
    public int write(byte[] bytes,int length) {
        if(socket == null) {
            return -1;
        }
        if (!socket.isConnected()) {
            return -1;
        }
        try {
            output.write(bytes,0,length);
            output.flush();
        }
        catch(Exception e){
            Log.e("错误:","发送数据出错");
            return 0;
        }
        return bytes.length;
    }
    public byte[] read() {
        int count;
        if(socket == null) {
            return null;
        }
        if(!socket.isConnected()) {
            return null;
        }
        try {
            // Returns null when the stream reports end of stream.
            count = input.read(buffer);
            if (count == -1) {
                return null;
            }
            // Updated only after a successful read, so after a null return it still holds the
            // previous count.
            readLength = count;
            buffer[count] = '\n';
        }
        catch(Exception e) {
            Log.e("错误:","从网络取数据失败");
            return null;
        }
        // Returns the shared buffer after a successful read.
        return buffer;
    }

}
