/*
 * Renders a list of MsgBean messages as rows of one shared layout. Each row shows the sender,
 * time, text, address, avatar, up to two sub-replies, and an attachment frame filled according to
 * the message type: a picture grid, a video cover or an audio player. Clicks are passed to the
 * OnAttachClickListener set by the host. Before a video plays, the OnTranscodeFileListener is
 * asked for a transcoded URL. The adapter keeps the audio player view that was toggled last, so it
 * can pause that view before another one starts or when the host calls pauseAudio.
 */
package com.galnefen.janchor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.AccessoriesBean;
import com.galnefen.janchor.beans.MsgBean;
import com.galnefen.janchor.beans.SubMsgBean;
import com.galnefen.janchor.ui.fragment.LiveHallFragment;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DateUtil;
import com.galnefen.janchor.utils.ScreenUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.GeneralAudioPlayerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveHallAdapter extends BaseMultiItemQuickAdapter<MsgBean, BaseViewHolder> {

    /**
     * View type keys registered in the constructor; both map to the same layout, so rows of either
     * type share one view structure.
     */
    public static final int ITEM_TYPE_TEXT = 0;
    public static final int ITEM_TYPE_OTHER = 1;

    private Context mContext;
    private OnAttachClickListener onAttachClickListener;
    private OnTranscodeFileListener mTranscodeFileListener;
    /**
     * Pixel width given to attachment views, computed once from the screen width. Example: screen
     * 1080, outer padding 30 on each side, content padding 120 gives 1080 - 60 - 120 = 900.
     */
    int attachViewWith;
    /**
     * The player whose check listener ran most recently; it stays null until the first audio
     * toggle and is paused before it is replaced.
     */
    private GeneralAudioPlayerView lastAudioPlayView;

    public LiveHallAdapter(Context context, List<MsgBean> data) {
        super(data);
        this.mContext = context;
        addItemType(ITEM_TYPE_TEXT, R.layout.item_live_hall);
        addItemType(ITEM_TYPE_OTHER, R.layout.item_live_hall);
        // Subtracts both horizontal paddings of the outer container and the left padding of the
        // comment content.
        attachViewWith = ScreenUtils.getScreenWidth(context)
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.topic_list_item_padding_rl)  // 最外层的padding
                - context.getResources().getDimensionPixelSize(R.dimen.topic_comment_context_padding_l);  //评论内容的padding
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgBean item) {
        if (item == null) {
            return;
        }
        setBaseInfo(helper, item);
        // The message type string picks the attachment renderer; any other type hides the frame,
        // so recycled rows do not keep an earlier attachment.
        switch (item.getMsgtype()) {
            case "picture2":
                showImage(initAttachFrame(helper), item);
                break;
            case "videomessage2":
                showVideo(initAttachFrame(helper), item);
                break;
            case "audio2":
                showAudio(initAttachFrame(helper), item);
                break;
            default:
                initAttachFrame(helper).setVisibility(View.GONE);
                break;
        }
        helper.setOnClickListener(R.id.iv_delete,v->{
            if(onAttachClickListener!=null){
                // The position is looked up with indexOf when the click happens, not when the row
                // is bound, so it follows later list changes; it is -1 if the item is no longer in
                // the data.
                onAttachClickListener.deleteMsg(item, mData.indexOf(item));
            }
        });
        helper.setOnClickListener(R.id.iv_edit,v->{
            if(onAttachClickListener!=null){
                onAttachClickListener.editMsg(item);
            }
        });
    }

    /**
     * Lets the host stop the current audio, for example when leaving the screen; does nothing if
     * no audio view has been toggled.
     */
    public void pauseAudio() {
        if (lastAudioPlayView != null) {
            lastAudioPlayView.pausePlay();
        }
    }

    /**
     * 初始化附件框图
     */
    @NonNull
    private FrameLayout initAttachFrame(BaseViewHolder helper) {
        FrameLayout attachRootView = helper.getView(R.id.attachRootView);
        // Holders are recycled, so views from a previously bound message are removed before new
        // ones are added.
        attachRootView.removeAllViews();
        attachRootView.setVisibility(View.VISIBLE);
        return attachRootView;
    }


    private void showVideo(FrameLayout flParent, MsgBean item) {
        List<AccessoriesBean> accessories = item.getAccessories();
        if (accessories != null && accessories.size() > 0) {
            final AccessoriesBean accessoriesBean = accessories.get(0);
            String cover = accessoriesBean.getUrl();
            // Uses the first thumbnail as the cover when one exists; otherwise the video URL
            // itself is handed to Glide as the cover source.
            if (accessoriesBean.getThumbUrls() != null && accessoriesBean.getThumbUrls().size() > 0) {
                cover = accessoriesBean.getThumbUrls().get(0);
            }
            final String finalCover = cover;
            View videoItem = createVideoView(cover, accessoriesBean.getFileName(), attachViewWith);
            if (videoItem != null && flParent != null) {
                videoItem.setOnClickListener(view -> {
                    if (onAttachClickListener != null) {
                        // A message that needs no transcoding, or is already transcoded, always
                        // plays the original URL.
                        if (item != null && !item.needTransFile()) { // 不需要转码文件或者已经转码，使用原文件
                            onAttachClickListener.onVideoClick(accessoriesBean.getUrl(), finalCover);
                            return;
                        }
                        // 需要转码则查找转码文件
                        if (mTranscodeFileListener != null) {
                            // An empty result means the lookup is not known yet: an async query is
                            // started with retry enabled and nothing plays now. The
                            // DEFAULT_TRANSFILE_URL marker means no transcoded file exists, so the
                            // original plays. Any other value is played as the transcoded file.
                            String transcodeUrl = mTranscodeFileListener.getTranscodeFile(accessoriesBean.getUrl());
                            if (TextUtils.isEmpty(transcodeUrl)){
                                mTranscodeFileListener.queryTranscodeFile(accessoriesBean.getUrl(), finalCover,
                                        true, null);
                            } else if (LiveHallFragment.DEFAULT_TRANSFILE_URL.equals(transcodeUrl)) { // 转码文件不存在
                                onAttachClickListener.onVideoClick(accessoriesBean.getUrl(), finalCover);
                            } else { // 转码文件存在，使用转码文件播放
                                onAttachClickListener.onVideoClick(transcodeUrl, finalCover);
                            }
                        } else {
                            // With no transcode listener set, the original URL is played directly.
                            onAttachClickListener.onVideoClick(accessoriesBean.getUrl(), finalCover);
                        }
                    }
                });
                flParent.addView(videoItem);
            }
        }
    }

    private void showAudio(FrameLayout flParent, MsgBean item) {
        List<AccessoriesBean> accessories = item.getAccessories();
        if (accessories != null && accessories.size() > 0) {
            final AccessoriesBean accessoriesBean = accessories.get(0);
            long duration = 0;
            try {
                // If the length text cannot be parsed, duration stays 0 and the error is only
                // logged; the value is multiplied by 1000 below, so "12" becomes 12000.
                duration = Long.parseLong(accessoriesBean.getAudiolen());
            } catch (NumberFormatException e){
                KLog.e(e);
            }
            GeneralAudioPlayerView mPlayView = new GeneralAudioPlayerView(mContext);
            mPlayView.initData(accessoriesBean.getUrl(), duration*1000);

            // The host decides whether playback may begin. The previous player is paused before
            // this view becomes the current one; that previous player may be this same view.
            // Playback starts only if the host allows it and the toggle is on. Without a listener,
            // true is returned and the current view is left unchanged.
            mPlayView.setCheckListener(check -> {
                if (onAttachClickListener != null) {
                    boolean canPlay = onAttachClickListener.onPlayAudioClick(item,accessoriesBean.getUrl(),
                            check, mPlayView);
                    pauseAudio();
                    lastAudioPlayView = mPlayView;
                    if (canPlay && check) {
                        lastAudioPlayView.startPlay();
                    }
                    return canPlay;
                }
                return true;
            });
            if (flParent != null) {
                flParent.addView(mPlayView);
            }
        }
    }

    // 显示图片附件
    private void showImage(FrameLayout flParent, MsgBean item) {
        List<AccessoriesBean> accessories = item.getAccessories();
        if (accessories != null && accessories.size() > 0) {
            // Only non-empty URLs are collected; if none remain, createImageView returns null and
            // the frame stays empty.
            final ArrayList<String> imgs = new ArrayList<>();
            for (AccessoriesBean accessoriesBean : accessories) {
                if (!TextUtils.isEmpty(accessoriesBean.getUrl())) {
                    imgs.add(accessoriesBean.getUrl());
                }
            }
            int index = -1;
            // The index stays -1 when the data is empty; it is only the fallback used by image
            // clicks when the frame has no tag.
            if(mData!=null && !mData.isEmpty()) {
                index = mData.indexOf(item);
            }
            View imgItem = createImageView(index, imgs, attachViewWith, mContext.getResources().getDimensionPixelSize(R.dimen.length_5dp));
            if (imgItem != null && flParent != null) {
                // The message is stored as the frame's tag so the click handler can find its
                // current index again with indexOf.
                imgItem.setTag(item);
                flParent.addView(imgItem);
            }
        }
    }

    private View createVideoView(String videoUrl, String btnName, int viewWidth) {
        // Inflated without a parent; the sizes are set directly on the child views below.
        View root = LayoutInflater.from(mContext).inflate(R.layout.topic_media_attach_vedio, null);
        if (root == null) {
            return root;
        }
        
        RelativeLayout coverRl = root.findViewById(R.id.cover_rl);
        ImageView videoIv = root.findViewById(R.id.cover_iv);
        TextView nameTv = root.findViewById(R.id.name_tv);
        nameTv.setVisibility(View.GONE);

        //16:9 视频封面宽高比
        final float viewHeight = viewWidth * 9f / 16f;

        ViewGroup.LayoutParams layoutParams = videoIv.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = (int) viewHeight;
        videoIv.setLayoutParams(layoutParams);

        // The cast requires cover_rl's parent in this layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) coverRl.getLayoutParams();
        layoutParams2.width = viewWidth;
        layoutParams2.height = (int) viewHeight;
        coverRl.setLayoutParams(layoutParams2);
        
        // override decodes at exactly the box size, and RESOURCE caches that transformed result
        // instead of the full source.
        Glide.with(mContext)
                .load(videoUrl)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .apply((RequestOptions.placeholderOf(R.drawable.img_default_icon_s)
                        .error(R.drawable.img_error_icon_large)
                        .priority(Priority.LOW)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .override(viewWidth, (int) viewHeight)))
                .into(videoIv);
        

        return root;
    }

    /**
     * 添加图片附件
     *
     * @param imgUrlList           图片附件的url
     * @param frameWidthPx         父视图的宽度
     * @param paddingLeftRightPx   父视图padding额外需要去掉的宽度,也是九宫格布局之间间距
     */
    private View createImageView(final int index, final ArrayList<String> imgUrlList,
                                 final int frameWidthPx, final int paddingLeftRightPx) {
        // A null result means nothing is drawn; every caller checks for null before adding the
        // view.
        if (mContext == null || imgUrlList == null || imgUrlList.size() == 0) {
            return null;
        }
        if (frameWidthPx <= 0) {
            return null;
        }


        final int margin = paddingLeftRightPx;
        // width is one of three columns with two gaps, and width2 is one of two columns with one
        // gap. Example: frame 900, margin 15 gives width (900-30)/3 = 290 and width2 (900-15)/2 =
        // 442.
        final int width = (frameWidthPx - margin * 2) / 3;
        final int width2 = (frameWidthPx - margin) / 2;


        final int imgNum = imgUrlList.size();
        int h;
        // Frame height per count, using frame 900 and margin 15: 1 gives 506 (16:9), 2 gives 442,
        // 3 gives 290, 4 gives 899 (two half rows), 5 gives 747 (a half row plus a third row), 6
        // or more gives 595 (two third rows).
        switch (imgNum) {
            case 1:
                //16:9 宽高比
                h = (int) (frameWidthPx * 9f / 16f);
                break;
            case 2:
                h = width2;
                break;
            case 3:
                h = width;
                break;
            case 4:
                h = 2 * width2 + margin;
                break;
            case 5:
                h = width2 + margin + width;
                break;
            case 6:
                h = 2 * width + margin;
                break;
            default:
                h = 2 * width + margin;
                break;
        }
        KLog.i("frame width:"+frameWidthPx + " height:"+h);
        FrameLayout frame = new FrameLayout(mContext);
        frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidthPx, h));
        // At most six thumbnails are drawn, but every URL in imgUrlList still goes into the
        // gallery list on click.
        for (int i = 0; i < imgNum && i < 6; i++) {
            final String url = imgUrlList.get(i);
            FrameLayout.LayoutParams params;
            int imgW;
            int imgH;
            // The default placement is a three-column grid: column i % 3 and row i / 3, each step
            // being one cell plus one gap.
            int marginLeft = (width + margin) * (i % 3);
            int marginTop = (width + margin) * (i / 3);
            // A single image fills the whole 16:9 frame.
            if (imgNum == 1 && i == 0) {
                imgW = frameWidthPx;
                imgH = h;
                marginLeft = 0;
                marginTop = 0;
            } else {
                imgW = width;
                imgH = width;
            }
            // Because && binds tighter than ||, this means: the first two of 2 or 5 images, or any
            // of 4 images. These use half-width cells in a two-column grid.
            if ((imgNum == 2 || imgNum == 5) && i < 2 || imgNum == 4) {
                imgW = width2;
                imgH = width2;
                marginLeft = i % 2 * (width2 + margin);
                marginTop = i / 2 * (width2 + margin);
            }
            // For five images, items 2 to 4 form a second row of thirds below the half row.
            // Example with width 290, margin 15, width2 442: i=3 gives left 305, i=4 gives left
            // 610, and top is 457.
            if (imgNum == 5 && i > 1) {
                marginLeft = width * (i - 2) + margin * ((i - 2) % 3);
                marginTop = width2 + margin;
                imgW = width;
                imgH = width;
            }
            params = new FrameLayout.LayoutParams(imgW, imgH);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.setMargins(marginLeft, marginTop, 0, 0);

            ImageView leftImg = new ImageView(mContext);
            Glide.with(mContext)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .apply(RequestOptions.placeholderOf(R.drawable.img_default_icon_s)
                            .error(R.drawable.img_error_icon_large)
                            .priority(Priority.LOW)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop()
                            .override(imgW, imgH))
                    .into(leftImg);

            final int position = i;
            leftImg.setOnClickListener(v -> {
                int currentPosition = position;
                // Debounces rapid repeat taps so the viewer is not opened twice.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (onAttachClickListener != null) {
                    //上一条信息的图片url
                    int msgIndex = frame.getTag() != null ? mData.indexOf(frame.getTag()) : index;
                    ArrayList<String> beforeList = getImgList(false, msgIndex);
                    //下一条信息的图片url
                    ArrayList<String> afterList = getImgList(true, msgIndex);
                    ArrayList<String> imgList = new ArrayList<>();

                    if(beforeList != null) {
                        imgList.addAll(beforeList);
                        // The tapped position is shifted by the number of earlier images so it
                        // points into the combined list. Example: 4 earlier URLs and the second
                        // thumbnail tapped gives position 1 + 4 = 5.
                        currentPosition += beforeList.size();
                    }

                    if(imgUrlList != null) {
                        imgList.addAll(imgUrlList);
                    }

                    if(afterList != null
                            ) {
                        imgList.addAll(afterList);
                    }
                    onAttachClickListener.onImageClick(imgList,
                            currentPosition);
                }
            });
            frame.addView(leftImg, params);
        }
        return frame;
    }

    /**
     * 设置基本信息,包括评论内容,子评论列表,可在此实现内容解析
     */
    private void setBaseInfo(BaseViewHolder helper, MsgBean item) {
        helper.setText(R.id.name_tv, item.getLiveHallSenderName()); //用户名称

        // The timestamp is parsed with the yyyyMMddHHmmss pattern before DateUtil formats it for
        // display.
        helper.setText(R.id.time_tv, DateUtil.getComDateTimeStr(
                DateUtil.getDateTimeByFormatAndMs(item.getTimestamp(), "yyyyMMddHHmmss"))); //评论时间

        String content = item.getContent().trim();
        if (TextUtils.isEmpty(content)) {
            // BaseViewHolder.setGone takes a visibility flag: true shows the view, false sets it
            // GONE.
            helper.setGone(R.id.comment_tv, false);
        } else {
            helper.setGone(R.id.comment_tv, true);
            helper.setText(R.id.comment_tv, content);
        }
        String address = item.getAddressTxt();
        if (TextUtils.isEmpty(address)) {
            helper.setGone(R.id.address_tv, false);
        } else {
            helper.setGone(R.id.address_tv, true);
            helper.setText(R.id.address_tv, address);
        }

        String userImgUrl = item.getSenderAvatar();

        // The default avatar is used both as placeholder and on error, and is circle-cropped
        // without animation.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.user_icon_default)
                .placeholder(R.drawable.user_icon_default)
                .dontAnimate()
                .circleCrop();
        Glide.with(mContext)
                .load(userImgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.user_iv));
        List<SubMsgBean> subComments = item.getSubmsgs();
        if (subComments != null && subComments.size() > 0) {
            helper.setGone(R.id.ll_child_comment, true);
            int childNum = subComments.size();
            // 第一条子回复
            if (childNum >= 1) {
                // The second reply view is hidden first, so a recycled row with one reply does not
                // show an older second reply.
                helper.setGone(R.id.tv_child_two, false);
                SpannableString firstComment = getChildCommentSpannableString(mContext,subComments.get(0));
                if (!TextUtils.isEmpty(firstComment)) {
                    helper.setGone(R.id.tv_child_one, true);
                    helper.setText(R.id.tv_child_one, firstComment);
                }
            }
            // 第二条回复
            if (childNum >= 2) {
                SpannableString secondComment = getChildCommentSpannableString(mContext,subComments.get(1));
                if (!TextUtils.isEmpty(secondComment)) {
                    helper.setGone(R.id.tv_child_two, true);
                    helper.setText(R.id.tv_child_two, secondComment);
                }
            }
        } else {
            helper.setGone(R.id.ll_child_comment, false);
        }

        // The divider is shown on every row except the last one in the data.
        helper.setGone(R.id.line, !(helper.getLayoutPosition() == mData.size() - 1));
    }


    /**
     * 获取相邻图片url串
     *
     * @param forward true获取后面的图片 false获取前面的图片
     * @param index   本条信息
     * @return 图片url串  按自然顺序排列
     */
    private ArrayList<String> getImgList(boolean forward, int index) {
        // Forward collects messages index+1 to the end; backward collects 0 to index-1. With index
        // -1, forward covers the whole list and backward is empty.
        ArrayList<String> imgList = new ArrayList<>();
        int size = this.getData().size();
        int i;
        if (forward) {//获取index后面的
            for (i = index + 1; i < size; i++) {
                addImgList(imgList, i);
            }
        } else {//获取index前面的
            for (i = 0; i < size && i < index; i++) {
                addImgList(imgList, i);
            }
        }
        return imgList;
    }

    private void addImgList(ArrayList<String> imgList, int i) {
        MsgBean contentItem = this.getData().get(i);
        // Only picture messages contribute, and empty URLs are skipped, matching the filter in
        // showImage, so offsets line up.
        if (contentItem != null && "picture2".equals(contentItem.getMsgtype())) {
            List<AccessoriesBean> accessories = contentItem.getAccessories();
            if (accessories != null && accessories.size() > 0) {
                for (AccessoriesBean accessoriesBean : accessories) {
                    if (!TextUtils.isEmpty(accessoriesBean.getUrl())) {
                        imgList.add(accessoriesBean.getUrl());
                    }
                }
            }
        }
    }

    /**
     * 构造子评论内容
     *
     * @param commentBean 子评论bean
     */
    private static SpannableString getChildCommentSpannableString(Context context, SubMsgBean commentBean) {
        if (commentBean == null) {
            return null;
        }
        String userName = commentBean.getSender().getSenderName();
        String content = commentBean.getContent();
        // Builds "name + colon + content" so the name and the reply text can be coloured
        // separately.
        String wholeContent = userName + context.getResources().getString(R.string.topic_colon) + content;
        if (wholeContent.length() > 1) {
            // The first occurrence of the colon string marks the end of the name; the name gets
            // the author colour, and the colon plus the content get the body colour.
            int userNameLen = wholeContent.indexOf(context.getResources().getString(R.string.topic_colon));
            SpannableString spannableString = new SpannableString(wholeContent);
            ForegroundColorSpan privacySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topic_shortvideo_comment_reply_author));
            spannableString.setSpan(privacySpan, 0, userNameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan contentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topic_color_444));
            spannableString.setSpan(contentSpan, userNameLen, wholeContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return null;
        }
    }


    /**
     * Host callbacks for row actions; each one is called only when a listener has been set.
     */
    public interface OnAttachClickListener {
        /**
         * 点击播放图片后用于切换播放下一个/上一个
         * @param url  图片地址
         * @param indexInAllList 要查看的图片所在的全部列表中的index
         */
        void onImageClick(ArrayList<String> url, int indexInAllList);

        /**
         * Receives either the original or the transcoded source URL, chosen in showVideo.
         */
        void onVideoClick(String sourceUrl, String coverUrl);

        /**
         *
         * @param playView 动画对象
         * @return 是否已经具备播放条件 false 还没有转码文件或者转码文件需要弹框提示
         */
        boolean onPlayAudioClick(MsgBean msg, String sourceUrl, boolean play, GeneralAudioPlayerView playView);

        /**
         * position comes from indexOf at click time and may be -1.
         */
        void deleteMsg(MsgBean item, int position);

        void editMsg(MsgBean bean);

    }

    public void setOnAttachClickListener(OnAttachClickListener onAttachClickListener) {
        this.onAttachClickListener = onAttachClickListener;
    }

    public void setOnTranscodeFileListener(
            OnTranscodeFileListener onTranscodeFileListener){
        this.mTranscodeFileListener = onTranscodeFileListener;
    }

    /**
     * 转码音视频文件监听
     */
    public interface OnTranscodeFileListener {
        /**
         * 查询转码文件
         * @param originUrl 原文件地址
         * @param retry  转码完成是否自动重试， true 自动尝试去获取转码后文件并刷新播放状态(仅对视频可用)
         */
        void queryTranscodeFile(String originUrl,
                                         String coverUrl,
                                         boolean retry,
                                         GeneralAudioPlayerView callback);

        /**
         * 获取转码文件
         */
        String getTranscodeFile(String originUrl);
    }
}
