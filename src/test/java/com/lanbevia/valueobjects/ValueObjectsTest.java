/*
 * Robolectric tests of small value objects: the price conversion in UserProxySettings, the text
 * form of a LogEntry, and a News card's round trip through a Parcel.
 */
package com.lanbevia.valueobjects;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.lanbevia.coinmining.presentation.news.adapter.News;
import com.lanbevia.valueobjects.proxy.LogEntry;
import com.lanbevia.valueobjects.proxy.UserProxySettings;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import units.TrafficUnit;

@RunWith(RobolectricTestRunner.class)
public class ValueObjectsTest {
    @Test
    public void correctPriceIsPerMegabyteOrScaledBy1024() {
        // Only the last unit differs: with GBytes, 10.24 comes out as 1.0, while with MBytes it is
        // returned unchanged.
        assertEquals(1.0, new UserProxySettings(10.24, false, TrafficUnit.GBytes, 0.0, TrafficUnit.GBytes).getCorrectPrice(), 1e-9);
        assertEquals(10.24, new UserProxySettings(10.24, false, TrafficUnit.GBytes, 0.0, TrafficUnit.MBytes).getCorrectPrice(), 1e-9);
    }

    @Test
    public void logEntryPrintsLocalTimeLevelAndMessage() {
        Calendar time = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so toString must format in that zone
        // with two-digit fields; leftover milliseconds do not show.
        time.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        assertEquals("07:08:09: INFO - started", new LogEntry(time.getTimeInMillis(), "INFO", "started").toString());
    }

    @Test
    public void newsCardSurvivesParcel() {
        News news = new News(7, "title", "body", "date");
        Parcel parcel = Parcel.obtain();
        news.writeToParcel(parcel, 0);
        // Rewinding is needed because writing left the position at the end, where reading would
        // find nothing.
        parcel.setDataPosition(0);
        assertEquals(news, News.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
