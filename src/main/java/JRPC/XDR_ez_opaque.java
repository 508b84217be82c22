/*
 * Holds a byte array sent as a length word, the bytes and padding; value must be non-null before
 * encoding, and decoding replaces it.
 */
package JRPC;

public class XDR_ez_opaque
                      implements JRPC.XDRType
{
  final static String copyright = "";
  public byte []value;

  public XDR_ez_opaque(){};

  public void xdr_encode(JRPC.XDRStream xdrs){
       xdrs.xdr_encode_ez_opaque(value);
  }

  public void xdr_decode(JRPC.XDRStream xdrs)
                                    throws JRPC.RPCError {
    value = xdrs.xdr_decode_ez_opaque();
  }
}
