/* Stand-in for the analytics service: keeps the last event it is sent and sends nothing. */
package analytics;

public class Analytics {
	public static long[] sLastEvent = null;

	public static void send(long... pEvent) {
		sLastEvent = pEvent;
	}
}
