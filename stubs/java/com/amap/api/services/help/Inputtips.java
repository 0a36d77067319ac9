/**
 * Stand-in for AMap search's Inputtips (com.amap.api.services.help): suggests the places of the
 * stand-in's place file whose name or address holds the text typed, within the city when the
 * query is limited to it; the listener hears on the main looper, with code 1000.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String text = query.keyword == null ? "" : query.keyword.trim();
        for (Places.Place place : Places.all()) {
            boolean inCity = !query.cityLimit || query.city == null || query.city.trim().isEmpty() || place.inCity(query.city);
            if (!text.isEmpty() && inCity && (place.name.contains(text) || place.address.contains(text))) {
                tips.add(new Tip(place.name, place.address, new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        final InputtipsListener to = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        }, 0);
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
