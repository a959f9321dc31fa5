/*
 * Drives the store's finished-case screens under Robolectric against an in-process stub backend,
 * checking both what each screen shows and what the backend's JSON state holds afterwards. Each
 * test logs in through StoreScreens.craftsman, which also caches the user the screens send
 * requests as, then taps through StoreManageActivity, ProductCompleteActivity, ProductEditActivity
 * and ProductDetailActivity. Server effects are read back with held, which filters one of the
 * backend's state lists by a field, and Wait.until polls those reads together with the views,
 * because requests finish asynchronously. setUp runs before every test, so each starts with an
 * empty cache, pictures loaded from the backend and taps enabled.
 */
package com.zf.craftsman.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zf.comlib.Cache;
import com.zf.comlib.HttpApi.Api;
import com.zf.comlib.entity.User;
import com.zf.comlib.utils.DateUtil;
import com.zf.craftsman.AppTestRunner;
import com.zf.craftsman.R;
import com.zf.craftsman.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.Backend;

import static com.zf.craftsman.activity.StoreScreens.click;
import static com.zf.craftsman.activity.StoreScreens.deleteRow;
import static com.zf.craftsman.activity.StoreScreens.district;
import static com.zf.craftsman.activity.StoreScreens.form;
import static com.zf.craftsman.activity.StoreScreens.craftsman;
import static com.zf.craftsman.activity.StoreScreens.date;
import static com.zf.craftsman.activity.StoreScreens.held;
import static com.zf.craftsman.activity.StoreScreens.opened;
import static com.zf.craftsman.activity.StoreScreens.photos;
import static com.zf.craftsman.activity.StoreScreens.pick;
import static com.zf.craftsman.activity.StoreScreens.picture;
import static com.zf.craftsman.activity.StoreScreens.text;
import static com.zf.craftsman.activity.StoreScreens.type;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's finished cases: list, add (designers and foremen), delete, and a case's likes and comments. */
@RunWith(AppTestRunner.class)
public class StoreCasesTest {
    /**
     * The stub server for this class, kept so a route can be swapped for a failing one and its
     * state lists edited directly.
     */
    private Backend backend;

