/*
 * Mutable holder for a payload buffer, its used byte count and a remote host and port.
 */
package app.stream;

public class Packet {
    public String host;
    public int port;
    public byte[] data= new byte[55424];
    public int length =0;
}
