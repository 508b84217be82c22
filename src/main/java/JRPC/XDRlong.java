/*
 * Holds an int in value and uses exactly the same int encode and decode calls as XDRint, so both
 * produce the same stream data.
 */
package JRPC;

/*
 * xdr description: xdrLONG --long
 */
public class XDRlong implements XDRType{
    public int value;
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
   
 public void xdr_encode(XDRStream stream){
     stream.xdr_encode_int(value);
 }
     public void xdr_decode(XDRStream stream) throws RPCError{
        value = stream.xdr_decode_int();
    }     
}
