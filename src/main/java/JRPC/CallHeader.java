package JRPC;

/****************************************************************
 * Holds/encodes/decodes RPC call header.
 ****************************************************************/

public class CallHeader implements XDRType{

    public String versionControl(String ver){
	String retVer = copyright;
	try {
	    Integer.valueOf(ver);
	} catch (NumberFormatException e){
	    return retVer;
	}
	return ver;
    }

    public CallHeader(){
    }

    /**
       Create an RPC call header
       @param xid The transaction id of the rpc
       @param prog The program number of the call
       @param vers The program version of the call
       @param proc The procedure number of the call
       @param cred The credentials of the call
       @param verf The verifier of the call
    */
    public CallHeader(int xid, int prog, int vers, int proc, Auth cred, Auth verf){
	this.xid = xid;
	this.prog = prog;
	this.vers = vers;
	this.proc = proc;
	this.cred = cred;
	this.verf = verf;
    }

    /**
       Create an RPC call header
       @param xid The transaction id of the rpc
       @param prog The program number of the call
       @param vers The program version of the call
       @param proc The procedure number of the call
    */
    public CallHeader(int xid, int prog, int vers, int proc){
	this.xid = xid;
	this.prog = prog;
	this.vers = vers;
	this.proc = proc;

	this.cred = new Auth();
	this.verf = new Auth();
    }

    /**
       encode this rpc header to a stream, but not the args.
       @param xdrs This is the stream to encode to.
    */
    public void xdr_encode(XDRStream xdrs){
	xdrs.xdr_encode_int(this.xid);		/* transaction id */
	xdrs.xdr_encode_int(JRPC_2.kCALL); 	/* direction */
	xdrs.xdr_encode_int(JRPC_2.kRPCVERSION); /* RPC version */
	xdrs.xdr_encode_int(this.prog);
	xdrs.xdr_encode_int(this.vers);
	xdrs.xdr_encode_int(this.proc);
	this.cred.xdr_encode(xdrs);
	this.verf.xdr_encode(xdrs);
    }

    /**
       decode the header from the stream.  
       @param xdrs This is the stream to get the header from.
       @throw RPCError if something bad happens.
    */
    public void xdr_decode(XDRStream xdrs) throws RPCError{
	int rpcvers;		/* rpc version number */
	int dir;
	this.xid = xdrs.xdr_decode_int();

	dir = xdrs.xdr_decode_int();	/* direction */
	if (dir != JRPC_2.kCALL){
	    throw new RPCProcessError("", "Bad CALL Header.");
	}
	rpcvers = xdrs.xdr_decode_int(); /* RPC version */
	if (rpcvers != JRPC_2.kRPCVERSION){
	    throw new RPCError("", "Wrong RPC version.");
	}
	this.prog = xdrs.xdr_decode_int();
	this.vers = xdrs.xdr_decode_int();
	this.proc = xdrs.xdr_decode_int();
	this.cred = new Auth();
	this.cred.xdr_decode(xdrs);
	this.verf = new Auth();
	this.verf.xdr_decode(xdrs);
	return;
    }

    public int xid;                  /* transaction id */

    public int prog;			/* Program number */
    public int vers;			/* Program version number */
    public int proc;			/* Procedure number */
    public Auth cred;			/* Authentication credentials */
    public Auth verf;			/* Authentication verifier */

    static final String copyright = "Copyright Acme Widgets Co., 1999";
}
