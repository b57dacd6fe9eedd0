/*
 * A Robolectric test of an order's chat. From the home screen's pending tab it opens the chat of
 * order #7, checks that only that order's messages load, sends one message and sees a blank one
 * refused. It relies on ServerTest's helpers and on the orders and messages its server serves.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {

    /**
     * Climbs from the text "#n" to the view whose parent is the RecyclerView, which is the whole
     * row, and returns that row's chat icon.
     */
    private static View chatIcon(View page, String dayNum) {
        View row = findText(page, dayNum);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.iv_chat);
    }

    @Test
    public void chatIconOpensOrderChat() {
        MainActivity main = login();
        findText(main.findViewById(R.id.mi_indicator), "待取送").performClick();
        ViewPager pager = main.findViewById(R.id.tab_viewpager);
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(1).requireView();
        RecyclerView rows = page.findViewById(R.id.rvList);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, chatIcon(page, "#6").getVisibility()); // status 1: no chat
        // Scrolls so that #7's row is bound, because rows off screen have no views to search.
        rows.scrollToPosition(1);
        waitFor(() -> findText(page, "#7") != null);
        chatIcon(page, "#7").performClick();

        ChatActivity chat = next(ChatActivity.class);
        View list = chat.findViewById(R.id.rv_msg);
        waitFor(() -> findText(list, "披萨已出炉，请到前台取餐") != null && findText(list, "必胜客(银泰店)") != null);
        assertNull(findText(list, "餐已备好，请尽快来取")); // order 106's
        EditText text = chat.findViewById(R.id.et_content);
        text.setText("马上到");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> findText(list, "马上到") != null && findText(list, "张三") != null);

        // Two spaces count as empty content.
        text.setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        // at once: refused before any request
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
