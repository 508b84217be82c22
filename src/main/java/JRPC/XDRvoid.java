/*
 * xdr_encode writes nothing and xdr_decode reads nothing, so this type can fill an argument or
 * result slot that carries no data.
 */
package JRPC;

public class XDRvoid implements XDRType {
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
  
     public void xdr_encode(XDRStream stream){}
   
     public void xdr_decode(XDRStream stream) throws RPCError{}
    
}
