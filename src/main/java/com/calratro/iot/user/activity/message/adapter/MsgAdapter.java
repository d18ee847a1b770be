/*
 * Binds unhandled-message rows, picking a layout by message flag, and plays the selected device
 * row's HLS video inside the list. playState, playingView and selectedPosition are shared with the
 * row click listeners: setSelectedPosition picks the open row, startRealPlay and stopRealPlay
 * change what plays, and the show methods adjust the visible row through selectedHolder. Because
 * row views are recycled, convertDevice rebuilds the video panel from those fields on every bind.
 * setRecyclerView must be called before anything can play, since selectedHolder returns null
 * without it.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.NotifiesVO;

/**
 * 消息中心未处理消息列表：按消息标识分行样式，选中行可在列表内播放视频
 */
public class MsgAdapter extends BasePageQuickAdapter<NotifiesVO, BaseViewHolder> {

    /** Play states of the selected row's video: 1 playing (or loading), 2 stopped. */
    static final int PLAY_STATE_PLAYING = 1;
    static final int PLAY_STATE_STOPPED = 2;

    /**
     * Set to PLAYING by startRealPlay as soon as playback is requested, before the stream is
     * prepared, so PLAYING also covers loading; stopRealPlay sets it back to STOPPED.
     */
    int playState = PLAY_STATE_STOPPED;

    /** The message flags of the rows of their own: 违规, 提示 (a reminder) and 通知 (a notice). */
    static final int FLAG_VIOLATION = 8;
    static final int FLAG_REMIND = 5;
    static final int FLAG_NOTICE = 6;

    /**
     * A data index with headers excluded, where -1 means no row is open; selectedHolder adds the
     * header count back when looking the holder up.
     */
    private int selectedPosition = -1;
    private RecyclerView recyclerView;
    /**
     * The VideoView that was last started, or null; since views are recycled, comparing a bound
     * row's view with this one is how a row learns that it is the one playing.
     */
    private VideoView playingView;

    public MsgAdapter() {
        super(null);
        MsgTypeDelegate delegate = new MsgTypeDelegate(this);
        // Rows follow the message flag (msgTypeFlag) that the detail, repair and read-mark screens
        // switch on: 0 火警, 1 报警, 2 预警, 3 故障, 4 离线 and 9 隐患 share the device row; 违规,
        // 提示 and 通知 have their own.
        for (int flag : new int[]{0, 1, 2, 3, 4, 9}) {
            delegate.registerItemType(flag, R.layout.listitem_msg_device);
        }
        delegate.registerItemType(FLAG_VIOLATION, R.layout.listitem_msg_violation);
        delegate.registerItemType(FLAG_REMIND, R.layout.listitem_msg_remind);
        delegate.registerItemType(FLAG_NOTICE, R.layout.listitem_msg_notice);
        setMultiTypeDelegate(delegate);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The row whose video panel is open; its video is played in the list. */
    public void setSelectedPosition(int position) {
        // Only a change of row stops the video, so selecting the open row again keeps it playing.
        if (position != selectedPosition) {
            stopRealPlay();
        }
        this.selectedPosition = position;
    }

    public int getInitialPage() {
        return getFirstPageIndex();
    }

    public int getPageIndex() {
        return getCurrentPage();
    }

    /** Rows loaded so far (at least one page): a refresh reloads them all in one request. */
    public int getOffset() {
        // For example, with 3 rows loaded and a page size of 20 this returns 20, and with 45 rows
        // loaded it returns 45.
        return Math.max(getLoadedCount(), getPageSize());
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifiesVO item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, item.getTime());
        helper.setText(R.id.tvContent, item.getContent());
        // Header rows shift layout positions, so the header count is subtracted to get the data
        // index that selectedPosition is compared with.
        int layoutPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        switch (helper.getItemViewType()) {
            case FLAG_VIOLATION:
                helper.addOnClickListener(R.id.tvDetail);
                break;
            case FLAG_REMIND:
                helper.addOnClickListener(R.id.tvKnow);
                break;
            case FLAG_NOTICE:
                // A file name holding the literal text "null" is treated like an empty one, and
                // then the name view is hidden.
                boolean hasFile = !TextUtils.isEmpty(item.getFileName()) && !"null".equals(item.getFileName());
                helper.setText(R.id.tvFileName, hasFile ? item.getFileName() : "");
                helper.setGone(R.id.tvFileName, hasFile);
                helper.addOnClickListener(R.id.tvLook);
                break;
            default:
                convertDevice(helper, item, layoutPosition);
                break;
        }
    }

