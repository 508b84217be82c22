/*
 * Exercises the port mapper through Pmap calls and a raw DUMP over TCP: setting, looking up,
 * listing and removing mappings, refusing a second start, keeping entries per version, the GETPORT
 * fallback across versions, and broadcast through CALLIT. The class setup starts a Portmapper in
 * this JVM unless one already answers, so the tests reach a mapper at PMAPPORT on the loopback
 * address. Each test uses its own program number, so entries one test leaves behind cannot change
 * another's answers.
 */
package JRPC;

import static JRPC.TestServer.LOCAL;
import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PortmapperTest
{
	/**
	 * Runs once before the tests; an RPCError here means the port is taken, and the tests then use
	 * the mapper already there.
	 */
	@BeforeClass
	public static void startPortmapper()
	{
		try {
			new Portmapper();
		}
		catch (RPCError e) {
			// one already answers on port 111: use that one
		}
	}

	/** PMAPPROC_DUMP over TCP on port 111, decoded as a pmaplist. */
	static List<Pmap> dump() throws Exception
	{
		final List<Pmap> list = new ArrayList<Pmap>();
		ClientTCP client = new ClientTCP(LOCAL, Pmap.PMAPPROG, Pmap.PMAPVERS, Pmap.PMAPPORT);
		client.Call(Pmap.PMAPPROC_DUMP, new XDRvoid(), new XDRType() {
			public void xdr_encode(XDRStream x) {}
			// A pmaplist is a chain of optional entries: a true boolean comes before each Pmap and
			// a false one ends the list, so the loop stops at the first false.
			public void xdr_decode(XDRStream x) throws RPCError {
				while (x.xdr_decode_boolean()) {
					Pmap m = new Pmap();
					m.xdr_decode(x);
					list.add(m);
				}
			}
		});
		client.close();
		return list;
	}

	/**
	 * Takes a fresh dump on each call and needs all four fields to match, so a mapping whose port
	 * has changed counts as not listed.
	 */
	static boolean listed(int prog, int vers, int prot, int port) throws Exception
	{
		for (Pmap m : dump())
			if (m.prog == prog && m.vers == vers && m.protocol == prot && m.port == port)
				return true;
		return false;
	}

	@Test
	public void setGetPortDumpUnset() throws Exception
	{
		Pmap mapping = new Pmap(0x20000200, 1, JRPC_2.kIPPROTO_TCP, 4100);
		assertTrue(mapping.set(LOCAL));
		assertEquals(4100, new Pmap(0x20000200, 1, JRPC_2.kIPPROTO_TCP, 0).getPort(LOCAL));
		assertTrue(listed(0x20000200, 1, JRPC_2.kIPPROTO_TCP, 4100));
		// The mapper's own UDP registration must appear in the dump as well.
		assertTrue(listed(Pmap.PMAPPROG, Pmap.PMAPVERS, JRPC_2.kIPPROTO_UDP, Pmap.PMAPPORT));

		assertTrue(mapping.unset(LOCAL));
		// After unset, GETPORT answers 0, which these tests treat as no mapping.
		assertEquals(0, mapping.getPort(LOCAL));
		assertFalse(listed(0x20000200, 1, JRPC_2.kIPPROTO_TCP, 4100));
	}

	/**
	 * The setup already holds the mapper's port, so a second Portmapper must fail with RPCError.
	 */
	@Test(expected = RPCError.class)
	public void refusesASecondStart() throws RPCError
	{
		new Portmapper();
	}

	@Test
	public void versionsKeepTheirOwnEntries() throws Exception
	{
		int prog = 0x20000201;
		assertTrue(new Pmap(prog, 1, JRPC_2.kIPPROTO_UDP, 4001).set(LOCAL));
		assertTrue(new Pmap(prog, 2, JRPC_2.kIPPROTO_UDP, 4002).set(LOCAL));
		assertEquals(4001, new Pmap(prog, 1, JRPC_2.kIPPROTO_UDP, 0).getPort(LOCAL));
		assertEquals(4002, new Pmap(prog, 2, JRPC_2.kIPPROTO_UDP, 0).getPort(LOCAL));
		// GETPORT falls back to another version of the program
		assertEquals(4002, new Pmap(prog, 5, JRPC_2.kIPPROTO_UDP, 0).getPort(LOCAL));
		// a second SET of the same mapping updates its port
		assertTrue(new Pmap(prog, 1, JRPC_2.kIPPROTO_UDP, 4003).set(LOCAL));
		assertEquals(4003, new Pmap(prog, 1, JRPC_2.kIPPROTO_UDP, 0).getPort(LOCAL));

		// Unset gives only program and version, with protocol and port left 0; version 3 was never
		// set, so it reports false.
		assertFalse(new Pmap(prog, 3, 0, 0).unset(LOCAL));
		assertTrue(new Pmap(prog, 1, 0, 0).unset(LOCAL));
		// With version 1 gone, its lookup falls back to version 2 and gets 4002, as the version 5
		// lookup did above.
		assertEquals(4002, new Pmap(prog, 1, JRPC_2.kIPPROTO_UDP, 0).getPort(LOCAL));
		assertTrue(new Pmap(prog, 2, 0, 0).unset(LOCAL));
		// No version of the program is left, so the fallback finds nothing and the answer is 0.
		assertEquals(0, new Pmap(prog, 2, JRPC_2.kIPPROTO_UDP, 0).getPort(LOCAL));
	}

	@Test
	public void valueForms() throws Exception
	{
		int prog = 0x20000202;
		// The value forms take the mapping as arguments rather than reading it from the Pmap's
		// fields, so one empty Pmap serves for all of these calls.
		Pmap pmap = new Pmap();
		assertTrue(pmap.set(prog, 1, JRPC_2.kIPPROTO_UDP, 4444));
		assertEquals(4444, pmap.getPort(LOCAL, prog, 1, JRPC_2.kIPPROTO_UDP));
		// Same program and version, but TCP was never set: the answer 0 shows the fallback crosses
		// versions, not protocols.
		assertEquals(0, pmap.getPort(LOCAL, prog, 1, JRPC_2.kIPPROTO_TCP));
		assertTrue(pmap.unset(prog, 1));
		assertEquals(0, pmap.getPort(LOCAL, prog, 1, JRPC_2.kIPPROTO_UDP));
		// A second unset of the same mapping finds nothing and returns false.
		assertFalse(pmap.unset(prog, 1));
	}

	@Test
	public void broadcastThroughCallit() throws Exception
	{
		TestServer server = new TestServer(0x20000203);
		try {
			final List<BroadCastResArgs> replies = new ArrayList<BroadCastResArgs>();
			XDRint result = new XDRint();
			BroadcastHandler handler = new BroadcastHandler() {
				public boolean onReply(XDRType reply, InetAddress from) {
					replies.add((BroadCastResArgs)reply);
					return true;
				}
			};
			// The handler keeps each reply it is given; only one server serves this program, so
			// one reply arrives and result holds 40 + 2 = 42.
			clnt_broadcast.clnt_broadcast(0x20000203, 1, 2, new TestServer.Ints(40, 2), result, handler);
			assertEquals(42, result.value);
			assertEquals(1, replies.size());
			// Each reply records the port the call was forwarded to, which must be the test
			// server's UDP port.
			assertEquals(server.udpPort, replies.get(0).port);

			// a late reply to an earlier call, waiting on the socket, is passed over
			ClientUDP client = new ClientUDP(LOCAL, Pmap.PMAPPROG, Pmap.PMAPVERS, Pmap.PMAPPORT);
			// Builds a bare reply header with an empty Auth verifier and sends it from another
			// socket to the client's local port, so it is already waiting when the real call is
			// made.
			XDRHeader late = new XDRHeader();
			late.ar_verf = new Auth();
			XDRStream x = new XDRStream();
			late.xdr_encode(x);
			DatagramSocket other = new DatagramSocket();
			other.send(new DatagramPacket(x.get_data(), x.get_length(), LOCAL, client.dsock.getLocalPort()));
			other.close();
			// BroadcastCall must pass over the waiting header and return the real answer, 1 + 2 =
			// 3, which the handler sees as a second reply.
			client.BroadcastCall(Pmap.PMAPPROC_CALLIT, new BroadCastCallArgs(0x20000203, 1, 2, new TestServer.Ints(1, 2)),
				new BroadCastResArgs(0, result), handler);
			client.close();
			assertEquals(3, result.value);
			assertEquals(2, replies.size());
		}
		finally {
			// Stopped in finally so the test server's registrations are removed even when an
			// assertion fails.
			server.Stop(false);
		}
	}
}
