// Stand-in for me.dm7.barcodescanner.zbar.Result (me.dm7.barcodescanner:zbar, not served here:
// it ships native libzbarjni/libiconv). Only what the app calls: the decoded text.
package me.dm7.barcodescanner.zbar;

public class Result {
    private String mContents;

    public Result() {
    }

    public Result(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }

    public void setContents(String contents) {
        mContents = contents;
    }
}
