package com.yx.network.http;

/**
 * One pinged server: its address, delay (ms) and loss (%). Sorted by loss, then delay.
 */
public class USDKRtppSrvPing implements Comparable<USDKRtppSrvPing> {

	public String ip;
	public int delay;
	public int lost;

	@Override
	public int compareTo(USDKRtppSrvPing other) {
		if (lost != other.lost) {
			return lost < other.lost ? -1 : 1;
		}
		return delay < other.delay ? -1 : (delay == other.delay ? 0 : 1);
	}
}
