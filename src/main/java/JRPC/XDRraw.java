/*
 * Package-private wrapper that writes value's bytes straight to the stream and, on decode, takes
 * the stream's buffer as value.
 */
package JRPC;

class XDRraw implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public byte value[];

    public void xdr_encode(XDRStream stream) {
        // value must not be null, since value.length is read here; every byte of the array is
        // written, as the length passed is the array's own.
        stream.put_bytes(value, value.length);

    }

    public void xdr_decode(XDRStream stream) throws RPCError {
        value = stream.getBuffer();
    }

}
