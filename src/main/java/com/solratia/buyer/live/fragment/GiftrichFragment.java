/*
 * Shows a horizontal strip of type "6" gifts, fetched from the same endpoint GiftniceFragment
 * uses, and lets the user send one. onCreateView sets up the list and calls loadData. Its GET
 * callback parses the JSON with Gson, filters the entries and attaches the nested
 * GiftItem2Adapter, which has its own row layout and view ids. Tapping a free gift posts the entry
 * on the default EventBus and finishes the host activity, while a paid gift asks for confirmation
 * first. A network failure shows a toast.
 */
package com.solratia.buyer.live.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.live.vo.LiveGiftListVo;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftrichFragment extends Fragment {
    private List<LiveGiftListVo.ArrayBean> array;
    private RecyclerView rcv_gift_haohua;
    private GiftItem2Adapter giftItemAdapter;




    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_giftrich,container,false);
      rcv_gift_haohua=(RecyclerView) view.findViewById(R.id.rcv_gift_haohua);
      LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_gift_haohua.setLayoutManager(linearLayoutManager);
        // Loading starts each time the view is created, so recreating the view sends a new
        // request.
        loadData();
        return view;
    }


    private void loadData() {
        // Reset, then replaced by the parsed list when the response arrives.
        array = new ArrayList<>();
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.shop.example/index.php/Show/list_app_gifts";
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // getArray returns the full unfiltered gift list from the parsed response.
                LiveGiftListVo liveGiftListVo = gson.fromJson(responseInfo.result, LiveGiftListVo.class);
                array = liveGiftListVo.getArray();

                final List<LiveGiftListVo.ArrayBean> giftArray=new ArrayList<LiveGiftListVo.ArrayBean>();
                Log.d("TAG", "onSuccess: "+array.toString());
                // 只保留类型为 "6" 的礼物
                for (int i=0;i<array.size();i++){
                    if (array.get(i).getType().equals("6")){
                        giftArray.add(array.get(i));
                    }
                }


                //绑定适配器
                giftItemAdapter = new GiftItem2Adapter(getActivity(), giftArray);
                rcv_gift_haohua.setAdapter(giftItemAdapter);
                giftItemAdapter.setItenClickListener(new GiftItem2Adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int postion) {
                      // A gift counts as free only when its cost string is exactly "0".
                      if (giftArray.get(postion).getNeedcoin().equals("0"))
                        {
                            // Posting the entry hands the chosen gift to subscribers; finish then
                            // closes the picker.
                            EventBus.getDefault().post(giftArray.get(postion));
                            getActivity().finish();
                        }

                        else {
                            //收费礼物，点击之后弹出提示，确认后赠送礼物
                            final DialogUtils utils = new DialogUtils(getActivity());

                            utils.createDialog("立即付款","以后再说","温馨提示","赠送礼物将扣除礼品金",null);
                            // Confirm sends the same event as the free path, finishes the
                            // activity, then dismisses the dialog.
                            utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                                @Override
                                public void onConfirmClick(DialogInterface dialog, int which) {
                                    EventBus.getDefault().post(giftArray.get(postion));
                                    getActivity().finish();
                                    utils.dialogDismiss();
                                }
                            });
                        }
                    }
                });


                // The emptiness check keeps get(0) from throwing on an empty response.
                if (!array.isEmpty()) {
                    Log.e("tag", array.get(0).toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // No adapter is attached on failure, so the strip stays blank and nothing retries.
                ShowToast.show(UIUtils.getContext(),"网络请求失败，检查网络是否连接");
            }
        });
    }



    /**
     * Nested gift-row adapter bound to gift_rcv_item2 and its ids; being static, it holds no
     * reference to the enclosing fragment.
     */
    static class GiftItem2Adapter extends RecyclerView.Adapter<GiftItem2Adapter.ViewHolder> {

        Context mcontext;
        /**
         * Held by reference; loadData builds a fresh list for each response.
         */
        List<LiveGiftListVo.ArrayBean> mlist;



        public GiftItem2Adapter(Context context, List<LiveGiftListVo.ArrayBean> list) {
            mcontext = context;
            mlist = list;
        }



        public interface OnItemClickListener {
            void onItemClick(View view, int postion);

        }

        /**
         * Only one listener is kept, so a later call replaces an earlier one.
         */
        public void setItenClickListener(OnItemClickListener itenClickListener) {
            this.itenClickListener = itenClickListener;
        }

        public OnItemClickListener itenClickListener;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.gift_rcv_item2, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (mlist != null && mlist.size() > 0) {
                // The icon path is appended to the server prefix; name "X" costing 100 shows as
                // "X(100)".
                String url = "http://live.shop.example/" + mlist.get(position).getGiftIcon();
                ImageLoadHelper.displayImage(url.trim(),holder.giftimage);
                holder.giftcast.setText(mlist.get(position).getGiftname() + "(" + mlist.get(position).getNeedcoin() + ")");
            }
        }

        @Override
        public int getItemCount() {
            // An empty filtered list gives zero rows, and bind is never called.
            return mlist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView giftimage;
            TextView giftcast;
            public ViewHolder(View itemView) {
                super(itemView);
                giftimage = (ImageView) itemView.findViewById(R.id.gift_num_image2);
                giftcast = (TextView) itemView.findViewById(R.id.gift_num_text2);
                // Only the icon image is wired for clicks.
                giftimage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                if (itenClickListener!=null){
                    // The holder's position indexes the same giftArray the fragment's listener
                    // reads.
                    itenClickListener.onItemClick(v,getPosition());
                }
            }
        }
}}
