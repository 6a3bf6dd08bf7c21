package x4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

import k4.q_2;

/**
 * Writes values to `a` in protobuf wire format. Each field is a varint key (field number << 3 |
 * wire type) followed by its payload. Field numbers come from the annotation on the descriptor.
 */
public final class f_2 implements u4.e_2 {
    public static final Charset f = Charset.forName("UTF-8");

    public static final u4.c_2 g_3;

    public static final u4.c_2 h;

    public static final w4.a_2 i;

    public final h_2 e = new h_2(this);

    public OutputStream a;
    public final Map b;
    public final u4.d_2 d;
    public final Map c;

    static {
        // Descriptors used for map entries: "key" is field 1 and "value" is field 2.
        q_2 keyBuilder = u4.c_2.a("key");
        g.q_2 keyProtobuf = g.q_2.g();
        keyProtobuf.b = 1;
        keyBuilder.h(keyProtobuf.f());
        g_3 = keyBuilder.b();

        q_2 valueBuilder = u4.c_2.a("value");
        g.q_2 valueProtobuf = g.q_2.g();
        valueProtobuf.b = 2;
        valueBuilder.h(valueProtobuf.f());
        h = valueBuilder.b();

        i = new w4.a_2(1);
    }

    public f_2(ByteArrayOutputStream output, Map objectEncoders, Map valueEncoders, u4.d_2 fallbackEncoder) {
        this.a = output;
        this.b = objectEncoders;
        this.c = valueEncoders;
        this.d = fallbackEncoder;
    }

    /**
     * Returns the field number. Throws when the descriptor carries no annotation.
     */
    public static int k(u4.c_2 descriptor) {
        Annotation annotation = (Annotation) descriptor.b.get(e_2.class);
        if (annotation != null) {
            return ((a_2) annotation).a;
        }
        throw new u4.b_2("Field has no @Protobuf config");
    }

    @Override
    public final u4.e_2 a(u4.c_2 descriptor, double value) throws IOException {
        b(descriptor, value, true);
        return this;
    }

    public final void b(u4.c_2 descriptor, double value, boolean skipDefault) throws IOException {
        // With skipDefault, zero is omitted. -0.0 compares equal to 0.0, so it is omitted too.
        // Wire type 1 is the 8-byte little-endian form.
        if ((!skipDefault || value != 0.0d)) {
            l((k(descriptor) << 3) | 1);
            a.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
        }
    }

    @Override
    public final u4.e_2 c(u4.c_2 descriptor, int value) throws IOException {
        d(descriptor, value, true);
        return this;
    }

