/*
 * Alarm message record whose timestamp setter fills in derived display fields. Passing a non-empty
 * atss to setAtss calls doSettings. doSettings uses the text as it is for device ids that start
 * with a digit, and converts it through String2TimeUtil otherwise. It then derives a dotted date,
 * a time string, a week value and a numeric day key. The week value becomes a marker for today or
 * yesterday in calcSpecialDate, and otherwise comes from calcWeekByDate.
 */
package com.dratelor.newplay.bean;

import android.text.TextUtils;

import com.dratelor.base.utils.MyLog;
import com.dratelor.commons.String2TimeUtil;

import java.util.Calendar;

public class AlarmMsgBean {
    private String aguid;
    private int asln;
    private String dguid;
    private String dname;
    private int devtype;
    private int dcn;
    private int atype;
    private String apic;
    private String avd;//报警视频
    private String atss;
    private String amsg;
    private boolean readflag;
    private String mDate;
    private String mTime;
    private int mWeek;//0~6、-1表示今天、-2表示昨天
    private long mHeaderID;
    private boolean isChecked;

    public String getAguid() {
        return aguid;
    }

    public void setAguid(String aguid) {
        this.aguid = aguid;
    }

    public int getAsln() {
        return asln;
    }

    public void setAsln(int asln) {
        this.asln = asln;
    }

    public String getDguid() {
        return dguid;
    }

    public void setDguid(String dguid) {
        this.dguid = dguid;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public int getDcn() {
        return dcn;
    }

    public void setDcn(int dcn) {
        this.dcn = dcn;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getApic() {
        return apic;
    }

    public void setApic(String apic) {
        this.apic = apic;
    }

    public String getAvd() {
        return avd;
    }

    public void setAvd(String avd) {
        this.avd = avd;
    }

    public String getAtss() {
        return atss;
    }

    public void setAtss(String atss) {
        // An empty or null value is ignored, so the earlier timestamp and its derived fields stay
        // as they were. doSettings reads dguid, so setDguid has to be called before this setter
        // for the conversion choice to use the right id.
        if (TextUtils.isEmpty(atss)) {
            return;
        }
        this.atss = atss;
        doSettings();
    }

    public String getAmsg() {
        return amsg;
    }

    public void setAmsg(String amsg) {
        this.amsg = amsg;
    }

    public boolean isReadflag() {
        return readflag;
    }

    public void setReadflag(boolean readflag) {
        this.readflag = readflag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getHeaderID() {
        return mHeaderID;
    }

    public void setHeaderID(long headerID) {
        mHeaderID = headerID;
    }

    public int getWeek() {
        return mWeek;
    }

    public void setWeek(int week) {
        mWeek = week;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    /*
     * 判断是不是八爪单品
     */
    public static boolean isOctDev(String ystNum) {
        if (TextUtils.isEmpty(ystNum)) {
            return false;
        }

        char ch = ystNum.charAt(0);
        if (ch <= '9' && ch >= '0') {
            //八爪
            MyLog.e("isOctDev", "ystNum=" + ystNum + ";isOctDev=true");
            return true;
        } else {
            //其它云视通号
            MyLog.e("isOctDev", "ystNum=" + ystNum + ";isOctDev=false");
            return false;
        }
    }

    private void doSettings() {
        String charString = atss;

        // Ids that do not start with a digit have their timestamp converted first. The text that
        // is split below must be a date and a time separated by a space, with a date of year,
        // month and day separated by dashes.
        if (!isOctDev(dguid)) {
            charString = String2TimeUtil.dateString2Time(atss);
        }

        String[] split0 = charString.split(" ");
        //设置时间
        setDate(split0[0].replace("-", "."));
        setTime(split0[1]);
        //计算星期
        String[] split1 = split0[0].split("-");
        //星期，昨天，今天
        if (!calcSpecialDate(split1)) {
            // The week is computed only when the date is neither today nor yesterday. Otherwise
            // calcSpecialDate has already stored -1 or -2.
            setWeek(calcWeekByDate(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]), Integer.parseInt(split1[2])));
        }
        String replace = split0[0].replace("-", "");
        // Removing the dashes turns a date of the form YYYY-MM-DD into the number YYYYMMDD, so the
        // key grows with the calendar date.
        setHeaderID(Long.parseLong(replace));
    }

    /*根据日期计算星期*/
    public static int calcWeekByDate(int y, int m, int d) {

        // January and February count as months 13 and 14 of the previous year, so the leap day
        // falls at the end of the year being counted. For example, m=2 with year y becomes m=14
        // with year y-1.
        if (m == 1) {
            y--;
            m = 13;
        }

        if (m == 2) {
            y--;
            m = 14;
        }

        // Integer arithmetic with a modulo of 7 gives a result from 0 to 6, where 0 is Monday and
        // 6 is Sunday. All the divisions truncate, as the formula requires.
        int week = (d + 2 * m + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y / 400) % 7;


        return week;
    }

    /*
     *
     * 특별날자에 대한 주 결정 조작, 같은 날, 이전 날자대하여
     *
     * */
    private boolean calcSpecialDate(String[] split1) {
        //같은 날, 이전 날을 판정한다.
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar.MONTH starts at zero, hence the +1 to compare it with the one-based month in
        // the string.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int currentDay = now.get(Calendar.DAY_OF_MONTH);

        Calendar yesterday = Calendar.getInstance();
        // Yesterday comes from a separate Calendar moved back one day, so its own year and month
        // are used. This keeps a date just before the first of a month or year matched correctly.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);//昨天
        int yesterdayDay = yesterday.get(Calendar.DAY_OF_MONTH);

        if (Integer.parseInt(split1[0]) == currentYear && Integer.parseInt(split1[1]) == currentMonth
                && Integer.parseInt(split1[2]) == currentDay) {
            //오늘
            setWeek(-1);
            return true;
        }
        if (Integer.parseInt(split1[0]) == yesterday.get(Calendar.YEAR)
                && Integer.parseInt(split1[1]) == yesterday.get(Calendar.MONTH) + 1
                && Integer.parseInt(split1[2]) == yesterdayDay) {
            //昨天
            setWeek(-2);
            return true;
        }
        return false;
    }


    /**
     * Lists every field, including the derived date, time, week and header id, for logging.
     */
    @Override
    public String toString() {
        return "AlarmMsgBean{" +
                "aguid='" + aguid + '\'' +
                ", asln=" + asln +
                ", dguid='" + dguid + '\'' +
                ", dname='" + dname + '\'' +
                ", devtype=" + devtype +
                ", dcn=" + dcn +
                ", atype=" + atype +
                ", apic='" + apic + '\'' +
                ", avd='" + avd + '\'' +
                ", atss='" + atss + '\'' +
                ", amsg='" + amsg + '\'' +
                ", readflag=" + readflag +
                ", mDate='" + mDate + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mWeek=" + mWeek +
                ", mHeaderID=" + mHeaderID +
                ", isChecked=" + isChecked +
                '}';
    }
}
