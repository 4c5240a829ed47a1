package androidx.base.epg;

import android.util.Xml;

import androidx.base.util.ReportUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One programme of a channel's EPG, read from an XMLTV guide.
 */
public class EpgProgram {
    /** Start and end as "HH:mm". */
    public String startTime, endTime;
    public String title;
    /** Start and end instants, used to find the current programme and to build replay URLs. */
    public Date startDate, endDate;

    /**
     * Takes XMLTV times such as "20261218203000 +0800"; the first 14 digits are read in the default
     * time zone.
     */
    public EpgProgram(String start, String stop) {
        int startSeconds = ReportUtil.parseTimestampSeconds(start.substring(0, 14));
        int endSeconds = ReportUtil.parseTimestampSeconds(stop.substring(0, 14));
        startTime = ReportUtil.formatHourMinute(startSeconds);
        endTime = ReportUtil.formatHourMinute(endSeconds);
        startDate = new Date(startSeconds * 1000L);
        endDate = new Date(endSeconds * 1000L);
    }

    /**
     * The programmes of the channel whose display-name is channelName that start or end on the given
     * day, in guide order. Unreadable XML gives the programmes read before the fault.
     */
    public static ArrayList<EpgProgram> parse(String xml, String channelName, Date day) {
        ArrayList<EpgProgram> programs = new ArrayList<>();
        Set<String> channelIds = new HashSet<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String channelId = null;
            EpgProgram program = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "channel":
                        channelId = parser.getAttributeValue(null, "id");
                        break;
                    case "display-name":
                        if (channelName.equals(parser.nextText().trim())) {
                            channelIds.add(channelId);
                        }
                        break;
                    case "programme":
                        program = null;
                        if (channelIds.contains(parser.getAttributeValue(null, "channel"))) {
                            EpgProgram candidate = new EpgProgram(parser.getAttributeValue(null, "start"),
                                    parser.getAttributeValue(null, "stop"));
                            // A programme over midnight belongs to both days.
                            if (ReportUtil.isSameDay(candidate.startDate, day) || ReportUtil.isSameDay(candidate.endDate, day)) {
                                program = candidate;
                                programs.add(program);
                            }
                        }
                        break;
                    case "title":
                        // The first title wins when a guide gives one per language.
                        if (program != null && program.title == null) {
                            program.title = parser.nextText().trim();
                        }
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            ReportUtil.logInfo("EpgProgram", "EPG unreadable: " + e.getMessage());
        }
        return programs;
    }

    /**
     * Index of the programme running at now, or -1 when none is.
     */
    public static int indexAt(List<EpgProgram> programs, Date now) {
        for (int i = 0; i < programs.size(); i++) {
            if (!now.before(programs.get(i).startDate) && now.before(programs.get(i).endDate)) {
                return i;
            }
        }
        return -1;
    }
}
