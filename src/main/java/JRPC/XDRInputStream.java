package JRPC;

/**
 * XDRInputStream interface.
 * </p>
 *
 */

public interface XDRInputStream
{

    public void setTimeout( long t );

    /**
     * Reads the next fragment header (if there is one) from
     * the input stream.
     *
     * @return if fragment was read
     * @exception RPCError if a read failed
     */

    public boolean getNextFragment()
	throws RPCError;


    /**
     * Returns a byte value from the input stream.
     *
     * @return byte of data
     * @exception RPCError if the read failed
     */
    public byte get1()
	throws RPCError;

    public void setUdpBuffer( byte [] buffer );

    /**
     * Reads four bytes into <i>buffer</i>.
     *
     * @param buffer byte array receiving the bytes
     * @exception RPCError if the read failed
     */
    public void get4( byte[] buffer )
	throws RPCError;

    /**
     * Gets <i>count</i> number of bytes from the input
     * stream and stores them into <i>buffer</i>.
     *
     * @param buffer byte array receiving the bytes
     * @param count number of bytes to extract
     * @exception RPCError if the read failed
     */
    public void getBytes( byte[] buffer, int count )
	throws RPCError;

    public byte[] get_bytes( int count )
	throws RPCError;



    /**
     * Reset the pointers into the input buffer
     *
     */
    public void reset();

    /**
     * Returns a 4 byte integer (from 4 bytes in the buffer).
     *
     * @throws RPCError
     */
    public int xdr_decode_int()
	throws RPCError;

    public void setInputXdrs( XDRInputStream xdrs );

}