    /**
     * Order matters: the backend is started before anything loads from it, the cache is cleared so
     * no user or data carries over from an earlier test, and tapsEnabled reopens the debounce
     * guard a previous test may have left shut.
     */
    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        StoreScreens.picturesFromBackend(RuntimeEnvironment.getApplication());
        StoreScreens.tapsEnabled();
    }

    @Test
    public void aDesignerAddsACaseWithPhotosSeesItListedAndDeletesIt() throws Exception {
        // Identity "2" makes this user a designer, one of the two identities allowed to add a
        // case.
        User user = craftsman("2");
        StoreManageActivity store = Robolectric.buildActivity(StoreManageActivity.class).setup().get();
        // The finished-cases entry starts the case list; opened checks that
        // ProductCompleteActivity was the screen started and builds it from the very intent the
        // store sent.
        click(store.findViewById(R.id.product_complete_itme_Tx));
        ActivityController<ProductCompleteActivity> list = opened(store, ProductCompleteActivity.class);
        // A new user has no cases, so the list must settle on its empty view before the add button
        // is tried.
        Wait.until("the empty list", () -> list.get().findViewById(R.id.empty_ll).isShown());

        click(list.get().findViewById(R.id.right_bt));
        ProductEditActivity edit = opened(list.get(), ProductEditActivity.class).get();
        fill(edit);
        // A district picked first, then a place with none: the case goes without a district.
        district();
        // Picking down to 长安区 and then only 河北省/保定市 checks that the second choice replaces the
        // whole region, district included, as the field text and the absent area below confirm.
        pick(edit, R.id.edit_product_door_address, "河北省", "石家庄市", "长安区");
        pick(edit, R.id.edit_product_door_address, "河北省", "保定市");
        assertEquals("河北省/保定市", ((TextView) edit.findViewById(R.id.edit_product_door_address)).getText().toString());
        // Two photos, so the wait below expects two picture records for the case.
        photos(edit, 2);
        click(edit.findViewById(R.id.email_sign_in_button));

        // The case and each photo are stored separately, so the wait polls for all three; the
        // pictures are found by the case_id the server gave the new case.
        Wait.until("the case and its two photos", () -> held("cases", "uid", user.getUid()).size() == 1
                && held("pictures", "case_id", held("cases", "uid", user.getUid()).get(0).get("case_id").getAsString()).size() == 2);
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject kept = held("cases", "uid", user.getUid()).get(0);
        assertEquals("现代三居", kept.get("case_name").getAsString());
        assertEquals("2", kept.get("cons_layout").getAsString());   // 两室一厅
        assertEquals("1", kept.get("specialty").getAsString());     // 客厅
        assertEquals("4", kept.get("case_type").getAsString());     // 北欧
        // The region is kept as the backend's ids for the province and city picked; area is absent
        // because the last pick reached no district.
        assertEquals("3", kept.get("province").getAsString());
        assertEquals("76", kept.get("city").getAsString());
        assertFalse(kept.has("area"));
        // The start date was set with month 2 counted from 0, that is 1 March 2024, so it must
        // equal what str2Time gives for "2024-3-1".
        assertEquals(DateUtil.str2Time("2024-3-1", "yyyy-MM-dd"), kept.get("start_time").getAsLong());
        // Case photos are stored with picture type "6", the same type the last test gives the
        // picture it seeds by hand.
        assertEquals("6", held("pictures", "case_id", kept.get("case_id").getAsString()).get(0).get("type").getAsString());

        // Back on the list, the new case is there; its delete asks first, then the server drops it.
        list.pause().resume();
        // Once the list is paused and resumed, as when the closed edit screen hands back to it,
        // the new case's name must appear among its rows.
        Wait.until("the new case listed", () -> text(list.get().findViewById(R.id.my_recycler_view), "现代三居") != null);
        // The row is the view two levels above the name's TextView; the test clicks it and
        // searches it for the delete button.
        View row = (View) text(list.get().findViewById(R.id.my_recycler_view), "现代三居").getParent().getParent();
        click(row);
        // Tapping the row starts the detail with the case's server id under
        // ProductDetailActivity.CASE_ID, the same extra the detail helper below puts in.
        assertEquals(kept.get("case_id").getAsString(), shadowOf(list.get()).getNextStartedActivity()
                .getStringExtra(ProductDetailActivity.CASE_ID));
        // The delete button only opens a confirm dialog; 确定 is searched for in the list's whole
        // window because the dialog is not under the recycler view.
        click(row.findViewById(R.id.product_delete));
        click(text(list.get().getWindow().getDecorView(), "确定"));
        // Both the server state and the shown rows must lose the case before the test ends.
        Wait.until("the case deleted", () -> held("cases", "uid", user.getUid()).isEmpty()
                && text(list.get().findViewById(R.id.my_recycler_view), "现代三居") == null);
    }

    @Test
    public void aCaseIsLikedUnlikedAndCommentedAndItsCountsShow() throws Exception {
        // Identity "3" is the other identity allowed to add a case, so the owner can create it
        // through the edit screen.
        User owner = craftsman("3");
        String caseId = addCase(owner);
        // Logging in the visitor replaces the cached user, so every like and comment below is sent
        // as the visitor, not as the owner.
        User visitor = craftsman("0");

        ProductDetailActivity detail = detail(caseId);
        assertEquals("现代三居", ((TextView) detail.findViewById(R.id.title_tx)).getText().toString());
        assertEquals("客厅和卧室重新布局", ((TextView) detail.findViewById(R.id.contentPanel)).getText().toString());
        // addCase attaches exactly one photo, so the detail holds one image view.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.images)).getChildCount());
        TextView likes = detail.findViewById(R.id.zan_tx);
        TextView comments = detail.findViewById(R.id.msg_tx);
        assertEquals("0", likes.getText().toString());

        // Each tap toggles: 0 to 1, back to 0 with the like record removed, then 1 again, so one
        // like is left held at the end.
        click(likes);
        Wait.until("the like", () -> "1".equals(likes.getText().toString()));
        assertEquals(visitor.getUid(), held("likes", "obj_id", caseId).get(0).get("uid").getAsString());
        click(likes);
        Wait.until("the unlike", () -> "0".equals(likes.getText().toString()));
        assertTrue(held("likes", "obj_id", caseId).isEmpty());
        click(likes);
        Wait.until("the like again", () -> "1".equals(likes.getText().toString()));

        ((TextView) detail.findViewById(R.id.msg_et)).setText("做工很细致");
        // Sending bumps the comment count from 0 to 1 and empties the input box, as the next
        // assertion checks.
        click(detail.findViewById(R.id.send_tx));
        Wait.until("the comment", () -> "1".equals(comments.getText().toString()));
        assertEquals("", ((TextView) detail.findViewById(R.id.msg_et)).getText().toString());
        assertEquals("做工很细致", held("comments", "obj_id", caseId).get(0).get("content").getAsString());

        // Opened again, the case shows the counts the server holds.
        ProductDetailActivity again = detail(caseId);
        // A new detail screen shows the one like and one comment the server kept, not counts left
        // over in the earlier screen.
        assertEquals("1", ((TextView) again.findViewById(R.id.zan_tx)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.msg_tx)).getText().toString());
    }

    @Test
    public void theScreensRefuseWhatIsMissingOrDoubledAndShowTheServersRefusal() throws Exception {
        // Only designers and foremen (identity 2 or 3) may add a case.
        craftsman("1");
        // The list fails on the server (HTTP 500): the screen says so and ends on the empty view, not on loading.
        Backend.Route served = backend.route("cases/getCasesList", r -> {
            // Any exception thrown by the handler makes the backend answer the list request with
            // an error.
            throw new IllegalStateException("down");
        });
        ProductCompleteActivity list = Robolectric.buildActivity(ProductCompleteActivity.class).setup().get();
        // The finally puts the earlier handler back even when the wait or the toast check fails,
        // so later steps and tests get a working list route.
        try {
            Wait.until("the empty list", () -> list.findViewById(R.id.empty_ll).isShown());
            assertEquals("获取列表失败", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.route("cases/getCasesList", served);
        }
        click(list.findViewById(R.id.right_bt));
        // Identity "1" may not add, so the add button starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        // A missing name, a missing region and no photo are refused before anything is sent.
        User user = craftsman("2");
        // Built with no list behind it; the screen checks fields one at a time and stops at the
        // first missing one, showing its toast.
        ProductEditActivity edit = Robolectric.buildActivity(ProductEditActivity.class).setup().get();
        // Nothing filled yet, so the name is the first field refused.
        click(edit.findViewById(R.id.email_sign_in_button));
        assertEquals("请输入案例名称", ShadowToast.getTextOfLatestToast());
        fill(edit);
        click(edit.findViewById(R.id.email_sign_in_button));
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        // A region is now picked but there is still no photo, the last field checked.
        pick(edit, R.id.edit_product_door_address, "北京", "北京市");
        click(edit.findViewById(R.id.email_sign_in_button));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Wait.settle lets any stray request finish before the check that nothing reached the
        // server.
        Wait.settle();
        assertTrue(held("cases", "uid", user.getUid()).isEmpty());

        // A like sent twice (from two open screens) is refused by the server; the count stays.
        String caseId = addCase(user);
        // Both screens load while the case has no like, so both show 0.
        ProductDetailActivity first = detail(caseId);
        ProductDetailActivity second = detail(caseId);
        click(first.findViewById(R.id.zan_tx));
        Wait.until("the like", () -> held("likes", "obj_id", caseId).size() == 1);
        // The second screen still shows no like and sends another, which the server refuses with
        // its message.
        click(second.findViewById(R.id.zan_tx));
        Wait.until("the refusal", () -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves the second screen at 0 and the server at a single like record.
        assertEquals("0", ((TextView) second.findViewById(R.id.zan_tx)).getText().toString());
        assertEquals(1, held("likes", "obj_id", caseId).size());

        // A case already deleted elsewhere: the list shows the server's refusal and keeps the row.
        ProductCompleteActivity cases = Robolectric.buildActivity(ProductCompleteActivity.class).setup().get();
        Wait.until("the case listed", () -> text(cases.findViewById(R.id.my_recycler_view), "现代三居") != null);
        // Removing the case straight from the backend's state stands for a delete made elsewhere
        // while the row is still shown.
        backend.data.getAsJsonArray("cases").remove(held("cases", "case_id", caseId).get(0));
        View row = (View) text(cases.findViewById(R.id.my_recycler_view), "现代三居").getParent().getParent();
        click(row.findViewById(R.id.product_delete));
        click(text(cases.getWindow().getDecorView(), "确定"));
        Wait.until("the refusal", () -> "案例不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's 案例不存在 answer the row is still listed.
        assertFalse(text(cases.findViewById(R.id.my_recycler_view), "现代三居") == null);

        // A case whose photo fails on its way (an answer that can't be read): the screen says so.
        ProductEditActivity failing = Robolectric.buildActivity(ProductEditActivity.class).setup().get();
        fill(failing);
        pick(failing, R.id.edit_product_door_address, "北京", "北京市");
        photos(failing, 1);
        // The upload route now answers with a code that is an empty array; the earlier handler is
        // put back in the finally.
        served = backend.route("task/upload_pic", r -> Collections.singletonMap("code", new String[0]));
        try {
            click(failing.findViewById(R.id.email_sign_in_button));
            Wait.until("the failure", () -> "上传案例图片失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.route("task/upload_pic", served);
        }
    }

    @Test
    public void casesDeletedFirstRowThenLastRowDownToNoneLeaveTheRightRows() throws Exception {
        User user = craftsman("2");
        // Three cases are added through the app's own service, with case_id "0" for a new case;
        // each answer must carry code "1".
        for (String name : new String[]{"一号案例", "二号案例", "三号案例"}) {
            Map<String, String> form = form("uid", user.getUid(), "case_id", "0", "case_name", name, "area_size", "120",
                    "design_price", "30000", "meaning", "北欧", "cons_layout", "2", "specialty", "1", "case_type", "4",
                    "province", "1", "city", "258", "case_desc", "重新布局", "start_time", "1709222400", "end_time", "1714492800");
            assertEquals("1", Api.getCraftsmanService(RuntimeEnvironment.getApplication()).addUpdateCase(form).execute().body().getCode());
        }
        // The first case's picture lies outside data/; the others have none (an empty list).
        picture("6", "case_id", held("cases", "uid", user.getUid()).get(0).get("case_id").getAsString(), "demo/case.jpg");
        ProductCompleteActivity list = Robolectric.buildActivity(ProductCompleteActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // deleteRow takes the rows expected before the tap: index 0 of 一号,二号,三号 leaves 二号,三号;
        // index 1 of those leaves 二号; index 0 then leaves none, which names reports as an empty
        // list once the recycler view is hidden.
        deleteRow(rows, 0, asList("一号案例", "二号案例", "三号案例"), "cases", "case_name", user.getUid());
        deleteRow(rows, 1, asList("二号案例", "三号案例"), "cases", "case_name", user.getUid());
        deleteRow(rows, 0, singletonList("二号案例"), "cases", "case_name", user.getUid());
    }

    /** Fills in everything of a case but its region and photos. */
    private static void fill(ProductEditActivity edit) {
        // Each field is typed or picked through the same path a user takes; pick opens
        // SelectActivity and hands its result back to this screen.
        type(edit, R.id.edit_product_title, "现代三居");
        type(edit, R.id.edit_product_area, "120");
        type(edit, R.id.edit_product_offer, "30000");
        type(edit, R.id.edit_product_design, "北欧风格，采光好");
        type(edit, R.id.edit_produce_describe, "客厅和卧室重新布局");
        pick(edit, R.id.edit_product_door_model, "两室一厅");
        pick(edit, R.id.edit_product_door_space, "客厅");
        pick(edit, R.id.edit_product_door_style, "北欧");
        pick(edit, R.id.edit_product_budget, "10-20万");
        // Months count from 0, so these set 1 March and 30 May 2024.
        date(edit, R.id.edit_product_start_time, 2024, 2, 1);
        date(edit, R.id.edit_product_end_time, 2024, 4, 30);
    }

    /** A case with one photo, added through the case screen; its id. */
    private String addCase(User user) throws Exception {
        // Built directly rather than from the list, since only the stored case is wanted.
        ProductEditActivity edit = Robolectric.buildActivity(ProductEditActivity.class).setup().get();
        fill(edit);
        pick(edit, R.id.edit_product_door_address, "北京", "北京市");
        photos(edit, 1);
        click(edit.findViewById(R.id.email_sign_in_button));
        // Waits for both the case and its photo, which are stored separately; the id returned is
        // the user's first held case, so this suits users with no case yet.
        Wait.until("the case and its photo", () -> !held("cases", "uid", user.getUid()).isEmpty()
                && !held("pictures", "case_id", held("cases", "uid", user.getUid()).get(0).get("case_id").getAsString()).isEmpty());
        return held("cases", "uid", user.getUid()).get(0).get("case_id").getAsString();
    }

    /** The case's detail, started as the list starts it (see the first test): with its case_id. */
    private static ProductDetailActivity detail(String caseId) {
        // The intent carries only the case id, as the list's own start of the detail does.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                        .putExtra(ProductDetailActivity.CASE_ID, caseId)).setup().get();
        // Returned only once content_ll is shown, since callers read the title, counts and images
        // straight away.
        Wait.until("the case", () -> detail.findViewById(R.id.content_ll).isShown());
        return detail;
    }
}
