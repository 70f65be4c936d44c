/*
 * A stream already at its end: single-byte reads always return -1.
 */
package app.dlna;

import java.io.InputStream;

public class EmptyInputStream extends InputStream{
    public static final EmptyInputStream INSTANCE = new EmptyInputStream();

    @Override
    public int read() {
        return -1;
    }
}
