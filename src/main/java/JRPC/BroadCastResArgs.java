/*
 * The reply counterpart of a broadcast call: a port int followed by the result, which is encoded
 * through a scratch stream into a single opaque item. Decoding reads the port and the opaque, then
 * fills the existing result object from a stream over just those bytes. result must be set to an
 * object of the expected type beforehand.
 */
package JRPC;

public class BroadCastResArgs implements XDRType{

    public String versionControl(String ver){
	String retVer = copyright;
	try {
	    Integer.valueOf(ver);
	} catch (NumberFormatException e){
	    return retVer;
	}
	return ver;
    }

    public int port;			
    public XDRType result;

    public BroadCastResArgs(int port, XDRType r){
	this.port = port;
	this.result = r;
    }

    /** encode this broadcast header in inoutXdrs method
     * @param inoutXdrs the stream to put the encoded bits in.
     */ 
    public void xdr_encode(XDRStream inoutXdrs){
	inoutXdrs.xdr_encode_int(this.port);
	// The result is encoded on its own so its bytes can be written as one opaque block after the
	// port.
	XDRStream tmp_xdrs = new XDRStream();
	this.result.xdr_encode(tmp_xdrs);
	inoutXdrs.xdr_encode_opaque(tmp_xdrs.get_data());
    }

    public void xdr_decode(XDRStream inoutXdrs) throws RPCError{
	this.port = inoutXdrs.xdr_decode_int(inoutXdrs);
	byte [] data = inoutXdrs.xdr_decode_opaque(inoutXdrs);
	XDRStream tmp_xdrs = new XDRStream(data, data.length);
	this.result.xdr_decode(tmp_xdrs);
    }

    static final String moduleName = "BroadCastResArgs";
    static final String moduleVersion = "1.5";
    static final String copyright = "Copyright Acme Widgets Co., 1999";
}
