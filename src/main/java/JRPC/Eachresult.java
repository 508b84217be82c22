package JRPC;

import java.net.InetAddress;

/** Class that encode a set parameters for the eachresult method.
 */

public interface Eachresult
{
static final String moduleName="Eachresult";
static final String moduleVersion="1.5";

public boolean eachresult(XDRType  res, InetAddress ipnum);
}
