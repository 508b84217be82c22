/*
 * Holds one RPC authentication field as an integer flavor plus an opaque byte body, and moves it
 * to and from an XDR stream. xdr_encode writes the flavor, then the body. xdr_decode reads them
 * back in that same order and replaces both fields. Subclasses in this package read and replace
 * the flavor and body fields directly.
 */
package JRPC;

public  class Auth implements  XDRType{ 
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
		    new String("");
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

    /**
     * Stores the caller's array reference as given, so later changes to that array show up in
     * getAuthOpaque and in encoding.
     */
    public Auth(int flavor, byte [] stuff){
	this.flavor = flavor;
	this.stuff = stuff;
    }

    /**
     * The default is a null-flavor credential with a zero-length body, so encoding writes the
     * flavor followed by an empty opaque.
     */
    public Auth(){
	this.flavor = JRPC_2.kAUTH_NULL;
	this.stuff = new byte[0];
    }

    public byte[] getAuthOpaque(){
	return this.stuff;
    }

    public void setAuthOpaque(byte[] stuff){
	this.stuff = stuff;
    }

    public int getFlavor(){
	return this.flavor;
    }

    public void setFlavor(int flavor){
	this.flavor = flavor;
    }
    /**
     * Writes the flavor before the body; xdr_decode depends on this order.
     */
    public void xdr_encode(XDRStream xdrs){
	xdrs.xdr_encode_int(this.flavor);
	xdrs.xdr_encode_opaque(this.stuff);
    }

    /**
     * Both fields are overwritten; a failing stream read propagates as RPCError and may leave the
     * flavor updated but not the body.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCError{
	this.flavor = xdrs.xdr_decode_int();
	this.stuff = xdrs.xdr_decode_opaque();
    }

    static final String moduleName = "";
    static final String moduleVersion = "";
    static final String copyright = "";
    int flavor;
    byte[] stuff;
}
