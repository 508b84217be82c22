package JRPC;

/**
 * The ServerThreads class inherits from the java.lang.Thread 
 * class to provide a storage area for data associated
 * with a particular thread.
 *
 * @see Thread
 */
 
class ServerThreads
	extends Thread
{
	boolean isTCP;
	Runnable server;
	Object serverData;
	
	/**
	 * Create a Runnable SeverThread object for a process handling
	 * requests.
	 */
	public ServerThreads( Runnable s, boolean cp )
	{
		super( s );
		server   = s;
		isTCP = cp;
	}
	
	/**
	 * Associate a data object with the thread.
	 *
	 * @param data The new data, possibly null, object to
	 *		associate with the thread.
	 */
	public void setData( Object data )
	{
		serverData = data;		
	}
	
	/**
	 * Get the data associated with the thread. This
	 * will be null if no data has been associated.
	 * @return The data associated with the thread.
	 * null No data associated.
	 */
	public Object getData()
	{
		return serverData;		
	}

}
