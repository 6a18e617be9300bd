/*
 * Blocking InputStream over one byte array handed in by write from another thread. Readers wait on
 * the object's monitor until data arrives or close is called. write replaces the array and wakes
 * one waiting reader, but it does not reset the read position, which carries over to any array
 * written later.
 */
package cn.weltedex.app.utils.ftp;

import java.io.IOException;
import java.io.InputStream;

public class QueueInputStream extends InputStream {

    private enum State {OPEN, CLOSED}

    private State state_ = State.OPEN;
    private byte[] mData = null;
    private int mOff = 0;

    public synchronized void write(byte[] data) {
        mData = data;
        notify();
    }

    @Override
    public synchronized int read() throws IOException {
        try {
            while (state_ == State.OPEN && mData == null)
                wait();
            // After close, -1 is returned even if bytes remain; & 0xFF maps the signed byte to
            // 0..255.
            if (state_ == State.CLOSED || mOff > mData.length - 1)
                return -1;
            return mData[mOff++] & 0xFF;
        } catch (InterruptedException ex) {
            throw new IOException("Interrupted");
        }
    }

    @Override
    public synchronized void close() {
        // Guarded so a second close does nothing.
        if (state_ == State.OPEN) {
            state_ = State.CLOSED;
            notify();
        }
    }

    @Override
    public synchronized int read(byte[] buffer, int off, int len) throws IOException {
        try {
            while (state_ == State.OPEN && mData == null)
                wait();

            if (state_ == State.CLOSED || mOff > mData.length - 1)
                return -1;
            else {
                // Clamps to the bytes left: with 10 bytes, mOff 8 and len 5, only 2 are copied.
                if (mOff + len > mData.length) {
                    len = mData.length - mOff;
                }
                if (len > 0) {
                    System.arraycopy(mData, mOff, buffer, off, len);
                    mOff += len;
                }
                return len;
            }
        } catch (InterruptedException ex) {
            throw new IOException("Interrupted");
        }
    }
}
