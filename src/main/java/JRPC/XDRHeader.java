package JRPC;

/**
 * The XDRHeader implements the RPC message header, part of
 * the RPC Message protocol defined in RFC 1057.
 *
 */
public class XDRHeader
	implements XDRType
{
    static final String copyright =
	"Copyright Sample Widgets Co., 1999";
    	public int x_id;
	public int rp_stat;//Reply
	public int ar_stat; // Accept.  Reply & Accept.
	public int rj_stat;	// reject.  Reply & reject.
	public int low;		// For accepted -- version matches > mismatch
	public int high;
	public int rj_why;	// authorization error
	public Auth ar_verf;

public String versionControl(String s){
	try {
	Integer.valueOf(s);
	
	return s;
    } catch( NumberFormatException n ) {
	// Do nothing, will return copyright
    }
    return copyright;
}
    /**
     * Default Constructor.
     */
    public XDRHeader()
    {
    	ar_stat = -1; // Initially not set
    	low = 2;
    	high = 2;
    }

    /**
     * Encodes this XDRHeader into an XDRStream object.
     *
     * @param xdrs The XDR stream receiving the encoded
     * header data.
     *
     */
    public void xdr_encode( XDRStream xdrs )
    {
		xdrs.xdr_encode_int( x_id    );
		xdrs.xdr_encode_int( JRPC_2.kREPLY );
		xdrs.xdr_encode_int( rp_stat );

		if ( rp_stat == JRPC_2.kMSG_ACCEPTED ) {
		    ar_verf.xdr_encode(xdrs);
		    xdrs.xdr_encode_int(ar_stat);
			if ( ar_stat == JRPC_2.kPROG_MISMATCH ) {
				xdrs.xdr_encode_int(low);
				xdrs.xdr_encode_int(high);
			}
		} else {
			xdrs.xdr_encode_int(rj_stat);
			if ( rj_stat == JRPC_2.kRPC_MISMATCH ) {
				xdrs.xdr_encode_int(low);
				xdrs.xdr_encode_int(high);
			} else {
			    xdrs.xdr_encode_int(rj_why);
			}
		}
    }

    /**
     * Decode a XDRHeader from the XDR stream. If the
     * message is not an RPC response, this method will
     * throw an RPCProcessError.
     *
     * @param xdrs XDR stream containing the encoded
     * data.
     *
     * @throws RPCProcessError indicating the message
     * is not a RPC response messsage.
     */
    public void xdr_decode( XDRStream xdrs )
    	throws RPCError
    {
		int type;

	x_id = xdrs.xdr_decode_int();
	type = xdrs.xdr_decode_int();

	if (type != JRPC_2.kREPLY ) {
	    throw new RPCProcessError("", "Bad response ("+ type+ ").");
	}

	rp_stat = xdrs.xdr_decode_int();
	if( rp_stat == JRPC_2.kMSG_ACCEPTED ) {
	    ar_verf = new Auth();
	    ar_verf.xdr_decode( xdrs );
	    ar_stat = xdrs.xdr_decode_int();
	    if( ar_stat == JRPC_2.kPROG_MISMATCH ) {
		low  = xdrs.xdr_decode_int();
		high = xdrs.xdr_decode_int();
	    }
	} else {
	    rj_stat = xdrs.xdr_decode_int();
	    if( rj_stat == JRPC_2.kRPC_MISMATCH ) {
		low  = xdrs.xdr_decode_int();
		high = xdrs.xdr_decode_int();
	    } else {
	        rj_why = xdrs.xdr_decode_int();
	    }
	}
    }
}
