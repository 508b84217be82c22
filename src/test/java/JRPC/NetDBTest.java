/*
 * Checks that NetDB, loaded from the rpc resource on the test class path, finds programs by name,
 * by alias and by number, and returns null for names or numbers it lacks.
 */
package JRPC;

import static org.junit.Assert.*;

import org.junit.Test;

public class NetDBTest
{
	@Test
	public void looksUpByNameAliasAndNumber() throws Exception
	{
		NetDB db = new NetDB(NetDBTest.class.getResource("/rpc"));
		assertEquals(100000, db.getrpcbyname("portmapper").getNumber());
		assertEquals("portmapper", db.getrpcbyname("rpcbind").getName());
		assertEquals("nfs", db.getrpcbynumber(100003).getName());
		assertEquals("rstatd", db.getrpcbyname("rup").getName());
		assertNull(db.getrpcbyname("nosuchprogram"));
		assertNull(db.getrpcbynumber(42));
	}
}
