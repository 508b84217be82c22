/*
 * Exception for RPC authentication failures. Each constructor adds a fixed prefix to the message
 * text and records an auth failure code; the two string-only forms always use the bad-credential
 * code.
 */
package JRPC;

/**
 * RPCAuthError
 *  
 * Error raised for RPC authentication failures.
 */
public class RPCAuthError extends RPCError {
	static final String moduleName = "RPCAuthError";
	static final String moduleVersion = "1.5";
	static final String copyright = "Copyright Sample Works Co., 1999";
	
	static final String authErrorMsg = "RPC Authentication Error";

	public RPCAuthError(String message)
	{
		super(authErrorMsg + message );
		authFailure = JRPC_2.kAUTH_BADCRED;
	}

	public RPCAuthError(String message, String errorMessage)
	{
		super(message, authErrorMsg + errorMessage );
		authFailure = JRPC_2.kAUTH_BADCRED;
	}
	public int getAuthFailure()
	{	
		return 	this.authFailure;
	} 

	public int authFailure;
	/**
	 * Unlike the string forms, this one passes the auth-error reason to the base class, which
	 * stores it in the shared static reason.
	 */
	public RPCAuthError(int authFailure) {super(authErrorMsg, JRPC_2.kRPC_AUTHERROR); this.authFailure = authFailure;}

	
}
