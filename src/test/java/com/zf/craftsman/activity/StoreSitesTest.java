/*
 * Drives the store's building-site screens and their stage screens under Robolectric against the
 * stub backend, checking both the views and the backend's JSON state. Tests log in with
 * Accounts.logIn and, where a screen is not what is tested, create sites and stages straight
 * through the app's CraftsmanService with the site and stage helpers, then open the site list,
 * site editor, site detail, stage editor or stage comment screen. Server effects are read back
 * with held and awaited with Wait.until, because requests finish asynchronously. setUp runs before
 * each test to start the backend, clear the cache, load pictures from the backend and re-enable
 * taps.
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
import com.zf.comlib.HttpApi.CraftsmanService;
import com.zf.comlib.entity.AddOnlinelistResult;
import com.zf.comlib.entity.User;
import com.zf.craftsman.Accounts;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Backend;

import static com.zf.craftsman.activity.StoreScreens.click;
import static com.zf.craftsman.activity.StoreScreens.date;
import static com.zf.craftsman.activity.StoreScreens.deleteRow;
import static com.zf.craftsman.activity.StoreScreens.district;
import static com.zf.craftsman.activity.StoreScreens.form;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's building sites: list, add, delete, and a site's stages with their likes and comments. */
@RunWith(AppTestRunner.class)
public class StoreSitesTest {
    /**
     * Same preparation as the case tests, in the same order: backend first, then a cleared cache,
     * pictures from the backend and the tap guard reopened.
     */
    @Before
    public void setUp() throws Exception {
        // No field is kept; Backend.start() is called again wherever this class needs the server.
        Backend.start();
        Cache.getInstance(RuntimeEnvironment.getApplication()).clear();
        StoreScreens.picturesFromBackend(RuntimeEnvironment.getApplication());
        StoreScreens.tapsEnabled();
    }

    @Test
    public void aCraftsmanAddsASiteWithAPhotoSeesItListedAndDeletesIt() throws Exception {
        // No identity is set: a plain logged-in user adds a site here.
        User user = Accounts.logIn("secret1");
        StoreManageActivity store = Robolectric.buildActivity(StoreManageActivity.class).setup().get();
        // The ongoing-sites entry starts the site list, which opened builds from the intent the
        // store sent.
        click(store.findViewById(R.id.product_ongoing_itme_Tx));
        ActivityController<ProductBuildingActivity> list = opened(store, ProductBuildingActivity.class);
        // A new user has no sites, so the list must reach its empty view first.
        Wait.until("the empty list", () -> list.get().findViewById(R.id.empty_ll).isShown());

        click(list.get().findViewById(R.id.right_bt));
        ProductBuildingEditActivity edit = opened(list.get(), ProductBuildingEditActivity.class).get();
        fill(edit);
        // A district picked first, then a place with none: the site goes without a district.
        district();
        // As with cases, the later pick of 北京/北京市 must replace the earlier one that reached 长安区,
        // district included.
        pick(edit, R.id.edit_product_door_address, "河北省", "石家庄市", "长安区");
        pick(edit, R.id.edit_product_door_address, "北京", "北京市");
        assertEquals("北京/北京市", ((TextView) edit.findViewById(R.id.edit_product_door_address)).getText().toString());
        // One photo, so exactly one picture record is expected below.
        photos(edit, 1);
        click(edit.findViewById(R.id.email_sign_in_button));

        // The site and its picture are stored separately, so both are awaited; the picture is
        // found by the cons_id the server gave the site.
        Wait.until("the site and its photo", () -> held("sites", "uid", user.getUid()).size() == 1
                && held("pictures", "cons_id", held("sites", "uid", user.getUid()).get(0).get("cons_id").getAsString()).size() == 1);
        assertTrue(edit.isFinishing());
        JsonObject kept = held("sites", "uid", user.getUid()).get(0);
        assertEquals("阳光花园3栋", kept.get("online_title").getAsString());
        assertEquals("3", kept.get("house_layout").getAsString());   // 三室两厅
        assertEquals("1", kept.get("cons_style").getAsString());     // 现代简约
        // cons_city is the same "258" the site helper sends for 北京市, and cons_area is absent
        // because the kept region has no district.
        assertEquals("258", kept.get("cons_city").getAsString());
        assertFalse(kept.has("cons_area"));
        // Site photos are stored with picture type "2", the type the later tests give their seeded
        // pictures.
        assertEquals("2", held("pictures", "cons_id", kept.get("cons_id").getAsString()).get(0).get("type").getAsString());

        // Paused and resumed, as when the closed edit screen hands back to the list, before the
        // new row is looked for.
        list.pause().resume();
        Wait.until("the new site listed", () -> text(list.get().findViewById(R.id.my_recycler_view), "阳光花园3栋") != null);
        View row = (View) text(list.get().findViewById(R.id.my_recycler_view), "阳光花园3栋").getParent().getParent();
        // The row shows the area typed in fill, 98, followed by ㎡.
        assertEquals("98㎡", ((TextView) row.findViewById(R.id.product_area)).getText().toString());
        click(row);
        // The row starts the detail with the site's cons_id under an extra named "case_id", which
        // the detail helper below copies.
        assertEquals(kept.get("cons_id").getAsString(), shadowOf(list.get()).getNextStartedActivity().getStringExtra("case_id"));
        // The delete only opens a dialog; its 确定 is searched for in the list's whole window.
        click(row.findViewById(R.id.product_delete));
        click(text(list.get().getWindow().getDecorView(), "确定"));
        // Both the server state and the shown rows must lose the site.
        Wait.until("the site deleted", () -> held("sites", "uid", user.getUid()).isEmpty()
                && text(list.get().findViewById(R.id.my_recycler_view), "阳光花园3栋") == null);
    }

