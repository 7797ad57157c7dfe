// Small working replacement for the zbar scanner library: told each code CameraPreview decodes.
package cn.bertsir.zbar;

import cn.bertsir.zbar.Qr.ScanResult;

public interface ScanCallback {
    void onScanResult(ScanResult result);
}
