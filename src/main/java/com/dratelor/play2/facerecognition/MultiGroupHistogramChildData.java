package com.dratelor.play2.facerecognition;

/** One bar of a histogram group: its value and the suffix written after it. */
public class MultiGroupHistogramChildData {
    private float value;
    private String suffix;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
