/*
 * Builds and reads XDR-style big-endian byte sequences. Encoders append to a growable byte array,
 * and decoders read either from that array or, when blockDecodeMode is false, from an attached
 * XDRInputStream. put_byte and put_bytes advance in and grow the array, while get_byte and
 * get_bytes advance out and reset both indices once all data is consumed. Every primitive is
 * written as one or two 4-byte words, and opaque data and strings as a length word, the bytes,
 * then zero padding to a 4-byte boundary. The overloads taking an XDRStream argument read that
 * stream's buffer but index it with this stream's out.
 */
package JRPC;

import java.nio.charset.StandardCharsets;

/**
  *  XDRStream provides for endian independent storage and transfer of data
  *  in java.
  *
  *  When blockDecodeMode is off, decoding reads directly from inputXdrs
  *  through its get1(), get4() and getBytes() calls instead of from the
  *  internal buffer.
*/

public class XDRStream
{
 /**
  * Used as the source name and message prefix in the errors thrown here.
  */
 private static final String CLASS_NAME = "XDRStream";
 final static String copyright = "Copyright Sample Works Inc., 1999";
 // valid data lies between out (read position) and in (write position)
 protected byte []buffer;
 /**
  * Growth step for the buffer; both constructors set it to ALLOC_SIZE.
  */
 protected int alloc_size;
 protected int in;
 protected int out;
 
  /**
   * Source for every decode while blockDecodeMode is false; it must be set through setInputXdrs
   * first, or those decodes throw NullPointerException.
   */
  public XDRInputStream inputXdrs;  

  /**
   * Starts with no data and a 1024-byte array.
   */
  public XDRStream(){
    alloc_size = ALLOC_SIZE;
    in = 0;
    out = 0;
    buffer = new byte[alloc_size];
  }

  /**
   * Uses the given array itself as already written data, readable from index 0 up to size, so
   * reads and writes go through the caller's array until a write outgrows it.
   */
  public XDRStream(byte []data, int size) {
    buffer = data;
    in = size; 
    out = 0;
    alloc_size = ALLOC_SIZE; 
 }

public void setInputXdrs(XDRInputStream in){
    this.inputXdrs = in;
}

/**
 * When full, the array grows by exactly alloc_size: a full 1024-byte array becomes 2048 bytes,
 * with the old contents copied to the front.
 */
public void put_byte(byte b){
      if( in >= buffer.length){
        byte []old_buffer = buffer;
        buffer = new byte[old_buffer.length+alloc_size];
        System.arraycopy( old_buffer, 0, buffer, 0, old_buffer.length);
      }
        buffer[in++] = b;
     }

public void put_bytes(byte []data, int size){
        // The new length is the next multiple of alloc_size above in+size: with in=1000 and
        // size=100, (1100/1024+1)*1024 gives 2048. Reaching the end exactly also triggers growth.
        if((in+size) >= buffer.length){
	  byte []old_buffer = buffer;
	  buffer = new byte[((in+size)/alloc_size+1)*alloc_size];
	  System.arraycopy( old_buffer, 0, buffer, 0, old_buffer.length);
	}
    	// data must hold at least size bytes, or arraycopy throws.
    	System.arraycopy( data, 0, buffer, in, size);
        in = in + size;
}

/**
 * Number of unread bytes.
 */
public int get_length() { return in - out; }

/**
 * Returns a copy of the unread bytes and leaves out unchanged, so the data can still be decoded
 * afterwards.
 */
public byte[] getBuffer() {
    byte []b = new byte[in - out];
    System.arraycopy(buffer, out, b, 0, in-out);
    return b;
}

/**
 * Drops all data but keeps the array and its capacity.
 */
public void reset(){
  in = 0;
  out = 0;
}

public void dump(String text){  dump_range(text, out, in); }
/**
 * Prints the bytes in hexadecimal, 16 per row, filling the missing places of a short final row
 * with three spaces each.
 */
public void dump_range(String text, int dstart, int dstop){
int count;
  System.out.println("");
  System.out.println(text);
  System.out.println("out: "+dstart+""+dstop+"   length: "+(in-out));
  while (true) {
    for (count = 0; count < 16; ++count)
      {
        if (dstart + count >= dstop)
          System.out.print("   ");
        else
          {
             // The mask makes negative bytes print as 80 to ff rather than as negative numbers.
             String tmp = Integer.toString((buffer[dstart + count] & 0xff), 16);
             if (tmp.length() == 1)
               {
                 tmp = ""+tmp;
               }
             System.out.print(tmp+" ");
          }
      }
    System.out.println("");
    // Stops after the row that reaches dstop, so an empty range still prints one blank row.
    if (!(dstart + count < dstop))return;
    dstart += 16;
  }
}


/**
 * Most significant byte first: 0x01020304 is written as 01 02 03 04.
 */
public void xdr_encode_int(int x){
  put_byte((byte)((x>>24)&0xff));
  put_byte((byte)((x>>16)&0xff));
  put_byte((byte)((x>>8)&0xff));
  put_byte((byte)((x)&0xff));
}

/**
 * Advances out by 4. Unlike get_bytes, it does not compare out with in and never resets the
 * indices.
 */
public int xdr_decode_int(XDRStream xdrs) throws JRPC.RPCError {return (((0xff&xdrs.buffer[out++])<<24)|((0xff&( xdrs.buffer[out++]))<<16)|((0xff& xdrs.buffer[out++])<<8)|(0xff&xdrs.buffer[out++]));}


