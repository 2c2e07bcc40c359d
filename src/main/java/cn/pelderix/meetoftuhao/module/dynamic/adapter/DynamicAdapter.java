/*
 * Adapts a paged list of feed posts (Dynamic) to a refreshing list view, building each row through
 * a recycled DynamicItemHolder. getView first tries bindTopicPush, which turns a type-400 item
 * into a promotion card; for any other item it resets the row's shared views, then shows a layout
 * chosen by the post type: long text, video, a picture strip, or a single picture. Post text gets
 * clickable spans for topic names and for marker substrings that are replaced by the item's
 * location text. Inline video uses the item's checked flag as a one-shot request to start playback
 * on the next rebind; bindListView tracks the visible range so a playing video that scrolls out of
 * view is stopped. Most taps send message 411 with the row position to the Handler supplied by the
 * owner.
 */
package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicTopicPush;
import cn.pelderix.meetoftuhao.bean.DynamicTopicSpan;
import cn.pelderix.meetoftuhao.bean.ScreenScaler;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.DynamicItemHolder;
import cn.pelderix.meetoftuhao.module.dynamic.view.HVListView;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPreloader;

import frame.base.BaseListAdapter;
import frame.util.Prefs;
import frame.base.bean.PageList;
import frame.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态列表的适配器
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DynamicAdapter extends BaseListAdapter<Dynamic> {

    /**
     * Owner-supplied handler; row taps post message 411 with the row position to it, and it also
     * schedules the delayed ellipsis check on the post text.
     */
    private Handler handler;
    private ScreenScaler screenInfo;
    /**
     * Holder of the row being bound; getView sets it before calling bindTopicPush, which reads it,
     * so those calls must stay in that order.
     */
    private DynamicItemHolder holder;
    /**
     * Set by the scroll callback in bindListView and read when scrolling stops to decide whether
     * the playing video is still on screen.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    public RefreshListView listView;
    /**
     * Edge length in pixels of one thumbnail in the multi-picture strip, fixed in the constructor
     * from the screen width.
     */
    private int itemSize;
    /**
     * Only set when the adapter lives in DynamicTopicActivity; elsewhere it stays null, so no
     * topic name ever equals it.
     */
    private String topicName;

    public DynamicAdapter(Context context, Handler handler, PageList<Dynamic> pageList, String tag) {
        super(context, pageList, tag);
        this.handler = handler;
        // Screen metrics come from the application-wide deviceInfo, so it must be set up before
        // any adapter is built.
        this.screenInfo = MyApplication.deviceInfo;
        // Four thumbnails fill the width minus scaled margins, plus a scaled extra. If scale
        // returned its input on a 1080-pixel screen, this is (1080 - 78) / 4 + 2 = 250 + 2 = 252,
        // since integer division drops the half.
        this.itemSize = (screenInfo.width - screenInfo.scale(78)) / 4 + screenInfo.scale(2);
        if (context instanceof DynamicTopicActivity) {
            this.topicName = Prefs.getString(StringDecoder.decode(""));
        }
    }

    /**
     * Must be called for the list to stop videos that scroll away; without it the visible range
     * stays at zero and the idle check below compares against that.
     */
    public void bindListView(RefreshListView listView) {
        this.listView = listView;

        // 设置滚动事件
        listView.setOnMyScroll(new RefreshListView.OnMyScrollListener() {
            @Override
            public void onMyScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                DynamicAdapter.this.firstVisibleItem = firstVisibleItem;
                DynamicAdapter.this.visibleItemCount = visibleItemCount;
            }
        });

        listView.setOnMyScrollStateChanged(new RefreshListView.OnMyScrollStateChangedListener() {
            @Override
            public void onMyScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 正在播放的视频滑出可见区域时停止播放
                        if (VideoPreloader.currentVideoView != null && VideoPreloader.currentVideoView.isPlaying()) {
                            int position = (Integer) VideoPreloader.currentVideoView.getTag();
                            // The video view's tag is the adapter position plus one (set when
                            // playback starts), compared with the list's own visible range. With
                            // firstVisibleItem 3 and visibleItemCount 4 the range is 3 to 6, so a
                            // tag of 8 stops the video and a tag of 5 leaves it playing.
                            if (position < firstVisibleItem || position > firstVisibleItem + visibleItemCount - 1) {
                                VideoPreloader.currentVideoView.stop();
                                // Rebinding the rows lets each video row show its thumbnail and
                                // play button again.
                                DynamicAdapter.this.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public View getView(final int position, View paramView, ViewGroup paramViewGroup) {

        // Cleared first so the holder of the previous row is never reused when a new one has to be
        // inflated.
        holder = null;
        if (paramView == null) {
            holder = new DynamicItemHolder(context);
            paramView = holder.itemView;
            paramView.setTag(holder);

            // 设置显示高度
            holder.imgRl.getLayoutParams().height = screenInfo.width;

        } else {
            holder = (DynamicItemHolder) paramView.getTag();
        }

        // The item is fetched by position in the page list; click listeners below fetch again by
        // position at click time instead of using this reference.
        final Dynamic dynamic = getPageItem(position);

        holder.setHandler(handler);
        holder.setPosition(position);
        holder.setDynamic(dynamic);

        // 绑定外链
        boolean hasTopicPush = bindTopicPush(dynamic);
        // 以下是多状态共有的属性
        if (!hasTopicPush) {
            holder.bindCommentCount(dynamic.getComments(), dynamic.getReplyCount(), dynamic.getUser().getUserId());
            holder.setCommentBtnClickListener();
            holder.setZanState(dynamic.getPinned());
            holder.bindUser(dynamic.getUser());

            // 点赞数
            holder.zanNoTx.setText("" + dynamic.getStatus());
            // 评论区总评论数
            if (dynamic.getReplyCount() > 0) {
                // A positive reply count shows the all-comments entry with the count followed by a
                // decoded suffix; zero or less hides the entry.
                holder.commentTx.setText(dynamic.getReplyCount() + StringDecoder.decode(""));
                holder.commentQubuLy.setVisibility(View.VISIBLE);
            } else {
                holder.commentQubuLy.setVisibility(View.GONE);
            }
            // 评论区评论页面上评论数
            holder.commentNoTx.setText("" + dynamic.getReplyCount());

            // 时间区域
            holder.timeTx.setText(dynamic.getCreateTime());

            // 内容区域：
            holder.nameTx.setText(dynamic.getUser().getNickname());
            // Rows are recycled, so every optional area is hidden here and the video view is
            // stopped; the type switch below then shows only what the current type needs. Dropping
            // a reset would let a previous item's picture, video or text leak into this row.
            holder.contentRl.setVisibility(View.VISIBLE);
            holder.longTextRl.setVisibility(View.GONE);
            holder.imgRl.setVisibility(View.GONE);
            holder.imgList.setVisibility(View.GONE);
            holder.contentPicRl.setVisibility(View.GONE);
            holder.contentVideoImg.setVisibility(View.GONE);
            holder.videoPlayBtn.setVisibility(View.GONE);
            holder.videoTx.setVisibility(View.GONE);
            holder.videoProgressBar.setVisibility(View.GONE);
            if (holder.textureVideoView != null) {
                holder.textureVideoView.setVisibility(View.GONE);
            }

            holder.videoTx.setText(StringDecoder.decode(""));
            if (holder.textureVideoView != null) {
                // Stopping here is also how a tap on a playing video ends playback: that tap
                // rebinds the row, and with checked already cleared it is not started again.
                holder.textureVideoView.stop();
            }

            // 动态文本
            if (dynamic.getContent() == null || dynamic.getContent().equals("")) {
                holder.contentTx.setVisibility(View.GONE);
            } else {
                holder.contentTx.setVisibility(View.VISIBLE);

                // 判断动态内容是否有话题链接
                if (dynamic.getLocation() != null && !dynamic.getLocation().equals("") || dynamic.getTopicList() != null) {
                    String source = dynamic.getContent();

                    // 找出原动态内容中标记的位置
                    List<Integer> topicFlagPositionList = new ArrayList<>();
                    // Marker offsets are taken from the original text before any replacement, so
                    // they have to be shifted afterwards.
                    Pattern pattern = Pattern.compile(StringDecoder.decode(""));
                    Matcher matcher = pattern.matcher(source);
                    while (matcher.find()) {
                        topicFlagPositionList.add(matcher.start());
                    }

                    // 用替换文本替换标记
                    if (dynamic.getLocation() != null && dynamic.getLocation().length() > 0) {
                        // Every occurrence of the decoded marker is replaced literally by the
                        // location text; with no location the text keeps its markers and no marker
                        // spans are added.
                        source = dynamic.getContent().replace(StringDecoder.decode(""), dynamic.getLocation());
                    }

                    SpannableString spannableString = new SpannableString(source);

                    // 将标记相应的位置处理
                    if (topicFlagPositionList.size() > 0 && dynamic.getLocation() != null && dynamic.getLocation().length() > 0) {
                        for (int i = 0; i < topicFlagPositionList.size(); i++) {
                            DynamicTopicSpan dynamicTopicSpan = new DynamicTopicSpan(context, dynamic, Color.parseColor(StringDecoder.decode("")), null);
                            // 标记在替换后文本中的位置：前面 i 个标记已换成替换文本
                            int start = topicFlagPositionList.get(i) + i * (dynamic.getLocation().length() - StringDecoder.decode("").length());
                            spannableString.setSpan(dynamicTopicSpan,
                                    start,
                                    start + dynamic.getLocation().length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // 将话题位置处理
                    if (dynamic.getTopicList() != null)
                    for (Topics topics : dynamic.getTopicList()) {
                        // Topic names are searched in the text after replacement, so their span
                        // offsets already match the spannable string.
                        List<Integer> topicNamePositionList = new ArrayList<>();
                        // 找出话题名称在文本中出现的所有位置
                        String topicText = topics.getName();
                        int fromIndex = 0;
                        // Collects non-overlapping occurrences by moving fromIndex past each
                        // match; for example, "ab" in "abxab" gives 0 then 3, after which indexOf
                        // returns -1 and the loop ends.
                        while (source.contains(topicText)) {
                            int k = source.indexOf(topicText, fromIndex);
                            if (k < 0) {
                                break;
                            }
                            topicNamePositionList.add(k);
                            fromIndex = k + topicText.length();
                        }

                        if (topicNamePositionList.size() > 0) {
                            for (int i = 0; i < topicNamePositionList.size(); i++) {
                                // 在专题页再点击相应名称时不再跳转页面
                                if (topicText.equals(topicName)) {
                                    DynamicTopicSpan dynamicTopicSpan = new DynamicTopicSpan(context, dynamic, context.getResources().getColor(R.color.subject_color), null);
                                    spannableString.setSpan(dynamicTopicSpan, topicNamePositionList.get(i), topicNamePositionList.get(i) + topicText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                } else {
                                    DynamicTopicSpan dynamicTopicSpan = new DynamicTopicSpan(context, dynamic, context.getResources().getColor(R.color.subject_color), topics);
                                    spannableString.setSpan(dynamicTopicSpan, topicNamePositionList.get(i), topicNamePositionList.get(i) + topicText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }

                    holder.contentTx.setText(spannableString);
                } else {
                    holder.contentTx.setText(dynamic.getContent());
                }

                // 设置动态内容显示截断问题，表现形式为以省略号做末尾
                final DynamicItemHolder currentHolder = holder;
                // The line count is only known after the text view has been laid out, so the check
                // runs 200 ms later rather than right away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 判断动态文本是几行，多余6行的话文本末位的省略号才显示
                        if (currentHolder.contentTx.getLineCount() > 6) {
                            currentHolder.contentEllipsisTx.setVisibility(View.VISIBLE);
                        } else {
                            currentHolder.contentEllipsisTx.setVisibility(View.GONE);
                        }
                    }
                }, 200L);
            }

            // set the avatar
            holder.headImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getUser().getHeadImg())));

            // set the head image onclick listener
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the avatar do nothing when nobody is logged in.
                    if (MyApplication.currentUser != null) {
                        Long positionUserId = getPageItem(position).getUser().getUserId();
                        long loginUserId = MyApplication.currentUser.getUserId();
                        Intent intent = new Intent();
                        // Both ids are turned into strings before comparing, which avoids unboxing
                        // the Long; a null id becomes "null" and falls to the other-user branch.
                        if (("" + positionUserId).equals("" + loginUserId)) {
                            intent.setClass(context, MeHomeActivity.class);
                            context.startActivity(intent);
                        } else {
                            // The chosen user's id is stored in Prefs, and then OthersHomeActivity
                            // is opened without intent extras.
                            Prefs.putLong(StringDecoder.decode(""), Long.valueOf(getPageItem(position).getUser().getUserId()));
                            intent.setClass(context, OthersHomeActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // The audit label shows only when the share count is exactly 1.
            holder.auditTv.setVisibility(dynamic.getShareCount() == 1 ? View.VISIBLE : View.GONE);

            // Listeners from a recycled row are cleared here, since only some type branches set
            // new ones.
            holder.contentImg.setOnClickListener(null);
            holder.videoPlayBtn.setOnClickListener(null);
            holder.videoTx.setTag(StringDecoder.decode(""));

            // Types not listed here (for example 2) keep only the text area and common parts shown
            // above.
            switch (dynamic.getType()) {
                // 长文字体状态
                case -2: {
                    // A long-text post swaps the normal content area for a card that shows the
                    // image and uses the content as its title.
                    holder.contentRl.setVisibility(View.GONE);
                    holder.longTextRl.setVisibility(View.VISIBLE);

                    // 设置图片
                    holder.longTextPic.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getImage())));
                    // 设置标题，content
                    if (dynamic.getContent() != null) {
                        holder.longTextTitle.setText(dynamic.getContent());
                    }
                }
                break;

                // 视频
                case 0: {
                    holder.imgRl.setVisibility(View.VISIBLE);
                    holder.videoPlayBtn.setVisibility(View.VISIBLE);

                    if (holder.textureVideoView != null) {
                        // Tapping the playing video rebinds every row, and the reset step above
                        // stops the video.
                        holder.textureVideoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notifyDataSetChanged();
                            }
                        });
                    }

                    // 设置缩略图
                    holder.contentImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getImage())));
                    // 设置图片点击事件
                    holder.contentImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyApplication.currentUser != null) {
                                handler.obtainMessage(411, position).sendToTarget();
                            }
                        }
                    });

                    // 设置播放按钮
                    holder.videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inline playback needs API 14 or higher; on older systems a dialog
                            // with the release version is shown instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                if (MyApplication.currentUser == null) {
                                    ActivityStarter.startLoginWithFlag(context, HomeActivity.class, StringDecoder.decode(""), true);
                                } else {
                                    // Clears every item's flag so only one row can start playing
                                    // on the next rebind.
                                    for (int i = 0; i < pageList.getCount(); i++) {
                                        getPageItem(i).checked = false;
                                    }
                                    getPageItem(position).checked = true;

                                    // The rebind triggers getView for visible rows, where the
                                    // checked row starts its video.
                                    notifyDataSetChanged();

                                }
                            } else {
                                new AlertDialog.Builder(context)
                                        .setTitle(null)
                                        .setMessage(StringDecoder.decode("") + Build.VERSION.RELEASE + StringDecoder.decode(""))
                                        .setPositiveButton(StringDecoder.decode(""), null)
                                        .show();
                            }
                        }
                    });
                    // 被选中播放的条目开始播放视频
                    if (getPageItem(position).checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                        // The flag is consumed at once, so later rebinds of this row do not
                        // restart playback.
                        getPageItem(position).checked = false;

                        // 设置标识位
                        holder.textureVideoView.setTag(position+1);

                        holder.videoPlayBtn.setVisibility(View.GONE);

                        // The item's district value is passed as the video source, and the second
                        // argument joins it with the position and a decoded suffix.
                        VideoPreloader preloader = new VideoPreloader(dynamic.getDistrict(), dynamic.getDistrict() +position +StringDecoder.decode(""));
                        // 加载并播放视频
                        preloader.play(holder.videoTx, holder.textureVideoView,holder.videoProgressBar);
                    }
                }
                break;

                // 多图模式
                case 1: {
                    List<MultiPictureBean> picList = dynamic.getPictures();
                    if (picList != null && !picList.isEmpty()) {

                        holder.imgRl.setVisibility(View.VISIBLE);
                        holder.imgList.setVisibility(View.VISIBLE);

                        if ( picList.size() == 1) {
                            // A single picture needs no strip, so the strip is collapsed to zero
                            // height with no margins.
                            holder.imgList.getLayoutParams().height = 0;
                            AppUtils2.setMargins2(holder.imgList,0,0,0,0);
                        }else {
                            //设置长度
                            int totalWidth = (itemSize + screenInfo.scale(8)) * picList.size();
                            if ( totalWidth > screenInfo.width) {
                                totalWidth = screenInfo.width;
                                holder.imgList.setIsNeedScroll(true);
                            } else {
                                holder.imgList.setIsNeedScroll(false);
                            }
                            //设置宽度
                            holder.imgList.getLayoutParams().width = totalWidth;
                            //设置高度
                            holder.imgList.getLayoutParams().height = itemSize;
                            AppUtils2.setMargins2(holder.imgList,0,screenInfo.scale(9),0,screenInfo.scale(9));

                        }

                        // 找出选中的图片，默认第一张
                        int ladCount =0;
                        // Finds the first selected picture. If none is selected, index 0 is used
                        // and marked selected below, so the strip always has one selection.
                        for ( int i = 0;i < picList.size();i++) {
                            if (picList.get(i).isSelected()) {
                                ladCount = i;
                                break;
                            }
                        }
                        // 标记选中的图片
                        picList.get(ladCount).setSelected(true);

                        //多图更新
                        DynamicPictureAdapter adapter = new DynamicPictureAdapter(context, holder.contentImg, picList, itemSize);
                        holder.imgList.setAdapter(adapter);

                        // Only a selection past the fourth picture scrolls. For ladCount 5 with a
                        // 260-pixel step, the strip scrolls 260 * 3 = 780 pixels, leaving two
                        // thumbnails before the selected one.
                        if ( ladCount > 3) {
                            // 滚动到选中的图片附近
                            HVListView listView = holder.imgList;
                            listView.scrollToOffset((itemSize + screenInfo.scale(8)) * (ladCount -2));
                        }

                        holder.contentImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyApplication.currentUser != null) {
                                    handler.obtainMessage(411, position).sendToTarget();
                                }
                            }
                        });
                    }
                }
                break;

                // 文字带1张网络图片的
                case 3: {
                    // A type-3 post shows its picture only when the image URL is non-empty;
                    // otherwise only the text remains.
                    if (dynamic.getImage() != null && !dynamic.getImage().equals("")) {
                        holder.contentPicRl.setVisibility(View.VISIBLE);
                        holder.contentPicImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getImage())));

                        holder.contentPicImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MyApplication.currentUser != null) {
                                    handler.obtainMessage(411, position).sendToTarget();
                                }
                            }
                        });
                    }
                }
                break;

                case 4: {
                    // Unlike types 3, 5 and 6, this type shows the picture area even when the
                    // image URL is null or empty.
                    holder.contentPicRl.setVisibility(View.VISIBLE);
                    // 设置图片
                    holder.contentPicImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getImage())));

                    // 拦截点击，不做处理
                    holder.contentPicImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;

                case 5: {
                    if (dynamic.getImage() != null && !dynamic.getImage().equals("")) {
                        holder.contentPicRl.setVisibility(View.VISIBLE);
                        holder.contentPicImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item's target id and a decoded string are stored in Prefs
                                // before DetailTestActivitiy is opened with an empty intent.
                                Prefs.putLong(StringDecoder.decode(""), Long.valueOf(getPageItem(position).getTargetId()));
                                Prefs.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                                Intent intent = new Intent();
                                intent.setClass(context, DetailTestActivitiy.class);
                                context.startActivity(intent);
                            }
                        });
                        // The video badge is shown over the picture only when the item has a
                        // non-empty district value.
                        if (dynamic.getDistrict() != null && !dynamic.getDistrict().equals("")) {
                            holder.contentVideoImg.setVisibility(View.VISIBLE);
                        }
                        // 设置图片
                        holder.contentPicImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getImage())));
                    }
                }
                break;

                case 6: {
                    if (dynamic.getImage() != null && !dynamic.getImage().equals("")) {
                        holder.contentPicRl.setVisibility(View.VISIBLE);
                        holder.contentPicImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(dynamic.getImage())));
                        // 拦截点击，不做处理
                        holder.contentPicImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
                break;

            }

            // The long-text card, content area and top bar all post the same 411 message, and only
            // for a logged-in user.
            holder.longTextRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.currentUser != null) {
                        handler.obtainMessage(411, position).sendToTarget();
                    }
                }
            });

            holder.contentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.currentUser != null) {
                        handler.obtainMessage(411, position).sendToTarget();
                    }
                }
            });

            holder.topRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.currentUser != null) {
                        handler.obtainMessage(411, position).sendToTarget();
                    }
                }
            });

            holder.contentTx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // A topic span records its click time, and a tap on that span also reaches
                    // this text view; a tap within 500 ms of it is therefore ignored here so only
                    // the span's action runs.
                    if (Math.abs(DynamicTopicSpan.lastClickTime - currentTime) < 500) {
                        // 刚点击过话题则不处理进入页面
                        return;
                    }
                    if (MyApplication.currentUser != null) {
                        handler.obtainMessage(411, position).sendToTarget();
                    }
                }
            });
        }

        return paramView;
    }

    /**
     * 绑定外链数据
     */
    private boolean bindTopicPush(final Dynamic dynamic) {
        // Both areas are reset first because a recycled row may last have shown the other one.
        holder.allLl.setVisibility(View.VISIBLE);
        holder.topicPushRl.setVisibility(View.GONE);
        if (dynamic.getType() == 400) {
            // 处理专题外链相关
            holder.allLl.setVisibility(View.GONE);
            holder.topicPushRl.setVisibility(View.VISIBLE);
            // A type-400 item is expected to carry a topic push; its image, title and description
            // fill the card, and a null title or description leaves the recycled text as it was.
            final DynamicTopicPush topicPush = dynamic.getTopicPush();
            holder.topicPushPic.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(topicPush.getImage())));
            if (topicPush.getTitle() != null) {
                holder.topicPushContentTx.setText(topicPush.getTitle());
            }
            if (topicPush.getDescription() != null) {
                holder.topicPushDescriptionTx.setText(topicPush.getDescription());
            }
            // 提示区域不显示
            holder.topicPushTipLl.setVisibility(View.GONE);
            // 设置按钮
            if (topicPush.getButtonType() != null && topicPush.getButtonType().equals(StringDecoder.decode(""))) {
                holder.topicPushBtn.setBackgroundResource(R.drawable.topic_btn_ask);
                holder.topicPushBtn.setText(StringDecoder.decode(""));
            }else {
                holder.topicPushBtn.setBackgroundResource(R.drawable.topic_btn_release);
                holder.topicPushBtn.setText(StringDecoder.decode(""));
            }
            holder.topicPushBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.currentUser == null) {
                        // Without a login, the button sends the user to login instead of
                        // publishing.
                        ActivityStarter.startLoginWithFlag(context, HomeActivity.class, StringDecoder.decode(""), true);
                    } else {
                        // 点击发布
                        Intent intent = new Intent(context, PublishDynamicActivity.class);
                        // The publish screen receives a decoded extra and the push title as a
                        // second extra.
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), topicPush.getTitle());
                        context.startActivity(intent);
                    }
                }
            });
            holder.topicPushRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入专题页
                    Prefs.putLong(StringDecoder.decode(""), topicPush.getTopicId());
                    Prefs.putString(StringDecoder.decode(""), topicPush.getTitle());
                    Intent intent = new Intent(context, DynamicTopicActivity.class);
                    context.startActivity(intent);
                }
            });

            return true;
        }
        return false;
    }

    @Override
    public String getItemKey(Dynamic paramT) {
        return paramT.getDynamicId() + "";
    }

    @Override
    public String getRequestTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getCacheName() {
        // Caching follows the cache name of the page list passed to the constructor.
        return this.getPageList().cacheName;
    }



}