    @Test
    public void aStageIsAddedToASiteThenLikedAndCommentedAndTheSiteShowsIt() throws Exception {
        User user = Accounts.logIn("secret1");
        // A site with no stages, so the stage screen offers the first stage.
        String site = site(user.getUid(), 0);
        ActivityController<ProductOnlineDetailActivity> detail = detail(site);
        assertEquals("阳光花园3栋", ((TextView) detail.get().findViewById(R.id.title_tx)).getText().toString());
        // The room line joins the cons_cash 15 with 万, the area 98 with ㎡, then the layout and the
        // style the site helper sent.
        assertEquals("15万 98㎡三室两厅 现代简约", ((TextView) detail.get().findViewById(R.id.room_mode)).getText().toString());
        // The address shows the city name before the street address the helper sent.
        assertEquals("北京市朝阳区建国路8号", ((TextView) detail.get().findViewById(R.id.address)).getText().toString());

        // The next stage, 准备阶段, with its dates, description and two photos.
        click(detail.get().findViewById(R.id.right_bt));
        // The add button on the site detail starts the stage editor, built from that very intent.
        ProductBuildingStageEditActivity edit = opened(detail.get(), ProductBuildingStageEditActivity.class).get();
        // With no stage held, the next stage shown is 准备阶段, stored as model_id "1" below.
        assertEquals("准备阶段", ((TextView) edit.findViewById(R.id.edit_product_stage)).getText().toString());
        fill(edit);
        photos(edit, 2);
        click(edit.findViewById(R.id.email_sign_in_button));
        // The stage, both its pictures and the closing of the editor are awaited together.
        Wait.until("the stage and its photos", () -> held("stages", "site_id", site).size() == 1
                && held("pictures", "cons_id", held("stages", "site_id", site).get(0).get("cons_id").getAsString()).size() == 2
                && edit.isFinishing());
        // A stage's own id is under cons_id while site_id links it to its site; likes and comments
        // name the stage by that id as obj_id.
        String stage = held("stages", "site_id", site).get(0).get("cons_id").getAsString();
        assertEquals("1", held("stages", "site_id", site).get(0).get("model_id").getAsString());

        // Back on the site: the stage is listed, the bar stands at step 1, and the stage is liked.
        detail.pause().resume();
        // The stage rows of the site detail; checks below read its first row.
        RecyclerView stages = detail.get().findViewById(R.id.building_list);
        Wait.until("the stage listed", () -> text(stages, "准备阶段") != null);
        // One stage held, so step 1 of the bar shows white text.
        assertEquals(detail.get().getResources().getColor(R.color.white),
                ((TextView) detail.get().findViewById(R.id.step_1)).getCurrentTextColor());
        // The row shows the end date picked in fill, month 4 counted from 0, so 20 May 2024.
        assertEquals("2024-05-20", ((TextView) stages.getChildAt(0).findViewById(R.id.time)).getText().toString());
        assertEquals(2, ((LinearLayout) stages.getChildAt(0).findViewById(R.id.pics)).getChildCount());
        TextView rowLikes = stages.getChildAt(0).findViewById(R.id.zan_tx);
        // Liking from the row sends the cached user's like for the stage.
        click(rowLikes);
        Wait.until("the stage liked", () -> "1".equals(rowLikes.getText().toString()));
        assertEquals(user.getUid(), held("likes", "obj_id", stage).get(0).get("uid").getAsString());

        // The stage opened: unliked there, and commented.
        click(stages.getChildAt(0).findViewById(R.id.msg_tx));
        // Tapping the row's comment count opens the stage on its own screen.
        ProductDetailCommentActivity comment = opened(detail.get(), ProductDetailCommentActivity.class).get();
        assertEquals("准备阶段验收", ((TextView) comment.findViewById(R.id.step)).getText().toString());
        TextView likes = comment.findViewById(R.id.zan_tx);
        // The stage screen shows the like just made from the row.
        assertEquals("1", likes.getText().toString());
        click(likes);
        Wait.until("the stage unliked", () -> "0".equals(likes.getText().toString()));
        assertTrue(held("likes", "obj_id", stage).isEmpty());
        ((TextView) comment.findViewById(R.id.msg_et)).setText("进度不错");
        // Sending the comment raises this screen's count from 0 to 1.
        click(comment.findViewById(R.id.send_tx));
        Wait.until("the comment", () -> "1".equals(((TextView) comment.findViewById(R.id.msg_tx)).getText().toString()));
        assertEquals("进度不错", held("comments", "obj_id", stage).get(0).get("content").getAsString());

        // Resumed again, the site's row must show what the server holds: one comment, and no like
        // after the unlike.
        detail.pause().resume();
        Wait.until("the counts the server holds", () -> stages.getChildCount() == 1
                && "1".equals(((TextView) stages.getChildAt(0).findViewById(R.id.msg_tx)).getText().toString())
                && "0".equals(((TextView) stages.getChildAt(0).findViewById(R.id.zan_tx)).getText().toString()));
    }

