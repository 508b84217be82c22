package JRPC;

/**
 * RPCbroadcast Interface
 *
 */

public interface RPCBroadcast {
   static final String moduleName = "RPCBroadcast";
   static final String moduleVersion = "1.5";
   static final String copyright = "Copyright Sample Works 1998";
   
   
}
