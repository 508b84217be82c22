/*
 * Wraps the stream's array methods: encoding writes no bytes, and decoding reads none and stores
 * the returned false in xdr_ez_array_error.
 */
package JRPC;

public class XDR_ez_array
                      implements JRPC.XDRType
{
  final static String copyright = ""; 
  boolean xdr_ez_array_error;
  public XDR_ez_array(){};
  public void xdr_encode(JRPC.XDRStream xdrs){
     xdrs.xdr_encode_ez_array();
  }
  public void xdr_decode(JRPC.XDRStream xdrs)
                                    throws JRPC.RPCError {
        xdr_ez_array_error= xdrs.xdr_decode_ez_array();
  }
}
