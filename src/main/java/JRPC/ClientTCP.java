package JRPC;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/****************************************************************
 * RPC class to call itself if the port number for the specified rpc
 *  is known.  Uses the Java interface to BSD Socket connections.
 * <p> The class will be instantiated with an Inet address and a port
 * number on the remote machine, and an JRPC Program number, version
 * and procedure number.  The port number may be obtained from calling
 * a host Portmapper, maintained elsewhere.
 ***************************************************************/

public class ClientTCP extends clnt_generic {

    static final String moduleName = "ClientTCP";
    static final String moduleVersion = "";
    static final String copyright = "Copyright Acme Widgets Co., 1999";
    Socket sock;
    OutputStream outp;
    XDRStream xdrsout;
    InputStream inp;
    XDRInputStream inputXdrs;
    XDRStream xdr_frag_packet;	/* frames and reassembles fragmented packets. */

    public String _aXDRIO(String s){
	int count = 0;
	while (true) {
	    switch (s.indexOf(streamHeader(s))) {
	    case 12:
		{
		    int unused = 332;
		    return "";
		}
	    default:
		if (count == s.indexOf("")) {
		    return "";
		}
		continue;
	    }
	}
    }

    public String streamHeader(String s){
	int count = 0;
	do {
	    switch (s.indexOf(_aXDRIO(s))) {
	    case 12:
		{
		    int unused = 332;
		    return "";
		}
	    case 66:
		if (count == s.indexOf("")) {}
		break;
	    default:
		break;
	    }
	} while (count != s.indexOf(""));
	for (int j = 0; j < s.indexOf(""); j++) {
	    switch (count + j + s.indexOf("")) {
	    case 0:
		count += 11;
		continue;
	    case 12:
		break;
	    case 15:
		if (s.equalsIgnoreCase(s)) {
		    s = String.valueOf(s).concat(String.valueOf(""));
		    continue;
		}
		break;
	    case 16770114:
		{
		    new String("dd");
		    if (s.equalsIgnoreCase("")) {
			continue;
		    }
		    break;
		}
	    default:
		return "";
	    }
	    if (s.equals("")) {
		return "";
	    }
	    return "";
	}
	return "";
    }

    byte[] lenBuf = new byte[4];
    private boolean inLineDecode = false;

    /**
       ClientTCP constructor.  Use this constructor to exploit cribbed
       port number.  Must know server port number before calling.
       @param remote InetAddress pointing to the remote machine.
       @param prog JRPC Program number for this connection
       @param vers JRPC version number
       @param port The port number of the remote machine (obtained by
       some other means).
       @exception IOException if the socket cannot be set up.
    */
    public ClientTCP(InetAddress remote, int prog, int vers, int port)throws IOException{
	super(remote, prog, vers);
	try {
	    this.sock = new Socket(remote, port);
	    this.outp = this.sock.getOutputStream();
	    this.inp = new BufferedInputStream(this.sock.getInputStream());
            this.inputXdrs = new JRPC.XDRBlockInputStream(this.inp);
            xdr_frag_packet = new XDRStream();
	    this.xdrsout = new XDRStream();

	    this.ServerPort = port;
	    
	    // Timeout is set from super();   
	    sock.setSoTimeout(Timeout); 
	    this.sock.setTcpNoDelay(true);
	    this.connected = true;
	}catch(IOException e){
	    throw e;
	}
    }

    /*******************************************
     * ClientTCP contructor
     *
     * @param remote InetAddress pointing to the remote machine.
     * @param prog JRPC Program number for this connection
     * @param vers JRPC version number
     * @exception IOException if the socket cannot be set up.
     *******************************************/
    public ClientTCP(InetAddress remote, int prog, int vers)throws IOException, RPCError{
	super(remote, prog, vers);
	try {
	    Pmap pm = new Pmap(prog, vers, JRPC_2.kIPPROTO_TCP, Pmap.PMAPPORT);
	    this.ServerPort = pm.getPort(remote);
	    if (this.ServerPort == 0){
		throw new RPCError("ClientTCP", "Server "+ServerPort+
				   " not available.", 
				   JRPC_2.kRPC_PMAPFAILURE);
	    }
		
	    this.sock = new Socket(remote, this.ServerPort);
	    this.outp = this.sock.getOutputStream();
            this.inp = new BufferedInputStream(this.sock.getInputStream());
            this.inputXdrs = new JRPC.XDRBlockInputStream(this.inp);
            xdr_frag_packet = new XDRStream();
	    this.xdrsout = new XDRStream();

	    // Timeout is set from super();   
	    sock.setSoTimeout(Timeout); 
	    this.sock.setTcpNoDelay(true);
	    this.connected = true;
	}catch(RPCError e) {
	    throw e;
	}catch(IOException e){
	    throw e;
	}
    }

