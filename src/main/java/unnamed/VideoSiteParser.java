/*
 * Recognises page URLs from a set of video sites, pulls direct media links out of each page's HTML
 * or JSON, and hands every link to DownloadManager with a title, pixel height, duration and
 * thumbnail. Callers first test a URL with isSupportedVideoUrl or one of the is*Url checks, then
 * pass the fetched page to the matching parse method, which returns true once at least one link
 * has been enqueued. Titles, thumbnails and durations mostly come from meta tags through
 * getMetaContent and parseDurationMillis. Stream lists are regex slices of embedded script parsed
 * as JSON, and quality labels become heights through qualityToHeight. The YouTube path fetches
 * get_video_info itself, merges each stream with the static formatTable, ranks the results with
 * formatSortKey and enqueues one of them, while ContentAnalytics and CrashLogger record progress
 * and failures.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The class is final and every member is static, so it is used without instances. Its only shared
 * state is formatTable, which is filled once when the class loads and read only by
 * fetchYoutubeInfo.
 */
public final class VideoSiteParser {

    /**
     * Keys are itag strings as they arrive in the itag field of a stream entry, and each value map
     * holds fixed properties for that itag. Numbers are stored as Integer because getIntValue
     * casts them that way. Whether vcodec or acodec is present matters more than their values:
     * formatSortKey treats a map without vcodec as audio-only and one without acodec as
     * video-only. Entries are copied into a format before the fmt_list sizes, so fmt_list wins on
     * width and height.
     */
    private static final Map<String, Map<String, Object>> formatTable = new HashMap<>();

