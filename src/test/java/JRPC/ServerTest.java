/*
 * Sends calls to a TestServer that is started once for the class under PROG, using clnt_create,
 * ClientTCP and ClientUDP directly, and hand-built TCP records and datagrams. The tests check
 * results and the replies to a wrong program, version or procedure, authentication refusals,
 * batched calls, in-line decoding, client data kept per service thread, TCP clients calling at the
 * same time, the last error after a failed lookup, and packet statistics. Tests that need another
 * program number start a second TestServer and stop it in the same test, so its registrations end
 * with it.
 */
package JRPC;

import static JRPC.TestServer.LOCAL;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest
{
	/**
	 * Shared by all the tests; start creates it before the first test and stop ends it after the
	 * last.
	 */
	static final int PROG = 0x20000300;
	static TestServer server;

	@BeforeClass
	public static void start() throws RPCError
	{
		server = new TestServer(PROG);
	}

	@AfterClass
	public static void stop()
	{
		server.Stop(false);
	}

	/**
	 * Procedure 1 upper-cases its string; the decoded result is returned.
	 */
	static String upper(clnt_generic client, String s) throws Exception
	{
		XDRstring arg = new XDRstring();
		XDRstring result = new XDRstring();
		arg.value = s;
		client.Call(1, arg, result);
		return result.value;
	}

	/**
	 * An AUTH_UNIX credential using the same number as uid and gid, with no extra groups; the
	 * guarded server refuses uid 0.
	 */
	static AuthUnix uid(int uid)
	{
		return new AuthUnix(0, "localhost", uid, uid, new int[0]);
	}

	@Test
	public void callsThroughClntCreateOverUdpAndTcp() throws Exception
	{
		for (String protocol : new String[] {"udp", "tcp"}) {
			clnt_create client = new clnt_create(LOCAL, PROG, 1, protocol);
			XDRstring arg = new XDRstring();
			XDRstring result = new XDRstring();
			arg.value = "hello " + protocol;
			client.Call(1, arg, result);
			assertEquals("HELLO " + protocol.toUpperCase(), result.value);
			client.CloseClient();
		}
	}

	@Test
	public void clntCreateTimeoutForm() throws Exception
	{
		for (boolean tcp : new boolean[] {true, false}) {
			// This form takes a timeout and a tcp flag instead of a protocol name; the test checks
			// both the client class chosen and the Timeout stored on it.
			clnt_create client = new clnt_create(LOCAL, PROG, 1, 5000, tcp);
			assertEquals(tcp, client.GetClient() instanceof ClientTCP);
			assertEquals(5000, client.GetClient().Timeout);
			TestServer.Ints sum = new TestServer.Ints(0);
			client.Call(2, new TestServer.Ints(40, 2), sum);
			// Procedure 2 sums its two ints: 40 + 2 = 42.
			assertEquals(42, sum.v[0]);
			client.CloseClient();
		}
	}

	@Test
	public void stopUnregistersTheServer() throws Exception
	{
		TestServer other = new TestServer(0x20000301);
		Pmap udp = new Pmap(0x20000301, 1, JRPC_2.kIPPROTO_UDP, 0);
		Pmap tcp = new Pmap(0x20000301, 1, JRPC_2.kIPPROTO_TCP, 0);
		assertEquals(other.udpPort, udp.getPort(LOCAL));
		assertEquals(other.tcpPort, tcp.getPort(LOCAL));
		// Stop unregisters both protocols, so GETPORT answers 0 right after it.
		other.Stop(false);
		assertEquals(0, udp.getPort(LOCAL));
		assertEquals(0, tcp.getPort(LOCAL));
		// and its ports come free again once the blocked service threads wake, within a second
		for (int tries = 1; ; tries++) {
			try {
				new DatagramSocket(other.udpPort).close();
				new ServerSocket(other.tcpPort).close();
				break;
			}
			catch (BindException e) {
				if (tries == 100) throw e;
				Thread.sleep(10);
			}
		}
	}

	@Test
	public void clientDataIsKeptPerServiceThread() throws Exception
	{
		ClientTCP tcp = new ClientTCP(LOCAL, PROG, 1);
		TestServer.Ints got = new TestServer.Ints(0, 0, 0);
		// Procedure 4 answers this service thread's call count, whether the server is TCP (true
		// decodes as 1) and getport; two calls on one connection give 2, 1 and the client's own
		// local port.
		tcp.Call(4, new XDRvoid(), got);
		tcp.Call(4, new XDRvoid(), got);
		assertArrayEquals(new int[] {2, 1, tcp.sock.getLocalPort()}, got.v);
		tcp.close();
		// A new connection gets a new service thread, so its count starts again at 1.
		tcp = new ClientTCP(LOCAL, PROG, 1);
		tcp.Call(4, new XDRvoid(), got);
		assertEquals(1, got.v[0]);
		tcp.close();

		ClientUDP udp = new ClientUDP(LOCAL, PROG, 1);
		udp.Call(4, new XDRvoid(), got);
		// Over UDP isTCPServer is false, decoded as 0, and getport again gives the client's local
		// port.
		assertEquals(0, got.v[1]);
		assertEquals(udp.dsock.getLocalPort(), got.v[2]);
		udp.close();
	}

	/** Sends one record over the socket, split into fragments of at most split bytes. */
	static void send(DataOutputStream out, CallHeader call, XDRType args, int split) throws Exception
	{
		XDRStream x = new XDRStream();
		call.xdr_encode(x);
		args.xdr_encode(x);
		byte[] data = x.get_data();
		// Each fragment header holds the byte count, with the high bit set only on the last one; a
		// 50-byte record at split 30 goes out with headers 30 and 0x80000016.
		for (int at = 0; at < data.length; at += split) {
			int n = Math.min(split, data.length - at);
			out.writeInt(at + n == data.length ? n | 0x80000000 : n);
			out.write(data, at, n);
		}
	}

	/** Reads one reply record: its xid, ar_stat, and the first int of its body (or low, high). */
	static int[] reply(DataInputStream in) throws Exception
	{
		// Masks off the last-fragment bit and reads just that one fragment, so each reply must fit
		// in a single fragment.
		byte[] data = new byte[in.readInt() & 0x7fffffff];
		in.readFully(data);
		XDRStream x = new XDRStream(data, data.length);
		XDRHeader h = new XDRHeader();
		h.xdr_decode(x);
		// Status 2 is a program-version mismatch, whose body is the lowest and highest versions
		// served instead of results.
		if (h.ar_stat == 2)
			return new int[] {h.x_id, h.ar_stat, h.low, h.high};
		// -1 marks an empty body, as the other error replies carry no results.
		return new int[] {h.x_id, h.ar_stat, x.get_length() >= 4 ? x.xdr_decode_int() : -1};
	}

	@Test
	public void tcpRecordsAreReadWholeOnOneConnection() throws Exception
	{
		Socket sock = new Socket(LOCAL, server.tcpPort);
		sock.setSoTimeout(10000);
		DataOutputStream out = new DataOutputStream(sock.getOutputStream());
		DataInputStream in = new DataInputStream(sock.getInputStream());
		// The first call is cut into 30-byte fragments that the server must join; all five calls
		// go out before any reply is read, so the replies must come back in order on the one
		// connection.
		send(out, new CallHeader(7, PROG, 1, 2), new TestServer.Ints(40, 2), 30);
		send(out, new CallHeader(8, PROG, 1, 9), new TestServer.Ints(5), 1000);
		send(out, new CallHeader(9, PROG, 2, 2), new TestServer.Ints(5), 1000);
		send(out, new CallHeader(10, PROG + 1, 1, 2), new TestServer.Ints(5), 1000);
		send(out, new CallHeader(11, PROG, 1, 2), new TestServer.Ints(1, 2), 1000);
		assertArrayEquals(new int[] {7, 0, 42}, reply(in));
		// Procedure 9 does not exist, version 2 is outside the served range of 1 to 1, and PROG +
		// 1 is not served here at all.
		assertArrayEquals(new int[] {8, JRPC_2.kPROC_UNAVAIL, -1}, reply(in));
		assertArrayEquals(new int[] {9, JRPC_2.kPROG_MISMATCH, 1, 1}, reply(in));
		assertArrayEquals(new int[] {10, JRPC_2.kPROG_UNAVAIL, -1}, reply(in));
		assertArrayEquals(new int[] {11, 0, 3}, reply(in));
		// a record too short for a call header ends the service, which closes the connection
		out.writeInt(0x80000004);
		out.writeInt(12);
		// A read of -1 is end of stream, showing the server closed the socket.
		assertEquals(-1, in.read());
		sock.close();
	}

	@Test
	public void udpAnswersMismatches() throws Exception
	{
		// a datagram too short for a call header is passed over
		DatagramSocket garbage = new DatagramSocket();
		garbage.send(new DatagramPacket(new byte[] {1, 2}, 2, LOCAL, server.udpPort));
		garbage.close();
		// Each row is program, version and procedure; all three go straight to server.udpPort,
		// since the port mapper has no entry for the wrong program or version.
		for (int[] call : new int[][] {{PROG, 2, 2}, {PROG + 1, 1, 2}, {PROG, 1, 9}}) {
			ClientUDP udp = new ClientUDP(LOCAL, call[0], call[1], server.udpPort);
			// Bounds each wait, so a missing reply fails the call instead of hanging the test.
			udp.dsock.setSoTimeout(2000);
			udp.setTimeout(1000);
			try {
				udp.Call(call[2], new TestServer.Ints(1, 2), new TestServer.Ints(0));
				fail();
			}
			catch (RPCError e) {
				// Procedure 9 is the only wrong field in its row, so it is checked first;
				// otherwise a matching program number means a version mismatch.
				int expected = call[2] == 9 ? JRPC_2.kPROC_UNAVAIL : call[0] == PROG ? JRPC_2.kPROG_MISMATCH : JRPC_2.kPROG_UNAVAIL;
				assertTrue(e.getMessage(), e.getMessage().contains("ar_stat=" + expected));
			}
			udp.close();
		}
	}

	@Test
	public void authenticationOverUdpAndTcp() throws Exception
	{
		TestServer guarded = new TestServer(0x20000302);
		// Set after construction; DoAuth refuses uid 0 only while this is true.
		guarded.checkAuth = true;
		try {
			clnt_generic[] clients = {new ClientUDP(LOCAL, 0x20000302, 1), new ClientTCP(LOCAL, 0x20000302, 1)};
			for (clnt_generic client : clients) {
				// Encodes a valid AUTH_UNIX body, steps the write offset back over its last int,
				// the empty group count, and writes -1 in its place.
				XDRStream negativeGroups = new XDRStream();
				new AuthUnix(0, "localhost", 1000, 1000, new int[0]).xdr_encode_aup(negativeGroups);
				negativeGroups.in -= 4;
				negativeGroups.xdr_encode_int(-1);
				for (Auth refused : new Auth[] {new Auth(), uid(0), new Auth(JRPC_2.kAUTH_UNIX, negativeGroups.get_data())}) {
					client.setCredential(refused);
					try {
						upper(client, "x");
						fail();
					}
					catch (RPCError e) {
						// UDP clients only report the rejection in the message; TCP clients throw
						// RPCAuthError ending in the status, AUTH_TOOWEAK from DoAuth for uid 0
						// and AUTH_BADCRED for the two credentials that are not a usable AuthUnix.
						assertTrue(e.getMessage(), client instanceof ClientUDP
							? e.getMessage().contains("rejected")
							: e instanceof RPCAuthError && e.getMessage().endsWith(":" + (refused instanceof AuthUnix ? JRPC_2.kAUTH_TOOWEAK : JRPC_2.kAUTH_BADCRED)));
					}
				}
				client.setCredential(uid(1000));
				assertEquals("SERVED", upper(client, "served"));
				client.close();
			}
		}
		finally {
			guarded.Stop(false);
		}
	}

	@Test
	public void batchedCallOverTcpGetsNoReply() throws Exception
	{
		ClientTCP client = new ClientTCP(LOCAL, PROG, 1);
		// Procedure 3 is batched, so the server sends no reply, and the call ends in
		// RPCTimeoutError instead of a result.
		int before = server.batchedCalls;
		client.setTimeout(JRPC_2.kNO_TIMEOUT);
		try {
			client.Call(3, new XDRvoid(), new XDRvoid());
			fail();
		}
		catch (RPCTimeoutError e) {
		}
		client.setTimeout(JRPC_2.kTIMEOUT);
		// The reply to this later call on the same connection comes after the batched call was
		// handled, so the counter has grown by one.
		assertEquals("AFTER", upper(client, "after"));
		assertEquals(before + 1, server.batchedCalls);
		client.close();
	}

	@Test
	public void inLineDecode() throws Exception
	{
		ClientTCP client = new ClientTCP(LOCAL, PROG, 1);
		// Turns on in-line decoding; the second call checks that the connection still decodes
		// correctly afterwards.
		client.setDecodeMode(true);
		assertEquals("IN LINE", upper(client, "in line"));
		assertEquals("TWICE", upper(client, "twice"));
		client.close();
	}

	@Test
	public void tcpClientsCallingAtOnce() throws Exception
	{
		// Worker threads cannot fail the test themselves, so a thread that catches anything,
		// assertion errors included, writes the text here for the main thread to check.
		final String[] failure = new String[1];
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			final String name = "client" + t;
			threads[t] = new Thread() {
				public void run() {
					try {
						for (int i = 0; i < 25; i++) {
							// Four threads each open 25 connections one after another, so several
							// connections reach the same port at once.
							ClientTCP client = new ClientTCP(LOCAL, PROG, 1, server.tcpPort);
							assertEquals((name + i).toUpperCase(), upper(client, name + i));
							client.close();
						}
					}
					catch (Throwable e) {
						failure[0] = name + ": " + e;
					}
				}
			};
			threads[t].start();
		}
		for (Thread t : threads)
			t.join(60000);
		assertNull(failure[0]);
	}

	@Test
	public void lastErrorAfterAFailedLookup() throws Exception
	{
		try {
			// Program 0x20000399 is not registered, so the port mapper lookup fails inside the
			// constructor and RPCGetLastError then reports kRPC_PMAPFAILURE.
			new ClientTCP(LOCAL, 0x20000399, 1);
			fail();
		}
		catch (RPCError e) {
		}
		assertEquals(JRPC_2.kRPC_PMAPFAILURE, new RPCGetLastError().RPCGetLastError());
	}

	@Test
	public void statisticsCountSentAndReceivedPackets() throws Exception
	{
		clnt_generic[] clients = {new ClientUDP(LOCAL, PROG, 1), new ClientTCP(LOCAL, PROG, 1)};
		for (clnt_generic client : clients) {
			client.setStatisticsMode(true);
			upper(client, "a");
			upper(client, "bcdefgh");
			// With statistics on, two calls give two packets each way.
			assertEquals(2, client.txDataStats.number_of_packets);
			assertEquals(2, client.rxDataStats.number_of_packets);
			// The reply to the longer string is bigger and arrives last, so the last size equals
			// the largest and the smallest stays below it.
			assertEquals(client.rxDataStats.last_packet_size, client.rxDataStats.largest_packet_size);
			assertTrue(client.rxDataStats.smallest_packet_size < client.rxDataStats.largest_packet_size);
			client.close();
		}
	}
}
