/*
 * Holds one boolean in value and moves it through the stream's boolean encoder and decoder, with
 * each decode overwriting value.
 */
package JRPC;

public class XDRboolean implements XDRType {
    public boolean value;
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    
    /**
     * encode into XDR stream.
     */
    public void xdr_encode(XDRStream stream){
        stream.xdr_encode_boolean(value);
    }
    
    /**
     * decode from XDR stream.
     */
    public void xdr_decode(XDRStream stream) throws RPCError{
        value = stream.xdr_decode_boolean();
    }
}
