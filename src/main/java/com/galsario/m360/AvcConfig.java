/*
 * Builds an AVC decoder configuration record from codec header fields and SPS/PPS parameter sets,
 * and rewrites Annex B byte streams into length-prefixed NAL units. Callers set the header fields
 * and add at least one SPS and one PPS, then call writeTo, which sizes its buffer with size() and
 * serializes the fields in record order. convertStartCodes is static and works in place on any
 * buffer, apart from the record state.
 */
package com.galsario.m360;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AvcConfig {
    private int configVersion;
    private int profile;
    private int profileCompat;
    private int level;
    private int nalLengthSize;
    /**
     * Each entry wraps the caller's array without copying, so changing that array after addSps or
     * addPps changes what writeTo emits.
     */
    private List spsList = new ArrayList();
    private List ppsList = new ArrayList();

    /**
     * Returns the first position in [start, end - pattern.length) where the pattern matches byte
     * for byte, or -1.
     */
    private static int indexOfPattern(byte[] data, byte[] pattern, int start, int end) {
        int patternPos;
        for (int pos=start; pos < end - pattern.length; pos++) {
            boolean found = true;
            for (patternPos = 0; patternPos < pattern.length; patternPos++) {
                if (data[pos + patternPos] != pattern[patternPos]) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return pos;
            }
        }
        return -1;
    }

    // Replaces each Annex B start code with the big-endian length of the NAL unit that follows
    public static void convertStartCodes(byte[] buffer, int start, int end) {
        byte[] startCode = {0x00, 0x00, 0x00, 0x01};
        // The next start code is found before the current one is overwritten, because the NAL size
        // is the gap between them. The search resumes past the current code, so the rewritten
        // length bytes are not scanned again, and only 4-byte start codes are recognized. Example:
        // 00 00 00 01 AA BB 00 00 00 01 CC with start 0 and end 11 gets length 2 at position 0 and
        // length 1 at position 6.
        for (int scPos = indexOfPattern(buffer, startCode, start, end); scPos != -1; ) {
            int startMarker = scPos;
            scPos = indexOfPattern(buffer, startCode, scPos + startCode.length, end);
            int nalSize = scPos != -1 ? scPos - startMarker - startCode.length : end - startMarker - startCode.length;
            buffer[startMarker] = (byte)((nalSize >> 24) & 0xff);
            buffer[startMarker + 1] = (byte)((nalSize >> 16) & 0xff);
            buffer[startMarker + 2] = (byte)((nalSize >> 8) & 0xff);
            buffer[startMarker + 3] = (byte)(nalSize & 0xff);
        }
    }

    public int size() {
        // The seven fixed bytes are version, profile, compatibility, level, length-size byte, SPS
        // count and PPS count, and each set adds a 2-byte length plus its data. One 10-byte SPS
        // and one 4-byte PPS give 7 + 12 + 6 = 25.
        int len = 7;
        for (Object aSpsList : spsList) {
            len += 2 + ((ByteBuffer) aSpsList).array().length;
        }
        for (Object aPpsList : ppsList) {
            len += 2 + ((ByteBuffer) aPpsList).array().length;
        }
        return len;
    }

    public void setConfigVersion(int version) {
        configVersion = version;
    }

    public void writeTo(OutputStream writer) throws IOException {
        // The SPS count must fit a 5-bit field and the PPS count one byte, and an empty list of
        // either fails before anything is written.
        if (spsList.size() == 0 || spsList.size() > 31)
            throw new IOException("SPS invalid");
        if (ppsList.size() == 0 || ppsList.size() > 255)
            throw new IOException("PPS invalid");
        byte bytes[] = new byte[size()];
        int pos = 0;
        bytes[pos] = (byte)(configVersion & 0xff);
        pos += 1;
        bytes[pos] = (byte)(profile & 0xff);
        pos += 1;
        bytes[pos] = (byte)(profileCompat & 0xff);
        pos += 1;
        bytes[pos] = (byte)(level & 0xff);
        pos += 1;
        int nalLeng = nalLengthSize;
        // Only the low two bits of the stored value survive, with the six high bits set, so 3
        // becomes 0xFF and 4 becomes 0xFC.
        nalLeng &= 3;
        nalLeng |= 0xfc;
        bytes[pos] = (byte)(nalLeng & 0xff);
        pos += 1;
        // The three high bits are set above the SPS count, so one SPS gives 0xE1.
        nalLeng = 0xe0 | (spsList.size() & 0x1f);
        bytes[pos] = (byte)(nalLeng & 0xff);
        pos += 1;
        for (Object aSpsList : spsList) {
            byte[] sps = ((ByteBuffer) aSpsList).array();
            bytes[pos] = (byte) ((sps.length >> 8) & 0xff);
            pos += 1;
            bytes[pos] = (byte) (sps.length & 0xff);
            pos += 1;
            System.arraycopy(sps, 0, bytes, pos, sps.length);
            pos += sps.length;
        }
        bytes[pos] = (byte)(ppsList.size() & 0xff);
        pos += 1;
        for (Object o : ppsList) {
            byte[] pps = ((ByteBuffer) o).array();
            bytes[pos] = (byte) ((pps.length >> 8) & 0xff);
            pos += 1;
            bytes[pos] = (byte) (pps.length & 0xff);
            pos += 1;
            System.arraycopy(pps, 0, bytes, pos, pps.length);
            pos += pps.length;
        }
        // A null stream still goes through validation and serialization but receives nothing.
        if (writer != null) {
            writer.write(bytes, 0, pos);
        }
    }

    public void addSps(byte[] sps) {
        spsList.add(ByteBuffer.wrap(sps));
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void addPps(byte[] pps) {
        ppsList.add(ByteBuffer.wrap(pps));
    }

    public void setProfileCompat(int profileCompat) {
        this.profileCompat = profileCompat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNalLengthSize(int lengthSize) {
        nalLengthSize = lengthSize;
    }
}
