package cn.pelderix.meetoftuhao.utils;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rules of the data layer's utils that the screens show or check with. */
@RunWith(AppTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void serverTimesAreReformattedAndUnreadableOnesShownAsGiven() {
        // A full date-time and a date alone can both be reformatted.
        assertEquals("03-05 14:30", DateUtils.reformatDate("2024-03-05 14:30:00", "MM-dd HH:mm"));
        assertEquals("2024/03/05", DateUtils.reformatDate("2024-03-05", "yyyy/MM/dd"));
        // 2024-03-05 is a Tuesday, and its weekday name goes between the date and the time parts.
        assertEquals("03-05 星期二 14:30", DateUtils.formatDateWithWeekday("2024-03-05 14:30", "MM-dd", "HH:mm"));
        // Text that can't be parsed comes back unchanged, and null comes back as "".
        assertEquals("soon", DateUtils.reformatDate("soon", "MM-dd"));
        assertEquals("", DateUtils.reformatDate(null, "MM-dd"));
    }

    @Test
    public void inputChecksAndPlaceNames() {
        assertTrue(AppUtils2.matchesPatternOne("abc_123"));
        assertFalse(AppUtils2.matchesPatternOne("abc"));
        // Eleven digits starting with 1 pass; ten digits starting with 2 fail.
        assertTrue(AppUtils2.matchesPatternTwo("13800138000"));
        assertFalse(AppUtils2.matchesPatternTwo("2380013800"));
        // When the second name already starts with the first, it is kept as is; otherwise the two
        // are joined.
        assertEquals("北京市", AppUtils2.normalizePrefix("北京", "北京市"));
        assertEquals("广东深圳", AppUtils2.normalizePrefix("广东", "深圳"));
        // The newline and the surrogate pair making one emoji are both dropped.
        assertEquals("ab", AppUtils2.filterText("a\nb\uD83D\uDE00"));
        // Surrounding spaces are trimmed.
        assertEquals("http://x/a.png", AppUtils2.getFullUrl(" http://x/a.png "));
    }

    @Test
    public void chatStateIsPerUserAndKeepsNothingUnderAnEmptyKey() {
        MessageUtils.saveState("12", "friend", null, null, null, null, null, null, null);
        MessageUtils.saveStateWithFlags("12", null, null, null, null);

        assertTrue(MessageUtils.getState("12").isEmpty()); // the stripped field names are all "": they name nothing
        // A user never saved gives null, while a saved one gives a map, empty here.
        assertNull(MessageUtils.getState("13"));
    }
}
