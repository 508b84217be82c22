/*
 * Contract for values that write themselves to an XDRStream and read themselves back.
 */
package JRPC;

import java.io.Serializable;

public interface XDRType
                      extends Serializable
{
  String moduleName = "";
  void xdr_encode(XDRStream xdrs);
  void xdr_decode(XDRStream xdrs)
       throws JRPC.RPCError;
}
