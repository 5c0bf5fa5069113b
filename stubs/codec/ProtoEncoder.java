// Stands in for Firebase's ProtobufEncoder under a renamed name: writes a MetricsMessage in protobuf wire format.
package codec;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import messages.MetricsMessage;

public final class ProtoEncoder {
    /** Fields: 1 namespace, 2 window start, 3 window end, 4 one entry per drop reason {1 reason, 2 count}. */
    public void encode(Object value, OutputStream out) throws IOException {
        // Only MetricsMessage is handled here, with its field numbers written out by hand, whereas
        // the library encoder looks up an encoder registered for the value's class.
        if (!(value instanceof MetricsMessage)) throw new IOException("No encoder for " + value.getClass());
        MetricsMessage m = (MetricsMessage) value;
        if (m.appNamespace != null) bytes(out, 1, m.appNamespace.getBytes(StandardCharsets.UTF_8));
        varintField(out, 2, m.windowStartMs);
        varintField(out, 3, m.windowEndMs);
        for (Map.Entry<String, Long> e : m.droppedByReason.entrySet()) {
            if (e.getValue() == null || e.getValue() < 0) throw new IOException("Bad count for " + e.getKey());
            java.io.ByteArrayOutputStream entry = new java.io.ByteArrayOutputStream();
            bytes(entry, 1, e.getKey().getBytes(StandardCharsets.UTF_8));
            varintField(entry, 2, e.getValue());
            bytes(out, 4, entry.toByteArray());
        }
    }

    private static void bytes(OutputStream out, int field, byte[] b) throws IOException {
        varint(out, (field << 3) | 2);
        varint(out, b.length);
        out.write(b);
    }

    private static void varintField(OutputStream out, int field, long v) throws IOException {
        varint(out, field << 3);
        varint(out, v);
    }

    private static void varint(OutputStream out, long v) throws IOException {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }
}