    @Test
    public void theSixthStageEndsTheBarAndTheServerTakesNoSeventh() throws Exception {
        User user = Accounts.logIn("secret1");
        // Six stages, added through the service with model ids 1 to 6.
        String site = site(user.getUid(), 6);
        ProductOnlineDetailActivity detail = detail(site).get();
        RecyclerView stages = detail.findViewById(R.id.building_list);
        // The adapter is null until the stages load, hence the null check before counting.
        Wait.until("six stages", () -> stages.getAdapter() != null && stages.getAdapter().getItemCount() == 6);
        // With six stages the last step turns white and the add-stage button is hidden.
        assertEquals(detail.getResources().getColor(R.color.white), ((TextView) detail.findViewById(R.id.step_6)).getCurrentTextColor());
        assertEquals(View.GONE, detail.findViewById(R.id.right_bt).getVisibility());
        // The stage screen, opened for it all the same, has no seventh stage to show and closes.
        assertTrue(Robolectric.buildActivity(ProductBuildingStageEditActivity.class, new Intent(detail,
                ProductBuildingStageEditActivity.class).putExtra("category", detail.mBuildingSite)).setup().get().isFinishing());
        // Sent straight to the service, a seventh stage is refused with 工地已竣工, and the site keeps
        // its six.
        AddOnlinelistResult seventh = service().addOnlinePart(stage(user.getUid(), site, 7)).execute().body();
        assertEquals("工地已竣工", seventh.getMsg());
        assertEquals(6, held("stages", "site_id", site).size());
    }

