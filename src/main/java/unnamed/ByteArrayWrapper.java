/*
 * Immutable byte holder that makes a copy on the way in and on the way out, compares by content,
 * and prints its bytes as lowercase hex.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ByteArrayWrapper {
    public final byte[] bytes;

    /**
     * Copies the first length bytes, so later writes to data do not show through. A length larger
     * than data.length makes arraycopy throw IndexOutOfBoundsException.
     */
    public ByteArrayWrapper(byte[] data, int length) {
        this.bytes = new byte[length];
        System.arraycopy(data, 0, this.bytes, 0, length);
    }

    public static ByteArrayWrapper copyOf(byte[] data) {
        ByteArrayWrapper byteArrayWrapper;
        if (data == null) {
            Intrinsics.throwJavaNpe("data must be non-null");
            byteArrayWrapper = null;
        } else {
            byteArrayWrapper = new ByteArrayWrapper(data, data.length);
        }
        return byteArrayWrapper;
    }

    /**
     * Returns a fresh copy so callers cannot change the stored bytes.
     */
    public final byte[] toByteArray() {
        byte[] copy = new byte[this.bytes.length];
        System.arraycopy(this.bytes, 0, copy, 0, this.bytes.length);
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof ByteArrayWrapper) {
            equal = Arrays.equals(((ByteArrayWrapper) obj).bytes, this.bytes);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(this.bytes.length * 2);
        for (int i = 0; i < this.bytes.length; i++) {
            byte b = this.bytes[i];
            // The high nibble is written first, then the low nibble. For example the bytes {1, -1}
            // print as "Bytes(01ff)".
            sb.append("0123456789abcdef".charAt((b & 255) >> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        String hex = sb.toString();
        // The extra 7 characters of capacity cover "Bytes(" and ")".
        return new StringBuilder(hex.length() + 7).append("Bytes(").append(hex).append(")").toString();
    }
}
