package com.ixneren.reader.util.encrypt;

import java.io.DataOutputStream;
import java.io.IOException;

/** Writes a byte block as a frame: its length as an int, then the bytes. */
public final class ByteStreamWriter {
    private ByteStreamWriter() {
    }

    public static void write(byte[] data, DataOutputStream out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }
}
