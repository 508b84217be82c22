import java.net.InetAddress;

import JRPC.JRPCServer;
import JRPC.JRPC_2;
import JRPC.RPCError;
import JRPC.XDRStream;
import JRPC.XDRstring;
import JRPC.clnt_create;

/** The library's example: a server with one procedure that upper-cases its string argument,
 *  called through clnt_create over UDP and over TCP. Run as root after a build:
 *  java -cp target/classes example/Echo.java */
public class Echo extends JRPCServer
{
	/**
	 * The 0x20000000 range of program numbers is set aside for user-defined programs, so this one
	 * should not clash with a standard service.
	 */
	static final int PROG = 0x20000101;
	static final int VERS = 1;
	static final int UPPER = 1;

	Echo()
	{
		super(PROG, VERS, false);	// starts a port mapper when none runs
	}

	public synchronized boolean DoCall(int proc, XDRStream in, XDRStream out)
	{
		if (proc != UPPER)
			return false;		// answered PROC_UNAVAIL
		try {
			out.xdr_encode_string(in.xdr_decode_string().toUpperCase());
			return true;
		}
		catch (RPCError e) {
			// An argument that cannot be decoded returns false too, so it gets the same answer as
			// an unknown procedure.
			return false;
		}
	}

	public static void main(String[] args) throws Exception
	{
		Echo server = new Echo();
		// Port 0 lets the system choose a free port. StartUDP and StartTCP return the chosen port,
		// and that port is what gets registered, so clnt_create can find it through the port
		// mapper.
		server.RegisterServer(server.StartUDP(0), JRPC_2.kIPPROTO_UDP);
		server.RegisterServer(server.StartTCP(0), JRPC_2.kIPPROTO_TCP);

		for (String protocol : new String[] {"udp", "tcp"}) {
			clnt_create client = new clnt_create(InetAddress.getLocalHost(), PROG, VERS, protocol);
			XDRstring arg = new XDRstring();
			XDRstring result = new XDRstring();
			arg.value = "hello over " + protocol;
			client.Call(UPPER, arg, result);
			System.out.println(protocol + ": " + result.value);
			client.CloseClient();
		}
		server.Stop(true);
		// This ends the process even while service or port mapper threads are still running.
		System.exit(0);
	}
}
