/*
 * Shows the draw result for one goods item: the winner's avatar and name, the item image, number
 * and name, the open and join times, the lucky code, the winner's purchase count and a preview of
 * the winner's codes. onCreate takes the item passed under "obj" and posts its id to the
 * winning-results action. The answer comes back through setHttpRequestData, which fills the views
 * from the response. The response and its goods object are kept in fields so the click handlers
 * can pass them on to the numbers, vote, share and record screens. The winner's code list goes
 * into a static field that the all-numbers screen reads once it is opened.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.CloudCodesGridAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.solratia.buyer.vo.CloudOpenVo;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 中奖结果界面
 */
public class AnnounceResultActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;

    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;

    @ViewInject(R.id.announce_result_check)
    private TextView mAnnounceResultCheck;

    @ViewInject(R.id.announce_result_vote)
    private TextView mAnnounceResultVote;

    @ViewInject(R.id.announce_result_record)
    private TextView mAnnounceResultRecord;

    @ViewInject(R.id.announce_result_shareorder)
    private TextView mAnnounceResultShareorder;

    @ViewInject(R.id.announce_result_usericon)
    private ImageView mAnnounceResultUsericon;
    
    @ViewInject(R.id.announce_result_username)
    private TextView mAnnounceResultUsername;
    
    @ViewInject(R.id.announce_result_goodsimg)
    private ImageView mAnnounceResultGoodsimg;
    
    @ViewInject(R.id.announce_result_angexnumber)
    private TextView mAnnounceResultAngexnumber;
    
    @ViewInject(R.id.announce_result_finaltime)
    private TextView mAnnounceResultFinaltime;
    
    @ViewInject(R.id.announce_result_luckynumber)
    private TextView mAnnounceResultLuckynumber;
    
    @ViewInject(R.id.announce_result_buytotal)
    private TextView mAnnounceResultBuytotal;
    
    @ViewInject(R.id.announce_result_jointime)
    private TextView mAnnounceResultJointime;
    
    @ViewInject(R.id.announce_result_winnernumbers)
    private GridView mAnnounceResultWinnernumbers;
    
    @ViewInject(R.id.announce_result_grid_bottom)
    private LinearLayout mAnnounceResultGridBottom;
    
    /**
     * Item handed in by the caller; only its id is used, to build the request.
     */
    private CloudGoodsViewVo bundleVo;
    
    /**
     * Goods object taken from the response; checkAllRecord will not open the records screen while
     * it is null.
     */
    private CloudGoodsViewVo cloudGoodsVo;
    
    private CloudCodesGridAdapter codesGridAdapter;
    
    /**
     * Latest winning-results response, stored before its return code is checked; the click
     * handlers build the next screen's extras from it.
     */
    private CloudOpenVo responseVo;
    
    /**
     * Winner's codes from the latest successful response, kept static so
     * AnnounceWinnerNumbersActivity can read the full list instead of receiving it in the intent;
     * it is replaced by each successful response and stays set after this screen finishes.
     */
    public static  ArrayList<Integer> codes;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_result);
        ViewUtils.inject(this);
        // Expects a Serializable CloudGoodsViewVo under "obj"; if that value is null,
        // requestNetData shows a failure toast and sends nothing.
        bundleVo = (CloudGoodsViewVo) getIntent().getExtras().getSerializable("obj");
        initView();
        // The result views are filled only later, in setHttpRequestData.
        requestNetData();
    }

    private void initView() {
        mHeadTitle.setText("揭晓结果");
        mHeadBack.setOnClickListener(this);
        mAnnounceResultCheck.setOnClickListener(this);
        mAnnounceResultVote.setOnClickListener(this);
        mAnnounceResultRecord.setOnClickListener(this);
        mAnnounceResultShareorder.setOnClickListener(this);
        
    }

    /**
	 * 网络数据请求
	 */
	private void requestNetData() {
		if (bundleVo == null) {
			ShowToast.show(this, "请求失败");
			return;
		}
		
		CloudOpenVo cloudOpenVo = new CloudOpenVo();
		cloudOpenVo.setCloudGoodsId(bundleVo.getId());
		
		HttpRequest.sendHttpPost("angel_winning_results.do",cloudOpenVo, null);
	}
    
	/**
	 * 初始化界面数据
	 */
	private void initViewData() {
		UserVo userVo = responseVo.getUserVo();
		cloudGoodsVo = responseVo.getCloudGoodsVo();
		if (userVo != null) {
			// Avatar address is the image host followed by photoPath and photoName joined with a
			// slash, e.g. path a/b and name c.jpg give host + a/b/c.jpg, drawn with the circular
			// option.
			String attarUri = "http://images.store.example/"+userVo.getPhotoPath()+"/"+userVo.getPhotoName();
			ImageLoadHelper.displayImage(attarUri, mAnnounceResultUsericon,ImageLoaderConfig.getCircleViewOption(this));
			
			SpannableString userName = StringFomatUtils.xmlStrFormat(userVo.getTruename(), R.string.cloud_winner_name, R.color.blue);
			mAnnounceResultUsername.setText(userName);
		}
		String goodsImgUri = "http://images.store.example/"+cloudGoodsVo.getPhotoPath()+"/"+cloudGoodsVo.getPhotoName();
		ImageLoadHelper.displayImage(goodsImgUri, mAnnounceResultGoodsimg);
		
		// Joining the formatted id prefix to the goods name with + turns the result into a plain
		// String, so any spans the formatter adds are not kept.
		String goodsName = StringFomatUtils.xmlStrFormat(String.valueOf(cloudGoodsVo.getId()), R.string.cloud_number) + 
				cloudGoodsVo.getGoodsName();
		mAnnounceResultAngexnumber.setText(goodsName);
		
		SpannableString openTime = StringFomatUtils.xmlStrFormat(StringFomatUtils.formatYMDHM(cloudGoodsVo.getOpenWinnerTime()), R.string.cloud_open_time);
		mAnnounceResultFinaltime.setText(openTime);
	}

    @Override
    public void setHttpRequestData(Intent intent) {
    	super.setHttpRequestData(intent);
    	// Responses are told apart by the intent flags, which carry the hashCode of the action
    	// name; the payload sits in an extra under that same name. Other flags fall through after
    	// the base class has handled the intent.
    	if ("angel_winning_results.do".hashCode() == intent.getFlags()) {// 中奖数据
			responseVo = (CloudOpenVo) intent.getSerializableExtra("angel_winning_results.do");
			if (responseVo != null) {
				// Only return code "1" fills the views; any other code leaves them unfilled and
				// shows nothing.
				if ("1".equals(responseVo.getReturnCode())) {
					initViewData();
					SpannableString JoinTime = StringFomatUtils.xmlStrFormat(StringFomatUtils.formatYMDHM(responseVo.getJoinTime()), R.string.cloud_join_time);
					mAnnounceResultJointime.setText(JoinTime);
					
					SpannableString cloudCode = StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getCloudCode()), R.string.cloud_luckey_number,R.color.orange_color);
					mAnnounceResultLuckynumber.setText(cloudCode);
					
					SpannableString buyCount = StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getBuyCount()), R.string.cloud_winner_buy_count,R.color.orange_color);
					mAnnounceResultBuytotal.setText(buyCount);
					
					// Published for AnnounceWinnerNumbersActivity before the preview is built.
					codes = (ArrayList<Integer>) responseVo.getCodes();
					if (codes != null && !codes.isEmpty()) {	
						// The bottom row appears only when there are codes beyond the preview: 25
						// codes show the first 10 in the grid and reveal the row, while 8 codes
						// show all 8 and leave the row as laid out.
						if(codes.size()>10){
							mAnnounceResultGridBottom.setVisibility(View.VISIBLE);
						}
						
						// subList gives a view of the first ten entries of the shared list, not a
						// copy.
						codesGridAdapter = new CloudCodesGridAdapter(this, codes.size()>10?codes.subList(0,10):codes);
						mAnnounceResultWinnernumbers.setAdapter(codesGridAdapter);
						codesGridAdapter.setLuckCode(responseVo.getCloudCode());
					}else {
						ShowToast.show(this,"中奖者兑换码获取失败");
						// An empty or missing list hides the bottom row as well as showing the
						// toast.
						mAnnounceResultGridBottom.setVisibility(View.GONE);
					}
				}
			}
		}
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.announce_result_check://查看获得者所有号码
                // The numbers screen receives only buyCount and cloudCode; it reads the code list
                // itself from the static codes field.
                Bundle bundle = new Bundle();
                bundle.putInt("buyCount",responseVo.getBuyCount());
                bundle.putInt("cloudCode",responseVo.getCloudCode());
                UIUtils.openActivity(this,AnnounceWinnerNumbersActivity.class,bundle);
                break;
            case R.id.announce_result_vote://投票
                UIUtils.openActivity(this,CloudVoteDetailActivity.class,"obj",responseVo);
                break;
            case R.id.announce_result_record://揭晓商品的其他用户参与记录
                checkAllRecord();
                break;
            case R.id.announce_result_shareorder://晒单
                UIUtils.openActivity(this, CloudShareGoodsActivity.class, "obj",responseVo);
                break;
            case R.id.head_left://返回
                finish();
                break;
        }
    }
    
    /**
     * 查看所有揭晓商品的记录
     */
    private void checkAllRecord(){
    	// Both the response and its goods object must be present, since the records screen is
    	// keyed by the goods id.
    	if (responseVo == null || cloudGoodsVo == null) {
			ShowToast.show(this, "互助商品信息获取失败");
			return;
		}
		Bundle recordBundle = new Bundle();
		recordBundle.putLong("cloudGoodsId", cloudGoodsVo.getId());
		// The title is passed in so the records screen shows this heading.
		recordBundle.putString("title",getResources().getString(R.string.title_cloud_other_join_record));
		UIUtils.openActivity(this, AnnouncedAllRecordActivity.class,recordBundle);
    }
}
