/*
 * Carries a call to be broadcast: program, version and procedure numbers plus an argument value.
 * Encoding writes the three ints and then the argument, encoded into a scratch stream and emitted
 * as a single opaque item. Decoding reads the three ints and the opaque, then decodes args from a
 * stream over just those bytes. args must already hold an object of the expected type, because
 * decoding fills that object in place.
 */
package JRPC;

public class BroadCastCallArgs implements XDRType{

    public String versionControl(String ver){
	String retVer = copyright;
	try {
	    Integer.valueOf(ver);
	} catch (NumberFormatException e){
	    return retVer;
	}
	return ver;
    }

    public int prog;			
    public int vers;
    public int proc;
    public XDRType args;

    public BroadCastCallArgs(int prog, int vers, int proc, XDRType args){
	this.prog = prog;
	this.vers = vers;
	this.proc = proc;
	this.args = args;
    }

    /** encode this broadcast header in inoutXdrs method
     * @param inoutXdrs the stream to put the encoded bits in.
     */ 
    public void xdr_encode(XDRStream inoutXdrs){
	inoutXdrs.xdr_encode_int(this.prog);
	inoutXdrs.xdr_encode_int(this.vers);
	inoutXdrs.xdr_encode_int(this.proc);
	// Encoding args separately turns them into one byte block that the opaque can carry with its
	// own length.
	XDRStream tmp_xdrs = new XDRStream();
	this.args.xdr_encode(tmp_xdrs);
	inoutXdrs.xdr_encode_opaque(tmp_xdrs.get_data());
    }

    public void xdr_decode(XDRStream inoutXdrs) throws RPCError{
	this.prog = inoutXdrs.xdr_decode_int();
	this.vers = inoutXdrs.xdr_decode_int();
	this.proc = inoutXdrs.xdr_decode_int();
	byte [] data = inoutXdrs.xdr_decode_opaque();
	// The sub-stream is bounded by data.length, so args cannot read past its own block.
	XDRStream tmp_xdrs = new XDRStream(data, data.length);
	this.args.xdr_decode(tmp_xdrs);
    }

    static final String moduleName = "BroadCastCallArgs";
    static final String moduleVersion = "1.5";
    static final String copyright = "Copyright Acme Widgets Co., 1999";
}
