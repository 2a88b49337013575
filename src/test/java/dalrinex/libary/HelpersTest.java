/*
 * Robolectric tests for the small static helpers: a shared-preferences wrapper bound to a
 * preferences name, array utilities that return new arrays, date formatting and parsing, and an
 * object-to-bytes round trip. The tests share no state except the application's preferences.
 */
package dalrinex.libary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalrinex.libary.ArrayHelper.NTDArrayUtils;
import dalrinex.libary.DateTimeHelper.NTDDateTimeUtils;
import dalrinex.libary.ParseHelper.NTDParseHelper;
import dalrinex.libary.SharePrefHelper.NTDSharePrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void sharePrefsSaveAndLoadByName() {
        // Saving through one instance and loading through a fresh one with the same name shows the
        // value lives under the name, not in the instance.
        new NTDSharePrefUtils(RuntimeEnvironment.getApplication(), "PREF").save("name", "value");
        NTDSharePrefUtils again = new NTDSharePrefUtils(RuntimeEnvironment.getApplication(), "PREF");
        assertEquals("value", again.load("name"));
        assertNull(again.load("missing"));
        // Switching the name moves to another store, where the earlier key is missing and loads as
        // null.
        again.setPrefsName("OTHER");
        assertNull(again.load("name"));
    }

    @Test
    public void arraysRemoveInsertAppendSortAndRange() {
        String[] abc = {"a", "b", "c"};
        // The later lines still see a, b, c, so remove and insert leave the input array untouched
        // and return new ones.
        assertArrayEquals(new String[] {"a", "c"}, NTDArrayUtils.remove(abc, 1));
        assertArrayEquals(new String[] {"a", "x", "b", "c"}, NTDArrayUtils.insert(abc, 1, "x"));
        assertArrayEquals(new String[] {"a", "b", "c", "x"}, NTDArrayUtils.insert(abc, "x"));
        assertArrayEquals(new String[] {"c", "b", "a"}, NTDArrayUtils.sort(abc, Comparator.reverseOrder()));
        // From [1, 2, 3, 4], arguments 1 and 2 give [2, 3]; this holds whether 2 is read as a
        // count or as an inclusive end index.
        assertEquals(Arrays.asList(2, 3), NTDArrayUtils.getRange(new ArrayList<>(Arrays.asList(1, 2, 3, 4)), 1, 2));
    }

    @Test
    public void datesFormatCompareAndParse() throws Exception {
        String now = NTDDateTimeUtils.getCurrentDateTime("yyyy-MM-dd");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), now);

        String format = NTDDateTimeUtils.yyyy_MM_dd_HH_mm_ss_SSS;
        Date morning = NTDDateTimeUtils.getDateByCurrentDateTime("2024-03-05 01:00:00.000", format);
        Date evening = NTDDateTimeUtils.getDateByCurrentDateTime("2024-03-05 23:30:00.000", format);
        Date nextDay = NTDDateTimeUtils.getDateByCurrentDateTime("2024-03-06 01:00:00.000", format);
        assertEquals(new SimpleDateFormat(format).parse("2024-03-05 01:00:00.000"), morning);
        // Only the calendar day counts: 01:00 and 23:30 on the same day are equal, while 23:30 and
        // 01:00 the next day, only 90 minutes apart, are not.
        assertTrue(NTDDateTimeUtils.isDateEqual(morning, evening));
        assertFalse(NTDDateTimeUtils.isDateEqual(evening, nextDay));
        // Unparseable text gives null instead of an exception.
        assertNull(NTDDateTimeUtils.getDateByCurrentDateTime("not a date", format));
    }

    @Test
    public void objectToBytesAndBack() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("x", "y"));
        // ArrayList is Serializable, and equals compares contents, so the rebuilt copy matches.
        assertEquals(list, NTDParseHelper.bytes2Object(NTDParseHelper.object2Bytes(list)));
    }
}
