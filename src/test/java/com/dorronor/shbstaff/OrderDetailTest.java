/*
 * Robolectric tests of the order detail screen. They cover a live order with its map fragment, a
 * finished order without one, an unknown order, and the labels, products, calls and navigation
 * that each order state brings. Screens are opened with buildIntent and count as ready once the
 * sheet shows the order id. Map views are reached through the fragment tagged "map". Started
 * activities are read from the application's shadow as data strings, and installed packages are
 * faked in the shadow package manager.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.dorronor.shbstaff.activity.OrderDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The order detail with its map. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ServerTest {

    @After
    public void noFix() {
        // A system property set by a test stays set for the whole JVM, so clearing it keeps later
        // tests from inheriting it.
        System.clearProperty("amap.fix");
    }

    private static OrderDetailActivity open(Activity from, String orderId) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.Companion.buildIntent(from, orderId)).setup().get();
        // tvOrderNum in the sheet holds the id once the detail has loaded.
        waitFor(() -> orderId.equals(text(a, R.id.tvOrderNum)));
        return a;
    }

    /** Text of a visible view of the sheet, else null (the map card has its own tv_shop_name). */
    private static String text(Activity a, int id) {
        View view = a.findViewById(R.id.nsvScroll).findViewById(id);
        // The view is cast to TextView, so for any other view only the hidden case, which returns
        // null, can be asked.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private static AMap map(OrderDetailActivity a) {
        return ((TextureMapView) a.getSupportFragmentManager().findFragmentByTag("map").requireView()
                .findViewById(R.id.mvMap)).getMap();
    }

    private static String started() {
        // Takes the next started activity off the queue, so each call reads a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    /** Taps a view of the map; for iv_go returns the navigation sheet or null. */
    private static Dialog tap(OrderDetailActivity a, int id) {
        // Cleared first, so a tap that opens no dialog returns null.
        ShadowDialog.reset();
        a.getSupportFragmentManager().findFragmentByTag("map").requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void install(Activity a, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Makes the package manager report the app as installed.
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    @Test
    public void liveWaimaiOrderWithItsMap() {
        System.setProperty("amap.fix", "31.85,117.28");
        OrderDetailActivity a = open(login(), "106");
        assertEquals("沙县小吃(宿州路店)", text(a, R.id.tv_shop_name));
        assertEquals("周先生 尾号0106", text(a, R.id.tvCustomerInfo));
        assertEquals("18.00", text(a, R.id.tvOrderInfoPrice));
        assertTrue(findText(a.findViewById(R.id.llBtnContainer), "我已到店") != null);
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rvOrderTimeline)).getAdapter().getItemCount());

        // allroute gives 106..109: markers, 106 routed, the others dashed
        AMap map = map(a);
        // The markers appear later than the detail, hence the wait; 4 * 2 + 2 gives ten.
        waitFor(() -> map.getMapScreenMarkers().size() == 4 * 2 + 2);
        assertEquals(4, map.getPolylines().size());
        assertEquals(3, map.getPolylines().stream().filter(p -> p.getOptions().isDottedLine()).count());

        tap(a, R.id.mvMap);
        // Tapping the map hides the detail sheet, and a second passes before its state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN,
                BottomSheetBehavior.from(a.findViewById(R.id.nsvScroll)).getState());

        // the status label is counted again each minute
        ((TextView) a.findViewById(R.id.tv_order_status)).setText("");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(text(a, R.id.tv_order_status).startsWith("剩余"));

        a.findViewById(R.id.ivQuestion).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "金牌骑手") != null);
        a.findViewById(R.id.iv_call_bottom).performClick();
        assertEquals("tel:13700000106", started());

        tap(a, R.id.iv_go).findViewById(R.id.tv_gaode).performClick();
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        // Without Gaode installed, the screen sends the user to its market page instead.
        assertEquals("market://details?id=com.autonavi.minimap", started());
        install(a, "com.baidu.BaiduMap");
        tap(a, R.id.iv_go).findViewById(R.id.tv_baidu).performClick();
        // With Baidu installed, the Baidu option opens its direction link.
        assertTrue(started().startsWith("baidumap://map/direction?origin="));

        // an action reloads the detail: the time line keeps its width
        RecyclerView timeline = a.findViewById(R.id.rvOrderTimeline);
        // The width of the first timeline row is taken before the action and compared again after
        // the reload.
        int width = timeline.getChildAt(0).getLayoutParams().width;
        findText(a.findViewById(R.id.llBtnContainer), "我已到店").performClick();
        waitFor(() -> findText(a.findViewById(R.id.llBtnContainer), "我已取货") != null);
        assertEquals(width, timeline.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void finishedOrderShowsStaticHeaderAndNoMap() {
        Activity main = login();
        OrderDetailActivity a = open(main, "110");
        // A finished order gets no map fragment, and the static header llTop shows instead.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("map"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llTop).getVisibility());
        assertEquals("#10", text(a, R.id.tvOrderDayNum));
        assertEquals("已完成", text(a, R.id.tvOrderStatus));
        assertNull(text(a, R.id.tv_order_num));

        // an unknown order: the server's message, an empty screen
        OrderDetailActivity missing = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.Companion.buildIntent(main, "999")).setup().get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The sheet stays empty: tvOrderNum is blank.
        assertEquals("", text(missing, R.id.tvOrderNum));
    }

    @Test
    public void rulesOfTheScreen() {
        System.setProperty("amap.fix", "31.85,117.28");
        Activity main = login();
        // status label and tip row, by the order's state
        String[][] states = {
                {"107", "待取送", "剩余", "转单自骑手李四（13800000002），点击联系"},
                {"105", "待抢单", "剩余", "备注：顺路单，请尽快接单"},
                {"108", "待完成", "已超时", "订单已超时，请尽快处理"},
                {"106", "待取送", "剩余", "订单即将超时，请尽快处理"},
                {"109", "待完成", "剩余", null}};
        // Each row holds the order id, the price label, the status prefix and the tip text, with
        // null where the tip row is hidden.
        for (String[] s : states) {
            OrderDetailActivity a = open(main, s[0]);
            // The order id is the failure message, so a failing row names its order.
            assertEquals(s[0], s[1], text(a, R.id.tv_price));
            assertTrue(s[0], text(a, R.id.tv_order_status).startsWith(s[2]));
            assertEquals(s[0], s[3], text(a, R.id.tv_tip));
        }

        // products: one basket flat, two baskets under their headers, errands as one line
        OrderDetailActivity one = open(main, "101");
        assertEquals(2, ((ViewGroup) one.findViewById(R.id.llProductContainer)).getChildCount());
        ViewGroup baskets = open(main, "106").findViewById(R.id.llProductContainer);
        assertEquals(4, baskets.getChildCount());
        assertTrue(findText(baskets.getChildAt(3), "蒸饺") != null);
        OrderDetailActivity mai = open(main, "109");
        assertEquals("帮我买", text(mai, R.id.tvOrderTypeTitle));
        assertEquals("洗衣液,纸巾", text(mai, R.id.tvRunProduct));
        // null because the product container is hidden for an errand.
        assertNull(text(mai, R.id.llProductContainer));
        one.findViewById(R.id.iv_call_top).performClick(); // a shop with two numbers
        ShadowLooper.idleMainLooper();
        // The call button offers the shop's numbers in a QMUI bottom sheet instead of dialling.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIBottomSheet);

        // navigation: the shop while taking, the customer while delivering, none when open
        install(main, "com.autonavi.minimap");
        String[][] targets = {{"106", "dlat=31.86&dlon=117.285&dname=宿州路18号"},
                {"108", "dlat=31.88&dlon=117.31&dname=合肥站"}};
        for (String[] t : targets) {
            OrderDetailActivity a = open(main, t[0]);
            tap(a, R.id.iv_go).findViewById(R.id.tv_gaode).performClick();
            // Decoded so the Chinese place name compares as plain text; the expected part holds
            // the dlat, dlon and dname parameters.
            assertTrue(t[0], Uri.decode(started()).contains(t[1]));
        }
        // Order 102 opens no navigation sheet, so tap returns null.
        assertNull(tap(open(main, "102"), R.id.iv_go));
    }
}
