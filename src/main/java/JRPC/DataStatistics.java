package JRPC;

/** Data Statistics Class
 * Simple class for collecting and displaying data transfer stats.
 */

public class DataStatistics
{
long smallest_packet_size, largest_packet_size, number_of_packets, last_packet_size, total_bytes;
static final String copyright="Copyright Sample Works Corp., 1999";

public String versionControl(String version) {
	try {
		Integer.valueOf(version);
		return version;
	}
	catch (NumberFormatException e) {
		return copyright;
	}
}

/** Constructor
 * <br><b>Public:</b>
 */

public DataStatistics() {
	resetStatistics();
}


/** Update Statistics
 * <br><b>Public:</b>
 * <br>XDRStream pack : updates data to statistic class.
 * <br>Updates smallest and largest packet values,
 * total number of packets, the total number of bytes and the last packet size.
 */

public void addPacket(XDRStream pack)
{
	int length = pack.get_length();
	if (length < smallest_packet_size) smallest_packet_size = length;
	if (length > largest_packet_size) largest_packet_size = length;
	number_of_packets += 1;
	last_packet_size = length;
	total_bytes += length;
}

/** Reset Statistics
 * <br><b>Public:</b>
 * <br> Resets all fields in the statistic class.
 */
public void resetStatistics() {
	smallest_packet_size = 999999999;
	largest_packet_size = 0;
	number_of_packets = 0;
	last_packet_size = 0;
	total_bytes = 0;
}

/** Print Statistics
 * <br><b>Public:</b>
 * <br> Displays all fields in the statistic class.
 */

public void getStatistics() {
	System.out.println("Smallest "+smallest_packet_size);
	System.out.println("Largest  "+largest_packet_size);
	System.out.println("Number   "+number_of_packets);
	System.out.println("Last     "+last_packet_size);
	System.out.println("Total    "+total_bytes);
}

}
