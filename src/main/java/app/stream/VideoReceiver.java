/*
 * Assembles thermal image frames from UDP datagrams. run binds and starts a UdpReceiver and
 * UdpSender, then repeatedly takes the receiver's latest packet and parses its 8-byte header into
 * a FramePacket. Consecutive packets that share a sequence number are grouped, and when the
 * sequence changes a group of two or more is pushed onto completedGroups, which keeps at most two.
 * getFrame pops one group and copies each payload into a reused ByteFrame slot chosen by subFrame.
 * sendStartMarker and sendStopMarker queue text commands to the remote host once run has started.
 */
package app.stream;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import thermal.core.ByteFrame;
import thermal.core.FramePacket;

public class VideoReceiver implements Transport, Runnable {
	public final int width=384;
	public final int height=288;
	public final int frameCount=2;
	public final int blockSize=72;
	/**
	 * Bytes per sub-frame slot: 384 * 72 * 2 = 55296.
	 */
	public final int frameSize=width*blockSize*frameCount;
	private UdpSocket udpSocket;
	private UdpReceiver receiver;
	private UdpSender sender;
	private Object lock;
	private final int packetRows=blockSize*frameCount;
	/**
	 * Set by run only after start succeeds. The marker methods refuse to send until then, and stop
	 * clears it to end the loop.
	 */
	private volatile boolean started=false;
	private List<FramePacket> currentPackets = new ArrayList<FramePacket>();
	/**
	 * Shared with getFrame, which may run on another thread, so it is only touched under its own
	 * monitor.
	 */
	private Queue<List<FramePacket>> completedGroups = new LinkedList<List<FramePacket>>();

	public int setup(final String host,final int port,int localPort) {
		udpSocket = new UdpSocket();
		udpSocket.setHost(host);
		udpSocket.setPort(port);
		udpSocket.setLocalPort(localPort);
		udpSocket.resolveHost();

		receiver = new UdpReceiver(udpSocket);
		sender = new UdpSender(udpSocket);

		return 0;
	}
	/**
	 * Resolves the host again before binding, and returns -1 when binding the local port fails.
	 */
	public int start() {
		udpSocket.resolveHost();
		if(udpSocket.bind() != 0) {
			return -1;
		}
		receiver.start();
		sender.start();
		return 0;
	}
	public int stop() {
		started = false;
		receiver.interrupt();
		sender.interrupt();
		return 0;
	}
	@Override
	public int send(byte[] data, int length) {
		return 0;
	}
	/**
	 * Every getFrame call reuses this one frame, so a caller holding an earlier result sees it
	 * overwritten.
	 */
	ByteFrame frame =  new ByteFrame(width,height,frameCount);
	@Override
	public ByteFrame getFrame() {
		List<FramePacket> group;
		synchronized(completedGroups) {
			if(completedGroups.size() == 0) {
				return null;
			}
			group = completedGroups.poll();
		}
		// 按子帧号把各包数据拼到整帧中
		for(int i=0;i<group.size();i++) {
			FramePacket packet = group.get(i);
			// Skips packets with no usable sub-frame number or with a payload shorter than one
			// slot. Only the first frameSize bytes of a payload are copied.
			if(packet.subFrame<1 || packet.payload == null || packet.payload.length<frameSize) {
				continue;
			}
			// Clamps to the fourth slot, so any larger number writes into slot 4.
			if(packet.subFrame>4) {
				packet.subFrame = 4;
			}
			// Long arithmetic keeps the product from overflowing. For example, subFrame 3 needs
			// frame.data to hold at least 3 * 55296 = 165888 bytes.
			if((long)packet.subFrame*frameSize > frame.data.length) {
				continue;
			}
			for(int j=0;j<frameSize;j++) {
				frame.data[(packet.subFrame-1)*frameSize +j] = packet.payload[j];
			}
		}
		// The type byte of the group's first packet becomes the frame marker.
		frame.marker=group.get(0).type;
		return frame;
	}
	/**
	 * Returns -1 until run has started. The same packet is enqueued six times, but UdpSender
	 * accepts it only while no batch is pending.
	 */
	public int sendStartMarker() {
		if(udpSocket == null) {
			return -1;
		}
		if(sender == null) {
			return -1;
		}
		if(!started) {
			return -1;
		}
		Packet packet = new Packet();
		packet.data = "App Image Start".getBytes();
		packet.length = packet.data.length;
		packet.host = udpSocket.getHost();
		packet.port = udpSocket.getPort();
		for(int i=0;i<5;i++){
			sender.enqueue(packet);
		}
		sender.enqueue(packet);
		return 0;
	}
	public int sendStopMarker() {
		if(udpSocket == null) {
			return -1;
		}
		if(sender == null) {
			return -1;
		}
		if(!started) {
			return -1;
		}
		Packet packet = new Packet();
		packet.data = "App Image Stop".getBytes();
		packet.length = packet.data.length;
		packet.host = udpSocket.getHost();
		packet.port = udpSocket.getPort();
		sender.enqueue(packet);
		return 0;
	}

