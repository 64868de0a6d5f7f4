package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** The play time the encode package sends: play2's PreciseTime (its fields and JSON text). */
public class PreciseTime extends com.dratelor.play2.bean.PreciseTime implements Serializable {
}
