/*
 * Holds one double in value, written by the stream's double encoder and replaced on decode by the
 * double the stream returns.
 */
package JRPC;

public class XDRdouble implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public double value; /* xdr unit double */
 public void xdr_encode(XDRStream stream){
     stream.xdr_encode_double(value);
 }
 
 public void xdr_decode(XDRStream stream) throws RPCError{
     value = stream.xdr_decode_double();
 }
}
