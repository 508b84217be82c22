/*
 * Holds one String in value. Encode uses the wrapstring encoder; decode reads an int first and
 * passes it to the wrapstring decoder.
 */
package JRPC;

public class XDRwrapstring implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public String value;
    
public void xdr_encode(XDRStream stream){
    stream.xdr_encode_wrapstring(value);
}
public void xdr_decode(XDRStream stream) throws RPCError{
    value = stream.xdr_decode_wrapstring(stream.xdr_decode_int());
}
}
