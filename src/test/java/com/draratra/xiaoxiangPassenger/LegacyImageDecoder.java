package com.draratra.xiaoxiangPassenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.lang.reflect.Field;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's picture decoder for files, in Robolectric's default (legacy) graphics: its legacy
 * ImageDecoder can't open a file on SDK 35, so MediaStore.Images.Media.insertImage(resolver, path,
 * ...) decodes the file with BitmapFactory here. (Native graphics has no Arm Linux library.)
 */
@Implements(ImageDecoder.class)
public class LegacyImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static Bitmap decodeBitmapImpl(ImageDecoder.Source source, ImageDecoder.OnHeaderDecodedListener listener) throws Exception {
        if (source.getClass().getSimpleName().equals("FileSource")) {
            Field file = source.getClass().getDeclaredField("mFile");
            file.setAccessible(true);
            return BitmapFactory.decodeFile(((File) file.get(source)).getPath());
        }
        return reflector(Original.class).decodeBitmapImpl(source, listener);
    }

    @ForType(ImageDecoder.class)
    interface Original {
        @Static
        @Direct
        Bitmap decodeBitmapImpl(ImageDecoder.Source source, ImageDecoder.OnHeaderDecodedListener listener);
    }
}
