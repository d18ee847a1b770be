/*
 * Wraps a DatagramSocket bound to a local port and talking to one remote host and port.
 * resolveHost turns the host into an InetAddress, and bind opens the socket with a 30 second
 * receive timeout. sendBytes sends to that resolved address, and receivePacket keeps only
 * datagrams whose source matches it. Both resolveHost and bind must run before sending or
 * receiving. One reusable DatagramPacket serves every receive.
 */
package app.stream;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpSocket {
	private String host="192.168.0.121";
	private int port=1030;
	private int localPort=4000;
	private static final int maxRetries = 5;
	private static final int timeoutMillis = 30000;
	public DatagramSocket socket = null;
	private InetAddress address;

	public void setHost(String host){
		this.host=host;
	}
	public void setPort(int port){
		this.port=port;
	}
	public void setLocalPort(int localPort){
		this.localPort=localPort;
	}
	public int getLocalPort(){
		return localPort;
	}
	public String getHost(){
		return host;
	}
	public int getPort(){
		return port;
	}
	public void setRemote(String host,int port){
		this.host=host;
		this.port=port;
	}
	public boolean isConnected(){
		return socket.isConnected();
	}
	/**
	 * On failure it only logs, leaving address at its previous value.
	 */
	public void resolveHost() {
		try {
			address = InetAddress.getByName(host);
		}
		catch(Exception e){
			Log.v("错误","创建指定服务器地址失败");
		}
	}
	public int bind() {
		try {
			socket = new DatagramSocket(localPort);
			socket.setSoTimeout(timeoutMillis);
		} catch(Exception e) {
			Log.v("错误", "创建 UDP socket失败");
			return -1;
		}
		return 0;
	}
	/**
	 * Resolves packet.host on each call and sends the whole data array rather than just length
	 * bytes. It returns -1 on any exception.
	 */
	public int sendPacket(final Packet packet) {
		try {
			InetAddress tempAddress = InetAddress.getByName(packet.host);
			DatagramPacket thisPacket = new DatagramPacket(packet.data, packet.data.length,
					tempAddress, packet.port);
			socket.send(thisPacket);
		} catch(Exception e) {
			Log.v("错误", "发送数据错误");
			return -1;
		}
		return 0;
	}

	public int sendBytes(final byte[] buffer, int length) {
		try{
			DatagramPacket packet = new DatagramPacket(buffer, length, address, port);
			socket.send(packet);
		} catch(Exception e) {
			Log.v("错误", "UDP发送数据失败\n");
			return -1;
		}
		return 0;
	}
	public Packet receiveInto(final byte[] buffer, int length) {
		try {
			socket.receive(receivePacket);
			if (receivePacket.getAddress().equals(buffer)) {
				Packet newPacket = new Packet();
				newPacket.host = host;
				newPacket.port = port;
				newPacket.data = receivePacket.getData();

				return newPacket;
			}
		} catch(Exception e) {
			Log.v("错误", "接受数据出错");
			return null;
		}
		return null;
	}
	/**
	 * Shared receive target. Each receive overwrites its buffer, so receivePacket copies the data
	 * out.
	 */
	DatagramPacket receivePacket = new DatagramPacket(new byte[276480], 276480);
	public Packet receivePacket() {
		try {
			socket.receive(receivePacket);
			// Datagrams from any other source give null, as does a receive timeout, which the
			// catch handles.
			if (receivePacket.getAddress().equals(address)) {
				Packet packet = new Packet();
				packet.host = host;
				packet.port = port;
				// Allocates one byte more than the datagram, while length records its true size.
				packet.data = new byte[receivePacket.getLength()+1];
				System.arraycopy(receivePacket.getData(),0,packet.data,0,receivePacket.getLength());
				packet.length = receivePacket.getLength();
				return packet;
			}
		} catch(Exception e) {
			Log.v("错误", "接受数据出错");
			return null;
		}
		return null;
	}

}
