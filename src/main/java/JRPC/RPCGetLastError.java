/*
 * Exposes RPCError's shared last-error state. The constructor passes the current static reason
 * back into the base class, so the code is left unchanged and the message is empty.
 */
package JRPC;

/**
 * RPCGetLastError
 * 
 * Gives access to the last recorded RPC error.
 */ 

public class RPCGetLastError extends RPCError {
   
	
   static final String moduleName = "RPCGetLastError";
   static final String moduleVersion = "1.5";
   static final String copyright = "Copyright Sample Works Co., 1999";
  
   public RPCGetLastError()
   { super("", reason);}
   
   /**
    * This is a method, not a constructor, since it declares an int return type; it returns the
    * static reason.
    */
   public int RPCGetLastError()
   { return reason;}
   
   public String RPCGetLastErrorModule()
   { return callingModuleName;} 
  
   /**
    * This is null for instances built here, because the base constructor used does not set
    * errorMessage.
    */
   public String RPCGetLastErrorMessage()
   { return errorMessage;}   
}
