/*
 * Holds face statistics: six counters named by age bounds, separate male and female totals, and
 * four lists of per-gender entries. Each FaceMale or FaceFemale entry repeats the six band
 * counters next to one gender total. Nothing here computes or cross-checks values, so the band
 * counters need not add up to maleCount plus femaleCount unless the filler makes them. Every list
 * starts null, and each setter stores the reference it is given.
 */
package com.dratelor.play2.bean;

import java.util.ArrayList;

public class FaceStatisticBean {
    /**
     * Six band counters named by their bounds; each starts at 0, and no method relates them to one
     * another or to the gender totals below.
     */
    private int range019;
    private int range2029;
    private int range3039;
    private int range4049;
    private int range5059;
    private int range60;

    /**
     * Kept apart from the band counters; no method here derives either total from them, so both
     * must be set explicitly.
     */
    private int maleCount;
    private int femaleCount;

    /**
     * All four lists start null, not empty, so a reader must check for null before iterating; a
     * setter keeps the caller's list itself, so later changes to that list show through the
     * matching getter.
     */
    private ArrayList<FaceMale> faceMale24List;
    private ArrayList<FaceFemale> faceFemale24List;
    /**
     * The 12 lists hold the same entry types as the 24 lists; only the field names tell the four
     * lists apart, and nothing here relates one to another.
     */
    private ArrayList<FaceMale> faceMale12List;
    private ArrayList<FaceFemale> faceFemale12List;

    public int getRange019() {
        return range019;
    }

    public void setRange019(int range019) {
        this.range019 = range019;
    }

    public int getRange2029() {
        return range2029;
    }

    public void setRange2029(int range2029) {
        this.range2029 = range2029;
    }

    public int getRange3039() {
        return range3039;
    }

    public void setRange3039(int range3039) {
        this.range3039 = range3039;
    }

    public int getRange4049() {
        return range4049;
    }

    public void setRange4049(int range4049) {
        this.range4049 = range4049;
    }

    public int getRange5059() {
        return range5059;
    }

    public void setRange5059(int range5059) {
        this.range5059 = range5059;
    }

    public int getRange60() {
        return range60;
    }

    public void setRange60(int range60) {
        this.range60 = range60;
    }

    public int getMaleCount() {
        return maleCount;
    }

    public void setMaleCount(int maleCount) {
        this.maleCount = maleCount;
    }

    public int getFemaleCount() {
        return femaleCount;
    }

    public void setFemaleCount(int femaleCount) {
        this.femaleCount = femaleCount;
    }

    public ArrayList<FaceMale> getFaceMale24List() {
        return faceMale24List;
    }

    public void setFaceMale24List(ArrayList<FaceMale> faceMale24List) {
        this.faceMale24List = faceMale24List;
    }

    public ArrayList<FaceFemale> getFaceFemale24List() {
        return faceFemale24List;
    }

    public void setFaceFemale24List(ArrayList<FaceFemale> faceFemale24List) {
        this.faceFemale24List = faceFemale24List;
    }

    public ArrayList<FaceMale> getFaceMale12List() {
        return faceMale12List;
    }

    public void setFaceMale12List(ArrayList<FaceMale> faceMale12List) {
        this.faceMale12List = faceMale12List;
    }

    public ArrayList<FaceFemale> getFaceFemale12List() {
        return faceFemale12List;
    }

    public void setFaceFemale12List(ArrayList<FaceFemale> faceFemale12List) {
        this.faceFemale12List = faceFemale12List;
    }

    /**
     * Static nested entry type, so it can be created without an outer FaceStatisticBean; it
     * repeats the six band counters and adds only a male total.
     */
    public static class FaceMale {
        private int range019;
        private int range2029;
        private int range3039;
        private int range4049;
        private int range5059;
        private int range60;
        /**
         * This entry's own total, distinct from the outer maleCount; no code sums entries into the
         * outer value.
         */
        private int maleCount;

        public int getRange019() {
            return range019;
        }

        public void setRange019(int range019) {
            this.range019 = range019;
        }

        public int getRange2029() {
            return range2029;
        }

        public void setRange2029(int range2029) {
            this.range2029 = range2029;
        }

        public int getRange3039() {
            return range3039;
        }

        public void setRange3039(int range3039) {
            this.range3039 = range3039;
        }

        public int getRange4049() {
            return range4049;
        }

        public void setRange4049(int range4049) {
            this.range4049 = range4049;
        }

        public int getRange5059() {
            return range5059;
        }

        public void setRange5059(int range5059) {
            this.range5059 = range5059;
        }

        public int getRange60() {
            return range60;
        }

        public void setRange60(int range60) {
            this.range60 = range60;
        }

        public int getMaleCount() {
            return maleCount;
        }

        public void setMaleCount(int maleCount) {
            this.maleCount = maleCount;
        }
    }

    /**
     * Mirrors FaceMale field for field except that it holds femaleCount; the two share no common
     * type, so code handling both must treat each separately.
     */
    public static class FaceFemale {
        private int range019;
        private int range2029;
        private int range3039;
        private int range4049;
        private int range5059;
        private int range60;
        /**
         * This entry's own total, distinct from the outer femaleCount, and never summed into it
         * here.
         */
        private int femaleCount;

        public int getRange019() {
            return range019;
        }

        public void setRange019(int range019) {
            this.range019 = range019;
        }

        public int getRange2029() {
            return range2029;
        }

        public void setRange2029(int range2029) {
            this.range2029 = range2029;
        }

        public int getRange3039() {
            return range3039;
        }

        public void setRange3039(int range3039) {
            this.range3039 = range3039;
        }

        public int getRange4049() {
            return range4049;
        }

        public void setRange4049(int range4049) {
            this.range4049 = range4049;
        }

        public int getRange5059() {
            return range5059;
        }

        public void setRange5059(int range5059) {
            this.range5059 = range5059;
        }

        public int getRange60() {
            return range60;
        }

        public void setRange60(int range60) {
            this.range60 = range60;
        }

        public int getFemaleCount() {
            return femaleCount;
        }

        public void setFemaleCount(int femaleCount) {
            this.femaleCount = femaleCount;
        }
    }
}
