/*
 * Holds one char in value; encode sends it to the stream's char encoder, and decode replaces it
 * with the char the stream returns.
 */
package JRPC;

public class XDRchar implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public char value; /* xdr unit character */
    
 public void xdr_encode(XDRStream stream){
     stream.xdr_encode_char(value);
 }
 public void xdr_decode(XDRStream stream) throws RPCError{
     value = stream.xdr_decode_char();
 }
}
