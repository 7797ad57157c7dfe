// Stand-in for the device camera and photo gallery (EasyPhotos picker): the choices of the last
// createCamera / createAlbum call.
package com.huantansheng.easyphotos.setting;

public class Setting {
    public static boolean isShowCamera = false;
    public static int count = 1;
    public static String fileProviderAuthority;
}
