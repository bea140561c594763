/*
 * Connects to a screen-mirroring receiver on TCP port 7100 and acts as the OutputStream through
 * which mirrored media bytes reach it. connect starts a thread running run, which requests
 * /stream.xml and answers one digest challenge if a password is set. It then reads the receiver's
 * display properties from a property list and posts a binary property list describing the session,
 * and only then sets mirrorOutput and starts an NtpServer. Until then, and after any failure, the
 * write methods drop data silently. cleanup runs at most once per connect, guarded by the stopped
 * flag, and reports the disconnect to the listener.
 */
package com.galsario.m360;

import android.text.TextUtils;

import com.dd.plist.BinaryPropertyListWriter;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MirrorStream extends OutputStream implements Runnable {
    private final Logger logger = LoggerFactory.getLogger("ST-M360");
    private String userAgent;
    private int width;
    private int height;

    private String serverVersion;
    private boolean overscanned;
    private int frameRate;
    private Thread thread;
    private String address;
    private String password;
    private Socket socket;
    private boolean stopped;
    private String deviceId;
    private OutputStream mirrorOutput;
    private StreamListener listener;
    private String clientName;
    /**
     * Set false by the constructor and by cleanup, and otherwise changed only through setActive.
     */
    private boolean active;
    private NtpServer ntpServer;

    /**
     * The user agent is built as name/version, so "app" and "2.1" give "app/2.1". The device id
     * must be hexadecimal text, since run sends it after 0x and also parses it base 16.
     */
    public MirrorStream(String appName, String appVersion, String devId) {
        userAgent = String.format("%s/%s", appName, appVersion);
        deviceId = devId;
        active = false;
        logger.trace("appName:{} appVer:{} devId:{}", appName, appVersion, devId);
    }

    // HTTP digest response: MD5(HA1:nonce:HA2)
    private String computeDigestResponse(
            final String username,
            final String password,
            final String realm,
            final String nonce,
            final String uri,
            final String method)
    {
        String result = "";
        try {
            // HA1 is the MD5 of username:realm:password and HA2 the MD5 of method:uri, each as
            // lowercase hex text; if MD5 is unavailable the result stays empty.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(username.getBytes());
            digest.update(":".getBytes());
            digest.update(realm.getBytes());
            digest.update(":".getBytes());
            digest.update(password.getBytes());

            String ha1 = toHex(digest.digest());

            digest.reset();

            digest.update(method.getBytes());
            digest.update(":".getBytes());
            digest.update(uri.getBytes());
            String ha2 = toHex(digest.digest());

            digest.reset();
            digest.update(ha1.getBytes());
            digest.update(":".getBytes());
            digest.update(nonce.getBytes());
            digest.update(":".getBytes());
            digest.update(ha2.getBytes());
            result = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            logger.error("Failed to generate authorization response", e);
        }
        return result;
    }

    private String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        // Each byte becomes two lowercase hex digits, negative bytes included, so a 16-byte MD5
        // digest gives 32 characters.
        for (int i = 0; i < buf.length; i++) {
            result.append( String.format( "%02x", buf[i] ) );
        }
        return result.toString();
    }

    private void cleanup() {
        // Only the first caller after connect gets past this check, so the listener hears one
        // disconnect even when a write failure and close race.
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        logger.trace("");
        if (listener != null) {
            listener.onDisconnected();
        }

        if (ntpServer != null) {
            ntpServer.stopServing();
            ntpServer = null;
        }

        if (mirrorOutput != null) {
            try {
                mirrorOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mirrorOutput = null;
        }
        active = false;
    }

    private long newSessionId() {
        long ret = 0;
        try {
            String uuid = UUID.randomUUID().toString();
            // The first eight hex digits of a random UUID give a value from 0 to 0xFFFFFFFF, which
            // fits a long; 0 is returned if parsing fails.
            ret = Long.parseLong(uuid.substring(0, 8), 16);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void setListener(StreamListener l) {
        listener = l;
    }

    public void setClientName(String name) {
        clientName = name;
    }

    public void connect(String baseAddr, String pass) {
        logger.trace("baseAddr:{}", baseAddr);
        // stopped is cleared so the next failure or close can run cleanup again. The listener and
        // client name must be set beforehand, because run reads them on the new thread.
        stopped = false;
        address = baseAddr;
        password = pass;
        thread = new Thread(this);
        thread.start();
    }

    public void setActive(boolean bActive) {
        active = bActive;
    }

    public boolean isActive(){
        return active;
    }

    @Override
    public void close() {
        logger.trace("");
        boolean needCleanup;

        synchronized (this) {
            // This is sampled before the socket closes, and cleanup checks stopped again, so if
            // the handshake thread cleans up in between nothing is done twice.
            needCleanup = !stopped;
        }

        try {
            OutputStream out = mirrorOutput;
            if (out != null) {
                out.close();
            }

            // Closing the socket makes a connect or read blocked in run fail with an exception, so
            // the join below can return.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (thread != null) {
            try {
                thread.interrupt();
                thread.join();
                thread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (needCleanup) {
            cleanup();
        }
    }

    @Override
    public void flush() {
        try {
            OutputStream out = mirrorOutput;
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            // A failed flush is treated as a lost connection.
            logger.warn("Failed to flush mirror stream\n", e);
            cleanup();
        }
    }

    @Override
    public void run() {
        String realm = "";
        String nonce = "";
        String response = null;
        logger.info("+ addr:{}", address);
        try {
            // The connect and each later read time out after 15 seconds.
            socket = new Socket();
            socket.connect(new InetSocketAddress(address, 7100), 15000);
            socket.setSoTimeout(15000);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            final OutputStream outStream = socket.getOutputStream();
            Writer sockWriter = new OutputStreamWriter(outStream);
            final char[] cBuf = new char[8192];
            int status = 0, retry, bodyLen = 0;
            // At most two GET requests go out on the same connection: the first may draw a 401
            // challenge, and the second carries the computed digest. Any status other than 200
            // after both ends in the exception below.
            for (retry=0; retry<2; retry++) {
                sockWriter.write("GET /stream.xml HTTP/1.1\r\n");
                sockWriter.write(String.format("User-Agent: %s\r\n", userAgent));
                sockWriter.write(String.format("X-Apple-Device-ID: 0x%s\r\n", deviceId));
                sockWriter.write(String.format("X-Apple-Client-Name: %s\r\n", clientName));
                sockWriter.write("X-Apple-ProtocolVersion: 1\r\n");
                // The Authorization header appears only once a response has been computed from a
                // challenge.
                if (!TextUtils.isEmpty(response))
                    sockWriter.write(String.format("Authorization: Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"\r\n", "AirPlay", realm, nonce, "/stream.xml", response));
                sockWriter.write("rmodel: PC1,1\r\n");
                sockWriter.write("Content-Length: 0\r\n");
                sockWriter.write("\r\n");
                sockWriter.flush();

                final Reader sockReader = new InputStreamReader(socket.getInputStream());

                int idx=0;
                bodyLen = 0;
                status = 0;
                // Read the response one header line at a time, up to CRLF
                while (true) {
                    // Each header line is collected one character at a time and ends once a CR is
                    // directly followed by LF; a line longer than 8192 characters fails.
                    if (idx < cBuf.length) {
                        if (sockReader.read(cBuf, idx, 1) < 0)
                            throw new IOException("Connection closed during handshake");
                        if (idx < 1 ||
                                cBuf[idx-1] != '\r' ||
                                cBuf[idx]   != '\n') {
                            idx++;
                            continue;
                        }
                    } else {
                        throw new IOException("Response header line too long");
                    }
                    // The line keeps its CR LF, so the blank line that ends the headers compares
                    // equal to "\r\n" below.
                    String line = String.copyValueOf(cBuf, 0, idx+1);
                    if (line.startsWith("HTTP")) {
                        // A status line such as "HTTP/1.1 401 Unauthorized" splits into version,
                        // code and reason, and a code that can't be parsed leaves status at 0.
                        String statusStr[] = line.split(" ");
                        String reason = statusStr[2];
                        try {
                            status = Integer.parseInt(statusStr[1].trim());
                        } catch (Exception e) {
                            logger.warn("Failed to parse status code\n", e);
                        }
                        logger.debug("statusCode:{} statusReason:{}", status, reason);
                    }

                    int start;
                    if (line.startsWith("WWW-Authenticate")) {
                        start = line.indexOf("Digest");
                        if (start != -1) {
                            // Attributes are split on commas after "Digest", and each value is cut
                            // from after its opening quote to the last quote, so realm="abc"
                            // yields abc.
                            String attrs[] = line.substring(start + 6).split(",");
                            for (String s : attrs) {
                                if (s.indexOf("realm=") != -1) {
                                    realm = s.substring(s.indexOf("realm=") + 7, s.lastIndexOf('\"'));
                                }
                                if (s.indexOf("nonce=") != -1) {
                                    nonce = s.substring(s.indexOf("nonce=") + 7, s.lastIndexOf('\"'));
                                }
                            }
                            logger.debug("realm:{} nonce:{}", realm, nonce);
                        }
                    }

                    if (line.startsWith("Content-Length")) {
                        try {
                            bodyLen = Integer.parseInt(line.split(":")[1].trim());
                        } catch (Exception e) {
                            logger.warn("Failed to parse Content-Length field");
                        }
                    }

                    if (line.equals("\r\n")) {
                        // A 401 with no password, or a second 401 after a digest was already sent,
                        // reports the challenge to the listener and abandons the handshake through
                        // the RuntimeException handler, which does not call cleanup. Otherwise the
                        // digest is computed and the outer loop sends the request again.
                        if (401 == status) {
                            if (TextUtils.isEmpty(password) || !TextUtils.isEmpty(response)) {
                                if (!TextUtils.isEmpty(response)) {
                                    logger.trace("already have response, still auth failed");
                                }
                                if (listener != null) {
                                    listener.onAuthRequired(realm, nonce);
                                }
                                throw new RuntimeException("Authentication required");
                            }
                            response = computeDigestResponse("AirPlay", password, realm, nonce, "/stream.xml", "GET");
                            logger.debug("response:{}", response);
                        } else if (200 == status) {
                            // The body must fit the 8192-character buffer, and reads repeat until
                            // exactly bodyLen characters have arrived.
                            if (bodyLen < 0 || bodyLen > cBuf.length)
                                throw new IOException("Invalid content length: " + bodyLen);
                            int got = 0;
                            do {
                                int n = sockReader.read(cBuf, got, bodyLen - got);
                                if (n <= 0)
                                    throw new IOException("Failed to read content");
                                got += n;
                            } while (got < bodyLen);
                            break;
                        }
                        // Any other status, or a 401 that produced a digest, ends this response
                        // and lets the outer loop send the next request.
                        break;
                    }
                    idx = 0;
                }

                if (200 == status)
                    break;
            }
            if (200 != status)
                throw new IOException("Unexpected status: " + status);

            // Only the body read into cBuf is handed to the parser. A parse failure is logged and
            // ends the handshake through cleanup().
            ByteArrayInputStream bios = new ByteArrayInputStream(new String(cBuf, 0, bodyLen).getBytes("UTF-8"));
            try {
                NSDictionary root = (NSDictionary) PropertyListParser.parse(bios);
                // width and height are required: if either key is missing, the cast or intValue
                // throws, which the handler turns into an IOException. The other keys are
                // optional.
                width = ((NSNumber) root.objectForKey("width")).intValue();
                height = ((NSNumber) root.objectForKey("height")).intValue();
                NSString ver = (NSString) root.objectForKey("version");
                if (ver != null) {
                    serverVersion = ver.toString();
                }
                NSNumber fps = (NSNumber) root.objectForKey("refreshRate");
                if (fps != null) {
                    double frameInt = fps.doubleValue();
                    // refreshRate is a frame interval in seconds, inverted and truncated, so
                    // 0.03125 gives 32. Zero falls back to 30, and a missing key leaves frameRate
                    // unchanged.
                    frameRate = frameInt != 0 ? (int)(1/frameInt) : 30;
                }
                NSNumber overs = (NSNumber) root.objectForKey("overscanned");
                if (overs != null) {
                    overscanned = overs.boolValue();
                }
            } catch (Exception e) {
                logger.error("Failed to parse PList\n", e);
                throw new IOException("Failed to parse PList", e);
            }
            logger.info("width:{} height:{} version:{} frameRate:{} overscanned:{}", width, height, serverVersion, frameRate, overscanned);

            // These labels are sent unchanged as fixed arrays in the session description.
            NSArray fpsInfo = new NSArray(8);
            fpsInfo.setValue(0, "SubS");
            fpsInfo.setValue(1, "B4En");
            fpsInfo.setValue(2, "EnDp");
            fpsInfo.setValue(3, "IdEn");
            fpsInfo.setValue(4, "IdDp");
            fpsInfo.setValue(5, "EQDp");
            fpsInfo.setValue(6, "QueF");
            fpsInfo.setValue(7, "Sent");

            NSArray timestampInfo = new NSArray(7);
            timestampInfo.setValue(0, "SubSu");
            timestampInfo.setValue(1, "BePxT");
            timestampInfo.setValue(2, "AfPxt");
            timestampInfo.setValue(3, "BefEn");
            timestampInfo.setValue(4, "EmEnc");
            timestampInfo.setValue(5, "QueFr");
            timestampInfo.setValue(6, "SndFr");

            NSDictionary nsdictionary = new NSDictionary();
            // The device id text is parsed base 16 here, and a non-hex id throws
            // NumberFormatException, which the RuntimeException handler logs without cleanup.
            nsdictionary.put("deviceID", Long.valueOf(Long.parseLong(deviceId, 16)));
            nsdictionary.put("latencyMs", Integer.valueOf(50));
            nsdictionary.put("sessionID", Long.valueOf(newSessionId()));
            nsdictionary.put("version", "150.33");
            nsdictionary.put("fpsInfo", fpsInfo);
            nsdictionary.put("timestampInfo", timestampInfo);
            // The dictionary is serialized up front so its byte length can go in Content-Length
            // before the body is written.
            byte[] mBOSBytes = BinaryPropertyListWriter.writeToArray(nsdictionary);

            sockWriter.write("POST /stream HTTP/1.1\r\n");
            sockWriter.write(String.format("User-Agent: %s\r\n", userAgent));
            sockWriter.write(String.format("X-Apple-Device-ID: 0x%s\r\n", deviceId));
            sockWriter.write(String.format("X-Apple-Client-Name: %s\r\n", clientName));
            sockWriter.write("X-Apple-ProtocolVersion: 1\r\n");
            sockWriter.write("Content-Type: application/x-apple-binary-plist\r\n");
            sockWriter.write("Content-Length: " + Integer.toString(mBOSBytes.length) + "\r\n");
            sockWriter.write("\r\n");
            sockWriter.flush();
            // The body bypasses the character writer and goes straight to the socket stream after
            // the flushed headers.
            outStream.write(mBOSBytes);
            outStream.flush();

            // From here on the write methods forward to the socket, and setting this after the
            // POST keeps media bytes from mixing with the handshake.
            mirrorOutput = outStream;

            // The time server starts only after a successful handshake and is stopped by cleanup.
            ntpServer = new NtpServer();
            ntpServer.start();

            if (listener != null)
                listener.onResolution(width, height);

        } catch (IOException e) {
            logger.error("Failed to connect device\n", e);
            // An I/O failure during the handshake runs cleanup, which tells the listener about the
            // disconnect.
            cleanup();
        } catch (RuntimeException e) {
            logger.error("Failed to connect device\n", e);
        }
        logger.info("-");
    }

    @Override
    public void write(int oneByte) {
        try {
            // mirrorOutput is read once into a local because cleanup on another thread can null
            // the field between the check and the call.
            OutputStream out = mirrorOutput;
            if (out != null) {
                out.write(oneByte);
            }
        } catch (IOException e) {
            logger.warn("Failed to write mirror stream\n", e);
            // A write failure ends the session: cleanup closes and clears the output, so later
            // writes are dropped until the next connect.
            cleanup();
        }
    }

    @Override
    public void write(byte[] buffer) {
        try {
            OutputStream out = mirrorOutput;
            if (out != null) {
                out.write(buffer);
            }
        } catch (IOException e) {
            logger.warn("Failed to write mirror stream\n", e);
            // The failure handling is the same as for the single-byte write.
            cleanup();
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        try {
            OutputStream out = mirrorOutput;
            if (out != null) {
                out.write(buffer, offset, len);
            }
        } catch (IOException e) {
            logger.warn("Failed to write mirror stream\n", e);
            // The failure handling is the same as for the single-byte write.
            cleanup();
        }
    }
}
