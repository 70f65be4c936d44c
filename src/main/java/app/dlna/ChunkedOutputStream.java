/*
 * Buffers written bytes in memory as a list of chunks instead of one growing array, so growth
 * never copies bytes already stored. count is the total written and bufferStart the summed length
 * of the chunks before the current one, so count minus bufferStart is the write position inside
 * currentBuffer. When that chunk is full, addBuffer moves to a spare chunk or appends a larger
 * one. toByteArray, writeTo and toInputStream walk the chunks in order and stop once count bytes
 * are covered.
 */
package app.dlna;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChunkedOutputStream extends OutputStream {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final List<byte[]> buffers = new ArrayList<>();
    public byte[] currentBuffer;
    public int count;
    public int bufferStart;
    public int bufferIndex;

    /**
     * Closing does nothing, so the collected bytes stay readable and writable afterwards.
     */
    @Override // java.io.OutputStream
    public void close() throws IOException {
    }

    public ChunkedOutputStream() {
        this(1024);
    }

    /**
     * Creates the first chunk with the given capacity; zero is accepted and just forces a new
     * chunk on the first write.
     */
    public ChunkedOutputStream(int size) {
        if (size >= 0) {
            synchronized (this) {
                addBuffer(size);
            }
            return;
        }
        throw new IllegalArgumentException("Negative initial size: " + size);
    }

    // Moves on to the next already allocated buffer, or allocates a new one
    private void addBuffer(int min) {
        if (this.bufferIndex < this.buffers.size() - 1) {
            this.bufferStart += this.currentBuffer.length;
            int i = this.bufferIndex + 1;
            this.bufferIndex = i;
            this.currentBuffer = this.buffers.get(i);
            return;
        }
        int newSize = 0;
        byte[] temp = this.currentBuffer;
        if (temp == null) {
            this.bufferStart = 0;
            newSize = min;
        } else {
            // Example with the default 1024-byte first chunk and 1500 bytes written at once: min
            // is 1500, so the new size is max(2048, 1500 - 0) = 2048 and bufferStart then becomes
            // 1024.
            newSize = Math.max(temp.length << 1, min - this.bufferStart);
            this.bufferStart += this.currentBuffer.length;
        }
        this.bufferIndex++;
        this.currentBuffer = new byte[newSize];
        this.buffers.add(this.currentBuffer);
    }

    /**
     * Wraps the filled part of each chunk in a ByteArrayInputStream and chains them, so the bytes
     * are read in order without joining them into one array; the last chunk is cut to the bytes
     * actually written.
     */
    private InputStream toInputStream() {
        int remaining = this.count;
        if (remaining == 0) {
            return new EmptyInputStream();
        }
        List<ByteArrayInputStream> inputs = new ArrayList<>(this.buffers.size());
        for (byte[] buffer : this.buffers) {
            int c = Math.min(buffer.length, remaining);
            inputs.add(new ByteArrayInputStream(buffer, 0, c));
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return new SequenceInputStream(Collections.enumeration(inputs));
    }

    /**
     * Drains the given stream to its end into a fresh buffer and returns a stream over what was
     * read.
     */
    public static InputStream copyFrom(InputStream in) throws IOException {
        ChunkedOutputStream tempBuffer = new ChunkedOutputStream();
        tempBuffer.readFrom(in);
        return tempBuffer.toInputStream();
    }

    /**
     * Rewinds to the first chunk and keeps the allocated chunks; old bytes are not cleared but are
     * ignored because count is zero.
     */
    public synchronized void reset() {
        this.count = 0;
        this.bufferStart = 0;
        this.bufferIndex = 0;
        this.currentBuffer = this.buffers.get(0);
    }

    /**
     * Copies the chunks into one exactly sized array; an empty buffer returns the shared
     * EMPTY_BYTES array instead of a new one.
     */
    public synchronized byte[] toByteArray() {
        int remaining = this.count;
        if (remaining == 0) {
            return EMPTY_BYTES;
        }
        byte[] newBuffer = new byte[remaining];
        int pos = 0;
        for (byte[] buffer : this.buffers) {
            int c = Math.min(buffer.length, remaining);
            System.arraycopy(buffer, 0, newBuffer, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newBuffer;
    }

    @Override
    public String toString() {
        return new String(toByteArray());
    }

    public String toStringWithCharset(String charsetName) throws UnsupportedEncodingException {
        return new String(toByteArray(), charsetName);
    }

    public synchronized int readFrom(InputStream in) throws IOException {
        int count = 0;
        // Resume filling the current chunk where the last write stopped.
        int offset = this.count - this.bufferStart;
        while (true) {
            int c = in.read(this.currentBuffer, offset, this.currentBuffer.length - offset);
            if (c == -1) {
                break;
            }
            count += c;
            offset += c;
            this.count += c;
            // Once the chunk is full, move on before the next read so the read has room to fill.
            if (offset == this.currentBuffer.length) {
                addBuffer(this.count + 1);
                offset = 0;
            }
        }
        return count;
    }
    @Override public synchronized void write(int datum) {
        int newcount = this.count - this.bufferStart;
        if (newcount == this.currentBuffer.length) {
            addBuffer(this.count + 1);
            newcount = 0;
        }
        this.currentBuffer[newcount] = (byte) datum;
        this.count += 1;
    }
    @Override public void write(byte[] buffer, int offset, int length) {
        // The last test catches offset plus length overflowing int.
        if (offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return;
        }
        synchronized (this) {
            int newCount = this.count + length;
            int remaining = length;
            int inBufferPos = this.count - this.bufferStart;
            while (remaining > 0) {
                int c = Math.min(remaining, this.currentBuffer.length - inBufferPos);
                // The source index is offset plus the bytes already copied.
                System.arraycopy(buffer, (offset + length) - remaining, this.currentBuffer, inBufferPos, c);
                remaining -= c;
                if (remaining > 0) {
                    addBuffer(newCount);
                    inBufferPos = 0;
                }
            }
            this.count = newCount;
        }
    }
    public synchronized void writeTo(OutputStream out) throws IOException {
        int remaining = this.count;
        for (byte[] buffer : this.buffers) {
            int c = Math.min(buffer.length, remaining);
            out.write(buffer, 0, c);
            remaining -= c;
            if (remaining == 0) {
                return;
            }
        }
    }
    public synchronized int size() {
        return this.count;
    }
}
