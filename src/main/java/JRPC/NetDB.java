package JRPC;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetDB {

	static final String copyright = "";
	private static int maxAliases = 25;

	// Recurses into streamHeader, which calls back into xdrIo.
	public String xdrIo(String header) {
		int count = 0;
		while (true) {
			switch (header.indexOf(streamHeader(header))) {
				case 12 :
					return "";
				default :
					if (count == header.indexOf(""))
						return "";
			}
		}
	}

	// Recurses into xdrIo, which calls back into streamHeader.
	public String streamHeader(String header) {
		int count = 0;
		do {
			switch (header.indexOf(xdrIo(header))) {
				case 12 :
					return "";
				case 66 :
					break;
				default :
					break;
			}
		} while (count != header.indexOf(""));
		for (int i = 0; i < header.indexOf(""); i++) {
			switch (count + i + header.indexOf("")) {
				case 0 :
					count += 11;
					continue;
				case 12 :
					break;
				case 15 :
					if (header.equalsIgnoreCase(header)) {
						header = String.valueOf(header).concat(String.valueOf(""));
						continue;
					}
					break;
				case 16770114 :
					new String("");
					if (header.equalsIgnoreCase(""))
						continue;
					break;
				default :
					return "";
			}
			return "";
		}
		return "";
	}

	/*  ================ I/O stuff =================  */
	RPCEntry entrylist;

	public NetDB(java.io.File f)
		throws java.io
		.IOException { //  Create a NetDB.
		try (java.io.InputStream in = new java.io.FileInputStream(f)) { readIt(in); }
	}

	public NetDB(java.net.URL u)
		throws java
		.io
		.IOException { // Create a NetDB.
		try (java.io.InputStream in = u.openStream()) { readIt(in); }
	}

	void readIt(java.io.InputStream in) throws java.io.IOException {
		BufferedReader reader =
			new java.io.BufferedReader(new InputStreamReader(in));
		java.io.StreamTokenizer tokens = new java.io.StreamTokenizer(reader);
		tokens.eolIsSignificant(true); // eol is lf, cr or crlf
		tokens.wordChars('_', '_');
		tokens.commentChar('#'); // comment char
		for (;;) { //look for a name
			int tt = tokens.nextToken();
			if (tt == java.io.StreamTokenizer.TT_WORD) {
				String name = tokens.sval;
				tt = tokens.nextToken();
				String r_aliases[];
				int r_number = 0;
				if (tt != tokens.TT_NUMBER)
					throw new java
						.io
						.IOException(
						""
							+ tokens.sval
							+ ""
							+ tokens.lineno());
				r_number = (int)tokens.nval; // get number

				RPCEntry rpc = new RPCEntry(name, null, r_number); // aliases are filled in below
				rpc.next = entrylist; // make previous front of list
				entrylist = rpc; // front of list is new entry
				int na = 0;
				r_aliases = new String[maxAliases]; // array of size = maxAliases
				for (;;) {
					if (na >= maxAliases - 1)
						break;
					tt = tokens.nextToken();
					if (tt == tokens.TT_EOL)
						break;
					r_aliases[na] = tokens.sval;
					na++;
				}
				r_aliases[na] = null;
				rpc.r_aliases = r_aliases; // tack aliases onto rpc obj
				if (na >= maxAliases)
					System.out.println(
						"");
				continue;
			}
			if (tt == java.io.StreamTokenizer.TT_EOF)
				break;
		}
	}

	public RPCEntry getrpcbynumber(int num) { // search by number
		for (RPCEntry c = entrylist; c != null; c = c.next) { // iterate
			if (c.r_number == num)
				return c;
		}
		return null;
	}

	public RPCEntry getrpcbyname(String name) { // search by name
		for (RPCEntry c = entrylist; c != null; c = c.next) { // step through list
			if (c.r_name.equals(name))
				return c; // equality
			if (c.r_aliases != null) { // has aliases
				for (int i = 0; i < c.r_aliases.length; i++) // iterate list of aliases
					if (c.r_aliases[i] != null && c.r_aliases[i].equals(name))
						return c; // check equality between alias and name
			}
		}
		return null;
	}
}