    private void convertDevice(BaseViewHolder helper, NotifiesVO item, int position) {
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
        helper.setText(R.id.tvTypeName, item.getTypeName());
        helper.addOnClickListener(R.id.btnUnsubscribe, R.id.ivCall119, R.id.ivXiaoYin,
                R.id.cbVideo, R.id.cbPosition, R.id.cbGraph, R.id.tvDetail);
        boolean hasVideo = !TextUtils.isEmpty(item.getHlsAddr());
        // The panel opens only for a row that has an address, has its expand flag set and is the
        // selected row.
        boolean videoOpen = hasVideo && item.getVideoExpand() && position == selectedPosition;
        helper.setGone(R.id.llVideo, videoOpen);
        VideoView videoView = helper.getView(R.id.vvVideo);
        if (!videoOpen) {
            // The recycled view that was playing now shows a row whose panel is closed, so its
            // playback is stopped instead of running unseen.
            if (videoView == playingView) {
                stopRealPlay();
            }
            return;
        }
        videoView.setTag(item.getHlsAddr());
        View playButton = helper.getView(R.id.ivPlay);
        // New listeners are made on every bind so that each one holds the item now shown in this
        // recycled row.
        playButton.setOnClickListener(new HlsModeClickListener(this, item));
        videoView.setOnClickListener(new HlsVideoClickListener(this, item));
        View fullScreen = helper.getView(R.id.ivFullScreen);
        // Camera-cloud addresses open the camera player; others the stream player.
        if (item.getHlsAddr().contains("ezopen")) {
            fullScreen.setOnClickListener(new RealPlayClickListener(this, item));
        } else {
            fullScreen.setOnClickListener(new VideoMonitorClickListener(this, item));
        }
        // The spinner shows only while this view has been asked to play but is not yet playing,
        // that is, between startRealPlay and the prepare callback.
        helper.setGone(R.id.pbLoading, playState == PLAY_STATE_PLAYING && videoView == playingView && !videoView.isPlaying());
        helper.setGone(R.id.ivPlay, playState != PLAY_STATE_PLAYING || videoView != playingView);
    }

    private BaseViewHolder selectedHolder() {
        if (recyclerView == null || selectedPosition < 0) {
            return null;
        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, for
        // example one scrolled off screen; callers then skip their view changes.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition + getHeaderLayoutCount());
        return holder instanceof BaseViewHolder ? (BaseViewHolder) holder : null;
    }

    /** Plays the address in the selected row's video view. */
    void startRealPlay(String url) {
        BaseViewHolder holder = selectedHolder();
        // With no visible selected row or an empty address nothing is started, and playState is
        // left as it was.
        if (holder == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Any earlier stream is stopped first, which also resets playState; the new view and the
        // PLAYING state are set right after.
        stopRealPlay();
        final VideoView videoView = holder.getView(R.id.vvVideo);
        playingView = videoView;
        playState = PLAY_STATE_PLAYING;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A prepare that arrives after another view has taken over, or after a stop has
                // cleared playingView, is ignored.
                if (videoView == playingView) {
                    showPlayingState();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopRealPlay();
                showPlayButton();
                showToast("视频播放失败！");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    void stopRealPlay() {
        if (playingView != null) {
            playingView.stopPlayback();
            // Clearing the reference makes any later prepare callback from this view fail the
            // identity check in startRealPlay.
            playingView = null;
        }
        playState = PLAY_STATE_STOPPED;
    }

    void showPlayButton() {
        setStateViews(true, false);
    }

    void showLoadingState() {
        setStateViews(false, true);
    }

    private void showPlayingState() {
        setStateViews(false, false);
    }

    /**
     * setGone shows a view when its flag is true. If the selected row is off screen nothing
     * changes here, and the next bind takes its state from playState.
     */
    private void setStateViews(boolean playButton, boolean loading) {
        BaseViewHolder holder = selectedHolder();
        if (holder != null) {
            holder.setGone(R.id.ivPlay, playButton);
            holder.setGone(R.id.pbLoading, loading);
        }
    }

    /** Stops the video; called when the list goes away. */
    public void releaseVideos() {
        stopRealPlay();
    }
}
