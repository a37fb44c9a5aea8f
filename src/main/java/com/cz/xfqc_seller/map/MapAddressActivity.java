/*
 * Draws a route on a Baidu map from the JingWeiDu points passed in the "list" extra. onCreate
 * reads the extras and binds the views. It then calls initLoadPoints, which converts every point
 * from WGS-84 to BD-09 in place, turns the points into LatLng objects and adds one marker per
 * point, plus a red polyline when there are two or more. The camera then centres on the first
 * point. Markers are kept in mMarkerList_ in the same order as routePoints, so a clicked marker
 * can be mapped back to its source point. MapView pause, resume and destroy follow the activity
 * lifecycle, and the marker bitmaps are released on destroy.
 */
package com.cz.xfqc_seller.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.bean.JingWeiDu;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.PositionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapAddressActivity extends BaseActivity {

	private BitmapDescriptor mBitmapDescriptor;// 轨迹点的通用样式
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	ImageView im_title_left , im_chaxun ,im_title_right;
	TextView tv_didian;
	View top_map;
	private double lat;// 纬度
	private double lot;// 经度
	private int type_;
	/**
	 * initLoadPoints replaces this with the converted list, whose indexes line up with gPoints and
	 * mMarkerList_.
	 */
	private ArrayList<JingWeiDu> routePoints = new ArrayList<JingWeiDu>();// 接口返回的位置
	private LatLng[] gPoints;// 通过接口返回的位置转换为当前地图样式
	private BitmapDescriptor sBitmapDescriptor;// 起点
	private BitmapDescriptor eBitmapDescriptor;// 终点
	LocationListener loc_listener;

	private List<Marker> mMarkerList_ = new ArrayList<Marker>();// 点覆盖物的位置点集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启百度定位接口
		startBaiduLocation(); 
		// 获取定位结果
		getBaiduLocationResult();
		setContentView(R.layout.activity_map);
		type_ = getIntent().getIntExtra("type", 0);
		// 轨迹点由调用方以 "list" (ArrayList<JingWeiDu>) 传入
		if (getIntent().getSerializableExtra("list") != null) {
			routePoints = (ArrayList<JingWeiDu>) getIntent().getSerializableExtra("list");
		}
		findViews();
		if (type_ != 0 && type_ != 1) {
		}
		setListeners();
		// findViews has to run before this line, because mMapView stays null until then.
		mBaiduMap = mMapView.getMap();
		// 设置地图显示的类型
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 轨迹点的样式---在用一张TU时推荐使用
		mBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.huodong_dizhi);
		// 加载点文件
		initLoadPoints();
		// 设置点覆盖物的点击事件
		mBaiduMap.setOnMarkerClickListener(markListener);
		// gPoints is only assigned by initLoadPoints, so this check must stay after that call. The
		// centre and zoom 16 are applied together in one update.
		if (gPoints.length > 0) {
			// 不用百度自动一直放大或者缩小
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					gPoints[0], 16f);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void setListeners() {
		im_chaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		im_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapAddressActivity.this.finish();
			}
		});

		im_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
			}
		});
		
	}

	@Override
	public void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		im_title_right = (ImageView) findViewById(R.id.im_title_right);
		im_chaxun = (ImageView) findViewById(R.id.im_chaxun);
		tv_didian = (TextView) findViewById(R.id.tv_didian);
		mMapView = (MapView) findViewById(R.id.map_view);
		top_map = findViewById(R.id.top_map);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	// 加载点
	private void initLoadPoints() {
		// 道路轨迹点
		routePoints = getList();
		// getPoints keeps the order and length of its input, so gPoints[i] and routePoints.get(i)
		// describe the same point.
		gPoints = getPoints(routePoints);

		LogUtil.showLog(this.getClass(), "gPoints.size===>" + gPoints.length);
		// With two or more points, the first gets the end icon and label and the last gets the
		// start icon and label. For three points, index 0 is the end, index 2 the start and index
		// 1 a plain route marker.
		if (gPoints.length > 1) {
			// 添加起点图标
			sBitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.yuyue_qidian);
			// 添加终点图标
			eBitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.yuyue_zhongdian);
			// 添加定位点
			OverlayOptions option = null;
			List<LatLng> pts = new ArrayList<LatLng>();
			for (int i = 0; i < gPoints.length; i++) {
				pts.add(gPoints[i]);
			}
			OverlayOptions textOption = null;
			for (int i = 0; i < gPoints.length; i++) {
				if (i == 0) {
					option = new MarkerOptions().position(gPoints[0]).icon(
							eBitmapDescriptor);
					textOption = new TextOptions().fontSize(26)
							.fontColor(0xFF000000).text("终点")// 显示的文字
							.typeface(Typeface.DEFAULT_BOLD)// 字体样式
							.zIndex(8) // 设置文字的显示规则,只会显示最上层文字
					.position(gPoints[0]);

				} else if (i == gPoints.length - 1) {
					option = new MarkerOptions()
							.position(gPoints[gPoints.length - 1]).icon(
									sBitmapDescriptor);
					textOption = new TextOptions().fontSize(26)
							.fontColor(0xFF000000).text("起点")// 显示的文字
							.typeface(Typeface.DEFAULT_BOLD)// 字体样式
							.zIndex(8) // 设置文字的显示规则,只会显示最上层文字
							.position(gPoints[gPoints.length - 1]);
				} else {
					// 向地图上加定位点
					option = new MarkerOptions().position(gPoints[i]).icon(
							mBitmapDescriptor);
				}

				// Only the marker goes into mMarkerList_, not the text overlay, so list index i
				// stays equal to point index i.
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				if (i == 0 || i == gPoints.length - 1) {
					mBaiduMap.addOverlay(textOption);
				}
				mMarkerList_.add(marker);
			}
			// The red line joins the points in list order, from index 0 to the last, and is added
			// after all the markers.
			OverlayOptions po = new PolylineOptions().width(5).color(Color.RED)
					.points(pts);
			mBaiduMap.addOverlay(po);

		} else {
			// A single point gets one plain marker, with no labels and no line; an empty list adds
			// nothing.
			if (gPoints.length == 1) {
				OverlayOptions option = new MarkerOptions()
						.position(gPoints[0]).icon(mBitmapDescriptor);
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				mMarkerList_.add(marker);
			}
		}
	}

	// 当点覆盖物被点击时调用此回调函数
	private BaiduMap.OnMarkerClickListener markListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			// indexOf returns the point's index because markers were added in the same order as
			// routePoints.
			if (mMarkerList_.contains(marker)) {
				int index = mMarkerList_.indexOf(marker);
				showPointTip(index);
			}
			return false;
		}
	};

	private void showPointTip(int index) {
		if (routePoints != null && routePoints.size() > 0) {
			routePoints.get(index).getDate();
			String type = routePoints.get(index).getType();
			if (type.equals("20") || type.equals("21")) {
			} else if (type.equals("22") || type.equals("23")) {

			}
		}
	}

	/**
	 * Builds each LatLng with latitude first: a point with getWeidu 30.0 and getJingdu 120.0
	 * becomes LatLng(30.0, 120.0). The array has one slot per input point.
	 */
	private LatLng[] getPoints(ArrayList<JingWeiDu> pointList) {
		LatLng[] tempPoints = new LatLng[pointList.size()];
		for (int i = 0; i < pointList.size(); i++) {
			double lat = pointList.get(i).getWeidu();
			double lot = pointList.get(i).getJingdu();
			LogUtil.showLog(this.getClass(), "lat===>" + lat + "  lot===>" + lot);
			tempPoints[i] = new LatLng(lat, lot);
		}
		return tempPoints;
	}

	/**
	 * The beans themselves are converted, not copies, because the BD-09 values are written back
	 * into them; points whose conversion map is null are left out. Since the values are
	 * overwritten, running this twice on the same beans would convert them twice, so
	 * initLoadPoints must run only once.
	 */
	private ArrayList<JingWeiDu> getList() {
		ArrayList<JingWeiDu> list = new ArrayList<JingWeiDu>();
		for (int i = 0; i < routePoints.size(); i++) {
			JingWeiDu bean = routePoints.get(i);

			// The returned map carries the new values under the keys "lat" and "lot".
			Map<String, Double> map = PositionUtil.wgs84_to_bd09(bean.getWeidu(), bean.getJingdu());// 转换为百度坐标
			if (map != null) {
				bean.setJingdu(map.get("lot"));
				bean.setWeidu(map.get("lat"));
				list.add(bean);
			}
		}
		return list;
	}

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// The marker images are released only after the map view is destroyed, and each field is
		// nulled so it is not released a second time.
		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
			mBitmapDescriptor = null;
		}
		if (sBitmapDescriptor != null) {
			sBitmapDescriptor.recycle();
			sBitmapDescriptor = null;
		}
		if (eBitmapDescriptor != null) {
			eBitmapDescriptor.recycle();
			eBitmapDescriptor = null;
		}
	}

}