    static {
        // Each block below assigns a fresh HashMap before filling it. formatTable keeps the
        // reference, so refilling one map would make every itag point at the last entry's
        // properties.
        Map<String, Object> mapping;

        mapping = new HashMap<>();
        mapping.put("ext", "flv");
        mapping.put("width", 400);
        mapping.put("height", 240);
        mapping.put("acodec", "mp3");
        mapping.put("abr", 64);
        mapping.put("vcodec", "h263");
        // Example: a stream whose itag is "5" gains ext flv, 400x240, mp3 audio at 64 and h263
        // video. Having both codec keys, it counts as a muxed format and can enter bestFormatList.
        formatTable.put("5", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "flv");
        mapping.put("width", 450);
        mapping.put("height", 270);
        mapping.put("acodec", "mp3");
        mapping.put("abr", 64);
        mapping.put("vcodec", "h263");
        formatTable.put("6", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "3gp");
        mapping.put("acodec", "aac");
        mapping.put("vcodec", "mp4v");
        // This entry has no width or height, so getIntValue reads -1 for both. The comparator then
        // ranks it below muxed formats that have sizes, unless fmt_list supplies them.
        formatTable.put("13", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "3gp");
        mapping.put("width", 176);
        mapping.put("height", 144);
        mapping.put("acodec", "aac");
        mapping.put("abr", 24);
        mapping.put("vcodec", "mp4v");
        formatTable.put("17", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("width", 640);
        mapping.put("height", 360);
        mapping.put("acodec", "aac");
        mapping.put("abr", 96);
        mapping.put("vcodec", "h264");
        formatTable.put("18", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("width", 1280);
        mapping.put("height", 720);
        mapping.put("acodec", "aac");
        mapping.put("abr", 192);
        mapping.put("vcodec", "h264");
        formatTable.put("22", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "flv");
        mapping.put("width", 640);
        mapping.put("height", 360);
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("vcodec", "h264");
        formatTable.put("34", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "flv");
        mapping.put("width", 640);
        mapping.put("height", 360);
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("vcodec", "h264");
        formatTable.put("35", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "3gp");
        mapping.put("width",  320);
        mapping.put("acodec", "aac");
        mapping.put("vcodec", "mp4v");
        // Only a width is given here, so the missing height reads as -1 in the comparator.
        formatTable.put("36", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("width", 1920);
        mapping.put("height", 1080);
        mapping.put("acodec", "aac");
        mapping.put("abr", 192);
        mapping.put("vcodec", "h264");
        formatTable.put("37", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("width", 4096);
        mapping.put("height", 3072);
        mapping.put("acodec", "aac");
        mapping.put("abr", 192);
        mapping.put("vcodec", "h264");
        formatTable.put("38", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("width", 640);
        mapping.put("height", 360);
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 128);
        mapping.put("vcodec", "vp8");
        formatTable.put("43", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("width", 854);
        mapping.put("height", 480);
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 128);
        mapping.put("vcodec", "vp8");
        formatTable.put("44", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("width", 1280);
        mapping.put("height", 720);
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 192);
        mapping.put("vcodec", "vp8");
        formatTable.put("45", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("width", 1920);
        mapping.put("height", 1080);
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 192);
        mapping.put("vcodec", "vp8");
        formatTable.put("46", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("width", 854);
        mapping.put("height", 480);
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("vcodec", "h264");
        formatTable.put("59", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("width", 854);
        mapping.put("height", 480);
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("vcodec", "h264");
        formatTable.put("78", mapping);


        // The 3D entries have a height but no width, so once their codec keys tie the comparator
        // separates them by height.
        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 360);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("vcodec", "h264");
        mapping.put("preference", -20);
        formatTable.put("82", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 480);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("vcodec", "h264");
        mapping.put("preference", -20);
        formatTable.put("83", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 720);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "aac");
        mapping.put("abr", 192);
        mapping.put("vcodec", "h264");
        mapping.put("preference", -20);
        formatTable.put("84", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 1080);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "aac");
        mapping.put("abr", 192);
        mapping.put("vcodec", "h264");
        mapping.put("preference", -20);
        formatTable.put("85", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 360);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 128);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -20);
        formatTable.put("100", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 192);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -20);
        formatTable.put("101", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 720);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 192);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -20);
        formatTable.put("102", mapping);

        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 144);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 48);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("91", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 240);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 48);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("92", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 360);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 128);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("93", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 480);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 128);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("94", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 720);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 256);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("95", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 1080);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 256);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("96", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 240);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 48);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("132", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 72);
        mapping.put("format_note", "3D");
        mapping.put("acodec", "vorbis");
        mapping.put("abr", 24);
        mapping.put("vcodec", "vp8");
        mapping.put("preference", -10);
        formatTable.put("151", mapping);

        // DASH mp4 video
        mapping = new HashMap<>();
        // From here on the entries carry vcodec but no acodec. formatSortKey scores each as
        // video-only: -40 on the first key, and mp4's rank 2 in its webm/flv/mp4 list.
        mapping.put("ext", "mp4");
        mapping.put("height", 240);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("133", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 360);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("134", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 480);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("135", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 720);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("136", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 1080);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("137", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        // With neither width nor height, this itag sorts beneath the other mp4 video-only entries
        // unless fmt_list supplies a size.
        formatTable.put("138", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 144);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("160", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 480);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("212", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 1440);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("264", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 720);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        // fps is compared only after the codec, size, protocol, container and bitrate keys tie.
        // That is why it lifts this entry above itag 136, which is also mp4 720 video-only.
        mapping.put("fps", 60);
        formatTable.put("298", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 1080);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        mapping.put("fps", 60);
        formatTable.put("299", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "mp4");
        mapping.put("height", 2160);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "h264");
        formatTable.put("266", mapping);

        // Dash mp4 audio


        mapping = new HashMap<>();
        // These audio entries have acodec but no vcodec, so formatSortKey gives -50 and the m4a
        // rank 5 from its audio extension list. abr then orders them: 141 (256) sorts after 140
        // (128), which sorts after 139 (48).
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "aac");
        mapping.put("abr", 48);
        mapping.put("container", "m4a_dash");
        formatTable.put("139", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "aac");
        mapping.put("abr", 128);
        mapping.put("container", "m4a_dash");
        formatTable.put("140", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "aac");
        mapping.put("abr", 256);
        mapping.put("container", "m4a_dash");
        formatTable.put("141", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "aac");
        mapping.put("container", "m4a_dash");
        // Itags 256 and 258 have no abr, so it reads -1 and they sort below the m4a entries that
        // have one.
        formatTable.put("256", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "aac");
        mapping.put("container", "m4a_dash");
        formatTable.put("258", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "dtse");
        mapping.put("container", "m4a_dash");
        formatTable.put("325", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "m4a");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "ec-3");
        mapping.put("container", "m4a_dash");
        formatTable.put("328", mapping);


        // These webm entries set width, height and a container but still no acodec. They rank as
        // video-only, with webm's rank 0 in the container list.
        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 360);
        mapping.put("width", 640);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp8");
        formatTable.put("167", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("width", 854);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp8");
        formatTable.put("168", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 720);
        mapping.put("width", 1280);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp8");
        formatTable.put("169", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 1080);
        mapping.put("width", 1920);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp8");
        formatTable.put("170", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("width", 854);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp8");
        formatTable.put("218", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("width", 854);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp8");
        formatTable.put("219", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 144);
        mapping.put("format_note", "DASH video");
        mapping.put("container", "webm");
        mapping.put("vcodec", "vp9");
        formatTable.put("278", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 240);
        mapping.put("format_note", "DASH video");
        // From here the vp9 entries set height only. Itags 245 and 246 repeat 244's values, so
        // after every numeric key ties the comparator falls back to comparing format_id strings.
        mapping.put("vcodec", "vp9");
        formatTable.put("242", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 360);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("243", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("244", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("245", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 480);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("246", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 720);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("247", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 1080);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("248", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 1440);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("271", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 2160);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("272", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 720);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        // fps 60 lifts 302 above 247 at the same 720 height, in the same way as the mp4 pairs.
        mapping.put("fps", 60);
        formatTable.put("302", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 1080);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        mapping.put("fps", 60);
        formatTable.put("303", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 1440);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        mapping.put("fps", 60);
        formatTable.put("308", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 2160);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        formatTable.put("313", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("height", 2160);
        mapping.put("format_note", "DASH video");
        mapping.put("vcodec", "vp9");
        mapping.put("fps", 60);
        formatTable.put("315", mapping);

        // Dash webm audio


        mapping = new HashMap<>();
        // webm is index 0 in the audio extension list. Among audio-only streams with equal abr it
        // therefore sorts before m4a (index 5), which leaves m4a later in the ascending sort.
        mapping.put("ext", "webm");
        mapping.put("acodec", "vorbis");
        mapping.put("format_note", "DASH video");
        mapping.put("abr", 128);
        formatTable.put("171", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("acodec", "vorbis");
        mapping.put("format_note", "DASH video");
        mapping.put("abr", 256);
        formatTable.put("172", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "opus");
        mapping.put("abr", 50);
        formatTable.put("249", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "opus");
        mapping.put("abr", 70);
        formatTable.put("250", mapping);


        mapping = new HashMap<>();
        mapping.put("ext", "webm");
        mapping.put("format_note", "DASH video");
        mapping.put("acodec", "opus");
        mapping.put("abr", 160);
        formatTable.put("251", mapping);

        // RTMP
        mapping = new HashMap<>();
        // The "_rtmp" key holds only a protocol. formatSortKey lowers the protocol key only for
        // the value "rtsp".
        mapping.put("protocol", "rtmp");
        formatTable.put("_rtmp", mapping);
    }

    /**
     * Tries the checks in this order and stops at the first true one; a null or empty url fails
     * every check. Most checks compare against host strings obtained through CrashLogger for the
     * given context. isVimeoUrl and isDailymotionVideoUrl use fixed substrings and need no
     * context.
     */
    public static boolean isSupportedVideoUrl(Context context, String url) {
        return isPornhubUrl(context, url) ||
          isXHamsterUrl(context, url) ||
          isXVideosUrl(context, url) ||
          isDailymotionUrl(context, url) ||
          isHtml5VideoUrl(context, url) ||
          isYahooVideoUrl(context, url) ||
          isYouPornUrl(context, url) ||
          isVimeoUrl(url) ||
          isDailymotionVideoUrl(url) ||
          isVimeoEmbedUrl(context, url) ||
          isVideoSiteJUrl(context, url) ||
          isNumericIdVideoUrl(context, url) ||
          isVideoSiteLUrl(context, url);
    }

	public static boolean isPornhubUrl(Context context, String pageUrl) {
        // The host checks below share this shape: an empty pageUrl returns false before
        // containsHost lowercases it. The host is requested from CrashLogger on each call rather
        // than kept here.
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getPornhubHost(context));
    }

    public static boolean isXHamsterUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getXHamsterHost(context));
    }

    public static boolean isXVideosUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getXVideosHost(context));
    }

    public static boolean isYouPornUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getYouPornHost(context));
    }

    public static boolean isDailymotionUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getDailymotionHost(context));
    }

    public static boolean isHtml5VideoUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getHtml5VideoHost(context));
    }

    public static boolean isYahooVideoUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getYahooVideoHost(context));
    }

    public static boolean isVimeoUrl(String pageUrl) {
        // Matches the substring anywhere in the lowercased URL, path and query included, not only
        // in the host.
        return !TextUtils.isEmpty(pageUrl) && pageUrl.toLowerCase().contains("vimeo.com");
    }

    public static boolean isDailymotionVideoUrl(String pageUrl) {
        // Both substrings must occur somewhere in the lowercased URL, in either order. No host
        // string from configuration is consulted.
        return !TextUtils.isEmpty(pageUrl) && pageUrl.toLowerCase().contains("dailymotion.com") && pageUrl.toLowerCase().contains("video/");
    }

    public static boolean isVimeoEmbedUrl(Context context, String pageUrl) {
        // Unlike the host test, "view?t=" is matched case-sensitively against the URL as given.
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getVimeoEmbedHost(context)) && pageUrl.contains("view?t=");
    }

    public static boolean isVideoSiteJUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getConfigAj(context));
    }

    public static boolean isNumericIdVideoUrl(Context context, String pageUrl) {
        // The URL qualifies only when the host matches and its last path segment is a whole number
        // that fits a long.
        if (!TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getNumericIdVideoHost(context))) {
            try {
                // One trailing slash is dropped, so a URL ending in "/12345/" is judged by
                // "12345". With two trailing slashes the segment is empty and parsing fails.
                if (pageUrl.endsWith("/")) {
                    pageUrl = pageUrl.substring(0, pageUrl.length() - 1);
                }
                // The parsed value is discarded; only whether parsing succeeds matters. With no
                // slash at all, lastIndexOf gives -1 and the whole string is parsed. A segment
                // such as "abc" throws NumberFormatException, which the catch below turns into
                // false.
                Long.parseLong(pageUrl.substring(pageUrl.lastIndexOf('/') + 1));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isVideoSiteLUrl(Context context, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && containsHost(pageUrl, CrashLogger.getConfigAl(context));
    }

    /**
     * A host from the config matches only when it is known: an empty one (config unread) matches
     * no page.
     */
    private static boolean containsHost(String pageUrl, String host) {
        // The page URL is lowercased but the host is not, so a host holding capitals never
        // matches. The host may also match inside the path or the query.
        return !TextUtils.isEmpty(host) && pageUrl.toLowerCase().contains(host);
    }

    /**
     * Returns the content attribute of the first element whose property attribute equals
     * metaProperty, for example og:title. A missing element, a missing content attribute or any
     * exception gives "" and never null, so callers test the result with TextUtils.isEmpty.
     */
    private static String getMetaContent(Context context, Document document, String metaProperty) {
        String result = "";
        try {
            Elements elements = document.getElementsByAttributeValue("property", metaProperty);
            if (elements.size() > 0) {
                Element element = elements.get(0);
                if (element.hasAttr("content")) {
                    result = element.attr("content");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc a " + e.toString());
        }
        return result;
    }

    /**
     * Turns a whole-seconds string into milliseconds: "95" gives 95000. Empty text, or text that
     * is not an integer such as "95.5", leaves 0, which callers read as an unknown duration.
     */
    private static int parseDurationMillis(Context context, String metacontent) {
        int duration = 0;
        if (!TextUtils.isEmpty(metacontent)) {
            try {
                duration = Integer.parseInt(metacontent) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.logException(context, "abc b " + e.toString());
            }
        }
        return duration;
    }

    /**
     * Reads metadata from meta tags, then enqueues one download for each media definition with a
     * non-empty videoUrl. Returns true once any link is enqueued, even if a later entry fails to
     * parse.
     */
    public static boolean parseMediaDefinitions(Context context, String defaultTitle, String pageUrl, String html) {
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "PR Parse Begin");
        boolean foundLinks = false;
        int duration = 0;
        String title ="";
        String thumbnailUrl = "";
        try {
            Document document = Jsoup.parse(html);
            String metacontent = getMetaContent(context, document, "video:duration");
            duration = parseDurationMillis(context, metacontent);
            // A result of 0 means the first tag was missing, empty or not an integer; only then is
            // og:video:duration consulted.
            if (duration == 0) {
                metacontent = getMetaContent(context, document, "og:video:duration");
                duration = parseDurationMillis(context, metacontent);
            }
            thumbnailUrl = getMetaContent(context, document, "og:image");
            title = getMetaContent(context, document, "og:title");
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc c " + e.toString());
        }
        // A non-empty og:title replaces the caller's title for every link of this page.
        if (!TextUtils.isEmpty(title)) {
            defaultTitle = title;
        }
        // The lazy group stops at the first video_unavailable_country key that follows. Without
        // DOTALL the dot cannot cross line breaks, so the array must sit on one line for the match
        // to succeed.
        String pattern = "\"mediaDefinitions\":(.*?),\"video_unavailable_country\":";
        Matcher matcher = Pattern.compile(pattern).matcher(html);
        if (matcher.find()) {
            String jsonarray = matcher.group(1);
            try {
                // A slice that is not a valid JSON array throws here; no link is enqueued and the
                // failure is logged.
                JSONArray mediaDefinitions = new JSONArray(jsonarray);
                for (int i = 0; i < mediaDefinitions.length(); i++) {
                    JSONObject jo = mediaDefinitions.getJSONObject(i);
                    String videoUrl = jo.optString("videoUrl");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // A missing quality defaults to "240", and any label that qualityToHeight
                        // does not know also yields 240.
                        int videoQualityHeight = qualityToHeight(jo.optString("quality", "240"));
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, defaultTitle, videoQualityHeight, duration, thumbnailUrl);
                        foundLinks = true;
                        ContentAnalytics.logContentSelect(context, "ParsingUrl", "PR Parse Link Success");
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                CrashLogger.logException(context, "abc d " + e.toString());
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "PR Parse Link Failed");
            }
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "PR Parse Link Failed");
        }
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "PR Parse Complete");
        return foundLinks;
    }

    /**
     * Follows the same metadata steps as parseMediaDefinitions, without the og:video:duration
     * fallback. It then tries two script assignments in turn, and searches for the second only
     * when the first is absent or produced no link.
     */
    public static boolean parsePageMediaDefinitions(Context context, String defaultTitle, String pageUrl, String html) {
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "YP Parse Begin");
        boolean foundLinks = false;
        int duration = 0;
        String thumbnailUrl = "";
        String title = "";
        try {
            Document document = Jsoup.parse(html);
            String metacontent = getMetaContent(context, document, "video:duration");
            duration = parseDurationMillis(context, metacontent);
            thumbnailUrl = getMetaContent(context, document, "og:image");
            title = getMetaContent(context, document, "og:title");
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc e " + e.toString());
        }
        if (!TextUtils.isEmpty(title)) {
            defaultTitle = title;
        }
        // The dots in this pattern are regex wildcards and match any character there. The capture
        // ends at the first semicolon after the marker, so the JSON text must hold no semicolon of
        // its own, or it is cut short and fails to parse.
        String pattern = "page_params.videoPlayer.mediaDefinition = (.*?);";
        Matcher matcher = Pattern.compile(pattern).matcher(html);
        if (matcher.find()) {
            String jsonarray = matcher.group(1);
            foundLinks = parseVideoPlayerMedia(context, jsonarray, pageUrl, defaultTitle, duration, thumbnailUrl);
        }
        if (!foundLinks) {
            pattern = "page_params.video.mediaDefinition = (.*?);";
            matcher = Pattern.compile(pattern).matcher(html);
            if (matcher.find()) {
                String jsonarray = matcher.group(1);
                foundLinks = parseVideoPlayerMedia(context, jsonarray, pageUrl, defaultTitle, duration, thumbnailUrl);
            }
        }
        if (!foundLinks) {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "YP Parse Link Failed");
        }

        ContentAnalytics.logContentSelect(context, "ParsingUrl", "YP Parse Complete");
        return foundLinks;
    }

    /**
     * Both patterns of parsePageMediaDefinitions use this method. It enqueues each entry with a
     * non-empty videoUrl and logs success or failure per entry. It returns true if any entry was
     * enqueued before an exception stopped the loop.
     */
    private static boolean parseVideoPlayerMedia(Context context, String jsonarray, String pageUrl, String defaultTitle,
                                                 int durationMs, String thumbnailUrl) {
        boolean foundLinks = false;
        try {
            JSONArray mediaDefinitions = new JSONArray(jsonarray);
            for (int i = 0; i < mediaDefinitions.length(); i++) {
                JSONObject jo = mediaDefinitions.getJSONObject(i);
                String videoUrl = jo.optString("videoUrl");
                if (!TextUtils.isEmpty(videoUrl)) {
                    int videoQualityHeight = qualityToHeight(jo.optString("quality", "240"));
                    DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, defaultTitle, videoQualityHeight, durationMs, thumbnailUrl);
                    foundLinks = true;
                    ContentAnalytics.logContentSelect(context, "ParsingUrl", "YPV Parse Link Success");
                } else {
                    ContentAnalytics.logContentSelect(context, "ParsingUrl", "YPV Parse Link Failed");
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc f " + e.toString());
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "YPV Parse Link Failed");
        }
        return foundLinks;
    }

    /**
     * Title and thumbnail come from meta tags, but the duration comes from the first "duration"
     * key found anywhere in the raw HTML.
     */
    public static boolean parseXHamsterPage(Context context, String defaultTitle, String pageUrl, String html) {
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Begin");
        boolean foundLinks = false;
        int duration = 0;
        String thumbnailUrl = "";
        String title = "";
        try {
            Document document = Jsoup.parse(html);
            thumbnailUrl = getMetaContent(context, document, "og:image");
            title = getMetaContent(context, document, "og:title");
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc g " + e.toString());
        }
        if (!TextUtils.isEmpty(title)) {
            defaultTitle = title;
        }
        // The lazy group runs to the first comma: "duration":634, gives 634 and so 634000 ms. A
        // quoted value or a decimal fails Integer.parseInt and leaves 0.
        String pattern = "\"duration\":(.*?),";
        Matcher matcher = Pattern.compile(pattern).matcher(html);
        if (matcher.find()) {
            String durationStr = matcher.group(1);
            try {
                duration = Integer.parseInt(durationStr) * 1000;
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Length Success");
            } catch (Exception e) {
                e.printStackTrace();
                CrashLogger.logException(context, "abc h " + e.toString());
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Length Failed");
            }
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Length Failed");
        }
        // Captures from the mp4 key up to the userSettings key, where the list of streams is
        // expected.
        pattern = "\"mp4\":(.*?),\"userSettings\":";
        matcher = Pattern.compile(pattern).matcher(html);
        if (matcher.find()) {
            String jsonarray = matcher.group(1);
            try {
                // The captured text can end with the brace that closes the object around the mp4
                // list, as in [..]}, which JSONArray would reject. Only one trailing brace is cut
                // off.
                if (jsonarray.endsWith("}")) {
                    jsonarray = jsonarray.substring(0, jsonarray.length() - 1);
                }

                JSONArray mp4 = new JSONArray(jsonarray);
                for (int i = 0; i < mp4.length(); i++) {
                    JSONObject jo = mp4.getJSONObject(i);
                    String videoUrl = jo.optString("url");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // This parser defaults to "240p" rather than "240"; both map to 240.
                        int videoQualityHeight = qualityToHeight(jo.optString("quality", "240p"));
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, defaultTitle, videoQualityHeight, duration, thumbnailUrl);
                        foundLinks = true;
                        ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Link Success");
                    } else {
                        ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Link Failed");
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                CrashLogger.logException(context, "abc i " + e.toString());
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Link Failed");
            }
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Link Failed");
        }
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "XH Parse Complete");
        return foundLinks;
    }

    /**
     * Enqueues up to two links, found independently: the high one at height 480 and the low one at
     * 240. Either one is enough to return true.
     */
    public static boolean parseXVideosPage(Context context, String defaultTitle, String pageUrl, String html) {
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse Begin");
        boolean foundLinks = false;
        int duration = 0;
        String thumbnailUrl = "";
        String title = "";
        try {
            Document document = Jsoup.parse(html);
            String metacontent = getMetaContent(context, document, "og:duration");
            duration = parseDurationMillis(context, metacontent);
            thumbnailUrl = getMetaContent(context, document, "og:image");
            title = getMetaContent(context, document, "og:title");
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc j " + e.toString());
        }
        if (!TextUtils.isEmpty(title)) {
            defaultTitle = title;
        }
        // The group captures everything between the function name and the first semicolon,
        // parentheses and quotes included.
        String pattern = "setVideoUrlHigh(.*?);";
        Matcher matcherhigh = Pattern.compile(pattern).matcher(html);
        if (matcherhigh.find()) {
            String url = matcherhigh.group(1);
            String videoUrl;
            if (!TextUtils.isEmpty(url)) {
                // Cuts two characters from each end, the opening parenthesis and quote and the
                // closing quote and parenthesis: ('x.mp4') becomes x.mp4.
                videoUrl = url.substring(2, url.length() - 2);
                DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, defaultTitle, 480, duration, thumbnailUrl);
                foundLinks = true;
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse High Success");
            } else {
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse High Failed");
            }
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse High Failed");
        }
        pattern = "setVideoUrlLow(.*?);";
        Matcher matcherlow = Pattern.compile(pattern).matcher(html);
        // Searched even when the high link was found, so a page with both calls enqueues both
        // qualities.
        if (matcherlow.find()) {
            String url = matcherlow.group(1);
            String videoUrl;
            if (!TextUtils.isEmpty(url)) {
                videoUrl = url.substring(2, url.length() - 2);
                DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, defaultTitle, 240, duration, thumbnailUrl);
                foundLinks = true;
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse Low Success");
            } else {
                ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse Low Failed");
            }
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse Low Failed");
        }
        ContentAnalytics.logContentSelect(context, "ParsingUrl", "XX Parse Complete");
        return foundLinks;
    }


    /**
     * Reads a player configuration embedded as JSON text. Pairs of neighbouring keys serve as
     * regex boundaries instead of parsing the whole document, and each field keeps its default
     * when its pair of keys is not found.
     */
    public static boolean parseVimeoPage(Context context, String defaultTitle, String pageUrl, String html) {
        boolean foundLinks = false;
        int duration = 0;
        String thumbnailUrl = "";
        String title = "";
        // The group runs from duration to the thumbs key, so the value must be a bare integer of
        // seconds: 120 gives 120000 ms, and anything else leaves 0.
        String pattern = "\"duration\":(.*?),\"thumbs\":";
        Matcher matcherhigh = Pattern.compile(pattern).matcher(html);
        if (matcherhigh.find()) {
            String durationStr = matcherhigh.group(1);
            try {
                duration = Integer.parseInt(durationStr) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pattern = "\"thumbs\":(.*?),\"owner\":";
        Matcher matcherThumbnail = Pattern.compile(pattern).matcher(html);
        if (matcherThumbnail.find()) {
            String thumbsStr = matcherThumbnail.group(1);
            try {
                // The text between thumbs and owner must form a JSON object; a parse failure
                // leaves the thumbnail "".
                JSONObject thumbs = new JSONObject(thumbsStr);
                // Picks the first key present in the order base, 1280, 960, 640. With none present
                // the thumbnail stays "".
                if (thumbs.has("base")) {
                    thumbnailUrl = thumbs.optString("base");
                } else if (thumbs.has("1280")) {
                    thumbnailUrl = thumbs.optString("1280");
                } else if (thumbs.has("960")) {
                    thumbnailUrl = thumbs.optString("960");
                } else if (thumbs.has("640")) {
                    thumbnailUrl = thumbs.optString("640");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pattern = "\"title\":(.*?),\"share_url\":";
        Matcher matchertitle = Pattern.compile(pattern).matcher(html);
        if (matchertitle.find()) {
            // The title is taken as the raw text between the two keys and is not JSON-decoded.
            title = matchertitle.group(1);
        }
        if (!TextUtils.isEmpty(title)) {
            defaultTitle = title;
        }
        pattern = "\"progressive\":(.*?),\"lang\":";
        Matcher matcherhmedia = Pattern.compile(pattern).matcher(html);
        if (matcherhmedia.find()) {
            // removeDownloads(pageUrl) runs only when the progressive list is found, and before
            // any of its links are enqueued. When the list is missing, nothing is removed.
            DownloadManager.getInstance().removeDownloads(pageUrl);
            String jsonarray = matcherhmedia.group(1);
            try {
                JSONArray mediaDefinitions = new JSONArray(jsonarray);
                for (int i = 0; i < mediaDefinitions.length(); i++) {
                    JSONObject jo = mediaDefinitions.getJSONObject(i);
                    String videoUrl = jo.optString("url");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        int videoQualityHeight = qualityToHeight(jo.optString("quality", "240p"));
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, defaultTitle, videoQualityHeight, duration, thumbnailUrl);
                        foundLinks = true;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                CrashLogger.logException(context, "abc k " + e.toString());
            }
        }
        // Success or failure is logged once, after all steps, unlike the per-step logging of the
        // meta-tag parsers.
        if (foundLinks) {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "V Parse Success");
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "V Parse Failed");
        }
        return foundLinks;
    }

    /**
     * Here html is not HTML but JSON object text. A parse failure, or a missing duration,
     * poster_url, title or qualities key, throws into the catch and returns false unless links
     * were enqueued first.
     */
    public static boolean parseDailymotionPage(Context context, String defaultTitle, String pageUrl, String html) {
        boolean foundLinks = false;
        try {
            JSONObject json = new JSONObject(html);
            int duration = json.getInt("duration") * 1000;
            String thumbnailUrl = json.getString("poster_url");
            String title = json.getString("title");
            // getString throws on a missing title, so this fallback only covers an empty one.
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
            // Called before the qualities are read, so it runs whenever the metadata keys exist,
            // even if no mp4 link follows.
            DownloadManager.getInstance().removeDownloads(pageUrl);
            JSONObject qualities = json.getJSONObject("qualities");
            // Keys are tested from lowest to highest, so links are enqueued in ascending order.
            // Within each key, only entries whose type is video/mp4 count.
            if (qualities.has("144")) {
                JSONArray q160array = qualities.getJSONArray("144");
                for (int i = 0; i < q160array.length(); i++) {
                    if (q160array.getJSONObject(i).getString("type").equals("video/mp4")) {
                        String videoUrl = q160array.getJSONObject(i).getString("url");
                        // The "144" key is enqueued as height 160.
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, title, 160, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
            if (qualities.has("240")) {
                JSONArray q240array = qualities.getJSONArray("240");
                for (int i = 0; i < q240array.length(); i++) {
                    if (q240array.getJSONObject(i).getString("type").equals("video/mp4")) {
                        String videoUrl = q240array.getJSONObject(i).getString("url");
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, title, 240, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
            if (qualities.has("380")) {
                JSONArray q380array = qualities.getJSONArray("380");
                for (int i = 0; i < q380array.length(); i++) {
                    if (q380array.getJSONObject(i).getString("type").equals("video/mp4")) {
                        String videoUrl = q380array.getJSONObject(i).getString("url");
                        // The "380" key is enqueued as height 360; the other keys keep their own
                        // number as the height.
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, title, 360, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
            if (qualities.has("480")) {
                JSONArray q480array = qualities.getJSONArray("480");
                for (int i = 0; i < q480array.length(); i++) {
                    if (q480array.getJSONObject(i).getString("type").equals("video/mp4")) {
                        String videoUrl = q480array.getJSONObject(i).getString("url");
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, title, 480, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
            if (qualities.has("720")) {
                JSONArray q720array = qualities.getJSONArray("720");
                for (int i = 0; i < q720array.length(); i++) {
                    if (q720array.getJSONObject(i).getString("type").equals("video/mp4")) {
                        String videoUrl = q720array.getJSONObject(i).getString("url");
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, title, 720, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
            if (qualities.has("1080")) {
                JSONArray q1080array = qualities.getJSONArray("1080");
                for (int i = 0; i < q1080array.length(); i++) {
                    if (q1080array.getJSONObject(i).getString("type").equals("video/mp4")) {
                        String videoUrl = q1080array.getJSONObject(i).getString("url");
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl, pageUrl, title, 1080, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (foundLinks) {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "D Parse Success");
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "D Parse Failed");
        }
        return foundLinks;
    }

    /**
     * Enqueues every source tag with a src attribute found under a video element. No duration is
     * read, so it stays 0 for every link.
     */
    public static boolean parseHtml5Sources(Context context, String defaultTitle, String pageUrl, String html) {
        boolean foundLinks = false;
        int duration = 0;
        String thumbnailUrl = "";
        try {
            Document document = Jsoup.parse(html);
            thumbnailUrl = getMetaContent(context, document, "og:image");
            String title = getMetaContent(context, document, "og:title");
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            // "video *" selects all descendants of video elements, not only direct children, so
            // nested source tags are found too. Other tags are skipped by the tag-name test below.
            Elements videoElements = document.select("video *");
            for (Element videoElement : videoElements) {
                if (videoElement.tagName().equals("source") && videoElement.hasAttr("src")) {
                    int qualityHeight = 240;
                    // A label attribute wins over a "default label" one; with neither, the height
                    // stays 240.
                    if (videoElement.hasAttr("label")) {
                        qualityHeight = qualityToHeight(videoElement.attr("label"));
                    } else if (videoElement.hasAttr("default label")) {
                        qualityHeight = qualityToHeight(videoElement.attr("default label"));
                    }
                    // The raw src value is passed, so a relative src reaches DownloadManager
                    // unchanged.
                    DownloadManager.getInstance().enqueueDownload(context, videoElement.attr("src"),
                            pageUrl, defaultTitle, qualityHeight, duration, thumbnailUrl);
                    foundLinks = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc l " + e.toString());
        }
        if (foundLinks) {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "L Parse Success");
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "L Parse Failed");
        }
        return foundLinks;
    }

    /**
     * Takes the title from og:title and the poster from posterImage, then enqueues one download
     * per encodings entry. Duration is never read and stays 0.
     */
    public static boolean parseYahooPage(Context context, String defaultTitle, String pageUrl, String html) {
        boolean foundLinks = false;
        int duration = 0;
        String thumbnailUrl = "";
        try {
            Document document = Jsoup.parse(html);
            String metacontent = getMetaContent(context, document, "og:title");
            String title = !TextUtils.isEmpty(metacontent) ? metacontent : defaultTitle;
            // The lazy group stops at the first "'," after the key, so the poster text is the
            // single-quoted value.
            Pattern pattern = Pattern.compile("posterImage: '(.*?)',");
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                thumbnailUrl = toAbsoluteUrl(matcher.group(1));
            }
            pattern = Pattern.compile("var encodings = (.*?);");
            matcher = pattern.matcher(html);
            if (matcher.find()) {
                String encodings = matcher.group(1);
                JSONArray encodingsArray = new JSONArray(encodings);
                for (int i = 0; i < encodingsArray.length(); i++) {
                    JSONObject encodingInfo = encodingsArray.getJSONObject(i);
                    // optString without a fallback gives "" for a missing quality, which
                    // qualityToHeight maps to 240.
                    int qualityHeight = qualityToHeight(encodingInfo.optString("quality"));
                    String videoUrl = toAbsoluteUrl(encodingInfo.optString("filename"));
                    // Entries whose URL contains ".m3u8" are skipped. If every entry is one,
                    // nothing is enqueued and the method returns false.
                    if (!videoUrl.contains(".m3u8")) {
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl,
                                pageUrl, title, qualityHeight, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc m " + e.toString());
        }
        if (foundLinks) {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "YJ Parse Success");
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "YJ Parse Failed");
        }
        return foundLinks;
    }

    /**
     * Reads the same meta tags as the other parsers, using video:duration only, then the
     * mediaDefinition array bounded by the language key. Entries with an empty videoUrl are
     * skipped.
     */
    public static boolean parseMediaDefinitionPage(Context context, String defaultTitle, String pageUrl, String html) {
        boolean foundLinks = false;
        try {
            Document document = Jsoup.parse(html);
            String metacontent = getMetaContent(context, document, "og:title");
            String title = !TextUtils.isEmpty(metacontent) ? metacontent : defaultTitle;
            String thumbnailUrl = getMetaContent(context, document, "og:image");
            metacontent = getMetaContent(context, document, "video:duration");
            int duration = parseDurationMillis(context, metacontent);
            Pattern pattern = Pattern.compile("\"mediaDefinition\":(.*?),\"language\":");
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                String mediaDefinitionsStr = matcher.group(1);
                JSONArray mediaDefinitions = new JSONArray(mediaDefinitionsStr);
                for (int i = 0; i < mediaDefinitions.length(); i++) {
                    JSONObject mediaDefinition = mediaDefinitions.getJSONObject(i);
                    int qualityHeight = qualityToHeight(mediaDefinition.optString("quality"));
                    String videoUrl = mediaDefinition.optString("videoUrl");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        DownloadManager.getInstance().enqueueDownload(context, videoUrl,
                                pageUrl, title, qualityHeight, duration, thumbnailUrl);
                        foundLinks = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc n " + e.toString());
        }
        if (foundLinks) {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "T8 Parse Success");
        } else {
            ContentAnalytics.logContentSelect(context, "ParsingUrl", "T8 Parse Failed");
        }
        return foundLinks;
    }

    private static String toAbsoluteUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.startsWith("http") ? url : "http:" + url;
    }

    /**
     * Passes defaultTitle to fetchYoutubeInfo, which uses it as the video_id; the enqueued title
     * comes from get_video_info instead. Returns false when info is null, when it has no formats
     * key (age gate, rtmp, or no stream maps), or when the list is empty.
     */
    public static boolean parseYoutubeFormats(Context context, String defaultTitle, String pageUrl, String html) {
        Map<String, Object> info = fetchYoutubeInfo(context, defaultTitle, html);
        if (info != null) {
            if (info.containsKey("formats")) {
                List<Map> formats = (List<Map>) info.get("formats");
                if (formats.size() <= 0) {
                    return false;
                }
                // Sorts ascending, so the strongest format ends up last. The keys are compared in
                // this fixed order, and missing numbers count as -1. Example: itag 22 (muxed,
                // first key 0) against itag 137 (video-only, first key -40) is decided at the
                // first key, so 22 sorts after 137 despite its smaller height.
                Collections.sort(formats, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Map format_a = (Map) o1;
                        Map format_b = (Map) o2;
                        int[] preference_a = formatSortKey(format_a);
                        int[] preference_b = formatSortKey(format_b);
                        if (preference_a[0] != preference_b[0]) {
                            return preference_a[0] - preference_b[0];
                        }
                        if (getIntValue(format_a, "quality") != getIntValue(format_b, "quality")) {
                            return getIntValue(format_a, "quality") - getIntValue(format_b, "quality");
                        }
                        if (getIntValue(format_a, "tbr") != getIntValue(format_b, "tbr")) {
                            return getIntValue(format_a, "tbr") - getIntValue(format_b, "tbr");
                        }
                        if (getIntValue(format_a, "filesize") != getIntValue(format_b, "filesize")) {
                            return getIntValue(format_a, "filesize") - getIntValue(format_b, "filesize");
                        }
                        if (getIntValue(format_a, "vbr") != getIntValue(format_b, "vbr")) {
                            return getIntValue(format_a, "vbr") - getIntValue(format_b, "vbr");
                        }
                        if (getIntValue(format_a, "height") != getIntValue(format_b, "height")) {
                            return getIntValue(format_a, "height") - getIntValue(format_b, "height");
                        }
                        if (getIntValue(format_a, "width") != getIntValue(format_b, "width")) {
                            return getIntValue(format_a, "width") - getIntValue(format_b, "width");
                        }
                        if (preference_a[2] != preference_b[2]) {
                            return preference_a[2] - preference_b[2];
                        }
                        if (preference_a[1] != preference_b[1]) {
                            return preference_a[1] - preference_b[1];
                        }
                        if (getIntValue(format_a, "abr") != getIntValue(format_b, "abr")) {
                            return getIntValue(format_a, "abr") - getIntValue(format_b, "abr");
                        }
                        if (preference_a[3] != preference_b[3]) {
                            return preference_a[3] - preference_b[3];
                        }
                        if (getIntValue(format_a, "fps") != getIntValue(format_b, "fps")) {
                            return getIntValue(format_a, "fps") - getIntValue(format_b, "fps");
                        }
                        if (getIntValue(format_a, "filesize_approx") != getIntValue(format_b, "filesize_approx")) {
                            return getIntValue(format_a, "filesize_approx") - getIntValue(format_b, "filesize_approx");
                        }
                        if (getIntValue(format_a, "source_preference") != getIntValue(format_b, "source_preference")) {
                            return getIntValue(format_a, "source_preference") - getIntValue(format_b, "source_preference");
                        }
                        // When every earlier key ties, format_id strings are compared lexically,
                        // so "245" follows "244".
                        return getStringValue(format_a, "format_id").compareTo(getStringValue(format_b, "format_id"));
                    }

                });
                List<Map> bestFormatList = new ArrayList<>();
                boolean audio_only = false;
                // bestFormatList keeps, in sorted order, the formats that carry both codec keys.
                for (Map format : formats) {
                    if (format.containsKey("vcodec") && format.containsKey("acodec")) {
                        bestFormatList.add(format);
                    }
                    // A format with exactly one codec key sets audio_only, even when muxed formats
                    // exist as well.
                    if ((format.containsKey("vcodec") && !format.containsKey("acodec"))
                            ||
                            (!format.containsKey("vcodec") && format.containsKey("acodec"))) {
                        audio_only = true;
                    }
                }
                Map bestFormat = null;
                if (bestFormatList.size() > 0) {
                    bestFormat = bestFormatList.get(bestFormatList.size() - 1);
                }
                // When any single-codec format is present, the pick switches to the last element
                // of the whole sorted list, the highest-ranked format of any kind.
                if (audio_only == true) {
                    bestFormat = formats.get(formats.size() - 1);
                }
                // bestFormat stays null only when no format has both codec keys and none has
                // exactly one, that is, when every format lacks both.
                if (bestFormat == null) {
                    return false;
                }
                // enqueueMedia gets the chosen URL and its ext, which is null when the itag is
                // absent from formatTable. The title is info's title, which is "_" when
                // get_video_info gave none.
                DownloadManager.getInstance().enqueueMedia(context, (String) bestFormat.get("url"),
                        pageUrl, (String) bestFormat.get("ext"), (String) info.get("title"),
                        true, 0, 0, (String) info.get("thumbnail"));
                return true;
            }
        }
        return false;
    }

    // Queries get_video_info with several "el" values and builds the list of stream formats.
    private static Map<String, Object> fetchYoutubeInfo(Context context, String videoId, String html) {
        try {
            Map<String, Object> result = new HashMap<>();
            // The id is stored first so the early returns below still yield a map. Those maps have
            // no formats key, which parseYoutubeFormats treats as failure.
            result.put("id", videoId);
            // An age-gated page returns at once, without any network request.
            if (html.contains("player-age-gate-content\">")) {
                return result;
            }
            // Each el value is requested in turn until a response carries a token; the empty
            // string is the last attempt.
            String[] eurs = new String[]{"info", "embedded", "detailpage", "vevo", ""};
            Map<String, String> emb_info = null;
            for (String el : eurs) {
                HttpUrl.Builder urlBuilder = HttpUrl.get("https://www.youtube.com/get_video_info").newBuilder();
                // video_id is the string the caller passed, which from parseYoutubeFormats is its
                // defaultTitle. gl and hl fix country and language to US and en for every attempt.
                urlBuilder.addQueryParameter("video_id", videoId);
                urlBuilder.addQueryParameter("ps", "default");
                urlBuilder.addQueryParameter("eurl", "");
                urlBuilder.addQueryParameter("gl", "US");
                urlBuilder.addQueryParameter("hl", "en");
                urlBuilder.addQueryParameter("el", el);
                // Each attempt builds a new client with 10-second connect, read and write
                // timeouts, AppCookieJar and retry on connection failure. execute() blocks, so
                // this must run off Android's main thread, where network calls are refused.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
                builder.cookieJar(new AppCookieJar());
                builder.retryOnConnectionFailure(true);
                Response response = builder.build().newCall(new Request.Builder().url(urlBuilder.build())
                        .addHeader(CrashLogger.getRequestHeaderName(context), CrashLogger.getRequestHeaderValue(context)).build()).execute();
                String encicoded_video_info = "";
                // An unsuccessful response or a missing body leaves the string empty, and the loop
                // moves on to the next el.
                if (response.isSuccessful() && response.body() != null) {
                    encicoded_video_info = response.body().string();
                }
                if (!TextUtils.isEmpty(encicoded_video_info)) {
                    // The body is a form-encoded query string. Prefixing a placeholder base URL
                    // lets HttpUrl split it into percent-decoded name and value pairs. A name seen
                    // twice keeps its last value in the HashMap.
                    HttpUrl encodedUrl = HttpUrl.get("http://example.com?" + encicoded_video_info);
                    Map<String, String> video_info = new HashMap<>();
                    for (int i = 0; i < encodedUrl.querySize(); i++) {
                        video_info.put(encodedUrl.queryParameterName(i), encodedUrl.queryParameterValue(i));
                    }
                    // The first non-empty answer is kept as a fallback in case no answer carries a
                    // token.
                    if (emb_info == null) {
                        emb_info = video_info;
                    }
                    // The first answer with a token ends the loop, and it replaces the fallback
                    // unless the fallback already had a token.
                    if (video_info.containsKey("token")) {
                        if (!emb_info.containsKey("token")) {
                            emb_info = video_info;
                        }
                        break;
                    }
                }

            }

            emb_info.containsKey("token");
            // Without a title key, the title becomes "_".
            result.put("title", emb_info.containsKey("title") ? emb_info.get("title") : "_");
            // A conn value beginning with rtmp ends the method here without formats.
            if (emb_info.containsKey("conn") && emb_info.get("conn").startsWith("rtmp")) {
                return result;
            }

            // When both stream maps are missing or empty, the method also ends without formats.
            if ((emb_info.get("url_encoded_fmt_stream_map") == null ||
                 emb_info.get("url_encoded_fmt_stream_map").length() <= 0) &&
                (emb_info.get("adaptive_fmts") == null ||
                 emb_info.get("adaptive_fmts").length() <= 0)) {
                return result;
            }
            // The two comma-separated stream lists are joined into one. A missing list contributes
            // the text "null", which parses to a pair without itag or url and is skipped below.
            String encoded_url_map = emb_info.get("url_encoded_fmt_stream_map") + "," + emb_info.get("adaptive_fmts");
            Map<String, Object> video_info_map = new HashMap<>();
            String fmt_list_str = emb_info.get("fmt_list");
            // fmt_list entries look like itag/WIDTHxHEIGHT/...: "22/1280x720/..." records width
            // 1280 and height 720 under "22". Entries without a slash, or whose size does not
            // split into exactly two parts at x, are ignored.
            if (!TextUtils.isEmpty(fmt_list_str)) {
                String[] fmt_list = fmt_list_str.split(",");
                for (String format : fmt_list) {
                    String[] format_info = format.split("/");
                    if (format_info.length > 1) {
                        String[] wh = format_info[1].split("x");
                        if (wh.length == 2) {
                            Map<String, Object> format_map = new HashMap<>();
                            format_map.put("resolution", format_info[1]);
                            format_map.put("width", !TextUtils.isEmpty(wh[0]) ? Integer.parseInt(wh[0]) : "");
                            format_map.put("height", !TextUtils.isEmpty(wh[0]) ? Integer.parseInt(wh[1]) : "");
                            video_info_map.put(format_info[0], format_map);
                        }
                    }
                }
            }
            List<Map> formats_spec = new ArrayList<>();
            // Each comma item is itself a form-encoded set of fields, so a comma inside a value
            // must arrive percent-encoded for this split to hold.
            String[] url_data_strs = encoded_url_map.split(",");
            for (String url_data_str : url_data_strs) {
                HttpUrl url_data_map = HttpUrl.get("http://example.com?" + url_data_str);
                Map<String, String> url_data = new HashMap<>();
                for (int i = 0; i < url_data_map.querySize(); i++) {
                    url_data.put(url_data_map.queryParameterName(i), url_data_map.queryParameterValue(i));
                }
                // Items without both itag and url cannot become formats and are dropped.
                if (!url_data.containsKey("itag") || !url_data.containsKey("url")) {
                    continue;
                }
                String format_id = url_data.get("itag");
                String url = url_data.get("url");
                // A plain sig value is appended as the signature parameter; items without sig keep
                // their URL unchanged.
                if (url_data.containsKey("sig")) {
                    url += "&signature=" + url_data.get("sig");
                }

                // Each format starts from the item's itag as format_id and its url. No other item
                // field, such as quality or bitrate, is copied, so those comparator keys read -1.
                Map<String, Object> format = new HashMap<>();
                format.put("format_id", format_id);
                format.put("url", url);
                // formatTable fields go in first and fmt_list sizes second, so fmt_list overrides
                // width and height. An itag unknown to both keeps only format_id and url;
                // formatSortKey then scores it as audio-only with extension rank -1, and
                // parseYoutubeFormats counts it in neither codec test.
                if (formatTable.containsKey(format_id)) {
                    format.putAll(formatTable.get(format_id));
                }
                if (video_info_map.containsKey(format_id)) {
                    format.putAll((Map<String, Object>) video_info_map.get(format_id));
                }
                formats_spec.add(format);
            }
            String thumbnail = "";
            // Prefers the thumbnail link in the page markup's itemprop span; both groups capture
            // the same href.
            Matcher matcher = Pattern.compile("<span itemprop=\"thumbnail\".*?href=\"((.*?))\">").matcher(html);
            if (matcher.find()) {
                if (matcher.groupCount() == 2) {
                    String s = matcher.group(1);
                    if (!TextUtils.isEmpty(s)) {
                        thumbnail = s;
                    }
                }
            }
            // Falls back to thumbnail_url from get_video_info, decoded once more with URLDecoder
            // as UTF-8.
            if (TextUtils.isEmpty(thumbnail) && emb_info.containsKey("thumbnail_url")) {
                thumbnail = URLDecoder.decode(emb_info.get("thumbnail_url"), "UTF-8");
            }
            // An empty thumbnail is stored as "" rather than left out.
            result.put("thumbnail", thumbnail);
            result.put("formats", formats_spec);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.logException(context, "abc o " + e.toString());
        }
        return null;
    }

    /**
     * Maps a label with or without a trailing p to its pixel height: "720p" and "720" both give
     * 720. Anything else, including "", "HD" or "720p60", falls to the default and gives 240. A
     * switch on a null String throws NullPointerException, but the callers pass optString results
     * or jsoup attributes, which are not null.
     */
    private static int qualityToHeight(String quality) {
        int result = 240;
        // The default label sits among the 240 cases; its position does not matter, because only
        // unmatched strings reach it.
        switch (quality) {
            case "240p":
            case "240":
            default:
                result = 240;
                break;

            case "120p":
            case "120":
                result = 120;
                break;

            case "160p":
            case "160":
                result = 160;
                break;


            case "270p":
            case "270":
                result = 270;
                break;

            case "288p":
            case "288":
                result = 288;
                break;

            case "320p":
            case "320":
                result = 320;
                break;

            case "360p":
            case "360":
                result = 360;
                break;


            case "480p":
            case "480":
                result = 480;
                break;

            case "540p":
            case "540":
                result = 540;
                break;

            case "720p":
            case "720":
                result = 720;
                break;

            case "1080p":
            case "1080":
                result = 1080;
                break;

            case "1440p":
            case "1440":
                result = 1440;
                break;

            case "2160p":
            case "2160":
                result = 2160;
                break;
        }

        return result;
    }

    // Sort key parts: extension/codec penalty, video-only container rank, protocol penalty, audio-only extension rank.
    private static int[] formatSortKey(Map format) {
        // Every part starts neutral. The video-only rank stays -1 unless a codec key is missing.
        int extPreference = 0;
        int formatVideoPreference = -1;
        int protocolPreference = 0;
        int audioExtPreference = 0;
        {
            // A missing ext is read as "", which appears in neither list below and so ranks -1.
            String ext = "";
            if (format.containsKey("ext")) {
                ext = (String) format.get("ext");
                // f4f and f4m lose 5 on the first key.
                if (ext.equals("f4f") || ext.equals("f4m")) {
                    extPreference -= 5;
                }
            }
            if (format.containsKey("protocol")) {
                String protocol = (String) format.get("protocol");
                // Only the exact protocol "rtsp" lowers the protocol key.
                if (TextUtils.equals(protocol, "rtsp")) {
                    protocolPreference -= 5;
                }
            }

            // A format with no vcodec counts as audio-only, even when acodec is missing too. It
            // gets -50 and its index in webm, opus, ogg, mp3, aac, m4a: itag 140 (m4a, aac) gives
            // [-50, 0, 0, 5].
            if (!format.containsKey("vcodec")) {

                extPreference -= 50;
                audioExtPreference = Arrays.asList(new String[]{"webm", "opus", "ogg", "mp3", "aac", "m4a"}).indexOf(ext);
                formatVideoPreference = 0;
            } else if (!format.containsKey("acodec")) {
                extPreference -= 40;
                formatVideoPreference = Arrays.asList(new String[]{"webm", "flv", "mp4"}).indexOf(ext);
            }
        }
        return new int[]{extPreference, formatVideoPreference, protocolPreference, audioExtPreference};
    }

    private static int getIntValue(Map format, String key) {
        // A missing key reads as -1. A present value must be an Integer, or the cast throws
        // ClassCastException.
        return format.containsKey(key) ? (Integer) format.get(key) : -1;
    }

    private static String getStringValue(Map format, String key) {
        // A missing key reads as "", and a present value must be a String.
        return format.containsKey(key) ? (String) format.get(key) : "";
    }
}
