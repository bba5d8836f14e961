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
     * Copies the first i bytes, so later writes to bArr do not show through. An i larger than
     * bArr.length makes arraycopy throw IndexOutOfBoundsException.
     */
    public ByteArrayWrapper(byte[] bArr, int i) {
        this.bytes = new byte[i];
        System.arraycopy(bArr, 0, this.bytes, 0, i);
    }

    public static ByteArrayWrapper copyOf(byte[] bArr) {
        ByteArrayWrapper byteArrayWrapper;
        if (bArr == null) {
            Intrinsics.throwJavaNpe("data must be non-null");
            byteArrayWrapper = null;
        } else if (bArr.length > bArr.length) {
            byteArrayWrapper = new ByteArrayWrapper(bArr, bArr.length);
        } else {
            byteArrayWrapper = new ByteArrayWrapper(bArr, bArr.length);
        }
        return byteArrayWrapper;
    }

    /**
     * Returns a fresh copy so callers cannot change the stored bytes.
     */
    public final byte[] toByteArray() {
        byte[] bArr = new byte[this.bytes.length];
        System.arraycopy(this.bytes, 0, bArr, 0, this.bytes.length);
        return bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj instanceof ByteArrayWrapper) {
            z = Arrays.equals(((ByteArrayWrapper) obj).bytes, this.bytes);
        }
        return z;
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
        String valueOf = String.valueOf(sb.toString());
        // The extra 7 characters of capacity cover "Bytes(" and ")".
        return new StringBuilder(valueOf.length() + 7).append("Bytes(").append(valueOf).append(")").toString();
    }
}
