package frame.analytics;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存的微事件：每个事件 id 发生的次数。
 * 上传进行中记下的事件先放在另一份（debug）里，上传结束后再并回来，以免和已上传的混在一起被清掉。
 */
public class LocalMicrospot implements Serializable {

    private LinkedHashMap<String, Integer> events = new LinkedHashMap<String, Integer>();
    private LinkedHashMap<String, Integer> debugEvents = new LinkedHashMap<String, Integer>();

    public void addEvent(String eventId) {
        add(events, eventId);
    }

    /** 上传进行中发生的事件 */
    public void addDebugEvent(String eventId) {
        add(debugEvents, eventId);
    }

    private static void add(Map<String, Integer> map, String eventId) {
        Integer n = map.get(eventId);
        map.put(eventId, n == null ? 1 : n + 1);
    }

    /** 事件发生的总次数（两份合计） */
    public int getEventCount() {
        int count = 0;
        for (Integer n : events.values()) {
            count += n;
        }
        for (Integer n : debugEvents.values()) {
            count += n;
        }
        return count;
    }

    /** 待上传的事件种数 */
    public int getCount() {
        return events.size();
    }

    /** 待上传的数据：事件 id → 次数 */
    public JSONObject getData() {
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, Integer> e : events.entrySet()) {
                data.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /** 上传成功：已上传的事件清掉，开始新一段 */
    public void updateSession() {
        events.clear();
    }

    /** 上传已结束，但还有上传期间记下的事件没并回来 */
    public boolean isSessionOver() {
        return !debugEvents.isEmpty();
    }

    /** 把上传期间记下的事件并回待上传的一份 */
    public void closeSession() {
        for (Map.Entry<String, Integer> e : debugEvents.entrySet()) {
            Integer n = events.get(e.getKey());
            events.put(e.getKey(), n == null ? e.getValue() : n + e.getValue());
        }
        debugEvents.clear();
    }
}
