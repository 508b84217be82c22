package JRPC;

import java.net.InetAddress;

/** A JRPCServer for the tests: 1 upper-cases a string, 2 adds two ints, 3 is batched and
 *  counts itself, 4 answers a per-thread call count, isTCPServer and getport. */
class TestServer extends JRPCServer
{
	static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	boolean checkAuth;
	int batchedCalls;
	int udpPort, tcpPort;

	/** Made with noPortMap=false: the first one in the JVM starts the port mapper. */
	TestServer(int prog) throws RPCError
	{
		// noPortMap is false, so if no port mapper answers, one is started.
		super(prog, 1, false);
		// Port 0 lets the system choose free ports, and the chosen ports are kept for the tests.
		udpPort = StartUDP(0);
		tcpPort = StartTCP(0);
		RegisterServer(udpPort, JRPC_2.kIPPROTO_UDP);
		RegisterServer(tcpPort, JRPC_2.kIPPROTO_TCP);
	}

	public synchronized Auth DoAuth(int proc, Auth cred, Auth verf) throws RPCError
	{
		// Uid 0 is refused only when checkAuth is set. Every other credential returns null.
		if (checkAuth && new AuthUnix(cred).getUid() == 0)
			throw new RPCAuthError(JRPC_2.kAUTH_TOOWEAK);
		return null;
	}

	public boolean BatchedServer(int proc)
	{
		// Procedure 3 is batched and gets no reply.
		return proc == 3;
	}

	public synchronized boolean DoCall(int proc, XDRStream in, XDRStream out)
	{
		try {
			switch (proc) {
			case 1:
				out.xdr_encode_string(in.xdr_decode_string().toUpperCase());
				return true;
			case 2:
				out.xdr_encode_int(in.xdr_decode_int() + in.xdr_decode_int());
				return true;
			case 3:
				batchedCalls++;
				return true;
			case 4:
				// Client data belongs to the service thread, so over TCP it counts calls per
				// connection.
				Integer calls = (Integer)getClientData();
				calls = calls == null ? 1 : calls + 1;
				setClientData(calls);
				out.xdr_encode_int(calls);
				// The boolean is encoded as one int, 1 or 0, so Ints can read it back.
				out.xdr_encode_boolean(isTCPServer());
				out.xdr_encode_int(getport());
				return true;
			}
		}
		catch (RPCError e) {
		}
		// An unknown procedure or a decode failure returns false.
		return false;
	}

	/** A sequence of ints; decoding fills as many as it holds. */
	static class Ints implements XDRType
	{
		int[] v;

		Ints(int... v) { this.v = v; }

		public void xdr_encode(XDRStream x) { for (int i : v) x.xdr_encode_int(i); }

		public void xdr_decode(XDRStream x) throws RPCError
		{
			for (int i = 0; i < v.length; i++) v[i] = x.xdr_decode_int();
		}
	}
}
