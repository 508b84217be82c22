/*
 * Round-trips values through XDRStream: the plain value types, the counted string types and
 * pvector, running out of data, UTF-8 strings with their padding, and reading through the input
 * stream classes. reread wraps the written bytes in a new stream for decoding. The fragment test
 * feeds a record one byte per read, so the decoder must join the fragments and cross the boundary
 * between them; the last test decodes from a UDP buffer with no stream behind it.
 */
package JRPC;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class XDRTest
{
	/**
	 * Wraps the bytes written so far, up to get_length, in a new stream that decodes from their
	 * start.
	 */
	static XDRStream reread(XDRStream written)
	{
		return new XDRStream(written.get_data(), written.get_length());
	}

	@Test
	public void valueTypesRoundTripInOrder() throws RPCError
	{
		XDRint i = new XDRint(); i.value = -5;
		XDRhyper h = new XDRhyper(); h.value = 0x123456789abcdefL;
		XDRboolean b = new XDRboolean(); b.value = true;
		XDRfloat f = new XDRfloat(); f.value = 1.5f;
		XDRdouble d = new XDRdouble(); d.value = -2.25;
		XDRunsignedInt u = new XDRunsignedInt(); u.value = 0xfffffffeL;
		XDRshort s = new XDRshort(); s.value = -3;
		XDRchar c = new XDRchar(); c.value = 'q';
		XDRstring str = new XDRstring(); str.value = "abcde";
		XDRopaque o = new XDRopaque(); o.value = new byte[] {1, 2, 3};
		XDRType[] all = {i, h, b, f, d, u, s, c, str, o};
		XDRStream x = new XDRStream();
		for (XDRType t : all)
			t.xdr_encode(x);
		// Int, boolean, float, unsigned int, short and char take 4 bytes each, hyper and double 8,
		// "abcde" 4 for its length plus 5 padded to 8, and three opaque bytes 4 + 4: 24 + 16 + 12
		// + 8 = 60.
		assertEquals(6 * 4 + 2 * 8 + 12 + 8, x.get_length());

		XDRStream in = reread(x);
		XDRint i2 = new XDRint(); XDRhyper h2 = new XDRhyper(); XDRboolean b2 = new XDRboolean();
		XDRfloat f2 = new XDRfloat(); XDRdouble d2 = new XDRdouble(); XDRunsignedInt u2 = new XDRunsignedInt();
		XDRshort s2 = new XDRshort(); XDRchar c2 = new XDRchar(); XDRstring str2 = new XDRstring();
		XDRopaque o2 = new XDRopaque();
		for (XDRType t : new XDRType[] {i2, h2, b2, f2, d2, u2, s2, c2, str2, o2})
			t.xdr_decode(in);
		assertEquals(-5, i2.value);
		assertEquals(0x123456789abcdefL, h2.value);
		assertTrue(b2.value);
		assertEquals(1.5f, f2.value, 0);
		assertEquals(-2.25, d2.value, 0);
		assertEquals(0xfffffffeL, u2.value);
		assertEquals(-3, s2.value);
		assertEquals('q', c2.value);
		assertEquals("abcde", str2.value);
		assertArrayEquals(new byte[] {1, 2, 3}, o2.value);
		// On a decoding stream get_length gives the bytes left, so 0 means decoding used exactly
		// what was written.
		assertEquals(0, in.get_length());
	}

	@Test
	public void countedStringTypesAndPvectorRoundTrip() throws RPCError
	{
		XDR_ez_string8 e8 = new XDR_ez_string8(); e8.value = "ez8";
		XDR_ez_string16 e16 = new XDR_ez_string16(); e16.value = "ez16";
		XDR_ez_string32 e32 = new XDR_ez_string32(); e32.value = "ez32!";
		XDR_ez_wrapstring8 w8 = new XDR_ez_wrapstring8(); w8.value = "w8";
		XDR_ez_wrapstring16 w16 = new XDR_ez_wrapstring16(); w16.value = "w16";
		XDR_ez_wrapstring32 w32 = new XDR_ez_wrapstring32(); w32.value = "w32";
		XDRwrapstring w = new XDRwrapstring(); w.value = "wrap";
		XDR_ez_pvector p = new XDR_ez_pvector(); p.value = new byte[] {9, 8, 7, 6, 5};
		XDRType[] all = {e8, e16, e32, w8, w16, w32, w, p};
		XDRStream x = new XDRStream();
		for (int k = 0; k < all.length; k++) {
			all[k].xdr_encode(x);
			// An int marker after each value catches a type that reads too few or too many bytes,
			// because the marker would then decode wrong.
			x.xdr_encode_int(100 + k);
		}
		XDRStream in = reread(x);
		XDR_ez_string8 e8b = new XDR_ez_string8(); XDR_ez_string16 e16b = new XDR_ez_string16();
		XDR_ez_string32 e32b = new XDR_ez_string32(); XDR_ez_wrapstring8 w8b = new XDR_ez_wrapstring8();
		XDR_ez_wrapstring16 w16b = new XDR_ez_wrapstring16(); XDR_ez_wrapstring32 w32b = new XDR_ez_wrapstring32();
		XDRwrapstring wb = new XDRwrapstring(); XDR_ez_pvector pb = new XDR_ez_pvector();
		XDRType[] back = {e8b, e16b, e32b, w8b, w16b, w32b, wb, pb};
		for (int k = 0; k < back.length; k++) {
			back[k].xdr_decode(in);
			assertEquals(100 + k, in.xdr_decode_int());
		}
		assertEquals("ez8", e8b.value);
		assertEquals("ez16", e16b.value);
		assertEquals("ez32!", e32b.value);
		assertEquals("w8", w8b.value);
		assertEquals("w16", w16b.value);
		assertEquals("w32", w32b.value);
		assertEquals("wrap", wb.value);
		assertArrayEquals(new byte[] {9, 8, 7, 6, 5}, pb.value);
	}

	@Test(expected = RPCDecodeError.class)
	public void runningOutOfDataIsADecodeError() throws RPCError
	{
		XDRStream x = new XDRStream();
		// An opaque length of 8 with only 4 bytes after it, so the decode runs out of data and
		// must throw RPCDecodeError.
		x.xdr_encode_int(8);
		x.xdr_encode_int(1);
		reread(x).xdr_decode_opaque();
	}

	@Test
	public void stringsKeepEveryCharacterAndTheirPadding() throws RPCError
	{
		String s = "Gr\u00fc\u00dfe \u20ac";	// 11 bytes in UTF-8
		XDRStream x = new XDRStream();
		// The 11 bytes pad to 12; the 7 that follows decodes correctly only if the padding is
		// written and then skipped.
		x.xdr_encode_string(s);
		x.xdr_encode_int(7);
		XDRStream in = reread(x);
		// Uses the forms that also take the stream as an argument; they must read the same bytes.
		assertEquals(s, in.xdr_decode_string(in));
		assertEquals(7, in.xdr_decode_int(in));
	}

	@Test(timeout = 10000)
	public void lineStreamReadsRecordFragments() throws RPCError
	{
		XDRStream record = new XDRStream();
		// Each "abc" takes 4 bytes of length and 4 of padded data, so four of them make up the 32
		// in this header.
		record.xdr_encode_int(32);			// a fragment of four strings, more to come
		for (int k = 0; k < 4; k++)
			record.xdr_encode_string("abc");
		record.xdr_encode_int(0x80000004);	// the last fragment: one int
		record.xdr_encode_int(42);
		final ByteArrayInputStream data = new ByteArrayInputStream(record.get_data());
		InputStream slow = new InputStream() {	// one byte a read, as a slow connection gives
			public int read() { return data.read(); }
			public int read(byte[] b, int off, int len) { return data.read(b, off, Math.min(len, 1)); }
			public int available() { return data.available(); }
		};
		// With blockDecodeMode false the stream decodes from inputXdrs, and getNextFragment must
		// read the first fragment header before any value.
		XDRStream x = new XDRStream();
		x.inputXdrs = new XDRLineInputStream(slow);
		x.blockDecodeMode = false;
		x.inputXdrs.getNextFragment();
		for (int k = 0; k < 4; k++)
			assertEquals("abc", x.xdr_decode_string());
		// 42 lies in the second fragment, so this decode must step over the header that marks the
		// last fragment.
		assertEquals(42, x.xdr_decode_int());
		try {
			// The last fragment is used up and the input is empty, so one more int must throw.
			x.xdr_decode_int();
			fail();
		}
		catch (RPCError e) {
			// the end of the stream
		}
		try {
			// Every read on this stream throws IOException, which getNextFragment must turn into
			// an RPCError.
			new XDRLineInputStream(new InputStream() {
				public int read() throws IOException { throw new IOException(); }
			}).getNextFragment();
			fail();
		}
		catch (RPCError e) {
			// a failed read of the fragment header
		}
	}

	@Test
	public void inputStreamsWithoutAStreamReadTheUdpBuffer() throws RPCError
	{
		XDRStream data = new XDRStream();
		data.xdr_encode_string("abcde");
		XDRStream x = new XDRStream();
		// With a null stream and a UDP buffer set, decoding reads the string from that buffer.
		x.inputXdrs = new XDRLineInputStream(null);
		x.inputXdrs.setUdpBuffer(data.get_data());
		x.blockDecodeMode = false;
		assertEquals("abcde", x.xdr_decode_string());

		// The block input stream reads its UDP buffer the same way; get1 returns its single byte,
		// 7.
		XDRInputStream block = new XDRBlockInputStream(null);
		block.setUdpBuffer(new byte[] {7});
		assertEquals(7, block.get1());
	}
}
