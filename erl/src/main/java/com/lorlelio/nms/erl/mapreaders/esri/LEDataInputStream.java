package com.lorlelio.nms.erl.mapreaders.esri;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data input stream that reads big-endian values (readInt, as inherited) and little-endian
 * values (readIntLE, readDoubleLE), since shape files mix both byte orders.
 */
public class LEDataInputStream extends DataInputStream {

    public LEDataInputStream(InputStream in) {
        super(new BufferedInputStream(in));
    }

    /** Reads a 4-byte little-endian int. */
    public int readIntLE() throws IOException {
        return Integer.reverseBytes(readInt());
    }

    /** Reads an 8-byte little-endian double. */
    public double readDoubleLE() throws IOException {
        return Double.longBitsToDouble(Long.reverseBytes(readLong()));
    }
}
