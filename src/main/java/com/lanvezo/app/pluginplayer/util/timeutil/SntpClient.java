/*
 * Gets network time from one SNTP exchange over UDP. requestTime stamps a 48-byte client packet
 * with the wall clock, reuses the same buffer for the reply, and turns the four timestamps into a
 * clock offset and a round trip. The private helpers convert between Java milliseconds and NTP's
 * fixed-point stamps. The getters return what the last successful call stored.
 */
package com.lanvezo.app.pluginplayer.util.timeutil;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.http.ApiRequest;
import okhttp3.HttpUrl;

/**
 * A simple SNTP client (RFC 4330): asks an NTP server for the time over UDP port 123 and keeps
 * the answer, corrected by half the round trip, as getNtpTime (ms since 1970) measured at
 * getNtpTimeReference (elapsedRealtime).
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /**
     * Byte offsets of the packet's 8-byte timestamps: 32 bits of seconds since 1900, then 32 bits
     * of fraction of a second.
     */
    private static final int REFERENCE_TIME_OFFSET = 16;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900 (NTP's epoch) to 1970. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * These fields are set together only by a successful requestTime. The current network time is
     * ntpTime plus elapsedRealtime() minus ntpTimeReference.
     */
    private long ntpTime;
    private long ntpTimeReference;
    private long roundTripTime;

    /** True when the server answered in time; the host name may carry spaces around it. */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // The timeout is in milliseconds; a late reply throws, and the catch turns that into
            // false.
            socket.setSoTimeout(timeout);
            // The app's one local-server setting (ApiRequest.resolveUrl) names the machine that is
            // asked instead, for runs and tests on this machine.
            InetAddress address = InetAddress.getByName(
                    HttpUrl.get(ApiRequest.resolveUrl("http://" + host.trim() + "/")).host());
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            // The first byte is 3 | 3<<3 = 27: leap indicator 0, version 3, client mode.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The reply time comes from the monotonic clock, so a change to the wall clock during
            // the exchange cannot skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // The round trip leaves out the server's own holding time. For example, 100 ms between
            // send and reply, with the server keeping the packet 10 ms, gives 90.
            roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);
            // The offset is ((T2-T1)+(T3-T4))/2. With originate 10000, receive 10550, transmit
            // 10560 and reply 10100 it is (550+460)/2 = 505, so ntpTime is 10605.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            // Any failure returns false and leaves the last stored values as they were.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getRoundTripTime() {
        return roundTripTime;
    }

    private long read32(byte[] buffer, int offset) {
        // Masking reads each byte as unsigned, so 0xFF adds 255, not -1; the big-endian result
        // spans 0 to 2^32-1.
        long b0 = buffer[offset] & 0xFF;
        long b1 = buffer[offset + 1] & 0xFF;
        long b2 = buffer[offset + 2] & 0xFF;
        long b3 = buffer[offset + 3] & 0xFF;
        return (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
    }

    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 1/2^32 s, so 0x80000000 becomes 500 ms; the division
        // truncates.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte gets a random value; one unit of it is far below a millisecond.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
