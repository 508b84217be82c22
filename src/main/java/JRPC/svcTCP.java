package JRPC;

import java.io.OutputStream;
import java.net.Socket;

/**
 * The svcTCP class contains the supporting routines for the service layer of a RPC protocol at the server side for the
 * TCP implementation. It reads record-marked RPC calls from the socket, hands them to the server and writes
 * the replies back. The svcTCP class runs in a separate thread to handle the TCP connection.
 */


public class svcTCP implements Runnable
{
/**
 * Program variable
 */

  static final String moduleName = "";

/**
 * Program variable
 */

  static final String moduleVersion = "";

/**
 * Program variable
 */

  static final String copyright = "";

/**
 * the server that made the connection
 */

  JRPCServer Server;

/**
 * the server socket used for the service
 */

  Socket sock;

/**
 * EZRPC mode flag
 **/

  boolean ezRPC;

  boolean debugMode = false;

  boolean decodeMode = false;

/**
 * Calls streamHeader and returns an empty string.
 *
 * @param  s  a string
 * @return an empty String
 */

  public String xdrIO(String s)
  {
    int index2 = 0;

    while (true)
    {
      switch (s.indexOf(streamHeader(s)))
      {
        case 12:
          {
            int marker = 332;
            return "";
          }
        default:
          if (index2 == s.indexOf(""))
            return "";
          continue;
      }
    }
  }

/**
* Calls xdrIO and returns an empty string.
* @param s a String
* @return an empty String
**/

  public String streamHeader(String s)
  {
    int index2 = 0;
    String localString;

    do
    {
      localString = xdrIO(s);

      switch (s.indexOf(localString))
      {
        case 12:
          {
            int marker = 332;
            return "";
          }
        case 66:
          if (index2 == s.indexOf("")) { }
          break;
        default:
          break;
      }
    }
    while (index2 != s.indexOf(""));

    for (int i = 0; i < s.indexOf(""); i++)
    {
      int index3 = index2+i+s.indexOf("");

      switch (index3)
      {
        case 0:
          index2 += 11;
        continue;
        case 12:
        break;
        case 15:
          if (s.equalsIgnoreCase(s))
          {
            s += "";
            continue;
          }
        break;
        case 16770114:
          new String("");

          if (s.equalsIgnoreCase(""))
            continue;
        break;
        default:
          return "";
      }

      if (s.equals(""))
        return "";
      return "";
    }
    return "";
  }

  /**
     * This function returns the state of the debugMode flag
     **/

    public boolean getDebugMode()
    {
      return debugMode;
    }

  /**
   * This function sets the debugMode flag.
   * @param mode the flag value.
   **/

    public void setDebugMode(boolean mode)
    {
      debugMode = mode;
    }

  /**
   * This function sets the decodeMode. When set, the input is read line-based instead of as
   * record-marked XDR blocks.
   * @param mode the flag value.
   **/

  public void setDecodeMode(boolean mode)
  {
    decodeMode = mode;
  }

  /**
     * This function returns the state of the decodeMode flag
     **/

    public boolean getDecodeMode()
    {
      return decodeMode;
    }

  /**
   * This function sets the ezRPC flag
   * @param mode the flag value
   **/

  public void setEZRPCmode(boolean mode)
  {
    ezRPC = mode;
  }

/**
* This function returns the state of the ezRPC flag
**/

  public boolean getEZRPCmode()
  {
    return ezRPC;
  }


/**
 * This routine will simply return the current server object referenced by this class.
 */

  public JRPCServer getServer()
  {
    return Server;
  }

/**
 * The server is supplied as a parameter to enable access to the main program server
 * @param server the server made accessible outside of this class
 * @param s      Socket to accept
 */

  public svcTCP(JRPCServer server, Socket s)
  {
    Server = server;
    sock = s;
  }

/**
 * Returns the value of the socket used for the Service with this client.
 * @return Socket value of the socket used with this client.
 */

  public Socket getTCPSocket()
  {
    return sock;
  }

/**
 * Reads one record fragment of the given length into the call buffer, piece by piece, so that
 * storage grows only with the data actually received.
 */

