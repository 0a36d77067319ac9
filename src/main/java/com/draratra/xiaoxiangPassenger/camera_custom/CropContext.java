/*
 * Wraps a Context and a name field that the constructor leaves null.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Context;

public  final  class CropContext {

    Context context;

    String name;

    public CropContext(Context context){

        this.context=context;

    }
}
