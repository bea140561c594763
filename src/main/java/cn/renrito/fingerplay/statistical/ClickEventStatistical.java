/*
 * Reports named click events. Each method puts the clicked item's name into a fresh map under a
 * category key. It then passes the map, with a fixed event id, to EventWrapper's onEvent. The
 * event id tells apart where the click came from, such as a hot, top or recommended list, while
 * the map key names the kind of item.
 */
package cn.renrito.fingerplay.statistical;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ClickEventStatistical {

    private ClickEventStatistical() {
    }

    /**
     * Created eagerly when the class loads, so getInstace needs no locking and always returns the
     * same object.
     */
    private static ClickEventStatistical instance = new ClickEventStatistical();

    public static ClickEventStatistical getInstace() {
        return instance;
    }

    /**
     * The name goes into the map unchecked, so a null name is passed on as a null value.
     */
    public void statisticalVideo(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("video_name", name);
        EventWrapper.getInstance().onEvent(context, "video", map);
    }

    /**
     * A new map is built for each call, so one event's entries never carry over into a later one.
     */
    public void statisticalGame(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_name", name);
        EventWrapper.getInstance().onEvent(context, "game", map);
    }

    /**
     * Uses the same game_name key as the other game methods; only the event id differs.
     */
    public void statisticalHotGame(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_name", name);
        EventWrapper.getInstance().onEvent(context, "hot_game", map);
    }

    public void statisticalTopGame(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_name", name);
        EventWrapper.getInstance().onEvent(context, "top_game", map);
    }

    public void statisticalVideoDetailGame(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_name", name);
        EventWrapper.getInstance().onEvent(context, "video_detail_game", map);
    }

    /**
     * The three album methods differ only by event id: album, hot_album and top_album.
     */
    public void statisticalAlbum(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("album_name", name);
        EventWrapper.getInstance().onEvent(context, "album", map);
    }

    public void statisticalHotAlbum(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("album_name", name);
        EventWrapper.getInstance().onEvent(context, "hot_album", map);
    }

    public void statisticalTopAlbum(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("album_name", name);
        EventWrapper.getInstance().onEvent(context, "top_album", map);
    }

    /**
     * The up-family methods all use the up_name key and differ only in event id.
     */
    public void statisticalUp(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("up_name", name);
        EventWrapper.getInstance().onEvent(context, "up", map);
    }

    public void statisticalHotUp(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("up_name", name);
        EventWrapper.getInstance().onEvent(context, "hot_up", map);
    }

    public void statisticalTopUp(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("up_name", name);
        EventWrapper.getInstance().onEvent(context, "top_up", map);
    }

    public void statisticalTuijianUp(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("up_name", name);
        EventWrapper.getInstance().onEvent(context, "tuijian_up", map);
    }

    public void statisticalVideoDetailUp(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("up_name", name);
        EventWrapper.getInstance().onEvent(context, "video_detail_up", map);
    }

    /**
     * The event id here is top_contest. The centre-page variant below uses center_contest with the
     * same key.
     */
    public void statisticalContest(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contest_name", name);
        EventWrapper.getInstance().onEvent(context, "top_contest", map);
    }

    public void statisticalMyCenterContest(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("contest_name", name);
        EventWrapper.getInstance().onEvent(context, "center_contest", map);
    }

    /**
     * This is the only method that sends two entries: upName and gameName, under hot_game_up_name
     * and hot_game_name.
     */
    public void statisticalHotGameUP(Context context, String upName, String gameName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("hot_game_up_name", upName);
        map.put("hot_game_name", gameName);
        EventWrapper.getInstance().onEvent(context, "hot_game_up", map);
    }
}
