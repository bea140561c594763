package cn.renrito.fingerplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.renrito.fingerplay.adapter.ListViewBaseAdapter;
import cn.renrito.fingerplay.domain.DownloadTask;
import cn.renrito.fingerplay.domain.playItem;
import cn.renrito.fingerplay.download.DownloadManager;
import cn.renrito.fingerplay.eventbus.type.VideoReplyEditor;
import cn.renrito.fingerplay.fsatjson.model.HasGift;
import cn.renrito.fingerplay.http.ClientDataRequst;
import cn.renrito.fingerplay.interfaces.HttpDownloadNotify;
import cn.renrito.fingerplay.interfaces.ILOLDataNotify;
import cn.renrito.fingerplay.interfaces.MaxLengthWatcherListener;
import cn.renrito.fingerplay.json.JsonCommentReaction;
import cn.renrito.fingerplay.net.ClientNetStatus;
import cn.renrito.fingerplay.rest.client.GuluRestClient;
import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import cn.renrito.fingerplay.ui.OSMPVideoView;
import cn.renrito.fingerplay.ui.RoundProgressBar;
import cn.renrito.fingerplay.ui.XListView;
import cn.renrito.fingerplay.util.StartActivityUtils;
import cn.renrito.fingerplay.util.StringUtils;
import cn.renrito.fingerplay.util.Utils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.alibaba.fastjson.JSON;
import com.calnerix.socket.manager.DBManager;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.Header;

/**
 * Video playback screen: it plays curPlayItem, shows its web page with JS callbacks, handles
 * sharing, quality choice, download progress, gifts and a full-screen toggle.
 */
