/*
 * Answers NTP requests on UDP port 7010 from a background thread, replying to each sender with a
 * server packet whose receive and transmit times come from SystemClock.uptimeMillis through
 * Timestamp. The receive timeout lets the loop notice the interrupt from stopServing within about
 * three seconds.
 */
package com.galsario.m360;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NtpServer extends Thread {
    private final Logger logger = LoggerFactory.getLogger("ST-M360");

    synchronized void stopServing() {
        logger.trace("");
        // The serving loop ends at its next check, after a receive returns or times out.
        interrupt();
    }

    @Override
    public void run() {
        logger.trace("+");
        DatagramSocket sock = null;
        try {
            sock = new DatagramSocket(7010);
            sock.setSoTimeout(3000);
            sock.setReuseAddress(true);
            DatagramPacket pktIn, pktOut;
            NtpV3Packet in, out;

            in = new NtpV3Impl();
            out = new NtpV3Impl();

            // Mode 4 marks a server reply, and these header fields are set once and reused for
            // every response.
            out.setMode(4);
            out.setVersion(4);
            out.setStratum(1);
            out.setPoll(2);
            out.setReferenceId(ByteBuffer.wrap("AIRP".getBytes()).getInt());
            ((NtpV3Impl) out).setPrecision(0xE8);

            // Both datagram packets are created once and reused for every exchange.
            pktIn = in.getDatagramPacket();
            pktOut = out.getDatagramPacket();
            Timestamp recvStamp = new Timestamp();
            Timestamp sendStamp = new Timestamp();

            while (!isInterrupted()) {
                try {
                    sock.receive(pktIn);
                } catch (SocketTimeoutException ste) {
                    // A timeout only rechecks the interrupt flag.
                    continue;
                }
                pktOut.setPort(pktIn.getPort());
                pktOut.setAddress(pktIn.getAddress());
                recvStamp.setMillis(SystemClock.uptimeMillis());
                out.setReceiveTimeStamp(new TimeStamp(recvStamp.getPacked()));
                // Echoing the client's transmit time as the originate time lets the client pair
                // this reply with its request.
                out.setOriginateTimeStamp(in.getTransmitTimeStamp());
                sendStamp.setMillis(SystemClock.uptimeMillis());
                out.setTransmitTime(new TimeStamp(sendStamp.getPacked()));
                sock.send(pktOut);
            }
            sock.close();
        } catch (SocketException se) {
            logger.error("Failed to create UDP socket", se);
        } catch (IOException ioe) {
            logger.error("Failed to serve NTP", ioe);
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
        logger.trace("-");
    }
}
