/*
 * Holds one float in value; encode passes it to the stream's float encoder, and decode overwrites
 * it from the float decoder.
 */
package JRPC;

public class XDRfloat implements XDRType{
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public float value;
 public void xdr_encode(XDRStream stream){
     stream.xdr_encode_float(value);
 }
 
  public void xdr_decode(XDRStream stream) throws RPCError{
      value = stream.xdr_decode_float();
  }
   
}
