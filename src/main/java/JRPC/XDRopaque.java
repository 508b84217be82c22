/*
 * Holds a byte array in value; encode hands the whole array to the stream's opaque encoder, and
 * decode replaces value with the array the decoder returns.
 */
package JRPC;

public class XDRopaque implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public byte value[];
    
 public void xdr_encode(XDRStream stream){
     stream.xdr_encode_opaque(value);
 }
 
 public void xdr_decode(XDRStream stream) throws RPCError{
     value = stream.xdr_decode_opaque();
 }
    
}