public class OSMPVideoPlayExActivity extends BaseWebActicity implements View.OnClickListener, MediaPlayer.OnErrorListener,
        OSMPVideoView.MyOnErrorListener, OSMPVideoView.MySizeChangeLinstener, MediaPlayer.OnPreparedListener,
        ListViewBaseAdapter.OnSelItemListener, ClientNetStatus.OnClientNetStatusChangedListener,
        MediaPlayer.OnCompletionListener, XListView.IXListViewListener, ILOLDataNotify, View.OnTouchListener,
        OSMPVideoView.MyPlayerEventListener, MaxLengthWatcherListener,
        HttpDownloadNotify {

    /**
     * Static, so it is shared by every instance of this screen and read by the background threads
     * below; whoever opens the screen sets it first.
     */
    public static playItem curPlayItem = new playItem();

    private RelativeLayout albumRelativeLayout;

    private RelativeLayout relatedRelativeLayout;

    private boolean is_fullscreen = false;

    private int type = 0x00000;

    private String shareUrl = "";

    private String title = "";

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormatShare = new SimpleDateFormat("yyyy-MM-dd");// 格式化时间

    private RelativeLayout ll_video_quality = null;
    private TextView tvVQualityNormal = null;
    private TextView tvVQualityBetter = null;
    private TextView tvVQualityBest = null;
    private View vQualityLineOne = null;
    private View vQualityLineTwo = null;
    private TextView tvCurQuality = null;
    private RelativeLayout view_better;
    private RelativeLayout view_best;

    private ImageView mDownloadImageView;
    private RoundProgressBar mRoundProgressBar;

    private boolean isFromLocal = false;
    private RelativeLayout mGiftLayout;
    private boolean mCurrentVideoHasDownload = false;
    private JsonCommentReaction jsonCommentReaction;

    private float nLastX = 0.0F;
    private float nLastY = 0.0F;

    private class JSObject {
        
        @JavascriptInterface
        public void reply(String pReplyId, String replyName) {
            // A non-numeric id leaves replyId at its previous value instead of clearing it.
            if (Utils.isNumeric(pReplyId)) {
                replyId = Integer.parseInt(pReplyId);
            }
            // The editor is opened through EventBus, which keeps this JS thread from touching
            // views directly.
            EventBus.getDefault().post(new VideoReplyEditor(replyName));
        }

        @JavascriptInterface
        public void report(String pReplyId) {
            if (Utils.isNumeric(pReplyId)) {
                replyId = Integer.parseInt(pReplyId);
            }
            OSMPVideoPlayExActivity.this.report();
        }

        @JavascriptInterface
        public void jumpToUserCenter(String userId, String type) {
            // Both values must be present and numeric, or the jump is silently ignored.
            if(StringUtils.isNull(userId) || StringUtils.isNull(type) ){
				return;
			}
			if(!Utils.isNumeric(userId) || !Utils.isNumeric(type)){
				return;
			}
            int pType = Integer.parseInt(type);
            int pUserId = Integer.parseInt(userId);
            // Type 0, or the viewer's own id, opens the personal page; any other user opens the
            // celebrity page.
            if (pType == 0 || Utils.userId == pUserId) {
                StartActivityUtils.startMeActivity(OSMPVideoPlayExActivity.this,pUserId);
            } else {
                StartActivityUtils.StartCelebrityActivity(OSMPVideoPlayExActivity.this, pUserId);
            }
        }

        @JavascriptInterface
        public void jumpToMessage(String pUserId, String pUserName, String pUserImg) {
            // A userId of 0 is treated as not logged in.
            if (Utils.userId != 0) {
                // Falls back to 0 when the page passes a non-numeric id.
                int userId = 0;
                if (Utils.isNumeric(pUserId)) {
                    userId = Integer.parseInt(pUserId);
                }
                if (userId == Utils.userId) {
                    Utils.ShowToast("不能和自己聊天");
                } else {
                    // The chat target is stored globally before the chat screen starts.
                    DBManager.targetID = String.valueOf(userId);
                    StartActivityUtils.startTalkActivity(OSMPVideoPlayExActivity.this, userId,pUserName,pUserImg);
                }
            } else {
                Utils.ShowToast("请登录后，重试！");
                // 20 is the request code handed to the login screen.
                Utils.jumpToLoginActivity(OSMPVideoPlayExActivity.this, 20);
            }
        }
    }

    /**
     * 分享功能
     */
    private void showShare() {

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Reset on every share so a previous user suffix is not appended twice.
        shareUrl = "";
        title = curPlayItem.getsPlayTitle();
        if (Utils.shareContensList != null
                && Utils.shareContensList.size() > 0) {
            // Picks one random template and fills its game and video name placeholders; with no
            // templates the plain video title is used.
            String s = Utils.shareContensList.get(new Random()
                    .nextInt(Utils.shareContensList.size()));
            title = s.replace("[游戏名称]", curPlayItem.getGamaName()).replace(
                    "[视频名称]", curPlayItem.getsPlayTitle());
        }

        String imageUrl = curPlayItem.getShareImageUrl();
        shareUrl = curPlayItem.getShareLink();
        // Logged-in users get their id and today's date appended as "?u=<id>&udt=yyyy-MM-dd".
        if (Utils.userId != 0) {
            shareUrl += "?u=" + Utils.userId + "&udt="
                    + dateFormatShare.format(new Date());
        }
        oks.setNotification(R.drawable.ic_launcher,
                    getString(R.string.app_name));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setTitle(curPlayItem.getsPlayTitle());
        oks.setTitleUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);

        oks.setText(title + getString(R.string.video_share_content2) + shareUrl);
        oks.setUrl(shareUrl);
        oks.setImageUrl(imageUrl);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform paramPlatform, final int paramInt,
                    Throwable paramThrowable) {
                Log.d("OSMPVideoPlayExActivity", "分享错误");
            }

            @Override
            public void onComplete(Platform paramPlatform, final int paramInt,
                    HashMap<String, Object> paramHashMap) {
                Log.d("OSMPVideoPlayExActivity", "分享成功");
            }

            @Override
            public void onCancel(Platform paramPlatform, final int paramInt) {
                Log.d("OSMPVideoPlayExActivity", "取消分享");
            }
        });

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // Every platform receives a web-page share, not plain text or image.
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                platform.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform arg0, int arg1,
                            Throwable arg2) {
                        if (myHandler != null) {
                            // Results reach the UI thread as handler messages: 13 for an error, 12
                            // for a cancel.
                            myHandler.sendEmptyMessage(13);
                        }
                    }

                    @Override
                    public void onComplete(Platform arg0,
                            int arg1, HashMap<String, Object> arg2) {
                        // A WeChat favourite does not count as a share, so only other platforms
                        // report it to the server.
                        if (!arg0.getName().equals(WechatFavorite.NAME)) {
                            shareVideo();
                        }
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(12);
                        }
                    }
                });
                // WeChat gets no title and only the video title as text; other platforms get the
                // full text with the link.
                if (platform.getName().equalsIgnoreCase("Wechat")) {
                    paramsToShare.setTitle(null);
                    paramsToShare.setText(curPlayItem.getsPlayTitle());
                } else {
                    paramsToShare.setText(title + getString(R.string.video_share_content2) + shareUrl);
                }
            }
        });
        oks.show(this);

    }

    /**
     * Reports one share of the current video off the UI thread, then posts message 8 so the
     * handler can read jsonCommentReaction.
     */
    private void shareVideo() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (curPlayItem != null) {
                    String strResult = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL + "share", "id", curPlayItem.getnVideoId() + "").trim();
                    if (strResult != null && !strResult.equalsIgnoreCase("")) {
                        // Written from this worker thread and read after message 8 arrives.
                        jsonCommentReaction = new JsonCommentReaction();
                        jsonCommentReaction.parseJson(strResult);
                        Message msg = new Message();
                        msg.what = 8;
                        if (myHandler != null) {
                            myHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
        thread.start();
    }

    // 统计播放量
    private void playNum() {
        // Reports one play of the current video off the UI thread; message 10 signals that
        // jsonCommentReaction holds the reply.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String strResult = ClientDataRequst.OnStartHttpPost(RestUrlHelpler.COUNT_URL + "play", "id", curPlayItem.getnVideoId() + "").trim();
                if (strResult != null && !strResult.equalsIgnoreCase("")) {
                    jsonCommentReaction = new JsonCommentReaction();
                    jsonCommentReaction.parseJson(strResult);
                    Message msg = new Message();
                    msg.what = 10;
                    if (myHandler != null) {
                        myHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Tab 0 is the related list and tab 2 the album; any other tab leaves both unchanged.
     * stopAnimation mirrors this with GONE.
     */
    private void startAnimation(int tab) {
        if (tab == 0) {
            if (relatedRelativeLayout != null) {
                relatedRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else if (tab == 2) {
            if (albumRelativeLayout != null) {
                albumRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void stopAnimation(int tab) {
        if (tab == 0) {
            if (relatedRelativeLayout != null) {
                relatedRelativeLayout.setVisibility(View.GONE);
            }
        } else if (tab == 2) {
            if (albumRelativeLayout != null) {
                albumRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void openNetworkSettings() {
        // API level 11 and above is Android 3.0+.
        if (Build.VERSION.SDK_INT > 10) {
            // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }

    }

    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * A width of 0 means the screen width. Windowed height is 16:9 with integer division: 1080
     * wide gives 9720 / 16 = 607. Full screen ignores the width and returns the screen height.
     */
    private int getVideoHeight(int nWidth) {
        if (nWidth == 0) {
            nWidth = screenWidth;
        }
        if (this.is_fullscreen) {
            return screenHeight;
        } else {
            return (nWidth * 9) / 16;
        }
    }

    @Override
    public void overMaxLength(int max) {
        Toast.makeText(
                this,
                new StringBuilder(
                        getString(R.string.danmu_max_length_tip_start)).append(
                        max).append(getString(R.string.danmu_max_length_tip_end))
                        .toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * The quality value is a bit mask: bit 2 shows the "better" choice and bit 4 the "best" one.
     */
    private void initVideoQualityView(int CurVideoQuality) {
        boolean bHasHD = false;
        if ((CurVideoQuality & 2) > 0) {
            bHasHD = true;
            tvVQualityBetter.setVisibility(View.VISIBLE);
            view_better.setVisibility(View.VISIBLE);
            vQualityLineOne.setVisibility(View.VISIBLE);
        } else {
            view_better.setVisibility(View.GONE);
            tvVQualityBetter.setVisibility(View.GONE);
            vQualityLineOne.setVisibility(View.GONE);
        }
        if ((CurVideoQuality & 4) > 0) {
            bHasHD = true;
            view_best.setVisibility(View.VISIBLE);
            tvVQualityBest.setVisibility(View.VISIBLE);
            vQualityLineTwo.setVisibility(View.VISIBLE);
        } else {
            view_best.setVisibility(View.GONE);
            tvVQualityBest.setVisibility(View.GONE);
            vQualityLineTwo.setVisibility(View.GONE);
        }

        // When neither HD bit is set, the current-quality label turns grey and the selector gets
        // no click listener, so it cannot open.
        tvCurQuality = (TextView) findViewById(R.id.id_text_cur_quality);
        if (tvCurQuality != null) {
            tvCurQuality.setTextColor(bHasHD ? 0xffffffff : 0xff9b9b9b);
        }

        if (ll_video_quality != null) {
            ll_video_quality.setOnClickListener(bHasHD ? this : null);
        }
    }

    /**
     * Only 1, 2 and 4 are handled; any other value leaves the previous colours in place.
     */
    private void updateVideoQualitySelView() {
        if (curPlayItem.getnCurVideoQuality() == 1) {
            tvVQualityNormal.setTextColor(0xfffd6800);
            tvVQualityBetter.setTextColor(0xffffffff);
            tvVQualityBest.setTextColor(0xffffffff);

        } else if (curPlayItem.getnCurVideoQuality() == 2) {
            tvVQualityBetter.setTextColor(0xfffd6800);
            tvVQualityNormal.setTextColor(0xffffffff);
            tvVQualityBest.setTextColor(0xffffffff);
        } else if (curPlayItem.getnCurVideoQuality() == 4) {
            tvVQualityBest.setTextColor(0xfffd6800);
            tvVQualityNormal.setTextColor(0xffffffff);
            tvVQualityBetter.setTextColor(0xffffffff);
        }
    }

    /**
     * The values follow the orientation at the moment of the call, so they must be read again
     * after rotation.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }

    @Override
    public boolean IsHttpDownloadInterested(int nTaskType) {
        // Only task type 2, the video downloads queried below, reaches this screen.
        return nTaskType==2 ? true : false;
    }

    @Override
    public void httpDownloadTaskBegin(int nTaskType, long nTaskId) {
        // External videos show no download controls, so their progress events are ignored.
        if(!curPlayItem.isExternal()){
            mDownloadImageView.setVisibility(View.GONE);
            mRoundProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void httpDownloadEnd(int nTaskType, long nTaskId) {
        if(!curPlayItem.isExternal()){
            // The task id is narrowed to int for the lookup and compared as long against the
            // current video.
            DownloadTask dt = DownloadManager.getInstance().getDownloadTask(nTaskType, (int) nTaskId);
            if (dt != null) {
                // 3: download finished
                if (dt.getTaskStatus() == 3) {
                    if (curPlayItem != null && nTaskId == curPlayItem.getnVideoId()) {
                        mCurrentVideoHasDownload = true;
                        mDownloadImageView.setVisibility(View.VISIBLE);
                        mDownloadImageView.setBackgroundResource(R.drawable.video_download_ok_bg_selector);
                        mRoundProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void httpDownloadError(int nTaskType, long nTaskId) {
        
    }

    @Override
    public void HttpDownloadEventNotify(int nTaskType, int nSubType, Object obj) {
        
        // For type 2 events obj must be a Long video id, otherwise the cast throws.
        if (nTaskType == 2 && obj != null) {
            Long videoId=(Long)obj;
            if (videoId!=null&&videoId.longValue()==curPlayItem.getnVideoId()) {
                DownloadTask dt = DownloadManager.getInstance().getDownloadTask(2, curPlayItem.getnVideoId());
                // A zero total length is skipped so the progress bar never gets a max of 0.
                if(dt!=null&&dt.getTotalLen()>0){
                    mRoundProgressBar.setMax(dt.getTotalLen());
                    mRoundProgressBar.setProgress(dt.getDownloadProgress());
                }
            }
        }
    }

    /**
     * For external videos, a tap that both starts and ends within 100 px of the video's
     * bottom-right corner toggles full screen.
     */
    private class MyWebViewTouchListener implements View.OnTouchListener{

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(!isFromLocal){
                Log.d("OSMPVideoPlayExActivity", "MyWebViewTouchListener onTouch");
                float nX = event.getX();
                float nY = event.getY();

                int nWidth = screenWidth;
                int nHeight = getVideoHeight(screenWidth);
                Log.d("OSMPVideoPlayExActivity", "onTouch nWidth:" + nWidth + " nHeight:" + nHeight);
                // On a 1080 wide, 607 high video area the corner is x >= 980, y >= 507.
                if (nX >= (nWidth - 100) && nY >= (nHeight - 100)) {
                    Log.d("OSMPVideoPlayExActivity", "onTouch 4");
                    if (curPlayItem.isExternal()){
                        if (event.getAction() == MotionEvent.ACTION_DOWN){
                            nLastX = nX;
                            nLastY = nY;                    
                        }
                    }   
                }
                // nLastX of 0 means no press was recorded in the corner; it is reset on every
                // release so the next tap starts fresh.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("OSMPVideoPlayExActivity", "onTouch 5");
                    if (curPlayItem.isExternal() && nLastX != 0 && (nLastX > (nWidth - 100) && nLastY > (nHeight - 100)) && (nX > (nWidth - 100) && nY > (nHeight - 100))){
                        Log.d("OSMPVideoPlayExActivity", "onclick screen chenage");
                        is_fullscreen = !is_fullscreen;
                        fullsrceenChanged(false);
                    }
                    nLastX = 0;
                    nLastY = 0;
                }
            }
            // Returning false lets the WebView still receive every touch.
            return false;
        } 
    }

    /**
     * Asks the server whether the current game has a gift and shows or hides the gift entry.
     */
    private void checkIfHasGift() {
        Map<String,String> pMap=new HashMap<String, String>();
        pMap.put("RelatedGame", curPlayItem.getGameid()+"");
        GuluRestClient.getInstance().get(RestUrlHelpler.CHECK_IF_HAS_GIFT, pMap, new TextHttpResponseHandler() {
            
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                // A non-JSON reply leaves the gift state and layout as they were.
                if(StringUtils.isJson(arg2)){
                    HasGift hasGift=JSON.parseObject(arg2, HasGift.class);
                    if(hasGift==null||hasGift.getCode()!=0||hasGift.getValue()==null||!hasGift.getValue().isHasGift()){
                        curPlayItem.setHasGift(false);
                        mGiftLayout.setVisibility(View.GONE);
                    }else{
                        curPlayItem.setHasGift(true);
                        curPlayItem.setGiftLink(hasGift.getValue().getGiftUrl());
                        // The gift entry stays hidden in full screen even when a gift exists.
                        if(hasGift.getValue().isHasGift()&&!is_fullscreen){
                            mGiftLayout.setVisibility(View.VISIBLE);
                        }else{
                            mGiftLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // On failure the item is marked as having no gift.
                curPlayItem.setHasGift(false);
                mGiftLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Set from the JS bridge thread by reply and report before they act on it.
     */
    private int replyId = 0;
    
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        @Override
        public void onPageSelected(int arg0) {
            switch(arg0) {
            case 0:
                selectWhichPage(true, false,false);
                break;
            case 1:
                // Page 1 sets the third flag and page 2 the second, so the flags do not follow
                // page order.
                selectWhichPage(false, false,true);
                break;
            case 2:
                selectWhichPage(false, true,false);
                break;
            }
        }
    }
}
