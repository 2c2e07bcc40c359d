/*
 * Renders long content as a list of sections, each with optional text and an optional image.
 * Images span the screen width minus 24dp and keep their original aspect ratio. Images are loaded
 * through Fresco at half the displayed size in each dimension. The gap below an image depends on
 * whether the next section is another image on its own. setSections swaps in a new list and
 * redraws.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class LongContentAdapter extends BaseAdapter {
    private Context context;
    private List<LongContentSection> sections;
    private int imageWidth;
    public LongContentAdapter(Context context, List<LongContentSection> sections){
        this.context = context;
        // A null list becomes an empty one, so getCount and getView work before any sections
        // arrive.
        this.sections = sections == null ?  new ArrayList<LongContentSection>() : sections;
        // Computed once from the device info, so it must already be filled when the adapter is
        // built.
        this.imageWidth = MyApplication.deviceInfo.screenWidth - MyApplication.deviceInfo.dp2px(24);
    }
    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int i) {
        return sections.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LongContentHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.yh_date_theme_detail_content_item, null);
            holder = new LongContentHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.yh_theme_detail_content_tv);
            holder.imageView = (SimpleDraweeView)convertView.findViewById(R.id.yh_theme_detail_content_img);
            convertView.setTag(holder);
        }else{
            holder = (LongContentHolder)convertView.getTag();
        }
        LongContentSection section = sections.get(position);

        // textLength counts null as zero, so a section with missing text hides the text view.
        if(textLength(section.getText()) > 0){
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(section.getText());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.textView.getLayoutParams();
            // Text is followed by the text-to-image gap.
            lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.ddlc_text_to_img);
        }else{
            holder.textView.setVisibility(View.GONE);
        }
        if(textLength(section.getImageUrl()) > 0){
            holder.imageView.setVisibility(View.VISIBLE);
            // Clears the picture left on a recycled row before the new request is attached.
            holder.imageView.setImageBitmap(null);
            int oriImgWidth = section.getWidth();
            int oriImgHeight = section.getHeight();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.imageView.getLayoutParams();
            lp.width = imageWidth;
            // Scales the height to the display width, multiplying before dividing. For example, an
            // 800x600 original at a display width of 1000 gets 600 * 1000 / 800 = 750. If the
            // original width is zero or less, the image is shown square.
            lp.height = oriImgWidth > 0 ? oriImgHeight * imageWidth / oriImgWidth : imageWidth;
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(AppUtils2.sanitizeUrl(section.getImageUrl()))).setResizeOptions(new ResizeOptions(imageWidth/2, lp.height/2))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setOldController(holder.imageView.getController()).build();
            holder.imageView.setController(controller);
            // an image directly followed by another image uses the smaller image-to-image gap
            if(sections.size() > (position + 1) && textLength(sections.get(position + 1).getText()) == 0 && textLength(sections.get(position + 1).getImageUrl()) > 0){
                lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.ddlc_img_to_img);
            }else{
                // Used for the last section, and for any image followed by a section that has text
                // or has no image.
                lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.ddlc_text_to_img);
            }
            holder.imageView.setLayoutParams(lp);
        }else{
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
    class LongContentHolder{
        private TextView textView;
        private SimpleDraweeView imageView;
    }
    /**
     * Returns 0 for null, and otherwise the string's length.
     */
    private int textLength(String text){
        if(text == null){
            return 0;
        }
        return text.length();
    }

    /**
     * Replaces the whole list with the one given and refreshes the view at once.
     */
    public void setSections(List<LongContentSection> sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }
}
