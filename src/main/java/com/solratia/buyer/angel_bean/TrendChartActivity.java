/*
 * Requests the bean trend series from dou_trend.do and, on success, shows the latest entry's
 * total, volume and price with two line charts for volume and price over time. Any failure or
 * empty list hides the whole content with a toast. The chart setters sort the shared response list
 * in place, first by value to find the maximum and then by time to plot. The latest entry is read
 * before either sort runs.
 */
package com.solratia.buyer.angel_bean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.angel_bean.vo.DouTrendVo;
import com.solratia.buyer.angel_bean.vo.Trend;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.ChartView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 变化趋势页面
 */
public class TrendChartActivity extends BaseActivity {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	@ViewInject(R.id.head_left)
	private ImageView mIvBack; // 左边的图像中，返回图像

	@ViewInject(R.id.root_view)
	private ScrollView mRootView;

	@ViewInject(R.id.chart_view_number)
	private ChartView mChartViewNumber; // 图表（数量）

	@ViewInject(R.id.chart_view_price)
	private ChartView mChartViewPrice; // 图表（价格）

    @ViewInject(R.id.angel_bean_trend_sum)
    private TextView mTvSum; // 总额
    @ViewInject(R.id.angel_bean_trend_number)
    private TextView mTvNumber; // 数量
    @ViewInject(R.id.angel_bean_trend_price)
    private TextView mTvPrice; // 价格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anglebean_trend);
		ViewUtils.inject(this);
		initData();
	}

	private void initData(){
		mTvTitle.setText("趋势");
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		DouTrendVo douTrendVo = new DouTrendVo();
		HttpRequest.sendHttpPost("dou_trend.do", douTrendVo, this);
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		// 获取返回数据
		DouTrendVo douTrendVo = (DouTrendVo) intent.getSerializableExtra("dou_trend.do");
		if (douTrendVo != null) {
			if (douTrendVo.getReturnCode().equals("1")){ // 请求成功
                List<Trend> list = douTrendVo.getLists();
                if (list != null && list.size() > 0){
                    // Reads the last element in the server's order before the chart setters
                    // reorder the list.
                    Trend trend = list.get(list.size()-1);
                    Integer num = trend.getNumber();
                    float price = trend.getPrice().floatValue();
                    // 获取最新数据
                    mTvSum.setText(UIUtils.formatNumber(num * price));
                    mTvNumber.setText(String.valueOf(num));
                    mTvPrice.setText(UIUtils.formatNumber(price));

                    // Both setters sort the list by time again before plotting, so which one runs
                    // first does not change either chart.
                    setPriceChart(list);
                    setNumChart(list);
				}else { // 没有数据
                    mRootView.setVisibility(View.GONE);
                    ShowToast.show(this, "没有更多数据");
				}
            }else { // 失败
				mRootView.setVisibility(View.GONE);
				ShowToast.show(this, douTrendVo.getResultMsg());
			}
		}
	}

    /**
     * 设置图表(数量)
     */
    private void setNumChart(List<Trend> list){
        // 交易量的值
        List<String> yData =  new ArrayList<String>();
        List<ChartView.ChartData> dataList = new ArrayList<ChartView.ChartData>();
        // 通过数量的比较，得到数量的最大值
        Collections.sort(list, new Comparator<Trend>() {
            public int compare(Trend arg0, Trend arg1) {
                return arg1.getSalesVolume().compareTo(arg0.getSalesVolume());
            }
        });
        // If the largest volume is 0, the divisor is set to 1 so every ratio below is 0.
        float maxValue = list.get(0).getSalesVolume();
        if (maxValue == 0) {
            maxValue = 1;
        }

        // 按时间排序
        Collections.sort(list, new Comparator<Trend>() {

            @Override
            public int compare(Trend arg0, Trend arg1) {
                return arg0.getAddTime().compareTo(arg1.getAddTime());
            }
        });
        for (int i = 0; i < list.size(); i++) {
            // Collects each distinct volume as text for the axis labels; volumes 50, 200, 50 give
            // "50", "200".
            if (!yData.contains(list.get(i).getSalesVolume().toString())){
                yData.add(list.get(i).getSalesVolume().toString());
            }
            // The maximum maps to 0 and a zero volume to 1.
            // For example, with a maximum of 200, a volume of 50 gives 1 − 0.25 = 0.75.
            dataList.add(new ChartView.ChartData(1 - list.get(i).getSalesVolume() / maxValue, "", list.get(i).getAddTime()));
        }
        // Orders axis labels numerically from largest to smallest, for example "200" before "50".
        Collections.sort(yData, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return new Integer(o2).compareTo(new Integer(o1));
            }
        });
        // The axis spans 0 to 100, while each point carries its ratio value from 0 to 1.
        mChartViewNumber.setYMaxValue(100);
        mChartViewNumber.setYMinValue(0);
        mChartViewNumber.setBottomTextSize(UIUtils.dip2Px(8));
        mChartViewNumber.setLeftTextSize(UIUtils.dip2Px(8));
        mChartViewNumber.setShapeShow(false);
        mChartViewNumber.setChartLeftPadding(UIUtils.dip2Px(24));
        mChartViewNumber.setChartLineColor(UIUtils.getColor(R.color.red_money_bag));
        mChartViewNumber.setPointColor(UIUtils.getColor(R.color.red_money_bag));
        mChartViewNumber.setYData(yData);
        mChartViewNumber.setData(dataList);
        mChartViewNumber.startChart();
    }

    /**
     * 设置图表(价格)
     */
    private void setPriceChart(List<Trend> list){
		// 价格的值
		List<String> yPriceData =  new ArrayList<String>();
		List<ChartView.ChartData> priceChartDatas = new ArrayList<ChartView.ChartData>();
		// 通过价格的比较，得到价格的最大值
		Collections.sort(list, new Comparator<Trend>() {
			public int compare(Trend arg0, Trend arg1) {
				return Float.compare(arg1.getPrice().floatValue(), arg0.getPrice().floatValue());
			}
		});
		// Largest price, used as the divisor for every point below.
		float maxPrice = list.get(0).getPrice().floatValue();

		// 按时间排序
		Collections.sort(list, new Comparator<Trend>() {

			@Override
			public int compare(Trend arg0, Trend arg1) {
				return arg0.getAddTime().compareTo(arg1.getAddTime());
			}
		});
		for (int i = 0; i < list.size(); i++) {
			if (!yPriceData.contains(list.get(i).getPrice().toString())){
				yPriceData.add(list.get(i).getPrice().toString());
			}
			// Same inverted ratio as volume: with a maximum of 2.0, a price of 1.5 gives 1 − 0.75
			// = 0.25.
			priceChartDatas.add(new ChartView.ChartData(1 - list.get(i).getPrice().floatValue() / maxPrice, "", list.get(i).getAddTime()));
		}
		// Sorted by numeric value, largest first, so "10.5" comes before "9.8" even though the
		// text sort would reverse them.
		Collections.sort(yPriceData, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return new Double(o2).compareTo(new Double(o1));
			}
		});
		mChartViewPrice.setYMaxValue(100);
		mChartViewPrice.setYMinValue(0);
		mChartViewPrice.setBottomTextSize(UIUtils.dip2Px(8));
		mChartViewPrice.setLeftTextSize(UIUtils.dip2Px(8));
		mChartViewPrice.setShapeShow(false);
		mChartViewPrice.setChartLeftPadding(UIUtils.dip2Px(24));
		mChartViewPrice.setChartLineColor(UIUtils.getColor(R.color.blue));
        mChartViewPrice.setPointColor(UIUtils.getColor(R.color.blue));
		mChartViewPrice.setYData(yPriceData);
		mChartViewPrice.setData(priceChartDatas);
		mChartViewPrice.startChart();
    }
}
