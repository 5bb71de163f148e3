/*
 * Runs the red-packet hall chat room: it restores cached messages into a list, adds lines the user
 * types, images picked from the camera or gallery, and messages pushed in through
 * CustomJPushReceiver while the fragment is registered. Text is posted to the server and shown at
 * once. An image is compressed, shown with its local URI, uploaded, then rewritten to the server
 * path and posted as an image message. Upload state lives in the shared fields sendVo,
 * upLoadImageFile and tempFile, which each upload's callback restores before onSuccess or
 * onFailure reads them. The soft keyboard, emoji panel and the media panel behind the more
 * checkbox close one another, and their show and hide paths post a handler message that scrolls
 * the list to its last row.
 */
package com.solratia.buyer.redhall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solratia.buyer.R;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.emoji.FaceRelativeLayout;
import com.solratia.buyer.receiver.CustomJPushReceiver;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageFactory;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.MessageVo;
import com.solratia.buyer.vo.UploadFilesVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能描述:进入红包大厅聊天室
 */
public class RedHallChatFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextWatcher, RadioGroup.OnCheckedChangeListener,
        CustomJPushReceiver.RedHallChatListener, AbsListView.OnScrollListener,
        FaceRelativeLayout.OnFaceViewStateListener, View.OnFocusChangeListener, HttpRequest.OnFileUpLoadListener {

    /**
     * 消息内容
     */
    @ViewInject(R.id.et_redhall_chatroom)
    private EditText mEtBody;

    /**
     * 发红包
     */
    @ViewInject(R.id.redhall_chat_rb4)
    private RadioButton mGoSendRed;

    /**
     * 发图片
     */
    @ViewInject(R.id.redhall_chat_rb2)
    private RadioButton mGoSendImg;

    /**
     * 消息列表
     */
    @ViewInject(R.id.red_hall_chatlist)
    private ListView mLvContents;

    /**
     * 压缩后待上传的图片文件
     */
    private File upLoadImageFile;
    /**
     * Camera output file; only the camera branch of onActivityResult sets it, and
     * deleteSendImgFile deletes and nulls it once the upload ends.
     */
    private File tempFile;

    /**
     * 发送消息类容的vo
     */
    private MessageVo sendVo;

    /**
     * 消息列表容器
     */
    private List<MessageVo> imMessages;

    /**
     * 发送按钮
     */
    @ViewInject(R.id.bt_redhall_send)
    private Button mBtSend;

    /**
     * Built over the same imMessages list that refreshList appends to; its notifyDataSetChanged
     * also scrolls the list to the last row.
     */
    private RedHallChatListAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is the host activity; hideSoftKeyboard casts it to Activity, and onDestroy sets
        // it back to null.
        mContext = getActivity();
        // Fetched once here and reused by hideSoftKeyboard for every keyboard hide.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * <p>
     * 方法功能描述: 生命周期- 注册推送消息监听
     * </p>
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the null set in onPause, so this fragment is the registered chat listener
        // only while it is resumed.
        CustomJPushReceiver.setredHallChatListener(this);
    }
    /**
     * <p>
     * 方法功能描述: 生命周期- 取消推送消息监听
     * </p>
     */
    @Override
    public void onPause() {
        super.onPause();
        CustomJPushReceiver.setredHallChatListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whole current list, with sent and pushed rows, goes to RedHallOffLineHelper so the
        // next onCreateView can restore it.
        RedHallOffLineHelper.saveCacheMsg(imMessages);
        mContext = null;
    }

    /**
     * <p>
     * 方法功能描述: 生命周期- 加载页面
     * </p>
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_redhallchat, null);
        ViewUtils.inject(this, view);

        System.out.println("onCreateView");

        // A non-empty cache becomes the backing list itself; a null or empty cache gets a fresh
        // list. The adapter and refreshList then share this one list object.
        List<MessageVo> cache = RedHallOffLineHelper.getOffLineMsg();
        if (cache != null && cache.size() > 0) {
            imMessages = cache;
        } else {
            imMessages = new ArrayList<MessageVo>();
        }
        // The ListView is handed in so the adapter can scroll it after every data change.
        adapter = new RedHallChatListAdapter(getActivity(), mLvContents, imMessages);
        mLvContents.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // These listeners are wired here because they need the views injected just above; the rest
        // are set in initData.
        mLvContents.setOnScrollListener(this);
        faceRelativeLayout.setOnFaceViewShowListener(this);
        mEtBody.setOnFocusChangeListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData runs before super.onActivityCreated and relies on the views injected in
        // onCreateView.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * <p>
     * 方法功能描述: 初始化数据
     * </p>
     */
    private void initData() {
        // 事件监听
        mCbMore.setOnCheckedChangeListener(this);
        mEtBody.addTextChangedListener(this);
        mBtSend.setOnClickListener(this);
        mRgContainer.setOnCheckedChangeListener(this);
    }

    /**
     * 返回极光返回的消息更新列表
     */
    @Override
    public void onPushChatListener(String pushKey, MessageVo vo) {
        // pushKey must not be null. Only these two keys add a row, and a null vo is dropped.
        if (pushKey.equals("chatRedPaper") || pushKey.equals("chatImg")) {
            if (vo != null) {
                refreshList(vo);
            }
        }
    }

    private void refreshList(MessageVo vo) {
        // Appends to the list the adapter reads; the adapter's overridden notify then scrolls to
        // the new last row.
        imMessages.add(vo);
        adapter.notifyDataSetChanged();
    }

    /**
     * <p>
     * 方法功能描述: 隐藏emoji面板
     * </p>
     */
    public void hideEmoji() {
        faceRelativeLayout.hideFaceBtn();
    }

    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    // = 处理事件
    // ＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝

    @Override
    public void onClick(View v) {
        // Only the send button's id is handled; other ids fall through to default.
        switch (v.getId()) {
        case R.id.bt_redhall_send:
            sendTxtMessage();

            break;

        default:
            break;
        }
    }

    /**
     * 展开或收起多媒体功能面板
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Opening the media panel clears input focus and closes the emoji panel and keyboard, so
        // only one panel is open at a time.
        if (isChecked) {// 多媒体聊天
            mEtBody.clearFocus();
            faceRelativeLayout.hideFaceView();
            hideSoftKeyboard();
            mRgContainer.setVisibility(View.VISIBLE);
        } else {
            mRgContainer.setVisibility(View.GONE);
        }
        // In both branches the scroll is queued as a message, so it runs after this callback
        // returns and the panel change is in place.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 根据消息列表的edittext中的文本来 判断 来改变 显示发送文字信息的按钮
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Text swaps the more checkbox for the send button. If the media panel was open, it is
        // hidden and the checkbox unchecked, which re-enters onCheckedChanged(CompoundButton) with
        // false and posts a scroll.
        if (!TextUtils.isEmpty(s)) {// 判断editext中的内容是否有  ，有就显示发送按钮隐藏其他显示多媒体按钮
            mCbMore.setVisibility(View.GONE);
            mBtSend.setVisibility(View.VISIBLE);
            if (mRgContainer.getVisibility() == View.VISIBLE) {// 隐藏功能按钮的布局
                mRgContainer.setVisibility(View.GONE);
                mCbMore.setChecked(false);
            }
        } else {// 没有内容时切换至多媒体按钮
            // isEmpty does not trim, so whitespace-only text keeps the send button visible;
            // sendTxtMessage trims it and then sends nothing.
            mCbMore.setVisibility(View.VISIBLE);
            mBtSend.setVisibility(View.GONE);
        }
    }

    /**
     * 发红包 发图片
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button works as a one-shot action: it is unchecked right after its action so
        // the same button can be tapped again.
        switch (checkedId) {
        case R.id.redhall_chat_rb4://红包大厅聊天室跳转至  发红包
            UIUtils.openActivity(getActivity(), RedHallSendRedActivity.class);
            mGoSendRed.setChecked(false);
            break;
        case R.id.redhall_chat_rb2: //红包大厅聊天界 发送聊天图片
            preparSendImageMsg();
            mGoSendImg.setChecked(false);
            break;
        default:
            break;
        }
        // Runs for every id, including the default branch, and closes the media panel through
        // onCheckedChanged(CompoundButton).
        mCbMore.setChecked(false);
    }

    /**
     * <p>
     * 方法功能描述: 选择要发送的图片
     * </p>
     */
    private void preparSendImageMsg() {
        // The request codes must match the checks in onActivityResult.
        UIUtils.openDialogForImage(Constants.REQUEST_CAMERA, Constants.REQUEST_GALLERY, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Holds one file per upload, keyed by the current time in milliseconds as a string.
        Map<String, File> map = new HashMap<String, File>();
        Uri comparessUri = null;

        // Results other than RESULT_OK, such as a cancelled pick, do nothing and show no toast.
        if (resultCode == Activity.RESULT_OK) {
            // 拍摄的图片
            if (requestCode == Constants.REQUEST_CAMERA) {
                // The camera result is read back from a fixed file in the external storage root
                // named by Constants.PHOTO_FILE_NAME.
                tempFile = new File(Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME);
                if (tempFile != null) {
                    comparessUri = Uri.fromFile(tempFile);
                }
            } else if (requestCode == Constants.REQUEST_GALLERY && data != null) {
                // 从图库中选择图片
                comparessUri = data.getData();
            }
            // The URI stays null for a gallery result without data or an unknown request code, and
            // that case shows the retry toast. A null result from compressPic skips the upload
            // with no message.
            if (comparessUri != null) {
                upLoadImageFile = ImageFactory.compressPic(mContext, comparessUri);
                if (upLoadImageFile != null) {
                    map.put(String.valueOf(System.currentTimeMillis()), upLoadImageFile);
                    uploadChatImg(map);
                }
            } else {
                ShowToast.show(UIUtils.getContext(), "请重新选择");
            }
        }
    }

    /**
     * <p>
     * 方法功能描述: 上传图片信息
     * </p>
     */
    private void uploadChatImg(Map<String, File> fileMap) {
        // 先在列表中显示本地图片，再上传
        sendVo = new MessageVo();
        // Each upload keeps its own row and files, which its callback restores before the shared
        // handlers run. The row is shown at once with the local file URI, and onSuccess replaces
        // it with the server path.
        sendVo.setName(SPUtils.getString(mContext, "truename"));
        // The local file URI becomes the row's content until onSuccess swaps in the server path.
        sendVo.setContent(Uri.fromFile(upLoadImageFile).toString());
        sendVo.setPhotoPath(SPUtils.getString(UIUtils.getContext(), "photoPath"));
        sendVo.setPhotoName(SPUtils.getString(UIUtils.getContext(), "photoName"));
        sendVo.setIsRecive(false);
        sendVo.setMsgType(RedHallChatListAdapter.MESSAGE_TYPE_SENT_IMAGE);
        refreshList(sendVo);

        UploadFilesVo upVo = new UploadFilesVo();
        upVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
        // If a second image is picked before the first upload returns, the shared fields point at
        // the second one; these captured copies put the first upload's row and files back before
        // its handler runs.
        final MessageVo vo = sendVo;
        final File file = upLoadImageFile;
        final File temp = tempFile;
        HttpRequest.sendFilePost("upload_cloud_evaluate.do", fileMap, upVo, new HttpRequest.OnFileUpLoadListener() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress goes to this fragment's own onLoading, which ignores it.
                RedHallChatFragment.this.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(String json) {
                sendVo = vo;
                upLoadImageFile = file;
                tempFile = temp;
                RedHallChatFragment.this.onSuccess(json);
            }

            @Override
            public void onFailure(HttpException ex, String error) {
                sendVo = vo;
                upLoadImageFile = file;
                tempFile = temp;
                RedHallChatFragment.this.onFailure(ex, error);
            }
        });
    }

    /**
     * <p>
     * 方法功能描述: 删除发送的图片+ 拍的+选取
     * </p>
     */
    private void deleteSendImgFile() {
        // Each file is deleted and then nulled, so a later call cannot delete the same file twice.
        // On the gallery path tempFile is null unless something set it earlier.
        if (upLoadImageFile != null) {
            upLoadImageFile.delete();
            upLoadImageFile = null;
        }
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
    }

    /**
     * <p>
     * 方法功能描述: 发送文本消息
     * </p>
     */
    private void sendTxtMessage() {
        // The text is trimmed first, so "  hi  " is posted as "hi" and whitespace-only input sends
        // nothing and stays in the box.
        String messageBody = mEtBody.getText().toString().trim();
        if (!TextUtils.isEmpty(messageBody)) {
            MessageVo vo = new MessageVo();
            vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
            vo.setContent(messageBody);
            vo.setName(SPUtils.getString(mContext, "truename"));//默认显示真实用户名字
            // Clearing the box fires afterTextChanged with empty text, which swaps the send button
            // back to the more checkbox.
            mEtBody.setText(null);

            // The post is sent before the avatar fields and msgType are filled in, and with null
            // callbacks, so the row is added without waiting for the server reply.
            HttpRequest.sendHttpPost("send_msg.do", vo, null, null, false);

            vo.setPhotoPath(SPUtils.getString(UIUtils.getContext(), "photoPath"));
            vo.setPhotoName(SPUtils.getString(UIUtils.getContext(), "photoName"));
            vo.setIsRecive(false);
            vo.setMsgType(RedHallChatListAdapter.MESSAGE_TYPE_SENT_TXT);
            refreshList(vo);
        }
    }

    /**
     * <p>
     * 方法功能描述: 供上传成功调用发送图片信息
     * </p>
     */
    private void sendImageMsg() {
        // userId is set only here, after the upload; by now onSuccess has replaced content with
        // the server path, so the posted message carries that path and not the local URI.
        sendVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
        HttpRequest.sendHttpPost("send_img_msg.do", sendVo, null, null, false);
    }

    // ############### 以下代码为emoji控制 ######################

    /**
     * 隐藏所有的额外布局
     */
    public boolean hideExtraView() {
        // Both hiders run before the OR, so neither is skipped. The result is true if either the
        // keyboard or the emoji panel was actually closed.
        boolean hideSoftKeyboard = hideSoftKeyboard();
        boolean hideFaceView = faceRelativeLayout.hideFaceView();
        mCbMore.setChecked(false);
        return hideSoftKeyboard || hideFaceView;
    }

    private boolean hideSoftKeyboard() {
        mEtBody.clearFocus();
        // The window token comes from the activity's focused view, so the hide is attempted only
        // when the input method is active and some view has focus; otherwise the result is false.
        if (inputMethodManager.isActive() && ((Activity) mContext).getCurrentFocus() != null) {
            return inputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

    @ViewInject(R.id.faceRelativeLayout)
    private FaceRelativeLayout faceRelativeLayout;
    private Context mContext;
    private InputMethodManager inputMethodManager;

    @ViewInject(R.id.rg_redhall_container)
    private RadioGroup mRgContainer;

    @ViewInject(R.id.cb_redhall_more)
    private CheckBox mCbMore;

    /**
     * 滚动消息列表到最后一条
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Selects the adapter's last index, so the newest message is in view.
            mLvContents.setSelection(adapter.getCount() - 1);
        }
    };

    /**
     * 显示表情面板
     */
    @Override
    public void faceViewShow() {
        // Showing the emoji panel closes the keyboard and the media panel and drops input focus,
        // then scrolls to the end.
        hideSoftKeyboard();
        mCbMore.setChecked(false);
        mEtBody.clearFocus();
        handler.sendEmptyMessage(0);
    }

    /**
     * 隐藏表情面板
     */
    @Override
    public void faceViewHide() {
        handler.sendEmptyMessage(0);
    }

    /**
     * 监听滚动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll-state change, including returning to idle, closes the keyboard, emoji panel
        // and media panel.
        hideExtraView();
        mEtBody.clearFocus();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 内容框 获取焦点时 隐藏其他工作框框
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when the message box gains focus; losing focus or focus on other views is
        // ignored.
        if (v.getId() == R.id.et_redhall_chatroom && hasFocus) {
            mCbMore.setChecked(false);
            faceRelativeLayout.hideFaceView();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(String json) {
        Gson gson = new Gson();
        UploadFilesVo responseVo = gson.fromJson(json, UploadFilesVo.class);
        if (responseVo != null) {
            // Only returnCode "1" counts as success; any other code shows the server's resultMsg.
            if (responseVo.getReturnCode().equals("1")) {
                List<GoodsViewPhotoVoList> photoVoLists = responseVo.getPhotoVoLists();
                // An empty photo list leaves the row showing its local URI and posts no message,
                // but the files below are still deleted.
                if (!photoVoLists.isEmpty()) {
                    GoodsViewPhotoVoList goodsViewPhotoVoList = photoVoLists.get(0);
                    // The URL is photoPath and photoName joined by a slash, e.g. "chat/2" and
                    // "a.jpg" give "chat/2/a.jpg"; the adapter later adds its image-host prefix.
                    String url = goodsViewPhotoVoList.getPhotoPath() + "/" + goodsViewPhotoVoList.getPhotoName();
                    sendVo.setContent(url);
                    adapter.notifyDataSetChanged();
                    sendImageMsg();
                }
            } else {
                ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
            }
        }
        // Runs on every response, successful or not, so the compressed file and camera file never
        // outlive the upload.
        deleteSendImgFile();
    }

    @Override
    public void onFailure(HttpException ex, String error) {
        // On failure the files go and the pending row is removed; HttpRequest has already told
        // the user. No message post is made.
        imMessages.remove(sendVo);
        adapter.notifyDataSetChanged();
        deleteSendImgFile();
    }
}
