/*
 * Builds the header of a date theme detail page: it inflates the header layout, shows the title
 * and want-go count, and keeps a row of up to six cells in reportLayout for users who want to go.
 * Clicks are not acted on here but forwarded to the Handler given by the owner: message 10 with
 * obj 1 or 0 when the want-go toggle flips, and message 12 when a cell is tapped. bindData should
 * run before updateAvatarView is called with add 0, because that path can read the users list and
 * collected flag that bindData stores.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.util.Logger;

import java.util.List;

/**
 * 约会专题详情页头部布局
 */
public class DateThemeHeader {
	private int pageIndex=1;
	private TextView titleText,wantGoNumText,defaultNumText;
	public LinearLayout reportLayout;
	private LinearLayout wantGoImgLayout,numLayout,defaultNumLayout;
	private RelativeLayout headerNumLayout;
	public SimpleDraweeView themePic;
	public View headerView;
	private Handler handler;
	private ImageView wantGoImg;// 想去
	/**
	 * Drives how the six-cell row is trimmed in updateAvatarView; bindData sets it, setWantGoCount
	 * does not.
	 */
	public long wantGoCount;	//心愿数
	private Context context;
	
	private List<User> users;
	private boolean collected;
	public DateThemeHeader(Context context,Handler handler) {
		super();
		this.context=context;
		this.handler=handler;
		headerView = LayoutInflater.from(context).inflate(R.layout.yh_date_theme_detail_head, null);
		initViews();
	}
	private void initViews() {
		themePic= (SimpleDraweeView) headerView.findViewById(R.id.yh_theme_detail_pic);		
		titleText=(TextView)headerView.findViewById(R.id.yh_theme_detail_title_tx);
		headerNumLayout=(RelativeLayout)headerView.findViewById(R.id.yh_theme_detail_header_num_rl);		
		numLayout=(LinearLayout)headerView.findViewById(R.id.yh_theme_detail_header_num_ll);
		wantGoNumText=(TextView)headerView.findViewById(R.id.yh_theme_detail_wantgo_num_tx);
		defaultNumLayout=(LinearLayout)headerView.findViewById(R.id.yh_theme_detail_header_num_default_ll);
		defaultNumText=(TextView)headerView.findViewById(R.id.yh_theme_detail_wantgo_num_default_tx);
		reportLayout=(LinearLayout)headerView.findViewById(R.id.report);
		
		// 想去&取消想去
		wantGoImgLayout=(LinearLayout)headerView.findViewById(R.id.yh_theme_detail_wantgo_img_ll);
		wantGoImg=(ImageView)headerView.findViewById(R.id.yh_theme_detail_wantgo_img);		
		// The image tag records the toggle state; the click handler and updateCollectState compare
		// it with decoded marker strings to choose a branch.
		wantGoImg.setTag(StringDecoder.decode(""));

		// 想去
		wantGoImgLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    // Without a signed-in user nothing flips; the login screen opens instead with this
			    // detail activity as the target.
			    if (MyApplication.currentUser == null) {
			    	ActivityStarter.startLoginWithFlag(context, DateThemeDetailActivity.class,
                           StringDecoder.decode(""), true);
			    } else {
				    if(StringDecoder.decode("").equals(wantGoImg.getTag())) {
				    	wantGoImg.setImageResource(R.drawable.place_icon_collect);
				    	wantGoImg.setTag(StringDecoder.decode(""));
				    	// Only the image and tag change here; the owner's handler gets message 10
				    	// with obj 1 to do the collect work, and no count or avatar is updated by
				    	// this class.
				    	handler.obtainMessage(10, 1).sendToTarget();
				    } else {
				    	wantGoImg.setImageResource(R.drawable.place_icon_uncollect);
				    	wantGoImg.setTag(StringDecoder.decode(""));
				    	// Same as above with obj 0 for the un-collect direction.
				    	handler.obtainMessage(10, 0).sendToTarget();
				    }
			    }
			}			
		});
	}

	/**
	 * 更新头像：add为1时添加头像，为0时移除头像
	 * @param add 1添加，0移除
	 * @param user 要添加的用户，为null时添加“更多”
	 * @param index 添加的位置
	 */
	public void updateAvatarView(int add, User user ,int index) {
		// A fresh cell is inflated on every call, even on the remove path where it is never added.
		// While six cells exist, positions 0 to 4 hold avatars and position 5 can hold the more
		// cell.
		View avatarView = LayoutInflater.from(context).inflate(R.layout.imageview, null);
		SimpleDraweeView itemImg = (SimpleDraweeView) avatarView.findViewById(R.id.add_img);
		RelativeLayout itemLayout=(RelativeLayout) avatarView.findViewById(R.id.all_rl);
		LinearLayout.LayoutParams calculeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if (1 == add) {
			// Fewer than six cells: the cell goes at the given index with an 11 dp right margin.
			// The very first cell, added to an empty row below, gets no margin, so when cells are
			// always inserted at 0 only the rightmost lacks a gap.
			if(reportLayout.getChildCount()>0&&reportLayout.getChildCount()<6){
				if(user!=null){
					// 头像
					itemImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
				}
				//添加头像
				calculeParams.setMargins(0, 0, MyApplication.deviceInfo.dpToPx(11), 0);
			}else if(reportLayout.getChildCount()==6){
				if(user!=null){
					// Seven or more: dropping position 4 keeps the more cell, the recursive call
					// inserts at 0 and the method returns. Below seven: positions 4 and 5 both go,
					// the user is inserted at 0 (five cells), and execution falls through to add a
					// new more cell at 5.
					if(wantGoCount>=7){
						Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
						reportLayout.removeViewAt(4);
						updateAvatarView(1,user,0);
						return ;
					}else{
						Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
						reportLayout.removeViews(4, 2);
						updateAvatarView(1,user,0);
					}
				}else{
					reportLayout.removeViewAt(5);// 删除5；
				}
				itemLayout.setVisibility(View.VISIBLE);
				itemImg.setVisibility(View.GONE);
				// 更多
				calculeParams.setMargins(0, 0, 0, 0);
				index=5;
			}else{
				// Empty row: the cell is always put at index 0 with no margin, whatever index was
				// passed.
				if(user!=null){
					// 头像
					itemImg.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(user.getAvatar())));
				}
				calculeParams.setMargins(0, 0, 0, 0);
				index=0;
			}
			avatarView.setLayoutParams(calculeParams);
			//添加头像
			reportLayout.addView(avatarView, index);
		} else if(add==0){
			// Fewer than six cells: only the leftmost is removed. Six cells: the row is refilled
			// from users, and the offset into users depends on collected, since bindData moves the
			// current user to the front when collected.
			if(reportLayout.getChildCount()>0&&reportLayout.getChildCount()<6){
				//删除头像
				reportLayout.removeViewAt(0);//移除最左边的移除
			}else if(reportLayout.getChildCount()==6){
				// Exactly seven: the more cell and the leftmost avatar go, then two users are
				// added at 4 and 5, giving six avatars. With collected true, the cells keep their
				// old users at 1 to 4 and users 5 and 6 fill the last two slots; these reads need
				// users to hold at least seven entries.
				if(wantGoCount==7){
					reportLayout.removeViewAt(5);//移除
					reportLayout.removeViewAt(0);// 移除最左边
					if(collected){
						updateAvatarView(1, users.get(5),4);
						updateAvatarView(1, users.get(6),5);
					}else{
						updateAvatarView(1, users.get(4),4);
						updateAvatarView(1, users.get(5),5);
					}
				}else if(wantGoCount>7){
					reportLayout.removeViewAt(0);// 移除
					if(collected){
						updateAvatarView(1, users.get(5),4);
					}else{
						updateAvatarView(1, users.get(4),4);
					}
				}else{
					// Six cells but at most six want-go users: the leftmost cell is removed and
					// nothing refills it.
					reportLayout.removeViewAt(0);// 移除
				}
			}
		}

		// Set on the new cell on both paths; tapping an avatar or the more cell posts message 12
		// to the owner.
		avatarView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.obtainMessage(12).sendToTarget();
			}
		});
	}
	
	/**
	 * 数据绑定
	 * @param _objDetailItem 标题
	 * @param users 想去的用户
	 * @param collect 是否已收藏
	 * @param intentionNum 心愿数
	 */
	public void bindData(String _objDetailItem, List<User> users,boolean collect,long intentionNum) {
		// setWantGoCount runs with the same number, so the shown count and the trimming rules in
		// updateAvatarView agree.
		this.wantGoCount=intentionNum;
		setWantGoCount(intentionNum);
		this.collected=collect;
		// 是否收藏
		if(collect){
	    	wantGoImg.setImageResource(R.drawable.place_icon_collect);
	    	wantGoImg.setTag(StringDecoder.decode(""));
    	} else {
	    	wantGoImg.setImageResource(R.drawable.place_icon_uncollect);
	    	wantGoImg.setTag(StringDecoder.decode(""));
    	}
		
		// 用户的头像
		if (users != null && users.size() > 0) {
			// 本人置前头像展示
			if(collect&&MyApplication.currentUser!=null){
				// When the current user has collected, their entry is moved to index 0 of the
				// passed list itself so their avatar shows first; -1 means not found and 0 needs
				// no move.
				int index = -1;
				for (int i = 0; i < users.size(); i++) {
					if (MyApplication.getCurrentUserId().longValue() == users.get(i).getUserId().longValue()) {
						index = i;
						break;
					}
				}
				if (index != -1 && index > 0) {
					User temp = users.get(index);
					users.remove(index);
					users.add(0, temp);
				}
			}
			
			// Kept so the remove path of updateAvatarView can read users past the first six.
			this.users=users;
			// 移动位置
			if(users.size()>6){
				for(int i=5;i>=0;i--){
					User u = users.get(i);
					{
						updateAvatarView(1, u,0);
						if(i==0&&intentionNum>6){
							updateAvatarView(1, null,0);
						}
					}
				}
			}else{
				for(int i=users.size()-1;i>=0;i--){
					User u = users.get(i);
					{					
						updateAvatarView(1, u,0);
						if(i==0&&intentionNum>6){
							updateAvatarView(1, null,0);
						}
					}
				}
			}
		}
		titleText.setText(_objDetailItem);
	}
	
	/**     
	 * 更新收藏状态
	 * @param flag 1收藏，0取消收藏
	 */
	public void updateCollectState(Integer flag) {
		// Unlike the click handler this sends no message; it only syncs the image and tag, and
		// skips the change when the tag matches the decoded check value. Any flag other than 0 or
		// 1 changes nothing, and a null flag throws on unboxing.
		if (flag == 1) {
			if (!StringDecoder.decode("").equals(wantGoImg.getTag())) {
					wantGoImg.setImageResource(R.drawable.place_icon_collect);
					wantGoImg.setTag(StringDecoder.decode(""));
			}
		} else if (flag == 0) {
			if (!StringDecoder.decode("").equals(wantGoImg.getTag())) {
				wantGoImg.setImageResource(R.drawable.place_icon_uncollect);
				wantGoImg.setTag(StringDecoder.decode(""));
			}
		}
	}
	
	public void setWantGoCount(long wantGoCount){
		// Zero shows the default layout instead of a number; any other value, negatives included,
		// is shown as text.
		if(0==wantGoCount){
			defaultNumLayout.setVisibility(View.VISIBLE);
			numLayout.setVisibility(View.GONE);
		}else{
			wantGoNumText.setText(wantGoCount+"");
			defaultNumLayout.setVisibility(View.GONE);
			numLayout.setVisibility(View.VISIBLE);
		}
	}
}
