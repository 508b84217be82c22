package JRPC;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;

/** Implements An RPC Server
 */
//!This Interface is intended to be used by any RPC Server implementation in order to get a uniform usage when starting/stopping Servers. The interface should be adopted by the actual implementation of an RPC-server and then when writing client's to a RPC server and various servers are used the start/stop signature of the server will allways have the same format. 
public abstract class JRPCServer implements Runnable, Serializable
{
static final String moduleName="JRPCServer";
static final String moduleVersion="";
static final String copyright="Copyright Sample Works Corp., 1999";

/**@serial*/transient DatagramSocket datagramSocket;
/**@serial*/transient ServerSocket serverSocket;
/**@serial*/transient ServerThreads UDPThread;
/**@serial*/transient ThreadGroup TCPThreadGroup;
/**@serial*/transient Portmapper PortMapper;

/**@serial*/ XDRStream xdrsout;
/**@serial*/ boolean killme;
/**@serial*/ boolean doPortmap;

/**@serial*/ OutputStream outp;
/**@serial*/ InputStream inp;
/**@serial*/ XDRInputStream xdrsin;

/**The Host we are talking to.*/ InetAddress ServerHost;

/**The Port(UDP) we are talking to.*/ int ServerPort;

/**@serial C Program number */public int ServerProg;                    
/**@serial C Program version*/public int ServerVers;                    

/**@serial UDP */ boolean isUDP = false;
/**@serial TCP */ boolean isTCP = false;

/**@serial Port number */ int UDPPort;
/**@serial TCP Port number */ int TCPPort;

/** Cli RPC Server Creation Contstructor.
 *@param prognum the RPC program number, see rpc_prot.h.
 *@param versnum the RPC version number, see rpc_prot.h.
 *@param noPortMap TRUE-No PortMap, FALSE-Do PortMap 
 */
//!RPC Program number, 100000+ for user defined. (see rpc_prot.h for enamerated types).<b>param</b> Program version for registration with the local portmapper.<b>param </b>TRUE turns off portmapper regsitration, FALSE turns on portmapper registration.<p>Constructor for the JRPCServer.
public JRPCServer(int prognum, int versnum, boolean noPortMap)
{
//!The RPC Program number of the server.
	ServerProg = prognum;
	ServerVers = versnum;
	UDPThread = null;
	TCPThreadGroup = null;
	killme = false;

	UDPPort = -1;
	TCPPort = -1;

	PortMapper = null;
	doPortmap = false;
	if (!noPortMap)
	{
		try {
			PortMapper = new Portmapper();
			doPortmap = true;
		}
		catch (RPCError e) {
			return;
		}
	}
}

/** The Server has to overwrite this method to enable the
    server authentication*/
//!The Server has to overwrite this method to enable server authentication.
public synchronized Auth DoAuth(int rq_cred_flavor, Auth rq_cred, Auth rq_verf) throws RPCError
{
	return null;
}

/** This method should be called after the Server has been started. It
    registers the Server's Programm number on the given port
    with the portmap server.

    @param port The port number to register.
    @param protocol The protocol to use, TCP or UDP.
    @return TRUE if registration was successful.
    */
//!This method should be called after the Server has been started. It registers the Server's program number on the given port with the portmapper server.
public boolean RegisterServer(int port, int protocol)
{
	Pmap portMap = new Pmap(ServerProg, ServerVers, protocol, port);

	try {
		return portMap.set(InetAddress.getLocalHost());
	}
	catch (UnknownHostException e) {
		return false;
	}
}

/** This method is used to unregister a server's port with the portmapper.
	return TRUE if portmapper update was successful. FALSE otherwise.
*/
//!This method is used to unregister a server's port with the portmapper.<b>return </b>A boolean value indicating success(TRUE) or failure(FALSE).
public boolean UnregisterServer()
{
	Pmap portMap = new Pmap(ServerProg, ServerVers, 0 , 0);

	try {
		return portMap.unset(InetAddress.getLocalHost());
	}
	catch (UnknownHostException e) {
		return false;
	}
}

/** Tells whether the indicated procedure uses batched requests.
    This method is used by the local rpc server instance.

    @param proc The procedure number to check.

    @return TRUE if the indicated procedure is a batched one. Otherwise False
    */
public boolean BatchedServer(int proc)
{
	return false;
}


/** Associate a Clients Data structure with the Server.
 * Allow server's to maintain state information about the code.
 * <br><b>Public:</b>
 * @param clientData A Clients Data Structure
 */
//<b>param</b> to store within a thread.
public void setClientData(Object clientData)
{
//!stores the client data with the current thread
	ServerThreads thisThread = (ServerThreads)Thread.currentThread();
	thisThread.setData(clientData);
}

/** Get's the Client Data associated with a Servers.
 * <br><b>Public:</b>
 * The Server's get operation, uses this operation to get a Clients Data structure.
 * @return A Client's Data Structure or NULL if not attached.
 */
public Object getClientData()
{
	ServerThreads thisThread = (ServerThreads)Thread.currentThread();
	return thisThread.getData();
}

/**
* get whether thread was initiated over TCP or UDP.
* <br><b>Public:</b>
* <br><b>throws </b>
* <br><b>return </b>True if TCP, False if UDP.
*/

public boolean isTCPServer()
{
	ServerThreads thisThread = (ServerThreads)Thread.currentThread();
	return thisThread.isTCP;
}

/** Start a UDP Thread for the Server.
 * <br><b>Public:</b>
 * <br><b>param</b> Port number to start the UDP Thread at.
 * <br><b>throws  UDP Thread startup Exception</b>
 * <br><b>return </b>Newly Allocated UDP Port.
 */
//!Start a UDP Thread for the Server.<b>param </b>The IP port Number to assign to the UDP server.<b>return </b>Newly Allocated UDP Port.<b>throws </b>Exception if UDP server can not be started.
public int StartUDP(int UDPport) throws RPCError
{
	try {

        svcUDP udp_server;
	if(UDPport !=0)
	{
		datagramSocket = new DatagramSocket(UDPport);
	}
	else
	{
		datagramSocket = new DatagramSocket();
	}
	isUDP = true;
	isTCP = false;
	udp_server = new svcUDP(this, datagramSocket);
	UDPThread = new ServerThreads(udp_server, false);
	UDPThread.start();
	
	UDPPort = UDPport;
	}
	catch (Exception e) {
		throw new RPCError("JRPCServer", "Can't start UDP("+UDPport);
	}
	return datagramSocket.getLocalPort();
}

/** Start a TCP Thread for the Server
 * <br><b>Public:</b>
 * <br><b>param</b> The IP port number to start the TCP Thread at.
 * <br><b>return </b>
 * <br><b>throws </b> TCP Thread Startup Exception
 */
//!Start a TCP Thread for the Server<b>param</b> an integer value indicating the TCP port to start the TCP thread at<b>throws</b> Exception if TCP can not be started.
public int StartTCP(int TCPport) throws RPCError
{
	try {
	serverSocket = new ServerSocket(TCPport);
	
	TCPThreadGroup = new ThreadGroup("TCPServer");
	Thread acceptThread = new Thread(TCPThreadGroup, this);
	acceptThread.start();
	isUDP = false;
	isTCP = true;
	TCPPort = TCPport;
	return serverSocket.getLocalPort();
	}
	catch (Exception e) {
		throw new RPCError("JRPCServer", "Can't start TCP("+TCPport);
	}
}

/*
 * Stop this server.
 * <br><b>Public:</b>
 * <br><b>param</b> Also shutdown portmapper ? (TRUE), only UDP and/or TCP threads of
 *		this RPC server (FALSE).
 * <br><b>throws </b>
 * <br><b>return </b>
 */
//!Stop this server.<b>param</b> Also shutdown portmapper ? (TRUE), only UDP and/or TCP threads of this RPC server (FALSE).
public synchronized void Stop(boolean stopPortmapper)
{
	killme = true;
	if(UDPPort != Pmap.PMAPPORT)
	{
		UnregisterServer();
	}
	if ((UDPThread != null) && (UDPThread != Thread.currentThread()))
	{
		UDPThread.interrupt();
		UDPThread.stop();
		UDPThread = null;
	}
	if (TCPThreadGroup != null)
	{
		int numthreads = TCPThreadGroup.activeCount();
		Thread [] threadlist = new Thread[numthreads];
		numthreads = TCPThreadGroup.enumerate(threadlist);
		for (int i = 0; i < numthreads; i++)
		{
			if (threadlist[i] != Thread.currentThread())
			{
				threadlist[i].interrupt();
				threadlist[i].stop();
			}
		}
		TCPThreadGroup = null;
	}
	if (datagramSocket != null) datagramSocket.close();
	try { if (serverSocket != null) serverSocket.close(); } catch (java.io.IOException e) { }
	if (stopPortmapper && doPortmap)
	{
		PortMapper.Stop(false);
		PortMapper = null;
		doPortmap = false;
	}
}



/** RPCServer getport()
 * <br><b>Public:</b>
 * <br><b>return The desired Port</b>
 * <br><b>throws </b>
 */

public int getport()
{
	ServerThreads thisThread = (ServerThreads)Thread.currentThread();
	if (thisThread.isTCP)
	{
		return ((svcTCP)thisThread.server).sock.getPort();
	}
	else
	{
		return ((svcUDP)thisThread.server).current_datagram.getPort();
	}
}

/** RPCServer getaddress()
 * <br><b>Public:</b>
 * <br><b>return Returns the address of the current connected client</b>
 * <br><b>throws </b>
 */
public InetAddress getAddress()
{
	ServerThreads thisThread = (ServerThreads)Thread.currentThread();
	if (thisThread.isTCP)
	{
		return ((svcTCP)thisThread.server).sock.getInetAddress();
	}
	else
	{
		return ((svcUDP)thisThread.server).current_datagram.getAddress();
	}
}

/** Get the State of the RPC server
 * Is The calling Server (Thread) being called on a UDP socket?
 * <br><b>Public:</b>
 * <br><b>return </b>TRUE if the calling server is being called on a UDP Socket.
 */

public boolean isUDPServer() { return isUDP;}


/** RPC Server thread
 * <br><b>Public:</b>
 * <br><b>return </b>
 * <br><b>throws </b>
 */

public final void run() {
	for (;;) {
		svcTCP tcp_server;
		try {
			tcp_server = new svcTCP(this, serverSocket.accept());
			ServerThreads serviceThread = new ServerThreads(tcp_server, true);
			serviceThread.start();
		}
		catch (Exception e) {
			if (serverSocket.isClosed()) return;
		}
	}
}

/** Do call function.
 * <br><b>Public:</b>
 * <br><b>return TRUE if procedure executed successfully</b>
 */

public synchronized boolean DoCall(int which, XDRStream xdrin, XDRStream xdrout){
	return false;
	}


/**Get the Version information of the Server.
 * <br><b>Public:</b>
 * <br><b>param</b> 
 * <br><b>return </b>The version if this server.
 * <br><b>throws </b>
 */

public int getVersion(){
	return ServerVers;
	}
}
