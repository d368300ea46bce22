/* The host, not part of the app: an NTP server on UDP 127.0.0.1:123 that answers the current time.
 * The hosts file points time.google.com here. */
package host;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

final class NtpServer {
	static void start() {
		try {
			DatagramSocket socket = new DatagramSocket(NtpV3Packet.NTP_PORT, InetAddress.getLoopbackAddress());
			Thread thread = new Thread(() -> serve(socket), "ntp-server");
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void serve(DatagramSocket socket) {
		while (true) {
			try {
				NtpV3Impl request = new NtpV3Impl();
				DatagramPacket received = request.getDatagramPacket();
				socket.receive(received);
				request.setDatagramPacket(received);
				NtpV3Impl reply = new NtpV3Impl();
				// One instant serves as reference, receive and transmit time, while a real NTP
				// server stamps arrival and departure separately, so no server delay shows here.
				TimeStamp now = TimeStamp.getCurrentTime();
				reply.setMode(NtpV3Packet.MODE_SERVER);
				reply.setVersion(request.getVersion());
				reply.setStratum(1);
				reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
				reply.setReferenceTime(now);
				reply.setReceiveTimeStamp(now);
				reply.setTransmitTime(now);
				DatagramPacket answer = reply.getDatagramPacket();
				answer.setSocketAddress(received.getSocketAddress());
				socket.send(answer);
			} catch (IOException e) {
				System.err.println("ntp-server: " + e);
			}
		}
	}
}
