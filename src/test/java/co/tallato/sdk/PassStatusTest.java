/*
 * Parses a fixed two-ride pass with Gson and checks its status at exact UTC instants from at,
 * before and after each activate, then copies an activated pass through a Parcel. The steps build
 * on one another: each activate records a use that the later status checks count.
 */
package co.tallato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A two-ride pass as the server sends it: each use runs 90 minutes, and the pass expires 24 hours
 * after its first use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassStatusTest {

    private static final String PASS_JSON = "{"
            + "\"uuid\":\"p-1\",\"status\":\"USABLE\",\"allowed_uses\":2,\"uses_count\":0,"
            + "\"usable_offline\":true,"
            + "\"expiration_rule\":{\"type\":\"DURATION\",\"duration_minutes\":1440},"
            + "\"pass_events\":[{\"weight\":1,\"event\":{\"uuid\":\"e-1\"},"
            + "\"duration_rule\":{\"type\":\"DURATION\",\"duration_minutes\":90}}]}";

    /**
     * clear() zeroes seconds and milliseconds, so instants compare exactly by getTimeInMillis;
     * only day, hour and minute vary.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2024, Calendar.MAY, day, hour, minute);
        return calendar;
    }

    @Test
    public void statusFollowsUsesWindowsAndExpiry() {
        Pass pass = new Gson().fromJson(PASS_JSON, Pass.class);
        Event event = pass.getPassEvents().get(0).getEvent();
        assertEquals("USABLE", pass.getStatus(at(1, 10, 0)));
        // Expiration is null until the pass has a use.
        assertNull(pass.getExpiration());

        pass.activate(at(1, 10, 0), event);
        assertEquals("USING", pass.getStatus(at(1, 11, 0)));
        // The use began at 10:00 and lasts 90 minutes, so it ends at 11:30.
        assertEquals(at(1, 11, 30).getTimeInMillis(), pass.getEarliestPassUseEnd(at(1, 11, 0)).getTimeInMillis());
        // the expiration rule starts at the first use
        assertEquals(at(2, 10, 0).getTimeInMillis(), pass.getExpiration().getTimeInMillis());
        // At 12:00 the first use has ended and one of the two allowed uses remains.
        assertEquals("USABLE", pass.getStatus(at(1, 12, 0)));

        pass.activate(at(1, 12, 0), event);
        assertEquals("USING", pass.getStatus(at(1, 13, 0)));
        // The second use runs 12:00 to 13:30, so by 14:00 both allowed uses are spent.
        assertEquals("USES_GONE", pass.getStatus(at(1, 14, 0)));
        // Day 3 at 00:00 is past the expiration, day 2 at 10:00, which is 1440 minutes after the
        // first use.
        assertEquals("EXPIRED", pass.getStatus(at(3, 0, 0)));
    }

    @Test
    public void activatedPassKeepsItsUseThroughAParcel() {
        Pass pass = new Gson().fromJson(PASS_JSON, Pass.class);
        pass.activate(at(1, 10, 0), pass.getPassEvents().get(0).getEvent());

        Parcel parcel = Parcel.obtain();
        pass.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Pass copy = Pass.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("USING", copy.getStatus(at(1, 11, 0)));
        assertEquals(1, copy.getUsesCount());
        // At 11:31, one minute after the copied use's end, the pass is usable again.
        assertEquals("USABLE", copy.getStatus(at(1, 11, 31)));
    }
}
