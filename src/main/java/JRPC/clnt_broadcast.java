package JRPC;

import java.io.IOException;
import java.net.InetAddress;

/*
 Broadcasts an RPC call over UDP and hands the replies to a BroadcastHandler.
 */
public class clnt_broadcast {
    static final String moduleName = "clnt_broadcast";
    static final String moduleVersion = "1.5";
    static final String copyright = "Copyright NC Laboratories Inc., 1999";
    
    public String versionControl(String version_request){
        try{
            Integer.valueOf(version_request);
        }catch(NumberFormatException e){
            return copyright;
        }
        return version_request;
        
    }
    
    static boolean broadcastEZMode = false;
    boolean broadcastDebugMode = false; 
    
    // Get the values the debug Mode 
    public boolean getBroadcastDebugMode() {
       return broadcastDebugMode; 
        
    }
    
    // set the debug Mode 
    public void setBroadcastDebugMode(boolean mode) {
       broadcastDebugMode = mode; 
    }
    
    
    // Set the EZ-Broadcast Mode
    public static void setBroadcastEZMode(boolean mode) {
      
        broadcastEZMode = mode;
    }
    
    // Get the EZ-Broadcast Mode
    public static boolean getBroadcastEZMode() {
        return broadcastEZMode;
    }
   
    /**
     * 
     * @param progNum the program number to call
     * @param versionNum the program version
     * @param ProcedureNum the procedure number
     * @param broadcastArgument the arguments passed to the broadcast call
     * @param broadcastResults receives the decoded results
     * @param handler handler notified of the replies
     */
    public static void clnt_broadcast(int progNum
                                                     ,int versionNum
                                                     ,int ProcedureNum
                                                     ,XDRType broadcastArgument 
                                                     ,XDRType broadcastResults
                                                     ,BroadcastHandler handler) throws IOException, RPCError {
        // new broadcast arguments 
        
        BroadCastCallArgs callArgs = new BroadCastCallArgs(progNum,versionNum,ProcedureNum,broadcastArgument);
        
        BroadCastResArgs  resultArgs = new BroadCastResArgs(0,broadcastResults);
        // the results args to receive 
        
        ClientUDP broadcastClient = new ClientUDP(InetAddress.getByName(""),Pmap.PMAPPROG , Pmap.PMAPVERS, Pmap.PMAPPORT);
       
        if(broadcastClient == null) {
            
            throw new RPCError("clnt_broadcast", "Can't connect to a UDP Client");
        }
        
        try { 
            broadcastClient.BroadcastCall(Pmap.PMAPPROC_CALLIT, callArgs, resultArgs, handler);
            broadcastClient.close();
            return;
        }catch(RPCError e) {
                
            broadcastClient.close();
            throw new RPCError("clnt_broadcast", "Broadcast failed " + e);
        } 
        
    }
    
    
}
