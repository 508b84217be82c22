/*
 * Holds a string sent as a UTF-8 byte-length word followed by the padded bytes; decoding reads the
 * length word itself before the string bytes.
 */
package JRPC;

public class XDR_ez_string16
                      implements JRPC.XDRType
{
  final static String copyright = ""; 
  public String value;
  public XDR_ez_string16(){};
  public void xdr_encode(JRPC.XDRStream xdrs){
     xdrs.xdr_encode_ez_string16(value);
  }
  public void xdr_decode(JRPC.XDRStream xdrs)
                                    throws JRPC.RPCError {
     value = xdrs.xdr_decode_ez_string16(xdrs.xdr_decode_int());
  }
}
