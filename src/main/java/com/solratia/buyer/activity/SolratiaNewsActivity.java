/*
 * Message centre screen. Three rows open, in turn, a system-message list, an article list or the
 * investment guide, and the conversation list fragment sits below them. The fragment is registered
 * with the shared EMUtils instance in onCreate and unregistered in onDestroy. It is refreshed on
 * every onResume.
 */
package com.solratia.buyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.chat.SolratiaConversationListFragment;
import com.solratia.buyer.activity.chat.EMUtils;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SolratiaNewsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;

	@ViewInject(R.id.amallnews_system_msg)
	private LinearLayout amallnewsSystemMsg;

	@ViewInject(R.id.amallnews_article)
	private LinearLayout amallnewsArticle;

	@ViewInject(R.id.amallnews_system_investment)
	private LinearLayout amallnewsInvestment;

	@ViewInject(R.id.amallnews_convasation_container)
	private FrameLayout mConvasationContainer;

	private SolratiaConversationListFragment conversationListFragment;
	private EMUtils emUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solratia_news);
		ViewUtils.inject(this);
		emUtils = EMUtils.getInstance();
		initView();
		initConversation();

	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, by which point initConversation has set
		// conversationListFragment, so refresh has a target.
		super.onResume();
		// 刷新会话列表
		conversationListFragment.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes null to EMUtils in place of the fragment that initConversation registered.
		emUtils.setConversationFragment(null);
	}

	/**
	 * 初始会话列表
	 */
	private void initConversation() {
		// After a configuration change, the fragment manager may already have restored the
		// fragment into the container, so it is reused instead of a second copy being created.
		Object restored = getSupportFragmentManager().findFragmentById(R.id.amallnews_convasation_container);
		conversationListFragment = restored instanceof SolratiaConversationListFragment
				? (SolratiaConversationListFragment) restored : new SolratiaConversationListFragment();
		emUtils.setConversationFragment(conversationListFragment);
		// Only a newly created fragment needs adding; a restored one is already attached to the
		// container.
		if (conversationListFragment != restored) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.amallnews_convasation_container, conversationListFragment).commit();
		}
	}

	private void initView() {
		mHeadTitle.setText("我的消息");
		mHeadBack.setOnClickListener(this);
		amallnewsSystemMsg.setOnClickListener(this);
		amallnewsArticle.setOnClickListener(this);
		amallnewsInvestment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amallnews_system_msg:
			checkMsg(ResourceUtils.getResString(R.string.title_my_news_system_msg));
			break;
		case R.id.amallnews_article:
			checkMsg(ResourceUtils.getResString(R.string.title_my_news_article));
			break;
		case R.id.amallnews_system_investment:
			UIUtils.openActivity(this, InvestmentGuideActivity.class);
			break;
		case R.id.head_left:
			finish();
			break;
		}

	}

	private void checkMsg(String title) {
		// Both message rows open the same list screen and differ only in the "title" extra they
		// pass.
		UIUtils.openActivity(this, SolratiaNewsListActivity.class, "title", title);

	}

}
