package com.draratra.xiaoxiangPassenger.city.adapter;

import com.draratra.xiaoxiangPassenger.city.model.City;

/**
 * Told which city the user picked in the list.
 */
public interface SectionListener {
    void onCitySelected(City city);
}
