package com.dratelor.play2.view;

public class RectView {
}
