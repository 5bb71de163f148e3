/*
 * Shows the user's shipping addresses from the server and keeps the on-screen list in step with
 * adds, edits and deletes. requestData posts "address_list.do", and the reply comes back later
 * through setHttpRequestData. That method tells list replies from delete replies by comparing the
 * intent flags with the hash code of each action name. Adding and editing happen in
 * EditAddressActivity, and the results return through onActivityResult, where the returned "obj"
 * is either appended or copied into the row remembered in editPosition. Both position fields hold
 * -1 when no operation is pending.
 */
package com.solratia.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddressVo;
import com.solratia.buyer.vo.AddressVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's addresses with edit and delete; when opened with
 * Constants.SELECT_ADDRESS_REQUEST_CODE it also returns the tapped address to the caller.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.lv_address_info)
	private ListView mLvAddress;

	@ViewInject(R.id.tv_address_add)
	private TextView mTvAdd;

	@ViewInject(R.id.tv_address_des)
	private TextView mTvNoAddressDes;

	/**
	 * Index of the row being edited. The row's edit button sets it before EditAddressActivity
	 * opens, and it is reset to -1 after every activity result.
	 */
	private int editPosition = -1;

	private DialogUtils dialogUtils;

	/**
	 * Index of the row whose deletion is in flight. It is set only when the dialog is confirmed,
	 * so a delete reply that arrives while it is -1 counts as a failure.
	 */
	private int deletePosition = -1;

	/**
	 * Null until the first successful list reply or the first added address;
	 * showOrHideNoAddressDes treats null the same as empty.
	 */
	private List<AddressVoList> addressList;

	private AddressListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		ViewUtils.inject(this);

		mTvTitle.setText("收货地址管理");

		mIvBack.setOnClickListener(this);
		mTvAdd.setOnClickListener(this);

		// Row taps are handled only in the picking mode.
		if (getIntent().getIntExtra("requestCode", -1) == Constants.SELECT_ADDRESS_REQUEST_CODE)
			mLvAddress.setOnItemClickListener(this);

		// 添加初始view
		ViewStub viewStub = new ViewStub(this);
		// The header view shifts ListView positions by one. onItemClick reads through
		// parent.getAdapter(), which accounts for the header, while the row buttons use the inner
		// adapter's position directly into addressList.
		mLvAddress.addHeaderView(viewStub);

		// 请求地址数据
		requestData();

	}

	private void requestData() {
		AddressVo vo = new AddressVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));

		// Nothing is returned here; the reply is handled in setHttpRequestData.
		HttpRequest.sendHttpPost("address_list.do", vo, this);

	}

	/**
	 * Only builds the confirmation dialog. The position is copied into deletePosition when confirm
	 * is tapped, so a cancelled dialog leaves it at -1.
	 */
	private void deleteRequest(final int position) {
		dialogUtils = new DialogUtils(this);
		dialogUtils.createDialog("删除收货地址");

		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				deletePosition = position;

				AddressVoList vo = new AddressVoList();
				vo.setId(addressList.get(deletePosition).getId());

				HttpRequest.sendHttpPost("address_del.do", vo, AddressActivity.this);
			}
		});

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);

		// 回显地址数据
		if (data.getFlags() == "address_list.do".hashCode()) {

			AddressVo responseVo = (AddressVo) data
					.getSerializableExtra("address_list.do");

			// Return code "1" counts as success. Anything else, or a missing response, keeps the
			// current list and shows a toast.
			if (responseVo != null && responseVo.getReturnCode().equals("1")) {

				addressList = responseVo.getAddressVoList();
				adapter = new AddressListAdapter(addressList);
				mLvAddress.setAdapter(adapter);

			} else {
				ShowToast.show(UIUtils.getContext(), "地址获取失败");
			}

		} else if (data.getFlags() == "address_del.do".hashCode()) {

			AddressVoList responseVo = (AddressVoList) data
					.getSerializableExtra("address_del.do");

			if (responseVo != null && responseVo.getReturnCode().equals("1")
					&& deletePosition != -1) {
				// The row is removed locally instead of reloading the whole list from the server.
				addressList.remove(deletePosition);

				adapter.notifyDataSetChanged();
				ShowToast.show(UIUtils.getContext(), "删除成功");
			} else {
				ShowToast.show(UIUtils.getContext(), "删除失败");
			}
			// Cleared before the dialog closes, so a later delete reply cannot remove this index a
			// second time.
			deletePosition = -1;
			dialogUtils.dialogDismiss();

		}

		// Runs after every reply, whichever action it was for, so the empty-list hint matches the
		// current list.
		showOrHideNoAddressDes();
	}

	/**
	 * 控制没有地址提示语的显示
	 */
	private void showOrHideNoAddressDes() {
		if (addressList != null) {
			if (addressList.isEmpty()) {
				mTvNoAddressDes.setVisibility(View.VISIBLE);
			} else {
				mTvNoAddressDes.setVisibility(View.GONE);
			}
		} else {
			mTvNoAddressDes.setVisibility(View.VISIBLE);
		}
	}

	private class AddressListAdapter extends BaseBaseAdapter<AddressVoList> {

		public AddressListAdapter(List<AddressVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(AddressActivity.this)
						.inflate(R.layout.item_address_info, parent, false);
			}

			TextView tvTruename = (TextView) SuperViewHolder.get(convertView, R.id.address_info_truename);
			TextView tvPhone = (TextView) SuperViewHolder.get(convertView, R.id.address_info_phone);
			TextView tvAddress = (TextView) SuperViewHolder.get(convertView, R.id.address_info_address);
			TextView tvEdit = (TextView) SuperViewHolder.get(convertView, R.id.address_info_edit);
			TextView tvDelete = (TextView) SuperViewHolder.get(convertView, R.id.address_info_delete);
			String area1 = addressList.get(position).getAreaname1();
			String area2 = addressList.get(position).getAreaname2();
			String area3 = addressList.get(position).getAreaname3();
			// Each non-empty area name gets a trailing space, and empty ones drop out entirely.
			// For example, "A", "" and "C" with area info "D" display as "A C D".
			if (TextUtils.isEmpty(area1)) {
				area1 = "";
			} else {
				area1 = area1 + " ";
			}

			if (TextUtils.isEmpty(area2)) {
				area2 = "";
			} else {
				area2 = area2 + " ";
			}
			if (TextUtils.isEmpty(area3)) {
				area3 = "";
			} else {
				area3 = area3 + " ";
			}

			tvTruename.setText(addressList.get(position).getTruename());
			tvPhone.setText(addressList.get(position).getMobile());
			tvAddress
					.setText(area1 + area2 + area3
							+ addressList.get(position).getAreaInfo());

			tvEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Remembers which row to update when the editor returns.
					editPosition = position;
					// The row's object is sent under "obj", and the editor's result is read back
					// under the same key.
					Bundle bundle = new Bundle();
					bundle.putSerializable("obj", addressList.get(position));
					UIUtils.openActivityForResult(AddressActivity.this,
							EditAddressActivity.class, bundle, Constants.EDIT_ADDRESS_REQUEST_CODE);

				}
			});

			tvDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 设置删除
					deleteRequest(position);

				}
			});

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address_add:
			// Opened with a null bundle, so no "obj" is sent; the object that comes back is
			// appended as a new row.
			UIUtils.openActivityForResult(this, EditAddressActivity.class,
					null, Constants.ADD_ADDRESS_REQUEST_CODE);
			break;
		case R.id.head_left:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent changes nothing, but editPosition is still cleared below.
		if (data != null) {

			AddressVoList returnVo = (AddressVoList) data
					.getSerializableExtra("obj");

			if (requestCode == Constants.ADD_ADDRESS_REQUEST_CODE) {

				// 添加地址
				if (returnVo != null) {

					// Adding an address before any list reply has arrived creates the list and the
					// adapter here.
					if (addressList == null) {
						addressList = new ArrayList<AddressVoList>();
						adapter = new AddressListAdapter(addressList);
						mLvAddress.setAdapter(adapter);
					}
					addressList.add(returnVo);
					adapter.notifyDataSetChanged();

					// 设置listview滚动
					mLvAddress.setSelection(mLvAddress.getCount() - 1);

					// 控制是否提示没有地址
					showOrHideNoAddressDes();
				}

			} else if (requestCode == Constants.EDIT_ADDRESS_REQUEST_CODE) {

				// 编辑地址
				if (editPosition != -1) {
					// The fields are copied into the existing object, so the list keeps the same
					// instance and only needs a redraw.
					AddressVoList temp = addressList.get(editPosition);
					temp.setTruename(returnVo.getTruename());
					temp.setAreaname1(returnVo.getAreaname1());
					temp.setAreaname2(returnVo.getAreaname2());
					temp.setAreaname3(returnVo.getAreaname3());
					temp.setAreaInfo(returnVo.getAreaInfo());
					temp.setMobile(returnVo.getMobile());
					adapter.notifyDataSetChanged();
				}
			}
		}

		editPosition = -1;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("obj", (AddressVoList) parent.getAdapter().getItem(
				position));
		// The request code is reused as the result code.
		setResult(Constants.SELECT_ADDRESS_REQUEST_CODE, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// With no addresses, backing out still sets the picking result code, but puts the string
		// "empty" under "obj" in place of an address object, which a caller can check for.
		if (addressList == null
				|| (addressList != null && addressList.isEmpty())) {
			Intent intent = new Intent();
			intent.putExtra("obj", "empty");
			setResult(Constants.SELECT_ADDRESS_REQUEST_CODE, intent);
		}

		super.onBackPressed();
	}
}
