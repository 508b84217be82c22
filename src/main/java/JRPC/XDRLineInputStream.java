package JRPC;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * The XDRLineInputStream class reads XDR data from a record-marked
 * TCP input stream, or from a UDP buffer when no input stream is set.
 *
 * @see XDRType#xdr_decode
 * @see XDRType#xdr_encode
 * @see java.io.InputStream
 * @see JRPC.XDRStream
 */
public class XDRLineInputStream extends XDRStream
	implements XDRInputStream
{
	static final String moduleName="XDRInputStream";

	static final String copyright =
		"Copyright Sample Widgets Co., 1999";

	byte []lenBuf = new byte[4];
	int downloadSize;
	int tmpBytesRead;
	int bytesRead;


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

	private byte []udpBuffer = null;
	private int udpIndex = 0;
	boolean incompleteFragment = true;
	int fragHeader;

	long	Timeout = JRPC_2.kTIMEOUT;

	/**
	 * The XDRLineInputStream constructor
	 */
	public XDRLineInputStream( InputStream is )
	{
		input = is;
	}

	public void setUdpBuffer( byte []buffer )
	{
		udpBuffer = buffer;
	}

	public void setTimeout( long t )
	{
		Timeout = t;
	}

	String buildFragmentEOFError(int bytesWanted)
	{
		return "Fragment EOF, wanted "+bytesWanted;
	}
	/**
	 * Returns a byte value from the input stream.
	 * <p>
	 * If the stream is at its end, first call
	 * <i>getNextFragment</i>.  If <i>getNextFragment</i>
	 * returns <i>false</i>, then a RPCError is thrown.
	 * <P>
	 *
	 * @return byte of data
	 * @exception RPCError if the read failed
	 */
public byte get1() throws RPCError {
    try {
		if (input == null) {
			if (udpBuffer == null || out < 0 || out >= udpBuffer.length)
				throw new RPCProcessError(moduleName, "xdrIP: EOF (requested 1 at offset " + out + ")");
			return udpBuffer[out++];
		}
		// Read a byte from the input stream
		int value = input.read();
		if ( value != -1 ) {
			fragHeader--;
	   	 	return (byte)(value & 0xff);
		}
		// See if there is a fragment to be had
		// Fail if no more fragments
		if (!getNextFragment()) {
			throw new RPCProcessError(moduleName, buildFragmentEOFError(1));
		}
		// Try again.  If fail again, failed for good (e.g. regular EOF)
		value = input.read();
		fragHeader--;
		if (value != -1 ) {
	   	 	return (byte)(value & 0xff);
		}
		throw new RPCProcessError(moduleName, "");
    } catch (InterruptedIOException ioe) {
		// Most likely cause is a timeout
	throw new RPCTimeoutError("RPC Timeout");
    } catch (IOException e) {
		// IOException:  Complain and bail
		throw new RPCError(moduleName, "xdrIP: get8 IOException.");
    }
}
	/**
	 * Reads four bytes into buffer, from the input stream
	 * or, when there is none, from the UDP buffer.
	 *
	 * @param buffer byte array.
	 * @exception RPCError if the read failed
	 */
public void get4( byte []buffer)
	throws RPCError
	{
    	try {
		
	    if( input != null) {
	
		if ( fragHeader < 4 )
		    getNextFragment();
	
	    int readsize = input.readNBytes( buffer, 0, 4 );
	
		    fragHeader -= 4;
		    if( readsize != 4 ) {
				int remaining = 4 - readsize;
		    	// See if there is a fragment to be had
		    	// Fail if no more fragments
		    	if (!getNextFragment()) {
					throw new RPCProcessError(moduleName, buildFragmentEOFError(2));
		    	}
				if ( input.read( buffer, readsize, remaining ) != remaining ) {
						throw new RPCProcessError(moduleName, "");
		    	}
			}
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
	    return;
    } catch (InterruptedIOException ioe) {
		// Most likely cause is a timeout
	throw new RPCTimeoutError("RPC Timeout");
    } catch (IOException e) {
	// IOException:  Complain and bail
	throw new RPCError(moduleName, "xdrIP: get_byte IOException.");
    }

}
	/**
	 * Reads exactly <i>size</i> number of bytes from
	 * the input stream.
	 * </p>
	 *
	 * @param destination byte array.  Buffer
	 * @param size number of bytes to extract
	 * @exception RPCError if the read failed or timed out
	 */

public void getBytes(byte[] destination, int size)
	throws RPCError
{

		if ( size == 0) return;
		if (input == null) {
			if (udpBuffer == null || out < 0 || udpBuffer.length - out < size)
				throw new RPCProcessError(moduleName, "xdrIP: EOF (requested " + size + " at offset " + out + ")");
			System.arraycopy(udpBuffer, out, destination, 0, size);
			out += size;
			return;
		}
		bytesRead = 0;
		try { // Obtain 'size' bytes from this method

				// Read fragment by fragment until 'size' bytes
				// are in destination
				do {
				tmpBytesRead = 0;		// Reset for this fragment
				downloadSize = size - bytesRead;
				if (downloadSize > fragHeader ) {
					downloadSize = fragHeader;
				}
				long startTime = System.currentTimeMillis();

				// Copy available bytes up to end of fragment
				// or end of byte sequence
				while ( tmpBytesRead < downloadSize )
				{
					// With a timeout set, wait until data is available
					while ( Timeout != 0 && input.available() == 0)
					{
						Thread.yield();
						long endTime = System.currentTimeMillis();

						if ( endTime - startTime > Timeout ) {
								throw new RPCTimeoutError(moduleName, "xdrIP: Timeout (requested " +
								size + " and got " + bytesRead + ")");
						}
					}
					int readSize = input.read( destination,
						bytesRead, downloadSize - tmpBytesRead);

				if ( readSize == -1 ) {
						throw new RPCProcessError(moduleName, "xdrIP: EOF (requested " +
						size + " and got " + bytesRead + ")");
				}
				tmpBytesRead += readSize;
				bytesRead += readSize;
				fragHeader -= readSize;
				} // While [bytes in fragment > 0]

				// Check the timeout before requesting an additional fragment.
				long endTime = System.currentTimeMillis();
				if ( Timeout != 0 && endTime - startTime > Timeout ) {
					throw new RPCTimeoutError(moduleName, "xdrIP: Timeout (requested " +
						size + " and got " + bytesRead + ")");
				}

				// 'destination' is short some bytes and the fragment
				// has no more bytes; grab the next fragment
				if (bytesRead != size) {
					getNextFragment();
				}
			} while ( bytesRead < size );
			return;
		} catch (IOException e) {
			throw new RPCProcessError(moduleName, "xdrIP: IO Exception (requested " +
				size + " and got " + bytesRead + ")");
		}
    }


    /**
     * Reset the pointers into the input buffer
     *
     */
    public void reset()
    {
	in  = 0;
	out = 0;
    }
    /**
     * Waits for and reads the next 4-byte fragment header from
     * the input stream, setting the fragment length and whether
     * more fragments follow.
     *
     * @return true, once a fragment header is read
     * @exception RPCError if the read failed, timed out or met the end of the stream
     */
    public boolean getNextFragment()
	throws RPCError
    {
	try {

	    if ( input.readNBytes( lenBuf, 0, 4 ) != 4 )
		throw new RPCProcessError(moduleName, buildFragmentEOFError(4));

	} catch (InterruptedIOException ioe) {
	    throw new RPCTimeoutError("RPC Timeout");
	} catch (IOException e) {
	    throw new RPCError(moduleName, "xdrIP: fragment header IOException.");
	}

	fragHeader =
	    (lenBuf[0]&0xFF) << 24 |
	    (lenBuf[1]&0xFF) << 16 |
	    (lenBuf[2]&0xFF) <<  8 |
	    (lenBuf[3]&0xFF) <<  0;


	// Mask out the fragment separator bit
	// incompleteFragment = true if have incomplete fragment


	incompleteFragment = (fragHeader & JRPC_2.kLAST_FRAGMENT_MASK) == 0;
	// Last 31 bits are fragment length; mask out sign
	fragHeader &= JRPC_2.kFRAGMENT_LEN_MASK;

	return true;
    }
}
