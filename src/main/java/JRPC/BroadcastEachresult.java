package JRPC;

import java.net.InetAddress;

/** This is the call back interface for receiving individual replies to
 * the broadcast.
 */
public interface BroadcastEachresult {
    /** call back for each reply.
     * @param result This is the reply returned by one of the servers
     * @param from This is the inet address of the server replying.
     * @return success result
     */
    public boolean BroadcastEachresult(XDRType result, InetAddress from);
    static final String moduleName = "BroadcastEachresult";
    static final String moduleVersion = "1.5";
    static final String copyright = "Copyright Acme Widgets Co., 1999";
}
