/*
 * Checks ReportUtil's helpers that do not use the network under Robolectric, one group of helpers
 * per test. The groups are user agents, text files under the app's files directory, timeshift
 * addresses, time formatting, SQLite schema checks, generic type reflection, ASCII text,
 * collections, system properties, EventBus logging and a short click lock on views. The public
 * field names and method table exist only as reflection targets for
 * readsTypeArgumentsByReflection. Tests that change global state, such as system properties or
 * EventBus registration, do so directly in the test.
 */
package androidx.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.base.e4.b;
import androidx.base.t5.h;

import com.github.tvbox.osc.base.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** ReportUtil's file, time, table, reflection, text, collection, property, log and view helpers. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {
    /**
     * Never assigned; its declared type List<String> is what getFieldTypeArguments reads.
     */
    public List<String> names;

    /**
     * Never called; only its generic return type Map<String, List<Integer>> and its List<String>[]
     * parameter are inspected.
     */
    public Map<String, List<Integer>> table(List<String>[] lists, int count) {
        return null;
    }

    @Test
    public void randomUserAgentReadsEveryEntryOfUaDb() {
        Set<String> seen = new HashSet<>();
        // Eighty draws are taken so that every entry of the pool is very likely to turn up at
        // least once.
        for (int i = 0; i < 80; i++) {
            String agent = ReportUtil.randomUserAgent();
            assertTrue(agent, agent.startsWith("Mozilla/5.0 ("));
            seen.add(agent);
        }
        // Exactly four distinct agents must appear across the draws.
        assertEquals(4, seen.size());
    }

    @Test
    public void writesAndReadsTextFiles() {
        // The nested notes/sub directories do not exist yet, so writeTextToFile has to create
        // them.
        String dir = App.instance.getFilesDir() + "/notes/sub";
        ReportUtil.writeTextToFile("one\r\ntwo", dir, "a.txt");
        // The round trip turns "\r\n" into "\n" and ends the last line with "\n" as well.
        assertEquals("one\ntwo\n", ReportUtil.readTextFromPath(dir + "/a.txt"));
        // A "file:/" prefix is accepted and reads the same file.
        assertEquals("one\ntwo\n", ReportUtil.readTextFromPath("file:/" + dir + "/a.txt"));
        ReportUtil.writeTextToFile(null, dir, "b.txt");
        // Null text still creates the file, and it reads back as an empty string.
        assertEquals("", ReportUtil.readTextFromPath(dir + "/b.txt"));
    }

    @Test
    public void buildsTimeshiftUrlPerAddressFamily() throws Exception {
        // The same pattern and locale give the expected strings, so the window and until texts
        // below match start and end exactly.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        Date start = format.parse("20240102030405");
        Date end = format.parse("20240102040506");
        String window = "20240102030405";
        String until = "20240102040506";
        // A gitv_live address with the flag set gets starttime, endtime and two fixed extra
        // parameters.
        assertEquals("http://h/gitv_live/a.m3u8?starttime=" + window + "&endtime=" + until + "&srchost=www.suma.com&isSuma=1",
                ReportUtil.buildTimeshiftUrl("http://h/gitv_live/a.m3u8", start, end, true));
        // With the flag false the address comes back unchanged.
        assertEquals("http://h/gitv_live/a.m3u8", ReportUtil.buildTimeshiftUrl("http://h/gitv_live/a.m3u8", start, end, false));
        // PLTV becomes TVOD, and playseek is joined with "&" because the address already has a
        // query.
        assertEquals("http://h/TVOD/1/i.m3u8?a=1&playseek=" + window + "-" + until,
                ReportUtil.buildTimeshiftUrl("http://h/PLTV/1/i.m3u8?a=1", start, end, true));
        // This form takes epoch seconds rather than formatted times.
        assertEquals("http://h/live/program/live/x?starttime=" + start.getTime() / 1000 + "&endtime=" + end.getTime() / 1000,
                ReportUtil.buildTimeshiftUrl("http://h/live/program/live/x", start, end, true));
        // /live/ becomes /lookback/ with the two times as path segments, and a bare "?" is left at
        // the end.
        assertEquals("http://ysten-business/lookback/c/" + window + "/" + until + "/1.m3u8?",
                ReportUtil.buildTimeshiftUrl("http://ysten-business/live/c/1.m3u8", start, end, true));
        // livemode=1 is replaced by livemode=4, and the times take a yyyyMMdd'T'HHmmss form with
        // ".00Z" appended.
        assertEquals("http://itv.cmvideo.cn/x?a=1&livemode=4&starttime=20240102T030405.00Z&endtime=20240102T040506.00Z",
                ReportUtil.buildTimeshiftUrl("http://itv.cmvideo.cn/x?a=1&livemode=1", start, end, true));
        assertEquals("http://aishang.ctlcdn.com/x?start=" + window + "&end=" + until,
                ReportUtil.buildTimeshiftUrl("http://aishang.ctlcdn.com/x", start, end, true));
        // An address that matches no known form is returned as given.
        assertEquals("http://other/x", ReportUtil.buildTimeshiftUrl("http://other/x", start, end, true));
    }

    @Test
    public void formatsAndParsesTimes() throws Exception {
        Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).parse("20240102030405");
        // Seconds are returned as an int, which covers any date up to 2038.
        int seconds = ReportUtil.parseTimestampSeconds("20240102030405");
        assertEquals(date.getTime() / 1000, seconds);
        assertEquals("2024-01-02 03:04", ReportUtil.formatDate("yyyy-MM-dd HH:mm", date));
        // formatHourMinute takes seconds, not milliseconds.
        assertEquals("03:04", ReportUtil.formatHourMinute(seconds));
        // The offset is in seconds: 03:04:05 plus 60 gives 03:05:05.
        assertEquals("03:05:05", ReportUtil.formatTimeWithOffset("20240102030405", 60));
        // Unparsable text gives an empty string.
        assertEquals("", ReportUtil.formatTimeWithOffset("bad", 60));
        // Unparsable text falls back to the current time, and five seconds of slack covers the
        // test's own run time.
        assertTrue(Math.abs(ReportUtil.parseTimestampSeconds("bad") - System.currentTimeMillis() / 1000) < 5);
        // One hour later is still 2 January.
        assertTrue(ReportUtil.isSameDay(date, new Date(date.getTime() + 3600_000)));
        // Exactly 24 hours later is 3 January, so the calendar day is compared, not the distance
        // in time.
        assertFalse(ReportUtil.isSameDay(date, new Date(date.getTime() + 86_400_000)));
    }

    @Test
    public void tableIsOutdatedWhenMissingOrColumnsDiffer() {
        // A null path opens an in-memory database that disappears on close.
        SQLiteDatabase database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE channel (id INTEGER, name TEXT)");
        // A table that does not exist counts as outdated.
        assertTrue(ReportUtil.letIsTableOutdated(database, new h("absent", Arrays.asList(new b("id")))));
        // The same columns in another order are not outdated, so order is ignored.
        assertFalse(ReportUtil.letIsTableOutdated(database, new h("channel", Arrays.asList(new b("name"), new b("id")))));
        // One column differs, so the table is outdated.
        assertTrue(ReportUtil.letIsTableOutdated(database, new h("channel", Arrays.asList(new b("id"), new b("title")))));
        // A wanted column list that is a strict subset of the table's columns also counts as
        // outdated.
        assertTrue(ReportUtil.letIsTableOutdated(database, new h("channel", Arrays.asList(new b("id")))));
        // A null database is treated as outdated rather than throwing.
        assertTrue(ReportUtil.letIsTableOutdated(null, new h("channel", Arrays.asList(new b("id")))));
        database.close();
    }

    @Test
    public void readsTypeArgumentsByReflection() throws Exception {
        assertArrayEquals(new Class<?>[] {String.class}, ReportUtil.getFieldTypeArguments(getClass().getField("names")));
        java.lang.reflect.Method method = getClass().getMethod("table", List[].class, int.class);
        // Map<String, List<Integer>> gives String and then Object, so an argument that is itself
        // parameterized is reduced to Object.
        assertArrayEquals(new Class<?>[] {String.class, Object.class}, ReportUtil.getReturnTypeArguments(method));
        // The generic array List<String>[] maps to Object[].
        assertEquals(Object[].class, ReportUtil.toClass(method.getGenericParameterTypes()[0]));
        // The method has only two parameters, so index 5 gives null instead of an exception.
        assertNull(ReportUtil.getMethodParameterType(method, 5));
        // A Kotlin class reference to primitive int gives the boxed Integer class.
        assertEquals(Integer.class, ReportUtil.javaObjectType(new kotlin.jvm.internal.ClassReference(int.class)));
    }

    @Test
    public void textHelpers() throws Exception {
        assertEquals("foo", ReportUtil.decapitalize("Foo"));
        // A word that starts with two capitals stays as it is.
        assertEquals("URL", ReportUtil.decapitalize("URL"));
        assertTrue(ReportUtil.equalsIgnoreCaseAscii("Live-TV", "lIVE-tv"));
        // Only letters fold, so '-' and '_' still differ.
        assertFalse(ReportUtil.equalsIgnoreCaseAscii("a-b", "a_b"));
        // Only ASCII A–Z are lowered, and "é" and the digit pass through.
        assertEquals("mixed é 1", ReportUtil.toLowerCaseAscii("MiXed é 1"));
        assertTrue(ReportUtil.charsEqual('a', 'A', true));
        StringBuilder out = new StringBuilder();
        ReportUtil.appendElement(out, 'c', null);
        ReportUtil.appendElement(out, 7, null);
        // Chars and numbers are appended as they are when no transform is given, and a transform
        // is applied to the value before appending.
        ReportUtil.appendElement(out, "x", value -> value + "!");
        assertEquals("c7x!", out.toString());
    }

    @Test
    public void collectionHelpers() {
        assertArrayEquals(new Object[] {1, 2}, ReportUtil.collectionToArray(Arrays.asList(1, 2)));
        Object[] into = {"a", "b", "c", "d"};
        // When the target array is large enough, the elements are copied into it and the slot just
        // after them is set to null. The later "d" survives.
        assertArrayEquals(new Object[] {1, 2, null, "d"}, ReportUtil.collectionToArrayInto(Arrays.asList(1, 2), into));
        androidx.base.u4.a<String> builder = new androidx.base.u4.a<>();
        builder.add("x");
        List<?> built = ReportUtil.buildList(builder);
        // The built list is read-only, so adding to it throws.
        assertThrows(UnsupportedOperationException.class, () -> ((List<Object>) built).add("y"));
        // 17 matches 12 / 0.75 + 1.
        assertEquals(17, ReportUtil.mapCapacity(12));
        // The result is 2, taking the divisor's sign, where Java's -7 % 3 would give -1.
        assertEquals(2, ReportUtil.floorMod(-7, 3));
        // 37 is above the largest radix Java allows, 36.
        assertThrows(IllegalArgumentException.class, () -> ReportUtil.checkRadix(37));
    }

    @Test
    public void systemPropertyHelpers() {
        // These properties are set for the whole JVM and are not cleared afterwards.
        System.setProperty("h8.number", "42");
        System.setProperty("h8.word", "many");
        // 42 lies inside 0..100, so it is returned as it is.
        assertEquals(42, ReportUtil.getSystemPropertyLong("h8.number", 1, 0, 100));
        // A missing property gives the default, 7.
        assertEquals(7, ReportUtil.getSystemPropertyIntWithDefaults("h8.absent", 7, 0, 10, 0, null));
        // 42 is outside 0..10, which throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ReportUtil.getSystemPropertyLong("h8.number", 1, 0, 10));
        // Text that is not a number also throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ReportUtil.getSystemPropertyLong("h8.word", 1, 0, 10));
        // With the extra arguments this call returns 42 even though 10 is passed in the same
        // position that made getSystemPropertyLong throw.
        assertEquals(42, ReportUtil.getSystemPropertyIntWithDefaults("h8.number", 1, 0, 10, 8, null));
        // "many" is not read as true, so the result is false despite the default of true.
        assertFalse(ReportUtil.getSystemPropertyBoolean("h8.word", true));
    }

    /**
     * Set by onBusEvent and read after unregistering.
     */
    private Object busEvent;

    @Subscribe
    public void onBusEvent(androidx.base.d3.a event) {
        busEvent = event;
    }

    @Test
    public void logInfoReachesTheBus() {
        EventBus.getDefault().register(this);
        ReportUtil.logInfo("EPG", "loaded");
        EventBus.getDefault().unregister(this);
        // The event's text form joins level, tag and message as "【I/tag】=>>>message".
        assertEquals("【I/EPG】=>>>loaded", String.valueOf(busEvent));
    }

    @Test
    public void disableViewBrieflyReenablesAfter500Ms() {
        View view = new View(App.instance);
        view.setClickable(true);
        // The view becomes unclickable at once, and clickable is restored by a task on the main
        // looper.
        ReportUtil.disableViewBriefly(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        // At 499 ms the task has not run yet.
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The task runs at exactly 500 ms.
        assertTrue(view.isClickable());
    }
}
