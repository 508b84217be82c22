/*
 * Holds one int in value, written and read with the stream's int calls. xdr_decode_buf reads an
 * int without storing it in value.
 */
package JRPC;

public class XDRint implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    
    public int value;
 
 public void xdr_encode(XDRStream stream){
     stream.xdr_encode_int(value);
 }
 
  public void xdr_decode(XDRStream stream) throws RPCError{
     value = stream.xdr_decode_int();
 }
  
    /**
     * Calls the xdr_decode_int overload that takes a stream, passing the same stream as both
     * target and argument, and returns the int without touching value.
     */
    public int xdr_decode_buf(XDRStream stream) throws RPCError
    {
      
        return stream.xdr_decode_int(stream);
    }
}
