// Stands in for datatransport's protobuf encoder holder under a renamed name.
package schema;

import codec.ProtoEncoder;

public final class ProtoEncoders {
    public static final ProtoEncoder encoder = new ProtoEncoder();
}
