package com.torvalin.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.widget.Button;

import com.hiddenbrains.lib.pickerview.CITDateTimePickerDialog;
import com.hiddenbrains.lib.uicontrols.HBViewPager;
import com.teldavo.apicall.model.FileDetail;
import com.teldavo.citapp.BaseFragment;
import com.teldavo.mediapicker.SelectedMediaDetails;
import com.teldavo.screennavigation.CITCoreFragment;
import com.teldavo.screennavigation.PrevPageParcelable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PiecesTest extends AppTest {
    /** An SMS-DELIVER part from +15551234567 with a two-letter GSM text. */
    private static byte[] pdu(String packedText) {
        // A fixed hex header followed by the packed text, two hex digits per byte.
        String hex = "0004" + "0B915155214365F7" + "0000" + "62213101000000" + "02" + packedText;
        byte[] pdu = new byte[hex.length() / 2];
        // Each digit pair becomes one byte; for example, "E8" is 232, stored as (byte) -24.
        for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return pdu;
    }

    @Test
    public void smsPartsReachTheBoundListener() {
        List<String> lines = new ArrayList<>();
        // Bound before the broadcast. Each PDU part reaches the listener as its own line.
        MessageReceiver.bindListener(lines::add);
        App app = App.launch();
        // Two parts in one broadcast give two lines.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu("E834"), pdu("EF35")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        app.idle(100);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("Sender : +15551234567 | Display message body: hi | Time in millisecond: "));
        assertTrue(lines.get(1), lines.get(1).endsWith(" | Message: ok"));

        // An intent without a pdus extra adds no line.
        new MessageReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        assertEquals(2, lines.size());
    }

    @Test
    public void imageDetailShowsItsItemsOrItsDataFile() {
        App app = App.launch();
        ArrayList<Object> items = new ArrayList<>(List.of(Map.of("caption", "one"), Map.of("caption", "two"), Map.of("caption", "three")));
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put("data", items);
        // The ##-marked keys carry the start position and the caption view id, both as text.
        data.put("##imageview_captionview_id_position##", "2");
        data.put("##hbCaptionViewResourceId##", String.valueOf(R.id.LABEL19));
        HBViewPager pager = (HBViewPager) open(app, data).view("pager_hb_imageview_detail");
        assertSame(items, pager.getData());
        // Position "2" opens the third item.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.LABEL19, (int) pager.getHbCaptionViewResourceId());

        // With hbDetailImageData set, items come from that file instead. It holds two, so position
        // 2 lands on the last one, index 1.
        data.put("hbDetailImageData", "imageview_detail.json");
        pager = (HBViewPager) open(app, data).view("pager_hb_imageview_detail");
        assertEquals(2, pager.getData().size());
        assertEquals("Read the result", ((Map<?, ?>) pager.getData().get(1)).get("caption"));
        assertEquals(1, pager.getCurrentItem());
    }

    private static App open(App app, LinkedHashMap<String, Object> data) {
        CITCoreFragment screen = app.activity.getFragmentFromLayout("imageview_detailview");
        Bundle args = new Bundle();
        // The screen reads its data from a PrevPageParcelable under cit_img_detail_data holding a
        // one-item list.
        args.putParcelable("cit_img_detail_data", new PrevPageParcelable(new ArrayList<>(List.of(data))));
        app.activity.push("imageview_detailview", screen, args, null, false, false, "push");
        return app.idle(100);
    }

    @Test
    public void externalBrowserScreenReusesItsView() {
        App app = App.launch();
        CITCoreFragment browser = app.activity.getFragmentFromLayout("cit_ext_browser_screen");
        assertTrue(browser instanceof CitExtBrowserScreen);
        app.activity.push("cit_ext_browser_screen", browser, null, null, false, false, "push");
        app.idle(100);
        // The fragment's root is the screen's own MAIN_VIEW layout.
        assertEquals(R.id.MAIN_VIEW_cit_ext_browser_screen, browser.getV().getId());
        android.view.View shown = browser.getV();
        app.activity.push("webview", app.activity.getFragmentFromLayout("webview"), null, null, false, false, "push");
        // Coming back from webview must reattach the same root view, not inflate a new one.
        app.idle(100).back();
        assertEquals("cit_ext_browser_screen", app.layout());
        assertSame(shown, browser.requireView());
    }

    @Test
    public void pickedMediaBecomesUploadParameters() {
        BaseFragment screen = (BaseFragment) App.launch().screen();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        SelectedMediaDetails several = new SelectedMediaDetails();
        several.setMultipleSelection(true);
        several.setMapFilesWithPrefix(new LinkedHashMap<>(Map.of("a", new File("a.jpg"))));
        // With multiple selection, each file goes in under the key plus its index, counting from
        // 0.
        screen.addApiParams(params, "photo", several);
        assertEquals(new File("a.jpg"), params.get("photo0"));

        SelectedMediaDetails one = new SelectedMediaDetails();
        one.setSelectedSingleFilePath("b.jpg");
        one.setSelectedSingleFile(new File("b.jpg"));
        // Quality, width and height are passed on into the FileDetail.
        one.setImage(80, 640, 480);
        screen.addApiParams(params, "image", one);
        FileDetail file = (FileDetail) params.get("image");
        assertEquals(new File("b.jpg"), file.getFile());
        assertEquals(80, file.getQuality());
        assertEquals(640, file.getWidth());

        SelectedMediaDetails named = new SelectedMediaDetails();
        // The names JSON is passed on as a plain string.
        named.setJsonFileArrayNames("[\"c.jpg\"]");
        screen.addApiParams(params, "names", named);
        assertEquals("[\"c.jpg\"]", params.get("names"));

        SelectedMediaDetails none = new SelectedMediaDetails();
        // With nothing selected, the path reads "No Image" and the FileDetail holds no file.
        screen.addApiParams(params, "empty", none);
        assertEquals("No Image", none.getSelectedSingleFilePath());
        assertNull(((FileDetail) params.get("empty")).getFile());

        SelectedMediaDetails bundled = new SelectedMediaDetails();
        // A local resource name is turned into a real file on disk.
        bundled.setLocalResourceImage(true);
        bundled.setSelectedSingleFilePath("ic_book");
        screen.addApiParams(params, "icon", bundled);
        assertTrue(((FileDetail) params.get("icon")).getFile().isFile());

        // Values that are not SelectedMediaDetails go in unchanged.
        screen.addApiParams(params, "plain", 7);
        assertEquals(7, params.get("plain"));
    }

    @Test
    public void pageDataAndValidationAlert() {
        App app = App.launch();
        BaseFragment screen = (BaseFragment) app.screen();
        // {ID} is replaced by that control's text; an unknown id gives empty text.
        assertEquals("Submit", screen.getCurrentPageData("{BUTTON1}", false));
        assertEquals("Press Submit now", screen.getCurrentPageData("Press {BUTTON1} now", false));
        assertEquals("", screen.getCurrentPageData("{NO_SUCH_CONTROL}", false));

        screen.showValidationAlert("BUTTON1", "Language", "Pick one");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 300 ms for the dismissal to finish and focus to move to the named control.
        app.idle(300);
        assertFalse(alert.isShowing());
        assertTrue(app.view("BUTTON1").isFocused());
    }

    @Test
    public void pickerReportsTheChosenDateAndTime() {
        App app = App.launch();
        List<Date> picked = new ArrayList<>();
        Calendar shown = Calendar.getInstance();
        shown.set(2026, Calendar.MARCH, 4, 13, 45);
        // picked::add collects each confirmed value in order: the date first, then the time.
        // Confirming without changes returns the shown value.
        app.activity.showDateTimePickerDialog(null, null, null, shown.getTime(), 0, 0, false, CITDateTimePickerDialog.PickerMode.DATE, null, picked::add);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
        app.activity.showDateTimePickerDialog(null, null, null, shown.getTime(), 0, 0, false, CITDateTimePickerDialog.PickerMode.TIME, null, picked::add);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
        Calendar cal = Calendar.getInstance();
        cal.setTime(picked.get(0));
        assertEquals(4, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
        cal.setTime(picked.get(1));
        assertEquals(13, cal.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, cal.get(Calendar.MINUTE));
    }

    @Test
    public void launchFromNotificationIsMarked() {
        // Either spelling of the extra marks the launch, and both are stored under the LUNCHES
        // key.
        for (String extra : new String[]{"APP_LAUNCHES_WITH_PUSH_NOTIFICATION", "APP_LUNCHES_WITH_PUSH_NOTIFICATION"}) {
            App app = App.start(new Intent().putExtra(extra, "1"));
            assertEquals("1", app.session("APP_LUNCHES_WITH_PUSH_NOTIFICATION"));
            assertTrue(app.screen().requireArguments().getBoolean("app-launched-from-notification"));
        }
        // A launch from recents carrying the same extra does not count as a notification launch.
        App app = App.start(new Intent().putExtra("APP_LAUNCHES_WITH_PUSH_NOTIFICATION", "1").addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        assertFalse(app.screen().requireArguments().getBoolean("app-launched-from-notification"));
    }
}
