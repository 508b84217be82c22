/*
 * An Auth whose opaque body carries unix-style credentials: time, machine name, uid, gid and a
 * group list. The field constructor and each of this class's own setters re-encode all five fields
 * into the body, so the body tracks the fields. Going the other way, the Auth-copying constructor
 * and xdr_decode parse a body back into the fields through xdr_decode_aup. That parser rejects
 * names over 255 characters and group counts outside 0..16 with RPCAuthError kAUTH_BADCRED.
 */
package JRPC;

public  class AuthUnix extends Auth{ 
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
     * All fields are assigned before xdr_encode_aup runs, because it reads every one of them; gids
     * must not be null, since encoding reads its length.
     */
    public AuthUnix( int t, String mn, int uid, int gid, 
		     int [] gids){
	this.aup_machname = mn;
	this.aup_uid = uid;
	this.aup_gid = gid;
	this.aup_gids = gids;
	this.aup_time = t;
	this.flavor = JRPC_2.kAUTH_UNIX;
	XDRStream xdrs = new XDRStream();
	xdr_encode_aup(xdrs);
	this.stuff = xdrs.get_data();
    }

    /**
     * The flavor is forced to kAUTH_UNIX whatever the flavor of a, and the body array of a is
     * shared rather than rebuilt; a malformed body fails here.
     */
    public AuthUnix(Auth a) throws RPCError{
	this.flavor = JRPC_2.kAUTH_UNIX;
	this.stuff = a.stuff;
	XDRStream xdrs = new XDRStream(this.stuff, this.stuff.length);
	xdr_decode_aup(xdrs);
    }

    /**
     * Changing one field rebuilds the whole body; the old body array is replaced, not edited.
     */
    public void setTime(int t){
	this.aup_time = t;
	XDRStream xdrs = new XDRStream();
	xdr_encode_aup(xdrs);
	this.stuff = xdrs.get_data();
    }    

    public int getTime(){
	return this.aup_time;
    }   

    public String getMachineName(){
	return this.aup_machname;
    }

    public void setMachineName(String mn){
	this.aup_machname = mn;
	XDRStream xdrs = new XDRStream();
	xdr_encode_aup(xdrs);
	this.stuff = xdrs.get_data();
    }

    public int getUid(){
	return this.aup_uid;
    }

    public void setUid(int uid){
	this.aup_uid = uid;
	XDRStream xdrs = new XDRStream();
	xdr_encode_aup(xdrs);
	this.stuff = xdrs.get_data();
    }

    public int getGid(){
	return this.aup_gid;
    }

    public void setGid(int gid){
	this.aup_gid = gid;
	XDRStream xdrs = new XDRStream();
	xdr_encode_aup(xdrs);
	this.stuff = xdrs.get_data();
    }

    public int [] getGids(){
	return this.aup_gids;
    }

    public void setGids(int [] gids){
	this.aup_gids = gids;
	XDRStream xdrs = new XDRStream();
	xdr_encode_aup(xdrs);
	this.stuff = xdrs.get_data();
    }

    /**
     * Field order is time, name, uid, gid, group count, then each group; for example, gids {10,
     * 20} writes 2, 10, 20. xdr_decode_aup must read in the same order.
     */
    void xdr_encode_aup(XDRStream xdrs){
	xdrs.xdr_encode_int(this.aup_time);
	xdrs.xdr_encode_string(this.aup_machname);
	xdrs.xdr_encode_int(this.aup_uid);
	xdrs.xdr_encode_int(this.aup_gid);
	xdrs.xdr_encode_int(this.aup_gids.length);	
	for (int i = 0; i < this.aup_gids.length; i ++){
	    xdrs.xdr_encode_int(this.aup_gids[i]);
	}
    }

    void xdr_decode_aup(XDRStream xdrs)throws RPCError{
	// Only decode failures on time and name are turned into kAUTH_BADCRED here; failures on later
	// fields leave this method as they are.
	try{
	    this.aup_time = xdrs.xdr_decode_int();
	    this.aup_machname = xdrs.xdr_decode_string();
	} catch(RPCDecodeError e) {
	    throw new RPCAuthError(JRPC_2.kAUTH_BADCRED);
	}
	/* maximum machine name length */
	if (this.aup_machname.length() > 255){
	    throw new RPCAuthError(JRPC_2.kAUTH_BADCRED);
	}
	this.aup_uid = xdrs.xdr_decode_int();
	this.aup_gid = xdrs.xdr_decode_int();
	// The group count is checked before the array is allocated, so a count such as -1 or 1000 is
	// rejected while 0 through 16 is accepted.
	int i = xdrs.xdr_decode_int();
	/* maximum number of groups */
	if (i < 0 || i > 16){
	    throw new RPCAuthError(JRPC_2.kAUTH_BADCRED);
	}
	this.aup_gids = new int[i];
	for (int j = 0; j < i; j ++){
	    this.aup_gids[j] = xdrs.xdr_decode_int();
	}
    }

    /**
     * Unlike Auth.xdr_decode, this also parses the body; an RPCDecodeError anywhere in the block
     * is reported as RPCAuthError kAUTH_BADCRED.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCError{
	try{
	    this.flavor = xdrs.xdr_decode_int();
	    this.stuff = xdrs.xdr_decode_opaque();
	    XDRStream aupxdrs = new XDRStream(this.stuff, this.stuff.length);
	    xdr_decode_aup(aupxdrs);
	} catch (RPCDecodeError e) {
	    throw new RPCAuthError(JRPC_2.kAUTH_BADCRED);
	}
    }

    int aup_time;  /* credentials creation time */
    String aup_machname; /* host name where client is */
    int aup_uid;    /* client's UNIX uid */
    int aup_gid;    /* client's UNIX gid */
    int [] aup_gids;      /* array of client's gids */

    int kMAX_MACHINE_NAME;
    int kNGRPS; 
    static final String copyright = "";
}
