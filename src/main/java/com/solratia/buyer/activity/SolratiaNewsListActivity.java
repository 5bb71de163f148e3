/*
 * Shows either the system-message list or the article list, chosen by matching the "title" extra
 * against two string resources. Tapping a row opens that message's title and content in
 * CheckNewsContent. The title picks which action is posted. The reply returns through
 * setHttpRequestData, which tells the two actions apart by the intent flags and sets the matching
 * adapter. A title matching neither resource sends no request and leaves the list empty.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.news.ArticleAdapter;
import com.solratia.buyer.adapter.news.SystemMsgAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ArticleVo;
import com.solratia.buyer.vo.ArticleVoList;
import com.solratia.buyer.vo.SystemMsgRecordVo;
import com.solratia.buyer.vo.SystemMsgRecordVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SolratiaNewsListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	
	@ViewInject(R.id.newslist)
	private ListView mNewsListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynews_list_page);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// The incoming title is both the header text and the selector for which list to load.
		String title = getIntent().getStringExtra("title");
		mHeadTitle.setText(title);
		
		mHeadBack.setOnClickListener(this);
		mNewsListView.setOnItemClickListener(this);
		
		// 请求网络数据
		requestNetData(title);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		String msgContent = null;
		String msgTitle = null;
		// Rows hold article or system-message items depending on which adapter was set; for any
		// other item type, title and content stay null and are passed on as null.
		Object object = parent.getAdapter().getItem(position);
		if (object instanceof ArticleVoList){
			ArticleVoList articleVoList = (ArticleVoList) object;
			msgContent = articleVoList.getContent();
			msgTitle = articleVoList.getTitle();
			
		}else if(object instanceof SystemMsgRecordVoList){
			SystemMsgRecordVoList systemMsgRecordVoList = (SystemMsgRecordVoList) object;
			msgContent = systemMsgRecordVoList.getContent();
			msgTitle = systemMsgRecordVoList.getTitle();		
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("title", msgTitle);
		bundle.putString("content", msgContent);
		UIUtils.openActivity(this, CheckNewsContent.class, bundle);	
	}
	
	/**
	 * 请求网络数据
	 */
	private void requestNetData(String title) {
		// Compared against the resolved resource text, so the caller must pass exactly that text
		// as the title.
		if (ResourceUtils.getResString(R.string.title_my_news_system_msg).equals(title)) {// 系统消息列表
			
			SystemMsgRecordVo systemMsgRecordVo = new SystemMsgRecordVo();
			// System messages are requested per user, with the id read from SPUtils under
			// "userId".
			systemMsgRecordVo.setUserId(SPUtils.getLong(this, "userId"));
			HttpRequest.sendHttpPost("message_list.do", systemMsgRecordVo,this);	
			
		}else if(ResourceUtils.getResString(R.string.title_my_news_article).equals(title)){// 文章列表
			
			// Articles need no user, so an empty ArticleVo is sent.
			HttpRequest.sendHttpPost("article_list.do", new ArticleVo(),this);
		}
			
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		
		// Flags hold the hashCode of the action name, and the payload sits in an extra under that
		// name.
		if (intent.getFlags() == "message_list.do".hashCode()) {// 系统消息列表
			SystemMsgRecordVo responseVo = (SystemMsgRecordVo) intent.getSerializableExtra("message_list.do");
			if (responseVo != null) {
				// Return code "1" means success; any other code shows the server's resultMsg.
				if (responseVo.getReturnCode().equals("1")) {
					
					List<SystemMsgRecordVoList> responseList = responseVo.getSystemMsgRecordVoList();
					// An empty or missing list sets no adapter, so the view stays blank and no
					// message is shown.
					if (responseList != null && !responseList.isEmpty()) {
						mNewsListView.setAdapter(new SystemMsgAdapter(this, responseList));
					}
				} else {
					ShowToast.show(this, responseVo.getResultMsg());
				}
			}
		}else if(intent.getFlags() == "article_list.do".hashCode()){// 文章列表
			ArticleVo responseVo = (ArticleVo) intent.getSerializableExtra("article_list.do");
			if (responseVo != null) {
				if (responseVo.getReturnCode().equals("1")) {
					
					List<ArticleVoList> responseList = responseVo.getArticleVoList();
					if (responseList != null && !responseList.isEmpty()) {
						mNewsListView.setAdapter(new ArticleAdapter(this, responseList));
					}
				} else {
					ShowToast.show(this, responseVo.getResultMsg());
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click here closes the screen.
		finish();
	}


}
