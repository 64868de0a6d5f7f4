/*
 * Holds one device trail entry (its id, whether it is running and its node count), read from the
 * ptz_trail_get reply.
 */
package com.dratelor.newplay.ptzsettings;

public class TrailBean {
    private int trailId;
    /**
     * Toggled by row clicks and rolled back by a failed action reply.
     */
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
