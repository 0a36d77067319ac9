/*
 * Holds the crop output directory, a CameraCardCrop/ folder at the external storage root.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.os.Environment;

import java.io.File;

public  final  class CropPaths  {





    public static final  String cameraCropDir=Environment.getExternalStorageDirectory()+ File.separator+"CameraCardCrop/";




}