    /**
     * Scratch word shared by the 4-byte decoders. In stream mode each call overwrites it; in block
     * mode it is replaced by the array that get_bytes returns.
     */
    byte[] buf4 = new byte[4];
    /**
     * The 0xffffffffL mask turns the word into a non-negative long, so ff ff ff ff decodes to
     * 4294967295 rather than -1.
     */
    public long xdr_decode_unsigned_int()  throws JRPC.RPCError  {  if(blockDecodeMode== true){buf4 = this.get_bytes(4);}else{inputXdrs.get4(buf4);}
                                                                    return 0xffffffffL & (((0xff &(buf4[0]))<<24)|((0xff&( buf4[1]))<<16)|((0xff&buf4[2])<<8)|(0xff&buf4[3]));}

    /**
     * Masking each byte with 0xff stops sign extension: without it, a byte of 0x80 would set all
     * the higher bits of the result.
     */
    public int xdr_decode_int()  throws JRPC.RPCError  {  if(blockDecodeMode== true){buf4 = this.get_bytes(4);}else{inputXdrs.get4(buf4);}
                                                                    return (((0xff &(buf4[0]))<<24)|((0xff&( buf4[1]))<<16)|((0xff&buf4[2])<<8)|(0xff&buf4[3]));}

                                                                   

/**
 * High word first; the int cast keeps the low 32 bits of x.
 */
public void xdr_encode_long(long x) {
  xdr_encode_int((int) (x >> 32));
  xdr_encode_int((int) (x & 0xffffffff));
}

public long xdr_decode_long(XDRStream x) throws JRPC.RPCError {
   // Both words are masked so that a negative low word cannot fill the high half: high 1 and low
   // -1 give 0x1ffffffff.
   long high = 0xffffffffl & xdr_decode_int(x);
   long low = 0xffffffffl & xdr_decode_int(x);
   return  high << 32 | low;
}

public long xdr_decode_long() throws JRPC.RPCError {
   // The same masking as the stream-argument overload, but the two words come from get_bytes or
   // inputXdrs.
   long high = 0xffffffffl & xdr_decode_int();
   long low = 0xffffffffl & xdr_decode_int();
   return  high << 32 | low;
}


/**
 * A short takes a full sign-extended word, so -1 is written as ff ff ff ff; the decoders cast back
 * to the low 16 bits.
 */
public void xdr_encode_short(short x){
  xdr_encode_int(x);
}

public short xdr_decode_short(XDRStream x) throws JRPC.RPCError {
  return (short)xdr_decode_int(x);
}

/**
 * Returns the whole 32-bit word, with no masking to 16 bits.
 */
public int xdr_decode_unsigned_short() throws JRPC.RPCError {
  return xdr_decode_int();
}


public short xdr_decode_short() throws JRPC.RPCError {
  return (short)xdr_decode_int();
}



/**
 * A char widens without sign, so 'A' is written as 00 00 00 41.
 */
public void xdr_encode_char(char c) {
  xdr_encode_int(c);
}

public char xdr_decode_char(XDRStream xdrs) throws JRPC.RPCError {
  return (char)xdr_decode_int(xdrs);
}

/**
 * Keeps only the low 16 bits of the word.
 */
public short xdr_decode_unsigned_char() throws JRPC.RPCError {
  return (short)xdr_decode_int();
}


public char xdr_decode_char() throws JRPC.RPCError {
  return (char)xdr_decode_int();
}


/**
  *  xdr_encode_boolean places a single boolean into this XDRStream.
*/

public void xdr_encode_boolean(boolean x) {
  // Written as a full word holding 1 or 0.
  if(x== true){
    xdr_encode_int(1);
  }else{
    xdr_encode_int(0);
  }

}

/**
  *  xdr_decode_boolean pulls a boolean variable from this XDRStream.
*/
public boolean xdr_decode_boolean()
                                    throws JRPC.RPCError {
  // Any nonzero word decodes as true, not just 1.
  return xdr_decode_int() != 0;
}

public boolean xdr_decode_boolean(XDRStream x)
                                    throws JRPC.RPCError {
  return xdr_decode_int(x) != 0;
}

/**
 * Writes no length word, only the bytes and then zero padding: size 5 gives pad 3, size 8 gives
 * pad 0.
 */
public void xdr_encode_opaque(byte[] x, int size)  {
  int pad = (3+size)/4*4 - size;

  put_bytes(x, size); 

  for (int i=0; i< pad; ++i) put_byte((byte)0);
}

public byte[] xdr_decode_opaque(int size,XDRStream xdrs)
                                    throws JRPC.RPCError {
  // Compares size with the array length past out, not with in.
  if(size < 0 || size > xdrs.buffer.length - out)
    throw new RPCError(CLASS_NAME,CLASS_NAME+" xdr_decode_opaque invalid length.");
  byte []odata = new byte[size];


  for(int i=0;i<size; ++i)odata[i] = xdrs.buffer[out++];
  // Skips the padding without checking its value.
  out += (3+size)/4*4 - size;

  return odata;
}


public byte[] xdr_decode_opaque(int size)
                                    throws JRPC.RPCError {
  // Only negative sizes are rejected here; in block mode get_bytes rejects sizes larger than the
  // unread data.
  if(size < 0)
    throw new RPCError(CLASS_NAME,CLASS_NAME+" xdr_decode_opaque invalid length.");
  int pad = (3+size)/4*4 - size;
  byte []odata;

  if( blockDecodeMode == true) {
      odata = this.get_bytes(size);
  }else{ 
      odata = new byte[size];
      inputXdrs.getBytes(odata, size);
  }

  // The padding is consumed after the data, so the next decode starts on a 4-byte boundary.
  if( blockDecodeMode == true) {
      for (int i=0; i<pad; ++i) this.get_byte();
  }else{
    for (int i=0; i< pad; ++i) inputXdrs.get1();
  }

  return odata;
}

/**
  *  xdr_encode_opaque places a single array of opaque data into the receiving XDRStream
*/

public void  xdr_encode_opaque(byte []x){
  // Variable-length form: a length word followed by the padded bytes. x must not be null.
  xdr_encode_int(x.length);
  xdr_encode_opaque(x,x.length);

}

/**
  *  xdr_decode_opaque pulls a byte[] from an XDRStream area.
*/

public byte[] xdr_decode_opaque(XDRStream xdrs)
                                    throws JRPC.RPCError {
  int count = xdr_decode_int(xdrs);

  // A zero count returns a new empty array without reading anything more; zero bytes need no
  // padding.
  return (count != 0) ? xdr_decode_opaque(count, xdrs) : new byte [0];
}


public byte[] xdr_decode_opaque()
                                    throws JRPC.RPCError {
  int count = xdr_decode_int();

  return (count != 0) ? xdr_decode_opaque(count) : new byte [0];
}


/**
 * The float's IEEE 754 bit pattern is sent as an int: 1.0f is written as 3f 80 00 00.
 */
public void xdr_encode_float(float f)  {
  xdr_encode_int(Float.floatToIntBits(f));
}

public float xdr_decode_float(XDRStream xdrs)
                                  throws JRPC.RPCError {
  return Float.intBitsToFloat(xdr_decode_int(xdrs));
}

public float xdr_decode_float()
                                  throws JRPC.RPCError {
  return Float.intBitsToFloat(xdr_decode_int());
}


/**
 * The 64-bit pattern is written as two words, high word first.
 */
public void xdr_encode_double(double d)  {
  xdr_encode_long(Double.doubleToLongBits(d));
}

public double xdr_decode_double()
                                  throws JRPC.RPCError {
  return Double.longBitsToDouble(xdr_decode_long());
}

public double xdr_decode_double(XDRStream xdrs)
                                  throws JRPC.RPCError {
  return Double.longBitsToDouble(xdr_decode_long(xdrs));
}






/**
 * Writes only the first size bytes of the UTF-8 encoding, padded, with no length word. A size
 * larger than the encoded length makes arraycopy throw; a smaller one truncates, possibly in the
 * middle of a character.
 */
public void xdr_encode_string(String s,int size){
  
  byte []chars = new byte[size];

  System.arraycopy(s.getBytes(StandardCharsets.UTF_8), 0, chars, 0, size);
  xdr_encode_opaque(chars,size);

}

/**
 * The caller supplies the byte length; padding is consumed as well.
 */
public String xdr_decode_string(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_string(String s)  {
  // count is the UTF-8 byte length, not the character count: "é" gives 2.
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_string()  throws JRPC.RPCError {
     // Reads the length word and then the bytes, matching the one-argument encoder.
     int count = xdr_decode_int();
     return xdr_decode_string(count);
}



public String xdr_decode_string(XDRStream xdrs)
                                throws JRPC.RPCError {
  // Both the length and the bytes come from xdrs.buffer at this stream's out.
  int count = xdr_decode_int(xdrs);
  byte []data = this.xdr_decode_opaque(count,xdrs);
  return new String(data, StandardCharsets.UTF_8); 
}

/**
 * Produces the same bytes as xdr_encode_opaque(byte[]).
 */
public void xdr_encode_ez_opaque(byte[] data){
       xdr_encode_int(data.length);
       xdr_encode_opaque(data,data.length);
}

public byte[] xdr_decode_ez_opaque()
                                    throws JRPC.RPCError {
  int count = xdr_decode_int();

  return (count != 0) ? xdr_decode_opaque(count) : new byte [0];
}
 
/**
 * All the wrapstring and ez_string variants share one format: the encoder writes a length word and
 * the bytes, but the decoder takes the length as an argument, so the caller must read the length
 * word first.
 */
public String xdr_decode_wrapstring(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_wrapstring(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_wrapstring8(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_wrapstring8(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_wrapstring16(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_wrapstring16(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_wrapstring32(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_wrapstring32(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_ez_string8(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_ez_string8(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_ez_string16(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_ez_string16(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}

public String xdr_decode_ez_string32(int size)
                                    throws JRPC.RPCError {
  byte []data = this.xdr_decode_opaque(size);
  return new String(data, StandardCharsets.UTF_8); 
}

public void xdr_encode_ez_string32(String s)  {
  int count = s.getBytes(StandardCharsets.UTF_8).length;
  xdr_encode_int(count);
  xdr_encode_string(s,count);
}


/**
 * Reads and writes nothing; it returns false, like the three other array methods.
 */
public boolean xdr_encode_ez_array(){
       return false;
}

public boolean xdr_decode_ez_array(){
 return false;
}

/**
 * Returns true after every encode.
 */
public boolean xdr_encode_ez_pvector(byte []data){
   xdr_encode_ez_opaque(data);
   return true;
}

public byte[] xdr_decode_ez_pvector() throws JRPC.RPCError {
   return xdr_decode_ez_opaque();
}

public boolean xdr_encode_array(){
       return false;
}

public boolean xdr_decode_array(){
 return false;
}


    /**
     * Defaults to true, so decoders read the internal buffer unless this package-private flag is
     * changed.
     */
    boolean blockDecodeMode = true;
    /**
     * Like getBuffer, returns a copy of the unread bytes without consuming them.
     */
    public byte[] get_data(){
        byte []b = new byte[in - out];
        System.arraycopy( buffer, out, b, 0, in-out);
        return b;
    }


    public byte[] get_bytes(int sz) throws  JRPC.RPCError {
        // Rejects negative counts and counts larger than the unread data.
        if(sz < 0 || sz > in - out)throw new RPCDecodeError(CLASS_NAME+" get_byte empty.");
        byte []tmp = new byte[sz];
        System.arraycopy(buffer, out, tmp, 0, sz);
        out = out+sz;
        // Once drained, both indices go back to 0, so later writes reuse the array from the start.
        if(out == in)reset();
        return tmp;
    }

   public byte get_byte() throws JRPC.RPCError {
        // Throws when no unread byte is left; resets the indices just as get_bytes does.
        if(out >= in)throw new RPCDecodeError(CLASS_NAME+" get_byte empty.");
        byte b = buffer[out++];
        if(out == in)reset();
        return b;
    }


/**
 * Initial capacity and growth step, in bytes.
 */
static protected final int ALLOC_SIZE = 1024;


}
