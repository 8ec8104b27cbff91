// Stand-in for the ZBar barcode scanner view (a device: it needs a camera and native libraries, so it is not used here): me.dm7.barcodescanner.zbar.Result.
// Only getContents(), as ScanActivity calls it; ZBarScannerView.scan(String) builds one.
package me.dm7.barcodescanner.zbar;

public class Result {
    private final String mContents;

    public Result(String pContents) {
        mContents = pContents;
    }

    public String getContents() {
        return mContents;
    }
}
