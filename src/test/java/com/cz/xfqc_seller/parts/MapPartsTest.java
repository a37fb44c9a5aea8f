/*
 * Tests the two map screens on the Baidu map SDK: one shows a single point with its address, the
 * other draws a route from a list of points. Both tests read what the activity added to the map
 * through its overlay lists and map status.
 */
package com.cz.xfqc_seller.parts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextOptions;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.bean.JingWeiDu;
import com.cz.xfqc_seller.map.MapAddressActivity;
import com.cz.xfqc_seller.map.ShowPointMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MapPartsTest extends PartsTestBase {

    @Test
    public void pointMapShowsAddressAndOneMarkerAtThePoint() {
        // Latitude, longitude and address text arrive as intent extras.
        ShowPointMapActivity a = Robolectric.buildActivity(ShowPointMapActivity.class, new Intent()
                .putExtra("latitude", 34.75).putExtra("longitude", 113.62).putExtra("addr", "人民路1号"))
                .setup().get();
        assertEquals("人民路1号", text(a, R.id.tv_addr));
        MapView mv = a.findViewById(R.id.map_shop);
        BaiduMap map = mv.getMap();
        // Exactly one overlay: a marker at the passed coordinates, compared with zero tolerance,
        // at zoom 16.
        assertEquals(1, map.getOverlays().size());
        Marker m = (Marker) map.getOverlays().get(0);
        assertEquals(34.75, m.getPosition().latitude, 0);
        assertEquals(113.62, m.getPosition().longitude, 0);
        assertEquals(16f, map.getMapStatus().zoom, 0);
        // The map view's first child is taken as its zoom controls, which must be invisible.
        assertEquals(View.INVISIBLE, ((ZoomControls) mv.getChildAt(0)).getVisibility());
    }

    @Test
    public void routeMapDrawsStartEndMiddleLabelsAndLine() {
        ArrayList<JingWeiDu> pts = new ArrayList<>();
        // Three points, each 0.01 further in both latitude and longitude from 34.70, 113.60, all
        // of type "20".
        for (int i = 0; i < 3; i++) {
            JingWeiDu p = new JingWeiDu();
            p.setWeidu(34.70 + i * 0.01);
            p.setJingdu(113.60 + i * 0.01);
            p.setType("20");
            pts.add(p);
        }
        MapAddressActivity a = Robolectric.buildActivity(MapAddressActivity.class,
                new Intent().putExtra("list", pts)).setup().get();
        BaiduMap map = ((MapView) a.findViewById(R.id.map_view)).getMap();
        List<OverlayOptions> o = map.getAddedOverlayOptions();
        assertEquals(6, o.size()); // end marker + label, middle marker, start marker + label, line
        // Index 1 is the end label and index 4 the start label, so the marker at index 0 belongs
        // to the end point.
        assertEquals("终点", ((TextOptions) o.get(1)).getText());
        assertEquals("起点", ((TextOptions) o.get(4)).getText());
        MarkerOptions first = (MarkerOptions) o.get(0);
        // The line passes through all three points.
        assertEquals(3, ((PolylineOptions) o.get(5)).getPoints().size());
        // The map is centred on the position of the marker at index 0.
        assertEquals(first.getPosition(), map.getMapStatus().target);
        assertEquals(34.70, first.getPosition().latitude, 0.02); // converted to Baidu coordinates
        // The title bar's left image finishes the screen.
        a.findViewById(R.id.im_title_left).performClick();
        assertEquals(true, a.isFinishing());
    }
}
