// Small working replacement for the zbar scanner library: one decoded code (its text in content).
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
