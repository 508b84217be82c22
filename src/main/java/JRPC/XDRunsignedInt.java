package JRPC;

/*
XDRunsignedInt
it refers to unsigned long in C that is 4 bytes
*/
public class XDRunsignedInt implements XDRType{
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    public long value;
    
  public void xdr_encode(XDRStream stream){
      stream.xdr_encode_int((int)value);
  }
  
  public void xdr_decode(XDRStream stream) throws RPCError{
      value = stream.xdr_decode_unsigned_int();
  }  
   
}
