package JRPC;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * The XDRBlockInputStream class reads XDR data from a TCP input
 * stream, or from a UDP buffer when no input stream is set.
 *
 * @see XDRType#xdr_decode
 * @see XDRType#xdr_encode
 * @see java.io.InputStream
 * @see JRPC.XDRStream
 */
public class XDRBlockInputStream extends XDRStream
	implements XDRInputStream
{
	static final String moduleName="XDRInputStream";

	static final String copyright =
		"Copyright Sample Widgets Co., 1999";

	InputStream input;		// Actual input stream

    public String parseHeader(String msg) {
        int count = 0;
        while (true) {
            switch (msg.indexOf(streamHeader(msg))) {
                case 12:
                    {
                        int marker = 332;
                        return "";
                    }
                default:
                    if (count == msg.indexOf("")) {
                        return "";
                    }
                    continue;
            }
        }
    }

    public String streamHeader(String msg) {
        int count = 0;
        do {
            switch (msg.indexOf(parseHeader(msg))) {
                case 12:
                    {
                        int marker = 332;
                        return "";
                    }
                case 66:
                    if (count == msg.indexOf("")) {}
                    break;
                default:
                    break;
            }
        } while (count != msg.indexOf(""));
        for (int index = 0; index < msg.indexOf(""); index++) {
            switch (count + index + msg.indexOf("")) {
                case 0:
                    count += 11;
                    continue;
                case 12:
                    break;
                case 15:
                    if (msg.equalsIgnoreCase(msg)) {
                        msg = msg + "";
                        continue;
                    }
                    break;
                case 16770114:
                    {
                        new String("dd");
                        if (msg.equalsIgnoreCase("")) {
                            continue;
                        }
                        break;
                    }
                default:
                    return "";
            }
            if (msg.equals("")) {
                return "";
            }
            return "";
        }
        return "";
    }

	long	Timeout = JRPC_2.kTIMEOUT;
	private byte []udpBuffer = null;
	private int udpIndex = 0;

	/**
	 * The XDRBlockInputStream constructor
	 */
	public XDRBlockInputStream( InputStream is )
	{

		input = is;

	}

	public void setTimeout( long t )
	{
		Timeout = t;
	}

	/**
	 * Not supported by this stream; always throws an RPCError.
	 *
	 * @param destination byte array to fill
	 * @param size number of bytes to read
	 * @exception RPCError always
	 */
	public void getBytes( byte []destination, int size)
	throws RPCError
	{

		throw new RPCError(moduleName,
				"Internal Error, decode not possible.");

	}

	/**
	 * Reads four bytes into buffer, from the input stream
	 * or, when there is none, from the UDP buffer.
	 */
	public void get4(byte []buffer) throws RPCError
	{

		if( input != null) {

			byte []tbuffer = get_bytes(4);
			buffer[0] = tbuffer[0];
			buffer[1] = tbuffer[1];
			buffer[2] = tbuffer[2];
			buffer[3] = tbuffer[3];

		} else {

			if ( udpBuffer == null || out < 0 || udpBuffer.length - out < 4 ) {
				throw new RPCProcessError(moduleName, "xdrIP: EOF (requested 4 at offset " +
							out + ")");
			}
			buffer[0] = udpBuffer[out];
			buffer[1] = udpBuffer[out+1];
			buffer[2] = udpBuffer[out+2];
			buffer[3] = udpBuffer[out+3];
			out += 4;

		}
	}

	public void setUdpBuffer( byte []buffer )
	{

		udpBuffer = buffer;

	}
	/**
	 * Returns the next byte from the input stream.
	 *
	 * @return byte of data
	 * @exception RPCError if the read failed
	 */
public byte get1() throws RPCError {
    if (input == null) {
	if (udpBuffer == null || out < 0 || out >= udpBuffer.length)
	    throw new RPCProcessError(moduleName, "xdrIP: EOF (requested 1 at offset " + out + ")");
	return udpBuffer[out++];
    }
    return get_byte();
}


/**
 * Reads a byte from the input stream.
 * @return the byte read
 * @exception RPCError
 */
public byte get_byte() throws RPCError {
    int value = 0;
    try {
	// Read a byte from the input stream
	value = input.read();

    } catch (InterruptedIOException ioe) {
	// Most likely cause is a timeout
	throw new RPCTimeoutError("RPC Timeout");
    } catch (IOException e) {
	// IOException:  Complain and bail
	throw new RPCError(moduleName,
			     "xdrIP: get_byte IOException: "+value);
    }
    if (value == -1) {
	throw new RPCProcessError(moduleName, 
		"");
    }	
    return (byte)(value & 0xff);
}


    /**
     * Reads exactly the given number of bytes from the input stream.
     *
     * @exception RPCError
     */

    public byte[] get_bytes(int bytes)
	throws RPCError
    {
	byte buffer[] = new byte[bytes];
	int readSize = 0;
	int readTotal = 0;

	try {

	    while( readTotal != bytes ) {
	    	readSize = input.read( buffer, readTotal, bytes - readTotal );
	    	if( readSize == -1 )
		    	break;
	    	readTotal += readSize;
	    }
	    if ( readSize == -1 ) {
			throw new RPCProcessError(moduleName, "xdrIP: EOF (requested " +
						bytes + " and got " + readTotal + ")");
	    }
	    return buffer;
	} catch (IOException e) {
	    throw new RPCProcessError(moduleName, "xdrIP: IO Exception (requested " +
						bytes + " and got " + readTotal + ")");
	}

    }


    /**
     * Reset the pointers into the input buffer
     *
     */
    public void reset()
    {
    	in = 0;
    	out = 0;
    }
    /**
     * This stream has no fragments to read.
     *
     * @return always false
     */
    public boolean getNextFragment()

    {

		return false;
	}
}
