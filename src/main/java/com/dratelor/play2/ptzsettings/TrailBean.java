/*
 * Holds one entry of the device's trail list: its id, whether it is running, and its node count.
 * The activity changes bStart locally when the user toggles the trail.
 */
package com.dratelor.play2.ptzsettings;

public class TrailBean {

	private int trailId;
	private boolean bStart;
	private int nodeCount;
	
	public int getTrailId() {
		return trailId;
	}
	public void setTrailId(int trailId) {
		this.trailId = trailId;
	}
	public boolean isbStart() {
		return bStart;
	}
	public void setbStart(boolean bStart) {
		this.bStart = bStart;
	}
	public int getNodeCount() {
		return nodeCount;
	}
	public void setNodeCount(int nodeCount) {
		this.nodeCount = nodeCount;
	}


}
