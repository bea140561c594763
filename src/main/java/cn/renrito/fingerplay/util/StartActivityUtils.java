/*
 * Launches each screen of the app from a caller-supplied Context by building an explicit Intent,
 * attaching extras under fixed string keys and calling startActivity. The methods share no state;
 * the only outside input is the Utils.isUserOSMPPlayer flag, which every video-play overload reads
 * to pick between two player activities. The receiving activities must read the extras back under
 * the same keys and types used here, so renaming a key or changing a value's type on one side
 * silently breaks the other.
 */
package cn.renrito.fingerplay.util;

import android.content.Context;
import android.content.Intent;

import cn.renrito.fingerplay.activity.BatchDownloadActivity;
import cn.renrito.fingerplay.activity.CelebrityActivity;
import cn.renrito.fingerplay.activity.ContestActivity;
import cn.renrito.fingerplay.activity.DownloadActivity;
import cn.renrito.fingerplay.activity.HotGameActivity;
import cn.renrito.fingerplay.activity.InterGameActivity;
import cn.renrito.fingerplay.activity.MainActivity;
import cn.renrito.fingerplay.activity.MainMirrorActivity;
import cn.renrito.fingerplay.activity.MainUpActivity;
import cn.renrito.fingerplay.activity.MeActivity;
import cn.renrito.fingerplay.activity.OSMPVideoPlayExActivity;
import cn.renrito.fingerplay.activity.SearchActivity;
import cn.renrito.fingerplay.activity.SendCommentAcivity;
import cn.renrito.fingerplay.activity.StoreActivity;
import cn.renrito.fingerplay.activity.TalkActivity;
import cn.renrito.fingerplay.activity.UpCommentActivity;
import cn.renrito.fingerplay.activity.VideoDescriptionActivity;
import cn.renrito.fingerplay.activity.VideoPlayExActivity;

public class StartActivityUtils {

    public static void StartInterGameActivity(Context conts, Integer gameid) {
        Intent gameIntent = new Intent(conts, InterGameActivity.class);
        // Brings an existing InterGameActivity instance to the front of its task instead of
        // stacking a new one; in that case Android delivers the new game id through onNewIntent
        // rather than onCreate.
        gameIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Because the id is a boxed Integer, this resolves to the Serializable overload, so a null
        // id is stored as null instead of throwing, and a receiver reading it with getIntExtra
        // gets its default value.
        gameIntent.putExtra("game_id", gameid);
        conts.startActivity(gameIntent);
    }

    public static void StartCelebrityActivity(Context conts, Integer upid) {
        Intent intent = new Intent(conts, CelebrityActivity.class);
        // Same boxed-Integer path as the game id: a null upid is stored as null rather than
        // failing here.
        intent.putExtra("celebrity_user_id", upid);
        conts.startActivity(intent);
    }

    public static void StartContestActivity(Context conts, String url, String title,
                                            String imageUrl) {
        Intent contestIntent = new Intent(conts, ContestActivity.class);
        contestIntent.putExtra("webview_url", url);
        contestIntent.putExtra("webview_title", title);
        contestIntent.putExtra("webview_image_url", imageUrl);
        conts.startActivity(contestIntent);
    }


    public static void StartVideoPlayexActivity(Context conts, int nVideoType,
                                                int nVideoId, String sVideoCode, String sVideoTitle) {

        // The player class is chosen on every call, so flipping Utils.isUserOSMPPlayer affects the
        // next launch without restarting anything. The five overloads all share this choice and
        // the "type" and "video_id" keys.
        Intent intent = new Intent(conts, Utils.isUserOSMPPlayer ? OSMPVideoPlayExActivity.class : VideoPlayExActivity.class);
        intent.putExtra("type", nVideoType);
        intent.putExtra("video_id", nVideoId);
        intent.putExtra("video_code", sVideoCode);
        intent.putExtra("video_title", sVideoTitle);
        // Set explicitly so this entry point always marks the video as not local; the two
        // title-only overloads below omit this key entirely, leaving the player to fall back on
        // its own default.
        intent.putExtra("video_islocal", false);
        conts.startActivity(intent);
    }

