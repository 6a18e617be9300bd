/*
 * Exposes functions of the native hbxfisheye library as static methods. The static block loads
 * that library when the class is first initialized, so it is loaded before any of these native
 * methods can run.
 */
package com.Solbefen;

import android.content.res.AssetManager;

public class HbxFishEye {
    static{
        System.loadLibrary("hbxfisheye");
    }
    public static native void Init(String path);
    public static native int [] GetId(String path);
    public static native void SaveId2File(String path,int width,int height);
    public static native int GetCalibrationId();
    public static native void UpdateVertex();
    public static native float [] GetVertext(int col,int step,int num,int flg);
    public static native float [] VertexfByFile(String path,AssetManager assetManager);
    public static native float [] GetAngel();
    public static native void ClearVertex();

}
