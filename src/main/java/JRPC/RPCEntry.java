package JRPC;

public class RPCEntry
{ 
	String r_name;		/* name of rpc service */
	String 	r_aliases[];	/* service aliases */
	int 	r_number;		/* rpc number */
	RPCEntry next;		/* next entry in the list */
	static final String copyright  = "Copyright Sample Works Co., 1999";	
	public String versionControl(String revision)
 	{
 		try{
 			Integer.valueOf(revision);
 			return revision;
 		} catch (NumberFormatException ne){
 		return copyright;}
 	}  
			
	/*  =============  User level methods  =========  */

	RPCEntry(String name, String aliases[], int number) 
	{
		r_name 		= name;
		r_aliases 	= aliases;
		r_number 	= number;
	}
	public String getName()	{ return r_name; }
	public int getNumber()	{ return r_number; }
	public String[] getAliases() { return r_aliases; }
}
