/*
 * Process-level RPC exception. Both constructors delegate to RPCError, so each sets the shared
 * reason to the generic failure code.
 */
package JRPC;

/**
 * RPCProcessError
 */
public class RPCProcessError extends RPCError
{
	static final String moduleName = "RPCProcessError";
	static final String moduleVersion = "1.5";
	static final String copyright = "Copyright Sample Works Co., 1999";

  	public RPCProcessError(String message) { super(message); }
  	public RPCProcessError(String moduleName, String message) {super(moduleName, message); }
  	
}
