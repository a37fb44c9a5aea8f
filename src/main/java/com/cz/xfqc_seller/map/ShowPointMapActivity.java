/*
 * Shows one place on a Baidu map. The latitude, longitude and address text come from the intent.
 * The map is centred on that point at zoom 16, its built-in zoom buttons are hidden and a single
 * marker is placed there. The title bar's left button closes the screen through onLeftBtnClick.
 */
package com.cz.xfqc_seller.map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.widget.MyTitleView;

// 地图定位
public class ShowPointMapActivity extends Activity implements MyTitleView.LeftBtnListener {

    private String addr;
    BaiduMap mBaiduMap;
    BitmapDescriptor mCurrentMarker;
    MapView mMapView = null;
    private MyTitleView mMyTitleView;
    /**
     * These starting values are always replaced in onCreate, because getDoubleExtra returns its
     * own fallbacks (113.75 and 34.72) when an extra is missing.
     */
    private double longitude = 113.50; //经度
    private double latitude = 34.10;//纬度

    private TextView tv_addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialised before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_good_detail_map);

        longitude = getIntent().getDoubleExtra("longitude", 113.75);
        latitude = getIntent().getDoubleExtra("latitude", 34.72);
        addr = getIntent().getStringExtra("addr");

        Log.e("longitude", longitude + "");
        Log.e("latitude", latitude + "");

        findViews();

        mMapView = (MapView) findViewById(R.id.map_shop);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_addr.setText(addr);
        mBaiduMap = mMapView.getMap();

        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.baidumap_dingweidian);

        // LatLng takes latitude first, then longitude; the same point serves both as the camera
        // target and as the marker position.
        LatLng cenpt = new LatLng(latitude, longitude);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt).zoom(16).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        mBaiduMap.setMapStatus(mMapStatusUpdate);


        // 隐藏地图上的缩放控件
        int count = mMapView.getChildCount();
        // Only the MapView's direct children are checked for ZoomControls; INVISIBLE hides them
        // but keeps their layout space.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        OverlayOptions option = new MarkerOptions().position(cenpt).icon(
                mCurrentMarker);

        mBaiduMap.addOverlay(option);
    }

    /**
     * Registers this activity as the title bar's left-button listener and sets its text and back
     * icon; the right button gets an image but stays GONE.
     */
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("地图定位");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.fanhui_main);
        mMyTitleView.setRightBackGround(R.drawable.more);
        mMyTitleView.setRightButtonVisibility(View.GONE);

    }

    /**
     * The MapView is paused before the activity's own onPause runs, and onResume below follows the
     * same order.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and its reference dropped before super.onDestroy runs.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }
}
