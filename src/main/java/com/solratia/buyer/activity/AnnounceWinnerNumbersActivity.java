/*
 * Lists every code the winner holds and gives the adapter the lucky code to set apart. The lucky
 * code and purchase count come from the intent extras, but the code list itself comes from
 * AnnounceResultActivity's static codes field, so that screen must have loaded a response first.
 * Lists of up to 500 codes are shown whole. Longer ones are shown 500 at a time, and each tap on a
 * More label appends the next block until the list is complete.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.CloudCodesGridAdapter;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖者的所有兑换码界面
 */
public class AnnounceWinnerNumbersActivity extends Activity {
    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;

    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;

    @ViewInject(R.id.announce_winner_buytotal)
    private TextView mAnnounceResultBuytotal;
    
    @ViewInject(R.id.announce_winner_numbers)
    private GridView mAnnounceResultWinnernumbers;
    
    @ViewInject(R.id.tv_announce_winner_more)
    private TextView mTvMore;
    
    /**
     * Own growing copy of the shared codes, used only in the paged case so that appending pages
     * never alters the shared list.
     */
    private List<Integer> codes;
    
    /**
     * Pages shown so far; starts at 1 for the first 500 codes.
     */
    private int curPage = 1;//当前页
    
    private CloudCodesGridAdapter codesGridAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_winnernumbers);
        ViewUtils.inject(this);
        initView();
        initViewData();
    }

    private void initView() {
        mHeadTitle.setText("获得者所有号码");
        mHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewData() {
        Bundle bundleVo = getIntent().getExtras();
        int luckCode = bundleVo.getInt("cloudCode");
        int buyCount = bundleVo.getInt("buyCount");
        // Only a toast appears when the shared list is missing or empty or the purchase count is
        // zero; getInt yields 0 when the extra is absent.
        if (AnnounceResultActivity.codes != null && !AnnounceResultActivity.codes.isEmpty() && buyCount != 0) {
            SpannableString buyTotal = StringFomatUtils.xmlStrFormat(String.valueOf(buyCount), R.string.cloud_winner_buy_count,R.color.orange_color);
            mAnnounceResultBuytotal.setText(buyTotal);
            int size = AnnounceResultActivity.codes.size();
            if (size > 500) {//兑换码多的时候
                mTvMore.setVisibility(View.VISIBLE);
                // Page count is size divided by 500 rounded up: 1,201 codes give 2 full pages plus
                // a remainder, so page = 3, while exactly 1,000 give page = 2.
                final int page = size % 500 == 0 ? size / 500 : size / 500 + 1;
                this.codes=new ArrayList<Integer>();
                codes.addAll(AnnounceResultActivity.codes.subList(0,500));
                codesGridAdapter = new CloudCodesGridAdapter(this, codes);
                codesGridAdapter.setLuckCode(luckCode);
                mAnnounceResultWinnernumbers.setAdapter(codesGridAdapter);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curPage++;
                        // Before the last page, a block is appended from the current length up to
                        // curPage * 500; on the last page, the remainder is appended and More is
                        // hidden. With 1,201 codes the first tap adds codes 500–999 and the second
                        // adds 1,000–1,200 and hides More; with 1,000 codes the first tap already
                        // adds the rest.
                        if(curPage<page){
                            codes.addAll(AnnounceResultActivity.codes.subList(codes.size(), curPage * 500));
                        }else{
                            codes.addAll(AnnounceResultActivity.codes.subList(codes.size(), AnnounceResultActivity.codes.size()));
                            mTvMore.setVisibility(View.GONE);
                        }
                        codesGridAdapter.notifyDataSetChanged();
                    }
                });
            }else{//少的时候
            	// Small lists are handed to the adapter as the shared list itself.
            	codesGridAdapter = new CloudCodesGridAdapter(this, AnnounceResultActivity.codes);
            	codesGridAdapter.setLuckCode(luckCode);
            	mAnnounceResultWinnernumbers.setAdapter(codesGridAdapter);
            }
        }else{
        	ShowToast.show(this,"数据获取失败");
        }


    }
}
