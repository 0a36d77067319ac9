package com.draratra.xiaoxiangPassenger.utils;

import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UtilsTest extends AppTestBase {

    /** Fares are kept in fen: shown as yuan with two places; counts are grouped by thousands. */
    @Test
    public void moneyAndCountFormats() {
        assertEquals("12.34", NumberFormatUtils.formatHundreds(1234));
        assertEquals("0.05", NumberFormatUtils.formatHundreds(5));
        assertEquals("1.00", NumberFormatUtils.formatHundreds(100));
        assertEquals("0", NumberFormatUtils.formatThousands(0));
        assertEquals("999", NumberFormatUtils.formatThousands(999));
        assertEquals("1,000,005", NumberFormatUtils.formatThousands(1000005));
    }

    /**
     * A reservation time goes from the picker to the order as text without a year
     * (CommonUtils.formatOrderTime) and back (DateUtils.parseMonthDayTime): the same minute comes
     * back, in the next year when its month has passed this year; other text gives -1.
     */
    @Test
    public void reservationTimeSurvivesItsText() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, 2);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 11); // a month before this one, or later this year
        SimpleDateFormat picker = new SimpleDateFormat("yyyy-M-d H:m");
        for (Calendar time : new Calendar[]{soon, later}) {
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            String text = CommonUtils.formatOrderTime(picker.format(time.getTime()));
            assertEquals(text, time.getTimeInMillis(), DateUtils.parseMonthDayTime(text));
        }
        assertNull(CommonUtils.formatOrderTime("明天"));
        assertEquals(-1, DateUtils.parseMonthDayTime("现在"));
    }

    /** Money fields take at most two decimal places, one point, and no leading point. */
    @Test
    public void moneyInputKeepsTwoPlaces() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        DecimalInputUtils.limitDecimalInput(field);
        field.setText("12.3");
        field.append("4");
        assertEquals("12.34", field.getText().toString());
        field.append("5");
        field.append(".");
        assertEquals("12.34", field.getText().toString());
        field.setText(".5");
        assertEquals("", field.getText().toString());
    }
}