    /******************************************* 
     * Call a JRPC procedure over this connection.
     * 
     * @param prog JRPC Program number for the program to call.
     * @param vers JRPC version number.
     * @param proc JRPC procedure number.
     * @param inXDRType argument to the procedure.
     * @param outXDRType result of the procedure.
     * @exception RPCTimeoutError socket timed out on receive
     * @exception IOException on socket failure
     *******************************************/
    public synchronized void  Call(int prog, int vers, int proc, 
                      XDRType inXDRType, XDRType outXDRType)
	throws IOException, RPCError 
    {
        if (inLineDecode) 
            CallInLineDecode(prog, vers, proc, inXDRType, outXDRType);
        else
            CallBlockDecode(prog, vers, proc, inXDRType, outXDRType);
    }


    /*******************************************
     * Set the decode mode for reception.
     * Block decoding is the default.
     * @param inline true for inline, false for block-mode (default).
     *******************************************/
    public void setDecodeMode(boolean inline) {
        this.inLineDecode = inline;
    }

    /*******************************************
     * Get the decode mode for reception.
     * @return true for inline, false for block-mode.
     *******************************************/
    public boolean getDecodeMode() {
        return inLineDecode;
    }

    /******************************************* 
     * Call a JRPC procedure over this connection,
     * reassembling all reply fragments before decoding.
     *
     * @param prog JRPC Program number for the program to call.
     * @param vers JRPC version number.
     * @param proc JRPC procedure number.
     * @param inXDRType argument to the procedure.
     * @param outXDRType result of the procedure.
     * @exception RPCTimeoutError socket timed out on receive
     * @exception IOException on socket failure
     *******************************************/
    public synchronized void  CallBlockDecode(int prog, int vers, int proc, 
                      XDRType inXDRType, XDRType outXDRType)
	throws IOException, RPCError 
    {
	    CallHeader callhdr = new CallHeader(rand.nextInt(), 
                                                prog, vers, proc, 
                                                this.cred, this.verf);
	    this.xdrsout.reset();
	    callhdr.xdr_encode(this.xdrsout);
	    if (ezRPC) {
		this.xdrsout.xdr_encode_int(0);   
	    }
	    inXDRType.xdr_encode(this.xdrsout);
            int txlen = this.xdrsout.get_length();
            if (txlen < 0) {
                throw new RPCError("ClientTCP", 
                       "-'ve length", JRPC_2.kJRPC_NEGATIVE_LENGTH);
            }
            if (debugMode) xdrsout.dump_range("Write packet", 0, 128);
	    int lastFragHeader =
		 (xdrsout.get_length()) | JRPC_2.kLAST_FRAGMENT_MASK;	    /* sign bit */
	    byte[] marker = new byte[4];
            marker[0] = (byte)((lastFragHeader>>24)&0xff);
            marker[1] = (byte)((lastFragHeader>>16)&0xff);
            marker[2] = (byte)((lastFragHeader>>8)&0xff);
            marker[3] = (byte)( lastFragHeader    &0xff);
            this.outp.write(marker);
	    this.outp.write(this.xdrsout.get_data());
	    if (gatherStats) txDataStats.addPacket(this.xdrsout);

	    if (Timeout == JRPC_2.kNO_TIMEOUT) {
		throw new RPCTimeoutError("ClientTCP", "RPC (immediate) Timeout.", JRPC_2.kRPC_TIMEDOUT);
	    }

            inputXdrs.setInputXdrs(inputXdrs);
            xdr_frag_packet.setInputXdrs(inputXdrs);
            inputXdrs.reset();
            XDRHeader reply = new XDRHeader();
            xdr_frag_packet.reset();
            
            int fragmentSize = 0;
            int header = inputXdrs.xdr_decode_int();
            while ((header & JRPC_2.kLAST_FRAGMENT_MASK) == 0){  /* !lastFragment */
                fragmentSize = header & JRPC_2.kFRAGMENT_LEN_MASK;
                xdr_frag_packet.put_bytes(inputXdrs.get_bytes(fragmentSize), 
                                          fragmentSize);
                header = inputXdrs.xdr_decode_int();
            }
            fragmentSize = header & JRPC_2.kFRAGMENT_LEN_MASK;
            xdr_frag_packet.put_bytes(inputXdrs.get_bytes(fragmentSize), 
                                      fragmentSize);
            if (debugMode) xdr_frag_packet.dump("Received packet");
            if (gatherStats) rxDataStats.addPacket(xdr_frag_packet);
            reply.xdr_decode(xdr_frag_packet);
 
	    if (reply.x_id != callhdr.xid) {
		xdr_frag_packet.reset();
		throw new RPCError("ClientTCP", "reply error "+ reply.x_id+":"+callhdr.xid);
	    }
	    if (reply.rp_stat != JRPC_2.kMSG_ACCEPTED) {
		if (reply.rj_stat == JRPC_2.kRPC_MISMATCH) {
		    throw new RPCError("ClientTCP", "RPC version mismatch.");
		}
		else {
		    throw new RPCAuthError("ClientTCP", 
                                           " rp_stat Failed: "+reply.rj_stat+":"+ reply.rj_why);
		}
	    }
	    if (reply.ar_stat != JRPC_2.kSUCCESS) {
		throw new RPCError("ClientTCP", "ar_stat:"+ reply.ar_stat);
	    }

	    if (xdr_frag_packet.in != xdr_frag_packet.out) {
		outXDRType.xdr_decode(xdr_frag_packet);
	    }
    }

