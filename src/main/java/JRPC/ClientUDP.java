/*
 * Sends RPC calls over UDP and decodes the replies. A constructor either takes the server port
 * directly or asks the portmapper for it. Call encodes a header and the arguments into the shared
 * xdrsout buffer and sends them. It then waits for the reply whose xid matches, resending on each
 * socket timeout until Timeout is exceeded, checks both reply statuses and decodes the result.
 * BroadcastCall sends once and passes each matching reply to a handler until the handler stops it
 * or a fixed window ends. Each call resets and refills the same xdrsout, so calls on one instance
 * must not overlap.
 */
package JRPC;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** Implement a UDP client. */

public class ClientUDP extends clnt_generic
{
static final String moduleName="ClientUDP";
static final String moduleVersion="1.5";
static final String copyright="Copyright Sample Works Corp., 1999";


/** Largest XDR packet we can handle */
static final int XDMPACKETSIZE = 9000;
/** UDP Timeout */
static final int TIMEOUT = 7500;
/** Retry timeout. */
long RetryTimeout = JRPC_2.kTIMEOUT;



XDRStream xdrsout;
XDRInputStream xdrsin;

DatagramSocket dsock;


public void setDecodeMode(boolean useBlockDecode) {}

/** Client UDP constructor. Server port is set to port
 */

public ClientUDP(InetAddress hostname, int prognum, int versnum, int port) throws IOException
{
	super(hostname, prognum, versnum);
	dsock = new DatagramSocket();
	ServerPort = port;
	xdrsout = new XDRStream();
	// Each receive waits at most 25000 ms and then throws InterruptedIOException, which Call
	// treats as the signal to resend.
	dsock.setSoTimeout(JRPC_2.kTIMEOUT);
	connected = true;
}

/** Client UDP constructor. Server port is set to result of portmapper.
 */

public ClientUDP(InetAddress hostname, int prognum, int versnum) throws IOException, RPCError
{
	super(hostname, prognum, versnum);
	Pmap portmapper = new Pmap(prognum, versnum, JRPC_2.kIPPROTO_UDP, Pmap.PMAPPORT);
	ServerPort = portmapper.getPort(hostname);
	// A port of 0 from the portmapper means the program is not registered, so no socket is opened.
	if (ServerPort == 0)
		throw new RPCServerError("ClientUDP", "port "+ServerPort+ " invalid.");
	dsock = new DatagramSocket();
	xdrsout = new XDRStream();
	dsock.setSoTimeout(JRPC_2.kTIMEOUT);
	connected = true;
}

/** Send rpc call.
 *  Use the protocol to call the remote procedure number proc.
 *  args are encoded in UDP packet.
 *  <a name=EXCEPTIONS>Exceptions:</a>
 *  <br><b>RPCError</b> if there are problems encoding or decoding the calls arguments of return.
 *  <br> Exceptions thrown by the socket can also occur.
 */

public void Call(int prognum, int versnum, int proc, XDRType  args, XDRType  res ) throws IOException, RPCError
{
	XDRStream xdrsin = null;
	CallHeader callheader;
	// The random xid is how the reply is matched to this call; replies carrying any other xid are
	// discarded by the loop below.
	callheader = new CallHeader(rand.nextInt(), prognum, versnum, proc, cred, verf);
	// xdrsout is shared across calls, so leftover bytes from the previous call must be cleared
	// first.
	xdrsout.reset();
	callheader.xdr_encode(xdrsout);
	args.xdr_encode(xdrsout);
	DatagramPacket out = new DatagramPacket(xdrsout.get_data(), xdrsout.get_length(), ServerHost, ServerPort);
	dsock.send(out);
	if (gatherStats) txDataStats.addPacket(xdrsout);

	long startTime = System.currentTimeMillis();

	XDRHeader replyheader = new XDRHeader();
	do {
		// A fresh 8800-byte buffer is used per attempt, and a longer datagram is truncated to that
		// size.
		DatagramPacket in = new DatagramPacket( new byte[JRPC_2.kUDPMSGSIZE], JRPC_2.kUDPMSGSIZE);
		try {
			dsock.receive(in);
			xdrsin = new XDRStream(in.getData(), in.getLength());
			if (gatherStats) rxDataStats.addPacket(xdrsin);
			xdrsin.inputXdrs = new XDRBlockInputStream(null);
			xdrsin.inputXdrs.setUdpBuffer(xdrsin.buffer);
			replyheader.xdr_decode(xdrsin);
		}
		catch (InterruptedIOException e) {
			long now = System.currentTimeMillis();
			// A Timeout of zero or less means retry forever. With Timeout 60000 and the 25000 ms
			// socket timeout, the packet is resent at about 25 s and 50 s, and the call fails at
			// the third timeout, about 75 s.
			if ((Timeout > 0) && (((now - startTime) >  Timeout))) {
				throw new RPCError("ClientUDP", "XDR reply Timeout.");
			}
			// The same packet with the same xid is resent, so a late reply to any copy still
			// matches.
			dsock.send(out);
		}
		catch (IOException e) {
			throw new RPCError("ClientUDP", "I/O Exception.");
		}
	} while (replyheader.x_id != callheader.xid);

	if (replyheader.rp_stat != JRPC_2.kMSG_ACCEPTED)
		throw new RPCError("ClientUDP", "Request rejected (rpstat="+replyheader.rp_stat +")");

	if (replyheader.ar_stat != JRPC_2.kSUCCESS)
		throw new RPCError("ClientUDP", "Request unsuccessful (ar_stat="+replyheader.ar_stat +")");

	if (xdrsin != null) {
		res.xdr_decode(xdrsin);
		return;
	}
	else {
		throw new RPCError("ClientUDP", "internal error [1]");
	}
}

/** Close UDP port */
public void close()
{
	dsock.close();
	connected = false;
}

/**
 *Set Retry Timeout- not used
 */
public void setRetryTimeout(int Timeout)
{
	RetryTimeout = Timeout;
}

/**  Set socket timout(Send Timeout)
 *<p>Set socket timeout in milliseconds.  If we wait this long for a
 *reply, quit.
 */
 public void setTimeout(int Timeout)
{
	// Only the field Call checks changes, while dsock keeps its own receive timeout, so this
	// deadline is tested only when a receive times out.
	this.Timeout = Timeout;
}

/** Get value of socket timeout. */

public int getTimeout(){
	return Timeout;
}

/** Get value of Retry timout. */

public long getRetryTimeout(){
	return RetryTimeout;
}

/**
 * This is static, so it switches debug output for every instance at once.
 */
static boolean bc_debug = false;

public void setBroadcastDebugMode(boolean v) {
	bc_debug = v;
}

/**
 * BroadcastCall
 */
public void BroadcastCall(int proc, BroadCastCallArgs aparams,
			BroadCastResArgs rparams, BroadcastHandler BRH) throws IOException, RPCError
{
	if (bc_debug) System.out.println("Setting up "+ ServerProg +" "+ServerVers);

	// With no handler, nothing is sent at all.
	if (BRH == null) return;

	CallHeader callheader = new CallHeader(rand.nextInt(), ServerProg, ServerVers, proc, cred, verf);

	// The socket timeout is saved here and restored after the loop so that later Call retry timing
	// is unchanged.
	int oldTimeout = dsock.getSoTimeout();
	dsock.setSoTimeout(JRPC_2.kBROADCAST_TIMEOUT);

	xdrsout.reset();
	callheader.xdr_encode(xdrsout);
	// In this mode an extra NULLPROC int precedes the arguments.
	if (clnt_broadcast.broadcastEZMode) xdrsout.xdr_encode_int(JRPC_2.NULLPROC);
	aparams.xdr_encode(xdrsout);

	XDRHeader replyheader = new XDRHeader();
	DatagramPacket broadcastPacket = new DatagramPacket(xdrsout.get_data(), xdrsout.get_length(), ServerHost, ServerPort);
	DatagramPacket in = new DatagramPacket( new byte[JRPC_2.kUDPMSGSIZE], JRPC_2.kUDPMSGSIZE);
	XDRStream xdrsin;

	if (bc_debug) xdrsout.dump("Sending Broadcast packet");
	dsock.send(broadcastPacket);

	boolean found = false;
	// The whole broadcast listens for at most 14000 ms, in receives of up to 4000 ms each.
	long MaxBroadcastTime = System.currentTimeMillis()+14000;

	do
	{
		try
		{
			if (bc_debug) System.out.println("Receiving packet");
			dsock.receive(in);
		}
		catch (InterruptedIOException e)
		{
			// In a do-while, continue jumps to the deadline test, so timeouts still end the loop.
			continue;
		}
		catch (IOException e)
		{
			throw new RPCError("Input Error", JRPC_2.kRPC_SYSTEMERROR);
		}
		xdrsin = new XDRStream(in.getData(), in.getLength());
		if (bc_debug) bc_dump("Copied Broadcast packet", xdrsin);
		replyheader.xdr_decode(xdrsin);

		if (replyheader.x_id != callheader.xid) 	continue;	// a late reply to an earlier call
		if (replyheader.rp_stat != JRPC_2.kMSG_ACCEPTED) 			throw new RPCError("Message not accepted");
		if (replyheader.ar_stat != JRPC_2.kSUCCESS) 			throw new RPCError("Request unsuccessful");

		rparams.xdr_decode(xdrsin);
		// The handler returns true to stop collecting; false keeps listening until the deadline.
		found = BRH.onReply(rparams, in.getAddress());
		if (found == true) {
			break;
		}
	} while (MaxBroadcastTime > System.currentTimeMillis());
	dsock.setSoTimeout(oldTimeout);
}

/**
 * Prints the first 64 bytes as four rows of 16 hex values followed by their characters, so the
 * buffer must hold at least 64 bytes.
 */
public void bc_dump(String message, XDRStream stream) {
	System.out.println("");
	System.out.println(message);
	System.out.println("Start: "+stream.in+ "  End: "+stream.out);
	int i = 0, j, k;
	int upper = 64;
	do {
		for (j = 0;j < 16; j++) {
			if ((i+j) >= upper) {
				System.out.print("   ");
			}
			else {
				// The mask turns the signed byte into 0 to 255, so -1 prints as "ff".
				String tmp = Integer.toString(stream.buffer[i+j] & 0x00fF, 16);
				if (tmp.length() == 1) tmp = "0"+tmp;
				System.out.print(tmp.concat(" "));
			}
		}
		System.out.print("   ");
		for (k = 0; (k < 16) && ((i+k) < upper);  k++) {
			// Only bytes from 32 to 122 print as characters; all others print as a dot.
			if ((stream.buffer[i+k] >= 32) && (stream.buffer[i+k] <= 122)) {
				System.out.print((char)stream.buffer[i+k]);
			}
			else {
				System.out.print(".");
			}
		}
		System.out.println("");
		i+=16;
	} while (i < upper);
}
}