	public void run() {
		if(start() != 0) {
			Log.v("错误", "UDP socket 错误");
			return;
		}
		int subFrame;
		started = true;

		while(started) {
			// Yields instead of blocking when no new packet is ready.
			Packet packet = receiver.takeLatest();
			if(packet == null) {
				Thread.yield();
				continue;
			}
			// Packets under 1024 bytes are ignored, which also ensures the 8-byte header is
			// present.
			if(packet.length < 1024) {
				continue;
			}
			// 包头：0-2字节帧序，3字节类型，4-7字节子帧号
			byte[] temp = new byte[]{packet.data[4],packet.data[5],packet.data[6],packet.data[7]};
			subFrame =bytesToInt(temp);
			FramePacket thisPacket=new FramePacket();
			thisPacket.type = packet.data[3];
			// The fourth byte is zeroed so the sequence is the 24-bit value of bytes 0 to 2. For
			// example, bytes 01 02 00 give 0x0201 = 513.
			temp = new byte[]{packet.data[0],packet.data[1],packet.data[2],0};
			thisPacket.sequence = bytesToInt(temp);
			thisPacket.subFrame = subFrame;
			thisPacket.payload = new byte[packet.length-8];
			// Copies the length-8 bytes that follow the 8-byte header.
			System.arraycopy(packet.data,8,thisPacket.payload,0,packet.length-8);

			// A new sequence number closes the current group.
			if(currentPackets.size()>0 && currentPackets.get(currentPackets.size()-1).sequence != thisPacket.sequence){
				// A group of fewer than two packets is logged and discarded, and the new packet
				// starts a fresh group.
				if(currentPackets.size() < 2) {
					Log.i("完整帧","帧序"+Integer.toString(currentPackets.get(currentPackets.size()-1).sequence)+"总子帧"+Integer.toString(currentPackets.size()));
					currentPackets = new ArrayList<FramePacket>();
					currentPackets.add(thisPacket);
					continue;
				}
				synchronized(completedGroups) {
					completedGroups.add(currentPackets);
					currentPackets = new ArrayList<FramePacket>();
					// Keeps only the two newest completed groups by dropping the oldest.
					if (completedGroups.size() > 2) {
						completedGroups.poll();
					}
				}
			}
			currentPackets.add(thisPacket);
		}
	}
	// 小端字节序转int
	private int bytesToInt(byte[] bytes) {
		// Each byte is masked to drop sign extension. For example, {0x34, 0x12, 0, 0} gives 0x1234
		// = 4660.
		int addr = bytes[0] & 0xFF;
		addr |= ((bytes[1] << 8) & 0xFF00);
		addr |= ((bytes[2] << 16) & 0xFF0000);
		addr |= ((bytes[3] << 24) & 0xFF000000);
		return addr;
	}
}
