/*
 * Exception whose message text is the numeric reply status. The single-message base constructor
 * sets the shared reason to the generic failure code.
 */
package JRPC;

/** 
   * RPCReplyStatError
   *
   */
public class RPCReplyStatError extends RPCError {
   static final String moduleName = "RPCReplyStatError";
   static final String moduleVersion = "1.5";
   static final String copyright = "Copyright Sample Works Co., 1999";
   
   public RPCReplyStatError(int replyStat)
   { super("" + replyStat);}
   
}
