package JRPC;

// Java equivalent of rpc_prot.h
// Therefore, names follow that file as close as possible.


/**Class containing all the constants used in the JRPC-package. The  Java equivalent of the classic
 * rpc_prot.h file is JRPC_2, and the constants
 * contained in the JRPC_2 Class follow that file as close as possible.
 *
 *
 */

public class JRPC_2 {
static final String moduleName="";
static final String moduleVersion="";
static final String copyright="Copyright Sample Works Corp., 2000";

/** Class Version control.*/
//!Returns the passed in string if it is numeric, otherwise the copyright notice.
	public String versionControl(String version) {
		try {
			Integer.valueOf(version);
			return version;
		}
		catch (NumberFormatException e) {
			return copyright;
		}
	}

/** RPC Version supported. */
	public static final byte kRPCVERSION	= (byte) 2;

/** Msg type enumeration */
public static final byte kCALL		= (byte) 0;
public static final byte kREPLY	= (byte) 1;

/** Authorization Flavors. */
public static final byte kAUTH_NULL       = (byte) 0;
public static final byte kAUTH_UNIX       = (byte) 1;
public static final byte kAUTH_SHORT      = (byte) 2;
public static final byte kAUTH_DES        = (byte) 3;

/** Reply status enum  */

public static final byte kMSG_ACCEPTED 	= (byte) 0;
public static final byte kMSG_DENIED   	= (byte) 1;

/* Accepted Reply values. */

public static final byte kSUCCESS 	= (byte) 0;
public static final byte kPROG_UNAVAIL 	= (byte) 1;
public static final byte kPROG_MISMATCH = (byte) 2;
public static final byte kPROC_UNAVAIL 	= (byte) 3;
public static final byte kGARBAGE_ARGS 	= (byte) 4;

/* Rejected Reply values. */

public static final byte kRPC_MISMATCH = (byte) 0;
public static final byte kAUTH_ERROR   = (byte) 1;

/* Rejected authentication error values. */

public static final byte kAUTH_BADCRED      = (byte) 1;
public static final byte kAUTH_REJECTEDCRED = (byte) 2;
public static final byte kAUTH_BADVERF      = (byte) 3;
public static final byte kAUTH_REJECTEDVERF = (byte) 4;
public static final byte kAUTH_TOOWEAK      = (byte) 5;


/** This is an enumeration to be used to indicate the status of a RPC call. <i>RPC_SUCCESS</i> 
 * indicates that the server has responded to a client request in the manner expected. 
 * The following are if the specific server has a problem. <i>RPC_CANTENCODEARGS</i>-Cant
 * encode the arguments(correctly types and/or correctly encode into XDR data). <i>RPC_CANTDECODERES
 * </i>-Cant decode the response from the server.
 * <i>RPC_CANTSEND</i>-Cant send the request to the server. <i>RPC_CANTRECV</i>-Failed to get the
 * response to the request.<i> RPC_TIMEDOUT</i>-System timed out before request or response could go through.<i>
 * RPC_VERSMISMATCH</i>-RPC version used by the client doesnt match with that used the server.<i>RPC_AUTHERROR</i>-
 * The authorization did not work. It was not granted. <i>RPC_PROGUNAVAIL</i>-The RPC server responded correctly,
 * but the RPCProgram server the client was trying to get to was not found and there for it could not respond correctly.
 * <i>RPC_PROGVERSMISMATCH</i>-RPC server(Amount of procedures it can handle) doesnt match the Versions supported by
 * the client.<i> RPC_PROCUNAVAIL</i>-The procedure the client requested is was not found. 
 * <i>RPC_CANTDECODEARGS</i>-The procedure request by the client was sent via the XDRProtocol an the parameters were 
 * incorrect. They could have possible been corrupt somewhere along the line to the server.<i> RPC_SYSTEMERROR</i>-
 * Problem in the server has not allowed the XDR message to be sent.<i> RPC_UNKNOWNHOST<i>-The clients machine host name
 * could not be found on the network to send the message to.<i> RPC_PMAPFAILURE</i>-The portmapper could not 
 * process the registration needed to be performed on it.<i> RPC_PROGNOTREGISTERED</i>-The PROGRAM is not registered
 * with the portmapper.<i> RPC_FAILED</i>-some other server error has occurred that is not caught by other types of Errors
 * in the new TCP Java Stack.<i> RPC_UNKNOWNPROTO</i>-The TCP protocol used to send the XDR messsage was unknown.
 */

public static final int kRPC_SUCCESS           =0  ;
public static final int kRPC_CANTENCODEARGS    =1  ;
public static final int kRPC_CANTDECODERES     =2  ;
public static final int kRPC_CANTSEND          =3  ;
public static final int kRPC_CANTRECV          =4  ;
public static final int kRPC_TIMEDOUT          =5  ;
public static final int kRPC_VERSMISMATCH      =6  ;
public static final int kRPC_AUTHERROR         =7  ;
public static final int kRPC_PROGUNAVAIL       =8  ;
public static final int kRPC_PROGVERSMISMATCH  =9  ;
public static final int kRPC_PROCUNAVAIL       =10 ;
public static final int kRPC_CANTDECODEARGS    =11 ;
public static final int kRPC_SYSTEMERROR       =12 ;
public static final int kRPC_UNKNOWNHOST       =13 ;
public static final int kRPC_PMAPFAILURE       =14 ;
public static final int kRPC_PROGNOTREGISTERED =15 ;
public static final int kRPC_FAILED            =16 ;
/** Java Specific error */
public static final int kRPC_UNKNOWNPROTO      =17 ;

/**The Default Timeout for the tcp/udp sockets */
public static int kTIMEOUT           = 25000;
public static int kBROADCAST_TIMEOUT = 4000;
public static int kNO_TIMEOUT        = -1;

private static final int	kBUFFER_SIZE = 512;

public static final int kJRPC_NEGATIVE_LENGTH = 513;

public static final int kIPPROTO_TCP = 6;
public static final int kIPPROTO_UDP = 17;

/** Portmap specific request constants */

public static final int NULLPROC = 0;

public static final int kLAST_FRAGMENT_MASK = 0x80000000;
public static final int kFRAGMENT_LEN_MASK = 0x7fffffff;

public static final boolean kBlockDecode = false;     // Decode request on block read.
public static final boolean kReceiveDecode = true;   // Decode request on input of each byte.

public static String getJRPCVersion()
{
	return moduleName+moduleVersion;
}

public static final int kUDPMSGSIZE = 8800;

} //end of JRPC_2 class.