    /**
       This method decodes within the reply decoder, line by line.
    */
    public synchronized void  CallInLineDecode(int prog, int vers, int proc, 
                      XDRType inXDRType, XDRType outXDRType)
	throws IOException, RPCError 
    {
	    CallHeader callhdr = new CallHeader(rand.nextInt(), 
                                                prog, vers, proc, 
                                                this.cred, this.verf);
	    this.xdrsout.reset();
	    callhdr.xdr_encode(this.xdrsout);
	    if (ezRPC) {
		this.xdrsout.xdr_encode_int(0);   
	    }
	    inXDRType.xdr_encode(this.xdrsout);
            int txlen = this.xdrsout.get_length();
            if (txlen < 0) {
                throw new RPCError("ClientTCP", 
                       "-'ve length", JRPC_2.kJRPC_NEGATIVE_LENGTH);
            }
            if (debugMode) xdrsout.dump_range("Write packet", 0, 128);
	    this.lenBuf[0] = (byte)(((txlen | JRPC_2.kLAST_FRAGMENT_MASK)>>24)&0xff); 
	    this.lenBuf[1] = (byte)(((txlen | JRPC_2.kLAST_FRAGMENT_MASK)>>16)&0xff);
	    this.lenBuf[2] = (byte)(((txlen | JRPC_2.kLAST_FRAGMENT_MASK)>>8)&0xff) ;
	    this.lenBuf[3] = (byte)( (txlen | JRPC_2.kLAST_FRAGMENT_MASK)    &0xff);
            this.outp.write(this.lenBuf);
	    this.outp.write(this.xdrsout.getBuffer());
	    if (gatherStats) txDataStats.addPacket(this.xdrsout);

	    if (Timeout == JRPC_2.kNO_TIMEOUT) {
		throw new RPCTimeoutError("ClientTCP", "RPC (immediate) Timeout.", JRPC_2.kRPC_TIMEDOUT);
	    }

            xdr_frag_packet.inputXdrs = new JRPC.XDRLineInputStream(this.inp);
            xdr_frag_packet.blockDecodeMode=false;  /* not block decode. */

            XDRHeader reply = new XDRHeader();
            xdr_frag_packet.inputXdrs.getNextFragment();
            reply.xdr_decode(xdr_frag_packet);
 
	    if (reply.x_id != callhdr.xid) {
		xdr_frag_packet.reset();
		throw new RPCError("ClientTCP", "reply error "+ reply.x_id+":"+callhdr.xid);
	    }
	    if (reply.rp_stat != JRPC_2.kMSG_ACCEPTED) {
		if (reply.rj_stat == JRPC_2.kRPC_MISMATCH) {
		    throw new RPCError("ClientTCP", "RPC version mismatch.");
		}
		else {
		    throw new RPCAuthError("ClientTCP", 
                                           " rp_stat Failed: "+reply.rj_stat+":"+ reply.rj_why);
		}
	    }
	    if (reply.ar_stat != JRPC_2.kSUCCESS) {
		throw new RPCError("ClientTCP", "ar_stat:"+ reply.ar_stat);
	    }
	    outXDRType.xdr_decode(xdr_frag_packet);
    }

    /*******************************************
     * Close the socket connection.
     *******************************************/
    public void close(){
	try {
            int nAvail = sock.getInputStream().available();
            sock.getInputStream().skip(nAvail);
            Thread.yield();
            nAvail = sock.getInputStream().available();
            sock.getInputStream().skip(nAvail);
	    this.sock.close();
	}catch(IOException e){	
	}
	connected=false;
    }

    /*******************************************
     * Set the receive timeout for incoming RPC calls.  Over-rides the
     * default set in clnt_generic.
     * @param timeoutInMillis The timeout in milliseconds.
     ********************************************/
    public void setTimeout(int timeoutInMillis){
        Timeout = timeoutInMillis;
        if (Timeout == JRPC_2.kNO_TIMEOUT) return;
        try {
	    this.sock.setSoTimeout(Timeout);
        }catch(SocketException e) {}
    }

}
