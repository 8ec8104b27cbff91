// Stand-in for the ZBar barcode scanner view (a device: it needs a camera and native libraries, so it is not used here): me.dm7.barcodescanner.zbar.ZBarScannerView.
// A plain FrameLayout that shows no preview. Only the members ScanActivity calls, plus scan(String): a scan is the
// ResultHandler.handleResult(Result) call the camera would make, so a test or a run hands a code in through scan().
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;
    private boolean mCameraStarted = false;
    private boolean mPreviewing = false;

    public ZBarScannerView(Context pContext) {
        super(pContext);
    }

    public void setResultHandler(ResultHandler pResultHandler) {
        mResultHandler = pResultHandler;
    }

    public void startCamera() {
        mCameraStarted = true;
        mPreviewing = true;
    }

    public void stopCamera() {
        mCameraStarted = false;
        mPreviewing = false;
    }

    /** After a result the preview stays stopped until this is called, as with the camera. */
    public void resumeCameraPreview(ResultHandler pResultHandler) {
        mResultHandler = pResultHandler;
        mPreviewing = mCameraStarted;
    }

    /** There is no camera light here. */
    public void setFlash(boolean pFlag) {
    }

    /**
     * Hands a read code to the handler the way the camera would: only while the camera is started and
     * previewing, and the preview stops after the result. Returns false when no handler received it.
     */
    public boolean scan(String pContents) {
        if (mResultHandler == null || !mCameraStarted || !mPreviewing) {
            return false;
        }
        mPreviewing = false;
        mResultHandler.handleResult(new Result(pContents));
        return true;
    }
}