  private static void readFragment(XDRInputStream in, XDRStream cBuffer, int len) throws java.io.IOException, RPCError
  {
    while (len > 0)
    {
      int n = Math.min(len, 8800);
      cBuffer.put_bytes(in.get_bytes(n), n);
      len -= n;
    }
  }

/**
* This procedure handles all call operations
**/

  public final void run()
  {
    byte[] b = null;
    int len = -1;
    byte[] mark = new byte[4];

    try
    {
      OutputStream os = sock.getOutputStream();
      java.io.BufferedInputStream bif = new java.io.BufferedInputStream(sock.getInputStream());

      XDRInputStream in = null;

      if (decodeMode == false)
        in = new XDRBlockInputStream(bif);
      else
        in = new XDRLineInputStream(bif);

      sock.setTcpNoDelay(true);

      while (!Server.killme)
        {
        XDRStream reply = new XDRStream();
        XDRStream cBuffer        = new XDRStream();

        CallHeader ch            = new CallHeader();
        XDRHeader reh            = new XDRHeader();

        reh.ar_verf = new Auth();

        cBuffer.reset();
        reply.reset();

    /*************************************************************************************************************
      Read and defragment the XDR record-marked TCP message
    *************************************************************************************************************/

    if (decodeMode == false)
      {
      len = in.xdr_decode_int();

      while ((len & JRPC_2.kLAST_FRAGMENT_MASK) == 0)
            {
            readFragment(in, cBuffer, len);

            len = in.xdr_decode_int();
            }

      readFragment(in, cBuffer, len & JRPC_2.kFRAGMENT_LEN_MASK);
      }
    else
      {cBuffer = (XDRStream)in;
      }

    ch.xdr_decode(cBuffer);
    reh.x_id = ch.xid;
    reh.rp_stat = JRPC_2.kMSG_ACCEPTED;

    if (ch.prog != Server.ServerProg)
    {
    reh.ar_stat = JRPC_2.kPROG_UNAVAIL;
    reh.xdr_encode(reply);
    }
    else if (ch.vers != Server.ServerVers)
    {
    reh.ar_stat = JRPC_2.kPROG_MISMATCH;
    reh.low = Server.ServerVers;
    reh.high = Server.ServerVers;
    reh.xdr_encode(reply);
    }
    else try
    {
    reh.ar_stat = JRPC_2.kSUCCESS;
    Auth reply_v_temp = Server.DoAuth(ch.proc, ch.cred, ch.verf);

    if (reply_v_temp != null)
      reh.ar_verf = reply_v_temp;

    if (ezRPC == true)
      cBuffer.xdr_decode_int();

    reh.xdr_encode(reply);

    if (Server.DoCall(ch.proc, cBuffer, reply) == false)
          {
          in.reset();
          reply.reset();
      reh.ar_stat = JRPC_2.kPROC_UNAVAIL;
      reh.xdr_encode(reply);
          }
    }
    catch (RPCAuthError e)
    {
    reply.reset();
    reh.rp_stat = JRPC_2.kMSG_DENIED;
    reh.rj_stat = JRPC_2.kAUTH_ERROR;
    reh.rj_why = e.authFailure;
    reh.xdr_encode(reply);
    }

    if (Server.BatchedServer(ch.proc) == true)
      continue;

    len = reply.get_length();

    if (len < 0)
      throw new RPCError("", ""+len);

    len |= JRPC_2.kLAST_FRAGMENT_MASK;

    mark[0] = (byte) ((len >> 24) & 0xff);
    mark[1] = (byte) ((len >> 16) & 0xff);
    mark[2] = (byte) ((len >> 8) & 0xff);
    mark[3] = (byte) (len & 0xff);

    os.write(mark);
    os.write(reply.get_data());
      }
      } catch (java.io.IOException e)
        {
         } catch (RPCError e)
          {
           }
      finally
        {
        try { sock.close(); } catch (java.io.IOException e) { }
        }
    }
  }
