/*
 * Checks that PopupUtils.createConfirmPopup fills the title and both buttons from its arguments
 * and sends each button click to its own callback. It also checks that dismissing the shown popup
 * brings a dimmed activity window back to full opacity.
 */
package com.c3.jbz.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3.jbz.activity.MessagesActivity;
import com.c3.xbj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupUtilsTest {

    @Test
    public void confirmPopupShowsItsWordsRoutesClicksAndRestoresAlpha() {
        // MessagesActivity supplies a resumed window whose decor view can anchor the popup.
        Activity activity = Robolectric.setupActivity(MessagesActivity.class);
        final StringBuilder calls = new StringBuilder();
        PopupWindow popup = PopupUtils.createConfirmPopup(activity, "Title", "Yes", "No", new PopupUtils.OnPopupClickListener() {
            @Override
            public void onConfirm() {
                calls.append("confirm ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel");
            }
        });
        assertEquals("Title", ((TextView) popup.getContentView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Yes", ((TextView) popup.getContentView().findViewById(R.id.tvOk)).getText().toString());
        TextView cancel = popup.getContentView().findViewById(R.id.tvCancel);
        assertEquals("No", cancel.getText().toString());
        // Clicking ok then cancel must give "confirm cancel", so each button calls only its own
        // callback, once and in click order, even before the popup is shown.
        popup.getContentView().findViewById(R.id.tvOk).performClick();
        cancel.performClick();
        assertEquals("confirm cancel", calls.toString());

        // The window is dimmed to 0.3 first, and the exact comparison with 1 (delta 0) passes only
        // if showing and then dismissing this popup resets the alpha.
        PopupUtils.setWindowAlpha(activity, 0.3f);
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        popup.dismiss();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
