package JRPC;

/**
 * Error raised when an RPC message cannot be decoded.
 */
public class RPCDecodeError extends RPCError {
  public RPCDecodeError(String message) {super(message, JRPC_2.kRPC_CANTDECODERES);}
}
