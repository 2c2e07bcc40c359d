/*
 * Renders Rong IM text messages with extra decoration driven by the JSON in the message's extra
 * field. bindView may first promote the current user's own sent message to READ. It then has
 * decorateMessage apply, for each key present, the highlight, video-call icon, VoIP cancel icon
 * and placeholder image helpers, before handing off to the parent provider. Every helper mutates
 * the one SpannableStringBuilder returned by getTextMessageContent, so their order matters.
 * getContentSummary separately builds the short summary text, falling back to the extra when the
 * body is empty.
 */
package cn.pelderix.meetoftuhao.module.message.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.BitmapLoader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理自定义消息高亮问题
 */
@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class HighlightTextMessageProvider extends TextMessageItemProvider {

    private static final String TAG = HighlightTextMessageProvider.class.getSimpleName();

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {

        // 获取配置
        boolean isSound = RongContext.getInstance().getResources()
                .getBoolean(R.bool.rc_read_receipt);
        // 获取发送时间
        long sentTime = System.currentTimeMillis() - message.getSentTime();
        // sentTime is the elapsed milliseconds since sending, not the send time. When the boolean
        // resource is on and the current user sent the message, a SENT message is shown as READ
        // once 30 * 1000 ms have passed: sent 45,000 ms ago it is promoted, sent 10,000 ms ago it
        // stays SENT.
        if (isSound && message.getSentStatus() == Message.SentStatus.SENT && TextUtils.equals(message.getSenderUserId(), MyApplication.getCurrentUserId() + "")) {
            if(sentTime > 30 * 1000) {
                message.setSentStatus(Message.SentStatus.READ);
            }
        }
        // Decoration runs before the parent binding, so the builder from getTextMessageContent
        // already carries the added text and spans when super.bindView runs.
        decorateMessage(v, content, message);
        super.bindView(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // A null message gives a null summary rather than an empty one.
        if (data == null)
            return null;

        String content = data.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Long bodies are cut to their first 100 characters, so a 150-character message yields
            // characters 0 to 99, with emoji markup applied by AndroidEmoji.ensure.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }

        // Reached only for an empty body. If the extra holds the decoded key, a fixed decoded text
        // stands in as the summary.
        String extra = data.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraObject = new JSONObject(extra);
                if (!extraObject.isNull(StringDecoder.decode(""))) {
                    return new SpannableString(StringDecoder.decode(""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returned for an empty body with no usable extra, including when the extra fails to
        // parse.
        return null;
    }



    /**
     * Each recognised key in the extra triggers one decoration on the shared builder. Keys whose
     * value is absent or JSON null are skipped.
     */
    private void decorateMessage(View v, TextMessage content, UIMessage message) {

        String extra = content.getExtra();
        // Malformed extras are skipped without decoration, and the parent still binds the plain
        // text.
        if (AppUtils2.isValidJson(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                if (!json.isNull(StringDecoder.decode(""))) {
                    String highlight = json.optString(StringDecoder.decode(""));
                    // The decoded default color is used unless the extra supplies its own color
                    // key.
                    String color = StringDecoder.decode("");
                    if (!json.isNull(StringDecoder.decode(""))) {
                        color = json.optString(StringDecoder.decode(""));
                    }
                    highlightMatches(highlight, color, message);
                }
                if (!json.isNull(StringDecoder.decode(""))) {
                    String icon = json.optString(StringDecoder.decode(""));
                    addVideoCallIcon(icon, message, v.getContext());
                }
                if (!json.isNull(StringDecoder.decode(""))) {
                    String icon2 = json.optString(StringDecoder.decode(""));
                    addVoipCancelIcon(icon2, message, v.getContext());
                }
                // The placeholder step comes last, and it only acts when the earlier steps left
                // the builder empty.
                if (!json.isNull(StringDecoder.decode(""))) {
                    String icon = json.optString(StringDecoder.decode(""));
                    appendPlaceholderImage(icon, message, v);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 高亮
    private void highlightMatches(String highlight, String color, UIMessage message) {
        SpannableStringBuilder builder = message.getTextMessageContent();
        String content = builder.toString();
        // The contains check skips the regex work when the highlight text never occurs.
        if (content.contains(highlight)) {
            List<Integer> positions = new ArrayList<>();
            // Pattern.quote makes the highlight match literally, so characters such as '.' or '*'
            // are not treated as regex syntax.
            Pattern pattern = Pattern.compile(Pattern.quote(highlight));
            Matcher matcher = pattern.matcher(content);
            // find resumes after each match, so matches never overlap: content "abab" with
            // highlight "ab" gives starts 0 and 2.
            while (matcher.find()) {
                positions.add(matcher.start());
            }
            if (positions.size() > 0) {
                for (int i = 0; i < positions.size(); i++) {
                    // Each match gets its own span over [start, start + length). For the "abab"
                    // example that is 0–2 and 2–4. Color.parseColor runs once per match.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                            positions.get(i), positions.get(i) + highlight.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Makes sure the icon text is in the message, then covers it with a video-call image. Start
     * and end spans use different drawables.
     */
    private void addVideoCallIcon(String icon, UIMessage message, Context context) {
        SpannableStringBuilder builder = message.getTextMessageContent();
        String content = builder.toString();

        // 内容中没有图标文字时，发送方追加到末尾，接收方插入到开头
        if (!content.contains(icon)) {
            // Sending "hello" with icon "[v]" gives "hello[v]"; receiving gives "[v]hello".
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                builder.append(icon);
            } else {
                builder.insert(0, icon);
            }
        }

        String newContent = builder.toString();
        // The start is checked first, so text that both starts and ends with the icon gets only
        // the left image. Text where the icon sits only in the middle gets no image.
        if (newContent.startsWith(icon)) {
            builder.setSpan(new ImageSpan(context, R.drawable.icon_video_call_left), 0,
                    icon.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (newContent.endsWith(icon)) {
            // For "hello[v]" the span covers 8 - 3 = 5 up to 8.
            builder.setSpan(new ImageSpan(context, R.drawable.icon_video_call_right),
                    newContent.length() - icon.length(), newContent.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Works like addVideoCallIcon, but a tab separates the icon from the text, and the same
     * drawable is used at either end.
     */
    private void addVoipCancelIcon(String icon, UIMessage message, Context context) {
        SpannableStringBuilder builder = message.getTextMessageContent();
        String content = builder.toString();

        if (!content.contains(icon)) {
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                // The tab goes before an appended icon and after an inserted one. Receiving
                // "Cancelled" with icon "X" gives "X\tCancelled", and the span covers 0–1.
                builder.append("\t" + icon);
            } else {
                builder.insert(0, icon + "\t");
            }
        }

        String newContent = builder.toString();
        if (newContent.startsWith(icon)) {
            builder.setSpan(new ImageSpan(context, R.drawable.rc_voip_audio_left_cancel), 0,
                    icon.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (newContent.endsWith(icon)) {
            builder.setSpan(new ImageSpan(context, R.drawable.rc_voip_audio_left_cancel),
                    newContent.length() - icon.length(), newContent.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void appendPlaceholderImage(String path, UIMessage message, View v) {
        SpannableStringBuilder builder = message.getTextMessageContent();
        // Only a message left empty by the earlier steps gets the placeholder.
        if (!TextUtils.isEmpty(builder)) {
            return;
        }

        // A decoded label is chosen by direction. Other directions add no label.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            builder.append(StringDecoder.decode(""));
        } else if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            builder.append(StringDecoder.decode(""));
        }

        Bitmap bitmap = null;
        // v must be a TextView; its text size in pixels is the starting target size for the image.
        int textSize = (int) ((TextView) v).getTextSize();
        try {
            if (!TextUtils.isEmpty(path)) {
                // The resource name is the last path segment up to the first decoded delimiter. A
                // missing delimiter makes substring throw, and the exception is logged and the
                // fallbacks are tried.
                List<String> segments = Uri.parse(path).getPathSegments();
                String filename = segments.get(segments.size() - 1);
                String name = filename.substring(0, filename.indexOf(StringDecoder.decode("")));
                bitmap = BitmapLoader.decodeResourceByName(name, v.getContext());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (bitmap == null) {
            // The second source reads the path through the cache loader, sampled toward 150 × 150.
            bitmap = BitmapLoader.loadSampledBitmapFromCache(path, 150, 150);
        }
        if (bitmap == null) {
            try {
                // The last fallback is a resource with a fixed decoded name. If that also fails,
                // no image is appended.
                bitmap = BitmapLoader.decodeResourceByName(StringDecoder.decode(""), v.getContext());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        if (bitmap != null) {
            /**
             * 利用BitmapDrawable设置Bitmap大小
             */
            Drawable drawable = new BitmapDrawable(bitmap);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // imageSize 最终作为显示宽度
            int imageSize = textSize;
            if (width < imageSize && height < imageSize) {
                float scale = imageSize / width * 1.0f;
                if (scale < imageSize / height * 1.0f) {
                    height = (int) (height * scale);
                } else {
                    height = imageSize;
                    imageSize = (int) (width * scale);
                }
            } else {
                // An image not smaller than the text in both dimensions keeps its intrinsic width
                // and height.
                imageSize = width;
            }

            drawable.setBounds(0, 0, imageSize, height);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            // Three spaces are appended, but only the last carries the image. A 10-character
            // builder grows to 13, and the span covers 12–13.
            builder.append("   ");
            builder.setSpan(span, builder.length()-1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
