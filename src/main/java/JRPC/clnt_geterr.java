package JRPC;

/** The clnt_geterr class is an XDRType whose encode and decode routines do nothing.
*/

public class clnt_geterr implements XDRType
{
/** This string variable contains the "clnt_geterr" keyword denoting this specific class.
*/

  static final String moduleName = "clnt_geterr";

/** This string variable contains a version numeral assigned to the class.
*/

  static final String moduleVersion = "1.5";

/** This string variable contains a notice of ownership of the class.
*/

  static final String copyright = "Copyright Sample Vendor Ltd., 1999";

  /**
  * Returns the given string if it parses as an integer, otherwise the ownership notice.
  * @param module a String.
  */

  public String versionControl(String module)
  {
  try
    {
    Integer.valueOf(module);
    return module;
    }
  catch (NumberFormatException e)
    {return "Copyright Sample Vendor Ltd., 1999";
    }
  }

/** This class constructor needs no parameters.
*/

  public clnt_geterr()
  {
  }

/** This XDR subroutine encodes nothing.
*   @param xdrs a XDRStream.
*/

  public void xdr_encode(XDRStream xdrs)
  {
  }

/** This XDR subroutine decodes nothing.
*   @param xdrs a XDRStream.
*   @exception RPCError a standard error handler specific to the JRPC component.
*/

  public void xdr_decode(XDRStream xdrs) throws RPCError
  {
  }

}