    /**
     * Same as the overload above, except the caller decides whether the video is a local one;
     * passing false here is equivalent to calling the overload without isFromLocal.
     */
    public static void StartVideoPlayexActivity(Context conts, int nVideoType,
                                                int nVideoId, String sVideoCode,
                                                String sVideoTitle,
                                                boolean isFromLocal) {

        Intent intent = new Intent(conts, Utils.isUserOSMPPlayer ? OSMPVideoPlayExActivity.class : VideoPlayExActivity.class);
        intent.putExtra("type", nVideoType);
        intent.putExtra("video_id", nVideoId);
        intent.putExtra("video_code", sVideoCode);
        intent.putExtra("video_title", sVideoTitle);
        intent.putExtra("video_islocal", isFromLocal);
        conts.startActivity(intent);
    }

    /**
     * Sends no video_code or video_islocal, so the player sees only the type, id and title.
     */
    public static void StartVideoPlayexActivity(Context conts, int nVideoType,
                                                int nVideoId, String sVideoTitle) {
        Intent intent = new Intent(conts, Utils.isUserOSMPPlayer ? OSMPVideoPlayExActivity.class : VideoPlayExActivity.class);
        intent.putExtra("type", nVideoType);
        intent.putExtra("video_id", nVideoId);
        intent.putExtra("video_title", sVideoTitle);
        conts.startActivity(intent);
    }

    /**
     * Adds is_to_comment, which the other overloads never set, so only launches through here can
     * ask the player for the comment view.
     */
    public static void StartVideoPlayexActivity(Context conts, int nVideoType,
                                                int nVideoId, String sVideoTitle, boolean isToComment) {
        Intent intent = new Intent(conts, Utils.isUserOSMPPlayer ? OSMPVideoPlayExActivity.class : VideoPlayExActivity.class);
        intent.putExtra("type", nVideoType);
        intent.putExtra("video_id", nVideoId);
        intent.putExtra("video_title", sVideoTitle);
        intent.putExtra("is_to_comment", isToComment);
        conts.startActivity(intent);
    }

    /**
     * Album launch: the type is hard-coded to 3 and album_id is sent instead of video_id, so for
     * this case the player must look up the album rather than a single video.
     */
    public static void StartVideoPlayexActivity(Context conts, int albumId) {
        Intent intent = new Intent(conts, Utils.isUserOSMPPlayer ? OSMPVideoPlayExActivity.class : VideoPlayExActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("album_id", albumId);
        conts.startActivity(intent);
    }

    public static void startHotGameActivity(Context context, int gameId) {
        Intent intent = new Intent(context, HotGameActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    public static void startVideoDescriptionActivity(Context context, String des) {
        Intent intent = new Intent(context, VideoDescriptionActivity.class);
        intent.putExtra("video_des", des);
        context.startActivity(intent);
    }

    public static void startCommentActivity(Context context, int videoid) {
        Intent intent2 = new Intent(context, SendCommentAcivity.class);
        intent2.putExtra("video_id", videoid);
        context.startActivity(intent2);
    }

    public static void startMeActivity(Context context, int userId) {
        Intent intent = new Intent(context, MeActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * The keys here are camelCase ("upId", "upName"), unlike the snake_case keys elsewhere;
     * UpCommentActivity must read these exact spellings.
     */
    public static void startUpCommentAxctivity(Context context, int upId, String name) {
        Intent intent = new Intent(context, UpCommentActivity.class);
        intent.putExtra("upId", upId);
        intent.putExtra("upName", name);
        context.startActivity(intent);
    }

    public static void startSearchActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void startBatchDownlaodActivity(Context context) {
        Intent intent = new Intent(context, BatchDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * is_to_game tells DownloadActivity which view to open; it is always written, so the receiver
     * never needs its default.
     */
    public static void startDownloadActivity(Context context, boolean isToGame) {
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra("is_to_game", isToGame);
        context.startActivity(intent);
    }

    public static void startMainUpActivitty(Context context) {
        context.startActivity(new Intent(context, MainUpActivity.class));
    }

    /**
     * jump_to_index selects which section MainActivity shows.
     */
    public static void startMainActivity(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jump_to_index", index);
        context.startActivity(intent);
    }

    public static void startStoreActivity(Context context) {
        Intent intent = new Intent(context, StoreActivity.class);
        context.startActivity(intent);
    }

    public static void startMirrorActivity(Context context) {
        Intent intent = new Intent(context, MainMirrorActivity.class);
        context.startActivity(intent);
    }

    /**
     * target_id is stored as a long, so TalkActivity must read it with getLongExtra; reading it as
     * an int returns the default instead of the id.
     */
    public static void startTalkActivity(Context context, long targetID, String targetName, String targetImg) {
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("target_id", targetID);
        intent.putExtra("target_name", targetName);
        intent.putExtra("target_img", targetImg);
        context.startActivity(intent);
    }


}