    public final void d(u4.c_2 descriptor, int value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            // The annotation is only looked up when something will be written, so a skipped zero
            // never throws.
            Annotation annotation = (Annotation) descriptor.b.get(e_2.class);
            if (annotation != null) {
                a_2 attribute = (a_2) annotation;
                int ordinal = attribute.b.ordinal();
                int tag = attribute.a;
                // Ordinal 0 is a plain varint, 1 is ZigZag, and 2 is a fixed 4 bytes with wire
                // type 5. Any other ordinal writes nothing. A negative value under ordinal 0 takes
                // 5 bytes because l treats it as unsigned.
                if (ordinal == 0) {
                    l(tag << 3);
                    l(value);
                    return;
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        l((tag << 3) | 5);
                        a.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                        return;
                    }
                    return;
                } else {
                    // ZigZag encoding for signed values
                    l(tag << 3);
                    // -1 becomes 1, 1 becomes 2 and -2 becomes 3, so values near zero stay short.
                    l((value >> 31) ^ (value << 1));
                    return;
                }
            }
            throw new u4.b_2("Field has no @Protobuf config");
        }
    }

    @Override
    public final u4.e_2 e(u4.c_2 descriptor, boolean value) throws IOException {
        d(descriptor, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final u4.e_2 f(u4.c_2 descriptor, Object obj) throws IOException {
        i(descriptor, obj, true);
        return this;
    }

    @Override
    public final u4.e_2 g(u4.c_2 descriptor, long value) throws IOException {
        h(descriptor, value, true);
        return this;
    }

    public final void h(u4.c_2 descriptor, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            Annotation annotation = (Annotation) descriptor.b.get(e_2.class);
            if (annotation != null) {
                a_2 attribute = (a_2) annotation;
                int ordinal = attribute.b.ordinal();
                int tag = attribute.a;
                // Same layout as the int path, except that ordinal 2 writes 8 bytes with wire type
                // 1 and a negative plain varint takes 10 bytes.
                if (ordinal == 0) {
                    l(tag << 3);
                    m(value);
                    return;
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        l((tag << 3) | 1);
                        a.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                        return;
                    }
                    return;
                } else {
                    // ZigZag encoding for signed values
                    l(tag << 3);
                    m((value >> 63) ^ (value << 1));
                    return;
                }
            }
            throw new u4.b_2("Field has no @Protobuf config");
        }
    }

    /**
     * Null writes nothing, even when skipDefault is false. The checks run in order: Double and
     * Float must come before Number, which would truncate them through longValue.
     */
    public final void i(u4.c_2 descriptor, Object obj, boolean skipDefault) throws IOException {
        if (obj != null) {
            if (obj instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) obj;
                if (!skipDefault || charSequence.length() != 0) {
                    l((k(descriptor) << 3) | 2);
                    // The length prefix counts UTF-8 bytes, not chars: "é" is 1 char but 2 bytes.
                    byte[] bytes = charSequence.toString().getBytes(f);
                    l(bytes.length);
                    a.write(bytes);
                    return;
                }
                return;
            }
            if (obj instanceof Collection) {
                // Each element becomes its own field under the same tag. skipDefault is off here,
                // so zeros and empty strings are kept. An empty collection writes nothing.
                for (Object element : (Collection) obj) {
                    i(descriptor, element, false);
                }
                return;
            }
            if (obj instanceof Map) {
                for (Object entry : ((Map) obj).entrySet()) {
                    // Each entry is written as a nested length-delimited message through i.
                    j(i, descriptor, entry, false);
                }
                return;
            }
            if (obj instanceof Double) {
                b(descriptor, ((Double) obj).doubleValue(), skipDefault);
                return;
            }
            if (obj instanceof Float) {
                float floatValue = ((Float) obj).floatValue();
                if (!skipDefault || floatValue != 0.0f) {
                    l((k(descriptor) << 3) | 5);
                    a.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                    return;
                }
                return;
            }
            if (obj instanceof Number) {
                h(descriptor, ((Number) obj).longValue(), skipDefault);
                return;
            }
            if (obj instanceof Boolean) {
                d(descriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
                return;
            }
            if (obj instanceof byte[]) {
                byte[] byteArray = (byte[]) obj;
                if (!skipDefault || byteArray.length != 0) {
                    l((k(descriptor) << 3) | 2);
                    l(byteArray.length);
                    a.write(byteArray);
                    return;
                }
                return;
            }
            Class<?> cls = obj.getClass();
            // Lookup is by exact class, so a subclass does not match its parent's encoder.
            u4.d_2 encoder = (u4.d_2) b.get(cls);
            if (encoder != null) {
                j(encoder, descriptor, obj, skipDefault);
                return;
            }
            Class<?> cls2 = obj.getClass();
            u4.a_2 valueEncoder = (u4.f_2) c.get(cls2);
            if (valueEncoder != null) {
                // The single shared context is reset before every use.
                h_2 valueContext = e;
                valueContext.a = false;
                valueContext.c = descriptor;
                valueContext.b = skipDefault;
                valueEncoder.a(obj, valueContext);
                return;
            }
            if (obj instanceof c_2) {
                // These two branches always pass skipDefault true, so a zero value is dropped
                // whatever the caller asked.
                d(descriptor, ((k2.c_2) (c_2) obj).b, true);
                return;
            } else if (obj instanceof Enum) {
                d(descriptor, ((Enum) obj).ordinal(), true);
                return;
            } else {
                j(d, descriptor, obj, skipDefault);
                return;
            }
        }
    }

    /**
     * Writes a length-delimited nested message. The encoder runs twice, so it must emit the same
     * bytes both times, and any side effects happen twice.
     */
    public final void j(u4.d_2 encoder, u4.c_2 descriptor, Object obj, boolean skipDefault) throws IOException {
        // First pass only counts the encoded length, second pass writes the bytes.
        b_2 lengthStream = new b_2();
        lengthStream.b = 0L;
        long length;
        try {
            OutputStream outputStream = a;
            // While counting, `a` points at the counter. The finally block restores it even if the
            // encoder throws.
            a = lengthStream;
            try {
                encoder.a(obj, this);
            } finally {
                a = outputStream;
            }
            // The counter's total becomes the payload length written at 268.
            length = lengthStream.b;
        } catch (Throwable error) {
            try {
                lengthStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        lengthStream.close();
        // Under skipDefault an empty nested message is dropped. Otherwise the key and a zero
        // length are still written.
        if (!skipDefault || length != 0) {
            l((k(descriptor) << 3) | 2);
            m(length);
            encoder.a(obj, this);
        }
    }

    /**
     * Base-128 varint: low 7 bits first, with the high bit as a continuation flag. For example,
     * 300 is written as 0xAC 0x02. The unsigned shift ends a negative int after 5 bytes.
     */
    public final void l(int value) throws IOException {
        while ((value & -128) != 0) {
            a.write((value & 127) | 128);
            value >>>= 7;
        }
        a.write(value & 127);
    }

    public final void m(long value) throws IOException {
        // Negative longs take the full 10 bytes.
        while (((-128) & value) != 0) {
            a.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        a.write(((int) value) & 127);
    }
}
