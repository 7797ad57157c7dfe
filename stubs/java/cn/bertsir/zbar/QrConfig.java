// Small working replacement for the zbar scanner library: the scanner settings the Builder collects.
// No sound file ships with this replacement: getDing_path() is 0 (no raw resource).
package cn.bertsir.zbar;

/**
 * Keeps whatever the Builder's setters are given and leaves unset fields at zero or false.
 * create() returns the Builder's single instance, so setter calls made after it still change a
 * config already handed out. Only some fields have getters here.
 */
public class QrConfig {
    private String des_text, open_album_text;
    private boolean show_des, show_light, show_title, show_album, play_sound, need_crop, show_zoom, auto_zoom,
            finger_zoom, double_engine, looper_scan, auto_light, show_vibrator;
    private int corner_color, line_color, line_speed, scan_type, scan_view_type, custombarcodeformat,
            screen_orientation, looper_wait_time, line_style;

    public static int getDing_path() { return 0; }

    public boolean isAuto_light() { return auto_light; }
    public boolean isPlay_sound() { return play_sound; }
    public boolean isShow_vibrator() { return show_vibrator; }
    public int getScan_view_type() { return scan_view_type; }
    public int getCORNER_COLOR() { return corner_color; }
    public int getLINE_COLOR() { return line_color; }
    public int getLine_speed() { return line_speed; }
    public int getLine_style() { return line_style; }

    public static class Builder {
        private final QrConfig c = new QrConfig();

        public Builder setDesText(String text) { c.des_text = text; return this; }
        public Builder setShowDes(boolean show) { c.show_des = show; return this; }
        public Builder setShowLight(boolean show) { c.show_light = show; return this; }
        public Builder setShowTitle(boolean show) { c.show_title = show; return this; }
        public Builder setShowAlbum(boolean show) { c.show_album = show; return this; }
        public Builder setCornerColor(int color) { c.corner_color = color; return this; }
        public Builder setLineColor(int color) { c.line_color = color; return this; }
        public Builder setLineSpeed(int speed) { c.line_speed = speed; return this; }
        public Builder setScanType(int type) { c.scan_type = type; return this; }
        public Builder setScanViewType(int type) { c.scan_view_type = type; return this; }
        public Builder setCustombarcodeformat(int format) { c.custombarcodeformat = format; return this; }
        public Builder setPlaySound(boolean play) { c.play_sound = play; return this; }
        public Builder setNeedCrop(boolean crop) { c.need_crop = crop; return this; }
        public Builder setShowZoom(boolean show) { c.show_zoom = show; return this; }
        public Builder setAutoZoom(boolean auto) { c.auto_zoom = auto; return this; }
        public Builder setFingerZoom(boolean finger) { c.finger_zoom = finger; return this; }
        public Builder setScreenOrientation(int orientation) { c.screen_orientation = orientation; return this; }
        public Builder setDoubleEngine(boolean two) { c.double_engine = two; return this; }
        public Builder setOpenAlbumText(String text) { c.open_album_text = text; return this; }
        public Builder setLooperScan(boolean looper) { c.looper_scan = looper; return this; }
        public Builder setLooperWaitTime(int millis) { c.looper_wait_time = millis; return this; }
        public Builder setScanLineStyle(int style) { c.line_style = style; return this; }
        public Builder setAutoLight(boolean auto) { c.auto_light = auto; return this; }
        public Builder setShowVibrator(boolean show) { c.show_vibrator = show; return this; }

        public QrConfig create() { return c; }
    }
}
