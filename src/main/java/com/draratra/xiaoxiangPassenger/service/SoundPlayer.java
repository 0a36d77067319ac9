/*
 * Plays one of four raw sounds, chosen by a type code 1 to 4, through a single MediaPlayer that is
 * reused across calls.
 */
package com.draratra.xiaoxiangPassenger.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;

import java.io.IOException;

public final class SoundPlayer {
    public Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public MediaPlayer mediaPlayer;

    public final void playSound(final int type) {
        // A type outside 1–4 leaves sound at 0, so openRawResourceFd throws
        // Resources.NotFoundException, which the IOException handler does not catch.
        int sound = 0;
        switch (type) {
            case 1:
                sound = R.raw.order_be_accept;
                break;
            case 2:
                sound = R.raw.driver_reach;
                break;
            case 3:
                sound = R.raw.reach_destination;
                break;
            case 4:
                sound = R.raw.receive_message;
                break;
        }
        try {
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            // reset returns a reused player to the idle state, which setDataSource requires; it
            // also cuts off any sound still playing.
            mediaPlayer.reset();

            AssetFileDescriptor afd = MyApplication.getApp().getResources().openRawResourceFd(sound);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed as soon as setDataSource returns.
                afd.close();
            }
            // prepare is synchronous and blocks the calling thread until the player is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
