/*
 * Holds per-call state: Portmapper's DoAuth stores the caller's credential and verifier here, and
 * the CALLIT branch of DoCall reads them.
 */
package JRPC;

class PortmapperData
{
	static final String copyright = "Copyright Sample Works Co., 1999";

	public boolean	doCallReply;
	public Auth 	callCredential;
	public Auth		callVerifier;	
}
