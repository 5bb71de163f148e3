package com.solratia.buyer.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ShowToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;
import java.util.Locale;

/**
 * 店铺位置
 * <p>
 * Two uses, told apart by the extras:
 * <ul>
 * <li>Showing a store (store pages): "latitude" and "longitude" (Double), optionally
 * "store_detail_address". The map is centred there.</li>
 * <li>Choosing the store's position (opening or editing a store, started for a result): marked by
 * "city_name" (with "store_detail_address") or "edit_store_info" (with "latitude" and
 * "longitude"). A tap on the map chooses a position; the confirm button returns it with RESULT_OK
 * as the LatLng extra "latitude_longitude". Without a tap the map's centre is returned.</li>
 * </ul>
 * Without a position in the extras the map is centred on the current location.
 */
public class StoreLocationActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {

    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.store_location_address)
    private TextView mTvAddress;
    @ViewInject(R.id.store_location_position)
    private TextView mTvPosition;
    @ViewInject(R.id.store_location_confirm)
    private TextView mTvConfirm;

    private TencentMap mTencentMap;
    private TencentLocationManager mLocationManager;
    /** Where the map is centred. */
    private LatLng mCenter;
    /** The position tapped on the map, in choosing mode. */
    private LatLng mSelected;
    private boolean mIsChoosing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        mIsChoosing = intent.hasExtra("city_name") || intent.hasExtra("edit_store_info");
        mHeadTitle.setText(mIsChoosing ? "选择店铺位置" : "店铺位置");
        mHeadBack.setOnClickListener(this);

        String address = intent.getStringExtra("store_detail_address");
        if (TextUtils.isEmpty(address)) {
            mTvAddress.setVisibility(View.GONE);
        } else {
            mTvAddress.setText(address);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.store_location_map);
        mTencentMap = mapFragment.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);

        if (mIsChoosing) {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setOnClickListener(this);
            mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    mSelected = latLng;
                    mTvPosition.setText("已选择：" + format(latLng));
                }
            });
        } else {
            mTvConfirm.setVisibility(View.GONE);
        }

        Double latitude = toDouble(intent.getSerializableExtra("latitude"));
        Double longitude = toDouble(intent.getSerializableExtra("longitude"));
        if (latitude != null && longitude != null) {
            moveTo(new LatLng(latitude, longitude));
        } else {
            mTvPosition.setText("正在定位...");
            mLocationManager = TencentLocationManager.getInstance(this);
            TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(0).setInterval(500);
            mLocationManager.requestLocationUpdates(request, this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.store_location_confirm:
                LatLng position = mSelected != null ? mSelected : mCenter;
                if (position == null) {
                    ShowToast.show(this, "请在地图上点击选择店铺位置");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("latitude_longitude", position);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // One fix is enough; the updates are removed whatever the outcome.
        mLocationManager.removeUpdates(this);
        if (error == 0) {
            // A position tapped meanwhile is kept; the map is only centred on the fix.
            moveTo(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
        } else {
            mTvPosition.setText("");
            ShowToast.show(this, "定位失败,请确认是否打开定位功能");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    private void moveTo(LatLng latLng) {
        mCenter = latLng;
        mTencentMap.animateToNaviPosition(latLng, 0, 0);
        if (mSelected == null) {
            mTvPosition.setText(format(latLng));
        }
    }

    private static String format(LatLng latLng) {
        return String.format(Locale.CHINA, "纬度 %.6f，经度 %.6f", latLng.latitude, latLng.longitude);
    }

    private static Double toDouble(Serializable value) {
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
