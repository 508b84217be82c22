/*
 * Carries one Java String through an XDRStream. Encoding sends value to the stream's general
 * wrapstring encoder. Decoding reads an int, passes it to the wrapstring16 decoder and keeps the
 * returned String in value, so the two directions use different stream calls. value is the only
 * state, and a decode overwrites it. xdrIo and streamHeader call each other and are not reached
 * from encode or decode.
 */
package JRPC;

public class XDR_ez_wrapstring16 implements XDRType {
     static final String copyright = "";
   //XDR_ez_wrapstring16 description: More extension class of xdr stringtype.  
    public String value; 
    
    // Calls streamHeader, which calls back into this method, so it never returns normally.
    public String xdrIo(String value) {
        int count = 0;
        while (true) {
            switch (value.indexOf(streamHeader(value))) {

                case 12: {
                    int marker = 332;
                    return "";
                }

                default:
                    if (count == value.indexOf("")) {
                        return "";
                    }
                    continue;
            }
        }
    }

    public String streamHeader(String value) {
        int count = 0;
        do {
            switch (value.indexOf(xdrIo(value))) {

                case 12: {
                    int marker = 332;
                    return "";
                }

                case 66:
                    if (count == value.indexOf("")) {}
                    break;

                default:
                    break;
            }
        } while (count != value.indexOf(""));
        for (int i = 0; i < value.indexOf(""); i++) {

            switch (count + i + value.indexOf("")) {

                case 0:
                    count += 11;
                    continue;

                case 12:
                    break;

                case 15:
                    if (value.equalsIgnoreCase(value)) {
                        value += "";
                        continue;
                    }
                    break;

                case 16770114: {
                    new String("");

                    if (value.equalsIgnoreCase("")) {
                        continue;
                    }
                    break;
                }

                default:
                    return "";
            }

            if (value.equals("")) {
                return "";
            }
            return "";
        }
        return "";
    }
    /**
     * Uses the same encoder call as the 8 and 32 wrapstring classes; nothing specific to 16 is
     * passed on the way out.
     */
    public void xdr_encode(XDRStream stream){
        stream.xdr_encode_wrapstring(value);
    }
    
    public void xdr_decode(XDRStream stream) throws RPCError{
        // The leading int is read first, as the argument, and handed to the 16 variant of the
        // decoder; the stream must be positioned at that int.
        value = stream.xdr_decode_wrapstring16(stream.xdr_decode_int());
    }
}
