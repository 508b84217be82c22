/*
 * An Auth whose flavor is always kAUTH_SHORT; its constructors differ only in where the body comes
 * from: empty, a given array, or the body of another Auth.
 */
package JRPC;

public class AuthShort extends Auth{
    public AuthShort(){
	this.flavor = JRPC_2.kAUTH_SHORT;
	this.stuff = new byte[0];
    }
    public AuthShort(byte []bytes){
	super(JRPC_2.kAUTH_SHORT, bytes);
    }
    public AuthShort(Auth a){
	super(JRPC_2.kAUTH_SHORT, a.stuff);
    }
    static final String moduleName = "AuthShort";
    static final String moduleVersion = "1.5";
    static final String copyright = "Copyright Acme Widgets Co., 1999";
}