    @Test
    public void theScreensRefuseWhatIsMissingAndShowTheServersRefusal() throws Exception {
        User user = Accounts.logIn("secret1");
        // The list fails on the server (HTTP 500): the screen says so and ends on the empty view, not on loading.
        Backend.Route served = Backend.start().route("decoration/getMyOnlineList", r -> {
            // The throw makes the backend answer the list request with an error; the earlier
            // handler is restored in the finally.
            throw new IllegalStateException("down");
        });
        ProductBuildingActivity list = Robolectric.buildActivity(ProductBuildingActivity.class).setup().get();
        try {
            Wait.until("the empty list", () -> list.findViewById(R.id.empty_ll).isShown());
            assertEquals("获取列表失败", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.start().route("decoration/getMyOnlineList", served);
        }
        // Fields are checked one at a time, in the order title, city, photo, and the first missing
        // one is toasted.
        ProductBuildingEditActivity edit = Robolectric.buildActivity(ProductBuildingEditActivity.class).setup().get();
        click(edit.findViewById(R.id.email_sign_in_button));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(edit);
        click(edit.findViewById(R.id.email_sign_in_button));
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pick(edit, R.id.edit_product_door_address, "上海", "上海市");
        click(edit.findViewById(R.id.email_sign_in_button));
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        // Wait.settle lets any stray request finish before the check that no site was stored.
        Wait.settle();
        assertTrue(held("sites", "uid", user.getUid()).isEmpty());
        // Its photo failing on its way (an answer that can't be read), the site screen says so.
        photos(edit, 1);
        // Now with a photo, the upload route is swapped for one whose code is an empty array.
        served = Backend.start().route("task/upload_pic", r -> Collections.singletonMap("code", new String[0]));
        try {
            click(edit.findViewById(R.id.email_sign_in_button));
            Wait.until("the failure", () -> "添加工地失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.start().route("task/upload_pic", served);
        }

        // A stage needs a photo; and a site deleted elsewhere meanwhile is refused by the server.
        String site = site(user.getUid(), 0);
        // A fresh site with no stages, opened the way the list opens it.
        ProductOnlineDetailActivity detail = detail(site).get();
        click(detail.findViewById(R.id.right_bt));
        ProductBuildingStageEditActivity stage = opened(detail, ProductBuildingStageEditActivity.class).get();
        fill(stage);
        // Dates and a description without a photo are refused before anything is sent.
        click(stage.findViewById(R.id.email_sign_in_button));
        assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
        photos(stage, 1);
        // The site is deleted through the service after the stage screen opened, so the screen
        // still holds it when it submits.
        assertEquals("1", service().deleteOnlineList(site).execute().body().getCode());
        click(stage.findViewById(R.id.email_sign_in_button));
        // The server refuses the stage of a site it no longer holds.
        Wait.until("the refusal", () -> "工地不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was stored for the deleted site.
        assertTrue(held("stages", "site_id", site).isEmpty());

        // A stage whose photo fails on its way (an answer that can't be read): the screen says so.
        ProductOnlineDetailActivity other = detail(site(user.getUid(), 0)).get();
        // A second fresh site, so the upload failure is tested apart from the deleted one.
        click(other.findViewById(R.id.right_bt));
        ProductBuildingStageEditActivity failing = opened(other, ProductBuildingStageEditActivity.class).get();
        fill(failing);
        photos(failing, 1);
        // The same unreadable upload answer as for the site, now for a stage photo.
        served = Backend.start().route("task/upload_pic", r -> Collections.singletonMap("code", new String[0]));
        try {
            click(failing.findViewById(R.id.email_sign_in_button));
            Wait.until("the failure", () -> "上传阶段图片失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.start().route("task/upload_pic", served);
        }
    }

    @Test
    public void sitesDeletedFirstRowThenLastRowDownToNoneLeaveTheRightRows() throws Exception {
        User user = Accounts.logIn("secret1");
        for (String name : new String[]{"一号工地", "二号工地", "三号工地"}) {
            // Each site call stores the same default title; the row it makes is then renamed in
            // the server state so the three can be told apart.
            held("sites", "cons_id", site(user.getUid(), 0)).get(0).addProperty("online_title", name);
        }
        // The first site's picture lies outside data/.
        picture("2", "cons_id", held("sites", "uid", user.getUid()).get(0).get("cons_id").getAsString(), "demo/site.jpg");
        // The list loads the three renamed sites, in the order the server holds them.
        ProductBuildingActivity list = Robolectric.buildActivity(ProductBuildingActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // The same trace as for cases: index 0 of three leaves 二号,三号, index 1 leaves 二号, index 0
        // leaves an empty list.
        deleteRow(rows, 0, asList("一号工地", "二号工地", "三号工地"), "sites", "online_title", user.getUid());
        deleteRow(rows, 1, asList("二号工地", "三号工地"), "sites", "online_title", user.getUid());
        deleteRow(rows, 0, singletonList("二号工地"), "sites", "online_title", user.getUid());
    }

    @Test
    public void aSixStageSiteScrolledDownAndBackShowsEachStagesPicturesOnce() throws Exception {
        User user = Accounts.logIn("secret1");
        String site = site(user.getUid(), 6);
        for (JsonObject stage : held("stages", "site_id", site)) {
            // Two pictures per stage, so every row must show exactly two however often it is
            // reused.
            for (int i = 0; i < 2; i++) picture("2", "cons_id", stage.get("cons_id").getAsString(), "/data/uploads/stage" + i + ".jpg");
        }
        RecyclerView stages = detail(site).get().findViewById(R.id.building_list);
        // Waits for all six stages in the adapter and for at least one row laid out.
        Wait.until("six stages", () -> stages.getAdapter() != null && stages.getAdapter().getItemCount() == 6
                && stages.getChildCount() > 0);
        List<String> seen = new ArrayList<>();
        // Six scrolls of 300 down, then six of 300 up, return to the top; rows that scroll off are
        // reused for others.
        for (int step : new int[]{300, 300, 300, 300, 300, 300, -300, -300, -300, -300, -300, -300}) {
            stages.scrollBy(0, step);
            for (int i = 0; i < stages.getChildCount(); i++) {
                View row = stages.getChildAt(i);
                seen.add(((TextView) row.findViewById(R.id.des)).getText().toString());
                // A reused row must show only its current stage's two pictures, none left from the
                // stage it showed before.
                assertEquals(2, ((LinearLayout) row.findViewById(R.id.pics)).getChildCount());
            }
        }
        // The downward scrolls reached the sixth stage, and the first was seen too.
        assertTrue(seen.containsAll(asList("第1阶段", "第6阶段")));
        // Back at the top, the first row shows the first stage again.
        assertEquals("第1阶段", ((TextView) stages.getChildAt(0).findViewById(R.id.des)).getText().toString());
    }

    /** Fills in everything of a site but its region and photos. */
    private static void fill(ProductBuildingEditActivity edit) {
        // Title, area and price are typed, then the date and two choices are picked as a user
        // does; region and photos are left to the callers.
        type(edit, R.id.edit_product_title, "阳光花园3栋");
        type(edit, R.id.edit_product_area, "98");
        type(edit, R.id.edit_product_offer, "15");
        // Month 4 counted from 0: 6 May 2024.
        date(edit, R.id.edit_product_start_time, 2024, 4, 6);
        pick(edit, R.id.edit_product_building_style, "现代简约");
        pick(edit, R.id.edit_product_home_type, "三室两厅");
        type(edit, R.id.edit_product_detail_address, "朝阳区建国路8号");
    }

    /** Fills in a stage's dates and description. */
    private static void fill(ProductBuildingStageEditActivity edit) {
        // 6 to 20 May 2024, months counted from 0.
        date(edit, R.id.edit_product_start_time, 2024, 4, 6);
        date(edit, R.id.edit_product_end_time, 2024, 4, 20);
        type(edit, R.id.edit_product_detail_msg, "进场前的准备");
    }

    /** A site of the user's in 北京市 with this many stages, added through the app's own service; its cons_id. */
    private static String site(String uid, int stages) throws Exception {
        // A site form as the service takes it; username and the address feed the detail's lines
        // checked in the second test.
        Map<String, String> form = form("uid", uid, "username", "owner", "online_title", "阳光花园3栋", "area_size", "98",
                "cons_cash", "15", "start_time", "1714924800", "cons_style", "1", "house_layout", "3",
                "province", "1", "cons_city", "258", "address", "朝阳区建国路8号");
        // The server's new cons_id is read from the add answer and used for the stages.
        String site = service().addOnlinelist(form).execute().body().getData().getCons_id();
        // Stages 1 to stages are added one by one; their answers are not checked.
        for (int i = 1; i <= stages; i++) service().addOnlinePart(stage(uid, site, i)).execute();
        return site;
    }

    /**
     * One stage form; model is the stage number, and online_desc gives the 第<model>阶段 text the
     * rows show.
     */
    private static Map<String, String> stage(String uid, String site, int model) {
        Map<String, String> form = new HashMap<>();
        form.put("uid", uid);
        form.put("cons_id", site);
        form.put("model_id", String.valueOf(model));
        // Each stage starts 864000 seconds (ten days) per model after the base time and ends
        // 432000 seconds later; for model 7 that is 1714924800 + 6048000 = 1720972800, within int
        // range.
        form.put("start_time", String.valueOf(1714924800 + model * 86400 * 10));
        form.put("end_time", String.valueOf(1714924800 + model * 86400 * 10 + 86400 * 5));
        form.put("online_desc", "第" + model + "阶段");
        return form;
    }

    /** The site's detail, started as the site list starts it: with its cons_id as case_id. */
    private static ActivityController<ProductOnlineDetailActivity> detail(String site) {
        // The site id goes in under "case_id", the extra name the site list uses.
        ActivityController<ProductOnlineDetailActivity> detail = Robolectric.buildActivity(ProductOnlineDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductOnlineDetailActivity.class).putExtra("case_id", site)).setup();
        // Returned only once content_ll is shown, since callers read the loaded site straight
        // away.
        Wait.until("the site", () -> detail.get().findViewById(R.id.content_ll).isShown());
        return detail;
    }

    /**
     * The app's own service, built on the test application, for requests sent without a screen.
     */
    private static CraftsmanService service() {
        return Api.getCraftsmanService(RuntimeEnvironment.getApplication());
    }
}
