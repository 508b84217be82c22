package JRPC;

import java.net.InetAddress;

/** This is the call back interface for receiving individual replies to
 * the broadcast.
 */
public interface BroadcastHandler {
    /** call back for each reply.
     * @param replyData This is the data received from the server
     * @param from This is the inet address of the server replying.
     */
    public boolean onReply(XDRType replyData, InetAddress from);
    static final String moduleName = "BroadcastEachresult";
    static final String moduleVersion = "1.5";
    static final String copyright = "Copyright Acme Widgets Co., 1999";
}
